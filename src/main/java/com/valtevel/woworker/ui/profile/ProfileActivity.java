/*
 * Hosts a ProfileFragment for one user. onCreate chooses the user id from the launching intent and
 * falls back to the session's own id. It passes any share data to the fragment before committing
 * it into the container. updateTitle shows one title for the signed-in user's own profile and the
 * joined first and last name for anyone else. When the screen was opened from a link, going back
 * also notifies LifecycleDispatcher.
 */
package com.valtevel.woworker.ui.profile;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

public class ProfileActivity extends BaseActivity {

    Coworker coworker;
    String userId;
    private ShareData shareItem;
    private boolean fromLink = false;

    public void updateTitle(String userId, String firstName, String lastName) {
        ActionBar ActionBar = getSupportActionBar();
        if (ActionBar != null) {
            // The comparison with the session id picks either the localized own-profile title from
            // LanguageManager or another coworker's name.
            if (userId.equals(session.getId())) {
                ActionBar.setTitle(LanguageManager.getString(obfuscation.strings.decoder.StringDecryptor.decrypt(-6526498349534701142L)));
            } else {
                // The first and last name are joined around a separator string.
                ActionBar.setTitle(firstName + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526498396779341398L) + lastName);
            }
            Drawable iconBack = getResources().getDrawable(com.clubdecampo.k7.R.drawable.ic_action_back);
            // SRC_ATOP keeps the arrow's shape but paints it in WorkerUtils.primaryColor.
            iconBack.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            ActionBar.setHomeAsUpIndicator(iconBack);
            ActionBar.setHomeButtonEnabled(true);
            ActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar.setElevation(0f);
        }
    }

    @Override
    public void onBackPressed() {
        // The notification runs only after the superclass has handled back. fromLink becomes true
        // only in the link branch of onCreate.
        super.onBackPressed();
        if (fromLink)
            LifecycleDispatcher.notifyCleared();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.clubdecampo.k7.R.layout.generic_container);

        // The extras are checked in a fixed order: a serialized Coworker first, then the link id,
        // then share data. If none is present, the screen shows the signed-in user's own profile.
        coworker = (Coworker)getIntent().getSerializableExtra(obfuscation.strings.decoder.StringDecryptor.decrypt(-6526498096131630678L));
        if (coworker != null) {
            userId = coworker.getId();
        } else if (getIntent().hasExtra(obfuscation.strings.decoder.StringDecryptor.decrypt(-6526498134786336342L))) {
            fromLink = true;
            userId = getIntent().getStringExtra(obfuscation.strings.decoder.StringDecryptor.decrypt(-6526498182030976598L));
        } else if (getIntent().hasExtra(obfuscation.strings.decoder.StringDecryptor.decrypt(-6526498229275616854L))){
            if (getIntent().getExtras() != null) {
                shareItem = (ShareData) getIntent().getSerializableExtra(obfuscation.strings.decoder.StringDecryptor.decrypt(-6526498289405158998L));
            }
        } else {
            userId = session.getId();
        }

        ProfileFragment profileFragment = ProfileFragment.newInstance(userId);
        // shareItem is non-null only when the share branch read it.
        profileFragment.onShareDataReady(shareItem);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // Replace, rather than add, keeps a single profile fragment in the container.
        fragmentManager.replace(com.clubdecampo.k7.R.id.container, profileFragment);
        fragmentManager.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up button goes through onBackPressed, so the link-case notification runs here as
            // well.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar ActionBar = getSupportActionBar();
        if (ActionBar != null) {
            // The tint is applied again on each resume, using the current
            // WorkerUtils.primaryColor.
            Drawable iconBack = getResources().getDrawable(com.clubdecampo.k7.R.drawable.ic_action_back);
            iconBack.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            ActionBar.setHomeAsUpIndicator(iconBack);
        }
    }

}
