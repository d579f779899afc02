/*
 * Loads a CompanyArea through UserApi.getGroup and returns it, together with the caller's Bundle,
 * through AreaListener.onAreaLoaded. The Bundle is neither sent nor changed; it only rides along
 * so the caller can match the reply to its own context. A refused token gives BadRequestException
 * and a transport failure gives ConnectionServiceException. A bad or unparsable response gives a
 * HappyException tagged -1256, and all three are reported through onError.
 */
package com.valtevel.woworker.utils.api.requests2;

import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;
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

public class CompanyAreaRequest extends ResponseValidator {

	public interface AreaListener extends FailureCallback {
		void onError(HappyException e);
		/**
		 * bundle is the exact object that was passed to requestCompanyArea.
		 */
		void onAreaLoaded(CompanyArea area, Bundle bundle);
	}

	public static void requestCompanyArea(String token, final Bundle bundle, final AreaListener listener) {
		UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

		if (ServerConfig.isRequestAllowed(true, token)) {

			Call<String> call = api.getGroup(ServerConfig.createJsonBody(token));

			call.enqueue(new StringCallback() {
				@Override
				public void handleFailure(Call<String> call, Throwable t) {
					listener.onError(new ConnectionServiceException());
				}

				@Override
				public void handleResponse(Call<String> call, Response<String> response) {
					try {
						checkResponseCode(response.code());

						// If the body cannot be parsed, a HappyException goes to the catch, so
						// onAreaLoaded never receives a partial area.
						CompanyArea companyArea = ResponseParser.parseCompanyArea(response.body());

						listener.onAreaLoaded(companyArea, bundle);

					} catch (HappyException e) {
						// Only errors raised while handling the response get -1256.
						e.setErrorCode(-1256);
						listener.onError(e);
					}
				}
			});
		} else {
			listener.onError(new BadRequestException());
		}
	}
}
