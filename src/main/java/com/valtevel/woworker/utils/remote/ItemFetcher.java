/*
 * Posts a JSON payload to the addDocument endpoint and reports the parsed ApiResponse to a
 * listener. Before anything is sent, ServerConfig must accept the payload, otherwise
 * BadRequestException is reported at once. On a reply the status code is checked first, then the
 * body is parsed with parseBaseWithStatus. Any HappyException from those steps reaches failureCall
 * carrying -1192.
 */
package com.valtevel.woworker.utils.remote;

import com.valtevel.woworker.data.ApiResponse;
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
 * Remote item fetcher - dispatches the item request
 */
public class ItemFetcher extends ResponseValidator{

    /**
     * onItemLoaded gets the parsed ApiResponse; all failures arrive through the inherited
     * failureCall.
     */
    public interface ItemListener extends FailureCallback{
        void onItemLoaded(ApiResponse response);
    }

    public static void loadItem(String json, final ItemListener listener){
        DocumentApi api = ServerConfig.getRetrofit().create(DocumentApi.class);
        // Only true lets the addDocument call be enqueued.
        boolean isAllowed = ServerConfig.isRequestAllowed(true, json);

        if(isAllowed){
            api.addDocument(ServerConfig.createJsonBody(json)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Guards the parser: a failing status throws here and the body is never
                        // parsed.
                        checkResponseCode(response.code());

                        ApiResponse itemResponse = ResponseParser.parseBaseWithStatus(response.body());
                        listener.onItemLoaded(itemResponse);
                    } catch (HappyException e) {
                        // The exception gets -1192 before the listener sees it.
                        e.setErrorCode(-1192);
                        listener.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is not passed on; the listener receives a new
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        }else listener.failureCall(new BadRequestException());
    }
}
