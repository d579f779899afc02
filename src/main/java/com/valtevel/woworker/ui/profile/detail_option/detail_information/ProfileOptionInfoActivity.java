/*
 * Shows a user's profile details as an expandable list under a collapsing gradient toolbar, with a
 * floating action button. onCreate binds the views, creates the presenter from the launching
 * intent, and lets it fill the list through the view methods. Taps on rows and on the button go
 * back to the presenter. Leaving by back or by the home arrow first resets the toolbar and hides
 * the list, then finishes with the shared-element transition.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import protection.strings.decoder.StringDecryptor;

public class ProfileOptionInfoActivity extends BaseActivity implements ProfileInfoView {

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.list)
    ExpandableListView list;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Created in onCreate after the views are bound.
     */
    private ProfileInfoPresenter presenter;

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, not this activity, unlike getActivity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Clears both scrim colors and hides the toolbar and the list before the exit transition. It
     * also tints the back arrow with the primary color.
     */
    private void resetToolbar() {
        Drawable arrow = getResources().getDrawable(R.drawable.ic_action_back);
        arrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);

        toolbarLayout.setStatusBarScrimColor(0);
        toolbarLayout.setContentScrimColor(0);

        toolbar.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
    }

    @Override
    public void setFabColor(int color) {
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void showList() {
        emptyView.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void setListAdapter(ProfileInfoAdapter adapter) {
        list.setAdapter(adapter);
    }

    @Override
    public void expandGroups(int groups) {
        // Opens groups 0 through groups minus one, one call each.
        for (int i = 0; i < groups; i++)
            list.expandGroup(i);
    }

    /**
     * Tints the back arrow white (color int -1) and gives the app bar a bottom-left to top-right
     * gradient between the two profile colors. The first color serves as both scrims, so the
     * collapsed bar matches the start of the gradient. The app bar's background must be a
     * GradientDrawable, or the cast throws.
     */
    public void setupToolbar() {
        int titleColorGradient1 = this.getResources().getColor(R.color.profile_personal_data_1);
        int titleColorGradient2 = this.getResources().getColor(R.color.profile_personal_data_2);

        Drawable arrow = this.getResources().getDrawable(R.drawable.ic_action_back);
        arrow.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(arrow);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GradientDrawable gradient = (GradientDrawable) appBar.getBackground();
        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradient.setColors(new int[]{titleColorGradient1, titleColorGradient2});

        toolbarLayout.setCollapsedTitleTextColor(-1);
        toolbarLayout.setExpandedTitleColor(-1);
        toolbarLayout.setStatusBarScrimColor(titleColorGradient1);
        toolbarLayout.setContentScrimColor(titleColorGradient1);
        toolbarLayout.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526490906356377174L)));

        resetStatusBarColor();
    }

    @Override
    public void setFabVisible(boolean visible) {
        if (visible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    public void showMessage(String title, String message) {
        // Skips the dialog once the activity is finishing or destroyed, since a dialog needs a
        // live window.
        if (!this.isFinishing() && !this.isDestroyed())
            DialogHelper.showMessageDialog(this, title, message);
    }

    /**
     * Runs the default back handling first, then resets the toolbar and finishes with the
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetToolbar();
        supportFinishAfterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        setContentView(R.layout.activity_list_profile_info);
        // Binding must come before setSupportActionBar, which needs the bound toolbar.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // ProfileInfoPresenter2 receives this view and the intent that started the activity.
        presenter = new ProfileInfoPresenter2(this, getIntent());
        presenter.initPresenter();

        setupToolbar();

        // Returning true consumes group taps, so the user cannot collapse groups and they stay as
        // expandGroups left them.
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter is read back from the list, so the item is the one the tapped row
                // shows. Returning false leaves the default child click handling in place.
                ProfileInfoAdapter adapter = (ProfileInfoAdapter) parent.getExpandableListAdapter();
                UserInfo info = (UserInfo) adapter.getChild(groupPosition, childPosition);
                presenter.onChildSelected(info);
                return false;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addActionButton();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow leaves the same way as back, but without calling
        // super.onBackPressed.
        if (id == android.R.id.home) {
            resetToolbar();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
