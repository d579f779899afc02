/*
 * Posts a JSON body to ChatApi's listChats endpoint, parses the reply into CompanyAreaGroups and
 * hands it to DataCallback together with the caller's extras and the raw body text. A body refused
 * by ServerConfig.isRequestAllowed gives failureCall a BadRequestException immediately, with
 * nothing sent. After sending, a bad status or a failed parse gives failureCall the tagged
 * HappyException. A transport failure gives it a new ConnectionServiceException.
 */
package com.valtevel.woworker.utils.api.requests;

import android.os.Bundle;

import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.ChatApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class DataFetcher extends ResponseValidator {

    public interface DataCallback extends FailureCallback {
        /**
         * body is the unparsed response text, the same string parseAreaList read to build payload.
         * extras is the Bundle passed to fetchData.
         */
        void onDataLoaded(CompanyAreaGroups payload, Bundle extras, String body);
    }

    /**
     * Sends the request and hands the parsed response, the extras and the raw body to the callback.
     *
     * @param jsonBody request body
     * @param callback receives the result or the error
     */
    public static void fetchData(final String jsonBody, final Bundle extras, final DataCallback callback) {
        ChatApi api = ServerConfig.getRetrofit().create(ChatApi.class);
        if (ServerConfig.isRequestAllowed(true, jsonBody)) {
            api.listChats(ServerConfig.createJsonBody(jsonBody)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        CompanyAreaGroups listResponse = ResponseParser.parseAreaList(response.body());
                        // response.body() is read a second time here and returns the same string
                        // just parsed, so payload and body describe one reply.
                        callback.onDataLoaded(listResponse, extras, response.body());
                    } catch (HappyException e) {
                        // The code is set before the exception reaches failureCall, so the
                        // receiver gets it already tagged.
                        e.setErrorCode(-1181);
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable t is not forwarded; the caller only sees a fresh
                    // ConnectionServiceException.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

}
