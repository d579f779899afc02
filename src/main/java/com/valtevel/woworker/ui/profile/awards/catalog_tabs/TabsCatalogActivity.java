/*
 * Shows the awards catalog as tabs, each loading a catalog fragment into the content frame. In
 * onCreate the views are bound, then the presenter adds the tabs unselected and calls setupTabs.
 * setupTabs registers the selection listener and then selects index 0, so the first fragment
 * arrives through that listener. Every selection copies the tab's int tag into selectedTabId and
 * replaces the fragment with a new one. setCoinData stores coin details and invalidates the menu,
 * and onPrepareOptionsMenu then renders them in the coin action view.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.ui.profile.awards.catalog_tabs.catalog.ListCatalogFragment;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import java.text.NumberFormat;
import java.util.Locale;

import text.crypto.decoder.StringDecryptor;

public class TabsCatalogActivity extends BaseActivity
        implements CatalogTabsView {

  @BindView(R.id.tabs)
  TabLayout tabLayout;

  @BindView(R.id.contentWall)
  FrameLayout contentWall;

  @BindView(R.id.empty_view)
  LinearLayout emptyView;

  /**
   * Int tag of the last selected tab, passed to the fragment's factory.
   */
  private int selectedTabId;
  private ListCatalogFragment catalogFragment;

  private Coin coin;
  /**
   * Shown in the coin menu item; a value of 0 also makes that item open an info dialog.
   */
  private int coinAmount = 0;

  private void setupToolbar() {
    Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
    getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // The title is HTML built from two constants around a localized string and rendered through
    // Html.fromHtml.
    getSupportActionBar().setTitle(Html.fromHtml(StringDecryptor
            .decrypt(-6526494359510083158L) +
            LanguageManager.getString(
            StringDecryptor
            .decrypt(-6526494458294330966L)) +
            StringDecryptor
            .decrypt(-6526494522718840406L)));
    back.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    getSupportActionBar().setHomeAsUpIndicator(back);
    // Alpha channel is dropped before formatting the color
    String color = String.format(StringDecryptor
                    .decrypt(-6526494557078578774L),
            ContextCompat.getColor(this,
                    R.color.profile_awards_1) &
                    0xffffff);
    // For example, a resource color of 0xFF3366CC is masked to 0x3366CC before formatting, and the
    // parsed result becomes the action bar background; the status bar gets the unmasked resource
    // color.
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
    setStatusBarColor(
            getResources().getColor(R.color.profile_awards_1));
  }

  private void showCatalogFragment() {

    // A new fragment is created for every selection and given this activity before any
    // transaction.
    catalogFragment =
            ListCatalogFragment
                    .newInstance(selectedTabId);
    catalogFragment.setActivity(this);
    // When the activity is not alive, the fragment is built but never attached.
    if (isActivityAlive()) {
      FragmentTransaction transaction =
              getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.contentWall,
              catalogFragment);
      // commit throws IllegalStateException once the activity's state has been saved; the
      // exception is only printed, so that tab change shows no new fragment.
      try {
        transaction.commit();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  private void selectFirstTab() {
    TabLayout.Tab tab = tabLayout.getTabAt(1);
    tab.select();
  }

  @Override
  public void addTab(int position, String title, int id) {

    TabLayout.Tab tab = tabLayout.newTab();
    tab.setTag(id);
    tab.setText(title);
    // Added unselected, so no selection event fires while the presenter builds tabs before
    // setupTabs registers its listener.
    tabLayout.addTab(tab, position, false);
  }

  @Override
  public void finishLoading() {
    dismissProgress();
  }

  @Override
  public Context getContext() {
    // Returns the application context, so the presenter and the database helper receive that
    // rather than the activity.
    return getApplicationContext();
  }

  @Override
  public void showLoading(String message) {

    setProgressMessage(message);
    showProgress();
  }

  public void setCoinData(Coin coin, int totalAwards) {
    this.coin = coin;
    this.coinAmount = totalAwards;
    // Makes onPrepareOptionsMenu run again so the coin item shows these values.
    invalidateOptionsMenu();
  }

  @Override
  public void showMessage(String title, String message) {

    // Skips the dialog once the activity is finishing or destroyed, when its window can no longer
    // host one.
    if (!isFinishing() && !isDestroyed()) {

      DialogHelper.showMessageDialog(this,
              title, message);
    }
  }

  @Override
  protected void onActivityResult(int requestCode,
                                  int resultCode, Intent data) {
    super.onActivityResult(requestCode,
            resultCode, data);
    // Only request 434 with result code 148 selects the tab at index 1; every other result is
    // ignored.
    if (requestCode ==
            434) {
      if (resultCode ==
              148) {
        selectFirstTab();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_notifications);
    ButterKnife.bind(this);

    // The presenter adds tabs inside its constructor, so the views must already be bound; no
    // reference to it is kept.
    new CatalogTabsPresenter(this);
    setupToolbar();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater()
            .inflate(R.menu.menu_coin, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    boolean result = super.onPrepareOptionsMenu(menu);

    // The coin views come from the menu item's action view; until a coin is set they are left as
    // inflated.
    MenuItem item = menu.findItem(R.id.menu_coin);
    LinearLayout layout = (LinearLayout) item.getActionView()
            .findViewById(R.id.layout_coin);
    ImageView imgCoin = (ImageView) item.getActionView()
            .findViewById(R.id.coin_image);
    TextView coinValue = (TextView) item.getActionView()
            .findViewById(R.id.coin_value);

    if (coin != null) {
      GlideUtils.forFragmentActivity(this)

              .load(coin.getCoinIcon())
              .into(imgCoin);

      // Formatted with the default locale, for example 12345 shows as 12,345 in an English locale.
      coinValue.setText(String.valueOf(
              NumberFormat.getNumberInstance(
                      Locale.getDefault()).
                      format(coinAmount)));

      // Only a zero amount gets the info dialog; any other amount clears the listener, so one set
      // during an earlier zero amount stops firing.
      if (coinAmount == 0) {

        layout.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    String title = LanguageManager
                            .getString(
                                    StringDecryptor
                                    .decrypt(-6526495665180141142L));
                    title = WorkerUtils
                            .replaceOrDefault(title,
                                    coin.getCoinNamePlural());

                    String message;
                    // Falls back to the substituted title when the coin's info text is empty or
                    // null.
                    if (!TextUtils.isEmpty(coin.getCoinInfoText())) {
                      message = coin.getCoinInfoText();
                    } else {
                      message = title;
                    }
                    String button = LanguageManager
                            .getString(StringDecryptor
                                    .decrypt(-6526495729604650582L));
                    button = WorkerUtils
                            .replaceOrDefault(button,
                                    coin.getCoinNamePlural());

                    // The dialog gets the substituted second text, the message, the coin icon, a
                    // third localized text, the award color and null as the last argument.
                    DialogHelper
                            .showImageDialog(TabsCatalogActivity.this,
                                    button,
                                    message,
                                    coin.getCoinIcon(),
                                    LanguageManager.getString(
                                            StringDecryptor
                                            .decrypt(-6526495802619094614L)),
                                    getResources()
                                            .getColor(R.color.profile_awards_1),
                                    null);
                  }
                });
      } else {
        layout.setOnClickListener(null);
      }
    }

    return result;
  }

  @Override
  public void setupTabs() {
    tabLayout.setSelectedTabIndicatorColor(
            getResources().getColor(R.color.profile_awards_1)
    );
    tabLayout.setTabTextColors(
            Color.parseColor(StringDecryptor
                    .decrypt(-6526494582848382550L)),
            getResources()
                    .getColor(R.color.profile_awards_1)
    );
    // Registered before the select call below, so selecting index 0 loads the first fragment;
    // reselecting or unselecting a tab does nothing.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Tags are the ints given to addTab; unboxing a missing tag would throw
        // NullPointerException.
        Integer val = (Integer) tab.getTag();
        selectedTabId = val;
        showCatalogFragment();
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }
    });

    TabLayout.Tab tab = tabLayout.getTabAt(0);
    tab.select();
  }

  @Override
  public Activity getActivity() {
    return this;
  }
}
