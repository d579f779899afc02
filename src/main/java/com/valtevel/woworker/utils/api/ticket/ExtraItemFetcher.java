/*
 * Fetches one id from the getManagedTicketWithQr endpoint and hands the parsed TicketResponse to
 * an ExtraItemCallback. The id is checked first, and the call is then enqueued asynchronously. The
 * reply's status is checked before ResponseParser.parseContentList runs. onExtraItemLoaded gets
 * only the parsed object and the caller's Bundle, so the raw response text never reaches the
 * callback. Rejected ids, transport errors and HappyExceptions go to failureCall.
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

public class ExtraItemFetcher extends ResponseValidator {

  /**
   * Calls getManagedTicketWithQr and passes the parsed response to the callback.
   *
   * @param idExtra The value sent in the request body.
   * @param bundle Passed back to the callback.
   * @param callback The callback.
   */
  public static void fetchExtraItem(String idExtra, final Bundle bundle,
      final ExtraItemCallback callback) {
    // A TicketApi proxy is built from ServerConfig.getRetrofit() on every fetch, before the id is
    // checked, so even a blocked request creates one.
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    if (ServerConfig.isRequestAllowed(true, idExtra)) {
      ticketApi.getManagedTicketWithQr(ServerConfig.createJsonBody(idExtra))
          .enqueue(new StringCallback() {
            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
              try {
                // If this check throws, the parser and onExtraItemLoaded do not run.
                checkResponseCode(response.code());
                TicketResponse ticketResponse = ResponseParser.parseContentList(response.body());
                callback.onExtraItemLoaded(ticketResponse, bundle);
              } catch (HappyException e) {
                // The exception's own code is overwritten with -1213 before it reaches
                // failureCall.
                e.setErrorCode(-1213);
                callback.failureCall(e);
              }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
              // Only a fresh ConnectionServiceException is passed on; the Throwable t is
              // discarded.
              callback.failureCall(new ConnectionServiceException());
            }
          });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  /**
   * The Bundle received here is the same object the caller gave to fetchExtraItem, returned
   * untouched.
   */
  public interface ExtraItemCallback extends FailureCallback {
    void onExtraItemLoaded(TicketResponse ticketResponse, Bundle bundle);
  }
}
