/*
 * Calls addMoreDataTicket with the m2m body, parses the reply with parseContentList, and passes
 * only the resulting TicketResponse to onTicketLoaded. Failures go to failureCall. A
 * BadRequestException is sent at once when the request is not allowed. A
 * ConnectionServiceException is sent on transport failure. A HappyException from the status check
 * or the parser is tagged -1207.
 */
package com.valtevel.woworker.utils.api.ticket;

import com.valtevel.woworker.model.TicketResponse;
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
 * Llama a addMoreDataTicket y parsea el ticket de la respuesta.
 */
public class TicketLoader extends ResponseValidator {

    public interface TicketListener extends FailureCallback {
        /**
         * Unlike the item and preview listeners, this one gets no raw body.
         */
        void onTicketLoaded(TicketResponse response);
    }

    public static void loadTicket(String m2m, TicketListener listener) {
        TicketApi api = ServerConfig.getRetrofit().create(TicketApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.addMoreDataTicket(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The Throwable t is discarded.
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // Throws on a rejected status, which skips both parsing and the success
                        // callback.
                        ResponseValidator.checkResponseCode(response.code());

                        TicketResponse ticketResponse = ResponseParser.parseContentList(response.body());
                        listener.onTicketLoaded(ticketResponse);

                    } catch (HappyException e) {
                        // -1207 marks both status failures and parse failures from
                        // addMoreDataTicket.
                        e.setErrorCode(-1207);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
