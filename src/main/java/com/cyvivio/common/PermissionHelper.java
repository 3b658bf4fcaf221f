/*
 * Wraps an Activity to check storage, camera and overlay access, start the matching runtime
 * requests, and turn the results into listener calls or settings prompts. The check methods return
 * true only when access is already held; otherwise they fire a request and return false, so the
 * caller must forward the Activity's onRequestPermissionsResult to this object to learn the
 * outcome. A denial leads either to a dialog that can open the app's settings page or straight to
 * OnRequestPermissionResultListener.onResult with PERMISSION_DENIED. The overlay check goes
 * through the CALL_PHONE request, and the overlay settings prompt is offered from that request's
 * denial handling.
 */
package com.cyvivio.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.cyvivio.R;
import com.cyvivio.app.widget.dialog.CommonDialog;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;

/**
 * 权限工具类(检查权限->申请权限->回调权限申请结果)
 */

public final class PermissionHelper {
    /**
     * Request codes sent with each prompt and matched again in onRequestPermissionsResult; the
     * values equal PermissionUtils' public codes of the same names.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 100;
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_CALL_PHONE = 102;

    /**
     * The storage check and request cover only the write permission, not the read one.
     */
    private static final String STORAGE_PERMISSION = PermissionUtils.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private static final String CALL_PHONE_PERMISSION = Manifest.permission.CALL_PHONE;
    /**
     * Used for every check, request, dialog and settings launch; it must be the Activity whose
     * onRequestPermissionsResult is forwarded here, or results never reach this object.
     */
    private Activity mActivity;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 检查存储读写权限
     * @return true(已授权)   false(未授权)
     */
    public boolean checkStoragePermission() {
        // On a false return the request is already in flight; wait for onRequestPermissionsResult
        // rather than asking again.
        if (!checkStoragePermissionOnly()) {
            requestExternalStoragePermission();
            return false;
        }

        return true;
    }

    /**
     * Only checks the current state and never triggers a prompt, for callers that must stay
     * silent.
     */
    public boolean checkStoragePermissionOnly() {
        return (PermissionUtils.hasPermission(mActivity, STORAGE_PERMISSION));
    }

    /**
     * 检查摄像机权限
     * @return  true(已授权)    false(未授权)
     */
    public boolean checkCameraPermission() {
        if (!PermissionUtils.hasPermission(mActivity, CAMERA_PERMISSION)) {
            requestCameraPermission();
            return false;
        }

        return true;
    }

    /**
     * 检查悬浮窗权限, 若未开启, 发起权限申请
     *
     * @return 若已开启, 返回true, 反之返回false
     */
    public boolean checkDrawOverlay() {
        // Although this checks the overlay permission, it requests CALL_PHONE when that is not yet
        // granted; the overlay prompt then appears from the CALL_PHONE denial branch of
        // onRequestPermissionsResult. If CALL_PHONE is already granted, the overlay settings open directly.
        if (cantDrawOverlays()) {
            if (PermissionUtils.hasPermission(mActivity, CALL_PHONE_PERMISSION)) {
                startOverlaySettingActivity();
            } else {
                requestCallPhonePermission();
            }
            // False in both branches, because the overlay state can only change after the user
            // answers the prompt or returns from settings.
            return false;
        }
        return true;
    }

    /** 请求外部存储权限 */
    private void requestExternalStoragePermission() {
        requestPermission(REQUEST_EXTERNAL_STORAGE, STORAGE_PERMISSION);
    }

    /** 请求摄像机权限 */
    private void requestCameraPermission() {
        requestPermission(REQUEST_CAMERA, CAMERA_PERMISSION);
    }

    /** 请求拨打电话权限 */
    public void requestCallPhonePermission() {
        requestPermission(REQUEST_CALL_PHONE, CALL_PHONE_PERMISSION);
    }

    /**
     * Asks for a single permission, so the result arrays for this request hold one entry.
     */
    private void requestPermission(int requestCode, String permission) {
        PermissionUtils.requestPermissions(mActivity, requestCode, permission);
    }

    // 判断是否无法显示悬浮窗
    private boolean cantDrawOverlays() {
        // When UIUtils.isAPILevelUp23() is false this returns false, so checkDrawOverlay returns
        // true without prompting; otherwise it follows Settings.canDrawOverlays.
        return UIUtils.isAPILevelUp23() && !Settings.canDrawOverlays(mActivity);
    }



