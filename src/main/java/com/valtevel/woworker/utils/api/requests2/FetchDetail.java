/*
 * Posts the token to UserApi.getWhatsup, parses the reply into a WhatsupHomeResponse and hands it
 * to the callback. Alongside it, the callback receives the caller's Bundle, which is never sent to
 * the server and comes back as the same reference that was passed in. A refused token, a
 * HappyException from validation or parsing, and a transport failure all end in onDetailError, not
 * in failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class FetchDetail extends ResponseValidator {

    public interface FetchDetailCallback extends FailureCallback {
        /**
         * data is exactly the Bundle given to fetchDetail, so caller context survives the
         * asynchronous round trip.
         */
        void onDetailLoaded(WhatsupHomeResponse whatsup, Bundle data);
        void onDetailError(HappyException exception);
    }

    public static void fetchDetail(String token, final Bundle data, final FetchDetailCallback callback) {

        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        // A token rejected by ServerConfig.isRequestAllowed fails at once with
        // BadRequestException, before the call is enqueued.
        if (!ServerConfig.isRequestAllowed( true, token ) ) {
            callback.onDetailError(new BadRequestException());
            return;
        }

        // The request runs asynchronously, so fetchDetail returns before either handler below
        // runs.
        api.getWhatsup(ServerConfig.createJsonBody(token)).enqueue(new StringCallback() {

            @Override
            public void handleResponse(Call<String> call, Response<String> response) {
                try {
                    // If the status check throws a HappyException, parsing and onDetailLoaded are
                    // both skipped.
                    checkResponseCode(response.code());
                    WhatsupHomeResponse whatsup = ResponseParser.parseWhatsupHome(response.body());
                    callback.onDetailLoaded(whatsup, data);
                } catch (HappyException e) {
                    // -1269 identifies this request among the per-class error codes used in this
                    // package.
                    e.setErrorCode(-1269);
                    callback.onDetailError(e);
                }
            }

            @Override
            public void handleFailure(Call<String> call, Throwable t) {
                // The cause t is discarded, and the callback only learns that the connection
                // failed.
                callback.onDetailError(new ConnectionServiceException());
            }
        });

    }

}
