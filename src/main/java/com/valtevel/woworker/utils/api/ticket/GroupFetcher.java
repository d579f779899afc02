/*
 * Loads a list of tickets for one id from the getUserTickets endpoint and delivers it through a
 * GroupCallback. fetchGroup checks the id, enqueues the call and, on a reply whose status passes,
 * parses it with ResponseParser.parseTickets into a TicketsResponse. That TicketsResponse, the
 * caller's groupBundle and the raw body then go to onGroupLoaded. Rejection, transport failure and
 * any caught HappyException each lead to failureCall instead.
 */
package com.valtevel.woworker.utils.api.ticket;

import android.os.Bundle;

import com.valtevel.woworker.model.TicketsResponse;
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

public class GroupFetcher extends ResponseValidator {

  /**
   * Calls getUserTickets and passes the parsed response to the callback.
   *
   * @param idTicket The value sent in the request body.
   * @param groupBundle Passed back to the callback.
   * @param callback The callback.
   */
  public static void fetchGroup(String idTicket, final Bundle groupBundle,
      final GroupCallback callback) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    // Without approval of the id no call is made, and BadRequestException reaches the callback
    // synchronously.
    if (ServerConfig.isRequestAllowed(true, idTicket)) {
      ticketApi.getUserTickets(ServerConfig.createJsonBody(idTicket)).enqueue(new StringCallback() {
        @Override
        public void handleResponse(Call<String> call, Response<String> response) {
          try {
            // The status is checked first, so parseTickets only sees bodies that passed
            // checkResponseCode.
            checkResponseCode(response.code());
            TicketsResponse ticketsResponse = ResponseParser.parseTickets(response.body());
            callback.onGroupLoaded(ticketsResponse, groupBundle, response.body());
          } catch (HappyException e) {
            // Failures from this fetch leave with error code -1208 set on the caught exception.
            e.setErrorCode(-1208);
            callback.failureCall(e);
          }
        }

        @Override
        public void handleFailure(Call<String> call, Throwable t) {
          // The cause in t is not forwarded; the callback receives a new
          // ConnectionServiceException.
          callback.failureCall(new ConnectionServiceException());
        }
      });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  /**
   * The bundle argument is the groupBundle given to fetchGroup, passed back unchanged.
   */
  public interface GroupCallback extends FailureCallback {
    void onGroupLoaded(TicketsResponse ticketsResponse, Bundle bundle, String body);
  }
}
