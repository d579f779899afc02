/*
 * Requests hashtag data through UserApi.getHashtags and passes the parsed HashtagsResponse to
 * onDetailLoaded. The notifyFailure flag gates every error report. When it is false, a refused
 * token, a transport failure and a bad response are all dropped, so the listener hears only about
 * success.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.HashtagsResponse;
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

public class DetailRequest extends ResponseValidator {

	public interface Listener extends FailureCallback {
		void onDetailLoaded(HashtagsResponse hashtagsResponse);
	}

	/**
	 * With notifyFailure false, the listener may never be called at all, so callers must not wait
	 * on a callback in that case.
	 */
	public static void requestDetail(String token, final boolean notifyFailure, final Listener listener) {
		UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

		if (ServerConfig.isRequestAllowed(true, token)) {

			Call<String> call = api.getHashtags(ServerConfig.createJsonBody(token));

			call.enqueue(new StringCallback() {
				@Override
				public void handleFailure(Call<String> call, Throwable t) {
					if (notifyFailure) {
						listener.failureCall(new ConnectionServiceException());
					}
				}

				@Override
				public void handleResponse(Call<String> call, Response<String> response) {
					try {
						checkResponseCode(response.code());

						HashtagsResponse hashtagsResponse = ResponseParser.parseHashtags(response.body());

						listener.onDetailLoaded(hashtagsResponse);

					} catch (HappyException e) {
						// The code is set even when notifyFailure is false and the exception is
						// then discarded.
						e.setErrorCode(-1177);
						if (notifyFailure) {
							listener.failureCall(e);
						}
					}
				}
			});
		} else {
			// With notifyFailure false, a refused request returns without any callback.
			if (notifyFailure) {
				listener.failureCall(new BadRequestException());
			}
		}
	}
}
