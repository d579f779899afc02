/*
 * Shows a card holding story items and a survey header; the card slides up when the screen opens
 * and slides down when it closes. setupViews builds a presenter, and user actions go to it: item
 * taps, the close icon, a tap on the root, back presses and a downward fling at the top of the
 * list. The presenter drives the screen back through WhatsupView calls such as addStoryItem,
 * openSurvey and hideWithAnimation. Child screens are started for a result, and the return of any
 * of them triggers a presenter refresh. Values for the caller travel in resultIntent under result
 * code 149.
 */
package com.valtevel.woworker.ui.whatsup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.customviews.item_whatsup.WhatsupHeaderView;
import com.valtevel.woworker.customviews.item_whatsup.WhatsupItemHolder;
import com.valtevel.woworker.customviews.item_whatsup.WhatsupItemView;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursDialog;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursScheduler;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;
import com.valtevel.woworker.ui.legal.LegalActivity;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.events.AppEvent;
import com.valtevel.woworker.utils.events.EventBus;
import com.valtevel.woworker.utils.events.EventListener;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class WhatsupActivity extends BaseActivity implements WhatsupView, WorkingHoursView, EventListener {

    @BindView(R.id.root)
    RelativeLayout rlRoot;
    @BindView(R.id.constraint_layout)
    ConstraintLayout ctLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.close)
    ImageView ivClose;
    @BindView(R.id.container)
    LinearLayout llContainer;


    /**
     * Created in setupViews, which onCreate runs before any listener, onResume or onActivityResult
     * can use it.
     */
    private WhatsupPresenterView presenter;
    /**
     * Shared by setPostCondition and hideWithAnimation. setPostCondition replaces it, and
     * hideWithAnimation adds the working-hours status to whichever instance exists.
     */
    private Intent resultIntent;
    private GestureDetector gestureDetector;
    /**
     * True only while the scroll view is at scrollY 0. It gates fling-to-close, so a downward
     * swipe while the list is scrolled down just scrolls.
     */
    private boolean atTop = true;
    /**
     * Last value passed to onWorkingHoursLoaded; when non-null, hideWithAnimation returns it to
     * the caller.
     */
    private WorkingHoursInfo workingHoursStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_whatsup);
        ButterKnife.bind(this);

        // A 500 ms fade as the window enter transition, which pairs with the scene-transition
        // options WhatsupLauncher passes when it starts this activity.
        Fade fade = new Fade();
        fade.setDuration(500);
        getWindow().setEnterTransition(fade);

        setupViews();
        // Kept invisible until animateIn's slide starts, so the card never flashes at its resting
        // place before sliding in.
        rlRoot.setVisibility(View.INVISIBLE);
        // Waits for the first layout so rlRoot.getHeight() is real; before layout it is 0 and the
        // slide would start at rest. The listener removes itself, so the animation runs once and
        // not on every relayout.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                animateIn();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResumeData();
        // Resets the root background to transparent on every resume.
        rlRoot.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // CHECK_WHATSUP events reach onEvent only between onStart and onStop.
        EventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregister(this);
    }

    private void setupViews() {
        presenter = new WhatsupPresenterImpl(this);
        // getExtras() can return null, and the presenter receives it unchanged.
        if (getIntent() != null) {
            presenter.initFromIntent(getIntent().getExtras());
        }
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // atTop is recomputed on every scroll change.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                atTop = scrollView.getScrollY() == 0);

        rlRoot.setOnClickListener(view -> presenter.onCloseRequested());
        ivClose.setOnClickListener(view -> presenter.onCloseRequested());
    }

    @Override
    public void addStoryItem(WhatsupItemHolder.WhatsupItemData data, String tag, float alpha) {
        WhatsupItemView whatsupItemView = new WhatsupItemView(this);
        whatsupItemView.bind(data);
        whatsupItemView.setTag(tag);
        whatsupItemView.setOnClickListener(view -> presenter.onItemClicked(tag, data.getTag()));
        whatsupItemView.setAlpha(alpha);
        llContainer.addView(whatsupItemView);
    }

    @Override
    public void addSurveyItem(int actives, String tag, float alpha) {
        WhatsupHeaderView headerView = new WhatsupHeaderView(this);
        // actives is the number shown in the survey header.
        headerView.setHeader(actives, tag);
        headerView.setAlpha(alpha);
        llContainer.addView(headerView);
    }

    @Override
    public void openPost(String postId) {
        Intent intent = new Intent(this, DetailPostActivity.class);
        intent.putExtra("postId", postId);
        // Request 435. Its result only triggers a presenter refresh in onActivityResult.
        startActivityForResult(intent, 435);
    }

    @Override
    public void setPostCondition(String condition) {
        // A new Intent each time, so extras set earlier are dropped; hideWithAnimation later adds
        // the working-hours status on top of this one.
        resultIntent = new Intent();
        resultIntent.putExtra("post_condition", condition);
        setResult(149, resultIntent);
    }

    @Override
    public void openSurvey(String surveyId) {
        Intent intent = new Intent(this, SurveyActivity.class);
        intent.putExtra("survey_id", surveyId);
        startActivityForResult(intent, 105);
    }

    @Override
    public void openLegal(ArrayList<Legal> legalArrayList) {
        Intent intent = new Intent(this, LegalActivity.class);
        intent.putExtra("legal", legalArrayList);
        intent.setAction("whatsup_legal");
        startActivityForResult(intent, 437);
    }

    @Override
    public void clearItems() {
        llContainer.removeAllViews();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void hideWithAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator anim = ObjectAnimator.ofFloat(ctLayout, "translationY",
                        0, rlRoot.getHeight());
                anim.setDuration(400);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The working-hours extra is added only when a status was loaded;
                                // otherwise any result set by setPostCondition stays as it was.
                                if (workingHoursStatus != null) {
                                    if (resultIntent == null) {
                                        resultIntent = new Intent();
                                    }
                                    resultIntent.putExtra("working_hours_status", workingHoursStatus);
                                    setResult(149, resultIntent);
                                }
                                finish();
                                overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
                            }
                        }, 300);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                anim.start();
            }
        }, 200);
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
    }

    @Override
    public void showWarning(String text) {
        DialogHelper.showMessageDialog(this, LanguageManager.getString("WARNING"), text);
    }

    @Override
    public void showLegalMandatoryError() {
        DialogHelper.showMessageDialog(WhatsupActivity.this,
                "",
                LanguageManager.getString("WHATSUP_MSG_LEGAL_TEXT_MANDATORY"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 437 ||
                requestCode == 435 ||
                requestCode == 105) {
            presenter.refresh();
            // The "survey answered" dialog appears only when the survey screen returns its own
            // code 105 along with data.
            if (requestCode == 105 && resultCode == 105
                    && data != null) {
                String title = LanguageManager.getString("SURVEY_ANSWERED");

                String msgEnd = "";
                if (data.getExtras() != null) {
                    msgEnd = data.getExtras().getString("msg_end");
                }
                // A null or empty msg_end falls back to the ANSWERS_SENT text.
                String endString = TextUtils.isEmpty(msgEnd) ? LanguageManager.getString("ANSWERS_SENT") : msgEnd;

                DialogHelper.showRegisterOkDialog(this,
                        title,
                        endString,
                        LanguageManager.getString("UNDERSTOOD"),
                        WorkerUtils.primaryColor,
                        null);
            }
        } else if (requestCode == 16 &&
                resultCode == Activity.RESULT_OK &&
                data != null) {
            // Request 16 with RESULT_OK hands the returned status to onWorkingHoursLoaded, the
            // same path a live update takes.
            WorkingHoursInfo workingHours = (WorkingHoursInfo) data.getSerializableExtra("working_hours_status");
            if (workingHours != null) {
                this.onWorkingHoursLoaded(workingHours);
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; the GestureDetector is built with it.
        return getApplicationContext();
    }

    @Override
    public void onWorkingHoursLoaded(WorkingHoursInfo workingHoursInfo) {
        // Stored before forwarding so that hideWithAnimation can return it to the caller.
        this.workingHoursStatus = workingHoursInfo;
        presenter.onWorkingHoursLoaded(workingHoursInfo);
    }

    @Override
    public void showWorkingHoursDialog(WorkingHoursInfo workingHoursInfo, UserSession userSession) {
        // Prevents stacked dialogs: a new one opens only when none exists or the current one is
        // not showing. It is also skipped while finishing or when the user's config turns working
        // hours off.
        if (navigationRouter == null || !navigationRouter.isShowing()) {

            if (!isFinishing() && userSession.getConfig().isWorkingHoursEnabled()) {
                navigationRouter = new WorkingHoursDialog(
                        this,
                        userSession,
                        workingHoursInfo,
                        WhatsupActivity.this,
                        WorkingHoursScheduler.MODE_IN,
                        WorkingHoursScheduler.MODE_OUT,
                        null
                );

                navigationRouter.show();
            }
        }
    }

    @Override
    public void onDismiss() {
        // Opens the working-hours detail screen under request 16; its result comes back through
        // onActivityResult.
        Intent intent = new Intent(this, WorkingHoursDetailTabsActivity.class);
        startActivityForResult(intent, 16);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every touch before the child views, the scroll view included, so a
        // fling over the list still closes the screen. When the detector reports the touch as
        // handled, the children do not receive it.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no view consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; the presenter decides how to close.
        presenter.onCloseRequested();
    }

    /**
     * Waits 200 ms, then slides ctLayout up from the root height to 0 over 350 ms, making the root
     * visible as the slide starts.
     */
    public void animateIn() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator anim = ObjectAnimator.ofFloat(ctLayout, "translationY",
                        rlRoot.getHeight(), 0);
                anim.setDuration(350);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        rlRoot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                anim.start();
            }
        }, 200);
    }

    @Override
    public boolean onEvent(AppEvent event) {
        // CHECK_WHATSUP reloads the list and reports the event handled; every other event returns
        // false for other listeners.
        if (event == AppEvent.CHECK_WHATSUP) {
            presenter.refresh();
            return true;
        }
        return false;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // A downward swipe while the list is scrolled to the top closes the screen
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Example: a drag from y=300 to y=450 (150 px, more than 120) at 800 px/s while atTop
            // closes the screen. The same drag with the list scrolled down, or only 100 px long,
            // does not.
            if (atTop && e1 != null && e2 != null && e2.getY() - e1.getY() > 120 &&
                    Math.abs(velocityY) > 200) {
                presenter.onCloseRequested();
                return true;
            } else {
                return false;
            }
        }
    }
}
