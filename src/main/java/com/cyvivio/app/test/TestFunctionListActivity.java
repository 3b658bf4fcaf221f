/*
 * A debug menu screen; start() opens it with a title in the bundle, and initContentView wires each
 * button either to another test screen or to an inline diagnostic. The notification button shows a
 * toast with the permission state and then opens the system notification settings. If building or
 * starting that intent throws, it falls back to the app details page. The quote-server button
 * lists every configured quotation server plus the URL currently in use, and shows the list in a
 * one-button dialog.
 */
package com.cyvivio.app.test;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.base.LockScreenTipsActivity;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.widget.dialog.CommonDialog;
import com.cyvivio.common.AccountUtil;

import java.util.List;

public class TestFunctionListActivity extends AppBaseActivity {

    public static void start(Context context) {
        Bundle data = new Bundle();
        data.putString("title", "测试功能列表");
        start(context, false, data, TestFunctionListActivity.class);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_function_list_activity;
    }

    @Override
    protected void initContentView(View view) {
        view.findViewById(R.id.test_open_push_monitor_id).setOnClickListener(v -> TestPushManagerActivity.start(mActivity));
        view.findViewById(R.id.test_open_tips_id).setOnClickListener(v -> TestGetuiBroadcastActivity.start(mActivity));
        view.findViewById(R.id.test_open_notification_setting_id).setOnClickListener(v -> {
            // The boolean from checkNotifySetting is discarded; the settings page opens whether
            // notifications are on or off.
            checkNotifySetting();
            openNotificationSetting();
        });
        view.findViewById(R.id.test_open_lock_screen_id).setOnClickListener(v -> {
            LockScreenTipsActivity.start(mActivity, 100, "测试通知", "测试新闻通知");
        });
        view.findViewById(R.id.test_open_quote_url_list_id).setOnClickListener(v -> {
            showQuotationUrlListDialog();
        });
        view.findViewById(R.id.test_open_test_tech_lib_id).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, TestTechLibActivity.class);
            // Both test screens are started with FLAG_ACTIVITY_NEW_TASK, unlike the others, which
            // use their own start helpers.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        view.findViewById(R.id.test_open_test_volley_id).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, TestVolleyPostActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }

    @Override
    protected void initContentData() {
    }

    /**
     * 打开通知栏设置
     */
    private void openNotificationSetting() {
        try {
            Intent localIntent = new Intent();

            // On API 26 and above the app-notification settings action is used with the package
            // extra; older versions use the application-details action with "app_package" and
            // "app_uid" extras instead.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);

            } else {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.putExtra("app_package", getPackageName());
                localIntent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 退回到应用详情页
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * 检测通知栏是否打开通知
     */
    private boolean checkNotifySetting() {
        // NotificationManagerCompat gives the app-level enabled state on every API level, so no
        // version branch is needed here.
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The enabled-state text carrying device and package details is built first and replaced
        // by a short prompt when notifications are off.
        String tip = "通知权限已经被打开\n手机型号:" + Build.MODEL + "\nSDK版本:" + Build.VERSION.SDK + "\n系统版本:" + Build.VERSION.RELEASE + "\n软件包名:" + getPackageName();
        if (!isOpened) {
            tip = "还没有开启通知权限，点击去开启";
        }
        Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
        return isOpened;
    }

    private void showQuotationUrlListDialog() {
        String urlStr = "";
        List<UrlConfigBean.Server> list = AccountUtil.getQuoteServers(this);
        for (UrlConfigBean.Server server : list) {
            urlStr += "http://" + server.getIp() + ":" + server.getHttpPort();
            urlStr += "\n";
        }
        urlStr += "\n当前使用行情地址：\n";
        urlStr += AccountUtil.getQuotationUrl();

        // The cancel button is disabled and the listener only dismisses, so the dialog is purely
        // informational.
        new CommonDialog.Builder(this)
                .setTitle("行情地址列表")
                .setMessage(urlStr)
                .setCancelButtonEnable(false)
                .setListener((dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

}
