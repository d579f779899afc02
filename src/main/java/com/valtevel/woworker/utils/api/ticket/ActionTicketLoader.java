/*
 * Fetches the common ticket actions through getCommonActions and hands the parsed ActionTicket
 * list to the listener. The request body is built from the m2m string. If
 * ServerConfig.isRequestAllowed rejects it, no call is made and a BadRequestException is reported
 * at once. When a response arrives, its status is checked before parsing, and any HappyException
 * from either step is tagged -1211.
 */
package com.valtevel.woworker.utils.api.ticket;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.TicketApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Carga la lista de acciones de tickets y la entrega al listener.
 */
public class ActionTicketLoader extends ResponseValidator {

    public interface ActionTicketListener extends FailureCallback {
        /**
         * Receives the list exactly as ResponseParser.parseActionTickets returned it, without the
         * raw body.
         */
        void onActionTicketsLoaded(ArrayList<ActionTicket> data);
    }

    public static void loadActionTickets(String m2m, ActionTicketListener listener) {
        TicketApi api = ServerConfig.getRetrofit().create(TicketApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.getCommonActions(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable is dropped, so callers see only a generic
                    // ConnectionServiceException.
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Checked before parsing, so an error status is reported instead of
                        // parsed.
                        ResponseValidator.checkResponseCode(response.code());

                        ArrayList<ActionTicket> data = ResponseParser.parseActionTickets(response.body());
                        listener.onActionTicketsLoaded(data);

                    } catch (HappyException e) {
                        // No other loader in this package uses -1211, so the code identifies where
                        // the failure arose.
                        e.setErrorCode(-1211);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
