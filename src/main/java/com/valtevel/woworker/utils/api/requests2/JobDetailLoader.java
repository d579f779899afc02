/*
 * Posts a JSON body built from jobId to UserApi.getPublicWall and returns a HomeResponse parsed by
 * ResponseParser.parseEnvelope, together with the raw body. No ServerConfig guard runs before the
 * call is enqueued, so every invocation of load produces a request. The status check, the parse
 * and the callback all run in the StringCallback once Retrofit answers, and each failure goes to
 * failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.HomeResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JobDetailLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        /**
         * rawJson is the same body string that parseEnvelope received.
         */
        void onLoaded(HomeResponse response, String rawJson);
    }

    /**
     * Returns right after enqueueing, and the result comes later through the callback.
     */
    public static void load(String jobId, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        UserApi api = retrofit.create(UserApi.class);

        api.getPublicWall(ServerConfig.createJsonBody(jobId)).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            // A status that fails the check sends control to the catch before the
                            // body is touched.
                            checkResponseCode(response.code());
                            HomeResponse parsed = ResponseParser.parseEnvelope(response.body());
                            callback.onLoaded(parsed, response.body());
                        } catch (HappyException exception) {
                            // -1130 is set on the exception before failureCall, whether it came
                            // from the check or from the parser.
                            exception.setErrorCode(-1130);
                            callback.failureCall(exception);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // The Throwable from Retrofit is replaced by a new
                        // ConnectionServiceException.
                        callback.failureCall(new ConnectionServiceException());
                    }
                }
        );
    }
}
