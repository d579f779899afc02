// Stand-in for TedPermission's com.gun0912.tedpermission.PermissionListener (gun0912.ted:tedpermission, no registry serves it).
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
