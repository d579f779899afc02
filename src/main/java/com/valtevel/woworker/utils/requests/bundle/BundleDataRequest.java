/*
 * Loads a calendar through LaborApi.getCalendar, parses it into a DaysBalance and returns it with
 * the caller's Bundle and the raw response text. The callback captures the Bundle and returns it
 * unchanged, so the caller can tie the reply to whatever it stored there. A refused token gives
 * BadRequestException before any call is made, and a transport failure gives
 * ConnectionServiceException. A bad status or unparsable body gives a HappyException tagged -1221,
 * and all three are reported through failureCall.
 */
package com.valtevel.woworker.utils.requests.bundle;

import android.os.Bundle;

import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.LaborApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class BundleDataRequest extends ResponseValidator {

    public interface Listener extends FailureCallback {
        /**
         * response is the raw body string, the same text that parseDaysBalance read.
         */
        void onBundleLoaded(DaysBalance balance, Bundle bundle, String response);
    }

    public static void requestBundleData(String token, final Bundle bundle, final Listener listener) {
        LaborApi api = ServerConfig.getRetrofit().create(LaborApi.class);

        if (ServerConfig.isRequestAllowed(true, token)) {

            // Obtener el calendario.
            Call<String> call = api.getCalendar(ServerConfig.createJsonBody(token));

            call.enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // This check must run before parsing, so an error status never reaches
                        // parseDaysBalance.
                        checkResponseCode(response.code());

                        DaysBalance balance = ResponseParser.parseDaysBalance(response.body());

                        listener.onBundleLoaded(balance, bundle, response.body());

                    } catch (HappyException e) {
                        // Only errors raised while handling the response carry -1221; a refused
                        // token or a transport failure sets no code.
                        e.setErrorCode(-1221);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
