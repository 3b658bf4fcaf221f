/*
 * Shows a new-version prompt. onCreate inflates the layout, fills in the release notes and a
 * version heading, caps the height of the notes area once it has been measured, and hides the
 * cancel icon when the update is forced. The click wrappers installed in onCreate read the two
 * listener fields when a click happens, so callers can set those listeners at any time before the
 * user taps. The cancel icon runs the caller's listener and then dismisses the dialog. The update
 * button only runs its listener and leaves dismissal to the caller.
 */
package com.cyvivio.app.main.launcher.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

/**
 * 版本升级提示对话框
 */
public class UpdateDialog extends AlertDialog {

    /** 内容 */
    private final String contentStr;
    /** 新版本号 */
    private final String newVersion;
    /** 是否强制更新，不显示忽略 */
    private final boolean isForceUpdate;
    /** 取消按钮 */
    private ImageView ivCancel;
    /** 更新按钮 */
    private Button btnConfirm;
    /**
     * Called from the confirm button's wrapper; if it is null, tapping update does nothing at all.
     */
    private View.OnClickListener updateClickListener;
    /**
     * Called before the dialog dismisses itself from the cancel icon; if it is null, the icon only
     * dismisses.
     */
    private View.OnClickListener cancelClickListener;

    public UpdateDialog(Context context, String contentStr, String newVersion, boolean isForceUpdate) {
        super(context);
        this.contentStr = contentStr;
        this.newVersion = newVersion;
        this.isForceUpdate = isForceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_update);
        TextView content = findViewById(R.id.content);
        TextView tvVersion = findViewById(R.id.dialog_new_version_id);
        ScrollView scrollView = findViewById(R.id.dialog_content_scroll_id);
        btnConfirm = findViewById(R.id.confirm);
        ivCancel = findViewById(R.id.iv_ignore);

        content.setText(contentStr);
        String textVersion = UIUtils.getString(getContext(), R.string.dialog_find_new_version);
        // The version is appended only when it is non-empty; with a null or empty newVersion the
        // heading is shown on its own, with no trailing space.
        if (!TextUtils.isEmpty(newVersion)) {
            textVersion += " " + newVersion;
        }
        tvVersion.setText(textVersion);

        // Posted to the view's queue so that the measurement happens after layout instead of
        // during onCreate.
        scrollView.post(() -> {
            float textHeight = content.getMeasuredHeight();
            float maxHeight = UIUtils.dp2px(getContext(), 180f);

            // Only long text is capped. On a screen where 180dp is 540px, notes measuring 250px
            // leave the scroll view unchanged, while notes measuring 600px fix it at 540px and the
            // rest scrolls.
            if (textHeight >= maxHeight) {
                UIUtils.setViewHeight(scrollView, (int) maxHeight);
            }

            LogUtils.DEBUG.d("UpdateDialog", "textHeight="+textHeight+", maxHeight="+maxHeight);
        });

        // For a forced update the cancel icon is gone, so its listener can never fire.
        ivCancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);

        setClickListener();

        // getWindow can be null here; clearing the decor background leaves only the inflated
        // layout's own background visible.
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void setClickListener() {
        // The caller's listener runs before dismiss, while the dialog is still showing.
        ivCancel.setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
            dismiss();
        });

        // Confirm does not dismiss; UpgradeHelper's listener dismisses the dialog itself.
        btnConfirm.setOnClickListener(v -> {
            if (updateClickListener != null) {
                updateClickListener.onClick(v);
            }
        });
    }

    public void setUpdateClickListener(View.OnClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }
}
