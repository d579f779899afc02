/*
 * Shows the maintenance screen by placing a MaintenanceFragment in the window's content area on
 * creation. Back is overridden so that it starts another activity in a new task instead of closing
 * this one.
 */
package com.valtevel.woworker.ui.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;

import security.strings.decoder.StringDecryptor;

public class MaintenanceActivity extends BaseActivity {
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    @BindView(R.id.text_maintenance)
    TextView textMaintenance;

    public static boolean visible;

    /**
     * Does not call super, so Back never finishes this activity. It launches an intent whose
     * action and category come from StringDecryptor, flagged to start in a new task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(StringDecryptor.decrypt(-6526538013557679702L));
        i.addCategory(StringDecryptor.decrypt(-6526538129521796694L));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MaintenanceFragment newFragment = MaintenanceFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(android.R.id.content, newFragment);

        transaction.commit();
    }
}
