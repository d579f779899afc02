/*
 * Loads a UserProfile through UserApi.getProfile and delivers it to one of two callback shapes.
 * fetchWithCache stores a ResolutionState and a LinkCallback in static fields and then calls
 * fetch, which copies those fields into locals before queueing the request. An
 * ExtendedCachedCallback later receives the profile with those copies, while a CachedCallback
 * receives the profile and the raw body. Because the fields are static, they hold only the values
 * from the latest fetchWithCache call. A direct call to fetch reuses those values, or null if
 * fetchWithCache never ran.
 */
package com.valtevel.woworker.utils.api.requests2;

import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.network.ServerConfig;
import com.valtevel.woworker.utils.network.StringCallback;
import com.valtevel.woworker.utils.network.callback.FailureCallback;
import com.valtevel.woworker.utils.network.callback.ResponseValidator;
import com.valtevel.woworker.utils.network.api.UserApi;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.links.LinkCallback;
import com.valtevel.woworker.utils.pdf.UrlTemplateResolver.ResolutionState;

import retrofit2.Call;
import retrofit2.Response;

public class CachedFetcher extends ResponseValidator {

    // Set by fetchWithCache, captured by fetch when the request starts and handed to an ExtendedCachedCallback when the response arrives.
    private static ResolutionState resolutionState;
    private static LinkCallback linkCallback;

    public interface ExtendedCachedCallback extends FailureCallback {
        void onExtendedCachedLoaded(UserProfile response, ResolutionState templateAux, LinkCallback linkCallback);
    }

    public interface CachedCallback extends FailureCallback {
        void onCachedLoaded(UserProfile response, String responseRaw);
    }

    public static void fetch(String request, final FailureCallback callback) {
        // Copying now means that a later fetchWithCache, which overwrites the fields, does not
        // change what this in-flight request reports.
        final ResolutionState requestState = resolutionState;
        final LinkCallback requestLinkCallback = linkCallback;
        UserApi userApi = ServerConfig.getRetrofit().create(UserApi.class);
        if (ServerConfig.isRequestAllowed(true, request)) {
            userApi.getProfile(ServerConfig.createJsonBody(request)).enqueue(new StringCallback() {
                @Override
                public void handleResponse(Call<String> call, Response<String> response) {
                    try {
                        checkResponseCode(response.code());
                        UserProfile profile = ResponseParser.parseReactionResponse(response.body());
                        // Any callback that is not an ExtendedCachedCallback is cast to
                        // CachedCallback, so callers must pass one of the two interfaces; any
                        // other FailureCallback type fails at the cast instead of reaching
                        // failureCall.
                        if(callback instanceof ExtendedCachedCallback) {
                            ((ExtendedCachedCallback) callback).onExtendedCachedLoaded(profile, requestState, requestLinkCallback);
                        } else {
                            ((CachedCallback) callback).onCachedLoaded(profile, response.body());
                        }
                    } catch (HappyException e) {
                        e.setErrorCode(-1127);
                        callback.failureCall(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public static void fetchWithCache(String request, ResolutionState state, LinkCallback callback, ExtendedCachedCallback extendedCallback) {
        resolutionState = state;
        linkCallback = callback;
        // The order matters: the fields must be set before fetch runs, since fetch reads them in
        // its first lines.
        fetch(request, extendedCallback);
    }
}
