/*
 * Posts a JSON body built from sectionId to UserApi.getClientCode and parses the reply into a
 * LoginConfigResponse. The caller's section number and LoginFormView are captured by the
 * StringCallback and handed back unchanged with the result, so one Callback can serve several
 * forms or sections at once. No ServerConfig guard runs, so the request is always enqueued. Both
 * failure paths report through the onFailure this Callback declares, not through failureCall.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.login.form.LoginFormView;
import com.valtevel.woworker.model.LoginConfigResponse;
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

public class ItemWithContextLoader extends ResponseValidator {

    public interface Callback extends FailureCallback {
        /**
         * section and formView are the exact values given to load. For example, calling load with
         * section 2 produces onLoaded with section 2 for that reply.
         */
        void onLoaded(LoginConfigResponse response, int section, LoginFormView formView, String rawJson);

        void onFailure(HappyException exception);
    }

    /**
     * sectionId is the only value sent to the server; section and formView stay on the client
     * side.
     */
    public static void load(String sectionId, final int section, final LoginFormView formView, final Callback callback) {
        Retrofit retrofit = ServerConfig.getRetrofit();
        UserApi api = retrofit.create(UserApi.class);

        api.getClientCode(ServerConfig.createJsonBody(sectionId)).enqueue(
                new StringCallback() {
                    @Override
                    public void handleResponse(Call<String> call, Response<String> response) {
                        try {
                            // If the status check throws, the parse and onLoaded are skipped.
                            checkResponseCode(response.code());
                            LoginConfigResponse parsed = ResponseParser.parseWrapperResponse(response.body());
                            callback.onLoaded(parsed, section, formView, response.body());
                        } catch (HappyException exception) {
                            // -1157 is set before the exception reaches onFailure. The section and
                            // the form view are not passed on this path.
                            exception.setErrorCode(-1157);
                            callback.onFailure(exception);
                        }
                    }

                    @Override
                    public void handleFailure(Call<String> call, Throwable t) {
                        // A transport failure becomes a new ConnectionServiceException passed to
                        // onFailure.
                        callback.onFailure(new ConnectionServiceException());
                    }
                }
        );
    }
}
