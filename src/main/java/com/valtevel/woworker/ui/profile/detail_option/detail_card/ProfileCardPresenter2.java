/*
 * Holds one profile card for a detail screen and decides how it is drawn. The constructor takes a
 * card and a cache key from the launching Intent. When a key is present, it swaps in the stored
 * copy and asks the ProfileCardPresenter in model to load a fresh card. model reports back to this
 * object as its view. onCardLoaded caches the received JSON and redraws only when the content
 * changed. getCodeValue turns the first card's code contents into a single string.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.ProfileCard;
import com.valtevel.woworker.beans.ProfileCardContent;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCardPresenter2 implements ProfileCardLoadView {
    private final ProfileCardScreen view;
    private ProfileCardPresenter model;

    private UserProfile card;
    private String cacheKey;

    public ProfileCardPresenter2(ProfileCardScreen view, Intent data) {
        this.view = view;
        model = new ProfileCardPresenter(view.getContext());
        model.setView(this);
        readIntent(data);

        // A null or empty key skips both the stored copy and the load, leaving card as the Intent
        // gave it.
        if (!TextUtils.isEmpty(cacheKey)) {
            String data2 = model.getSession().getStoredValue(cacheKey);
            try {
                // If parsing throws, card keeps the Intent value.
                card = ResponseParser.parseReactionResponse(data2);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            model.loadCard(cacheKey);
        }
    }


    /**
     * Collects every code key/value pair of the first card into one JSON object, then adds a
     * timestamp in whole seconds and a hash that depends on it. A repeated key keeps its last
     * value, and a JSONException returns whatever was added before it.
     */
    private String buildCodeContent() {
        JSONObject object = new JSONObject();
        // Integer division drops the milliseconds, so 5999 ms becomes 5.
        final long timestamp = System.currentTimeMillis() / 1000;
        // Signature built from the current time and the company id
        final String hash = WorkerUtils.hashToHex(timestamp + model.getUser().getCompany().getId());
        try {
            for (ProfileCardContent codeContent : card.getCards().get(0).getCodeContents()) {
                object.put(codeContent.getKey(), codeContent.getValue());
            }
            object.put(g.b.a.a_2.a(-6526486937806595670L), timestamp);
            object.put(g.b.a.a_2.a(-6526486980756268630L), hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Style 0, 1 and 2 pick the left, centered or right layout; any other value calls none of
     * them.
     */
    private void openByStyle() {
        switch (card.getCards().get(0).getStyle()) {
            case 0:
                view.showCardLeftAligned(card);
                break;
            case 1:
                view.showCardCentered(card);
                break;
            case 2:
                view.showCardRightAligned(card);
                break;
        }
    }

    private void readIntent(Intent data) {
        card = (UserProfile) data.getSerializableExtra(g.b.a.a_2.a(-6526486830432413270L));
        cacheKey = data.getStringExtra(g.b.a.a_2.a(-6526486886266988118L));
    }

    @Override
    public void onCardLoaded(UserProfile dataLoaded, String jsonLoaded) {
        // The received JSON is stored before comparing, so the cache is refreshed even when
        // nothing on screen changes.
        model.getSession().putValue(TextBuilder.prefixTitle(dataLoaded.getId()), jsonLoaded);
        if (card != null) {
            // Comparing Gson output checks the content field by field instead of relying on
            // UserProfile equality.
            final String currentContent = new Gson().toJson(card);
            final String receivedContent = new Gson().toJson(dataLoaded);
            if (!currentContent.equals(receivedContent)) {
                card = dataLoaded;
                refresh();
            }
        } else {
            card = dataLoaded;
            refresh();
        }
    }

    public String getCodeValue() {
        // Starts from a looked-up default, which is returned unchanged when the first card has no
        // code contents. One entry returns its raw value; two or more return the JSON from
        // buildCodeContent.
        String codeValue = g.b.a.a_2.a(-6526486933511628374L);
        if (card.getCards().get(0).getCodeContents().size() > 0) {
            if (card.getCards().get(0).getCodeContents().size() == 1) {
                codeValue = card.getCards().get(0).getCodeContents().get(0).getValue();
            } else {
                codeValue = buildCodeContent();
            }
        }

        return codeValue;
    }

    public void refresh() {
        // The card is shown only when it exists with at least one entry; otherwise the empty state
        // replaces it.
        if (card != null && card.getCards().size() > 0) {
            view.showEmptyState(false);
            view.showCard();
            openByStyle();
            view.showCardData(card);
        } else {
            view.showEmptyState(true);
        }
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
