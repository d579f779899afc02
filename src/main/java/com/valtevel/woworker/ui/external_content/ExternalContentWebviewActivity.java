package com.valtevel.woworker.ui.external_content;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.utils.WorkerUtils;

/**
 * Shows a web page inside the app with {@link ExternalContentWebviewFragment}: the login help, a
 * link of the menu (an {@link ExternalContent}), a link that is not an app link, or the external
 * content a notification points at.
 */
public class ExternalContentWebviewActivity extends BaseActivity {

    // The address to open (login help, links)
    public static final String EXTRA_URL = "web_url";
    // An external content of the company (menu links)
    public static final String EXTRA_EXTERNAL_CONTENT = "external_content";
    // Id of the external content a notification points at (PushHandler)
    public static final String EXTRA_ELEMENT_ID = "element_id";

    private ExternalContentWebviewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = "";
        ExternalContent content = (ExternalContent) getIntent().getSerializableExtra(EXTRA_EXTERNAL_CONTENT);
        if (content == null && session != null && getIntent().hasExtra(EXTRA_ELEMENT_ID) && session.hasExternalContent()) {
            String id = getIntent().getStringExtra(EXTRA_ELEMENT_ID);
            for (ExternalContent item : session.getCompany().getExternalContent()) {
                if (String.valueOf(item.getId()).equals(id)) {
                    content = item;
                }
            }
        }

        if (content != null) {
            title = content.getName();
            fragment = ExternalContentWebviewFragment.newInstanceWithOptions(content.getId(), content.getUrl(),
                    content.getFullscreenPosition(), content.isAllowRotation(), content.isOpenInBrowser());
        } else {
            String url = getIntent().getStringExtra(EXTRA_URL);
            if (TextUtils.isEmpty(url)) {
                finish();
                return;
            }
            fragment = ExternalContentWebviewFragment.newInstanceWithOptions(-1, url, 0, false, false);
        }

        setupToolbar(title);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ExternalContentWebviewFragment) {
            fragment = (ExternalContentWebviewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    private void setupToolbar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int color = WorkerUtils.primaryColor != 0 ? WorkerUtils.primaryColor : getResources().getColor(R.color.colorAccent);
            actionBar.setTitle(title);
            Drawable back = getResources().getDrawable(R.drawable.ic_action_back);
            back.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(back);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.canGoBack()) {
            fragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
