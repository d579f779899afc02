/*
 * Fetches a single Document by posting a JSON payload to getDocumentItem and reports back through
 * a listener. The payload must pass ServerConfig's check or the request fails at once with
 * BadRequestException. A reply has its status code verified, then its body is parsed into a
 * Document. Status and parse errors reach failureCall tagged -1252, and transport errors become a
 * ConnectionServiceException.
 */
package com.valtevel.woworker.utils.remote;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.DocumentApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Remote document fetcher - dispatches a single document request
 */
public class DocumentFetcher extends ResponseValidator {

    /**
     * onDocumentLoaded receives the parsed Document; failureCall, inherited from FailureCallback,
     * receives every error.
     */
    public interface DocumentListener extends FailureCallback{
        void onDocumentLoaded(Document document);
    }

    public static void loadDocument(String json, final DocumentListener listener){
        DocumentApi api = ServerConfig.getRetrofit().create(DocumentApi.class);
        // If this returns false, nothing is sent and the else branch below reports the refusal.
        boolean isAllowed = ServerConfig.isRequestAllowed(true, json);

        if(isAllowed){
            api.getDocumentItem(ServerConfig.createJsonBody(json)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Must come before parsing so an error status is reported as a failure
                        // instead of reaching parseDocument.
                        checkResponseCode(response.code());

                        Document document = ResponseParser.parseDocument(response.body());
                        listener.onDocumentLoaded(document);
                    } catch (HappyException e) {
                        // -1252 is set on the caught exception so the listener gets it regardless
                        // of which step threw.
                        e.setErrorCode(-1252);
                        listener.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The cause t is not forwarded; a fresh ConnectionServiceException is passed
                    // instead.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        }else listener.failureCall(new BadRequestException());
    }

}
