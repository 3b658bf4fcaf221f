/*
 * Wraps ActivityCompat in static methods to check and request runtime permissions, with storage
 * shortcuts and result codes copied from PackageManager.
 */
package net.valvarex.toolkit;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 动态权限的检查与申请。
 */
public final class PermissionUtils {

    public static final int REQUEST_EXTERNAL_STORAGE = 100;

    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** 权限申请结果 */
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * These match the PackageManager values, so grantResults can be compared with them directly.
     */
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;

    private PermissionUtils() {
    }

    /** 是否已授予指定权限 */
    public static boolean hasPermission(Activity activity, String permission) {
        // Any value other than PERMISSION_GRANTED counts as not granted.
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** 是否有存储写权限 */
    public static boolean hasWriteStoragePermission(Activity activity) {
        return hasPermission(activity, WRITE_EXTERNAL_STORAGE);
    }

    /** 申请权限，结果回到 Activity 的 onRequestPermissionsResult */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Returns at once; the outcome of the system dialog reaches the Activity's
        // onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** 申请存储写权限 */
    public static void requestWriteStoragePermission(Activity activity, int requestCode) {
        requestPermissions(activity, requestCode, WRITE_EXTERNAL_STORAGE);
    }

    /** 没有存储写权限时，同时申请存储读写权限 */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but read and write are both requested together
        // under REQUEST_EXTERNAL_STORAGE.
        if (!hasWriteStoragePermission(activity)) {
            requestPermissions(activity, REQUEST_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
    }
}
