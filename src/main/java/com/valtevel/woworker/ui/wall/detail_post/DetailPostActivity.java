/*
 * Hosts DetailPostFragment in a generic container and builds it from the launching intent, which
 * arrives in one of two shapes: string extras that are parsed, or typed extras with defaults. The
 * action bar title is picked from the comments flag, and back presses and configuration changes go
 * to the video PlayerManager first. Certain child screens make the fragment reload its post when
 * they return. On recreation the fragment already in the container is reused instead of a second
 * one being added.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import guard.strings.decoder.StringDecryptor;
import tcking.github.com.giraffeplayer2.Option;
import tcking.github.com.giraffeplayer2.PlayerManager;

public class DetailPostActivity extends BaseActivity {

    /**
     * Set in onCreate, either found after recreation or newly created; onActivityResult relies on
     * it being non-null.
     */
    DetailPostFragment fragment;
    String title;
    /**
     * True only when onCreate took the string-extras branch; onBackPressed then also calls
     * LifecycleDispatcher.notifyCleared.
     */
    private boolean hasExtra=false;

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // title must already be set, which is why onCreate calls this only after choosing it.
            actionBar.setTitle(title);

            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 107 reloads whatever the result code; request 121 reloads only on RESULT_OK, so
        // a cancelled 121 screen leaves the post as shown.
        if (requestCode == 107) {
            fragment.reloadPost();
        } else if (requestCode == 121) {
            if (resultCode == RESULT_OK) {
                fragment.reloadPost();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the activity is not finished and notifyCleared is
        // not sent.
        if (PlayerManager.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();

        if (hasExtra) {
            LifecycleDispatcher.notifyCleared();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_container);
        // Removes the window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(null);
        PlayerManager.getInstance().getDefaultVideoInfo().addOption(Option.create(1, StringDecryptor.decrypt(-6526567064716469846L), 1L));

        // Defaults used when the extras are absent: type 0 and position -1.
        int type = 0;
        int position = -1;
        String postIdString = StringDecryptor.decrypt(-6526567142025881174L);

        String postType;

        // String-extras shape: type and position arrive as text and are parsed; postIdString keeps
        // its initial value in this branch.
        if (getIntent().hasExtra(StringDecryptor.decrypt(-6526567146320848470L))){
            hasExtra = true;
            postType = getIntent().getStringExtra(StringDecryptor.decrypt(-6526567193565488726L));

            if (getIntent().hasExtra(StringDecryptor.decrypt(-6526567240810128982L))){
                // The type string must hold a decimal integer, or parseInt throws and onCreate
                // fails.
                type = Integer.parseInt(getIntent().getStringExtra(StringDecryptor.decrypt(-6526567279464834646L)));

                if (getIntent().hasExtra(StringDecryptor.decrypt(-6526567326709474902L))){
                    String strPosition  = getIntent().getStringExtra(StringDecryptor.decrypt(-6526567356774245974L));
                    // An empty or missing position string falls back to -1; for example "3" gives
                    // 3.
                    position = !TextUtils.isEmpty(strPosition ) ? Integer.parseInt(strPosition) : -1 ;
                }
            }
        } else {
            postType = getIntent().getStringExtra(StringDecryptor.decrypt(-6526567386839017046L));
            type = getIntent().getIntExtra(StringDecryptor.decrypt(-6526567416903788118L), 0);
            position = getIntent().getIntExtra(StringDecryptor.decrypt(-6526567451263526486L), -1);
            postIdString = getIntent().getStringExtra(StringDecryptor.decrypt(-6526567502803134038L));
            // A null or empty post id becomes "0".
            postIdString = !TextUtils.isEmpty(postIdString) ? postIdString : String.valueOf(0);
        }

        boolean commentsEnabled  = getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526567558637708886L), false);
        if (commentsEnabled ){
            title = LanguageManager.getString(StringDecryptor.decrypt(-6526567614472283734L));
        } else {
            title = LanguageManager.getString(StringDecryptor.decrypt(-6526567644537054806L));
        }

        boolean votesEnabled  = getIntent().getBooleanExtra(StringDecryptor.decrypt(-6526567696076662358L), false);
        Story selectedChannel = (Story) getIntent().getSerializableExtra(StringDecryptor.decrypt(-6526567760501171798L));

        setupActionBar();

        // After recreation the fragment manager has already restored the fragment; looking it up
        // here avoids adding a duplicate on top of it.
        if (savedInstanceState != null) {
            fragment = (DetailPostFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }

        if (fragment == null) {
            fragment = DetailPostFragment.newInstance(postType,
                    commentsEnabled , votesEnabled , type, position, postIdString, selectedChannel);

            FragmentTransaction transaction =getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment );
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the primary-color tint to the up arrow each time the activity resumes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }


}
