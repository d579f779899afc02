/*
 * Hosts the gallery picker. It reads the selection limits and media flags from the launching
 * intent, counts one tab per enabled media type, and builds a toolbar, a tab layout and a view
 * pager backed by GalleryPagerAdapter. Tabs and pager are linked both ways: swiping a page moves
 * the tab indicator, and tapping a tab moves the pager. The hosted fragments call tintBackIcon,
 * then set this activity's result and finish it.
 */
package com.valtevel.woworker.customviews.attach.gallery;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import encoded.strings.runtime.StringDecryptor;

public class GalleryPickerActivity extends BaseActivity {

  private int minSelection;
  private int maxSelection;
  private boolean showVideos;

  private boolean showImages = false;
  private int tabCount = 0;

  /**
   * Recolours the back arrow with the primary colour, replacing the white arrow set in onCreate.
   * It does nothing when there is no action bar.
   */
  public void tintBackIcon() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
      back.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
      actionBar.setHomeAsUpIndicator(back);
    }
  }

  @Override
  public void onBackPressed() {
    // The tint is applied after the default back handling has run.
    super.onBackPressed();
    tintBackIcon();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gallery_picker_view);

    // Missing extras fall back to 0 and false. With both flags false, tabCount stays 0 and the
    // pager gets no pages.
    minSelection = getIntent().getIntExtra(StringDecryptor.decrypt(-6526422500412253782L), 0);
    maxSelection = getIntent().getIntExtra(StringDecryptor.decrypt(-6526422547656894038L), 0);
    showVideos = getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526422594901534294L), false);
    showImages = getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526422646441141846L), false);

    // tabCount ends up 0, 1 or 2 and becomes the pager's page count.
    if (showVideos) tabCount++;
    if (showImages) tabCount++;

    setStatusBarColor(WorkerUtils.primaryColor);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    toolbar.setTitleTextColor(Color.WHITE);

    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(
              LanguageManager.getString(StringDecryptor.decrypt(-6526422697980749398L)));
      actionBar.setBackgroundDrawable(new ColorDrawable(WorkerUtils.primaryColor));
      Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
      back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
      actionBar.setHomeAsUpIndicator(back);
      actionBar.setDefaultDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setElevation(1.0F);
    }

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

    // Two tabs are added whatever the flags say, so the tab count can exceed the page count. The
    // one-tab case is dealt with by hiding the layout below.
    TabLayout.Tab tab1 = tabLayout.newTab();
    tab1.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526422732340487766L)));
    tabLayout.addTab(tab1);

    TabLayout.Tab tab2 = tabLayout.newTab();
    tab2.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526422762405258838L)));
    tabLayout.addTab(tab2);

    tabLayout.setSelectedTabIndicatorColor(WorkerUtils.primaryColor);
    // Unselected tab text uses a parsed colour string, and selected text uses the primary colour.
    tabLayout.setTabTextColors(Color.parseColor(StringDecryptor.decrypt(-6526422792470029910L)), WorkerUtils.primaryColor);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

    // With a single tab there is nothing to switch between
    if (tabCount == 1) tabLayout.setVisibility(View.GONE);

    final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
    GalleryPagerAdapter adapter =
        new GalleryPagerAdapter(getSupportFragmentManager(), tabCount, minSelection, maxSelection,
            showVideos, showImages);

    viewPager.setAdapter(adapter);
    // The page-change listener keeps the tab indicator on the current page. The tab listener below
    // handles the opposite direction.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabReselected(TabLayout.Tab tab) {

      }

      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map directly to page indexes of GalleryPagerAdapter.
        viewPager.setCurrentItem(tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }
    });
  }
}
