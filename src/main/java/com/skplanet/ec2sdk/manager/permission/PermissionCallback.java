package com.skplanet.ec2sdk.manager.permission;

/** The answer to a permission request: all granted, or denied (never: the user chose not to be asked again). */
public interface PermissionCallback {
    void onPermissionsGranted(String[] permissions);

    void onPermissionDenied(String[] permissions, boolean never);
}
