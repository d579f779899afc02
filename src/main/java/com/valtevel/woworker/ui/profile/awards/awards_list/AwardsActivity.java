package com.valtevel.woworker.ui.profile.awards.awards_list;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Awards a user received (extras "profile_id"; "params" = user id when opened from a direct-award
 * push; "element_id" = award to open for the logged-in user). The owner, with the catalog enabled,
 * can go on to the product catalog.
 */
public class AwardsActivity extends BaseActivity implements AwardsListView {

    private TextView messageView;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private ButtonView catalogButton;

    private AwardsListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awards);
        messageView = findViewById(R.id.message);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
        emptyImage = findViewById(R.id.empty_image);
        emptyText = findViewById(R.id.empty_text);
        catalogButton = findViewById(R.id.catalog_button);

        setupActionBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        catalogButton.setText(LanguageManager.getString("AWARDS_CATALOG"));
        catalogButton.setColorButton(getResources().getColor(R.color.profile_awards_1));
        catalogButton.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AwardsActivity.this, TabsCatalogActivity.class));
            }
        });
        catalogButton.setVisibility(View.GONE);

        presenter = new AwardsListPresenter(this, getIntent());
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + LanguageManager.getString("AWARDS") + "</font>"));

        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.profile_awards_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    @Override
    public void setSelectable(boolean selectable) {
        catalogButton.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (recyclerView.getAdapter() instanceof AwardsAdapter) {
            ((AwardsAdapter) recyclerView.getAdapter()).setSelectable(selectable);
        }
    }

    @Override
    public void setAdapter(AwardsAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEmptyState(boolean visible, String message, Coin coin) {
        if (visible) {
            emptyText.setText(!TextUtils.isEmpty(message) ? message : LanguageManager.getString("AWARDS_EMPTY_MESSAGE"));
            if (coin != null && !TextUtils.isEmpty(coin.getCoinIcon())) {
                GlideUtils.forFragmentActivity(this)
                        .load(coin.getCoinIcon())
                        .into(emptyImage);
            }
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openAward(Award award, Coin coin, boolean hideConfirmButton) {
        DialogHelper.showAwardDialog(this, award, coin,
                getResources().getColor(R.color.profile_awards_1), hideConfirmButton);
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    // Back to the screen's initial state (no list, no message) before another user's awards load
    @Override
    public void resetState() {
        recyclerView.setAdapter(null);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        messageView.setText("");
        messageView.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String errorMessage) {
        if (isActivityAlive()) {
            DialogHelper.showMessageDialog(this, title, errorMessage);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
