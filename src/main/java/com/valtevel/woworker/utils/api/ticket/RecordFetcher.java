/*
 * Fetches a DaysBalance for one id from the getCalendar endpoint and reports it to a
 * BundleDataRequest.Listener, not to a callback type of its own. The id is checked first, then the
 * call is enqueued. A reply that passes the status check is parsed with
 * ResponseParser.parseDaysBalance and sent to onBundleLoaded with the caller's Bundle and the raw
 * body. Failures go to the listener's failureCall.
 */
package com.valtevel.woworker.utils.api.ticket;

import android.os.Bundle;

import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.TicketApi;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.requests.bundle.BundleDataRequest;

import retrofit2.Call;
import retrofit2.Response;

public class RecordFetcher extends ResponseValidator {

  /**
   * Calls getCalendar and passes the parsed response to the listener.
   */
  public static void fetchRecord(String idTicket, final Bundle bundle,
      final BundleDataRequest.Listener listener) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);
    // When the id is not allowed, the listener gets BadRequestException synchronously and nothing
    // is sent.
    if (ServerConfig.isRequestAllowed(true, idTicket)) {
      ticketApi.getCalendar(ServerConfig.createJsonBody(idTicket)).enqueue(new StringCallback() {
        @Override
        public void handleResponse(Call<String> call, Response<String> response) {
          try {
            // If checkResponseCode throws, parsing and onBundleLoaded are skipped.
            checkResponseCode(response.code());
            DaysBalance daysBalance = ResponseParser.parseDaysBalance(response.body());
            listener.onBundleLoaded(daysBalance, bundle, response.body());
          } catch (HappyException e) {
            // Error code -1264 replaces whatever the caught exception held.
            e.setErrorCode(-1264);
            listener.failureCall(e);
          }
        }

        @Override
        public void handleFailure(Call<String> call, Throwable t) {
          // Only a new ConnectionServiceException reaches the listener; t is dropped.
          listener.failureCall(new ConnectionServiceException());
        }
      });
    } else {
      listener.failureCall(new BadRequestException());
    }
  }
}
