/*
 * Posts a JSON body to UserApi.publicLogin and turns the reply into a UserSession with
 * ResponseParser.parseGroupResponse. There is no ServerConfig.isRequestAllowed guard here, so load
 * builds and enqueues the request without asking first. A parsed result goes to onLoaded together
 * with the raw body. Each failure, whether a HappyException or a transport error, goes to
 * onFailure2 rather than to the inherited failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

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
import retrofit2.Retrofit;

public class DocumentLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        void onLoaded(UserSession session, String rawJson);

        void onFailure2(HappyException exception);
    }

    /**
     * The entity string goes straight into createJsonBody. load returns before the reply arrives,
     * and results come only through the callback.
     */
    public static void load(String entity, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        UserApi api = retrofit.create(UserApi.class);

        api.publicLogin(ServerConfig.createJsonBody(entity)).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            // A status that fails the check skips parseGroupResponse and goes
                            // straight to the catch.
                            checkResponseCode(response.code());
                            UserSession parsed = ResponseParser.parseGroupResponse(response.body());
                            callback.onLoaded(parsed, response.body());
                        } catch (HappyException exception) {
                            // -1120 is set on the exception before it reaches onFailure2.
                            exception.setErrorCode(-1120);
                            callback.onFailure2(exception);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // The Retrofit Throwable is replaced by a new ConnectionServiceException.
                        callback.onFailure2(new ConnectionServiceException());
                    }
                }
        );
    }
}
