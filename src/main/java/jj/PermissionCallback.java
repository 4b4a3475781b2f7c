package jj;

/** The answer to a permission request: all granted, or the ones denied (cancelled when the request was interrupted). */
public interface PermissionCallback {
    void onGranted(String[] permissions);

    void onDenied(String[] permissions, boolean cancelled);
}
