/*
 * Turns screen requests into request bodies through RequestBodyBuilder, hands each body to a
 * fetcher or loader with this object as the callback, and forwards the parsed replies to the
 * attached TicketListView. Values needed once a reply arrives, such as position, text, ids or
 * page, travel in a Bundle given to the fetcher and passed back to the callback, so the presenter
 * keeps no per-request fields. Each callback does nothing while no view is attached, and each that
 * reaches a view ends with finishLoading. Group and person replies are cached in DatabaseHelper
 * under a concatPairOffset key, and buildUrl queries the store with that same key builder.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.model.TicketsPage;
import com.valtevel.woworker.model.TicketsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.ticket.ActionTicketLoader;
import com.valtevel.woworker.utils.api.ticket.BundleItemFetcher;
import com.valtevel.woworker.utils.api.ticket.ExtraItemFetcher;
import com.valtevel.woworker.utils.api.ticket.GroupFetcher;
import com.valtevel.woworker.utils.api.ticket.PersonFetcher;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscation.strings.decoder.StringDecryptor;

import java.util.ArrayList;

/**
 * Ticket tabs presenter class.
 */
class TicketsPresenterImpl implements TicketsPresenter, GroupFetcher.GroupCallback,
        PersonFetcher.PersonCallback, ActionTicketLoader.ActionTicketListener,
        ExtraItemFetcher.ExtraItemCallback, BundleItemFetcher.BundleItemCallback {

    private final Context context;
    /**
     * Single shared DatabaseHelper instance; it caches group and person replies and backs
     * getUserData, buildUrl and buildSignedUrl.
     */
    private final DatabaseHelper dataManager;
    /**
     * Null until attachView. Every callback checks it, so a reply arriving with no view attached
     * is neither shown nor cached, and finishLoading is skipped too.
     */
    private TicketListView view;

    public TicketsPresenterImpl(Context context) {
        this.context = context;
        dataManager = DatabaseHelper.getInstance(context);
    }

    /**
     * Unlike the other senders this shows no loading indicator, although onActionTicketsLoaded and
     * failureCall still call finishLoading when the reply arrives.
     */
    @Override
    public void sendTicketList(String userData, ArrayList<Ticket> tickets) {
        String body;
        body = RequestBodyBuilder.buildTicketsBody(
                userData,
                tickets,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context)
        );

        ActionTicketLoader.loadActionTickets(
                body,
                this
        );
    }

    /**
     * userSession must be non-null, as its session id goes into the body. The indicator is
     * non-blocking, and the Bundle carries position, text and ticket id to onExtraItemLoaded,
     * which passes Bundle values on to onMessageSent.
     */
    @Override
    public void sendMessage(UserSession userSession, String idTicket, long position, String text) {
        String body;
        body = RequestBodyBuilder.buildDeviceBody(
                userSession.getSessionId(),
                idTicket,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context)
        );

        if (view != null) {
            view.startLoading(
                    LanguageManager.getString(StringDecryptor.decrypt(-6526535290548414038L)),
                    false
            );
        }

        Bundle bundle = new Bundle();
        bundle.putLong(StringDecryptor.decrypt(-6526535324908152406L), position);
        bundle.putString(StringDecryptor.decrypt(-6526535367857825366L), text);
        bundle.putString(StringDecryptor.decrypt(-6526535410807498326L), idTicket);

        ExtraItemFetcher.fetchExtraItem(
                body,
                bundle,
                this
        );
    }

    @Override
    public void onExtraItemLoaded(TicketResponse response, Bundle bundle) {
        if (view != null) {
            view.onMessageSent(
                    response,
                    bundle.getLong(StringDecryptor.decrypt(-6526535689980372566L)),
                    bundle.getString(StringDecryptor.decrypt(-6526535732930045526L)),
                    bundle.getString(StringDecryptor.decrypt(-6526535775879718486L))
            );
            view.finishLoading();
        }
    }

    /**
     * The indicator shows only when idType is null or empty, per TextUtils.isEmpty. groupId is not
     * sent in the body; it only travels in the Bundle, for use when the reply reaches
     * onGroupLoaded.
     */
    @Override
    public void sendRequest(String userData, String groupId, String personId, String idType) {
        String body;
        body = RequestBodyBuilder.buildOptionalFieldBody2(
                userData,
                personId,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context)
        );

        if (view != null && TextUtils.isEmpty(idType)) {
            view.startLoading(
                    LanguageManager.getString(StringDecryptor.decrypt(-6526534895411422806L)),
                    false
            );
        }

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-6526534929771161174L), idType);
        bundle.putString(StringDecryptor.decrypt(-6526534955540964950L), personId);
        bundle.putString(StringDecryptor.decrypt(-6526535024260441686L), groupId);

        GroupFetcher.fetchGroup(
                body,
                bundle,
                this
        );
    }

    /**
     * One failure handler for the implemented callback interfaces: the view shows the error, then
     * the indicator is cleared.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    /**
     * When the raw reply equals a string carried in the Bundle, both the view update and the cache
     * write are skipped. Otherwise the parsed response goes to the view and the raw text is stored
     * under a key built from two Bundle strings. finishLoading runs either way.
     */
    @Override
    public void onGroupLoaded(TicketsResponse response, Bundle bundle, String responseString) {
        if (view != null) {
            if (!responseString.equals(bundle.getString(StringDecryptor.decrypt(-6526535432282334806L)))) {
                view.onAnswerReceived(response);
                dataManager.putValue(
                        TextBuilder.concatPairOffset(
                                bundle.getString(StringDecryptor.decrypt(-6526535458052138582L)),
                                bundle.getString(StringDecryptor.decrypt(-6526535492411876950L))
                        ),
                        responseString
                );
            }

            view.finishLoading();
        }
    }

    /**
     * Same comparison as onGroupLoaded, but only a reply whose page is 0 is cached, so later pages
     * never replace the stored one.
     */
    @Override
    public void onPersonLoaded(TicketsPage response, Bundle bundle, String responseString) {
        if (view != null) {
            if (!responseString.equals(bundle.getString(StringDecryptor.decrypt(-6526535561131353686L)))) {
                view.onStatusChanged(response);

                if (response.getPage() == 0) {
                    dataManager.putValue(
                            TextBuilder.concatPairOffset(
                                    bundle.getString(StringDecryptor.decrypt(-6526535586901157462L)),
                                    bundle.getString(StringDecryptor.decrypt(-6526535621260895830L))
                            ),
                            responseString
                    );
                }
            }

            view.finishLoading();
        }
    }

    /**
     * Loads the session through UserSession.loadUser on every call; the presenter keeps no copy.
     */
    @Override
    public UserSession getUserData() {
        return UserSession.loadUser(
                dataManager,
                context
        );
    }

    @Override
    public void onActionTicketsLoaded(ArrayList<ActionTicket> actions) {
        if (view != null) {
            view.showActions(actions);
            view.finishLoading();
        }
    }

    /**
     * No address is assembled: it returns what DatabaseHelper holds under the concatPairOffset key
     * of the two ids, the same key builder onGroupLoaded and onPersonLoaded use when caching.
     */
    @Override
    public String buildUrl(String entityId, String optionsId) {
        return dataManager.queryValue(
                TextBuilder.concatPairOffset(
                        entityId, optionsId
                )
        );
    }

    /**
     * Same lookup, but keyed through concatPair instead of concatPairOffset.
     */
    @Override
    public String buildSignedUrl(String entityId, String optionsId) {
        return dataManager.queryValue(
                TextBuilder.concatPair(
                        entityId, optionsId
                )
        );
    }

    /**
     * Replaces any earlier view; passing null detaches it, after which every callback does
     * nothing.
     */
    @Override
    public void attachView(TicketListView view) {
        this.view = view;
    }

    /**
     * Follows the same loading rule as sendRequest, showing the indicator only for an empty
     * idType. The reply reaches onPersonLoaded, where the page of the parsed response decides
     * whether it is cached.
     */
    @Override
    public void sendAnswers(String userData, String groupId, String personId, int page, int numStatus,
                            ArrayList<GenericFieldAnswer> answers, String idType) {
        String body;
        body = RequestBodyBuilder.buildGenericFieldAnswersBody(
                userData,
                personId,
                page,
                numStatus,
                answers,
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context)
        );

        if (view != null && TextUtils.isEmpty(idType)) {
            view.startLoading(
                    LanguageManager.getString(StringDecryptor.decrypt(-6526535058620180054L)),
                    false
            );
        }

        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(-6526535092979918422L), idType);
        bundle.putString(StringDecryptor.decrypt(-6526535118749722198L), personId);
        bundle.putString(StringDecryptor.decrypt(-6526535187469198934L), groupId);

        PersonFetcher.fetchPerson(
                body,
                bundle,
                this
        );
    }

    /**
     * Always shows a non-blocking indicator when a view is attached. Only the page number goes
     * into the Bundle, and the reply arrives in onBundleItemLoaded.
     */
    @Override
    public void sendTicketsPage(UserSession userSession, ArrayList<Ticket> tickets, int page,
                                String selectedOption, int senderId) {
        String body;
        body = RequestBodyBuilder.buildTicketsBody2(
                userSession.getSessionId(),
                tickets,
                page,
                selectedOption,
                senderId,
                StringDecryptor.decrypt(-6526535221828937302L),
                AppUtils.getVersionCode(context),
                AppUtils.getSavedUserId(context)
        );

        if (view != null) {
            view.startLoading(
                    LanguageManager.getString(StringDecryptor.decrypt(-6526535226123904598L)),
                    false
            );
        }

        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decrypt(-6526535260483642966L), page);

        BundleItemFetcher.fetchBundleItem(
                body,
                bundle,
                this
        );
    }

    @Override
    public void onBundleItemLoaded(TicketResponse response, Bundle bundle, String responseString) {
        if (view != null) {
            // Bundle.getInt yields 0 for a missing key, so onTicketUpdated runs only when the
            // stored int is 3; onActionSent and finishLoading follow for every reply.
            if (bundle.getInt(StringDecryptor.decrypt(-6526535797354554966L)) == 3) {
                view.onTicketUpdated(response);
            }

            view.onActionSent(response);
            view.finishLoading();
        }
    }
}
