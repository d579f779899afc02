package com.valtevel.woworker.ui.reports.list_tickets;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.reports.list_tickets.list.ListTicketsFragment;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;

/**
 * Tickets of a category (extra "type_ticket"): a tab with the user's own requests (mode 1001)
 * when the user may create them and a tab with the tickets to manage (mode 1002) when the user
 * manages the category. Managed tickets can be selected for common actions.
 */
public class TabsTicketsActivity extends BaseActivity {

    private static final int MODE_REQUESTS = 1001;
    private static final int MODE_MANAGED = 1002;

    private TabLayout tabLayout;

    private TypeTicket typeTicket;
    private ListTicketsFragment currentFragment;
    private boolean selectionMode = false;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_tickets);
        tabLayout = findViewById(R.id.tabs);

        typeTicket = (TypeTicket) getIntent().getSerializableExtra("type_ticket");
        title = typeTicket != null ? typeTicket.getName() : LanguageManager.getString("TICKETS_REQUESTS");
        setupActionBar();
        setTitleText(title);
        setupTabs();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);

        int color = ContextCompat.getColor(this, R.color.profile_incidences_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    private boolean canCreate() {
        return typeTicket == null || typeTicket.getCanCreate() == 1 || typeTicket.getCategoryCanCreate() == 1;
    }

    private boolean canManage() {
        return typeTicket != null && (typeTicket.getCanManage() == 1 || typeTicket.getCategoryCanManage() == 1);
    }

    private void setupTabs() {
        int color = getResources().getColor(R.color.profile_incidences_1);
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(Color.parseColor("#9E9E9E"), color);

        if (canCreate() || !canManage()) {
            tabLayout.addTab(tabLayout.newTab().setText(LanguageManager.getString("MY_REQUESTS")).setTag(MODE_REQUESTS), false);
        }
        if (canManage()) {
            tabLayout.addTab(tabLayout.newTab().setText(LanguageManager.getString("MANAGED_REQUESTS")).setTag(MODE_MANAGED), false);
        }
        tabLayout.setVisibility(tabLayout.getTabCount() > 1 ? View.VISIBLE : View.GONE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.getTabAt(0).select();
    }

    private void showTab(int mode) {
        currentFragment = ListTicketsFragment.newInstance(mode, typeTicket, new ArrayList<GenericFieldAnswer>());
        if (isActivityAlive()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentWall, currentFragment);
            transaction.commit();
        }
        invalidateOptionsMenu();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    // While managed tickets are selected the tabs can't be changed
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = ((android.view.ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            if (tabView != null) {
                tabView.setEnabled(!selectionMode);
            }
        }
        invalidateOptionsMenu();
    }

    public void setTitleText(String text) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + TextUtils.htmlEncode(text != null ? text : title) + "</font>"));
        }
    }

    @Override
    public void onBackPressed() {
        if (selectionMode && currentFragment != null) {
            currentFragment.clearSelection();
        } else {
            super.onBackPressed();
        }
    }
}
