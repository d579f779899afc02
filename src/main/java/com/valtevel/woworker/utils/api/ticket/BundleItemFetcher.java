/*
 * Posts one id to the managedTicketAction endpoint and returns the outcome through a
 * BundleItemCallback. The request goes out only after ServerConfig.isRequestAllowed accepts the
 * id. The reply is status-checked, then parsed by ResponseParser.parseContentList into a
 * TicketResponse. onBundleItemLoaded receives that TicketResponse, the caller's Bundle unchanged
 * and the raw body text. Blocked requests, transport failures and caught HappyExceptions all end
 * in failureCall.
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

public class BundleItemFetcher extends ResponseValidator {

  /**
   * Calls managedTicketAction and passes the parsed response to the callback.
   *
   * @param idItem The value sent in the request body.
   * @param bundle Passed back to the callback.
   * @param callback The callback.
   */
  public static void fetchBundleItem(String idItem, final Bundle bundle,
      final BundleItemCallback callback) {
    TicketApi ticketApi = ServerConfig.getRetrofit().create(TicketApi.class);

    // A blocked id sends no request, and BadRequestException is delivered on the caller's own
    // thread before fetchBundleItem returns.
    if (ServerConfig.isRequestAllowed(true, idItem)) {
      ticketApi.managedTicketAction(ServerConfig.createJsonBody(idItem)).enqueue(new StringCallback() {
        @Override
        public void handleResponse(Call<String> call, Response<String> response) {
          try {
            checkResponseCode(response.code());
            // response.body() is read twice: once by the parser, and once passed as-is so the
            // callback gets both forms.
            TicketResponse ticketResponse = ResponseParser.parseContentList(response.body());
            callback.onBundleItemLoaded(ticketResponse, bundle, response.body());
          } catch (HappyException e) {
            // The caught exception is reused with its error code set to -1214, not wrapped in a
            // new one.
            e.setErrorCode(-1214);
            callback.failureCall(e);
          }
        }

        @Override
        public void handleFailure(Call<String> call, Throwable t) {
          // All transport failures look the same to the callback, because t is not passed on.
          callback.failureCall(new ConnectionServiceException());
        }
      });
    } else {
      callback.failureCall(new BadRequestException());
    }
  }

  public interface BundleItemCallback extends FailureCallback {
    void onBundleItemLoaded(TicketResponse ticketResponse, Bundle bundle, String body);
  }
}
