/*
 * Sends newPostText directly to UserApi.loadFromUrl, not wrapped by ServerConfig.createJsonBody,
 * and returns the value that ResponseParser.parseFirstArrayValue extracts from the reply. The
 * caller's Bundle travels with the request and comes back through both onLoaded and onFailure, so
 * the caller can restore its context on either outcome. No ServerConfig guard runs. No exception
 * reaches the caller: both failure paths call onFailure with only the Bundle.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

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

public class WallTextLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        /**
         * value is the result of parseFirstArrayValue on the response body, and extras is the
         * Bundle given to load.
         */
        void onLoaded(String value, Bundle extras);

        /**
         * Receives no exception or error code, only the caller's Bundle, so every failure looks
         * the same here.
         */
        void onFailure(Bundle extras);
    }

    public static void load(String newPostText, final Bundle data, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        UserApi api = retrofit.create(UserApi.class);

        // The string is passed as the call argument itself, unlike the other loaders in this
        // package, which all send a JSON body.
        api.loadFromUrl(newPostText).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            checkResponseCode(response.code());
                            String result = ResponseParser.parseFirstArrayValue(response.body());
                            callback.onLoaded(result, data);
                        } catch (HappyException exception) {
                            // -1263 is set on the exception, but only the Bundle is forwarded to
                            // onFailure.
                            exception.setErrorCode(-1263);
                            callback.onFailure(data);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // A transport failure is reported the same way as a HappyException,
                        // through onFailure with the Bundle.
                        callback.onFailure(data);
                    }
                }
        );
    }
}
