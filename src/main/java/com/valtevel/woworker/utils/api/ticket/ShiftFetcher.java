/*
 * Sends one id to the ticketAction endpoint and returns the parsed reply through a ShiftCallback.
 * fetchShift checks the id, enqueues the call and, on a reply whose status passes, parses it with
 * ResponseParser.parseContentList. onShiftLoaded then gets the TicketResponse, the caller's
 * shiftBundle and the raw body. Every other outcome ends in failureCall with a single exception.
 */
package com.valtevel.woworker.utils.api.ticket;

import android.os.Bundle;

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

public class ShiftFetcher extends ResponseValidator {

  /**
   * Calls ticketAction and passes the parsed response to the callback.
   */
  public static void fetchShift(String idTicket, final Bundle shiftBundle,
      final ShiftCallback callback) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    // A disallowed id means no request, and BadRequestException is delivered synchronously.
    if (ServerConfig.isRequestAllowed(true, idTicket)) {
      ticketApi.ticketAction(ServerConfig.createJsonBody(idTicket)).enqueue(new StringCallback() {
        @Override
        public void handleResponse(Call<String> call, Response<String> response) {
          try {
            // If this check throws, neither the parser nor onShiftLoaded runs.
            checkResponseCode(response.code());
            TicketResponse ticketResponse = ResponseParser.parseContentList(response.body());
            callback.onShiftLoaded(ticketResponse, shiftBundle, response.body());
          } catch (HappyException e) {
            // The caught exception is forwarded with its code set to -1270.
            e.setErrorCode(-1270);
            callback.failureCall(e);
          }
        }

        @Override
        public void handleFailure(Call<String> call, Throwable t) {
          // t is discarded; every transport failure becomes a new ConnectionServiceException.
          callback.failureCall(new ConnectionServiceException());
        }
      });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  /**
   * shiftBundle is the Bundle given to fetchShift, returned unchanged.
   */
  public interface ShiftCallback extends FailureCallback {
    void onShiftLoaded(TicketResponse ticketResponse, Bundle shiftBundle, String body);
  }
}
