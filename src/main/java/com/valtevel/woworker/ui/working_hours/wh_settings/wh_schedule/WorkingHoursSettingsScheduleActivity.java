/*
 * Hosts the weekly schedule screen and acts as the presenter's view. It binds the container
 * layout, then builds the presenter, which fills that container. It shows titles, progress and
 * errors when asked. The options menu's reset item follows the presenter's canEdit, and tapping it
 * asks for confirmation before a reset starts.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import obfuscated.strings.decoder.StringDecryptor;

public class WorkingHoursSettingsScheduleActivity extends BaseActivity implements ScheduleView {

    @BindView(R.id.container)
    LinearLayout container;

    private SchedulePresenter presenter;
    /**
     * Assigned only in onPrepareOptionsMenu, so setMenuTypeVisible relies on the menu having been
     * prepared first.
     */
    private MenuItem menuTypeItem;

    @Override
    public LinearLayout getContainer() {
        return container;
    }

    @Override
    public void setToolbarTitle(String title) {
        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setTitle(title);

            // The back icon is tinted with the primary colour each time a title is set.
            Drawable drawBack = getResources().getDrawable(R.drawable.ic_action_back);
            drawBack.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionbar.setHomeAsUpIndicator(drawBack);
            actionbar.setDefaultDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setElevation(0.0f);
        }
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
        // The model receives this application context for its cache and app data. Dialogs and
        // weekday views use getActivity instead.
        return getApplicationContext();
    }

    @Override
    public void showLoading(String msg) {
        setProgressMessage(msg);
        showProgress();
    }

    @Override
    public void showMessage(String title, String text) {
        // Avoids showing a dialog on an activity that is finishing or already destroyed.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessageDialog(this, title, text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.working_hours_settings_schedule);
        // Binding must come before the presenter is built, because its constructor fills the
        // container straight away.
        ButterKnife.bind(this);
        this.presenter = new SchedulePresenterImpl(this, getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_type) {
            DialogHelper.showTwoButtonDialog(
                    this,
                    LanguageManager.getString(StringDecryptor.decode(-6526512836459390550L)),
                    LanguageManager.getString(StringDecryptor.decode(-6526512961013442134L)),
                    LanguageManager.getString(StringDecryptor.decode(-6526513059797689942L)),
                    LanguageManager.getString(StringDecryptor.decode(-6526513089862461014L)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The reset reply reaches the presenter's onConfigLoaded, which
                            // redraws the days and reapplies canEdit.
                            presenter.onResetClicked();
                        }
                    });

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        this.menuTypeItem = menu.findItem(R.id.menu_type);

        // The tint is reapplied on every menu preparation, and visibility is recomputed from
        // canEdit each time.
        this.menuTypeItem.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        if (presenter.canEdit()) {
            this.menuTypeItem.setVisible(true);
        } else {
            this.menuTypeItem.setVisible(false);
        }

        return result;
    }

    @Override
    public void setMenuTypeVisible(boolean visible) {
        this.menuTypeItem.setVisible(visible);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
