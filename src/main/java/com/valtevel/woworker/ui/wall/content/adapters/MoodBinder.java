package com.valtevel.woworker.ui.wall.content.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.androidquery.AQuery;
import com.valtevel.woworker.beans.Mood;
import com.valtevel.woworker.beans.MoodCard;
import com.valtevel.woworker.data.ApiResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.DetailRequest2;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Fills the mood card at the top of the wall: its text and images and the three moods of the
 * company's settings. The mood chosen is sent (/api/add_mood); once it is stored the card leaves
 * the wall.
 */
public class MoodBinder implements ChatOptions, DetailRequest2.DetailCallback {

    private final Activity activity;
    private final Mood mood;
    private final UserSession session;
    private final StoriesAdapterRecycler.MoodHolder holder;
    private final AQuery imageLoader;
    private final ChatListener listener;
    private MoodAdapter moodAdapter;

    public MoodBinder(Activity activity, Mood mood, UserSession session, StoriesAdapterRecycler.MoodHolder holder,
                      AQuery imageLoader, ChatListener listener) {
        this.activity = activity;
        this.mood = mood;
        this.session = session;
        this.holder = holder;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    public void bind() {
        MoodCard card = mood.getCard();

        if (card != null) {
            holder.text.setText(card.getText());
            bindImage(holder.bigImage, card.getImageBig());
            bindImage(holder.smallImage, card.getImageSmall());
        }

        if (mood.getSettings() != null) {
            moodAdapter = new MoodAdapter(activity, holder.getView(), mood.getSettings(), -1, this);
        }
    }

    private void bindImage(android.widget.ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            imageLoader.id(view);
            imageLoader.image(url, true, true);
        }
    }

    @Override
    public void onMoodSelected(MoodAdapter.MoodItem item) {
        int moodId = mood.getCard() != null ? mood.getCard().getIdMood() : 0;
        String body = RequestBodyBuilder.buildFiveFieldBody(session.getSessionId(), moodId, item.getValue(), null,
                AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
        DetailRequest2.fetchDetail(body, this);
    }

    @Override
    public void onDetailLoaded(ApiResponse detail) {
        moodAdapter.onMoodSent();
    }

    @Override
    public void failureCall(HappyException error) {
        DialogHelper.showOkDialog((BaseActivity) activity);
        moodAdapter.onMoodFailed();
    }

    /**
     * The mood is stored: the card leaves the wall.
     */
    @Override
    public void closeDialog() {
        listener.onScrollEnd();
    }

    @Override
    public void fadeInViews() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
        holder.text.startAnimation(animation);
    }

    @Override
    public void fadeOutViews() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        holder.text.startAnimation(animation);
    }
}
