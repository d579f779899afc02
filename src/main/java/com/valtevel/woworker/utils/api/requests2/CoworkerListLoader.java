/*
 * Fetches a list of Coworker objects for a user id through UserApi.getCoworkers and delivers the
 * list, the raw body and the caller's extras Bundle. Unlike the loaders that report through
 * failureCall, each failure here goes to the onFailure method this Callback declares, including
 * the refused-request guard. The extras Bundle is captured and returned unchanged, so the caller
 * can match the result to its own context.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CoworkerListLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        /**
         * Receives both the parsed list and the raw JSON string it was parsed from, so the caller
         * can keep the text as well as the objects.
         */
        void onLoaded(ArrayList<Coworker> items, String rawJson, Bundle extras);

        /**
         * This is the only failure method load calls; the failureCall inherited from
         * FailureCallback is not used by this class.
         */
        void onFailure(HappyException exception);
    }

    public static void load(String userId, final Bundle extras, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        UserApi api = retrofit.create(UserApi.class);

        // A refused id produces onFailure(BadRequestException) synchronously, before any request
        // is queued.
        if (!ServerConfig.isRequestAllowed(true, userId)) {
            callback.onFailure(new BadRequestException());
            return;
        }

        api.getCoworkers(ServerConfig.createJsonBody(userId)).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            checkResponseCode(response.code());
                            ArrayList<Coworker> parsed = ResponseParser.parseCoworkers(response.body());
                            // response.body() is read a second time to supply the same text that
                            // was just parsed.
                            callback.onLoaded(parsed, response.body(), extras);
                        } catch (HappyException exception) {
                            // -1131 is set on the exception, whether it came from the status check
                            // or from parseCoworkers.
                            exception.setErrorCode(-1131);
                            callback.onFailure(exception);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // A transport failure becomes a new ConnectionServiceException, and the
                        // extras are not passed back on this path.
                        callback.onFailure(new ConnectionServiceException());
                    }
                }
        );
    }
}
