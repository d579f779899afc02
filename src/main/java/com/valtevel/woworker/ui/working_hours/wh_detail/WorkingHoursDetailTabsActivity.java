/*
 * Activity that hosts WorkingHoursDetailTabsFragment in a generic container and passes itself as
 * the fragment's WorkingHoursView listener. It keeps the latest WorkingHoursInfo reported through
 * onWorkingHoursLoaded. When the user leaves through the back button or the toolbar up arrow, it
 * returns that object to the caller as a result extra with RESULT_OK. The fragment calls
 * setupToolbar because it is created with the openSettings flag set.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;

public class WorkingHoursDetailTabsActivity extends BaseActivity implements WorkingHoursView
{

    /**
     * Null until onWorkingHoursLoaded first runs, in which case the result extra carries null.
     */
    private WorkingHoursInfo workingHours;

    @Override
    public void onDismiss()
    {
        // Not implemented
    }

    @Override
    public void onWorkingHoursLoaded(WorkingHoursInfo workingHoursInfo)
    {
        workingHours = workingHoursInfo;
    }

    public void setupToolbar()
    {
        // Assumes the theme provides a support action bar; getSupportActionBar would otherwise
        // give null.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(LanguageManager.getString(g.b.a.a_2.a(-6526506999598835286L)));

        Drawable arrow = getResources().getDrawable(R.drawable.ic_action_back);
        // The back arrow is tinted with the app's primary colour, and elevation 0 removes the
        // bar's shadow.
        arrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(arrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0.0F);
    }

    @Override
    public void onBackPressed()
    {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(g.b.a.a_2.a(-6526507076908246614L), workingHours);
        // The result is always RESULT_OK; the caller tells outcomes apart only by the extra.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_container);
        // Passing true makes the fragment call setupToolbar on this activity during its
        // onCreateView.
        WorkingHoursDetailTabsFragment fragment = WorkingHoursDetailTabsFragment.newInstance(true, this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Up navigation goes through onBackPressed so the same result is set as for the
                // back button.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
