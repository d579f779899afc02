/*
 * Posts a JSON payload to getAdvancedDocuments and parses the reply into a DocumentCategory. The
 * listener receives the parsed category, the caller's Bundle and the raw response body, so it can
 * keep or reparse the original JSON. A payload refused by ServerConfig fails straight away with
 * BadRequestException. Status and parse errors are tagged -1160, and transport errors become
 * ConnectionServiceException.
 */
package com.valtevel.woworker.utils.remote;

import android.os.Bundle;

import com.valtevel.woworker.model.DocumentCategory;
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
 * Remote extras loader - dispatches the request for extras data
 */
public class ExtrasFetcher extends ResponseValidator{

    /**
     * The json argument of onExtrasLoaded is the raw response body, not the request payload passed
     * to loadExtras.
     */
    public interface ExtrasListener extends FailureCallback {
        void onExtrasLoaded(DocumentCategory documentCategory, Bundle bundle, String json);
    }

    /**
     * The bundle is held by the callback and passed back untouched with the result.
     */
    public static void loadExtras(String json, final Bundle bundle, final ExtrasListener listener){
        DocumentApi api = ServerConfig.getRetrofit().create(DocumentApi.class);
        // Gate on the payload; only true lets getAdvancedDocuments be called.
        boolean isAllowed = ServerConfig.isRequestAllowed(true, json);

        if(isAllowed){
            api.getAdvancedDocuments(ServerConfig.createJsonBody(json)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Runs first so that a failing status never reaches parseDocumentCategory.
                        checkResponseCode(response.code());

                        DocumentCategory documentCategory = ResponseParser.parseDocumentCategory(response.body());
                        // response.body() is read a second time here to hand the unparsed text to
                        // the listener beside the parsed category.
                        listener.onExtrasLoaded(documentCategory, bundle, response.body());
                    } catch (HappyException e) {
                        // -1160 is set on whichever HappyException was caught before it goes to
                        // failureCall.
                        e.setErrorCode(-1160);
                        listener.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The cause t is discarded in favour of a new ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        }else listener.failureCall(new BadRequestException());
    }
}
