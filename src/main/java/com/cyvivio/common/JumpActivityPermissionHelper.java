/*
 * Runs the flow for the install-unknown-apps permission: check, rationale dialog, system settings
 * screen, then report. Results go to the registered listener as 0 for granted or -1 for denied,
 * together with the permission name. On the settings path the host Activity must pass its
 * onActivityResult to this class, since that is where the final result is worked out.
 */
package com.cyvivio.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cyvivio.R;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;

public class JumpActivityPermissionHelper {

    private PermissionHelper.OnRequestPermissionResultListener mResultListener;

    private static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    /**
     * Request code for the settings screen; onActivityResult acts only on this value and ignores
     * all others.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 0x67;

    /**
     * Set to true once the settings screen is launched; nothing in this class sets it back.
     */
    private boolean isJump2Activity = false;

    public void setOnRequestPermissionResultListener(PermissionHelper.OnRequestPermissionResultListener listener) {
        mResultListener = listener;
    }

    /**
     * False below API 26 or for a null context; on those versions requestInstallPermission reports
     * 0 without calling this.
     */
    public boolean canRequestPackageInstalls(Context context) {
        boolean canRequestPackageInstalls = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            canRequestPackageInstalls = context.getPackageManager().canRequestPackageInstalls();
        }
        return canRequestPackageInstalls;
    }

    public void requestInstallPermission(Context context) {
        requestInstallPermission(context, REQUEST_INSTALL_PERMISSION);
    }

    private void requestInstallPermission(final Context context, int requestCode) {
        // Below O, or if the permission is already granted, the listener gets 0 at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canRequestPackageInstalls(context)) {
            // A choice of 0 opens the settings screen; any other choice shows a toast and reports
            // -1 at once.
            PermissionHelper.showRationaleDialog(context, UIUtils.getString(context, R.string.permission_install_tip), ((dialog, which, text) -> {
                if (which == 0) {
                    toInstallPermissionSettingIntent(context, requestCode);
                } else {
                    CommonUtils.toast(context, R.string.permission_install_error_tip);
                    listener(requestCode, -1);
                }
            }));
        } else {
            listener(requestCode, 0);
        }
    }

    /**
     * Does nothing when no listener is registered, so results are dropped unless
     * setOnRequestPermissionResultListener was called first.
     */
    private void listener(int requestCode, int result) {
        if (mResultListener != null) {
            mResultListener.onResult(requestCode, result, REQUEST_INSTALL_PACKAGES);
        }
    }

    /**
     * Launches only from an Activity context on API 26 or later, since startActivityForResult
     * needs an Activity; the package: URI points the settings screen at this app's own entry.
     */
    private void toInstallPermissionSettingIntent(Context context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context instanceof Activity) {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ((Activity) context).startActivityForResult(intent, requestCode);
                isJump2Activity = true;
            }
        }
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_INSTALL_PERMISSION:
                boolean granted = resultCode == Activity.RESULT_OK || canRequestPackageInstalls(context);
                if (!granted && context != null) {
                    CommonUtils.toast(context, R.string.permission_install_error_tip);
                }
                // Granted if RESULT_OK or the permission is now held. Otherwise reports -1.
                listener(requestCode, granted ? 0 : -1);
                break;
            default:
                break;
        }
    }

    public boolean isJump2Activity() {
        return isJump2Activity;
    }
}
