/*
 * A VisibilityFilterBase subclass that adds nothing and passes activity and addBack straight to
 * its superclass.
 */
package com.valtevel.woworker.ui.profile;

import android.app.Activity;

import com.valtevel.woworker.flavor.base.users.VisibilityFilterBase;

public class ProfileSheet extends VisibilityFilterBase {
    public ProfileSheet(Activity activity, boolean addBack) {
        super(activity, addBack);
    }
}
