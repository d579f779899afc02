/*
 * Fetches the personal documents reply through PersonalApi and, depending on what the reply looks
 * like, delivers either a list of DocumentProfile or a single count. ResponseParser.hasMsgPrefix
 * picks the branch: a body with the prefix is parsed as profiles, and any other body as one
 * integer. In both branches the caller's Bundle comes back unchanged with the result. A refused
 * token, a transport failure and a response error all go to failureCall.
 */
package com.valtevel.woworker.utils.requests.document;

import android.os.Bundle;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.PersonalApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class DocumentListRequest extends ResponseValidator {

    /**
     * Exactly one of onDocumentsLoaded or onCountLoaded fires for each successful reply, and the
     * reply's shape decides which, so callers need to handle both.
     */
    public interface ListListener extends FailureCallback {
        void onDocumentsLoaded(ArrayList<DocumentProfile> documentList, Bundle bundle, String response);
        void onCountLoaded(int countDoc, Bundle bundle);
    }

    public static void listDocuments(String token, final Bundle bundle, final ListListener listener) {
        PersonalApi api = ServerConfig.getRetrofit().create(PersonalApi.class);

        if (ServerConfig.isRequestAllowed(true, token)) {

            Call<String> call = api.getPersonalDocuments(ServerConfig.createJsonBody(token));

            call.enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());

                        // For example, a body that hasMsgPrefix accepts goes to
                        // parseDocumentProfiles and then onDocumentsLoaded, while any other body
                        // goes to parseIntValue and its result becomes countDoc for onCountLoaded.
                        if (ResponseParser.hasMsgPrefix(
                                response.body())) {
                            // Parsear la respuesta.
                            ArrayList<DocumentProfile> data = ResponseParser.parseDocumentProfiles(
                                    response.body()
                            );

                            // Only the list branch passes the raw body along; the count branch
                            // does not.
                            listener.onDocumentsLoaded(data, bundle, response.body());

                        } else {
                            // Parsear la respuesta.
                            int data = ResponseParser.parseIntValue(
                                    response.body()
                            );

                            listener.onCountLoaded(data, bundle);
                        }

                    } catch (HappyException e) {
                        // Errors from the status check and from either parse branch all share
                        // -1219.
                        e.setErrorCode(-1219);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
