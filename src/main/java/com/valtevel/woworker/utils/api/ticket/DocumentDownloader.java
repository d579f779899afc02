/*
 * Downloads a ticket document through getDocument as raw bytes and writes them under the
 * document's name with FileHelper.saveToPrivateDir. It uses a plain Retrofit Callback over
 * ResponseBody rather than StringCallback, so the body stays as bytes. HappyExceptions from the
 * status check are split three ways: AuthorizationException goes to onUnauthorized with the
 * document, NotAssignedException goes to onNotAssigned, and any other goes to failureCall, all
 * tagged -1271. An IOException while reading or writing becomes a WriteDocumentException, also
 * tagged -1271. Transport failures give a ConnectionServiceException, and a refused request gives
 * a BadRequestException.
 */
package com.valtevel.woworker.utils.api.ticket;

import android.content.Context;

import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.NotAssignedException;
import com.valtevel.woworker.utils.exceptions.WriteDocumentException;
import com.valtevel.woworker.utils.media.FileHelper;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.api.TicketApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import strings.crypto.decoder.StringDecryptor;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Descarga un documento de tickets y lo guarda en el dispositivo.
 */
public class DocumentDownloader extends ResponseValidator {

    public interface DocumentListener extends FailureCallback {
        /**
         * Called only after the bytes have been written; the document object passed in is returned
         * as it is.
         */
        void onDocumentSaved(DocumentTicket document);
        void onUnauthorized(DocumentTicket document, HappyException e);
        void onNotAssigned(HappyException e);
    }

    public static void downloadDocument(final String m2m, final DocumentTicket document,
                                        final Context context,  final DocumentListener listener) {
        TicketApi api = ServerConfig.getRetrofit().create(TicketApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.getDocument(ServerConfig.createJsonBody(m2m)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Runs before the body is touched, so an error status never produces a
                        // file.
                        ResponseValidator.checkResponseCode(response.code());

                        FileHelper fileHelper = new FileHelper(context);
                        // bytes() reads the whole body into memory before saving, and it can throw
                        // an IOException, which the second catch handles.
                        fileHelper.saveToPrivateDir(response.body().bytes(), document.getName());

                        listener.onDocumentSaved(document);

                    } catch (HappyException e) {
                        e.setErrorCode(-1271);
                        // The checks run in this order, so an exception matching both types goes
                        // to onUnauthorized.
                        if (e instanceof AuthorizationException) {
                            listener.onUnauthorized(document, e);
                        } else if (e instanceof NotAssignedException) {
                            listener.onNotAssigned(e);
                        } else {
                            listener.failureCall(e);
                        }

                    } catch (IOException e1) {
                        // The message places the document name between two strings returned by
                        // StringDecryptor, and the first of them is passed through
                        // LanguageManager.getString.
                        HappyException e = new WriteDocumentException(
                                LanguageManager.getString(StringDecryptor.decrypt(-6526376849204864598L))
                                        + document.getName() + StringDecryptor.decrypt(-6526376935104210518L));
                        // This uses the same code as the status path, so -1271 alone does not
                        // separate a write failure from a rejected response; the exception type
                        // does.
                        e.setErrorCode(-1271);
                        listener.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // onFailure covers only transport errors; HTTP error statuses arrive in
                    // onResponse and are handled by checkResponseCode.
                    listener.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }

}
