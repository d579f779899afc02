/*
 * Fetches a Comment through UserApi's addComment call using the token's JSON body, and gives the
 * listener both the parsed Comment and the raw response text. ServerConfig checks the request
 * first, and a refused token leads straight to onError with BadRequestException. The enqueued
 * StringCallback turns a transport failure into ConnectionServiceException and a status or parse
 * error into a HappyException tagged -1140. All of these errors are reported through onError.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.beans.Comment;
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

public class CommentRequest extends ResponseValidator {

    public interface Listener extends FailureCallback {
        void onError(HappyException e);
        /**
         * response is the unparsed body string, so callers can keep or re-read it alongside the
         * parsed comment.
         */
        void onCommentsLoaded(Comment comment, String response);
    }

    public static void requestComments(String token, final Listener listener) {
        UserApi api = ServerConfig.getRetrofit().create(UserApi.class);

        if (ServerConfig.isRequestAllowed(true, token)) {

            Call<String> call = api.addComment(ServerConfig.createJsonBody(token));

            call.enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    listener.onError(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());

                        // Parsing happens only after the status check, so a rejected status never
                        // reaches parseComment.
                        Comment comment = ResponseParser.parseComment(response.body());

                        // response.body() is read again here and is the same string that was given
                        // to parseComment.
                        listener.onCommentsLoaded(comment, response.body());

                    } catch (HappyException e) {
                        // The code is set on whichever HappyException surfaced, whether it came
                        // from checkResponseCode or from parseComment.
                        e.setErrorCode(-1140);
                        listener.onError(e);
                    }
                }
            });
        } else {
            listener.onError(new BadRequestException());
        }
    }
}
