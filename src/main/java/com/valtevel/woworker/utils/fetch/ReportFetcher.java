/*
 * Requests invitations through EventApi.getEventInvitations and passes the body, parsed by
 * ResponseParser.parseInvitations into an InvitationsResponse, to a ReportCallback's onSchedule.
 * Options rejected by ServerConfig.isValidRequest give an immediate BadRequestException and no
 * request. Accepted options are wrapped by ServerConfig.buildRequest and enqueued; the status
 * check and parsing run in the response handler, and any HappyException from them reaches
 * failureCall carrying this fetcher's code.
 */
package com.valtevel.woworker.utils.fetch;

import com.valtevel.woworker.model.InvitationsResponse;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.api.EventApi;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;

import retrofit2.Call;
import retrofit2.Response;

public class ReportFetcher extends ResponseValidator
{
    public interface ReportCallback extends FailureCallback
    {
        void onSchedule(InvitationsResponse response);
    }

    /**
     * callback is captured as effectively final by the anonymous class and called on every
     * outcome, so it must be non-null.
     */
    public static void fetch(String options, ReportCallback callback)
    {
        EventApi service = ServerConfig.getClient().create(EventApi.class);

        if (ServerConfig.isValidRequest(true, options))
        {
            Call<String> call = service.getEventInvitations(ServerConfig.buildRequest(options));
            call.enqueue(new StringCallback()
            {
                @Override
                public void handleFailure(Call<String> call, Throwable t)
                {
                    // The transport cause is not kept; only a ConnectionServiceException reaches
                    // the caller.
                    callback.failureCall(new ConnectionServiceException());
                }

                @Override
                public void handleResponse(Call<String> call, Response<String> response)
                {
                    try
                    {
                        // A failed status check throws a HappyException, so parseInvitations and
                        // onSchedule are skipped.
                        checkResponseCode(response.code());
                        InvitationsResponse invitationsResponse = ResponseParser.parseInvitations(response.body());
                        callback.onSchedule(invitationsResponse);
                    }

                    catch (HappyException he)
                    {
                        // Fixed code shared by status and parse failures here.
                        he.setErrorCode(-1201);
                        callback.failureCall(he);
                    }
                }
            });
        }
        else
        {
            callback.failureCall(new BadRequestException());
        }
    }
}
