/*
 * Builds a three-tab working-hours detail screen and keeps its pages in step with the latest
 * loaded data. The constructor creates a WorkingHoursDetailModel that calls back into this object,
 * asks it to load the current session's working hours, and adds three tab headers to the hosting
 * fragment. When onWorkingHoursLoaded2 receives non-null data, it stores the data, records a
 * preference flag and saves the config through the model. The first such load builds the pager
 * with three WorkingHoursDetailFragment pages, and later loads push the new data into the existing
 * pages. Loading and error calls are forwarded to the tabs fragment.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.WorkingHoursDetailFragment;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import security.strings.decoder.StringDecryptor;

public class WorkingHoursDetailTabsPresenter implements WorkingHoursDetailView, WorkingHoursDetailPresenter {

    /**
     * Tabs fragment that owns the tab headers and the pager, and that shows loading and errors for
     * this presenter.
     */
    private final WorkingHoursDetailTabsFragment view;
    /**
     * Despite its name, this holds the model; setView makes it report results back to this object.
     */
    private final WorkingHoursDetailModel presenter;
    /**
     * Latest working hours; it stays null until setWorkingHours or a non-null
     * onWorkingHoursLoaded2 sets it, and it is shared by reference with every page.
     */
    private WorkingHoursInfo data;
    /**
     * Stays null until setupTabs succeeds; whether it is null decides whether a load builds the
     * pages or only refreshes them.
     */
    private WorkingHoursPagerAdapter tabsAdapter;
    private WorkingHoursView parent;

    /**
     * setView runs before loadWorkingHours so the model has a listener when the result arrives.
     * Only tab 0 is passed true, so the first tab starts selected.
     */
    public WorkingHoursDetailTabsPresenter(WorkingHoursDetailTabsFragment view, WorkingHoursView parent) {
        this.view = view;
        this.parent = parent;
        presenter = new WorkingHoursDetailModel(view.getContext());
        presenter.setView(this);
        presenter.loadWorkingHours(presenter.getCurrentWorkingHours().getSessionId());

        view.addTab(0, LanguageManager.getString(StringDecryptor.decrypt(-6526511462069855830L)), true);
        view.addTab(1, LanguageManager.getString(StringDecryptor.decrypt(-6526511479249725014L)), false);
        view.addTab(2, LanguageManager.getString(StringDecryptor.decrypt(-6526511505019528790L)), false);
    }

    /**
     * The pager needs the child fragment manager, so nothing is built while the fragment is
     * detached. tabsAdapter then stays null, and the next successful load tries again.
     */
    private void setupTabs() {
        if (view.isAdded()) {

            tabsAdapter = new WorkingHoursPagerAdapter(view.getChildFragmentManager());
            // Each page receives a title, its type constant (0, 1 or 2), a load-more flag that is
            // true only for the first page, the shared data, the parent and this presenter as its
            // callback.
            tabsAdapter.addFragment(WorkingHoursDetailFragment.newInstance(LanguageManager.getString(StringDecryptor.decrypt(-6526511535084299862L)), WorkingHoursDetailFragment.TYPE_FIRST, true, this.data, this.parent, this),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526511552264169046L)));
            tabsAdapter.addFragment(WorkingHoursDetailFragment.newInstance(LanguageManager.getString(StringDecryptor.decrypt(-6526511569444038230L)), WorkingHoursDetailFragment.TYPE_SECOND, false, this.data, this.parent, this),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526511595213842006L)));
            tabsAdapter.addFragment(WorkingHoursDetailFragment.newInstance(LanguageManager.getString(StringDecryptor.decrypt(-6526511620983645782L)), WorkingHoursDetailFragment.TYPE_THIRD, false, this.data, this.parent, this),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526511651048416854L)));
            // The adapter is handed to the view only after all three pages are in it.
            view.setPagerAdapter(tabsAdapter);
        }
    }

    @Override
    public void setWorkingHours(WorkingHoursInfo workingHours) {
        this.data = workingHours;
    }

    @Override
    public void loadWorkingHours() {
        if (tabsAdapter != null) {
            data.setWorkingHoursConfig(presenter.getWorkingHoursConfig());
            for (Fragment fragment : tabsAdapter.getFragments()) {
                ((WorkingHoursDetailFragment) fragment).updateData(data);
            }
        }
    }

    @Override
    public void onWorkingHoursLoaded2(WorkingHoursInfo workingHours) {
        // A null result is ignored, so the previous data and pages stay as they were.
        if (workingHours != null) {
            data = workingHours;

            // An introduction value of exactly 1 stores true, and any other value stores false.
            // The two branches write under different preference key constants.
            if (workingHours.getIntroduction() == 1) {
                SharedPrefs.putBooleanValue(view.getActivity(), StringDecryptor.decrypt(-6526511681113187926L), true);
            } else {
                SharedPrefs.putBooleanValue(view.getActivity(), StringDecryptor.decrypt(-6526511801372272214L), false);
            }

            workingHours.getWorkingHoursConfig();
            // Persists the config that came with the new data through the model.
            presenter.saveWorkingHoursConfig( workingHours.getWorkingHoursConfig());

            // The first successful load builds the tabs. Each later load updates every page and
            // then tells the adapter that its data set changed.
            if (tabsAdapter == null) {
                setupTabs();
            } else {
                for (Fragment fragment : tabsAdapter.getFragments()) {
                    ((WorkingHoursDetailFragment) fragment).updateData(data);
                }
                tabsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean msgError) {
        view.showLoading(message);
    }
}
