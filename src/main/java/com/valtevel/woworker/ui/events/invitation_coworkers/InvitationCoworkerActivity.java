/*
 * Screen for choosing coworkers to invite, with a search field, a result list, and a member viewer
 * that collects the chosen coworkers. A next button sends the chosen list. Most behavior sits in
 * InvitationCoworkersPresenter. The activity builds that presenter in onCreate from itself and its
 * Intent, then feeds it search edits, clear taps and the selected list. In turn, the presenter
 * drives the screen through the InvitationCoworkerView methods implemented here: toolbar title,
 * button text, recycler view, empty view, and finishing with a result.
 */
package com.valtevel.woworker.ui.events.invitation_coworkers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;
import com.valtevel.woworker.customviews.add_member.MemberChangeListener;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import security.strings.decoder.StringDecryptor;

public class InvitationCoworkerActivity extends BaseActivity implements InvitationCoworkerView {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.searchCoworker) ClearableEditText search;
    @BindView(R.id.add_member_viewer) AddMemberViewer addMemberViewer;
    @BindView(R.id.RecView) RecyclerView recyclerView;
    @BindView(R.id.empty) TextViewCF empty;
    @BindView(R.id.next) RelativeLayout next;
    @BindView(R.id.text_button) TextViewCF textButton;

    private InvitationCoworkersPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_add_members);
        // Binding must follow setContentView, because the views are looked up in that layout. The
        // presenter is created after binding, so any view method it calls already has its views.
        ButterKnife.bind(this);

        WorkerUtils.styleEditText(search);

        presenter = new InvitationCoworkersPresenter(this, getIntent());

        // Tints the button background with the app's primary color. SRC_ATOP keeps the drawable's
        // shape and replaces only its color.
        next.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                presenter.onEditorAction(view, actionId);
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the presenter has seen it.
                return false;
            }
        });

        search.addTextChangedListener(presenter.createSearchWatcher());
        search.setListener(presenter.createClearListener());

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the member viewer's list as it stands at click time.
                presenter.sendInvitations(addMemberViewer.getList());
            }
        });

        this.hideKeyboard();
    }

    @Override
    public void addMember(Coworker coworker) {
        addMemberViewer.addCoworker(coworker);
    }

    @Override
    public void showErrorMessage() {
        DialogHelper.showMessageDialog(this, LanguageManager.getString(StringDecryptor.decrypt(-6526616839092463190L)), LanguageManager.getString(StringDecryptor.decrypt(-6526616899222005334L)));
    }

    @Override
    public void setButtonText(String text) {
         textButton.setText(text);
    }

    @Override
    public ArrayList<Coworker> getSelectedCoworkers() {
        return addMemberViewer.getList();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the search again each time the screen comes to the foreground, including right
        // after onCreate.
        presenter.searchAgain();
    }

    @Override
    public void setToolbarTitle(String title) {
        // getSupportActionBar returns null when the theme has no action bar, and the calls below
        // would then throw.
        ActionBar ab = getSupportActionBar();

        ab.setTitle(title);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
        upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        ab.setHomeAsUpIndicator(upArrow);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setNextVisible(boolean visible) {
        if (visible) {
            next.setVisibility(View.VISIBLE);
        } else {
            next.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void finishWithResult() {
        // Sends RESULT_OK with no data; returnStory sends the same code with a story attached.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity; callers that need the activity
        // use getActivity.
        return getApplicationContext();
    }

    @Override
    public void showLoading(final String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the dialog once the activity is finishing or destroyed, since a dialog cannot be
        // shown on a window that is going away.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void returnStory(Story story) {
        Intent intent = new Intent();
        // The story travels in the result Intent under the key StringDecryptor.decrypt returns.
        // The caller must read it back with that same key.
        intent.putExtra(StringDecryptor.decrypt(-6526616976531416662L), story);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public TextViewCF getEmptyView() {
        return empty;
    }

    @Override
    public void setupMemberViewer(MemberChangeListener listener, String defaultCounterText) {
        addMemberViewer.setChangeStatus(listener);
        addMemberViewer.setDefaultTextCounter(defaultCounterText);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
