/*
 * Sends a JSON body to the getUrlMetas endpoint and hands the parsed NewsItem, the caller's Bundle
 * and the raw response text to a DetailCallback. loadDetail asks ServerConfig whether the request
 * may go out, then enqueues it; StringCallback later routes the outcome to handleFailure or
 * handleResponse, and each path ends in exactly one callback method.
 */
package com.valtevel.woworker.utils.network.callback.utilities;

import android.os.Bundle;

import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.UtilitiesApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Detail loader
 */
public class DetailFetcher extends ResponseValidator {

	public interface DetailCallback extends FailureCallback {
		/**
		 * urlWeb receives the unparsed response body, the same string the NewsItem was parsed
		 * from.
		 */
		void onDetailLoaded(NewsItem detail, Bundle args, String urlWeb);
	}

	/**
	 * Loads the detail
	 * @param params	The params body
	 * @param args		The args passed back to the callback
	 * @param callback	The callback to fire when there is a response
	 */
	public static void loadDetail(String params, final Bundle args, final DetailCallback callback) {
		final UtilitiesApi service = ServerConfig.getRetrofit().create(UtilitiesApi.class);

		// A refused request never reaches the network: failureCall runs synchronously, before
		// loadDetail returns.
		if(ServerConfig.isRequestAllowed(true, params))
		{
			service.getUrlMetas(ServerConfig.createJsonBody(params)).enqueue(new StringCallback() {
				@Override
				public void handleFailure(Call<String> call, Throwable t) {
					callback.failureCall(new ConnectionServiceException());
				}
				
				@Override
				public void handleResponse(Call<String> call, Response<String> response) {
					try
					{
						// The status is checked before parsing, so the parser only sees bodies
						// whose code ResponseValidator accepted.
						checkResponseCode(response.code());
						NewsItem detail = ResponseParser.parseNestedData(response.body());
						callback.onDetailLoaded(detail, args, response.body());
					}
					catch (HappyException e)
					{
						// Whether the status check or the parser threw, the caller sees code
						// -1240, which marks this loader.
						e.setErrorCode(-1240);
						callback.failureCall(e);
					}
				}
			});
		}else{
			callback.failureCall(new BadRequestException());
		}
	}

}
