/*
 * Downloads a byte payload from UserApi.getDefaultServerExperiments and hands the raw bytes to the
 * caller. Unlike the cookie-based requests, it sends no auth cookie and makes no
 * ServerConfig.isRequestAllowed check, so the call is always enqueued. It uses a plain Retrofit
 * Callback over ResponseBody instead of StringCallback, because the body is read as bytes.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.WriteDocumentException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.callback.FailureCallback;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class AttachmentDownloader extends ResponseValidator {

    public interface Callback extends FailureCallback {

        void onAttachmentDownloaded(final byte[] bytes);
    }

    public static void downloadAttachment(final Callback callback) {

        final UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        // enqueue returns at once. Every outcome reaches the Callback later, through onResponse or
        // onFailure.
        userApi.getDefaultServerExperiments().enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    checkResponseCode(response.code());

                    // bytes() reads the whole body into memory before the callback runs. A read
                    // failure here raises IOException, which is handled separately below.
                    final byte[] bytes = response.body().bytes();
                    callback.onAttachmentDownloaded(bytes);
                } catch (final HappyException e) {
                    // A rejected status and a failed body read both carry -1265, so the caller can
                    // tell them apart only by exception type.
                    e.setErrorCode(-1265);
                    callback.failureCall(e);
                } catch (final IOException e) {
                    // The read failure becomes a WriteDocumentException whose message is the
                    // localized ERROR_DOWNLOAD_FILE text.
                    final HappyException exception = new WriteDocumentException(LanguageManager.getString("ERROR_DOWNLOAD_FILE"));
                    exception.setErrorCode(-1265);
                    callback.failureCall(exception);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is reported without an error code, unlike the two
                // response-path failures.
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
