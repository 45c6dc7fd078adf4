package com.dalvavio.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the app. "Required" is exactly location and notifications: the
 * permission gate (PermissionActivity) moves on when both are held and MainActivity sends the
 * user back to it when they are not.
 */
public class PermissionHelper {

    /** Request code of the required-permissions request, handled by MainActivity and PermissionActivity. */
    public static final int REQUEST_CODE_REQUIRED = 201;

    public static boolean hasRequiredPermissions(Activity activity) {
        return hasLocationPermission(activity) && hasNotificationPermission(activity);
    }

    /**
     * Asks for whichever required permission is missing; the result arrives on
     * {@link #REQUEST_CODE_REQUIRED}.
     */
    public static void requestRequiredPermissions(Activity activity) {
        if (activity == null) return;
        List<String> missing = new ArrayList<>();
        if (!hasLocationPermission(activity)) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!hasNotificationPermission(activity)) {
            missing.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        if (missing.isEmpty()) return;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_REQUIRED);
    }

    /** Precise or approximate location (the user may grant only approximate). */
    public static boolean hasLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Notifications need a runtime permission only from API 33; below that they are held. */
    public static boolean hasNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return context != null;
        return isGranted(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    public static boolean hasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        if (activity == null) return;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    private static boolean isGranted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
