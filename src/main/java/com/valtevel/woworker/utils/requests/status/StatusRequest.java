/*
 * Logs a visit through ExternalContentApi.logVisit and calls onSuccess with no data once the
 * reply's status is valid. ServerConfig wraps the token into a JSON body and first decides whether
 * the request may go out at all. A refused token gives BadRequestException and a transport failure
 * gives ConnectionServiceException. A bad or unparsable reply gives a HappyException tagged -1151,
 * and all three end in failureCall.
 */
package com.valtevel.woworker.utils.requests.status;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.ExternalContentApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class StatusRequest extends ResponseValidator {

    public interface Listener extends FailureCallback {
        void onSuccess();
    }

    public static void requestStatus(String token, final Listener listener) {
        ExternalContentApi api = ServerConfig.getRetrofit().create(ExternalContentApi.class);

        // When ServerConfig refuses the token, no call is created and failureCall runs before
        // requestStatus returns.
        if (ServerConfig.isRequestAllowed(true, token)) {

            Call<String> call = api.logVisit(ServerConfig.createJsonBody(token));

            call.enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // This throws on a bad status, so parseBaseWithStatus is not reached.
                        checkResponseCode(response.code());

                        // Solo se valida el estado de la respuesta.
                        ResponseParser.parseBaseWithStatus(
                                response.body()
                        );

                        // The parsed status object is discarded; simply reaching this line is the
                        // success signal.
                        listener.onSuccess();

                    } catch (HappyException e) {
                        // Only errors raised while handling the response get -1151; here
                        // BadRequestException and ConnectionServiceException carry no code.
                        e.setErrorCode(-1151);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
