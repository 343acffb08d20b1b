/*
 * Thin wrapper that asks the platform for runtime permissions.
 */
package compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests of the update check. The answer comes back with request code 100,
 * the code UpdateChecker.onPermissionResult handles.
 */
public final class PermissionHelper {
    public static void requestPermissions(Activity activity, String[] permissions) {
        // Request code 100 is fixed, so every call made through here reaches the same result
        // handler.
        ActivityCompat.requestPermissions(activity, permissions, 100);
    }
}
