/*
 * Decides from a home response whether the what's-up screen should open, and starts it for a
 * result. Content is checked in priority order: legal texts, then pending surveys, then unread
 * posts. Later checks run only when the earlier ones found nothing. Postponement data and per-post
 * seen dates come from the DatabaseHelper cache.
 */
package com.valtevel.woworker.ui.whatsup;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.WhatsupStory;
import com.valtevel.woworker.beans.WhatsupSurvey;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WhatsupHomeResponse;

public class WhatsupLauncher {

    private final Context context;
    private final DatabaseHelper cache;

    public WhatsupLauncher(Context context) {
        this.context = context;
        this.cache = DatabaseHelper.getInstance(context);
    }

    private boolean hasLegalTexts(WhatsupHomeResponse response) {
        // getLegalTexts() must not return null; any non-empty list shows the screen.
        return !response.getLegalTexts().isEmpty();
    }

    // A post seen within the last hour, or with an unreadable seen date, does not count
    private boolean hasUnreadPosts(WhatsupHomeResponse response) {
        // No early exit: every post's seen date is queried, and any one unread post makes the
        // result true. A post with no stored seen date counts as unread.
        boolean hasPosts = false;
        UserSession loggedUser = UserSession.loadUser(cache, context);
        for (WhatsupStory item : response.getPosts()) {
            // The cache key joins post id and user id, so seen dates are kept per user. The value
            // is epoch millis: one seen 30 minutes ago counts as seen, and one seen 2 hours ago
            // counts as unread.
            String seenDateValue = cache.queryValue(TextBuilder.joinWithSeparator(item.getId(), loggedUser.getId()));
            boolean seen = false;
            if (seenDateValue != null) {
                try {
                    long seenDate = Long.parseLong(seenDateValue);
                    if (System.currentTimeMillis() - seenDate <= 3600000L) {
                        seen = true;
                    }
                } catch (NumberFormatException e) {
                    seen = true;
                }
            }
            if (!seen) {
                hasPosts = true;
            }
        }
        return hasPosts;
    }

    private boolean hasPendingSurveys(WhatsupHomeResponse response, PostponeSurvey postponeSurvey) {
        boolean hasSurveys = false;
        for (WhatsupSurvey item : response.getSurveys()) {
            PostponeSurveyInfo postpone = postponeSurvey.searchInfoSurveyById(item.getId());
            // A survey is pending if it was never postponed, or if it is mandatory and has been
            // postponed 3 or more times or its postponement time is over. A non-mandatory survey
            // postponed even once is not pending.
            boolean isPending = postpone == null ||
                    (item.isMandatory() && (postpone.getCountPostpone() >= 3 ||
                    postpone.timePostponeFinish(System.currentTimeMillis())));
            if (isPending) {
                hasSurveys = true;
            }
        }
        return hasSurveys;
    }

    public boolean shouldShow(WhatsupHomeResponse response) {
        PostponeSurvey postponeSurvey = cache.getPostponeSurvey();
        boolean showLegal = hasLegalTexts(response);
        // Short-circuiting skips the survey check when legal texts exist, and the post check when
        // either earlier check is true.
        boolean showSurveys = !showLegal && hasPendingSurveys(response, postponeSurvey);
        boolean showPosts = !showLegal && !showSurveys && hasUnreadPosts(response);
        boolean shouldShow = showPosts || showSurveys || showLegal;

        return shouldShow;
    }

    public boolean launch(WhatsupHomeResponse response) {
        boolean shouldShow = shouldShow(response);

        if (shouldShow) {
            // context must be a BaseActivity and an Activity. If the activity is no longer alive,
            // nothing starts, yet launch still returns true.
            if (context != null && ((BaseActivity)context).isActivityAlive()) {
                Intent intent = new Intent(context, WhatsupActivity.class);
                intent.putExtra("ResponseWhatsup", response);
                ((Activity) context).startActivityForResult(intent, 438, ActivityOptions.makeSceneTransitionAnimation((Activity) context).toBundle());
            }
        }

        return shouldShow;
    }
}
