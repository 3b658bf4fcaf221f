/*
 * Coordinates the upgrade flow. showUpgradeDialog shows an UpdateDialog built by DialogManager and
 * wires up its buttons. After the permission checks, the update button leads to an
 * UpgradeDownloadingHandler, which either downloads the file URL or opens it in a browser. The
 * helper keeps the last dialog and the last download handler, so repeated calls do nothing while
 * either is showing. Cancelling stores the offered version number and clears the no-more-hint flag
 * in the sp_config preferences.
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.app.Activity;
import android.content.Context;

import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.JumpActivityPermissionHelper;

import net.valvarex.toolkit.PermissionUtils;
import net.valvarex.toolkit.PreferencesUtils;

/**
 * 处理版本更新提示和下载
 */
public final class UpgradeHelper {
    /**
     * Cast to Activity in the permission calls, so the update path expects an Activity context.
     */
    private final Context mContext;
    private UpdateDialog mDialog;
    private UpgradeDownloadingHandler mUpgradeHandler;

    public UpgradeHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 显示版本更新提示
     */
    public void showUpgradeDialog(VersionBean versionBean, boolean isFoceUpdate) {
        showUpgradeDialog(versionBean, isFoceUpdate, null);
    }

    /**
     * 显示版本更新提示
     * @param permissionHelper 不为null且无安装权限时，先请求安装授权
     */
    public void showUpgradeDialog(VersionBean versionBean, boolean isFoceUpdate,
                                  JumpActivityPermissionHelper permissionHelper) {
        // 如果已经显示，就不再显示
        if (mDialog != null && mDialog.isShowing()) {
            // A second call while the prompt is still visible is ignored, so two prompts never
            // stack.
            return;
        }

        // A forced update shows the force-upgrade version number; otherwise the normal version
        // number is shown.
        String version = isFoceUpdate ? versionBean.getForceUpgradeVerNumber() : versionBean.getVersionNumber();
        mDialog = DialogManager.showUpdateDialog(mContext,
                versionBean.getVerInfo(), version, isFoceUpdate);
        mDialog.setUpdateClickListener(v -> {
            // UpdateDialog does not dismiss itself on confirm, so it is closed here first.
            mDialog.dismiss();

            // This storage request is not waited on; the flow continues straight away.
            if (!PermissionUtils.hasPermission((Activity) mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                PermissionUtils.requestPermissions((Activity) mContext, 1, "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            // With a helper and no install permission, the download starts only after the request
            // returns a result other than -1. A result of -1 broadcasts the cancel action instead.
            if (permissionHelper != null && !permissionHelper.canRequestPackageInstalls(mContext)) {
                permissionHelper.setOnRequestPermissionResultListener((requestCode, result, data) -> {
                    if (result == -1) {
                        AppUtil.sendLocalBroadcast(mContext, UpgradeDownloadingHandler.ACTION_CANCEL_DOWNLOADING);
                    } else {
                        showProgressDialog(versionBean.getVerFileUrl());
                    }
                });
                permissionHelper.requestInstallPermission(mContext);
            } else {
                showProgressDialog(versionBean.getVerFileUrl());
            }
        });
        mDialog.setCancelClickListener(v -> {
            // Remembers the version that was offered and resets the hint flag to false when the
            // user cancels.
            PreferencesUtils.putString(mContext, "sp_config", "save_version",
                    versionBean.getVersionNumber());
            PreferencesUtils.putBoolean(mContext, "sp_config", "no_more_upgrade_hint", false);
        });
    }

    private void showProgressDialog(String url) {
        // Ignored while an earlier download's progress dialog is still showing. Non-APK links
        // never have a dialog, so they always get through.
        if (isDownloadDialogShowing()) {
            return;
        }

        mUpgradeHandler = new UpgradeDownloadingHandler(mContext, url);
        mUpgradeHandler.show();
    }

    /**
     * 更新下载对话框显示
     */
    public boolean isDownloadDialogShowing() {
        // False before the first download and after the handler's dismiss has cleared its dialog.
        return mUpgradeHandler != null && mUpgradeHandler.isDialogShowing();
    }
}
