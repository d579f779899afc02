/*
 * Loads a TicketsPage for one id from the getManagedTickets endpoint and delivers it through a
 * PersonCallback. fetchPerson asks ServerConfig.isRequestAllowed first, then enqueues the
 * asynchronous call. On a reply that passes checkResponseCode, ResponseParser.parseTeamResponse
 * builds the page. onPersonLoaded then gets that page, the caller's yearBundle and the raw body.
 * Each failure path calls failureCall with a single exception.
 */
package com.valtevel.woworker.utils.api.ticket;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.TicketApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.model.TicketsPage;

import retrofit2.Call;
import retrofit2.Response;

public class PersonFetcher extends ResponseValidator {

  /**
   * Calls getManagedTickets and passes the parsed response to the callback.
   *
   * @param idTicket The value sent in the request body.
   * @param yearBundle Passed back to the callback.
   * @param callback The callback.
   */
  public static void fetchPerson(String idTicket, final Bundle yearBundle,
      final PersonCallback callback) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    // If the id is refused, BadRequestException is delivered immediately, on the caller's thread,
    // and no call is queued.
    if (ServerConfig.isRequestAllowed(true, idTicket)) {
      ticketApi.getManagedTickets(ServerConfig.createJsonBody(idTicket))
          .enqueue(new StringCallback() {
            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
              try {
                // A throw from this check reaches the catch block, so parseTeamResponse and
                // onPersonLoaded are skipped.
                checkResponseCode(response.code());
                TicketsPage ticketsPage =
                    ResponseParser.parseTeamResponse(response.body());
                callback.onPersonLoaded(ticketsPage, yearBundle, response.body());
              } catch (HappyException e) {
                // The caught exception leaves this fetch with error code -1209.
                e.setErrorCode(-1209);
                callback.failureCall(e);
              }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
              // t is discarded; the callback cannot tell one transport failure from another.
              callback.failureCall(new ConnectionServiceException());
            }
          });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  /**
   * yearBundle is the same Bundle given to fetchPerson; this class never reads or changes it.
   */
  public interface PersonCallback extends FailureCallback {
    void onPersonLoaded(TicketsPage ticketsPage, Bundle yearBundle, String body);
  }
}