    /**
     * 权限申请结果
     * @param requestCode  请求码
     * @param permissions 权限
     * @param grantResults 授权结果
     * @param listener 监听
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults,
                                           OnRequestPermissionResultListener listener) {
        // Results are paired by index, grantResults[i] belonging to permissions[i]; empty arrays
        // produce no callbacks. A granted result is reported for any request code, while a denial
        // that matches none of the three code and permission pairs is reported to no one.
        for (int i = 0, len = permissions.length; i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                if (STORAGE_PERMISSION.equals(permission) && requestCode == REQUEST_EXTERNAL_STORAGE) {
                    // shouldShowRequestPermissionRationale returning false means the system will
                    // not explain again, so the app's own dialog offers the settings page; when it
                    // returns true the denial is reported straight away.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        showRationaleDialog(UIUtils.getString(mActivity, R.string.permission_storage_tip), requestCode, PermissionUtils.PERMISSION_DENIED, permission, listener);
                    } else {
                        if (listener != null)
                            listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, permission);
                    }
                } else if (CAMERA_PERMISSION.equals(permission) && requestCode == REQUEST_CAMERA) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                        showRationaleDialog(UIUtils.getString(mActivity, R.string.permission_camera_tip), requestCode, PermissionUtils.PERMISSION_DENIED, permission, listener);
                    } else {
                        if (listener != null)
                            listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, permission);
                    }
                } else if (CALL_PHONE_PERMISSION.equals(permission) && requestCode == REQUEST_CALL_PHONE) {
                    // Unlike the other branches, this dialog appears on every CALL_PHONE denial,
                    // with no rationale check.
                    showRationaleDialog(mActivity, "想要及时收到通知栏信息，需获取手机悬浮窗权限", (dialog, which, resultCode) -> {
                        if (which == 0) {
                            // Re-checked at click time: if overlays are still blocked the overlay
                            // settings screen opens, otherwise the general app settings page does.
                            if (cantDrawOverlays()) {
                                // 请求打开权限
                                startOverlaySettingActivity();
                            } else {
                                startSettingActivity(mActivity);
                            }

                        } else {
                            // The left button or a cancel reports the denial; choosing settings
                            // reports nothing here.
                            if (listener != null)
                                listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, CALL_PHONE_PERMISSION);
                        }
                    });
                }

            } else if (listener != null) {
                // Permission granted
                listener.onResult(requestCode, PermissionUtils.PERMISSION_GRANTED, permission);
            }

        }




    }

    private static void startSettingActivity(Context context) {
        // Opens the app's details page in system settings through AppUtil.
        AppUtil.openAppDetailSettings(context);
    }

    private void startOverlaySettingActivity() {
        // Opens the overlay permission screen scoped to this package; the outcome comes back to
        // the Activity's onActivityResult under request code 10, not to
        // onRequestPermissionsResult.
        mActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mActivity.getPackageName())), 10);
    }



    //**********************************************权限申请结果弹窗******************************************************

    private void showRationaleDialog(String message, int requestCode, int result, String permission, OnRequestPermissionResultListener listener) {
        // The settings button (which 0) opens app settings and reports nothing, while cancelling
        // reports the given result, so the listener hears of the denial only when the user
        // declines to go to settings.
        showRationaleDialog(mActivity, message, (dialog, which, resultCode) -> {
            if (which == 0) {
                startSettingActivity(mActivity);
            } else if (listener != null) {
                listener.onResult(requestCode, result, permission);
            }

        });
    }

    /**
     * The callback gets which 0 for the right button and -1 for the left button or a cancel; with
     * no callback the right button opens app settings itself and cancelling does nothing.
     */
    public static void showRationaleDialog(Context context, String message, TCallback<Object> callback) {
            new CommonDialog.Builder(context)
                    .setTitle(R.string.permission_title)
                    .setMessage(message)
                    .setRightButton(R.string.permission_go)
                    .setLeftButton(R.string.permission_cancel)
                    .setListener((dialog, which) -> {
                        // Only BUTTON_POSITIVE counts as the right button; any other button value
                        // is treated as cancel.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (callback!=null){
                                callback.nextStep(null,0,"");
                            }else {
                                startSettingActivity(context);
                            }
                        } else if (callback != null) {
                            callback.nextStep(null,-1,"cancel");
                        }

                        // Runs after either button, so the dialog closes whatever the choice.
                        dialog.dismiss();
                    })
                    .show()
                    .setOnCancelListener(dialog -> {
                        // A back press or outside touch cancels without passing through the button
                        // listener, so this still delivers the -1 result.
                        if (callback != null) {
                            callback.nextStep(null,-1,"cancel");
                        }
                    });

    }


    /** 权限申请结果回调 */
    public interface OnRequestPermissionResultListener {
        /**
         * 权限申请结果回调
         *
         * @param requestCode 请求码
         * @param result      结果 {@link PermissionUtils#PERMISSION_GRANTED}, {@link PermissionUtils#PERMISSION_DENIED}
         * @param permission  对应的权限
         */
        void onResult(int requestCode, int result, String permission);
    }
}
