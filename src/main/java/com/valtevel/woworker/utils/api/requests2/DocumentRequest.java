/*
 * Posts a JSON body built from the path to the login endpoint, parses the reply into a
 * UserSession, and returns both the session and the raw body text. No isRequestAllowed gate is
 * applied, so the call is enqueued every time. Errors are not sent to failureCall. Status, parse
 * and connection failures all go to onErrorWithBundle together with the Bundle the caller
 * supplied.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class DocumentRequest extends ResponseValidator {

    /**
     * Although this interface extends FailureCallback, fetchDocument never calls failureCall;
     * onErrorWithBundle is the only error path it uses.
     */
    public interface DocumentCallback extends FailureCallback {
        void onDocumentLoaded(UserSession session, String rawJson);
        void onErrorWithBundle(HappyException e, Bundle bundle);
    }

    public static void fetchDocument(String path, Bundle bundle, DocumentCallback callback) {
        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        api.login(ServerConfig.createJsonBody(path))
                .enqueue(new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call,
                                               Response<String> response) {
                        try {
                            checkResponseCode(response.code());
                            UserSession session =
                                    ResponseParser.parseGroupResponse(response.body());
                            // The callback gets the unparsed body string next to the UserSession
                            // parsed from that same string.
                            callback.onDocumentLoaded(session, response.body());
                        } catch (HappyException e) {
                            e.setCode(-1119);
                            // The caller's Bundle is passed back untouched alongside the exception
                            // tagged -1119.
                            callback.onErrorWithBundle(e, bundle);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // A new ConnectionServiceException replaces t, and the same Bundle is
                        // returned here as on the parse-error path.
                        callback.onErrorWithBundle(
                                new ConnectionServiceException(), bundle);
                    }
                });
    }
}
