/*
 * Hosts the group settings screen: it reads a CompanyArea from the launching intent and places a
 * SettingsGroupFragment built from it in the generic container. It also gives the action bar a
 * back arrow tinted in the app's primary color. When onAreaSelected reports a changed area, the
 * activity keeps it and sets it as the OK result for the screen that started it.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.personal_groups.AreaSelectionListener;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import decoder.StringDecryptor;

public class SettingsGroupActivity extends BaseActivity implements AreaSelectionListener {
    /**
     * Starts as the area from the launching intent and is replaced by whatever onAreaSelected last
     * received.
     */
    private CompanyArea companyArea;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = LanguageManager.getString(StringDecryptor.decrypt(-6526456361934415446L));
            actionBar.setTitle(title);
            // SRC_ATOP tinting paints the primary color over the icon's pixels while keeping its
            // shape.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
            drawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_container);
        setupActionBar();
        companyArea = (CompanyArea)getIntent().getSerializableExtra(StringDecryptor.decrypt(-6526456340459578966L));
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the one already added and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // The fragment gets the intent's area and no category callback.
            SettingsGroupFragment fragment = SettingsGroupFragment.newInstance(companyArea, null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Re-applies the tinted back arrow each time the screen returns, so the arrow follows
            // the current WorkerUtils.primaryColor.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_action_back);
            drawable.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public void onAreaSelected(CompanyArea area) {
        companyArea = area;
        // the wall that opened the settings takes the group as it now is (its name, icon ...)
        setResult(RESULT_OK, new Intent().putExtra("group", area));
    }
}
