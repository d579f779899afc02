/*
 * Holds the logic behind the add-event-location screen and reaches the screen only through
 * AddEventLocationView. The launching Intent decides whether the screen is in edit mode. Two
 * runtime permissions must be granted before the map is made visible. Once the permissionGranted
 * flag is set, onResume refreshes the map location. Entered addresses are checked for being empty.
 */
package com.valtevel.woworker.ui.events.event_map_location;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;

import security.strings.decoder.StringDecryptor;

public class AddEventLocationPresenter {

    private final AddEventLocationView view;
    /**
     * Only ever set to true, by checkPermissions or by its grant callback. onResume reads it, so
     * the map is not updated before both permissions exist.
     */
    private boolean permissionGranted = false;
    private boolean editMode = false;

    public AddEventLocationPresenter(AddEventLocationView addEventLocationView, Intent intent){
        this.view = addEventLocationView;
        // Extras are read before the edit-mode check below, because that check depends on them.
        readIntentExtras(intent);

        if (!editMode) {
            addEventLocationView.showCreateScreen();
        }
    }

    private void readIntentExtras(Intent intent) {
        // Only the presence of this extra counts; its value is never read.
        if (intent.hasExtra(StringDecryptor.decrypt(-6526617590711739990L))){
            editMode = true;
        }
    }

    public void checkPermissions() {
        // Both permissions must be granted for the map to show. If either is missing, both are
        // requested together through TedPermission.
        boolean result = ContextCompat.checkSelfPermission(view.getContext(), StringDecryptor.decrypt(-6526617650841282134L)) == PackageManager.PERMISSION_GRANTED;
        boolean result2 = ContextCompat.checkSelfPermission(view.getContext(), StringDecryptor.decrypt(-6526617831229908566L)) == PackageManager.PERMISSION_GRANTED;

        if (result && result2) {
            permissionGranted = true;
            view.setMapVisible(permissionGranted);
        } else {
            TedPermission permissionRequest = new TedPermission(view.getContext());
            permissionRequest.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    permissionGranted = true;
                    view.setMapVisible(permissionGranted);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> arrayList) {}
            });
            permissionRequest.setDeniedMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526618003028600406L)));
            permissionRequest.setPermissions(StringDecryptor.decrypt(-6526618118992717398L), StringDecryptor.decrypt(-6526618299381343830L));
            permissionRequest.check();
        }
    }

    public void onResume() {
        if (permissionGranted) {
            view.updateMapLocation();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void validateAddress(String address) {
        // TextUtils.isEmpty treats null and "" alike, so both show the message instead of
        // confirming the save.
        if (TextUtils.isEmpty(address)) {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526618471180035670L)), LanguageManager.getString(StringDecryptor.decrypt(-6526618505539774038L)));
        } else {
            view.showAddressSaved();
        }
    }
}
