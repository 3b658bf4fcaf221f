/*
 * Checks the camera permission and requests it when it is missing. It turns the results the
 * Activity forwards to onRequestPermissionsResult into one listener call per permission. A denial
 * the system will no longer prompt for goes to a dialog, either the built-in one or a custom
 * callback, which can send the user to the app's settings page. The Activity and the custom
 * callback are held until clean() drops them.
 */
package net.valvarex.toolkit;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

/**
 * 权限帮助类（检查权限 -> 申请权限 -> 回调申请结果），拒绝且不再询问时提示去设置页开启。
 */
public class PermissionHelper {

    /**
     * Differs from PermissionUtils.REQUEST_EXTERNAL_STORAGE (100), so callers can tell the two
     * prompts apart.
     */
    private static final int REQUEST_CAMERA = 101;

    private Activity mActivity;

    private OnCustomizeRationaleDialogCallback mCustomizeRationaleDialogCallback;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 检查摄像机权限，未授权时发起申请
     *
     * @return true(已授权) false(未授权)
     */
    public boolean checkCameraPermission() {
        if (mActivity == null) {
            return false;
        }
        // The request is asynchronous, so false means not granted yet; the outcome arrives later
        // through the Activity's onRequestPermissionsResult.
        if (!PermissionUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermissions(mActivity, REQUEST_CAMERA, Manifest.permission.CAMERA);
            return false;
        }
        return true;
    }

    /**
     * 处理权限申请结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                           OnRequestPermissionResultListener listener) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // Each permission is reported on its own; using the shorter array's length guards against
        // arrays of different sizes.
        for (int i = 0, len = Math.min(permissions.length, grantResults.length); i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PermissionUtils.PERMISSION_GRANTED) {
                if (listener != null) {
                    listener.onResult(requestCode, PermissionUtils.PERMISSION_GRANTED, permission);
                }
            } else if (mActivity != null && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                // 被拒绝且不再询问，只能到设置页开启
                showRationaleDialog(getRationaleMessage(permission), requestCode, permission, listener);
            } else if (listener != null) {
                // When the system may still prompt, the denial is reported at once; after clean()
                // mActivity is null, so every denial also ends up here.
                listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, permission);
            }
        }
    }

    private String getRationaleMessage(String permission) {
        // Any permission other than the camera gets the storage message.
        if (Manifest.permission.CAMERA.equals(permission)) {
            return UIUtils.getString(mActivity, R.string.toolkit_permission_camera_tip);
        }
        return UIUtils.getString(mActivity, R.string.toolkit_permission_storage_tip);
    }

    private void showRationaleDialog(String message, int requestCode, String permission,
                                     OnRequestPermissionResultListener listener) {
        // A custom dialog replaces the built-in one entirely and is handed DENIED to report if the
        // user declines.
        if (mCustomizeRationaleDialogCallback != null) {
            mCustomizeRationaleDialogCallback.onRationaleDialogShown(this, message, requestCode,
                    PermissionUtils.PERMISSION_DENIED, permission, listener);
            return;
        }
        final Activity activity = mActivity;
        // The negative button and cancelling both report DENIED; the settings button reports
        // nothing to the listener.
        DialogInterface.OnCancelListener deny = dialog -> {
            if (listener != null) {
                listener.onResult(requestCode, PermissionUtils.PERMISSION_DENIED, permission);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(R.string.toolkit_go_to_setup, (dialog, which) -> startSettingActivity(activity))
                .setNegativeButton(R.string.toolkit_cancel, (dialog, which) -> deny.onCancel(dialog))
                .setOnCancelListener(deny)
                .show();
    }

    /**
     * 打开本应用的设置详情页
     */
    public void startSettingActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The package: Uri opens this app's detail page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public void setOnCustomizeRationaleDialogCallback(OnCustomizeRationaleDialogCallback callback) {
        mCustomizeRationaleDialogCallback = callback;
    }

    public void clean() {
        // After this, checkCameraPermission returns false and denials skip the dialog.
        mActivity = null;
        mCustomizeRationaleDialogCallback = null;
    }

    /** 权限申请结果回调 */
    public interface OnRequestPermissionResultListener {
        /**
         * @param requestCode 请求码
         * @param result      {@link PermissionUtils#PERMISSION_GRANTED} 或 {@link PermissionUtils#PERMISSION_DENIED}
         * @param permission  对应的权限
         */
        void onResult(int requestCode, int result, String permission);
    }

    /** 由外部自定义权限说明对话框 */
    public interface OnCustomizeRationaleDialogCallback {
        /**
         * @param helper     发起的帮助类（可能为null）
         * @param message    说明文字
         * @param result     用户拒绝时应回调给 listener 的结果码
         * @param listener   结果监听
         */
        void onRationaleDialogShown(PermissionHelper helper, String message, int requestCode, int result,
                                    String permission, OnRequestPermissionResultListener listener);
    }
}
