/*
 * Posts a JSON payload to the shareDocument endpoint and returns the parsed ApiResponse together
 * with a caller-supplied Bundle. The Bundle is not read or changed here. It is captured by the
 * anonymous callback and handed back unchanged, so the caller gets its own context along with the
 * later result. Requests refused by ServerConfig fail synchronously with BadRequestException, and
 * errors after sending go through failureCall.
 */
package com.valtevel.woworker.utils.remote;

import android.os.Bundle;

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

public class ExtrasDetailFetcher extends ResponseValidator{

    /**
     * The Bundle given to onExtrasDetailLoaded is the same one passed to loadExtrasDetail.
     */
    public interface ExtrasDetailListener extends FailureCallback {
        void onExtrasDetailLoaded(ApiResponse response, Bundle bundle);
    }

    /**
     * The bundle is final so the anonymous callback can capture it for use when the reply arrives.
     */
    public static void loadExtrasDetail(String json, final Bundle bundle, final ExtrasDetailListener listener){
        DocumentApi api = ServerConfig.getRetrofit().create(DocumentApi.class);
        // A false result here means no network call and an immediate BadRequestException.
        boolean isAllowed = ServerConfig.isRequestAllowed(true, json);

        if(isAllowed){
            api.shareDocument(ServerConfig.createJsonBody(json)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {

                    try {
                        // Throws for an unacceptable status before parseBaseWithStatus sees the
                        // body.
                        checkResponseCode(response.code());
                        ApiResponse finalResponse = ResponseParser.parseBaseWithStatus(response.body());
                        listener.onExtrasDetailLoaded(finalResponse, bundle);
                    } catch (HappyException e) {
                        // Both status and parse errors carry -1200 when they reach the listener.
                        e.setErrorCode(-1200);
                        listener.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Transport errors lose their original Throwable and are reported as
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else listener.failureCall(new BadRequestException());
    }
}
