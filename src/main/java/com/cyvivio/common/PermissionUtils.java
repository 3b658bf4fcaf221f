/*
 * Static helpers that check a single permission against the Activity's current grant state and
 * start runtime permission requests through ActivityCompat, along with shared request codes and
 * result values. Results of these requests arrive in the Activity's onRequestPermissionsResult
 * under the code passed in.
 */
package com.cyvivio.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**   动态权限申请帮助类    */
public class PermissionUtils {
    public static final int REQUEST_CODE = 1;
    /**
     * Same values as PermissionHelper's private codes, so a result can be matched whichever class
     * issued it.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 100;
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_CALL_PHONE = 102;

    public static final int SHOW_RATIONALE_DIALOG = 1022;
    public static final int REQUEST_CALL_PHONE_OTHER = 103;


    // 权限
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;

    // 权限申请结果
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;





    /**  请求存储读写权限 */
    public static void verifyStoragePermissions(Activity activity) {
        // 检查是否有存储写权限
        int permission = ActivityCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);
        // Only the write permission is checked, yet both read and write are requested, so the
        // result arrays hold two entries under code 100.
        if (permission != PERMISSION_GRANTED) {
            // 没有写权限，向用户请求权限
            requestPermissions(activity, REQUEST_EXTERNAL_STORAGE, getPermissionsStorage());
        }
    }


    /**
     * Returns the two storage permissions in order: read, then write.
     */
    private static String[] getPermissionsStorage() {
        List<String> permissions = new ArrayList<>(2);
        permissions.add(READ_EXTERNAL_STORAGE);
        permissions.add(WRITE_EXTERNAL_STORAGE);
        return permissions.toArray(new String[permissions.size()]);
    }

    /** 判断是否有指定的权限
     *   true(已授权)  false(未授权)
     */
    public static boolean hasPermission(Activity activity, String permission) {
        // Any state other than PERMISSION_DENIED counts as held.
        return ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_DENIED;
    }

    /** 判断是否有摄像机权限 */
    public static boolean hasCameraPermission(Activity activity) {
        return hasPermission(activity, CAMERA);
    }
    /** 判断是否有存储读写权限 */
    public static boolean hasWriteStoragePermission(Activity activity) {
        return hasPermission(activity, WRITE_EXTERNAL_STORAGE);
    }
    /**
     * 请求相应的权限
     * @param activity 当前的Activity
     * @param requestCode 请求码
     * @param permissions 权限列表
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Varargs lets one call ask for one or many permissions under a single code; it only
        // starts the system prompt and returns at once.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** 请求摄像机权限 */
    public static void requestCameraPermission(Activity activity, int requestCode) {
        requestPermissions(activity, requestCode, CAMERA);
    }

    /** 请求外部存储权限 */
    public static void requestWriteStoragePermission(Activity activity, int requestCode) {
        requestPermissions(activity, requestCode, WRITE_EXTERNAL_STORAGE);
    }
}
