/*
 * Posts a JSON body built from postId to UserApi.getPublicDetailWall and passes one string pulled
 * from the reply by ResponseParser.parseNestedStringValue to publicWallItemSuccess, together with
 * the Activity given to load. Only the success path reaches the callback. A refused postId, a
 * HappyException and a transport failure all end without any callback method being called. The
 * Activity is captured by the StringCallback and handed back unchanged.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.app.Activity;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PublicWallLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        /**
         * context is the same Activity that was passed to load as container.
         */
        void publicWallItemSuccess(String response, Activity context);
    }

    public static void load(String postId, final Activity container, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        UserApi api = retrofit.create(UserApi.class);

        // A refused postId makes load return with no callback at all, so the caller gets no notice
        // of this case.
        if (!ServerConfig.isRequestAllowed(true, postId)) {
            return;
        }

        api.getPublicDetailWall(ServerConfig.createJsonBody(postId)).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            checkResponseCode(response.code());
                            // The status check runs first, so a status that fails it skips both
                            // this parse and the callback.
                            String result = ResponseParser.parseNestedStringValue(response.body());
                            callback.publicWallItemSuccess(result, container);
                        } catch (HappyException exception) {
                            // -1225 is set on the exception, but the exception is not passed
                            // anywhere after that, so the caller is not told about this failure.
                            exception.setErrorCode(-1225);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // Silently ignore failures for this request
                    }
                }
        );
    }
}
