/*
 * Shows the home-content groups as a vertical stack of GroupHomeContentView rows and forwards each
 * row tap to the presenter. onCreate reads a boolean edit-mode extra, binds the layout, sets the
 * toolbar title and then creates ContentHomePresenterImpl. That constructor immediately calls back
 * into clearContent and addGroup, so binding must happen before the presenter is built. Progress
 * display, error handling and dialogs come from BaseActivity methods.
 */
package com.valtevel.woworker.ui.settings.content_home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.customviews.home_content.GroupHomeContentView;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import runtime.text.strings.StringDecoder;

public class ContentHomeActivity extends BaseActivity implements ContentHomeView {

    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    private ContentHomePresenterImpl presenter;

    private boolean isEditMode;

    /**
     * Picks the toolbar style from isEditMode: a title coloured with WorkerUtils.primaryColor in
     * edit mode, a plain title otherwise. Nothing is set when there is no support action bar.
     */
    private void showHomeMessage() {
        if (getSupportActionBar() != null) {
            if (isEditMode) {
                setToolbarTitleColor(LanguageManager.getString(StringDecoder.decode(-6526451998247642710L)), WorkerUtils.primaryColor);
            } else {
                setToolbarTitle2(LanguageManager.getString(StringDecoder.decode(-6526452054082217558L)));
            }
        }
    }

    @Override
    public void clearContent() {
        layoutContent.removeAllViews();
    }

    @Override
    public void errorService(HappyException happyException) {
        handleException(happyException);
    }

    @Override
    public void addGroup(GroupContentHome group) {
        // Each tap reports the row's group and its current visibility flag, which the presenter
        // hands to the model to save.
        GroupHomeContentView groupHomeContentView = new GroupHomeContentView(getContext(), group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupHomeContentView view = (GroupHomeContentView) v;
                presenter.onGroupSelected(view.getGroup(), view.isGroupVisible());
            }
        });
        layoutContent.addView(groupHomeContentView);
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public Context getContext() {
        // The application context, not the activity, is what the model receives through the
        // presenter.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return ContentHomeActivity.this;
    }

    @Override
    public void showLoading(String s) {
        setProgressMessage(s);
        showProgress();
    }

    @Override
    public void showMessage(String tittle, String message) {
        // Neither dismissing progress nor showing the dialog happens once the activity is
        // finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            dismissProgress();
            DialogHelper.showMessageDialog(this, tittle, message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_home);

        // Edit mode defaults to false when the intent lacks the extra.
        isEditMode = getIntent().getBooleanExtra(StringDecoder.decode(-6526451929528165974L), false);

        ButterKnife.bind(this);

        // Runs after binding, so the title is set before the presenter starts loading.
        showHomeMessage();

        // The constructor loads cached content and renders it right away, so layoutContent must
        // already be bound here.
        presenter = new ContentHomePresenterImpl(this);
    }
}
