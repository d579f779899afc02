/*
 * Downloads one document's bytes through PersonalApi, writes them to the device's downloads with
 * FileHelper, and then tells the listener the document was saved. It uses a plain Retrofit
 * Callback over ResponseBody instead of StringCallback because the payload is binary. A refused
 * token gives BadRequestException at once, and a transport failure gives
 * ConnectionServiceException. A bad status or an IOException while reading or writing gives a
 * HappyException tagged -1220. The overwrite flag plays no part in saving; it is passed back to
 * onDocumentSaved unchanged.
 */
package com.valtevel.woworker.utils.requests.document;

import android.content.Context;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.WriteDocumentException;
import com.valtevel.woworker.utils.media.FileHelper;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.api.PersonalApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import obfuscation.string.decoder.StringDecryptor;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentDownloadRequest extends ResponseValidator {

    public interface Listener extends FailureCallback {
        /**
         * overwrite carries the same value that was passed to downloadDocument.
         */
        void onDocumentSaved(DocumentProfile document, boolean overwrite);
    }

    /**
     * context is needed only to build the FileHelper, and the callback holds it until the response
     * arrives.
     */
    public static void downloadDocument(String token, final DocumentProfile document, final Context context, final boolean overwrite, final Listener listener) {
        PersonalApi api = ServerConfig.getRetrofit().create(PersonalApi.class);

        if (ServerConfig.isRequestAllowed(true, token)) {

            // Obtener el documento.
            Call<ResponseBody> call = api.downloadDocument(ServerConfig.createJsonBody(token));

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A rejected status throws before any bytes are read or written.
                        checkResponseCode(response.code());

                        FileHelper fileHelper = new FileHelper(context);
                        // bytes() reads the whole body into memory before saving, and WorkerUtils
                        // derives the file name from the document.
                        fileHelper.saveToDownloads(response.body().bytes(),
                                WorkerUtils.buildDocumentFileName(document));

                        // This runs only after saveToDownloads returns without throwing.
                        listener.onDocumentSaved(document, overwrite);
                    } catch (HappyException e) {
                        e.setErrorCode(-1220);
                        listener.failureCall(e);
                    } catch (IOException io) {
                        // An IOException from reading or saving becomes a WriteDocumentException,
                        // whose message places the document's file name between two localized
                        // strings.
                        HappyException e = new WriteDocumentException(LanguageManager.getString(StringDecryptor.decrypt(-6526376943694145110L)) + document.getFileName() +
                                StringDecryptor.decrypt(-6526377029593491030L));
                        // This is the same code as the status-error path, so bad statuses and read
                        // or write failures share -1220.
                        e.setErrorCode(-1220);
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
