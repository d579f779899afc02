/*
 * Lists multimedia items in a RecyclerView and serves as the view for MultimediaListPresenter. The
 * presenter is created only after binding, because its constructor may already render cached items
 * into recyclerView. Each onResume calls load, which sets the toolbar title through showFeedback,
 * while loading and errors map onto BaseActivity helpers and DialogHelper.
 */
package com.valtevel.woworker.ui.multimedia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

public class MultimediaActivity extends BaseActivity implements MultimediaListView {
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private MultimediaView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multimedia);
        ButterKnife.bind(this);
        presenter = new MultimediaListPresenter(this, getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.load();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showFeedback(int type, String data) {
        // Type 0, the area-less list, gets the title in the primary color; any other type uses
        // setToolbarTitle2.
        if (type == 0) {
            setToolbarTitleColor(data, WorkerUtils.primaryColor);
        } else {
            setToolbarTitle2(data);
        }
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void errorService(HappyException socketServices) {
        handleException(socketServices);
    }

    @Override
    public void showMessage(String message, String desc) {
        DialogHelper.showMessageDialog(this, message, desc);
    }

    @Override
    public Context getContext() {
        // Returns the application context; code that needs the activity calls getActivity.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
