/*
 * Requests one id from the getCategoryMoreConfig endpoint and returns a GenericFieldsResponse
 * through a TicketCallback. fetchTicket checks the id, enqueues the call and, on a reply whose
 * status passes, parses it with ResponseParser.parseBaseResponse. The ActionTicket and the hideQr
 * flag are never read here. The closure captures both and hands them back with the result in
 * onTicketLoaded. All failures are reported through failureCall.
 */
package com.valtevel.woworker.utils.api.ticket;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.model.GenericFieldsResponse;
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

public class TicketFetcher extends ResponseValidator {

  /**
   * Calls getCategoryMoreConfig and passes the parsed response to the callback.
   *
   * @param idTicket The value sent in the request body.
   * @param actionTicket Passed back to the callback.
   * @param hideQr Passed back to the callback.
   * @param callback The callback.
   */
  public static void fetchTicket(String idTicket, final ActionTicket actionTicket,
      final boolean hideQr, final TicketCallback callback) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    // A refused id skips the network call and reports BadRequestException synchronously.
    if (ServerConfig.isRequestAllowed(true, idTicket)) {
      ticketApi.getCategoryMoreConfig(ServerConfig.createJsonBody(idTicket))
          .enqueue(new StringCallback() {
            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
              try {
                // A throw from checkResponseCode goes straight to the catch, so neither parsing
                // nor onTicketLoaded runs.
                checkResponseCode(response.code());
                GenericFieldsResponse aux = ResponseParser.parseBaseResponse(response.body());
                // actionTicket and hideQr arrive exactly as they were passed to fetchTicket.
                callback.onTicketLoaded(aux, actionTicket, hideQr);
              } catch (HappyException e) {
                // The caught exception's code is replaced with -1205 before it reaches
                // failureCall.
                e.setErrorCode(-1205);
                callback.failureCall(e);
              }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
              // The original Throwable is dropped in favour of a new ConnectionServiceException.
              callback.failureCall(new ConnectionServiceException());
            }
          });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  public interface TicketCallback extends FailureCallback {
    void onTicketLoaded(GenericFieldsResponse aux, ActionTicket actionTicket, boolean hideQr);
  }
}
