/*
 * Shows three survey tabs, for pending, answered and unanswered, and swaps a
 * MySurveyContentFragment into the content container for the selected tab, passing the tab tag as
 * its mode. onCreateView binds views, creates the database helper through MySurveysInitializer,
 * and styles the tabs. It then adds the tabs unselected and selects the first, which triggers the
 * first content load.
 */
package com.valtevel.woworker.ui.survey.my_surveys;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.ui.survey.my_surveys.content.MySurveyContentFragment;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

public class MySurveysFragment extends BaseFragment implements MySurveysView {

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    public static BaseFragment newInstance() {
        BaseFragment fragment = new MySurveysFragment();
        return fragment;
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }


    @Override
    public void showMessage(String title, String message) {
        BaseActivity activity = (BaseActivity)getActivity();
        DialogHelper.showMessageDialog(activity, title, message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_surveys, null);
        ButterKnife.bind(this, rootView);
        // Built only for its side effect of creating the database helper.
        new MySurveysInitializer(this);

        tabLayout.setSelectedTabIndicatorColor(WorkerUtils.primaryColor);
        // Unselected tabs use grey text and the selected tab uses the primary color.
        tabLayout.setTabTextColors(Color.parseColor("#969696"), WorkerUtils.primaryColor);

        // Only selection loads content, so tapping the current tab again does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Integer boxed from the int given to addTab.
                Integer position = (Integer)tab.getTag();
                showContent(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // Type and position are equal for each tab, so a tab's tag matches its index.
        addTab(0, LanguageManager.getString("SURVEYS_PENDING").toUpperCase(), 0);
        addTab(1, LanguageManager.getString("SURVEYS_ANSWERED").toUpperCase(), 1);
        addTab(2, LanguageManager.getString("SURVEYS_UNANSWERED").toUpperCase(), 2);

        // No tab is selected before this because addTab passes false, so this call fires
        // onTabSelected and loads the first list.
        tabLayout.getTabAt(0).select();

        return rootView;
    }

    private void addTab(int type, String name, int position) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setTag(type);
        tab.setText(name);
        tabLayout.addTab(tab, position, false);
    }

    /**
     * Skipped when the fragment is not attached. It commits normally when resumed and allows state
     * loss otherwise, and an IllegalStateException is only printed.
     */
    private void showContent(Integer mode) {
        BaseFragment fragment = MySurveyContentFragment.newInstance(mode);
        if (isAdded()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentFragment, fragment);
            try {
                if (resumed){
                    Log.d("AppLog", "Fragment running 1 " + resumed);
                    transaction.commit();
                } else {
                    Log.d("AppLog", "Fragment running 2");
                    transaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
