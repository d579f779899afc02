/*
 * Fetches configuration for one id from the getCategoryConfig endpoint and returns it as a
 * GenericFieldsResponse through a ListCallback. The id is checked first, and the call is then
 * enqueued. A reply that passes the status check is parsed with ResponseParser.parseBaseResponse
 * and handed to onListLoaded alone. A blocked id, a transport error or a HappyException is
 * reported through failureCall instead.
 */
package com.valtevel.woworker.utils.api.ticket;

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

public class ListFetcher extends ResponseValidator {

  /**
   * Calls getCategoryConfig and passes the parsed response to the callback.
   *
   * @param idTicket The value sent in the request body.
   * @param callback The callback.
   */
  public static void fetchList(String idTicket, final ListCallback callback) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    // A blocked id produces a synchronous BadRequestException and no request.
    if (ServerConfig.isRequestAllowed(true, idTicket)) {
      ticketApi.getCategoryConfig(ServerConfig.createJsonBody(idTicket)).enqueue(new StringCallback() {
        @Override
        public void handleResponse(Call<String> call, Response<String> response) {
          try {
            // Checking the status before parsing keeps parseBaseResponse from running when
            // checkResponseCode throws.
            checkResponseCode(response.code());
            GenericFieldsResponse aux = ResponseParser.parseBaseResponse(response.body());
            callback.onListLoaded(aux);
          } catch (HappyException e) {
            // -1204 overwrites the exception's code before the callback receives it.
            e.setErrorCode(-1204);
            callback.failureCall(e);
          }
        }

        @Override
        public void handleFailure(Call<String> call, Throwable t) {
          // Only a new ConnectionServiceException is reported; the original Throwable is lost
          // here.
          callback.failureCall(new ConnectionServiceException());
        }
      });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  public interface ListCallback extends FailureCallback {
    void onListLoaded(GenericFieldsResponse aux);
  }
}
