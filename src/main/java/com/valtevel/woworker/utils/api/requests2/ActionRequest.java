/*
 * Runs a token-bearing UserApi call that only needs a valid status, and on success hands the
 * caller's Bundle back untouched through onActionDone. The async callback captures the Bundle, so
 * the caller gets its own context back when the reply arrives. A refused token, a transport
 * failure and a bad or unparsable response all end in failureCall, and the last also gets a fixed
 * error code.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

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

public class ActionRequest extends ResponseValidator {

	public interface Listener extends FailureCallback {
		/**
		 * Receives the same Bundle object that was passed to requestAction.
		 */
		void onActionDone(Bundle bundle);
	}

	public static void requestAction(String token, final Bundle bundle, final Listener listener) {
		UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

		// When ServerConfig refuses the token, no call is built and failureCall runs with
		// BadRequestException before requestAction returns.
		if (ServerConfig.isRequestAllowed(true, token)) {

			Call<String> call = api.removeMemberGroup(ServerConfig.createJsonBody(token));

			call.enqueue(new StringCallback() {
				@Override
				public void handleFailure(Call<String> call, Throwable t) {
					listener.failureCall(new ConnectionServiceException());
				}

				@Override
				public void handleResponse(Call<String> call, Response<String> response) {
					try {
						checkResponseCode(response.code());

						// Solo se valida el estado de la respuesta.
						ResponseParser.parseBaseWithStatus(response.body());

						// This line is reached only if parseBaseWithStatus returned without
						// throwing; its return value is discarded.
						listener.onActionDone(bundle);

					} catch (HappyException e) {
						// This class tags errors raised while handling the response with -1170;
						// each other request class sets its own code.
						e.setErrorCode(-1170);
						listener.failureCall(e);
					}
				}
			});
		} else {
			listener.failureCall(new BadRequestException());
		}
	}
}
