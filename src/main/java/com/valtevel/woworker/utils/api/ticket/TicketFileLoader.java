/*
 * Calls getComparative with the m2m body, parses the reply into a ComparativeResponse, and returns
 * it with the caller's Bundle and the raw body. All failures reach failureCall. A
 * BadRequestException is sent synchronously when ServerConfig.isRequestAllowed says no. A
 * ConnectionServiceException is sent when the call fails. A HappyException is tagged -1215 when
 * the status check or parseComparative throws.
 */
package com.valtevel.woworker.utils.api.ticket;

import android.os.Bundle;

import com.valtevel.woworker.model.ComparativeResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.TicketApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Llama a getComparative y parsea la respuesta.
 */
public class TicketFileLoader extends ResponseValidator {

    public interface TicketFileListener extends FailureCallback {
        /**
         * config is the Bundle given to loadTicketFile, passed back untouched; responseBody is the
         * same string that was parsed.
         */
        void onTicketFileLoaded(ComparativeResponse response, Bundle config, String responseBody);
    }

    /**
     * Nothing here reads config; it only rides along to the callback.
     */
    public static void loadTicketFile(String m2m, Bundle config, TicketFileListener listener) {
        TicketApi api = ServerConfig.getRetrofit().create(TicketApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.getComparative(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Checking the status before parsing keeps error bodies out of
                        // parseComparative.
                        ResponseValidator.checkResponseCode(response.code());

                        ComparativeResponse comparativeResponse
                                = ResponseParser.parseComparative(response.body());
                        listener.onTicketFileLoaded(comparativeResponse, config, response.body());

                    } catch (HappyException e) {
                        // -1215 is applied to both status failures and parse failures.
                        e.setErrorCode(-1215);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
