/*
 * Guides the user through granting the right to install packages and reports the outcome to one
 * listener. The result is 0 for granted and -1 for refused, and it is always tagged with
 * REQUEST_INSTALL_PACKAGES. requestInstallPermission either reports 0 at once or shows a
 * rationale: a custom one if a callback is set, otherwise an AlertDialog. Choosing to continue
 * opens the system unknown-sources screen for this package with startActivityForResult, so the
 * hosting Activity must forward its onActivityResult calls here to get the final result. Set the
 * listener and callback before requesting.
 */
package net.valvarex.toolkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class InstallationPermissionHelper {

    private static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    private static final int REQUEST_INSTALL_PERMISSION = 103;

    private PermissionHelper.OnRequestPermissionResultListener resultListener;

    private PermissionHelper.OnCustomizeRationaleDialogCallback customizeRationaleDialogCallback;

    /**
     * Becomes true once the settings screen has been launched; nothing in this class sets it back
     * to false.
     */
    private boolean isJumpToInstallPermissionSettingPage = false;


    /**
     * Does nothing below Android O or when context is not an Activity, and in that case the
     * listener gets no result.
     */
    private void toInstallPermissionSettingIntent(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context instanceof Activity) {
            Uri packageUri = Uri.parse(StringBuilderUtils.createBuilder("package:")
                    .append(context.getPackageName()).toString());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            ((Activity) context).startActivityForResult(intent, requestCode);
            isJumpToInstallPermissionSettingPage = true;
        }
    }

    private void listener(int requestCode, int resultCode) {
        if (resultListener != null) {
            resultListener.onResult(requestCode, resultCode, REQUEST_INSTALL_PACKAGES);
        }
    }

    /**
     * which uses this class's own codes, 0 to open settings and anything else to refuse, not
     * DialogInterface button constants.
     */
    private void onDialogClicked(Context context, int requestCode, int which) {
        if (which == 0) {
            toInstallPermissionSettingIntent(context, requestCode);
        } else {
            CommonUtils.toast(context, R.string.toolkit_permission_install_error_tip);
            listener(requestCode, -1);
        }
    }

    private void requestInstallPermissionImpl(Context context) {
        // Below Android O the SDK check fails first, so the dialog is skipped and 0 is reported,
        // even though canNotRequestPackageInstalls would return true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && canNotRequestPackageInstalls(context)) {
            String message = UIUtils.getString(context, R.string.toolkit_permission_install_tip);
            if (customizeRationaleDialogCallback != null) {
                // The custom dialog gets no title, the request code, -1, the permission name and
                // the result listener; handleDialogButtons is public and takes the same 0/-1
                // codes.
                customizeRationaleDialogCallback.onRationaleDialogShown(null, message, REQUEST_INSTALL_PERMISSION, -1, REQUEST_INSTALL_PACKAGES, resultListener);
            } else {
                showSystemAlertDialog(context, message);
            }
        } else {
            listener(REQUEST_INSTALL_PERMISSION, 0);
        }
    }

    private void showSystemAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(R.string.toolkit_go_to_setup, (dialog, which) -> handleDialogButtons(context, REQUEST_INSTALL_PERMISSION, 0))
                .setNegativeButton(R.string.toolkit_cancel, (dialog, which) -> handleDialogButtons(context, REQUEST_INSTALL_PERMISSION, -1))
                .setOnCancelListener(dialog -> handleDialogButtons(context, REQUEST_INSTALL_PERMISSION, -1))
                .show();
    }

    /**
     * Also returns true below Android O or for a null context.
     */
    public boolean canNotRequestPackageInstalls(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            return !context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    public void handleDialogButtons(Context context, int requestCode, int which) {
        onDialogClicked(context, requestCode, which);
    }

    public boolean isJumpToInstallPermissionSettingPage() {
        return isJumpToInstallPermissionSettingPage;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the Activity can forward every result here.
        if (requestCode == REQUEST_INSTALL_PERMISSION) {
            // Reported as -1 unless the result is RESULT_OK or the permission is now granted.
            boolean granted = resultCode == Activity.RESULT_OK || !canNotRequestPackageInstalls(activity);
            if (!granted && activity != null) {
                CommonUtils.toast(activity, R.string.toolkit_permission_install_error_tip);
            }
            listener(requestCode, granted ? 0 : -1);
        }
    }

    public void requestInstallPermission(Context activity) {
        requestInstallPermissionImpl(activity);
    }

    public void setOnCustomizeRationaleDialogCallback(PermissionHelper.OnCustomizeRationaleDialogCallback customizeRationaleDialogCallback) {
        this.customizeRationaleDialogCallback = customizeRationaleDialogCallback;
    }

    public void setOnRequestPermissionResultListener(PermissionHelper.OnRequestPermissionResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
