/*
 * Sends one id to the ticket service's getCategories endpoint and reports the result through an
 * AbsenceCallback. fetchAbsence first checks the id, then enqueues the call, which runs
 * asynchronously. A response that passes the status check is parsed by
 * ResponseParser.parseTicketTypes and goes to onAbsenceLoaded. Every other outcome goes to
 * failureCall. The caller's Bundle is not read here; the closure carries it and hands it back with
 * the result.
 */
package com.valtevel.woworker.utils.api.ticket;

import android.os.Bundle;

import com.valtevel.woworker.model.TicketTypesResponse;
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

public class AbsenceFetcher extends ResponseValidator {

  /**
   * Calls getCategories and passes the parsed response to the callback.
   *
   * @param idTicket The value sent in the request body.
   * @param ticketBundle Passed back to the callback.
   * @param callback The callback.
   */
  public static void fetchAbsence(String idTicket, final Bundle ticketBundle,
      final AbsenceCallback callback) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    // When the id is not allowed, nothing is sent and BadRequestException is reported
    // synchronously, before fetchAbsence returns.
    if (ServerConfig.isRequestAllowed(true, idTicket)) {
      ticketApi.getCategories(ServerConfig.createJsonBody(idTicket)).enqueue(new StringCallback() {
        @Override
        public void handleResponse(Call<String> call, Response<String> response) {
          try {
            // If checkResponseCode throws, parsing and onAbsenceLoaded are skipped and the catch
            // block runs instead.
            checkResponseCode(response.code());
            TicketTypesResponse ticketTypes = ResponseParser.parseTicketTypes(response.body());
            callback.onAbsenceLoaded(ticketTypes, ticketBundle, response.body());
          } catch (HappyException e) {
            // Any code the exception already carried is replaced with -1203 before the callback
            // sees it.
            e.setErrorCode(-1203);
            callback.failureCall(e);
          }
        }

        @Override
        public void handleFailure(Call<String> call, Throwable t) {
          // The Throwable is dropped, so the callback only gets a new ConnectionServiceException
          // with no detail of the cause.
          callback.failureCall(new ConnectionServiceException());
        }
      });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  public interface AbsenceCallback extends FailureCallback {
    void onAbsenceLoaded(TicketTypesResponse ticketTypes, Bundle ticketBundle, String body);
  }
}
