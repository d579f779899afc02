/*
 * Loads comparative groups through getComparativeGroups and delivers them as an untyped list built
 * by ResponseParser.parseAreaObjects. Requests refused by ServerConfig.isRequestAllowed fail at
 * once with a BadRequestException. Transport errors map to a ConnectionServiceException. A
 * HappyException from the status check or from parsing gets the code -1216 before going to
 * failureCall.
 */
package com.valtevel.woworker.utils.api.ticket;

import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.TicketApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Llama a getComparativeGroups y entrega la lista parseada al listener.
 */
public class TicketHistoryLoader extends ResponseValidator {

    public interface TicketHistoryListener extends FailureCallback {
        /**
         * The list is typed as Object, so any use beyond Object's own methods needs a cast at the
         * listener.
         */
        void onTicketHistoryLoaded(ArrayList<Object> data);
    }

    public static void loadTicketHistory(String m2m, TicketHistoryListener listener) {
        TicketApi api = ServerConfig.getRetrofit().create(TicketApi.class);

        if (ServerConfig.isRequestAllowed(true, m2m)) {
            api.getComparativeGroups(ServerConfig.createJsonBody(m2m)).enqueue(new StringCallback() {
                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // The cause t is not forwarded to the listener.
                    listener.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        // A bad status throws here, so parsing and the success callback are
                        // skipped.
                        ResponseValidator.checkResponseCode(response.code());

                        ArrayList<Object> data = ResponseParser.parseAreaObjects(response.body());
                        listener.onTicketHistoryLoaded(data);

                    } catch (HappyException e) {
                        // -1216 labels every failure of a completed response in this loader.
                        e.setErrorCode(-1216);
                        listener.failureCall(e);
                    }
                }
            });
        } else {
            listener.failureCall(new BadRequestException());
        }
    }
}
