/*
 * Shows working-hours pages in a ViewPager under a TabLayout, with a settings action in the
 * options menu. onCreateView binds the views with ButterKnife, reads the openSettings flag from
 * the arguments and creates WorkingHoursDetailTabsPresenter with this fragment and the activity
 * listener. The presenter reloads data on every onResume. Tabs and pages are kept in step both
 * ways: a tab's tag holds its page index, and a page change selects the matching tab.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.ui.working_hours.wh_settings.WorkingHoursSettingsActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;

public class WorkingHoursDetailTabsFragment extends BaseFragment implements LoadingView
{

    /**
     * Filled by WorkingHoursDetailTabsFragment_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private WorkingHoursDetailTabsPresenter presenter;
    private WorkingHoursView activityListener;
    /**
     * Read from the arguments; when true, the fragment configures the host activity's toolbar.
     */
    private boolean openSettings;
    /**
     * Stays null until onCreateOptionsMenu runs, which onOptionsItemSelected checks.
     */
    MenuItem settingsMenuItem;

    private void selectTab(int position)
    {
        // The position comes from a tab's tag, so it is a page index rather than a tab index.
        viewPager.setCurrentItem(position);
    }

    public static WorkingHoursDetailTabsFragment newInstance(boolean openSettings, WorkingHoursView activityListener)
    {
        WorkingHoursDetailTabsFragment fragment = new WorkingHoursDetailTabsFragment();
        Bundle args = new Bundle();
        // Only the flag goes into the arguments bundle; the listener is set directly on the
        // instance.
        args.putBoolean(g.b.a.a_2.a(-6526511109882537558L), openSettings);
        fragment.setActivityListener(activityListener);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateActivityTitle()
    {
        // Exact class-name comparison, so a subclass of the activity would not match.
        if (getActivity() != null && WorkingHoursDetailTabsActivity.class.getName().equals(getActivity().getClass().getName()))
        {
            WorkingHoursDetailTabsActivity activity = (WorkingHoursDetailTabsActivity)getActivity();
            activity.setupToolbar();
        }
    }

    public void addTab(int id, String title, boolean hideTabs)
    {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tab.setTag(id);
        // The boolean is TabLayout's setSelected flag, so true selects the new tab. The id stored
        // as the tag must equal the page position, since selectTab uses it as such.
        tabLayout.addTab(tab, hideTabs);
    }

    public void setActivityListener(WorkingHoursView activityListener)
    {
        this.activityListener = activityListener;
    }

    public void setPagerAdapter(WorkingHoursPagerAdapter adapter)
    {
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                int mainTabSelectedPosition = tabLayout.getSelectedTabPosition();
                // Selecting only when the positions differ stops the tab and page listeners from
                // re-triggering each other.
                if (position != tabLayout.getSelectedTabPosition())
                {
                    tabLayout.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
                // Not implemented
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
                // Not implemented
            }
        });

        // Each new adapter starts on the first page.
        viewPager.setCurrentItem(0);
    }

    public void errorService(HappyException e)
    {
        if (getActivity() != null)
        {
            ((BaseActivity)getActivity()).handleException(e);
        }
    }

    @Override
    public void finishLoading()
    {
        dismissProgress();
    }

    @Override
    public void showLoading(String message)
    {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String message)
    {
        // No dialog is shown on an activity that is finishing or destroyed.
        if (!getActivity().isFinishing() && !getActivity().isDestroyed())
        {
            DialogHelper.showMessageDialog((BaseActivity) getActivity(), title, message);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Item id 1 is what onOptionsItemSelected matches against, through settingsMenuItem.
        settingsMenuItem = menu.add(0, 1, 1, LanguageManager.getString(g.b.a.a_2.a(-6526511290271163990L)));
        SpannableString ss = new SpannableString(LanguageManager.getString(g.b.a.a_2.a(-6526511376170509910L)));
        // The span colours the whole title with the primary colour, and the icon is tinted the
        // same way.
        ss.setSpan(new ForegroundColorSpan(WorkerUtils.primaryColor), 0, ss.length(), 0);
        settingsMenuItem.setIcon(R.drawable.menu_icon_settings);
        settingsMenuItem.getIcon().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        settingsMenuItem.setTitle(ss);
        settingsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.working_hours_detail, null);
        ButterKnife.bind(this, view);

        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true);
        openSettings = getArguments().getBoolean(g.b.a.a_2.a(-6526511182896981590L));

        // Created after binding and after the listener was set by newInstance.
        presenter = new WorkingHoursDetailTabsPresenter(this, activityListener);
        if (openSettings)
        {
            updateActivityTitle();
        }

        // Selects the first tab, so tabs must already exist at this point.
        tabLayout.getTabAt(0).select();

        tabLayout.setSelectedTabIndicatorColor(WorkerUtils.primaryColor);
        // Unselected tab text uses the parsed colour, selected text uses the primary colour.
        tabLayout.setTabTextColors(Color.parseColor(g.b.a.a_2.a(-6526511255911425622L)), WorkerUtils.primaryColor);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                // Not implemented
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // The tag was set as an Integer in addTab, so the cast unboxes it to the page
                // index.
                selectTab((int) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                // Not implemented
            }
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (settingsMenuItem != null && item.getItemId() == settingsMenuItem.getItemId())
        {
            Intent settingsIntent = new Intent(getActivity(), WorkingHoursSettingsActivity.class);
            // Settings opens as a normal activity; on return onResume reloads the data.
            getActivity().startActivity(settingsIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, including the first one and any return from another screen.
        presenter.loadWorkingHours();
    }
}
