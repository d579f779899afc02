/*
 * Loads the survey list through the awards getConversions endpoint and hands the result to a
 * SurveyListListener. The caller's JSON is first validated by ServerConfig.isRequestAllowed and,
 * if it is accepted, wrapped and enqueued. A reply must pass the status check before
 * parseTicketResponse turns it into a CoinsResponse. That object is passed on together with the
 * caller's Bundle and the raw reply text.
 */
package com.valtevel.woworker.utils.network.callbacks.response;

import android.os.Bundle;

import com.valtevel.woworker.model.CoinsResponse;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.AwardsApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class SurveyListRequest extends ResponseValidator {
    public static void loadSurveyList(final String bodyRequest, final Bundle params,
                                      final SurveyListListener listener) {
        // A fresh AwardsApi proxy is created for each call instead of being cached.
        final AwardsApi awardsApi = ServerConfig.getRetrofit().create(AwardsApi.class);

        if (ServerConfig.isRequestAllowed(true, bodyRequest)) {
            awardsApi.getConversions(ServerConfig.createJsonBody(bodyRequest)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(final Call<String> call,
                                          final Throwable t) {
                    // The underlying Throwable is discarded; the listener only sees a
                    // ConnectionServiceException carrying no code.
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(final Call<String> call,
                                           final Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        final CoinsResponse coinsResponse = ResponseParser.parseTicketResponse(response.body());
                        // The Bundle is not inspected here; it travels with the result so the
                        // caller can match the reply to its request.
                        listener.onSurveyListLoaded(coinsResponse, params, response.body());
                    } catch (HappyException error) {
                        // The code -1261 identifies this request's HappyException failures,
                        // whether they come from a bad status or from parsing.
                        error.setErrorCode(-1261);
                        listener.failureCall(error);
                    }
                }
            });
        } else {
            // A rejected request is reported synchronously, before any network call, and the
            // method then returns.
            listener.failureCall(new BadRequestException());
        }
    }

    public interface SurveyListListener extends FailureCallback {
        void onSurveyListLoaded(CoinsResponse awardsResponse, Bundle params, String jsonResponse);
    }
}
