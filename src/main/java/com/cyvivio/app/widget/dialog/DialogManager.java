/*
 * Static helpers that build, show and return the app's dialogs, popups and progress indicators.
 * Most of them configure a CommonDialog.Builder, or a NewCommonDialog.Builder, and then call
 * show(). They turn the raw button index into a TCallback call that carries the message, the which
 * value and a tag string. The many showConfirmDialog overloads mostly fill in defaults and forward
 * to the eleven-argument version, so argument order matters more than parameter names there. The
 * class holds no state; each call creates and configures its own dialog or window.
 */
package com.cyvivio.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.launcher.upgrade.UpdateDialog;
import com.cyvivio.app.main.launcher.upgrade.UpdateProgressDialog;
import com.cyvivio.app.widget.dialog.CommonDialog.ParamWrap;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.Callback;

import java.lang.reflect.Field;

import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;
import net.valvarex.toolkit.log.LogUtils;

public class DialogManager {
    /**
     * Narrows a dialog window to the screen width minus a margin of marginHorizontal dp on each
     * side. For example, a 1080px-wide screen at density 3 with a 20dp margin gives 1080 - 120 =
     * 960px. A null window is ignored.
     */
    public static void setDialogWidth(Context ctx, Window dialogWindow, int marginHorizontal) {
        if (dialogWindow != null) {
            // 获取手机屏幕的宽
            int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The margin is doubled before the dp conversion, so that one value covers both the
            // left and the right edge.
            lp.width = screenWidth - UIUtils.dp2px(ctx, 2 * marginHorizontal);
            dialogWindow.setAttributes(lp);
        }
    }


    /**
     * 升级过程中的等待框
     */
    public static UpdateProgressDialog showProgressDialog(Context context) {
        UpdateProgressDialog pd = new UpdateProgressDialog(context);
        pd.show();
        return pd;
    }

    /**
     * A forced update is made non-cancelable, so back press and outside touches cannot close it.
     */
    public static UpdateDialog showUpdateDialog(Context context, String message, String url, boolean isForce) {
        UpdateDialog dialog = new UpdateDialog(context, message, url, isForce);
        dialog.setCancelable(!isForce);
        dialog.show();
        return dialog;
    }


    /**
     * 设置字体大小
     */
    public static AlertDialog showSetFontSizeDialog(Context context, int yourStyle,
                                                    Dialog.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // yourStyle is the index of the preselected entry in the font_size array. The listener
        // receives the tapped index.
        builder.setTitle(R.string.dialog_font_size).setSingleChoiceItems(R.array.font_size, yourStyle, listener);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Reuses pd when the caller passes one in, so repeated calls update a single indeterminate,
     * cancelable progress dialog instead of stacking new ones. Callers should keep the returned
     * instance and pass it back on the next call.
     */
    public static ProgressDialog showWaitDialog(Context context, ProgressDialog pd, String msg) {
        if (pd == null) {
            pd = new CustomColorProgressDialog(context);
            pd.setIndeterminate(true);
            pd.setCanceledOnTouchOutside(true);
            pd.setCancelable(true);
        }

        // Both branches set the message; show() is called only when the dialog is not already
        // visible.
        if (pd.isShowing()) {
            pd.setMessage(msg);
        } else {
            pd.setMessage(msg);
            pd.show();
        }
        return pd;
    }

    public static void dismissDialog(Dialog pd) {
        if (pd != null) {
            pd.dismiss();
        }
    }

    //设置字体大小
    public static void showSetFontWindow(Context context, View view, int animationEnum, final FontSizeChangeListener listener) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_font_set, null);
        final Button button = (Button) popupView.findViewById(R.id.btn_cancel_font_set);
        SeekBar seekBar = (SeekBar) popupView.findViewById(R.id.sb_font_size);
        // The progress is set before the change listener is attached, so the initial value is not
        // reported back to the listener.
        seekBar.setProgress(animationEnum);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // A transparent background drawable is set together with outside-touchable, so the popup
        // has no visible frame of its own.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            if (window.isShowing()) {
                window.dismiss();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null != listener) {
                    listener.onFontSizeChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        button.setOnClickListener(v -> window.dismiss());
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 拍照/相册选择弹窗
     */
    public static void showCameraOrPhotoDialog(Context context, Dialog.OnClickListener listener) {
        // Lists the upload_file entries. The listener receives the index of the tapped entry.
        String[] choices = UIUtils.getStringArray(context.getResources(),R.array.upload_file);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_list_item, choices);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(adapter, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The window attributes are changed after show(). This forces a centred, 300dp-wide box
        // with the background dim turned off.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_rect_corner_frame_gray_fill_white);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            params.width = UIUtils.dp2px(context, 300);
            window.setAttributes(params);
        }
    }


    /**
     * 退出提示对话框
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, TCallback<String> listener) {
        // Cancel text goes to the left button and exit text to the right. Content is centred, and
        // there is no close icon.
        return showConfirmDialog(context, message, R.string.btn_cancel, R.string.exit, true, false, listener);
    }

    /**
     * 撤单提示框
     **/
    public static androidx.appcompat.app.AlertDialog showCancellation(Context context, String message, TCallback<String> listener) {
        return showConfirmDialog(context, message, R.string.btn_cancel, R.string.btn_ok, true, false, listener);
    }

    /**
     * The first resource id becomes the left button and the second the right button, under the
     * common tips title. The content is centred when isCancel is true.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, int confirmButton, int cancelButton,
                                                                       boolean isCancel, boolean isCloseable, TCallback<String> listener) {
        String left = context.getResources().getString(confirmButton);
        String right = context.getResources().getString(cancelButton);

        return showConfirmDialog(context, message, context.getResources().getString(R.string.tips), left, right,
                isCancel, isCloseable, 60,
                true, null, listener);
    }

    /**
     * minHeight is accepted here, but the forwarded call passes a fixed 60.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, int confirmButton, int cancelButton,
                                                                       boolean isCancel, boolean isCloseable, int minHeight, TCallback<String> listener) {
        String left = context.getResources().getString(confirmButton);
        String right = context.getResources().getString(cancelButton);

        return showConfirmDialog(context, message, context.getResources().getString(R.string.tips), left, right,
                isCancel, isCloseable, 60,
                true, null, listener);
    }

    /**
     * The cancel button is enabled only when confirmButton is neither 0 nor -1. Only a positive
     * click reaches the listener, with the tag "exit". Any click dismisses the dialog.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, int confirmButton, int cancelButton,
                                                                       TCallback<String> listener) {
        return new CommonDialog.Builder(context)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setLeftButton(confirmButton)
                .setRightButton(cancelButton)
                .setCancelButtonEnable(confirmButton != 0 && confirmButton != -1)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (listener != null) {
                            listener.nextStep(message, which, "exit");
                        }
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * Forwards as (title, rightButton, leftButton). The eleven-argument version therefore shows
     * title as the title, rightButton on the left and leftButton on the right. Content is always
     * centred, and isCenter is what controls whether the content layout is visible.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, String title, String rightButton, String leftButton,
                                                                       boolean isCenter, TCallback<String> listener) {
        return showConfirmDialog(context, message, title, rightButton, leftButton, true, false, 60,
                isCenter, null, listener);
    }

    /**
     * The arguments are placed as in the overload above, but the content is start-aligned and
     * paramWrap sizes the dialog.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, String title, String rightButton, String leftButton,
                                                                       ParamWrap paramWrap, TCallback<String> listener) {
        return showConfirmDialog(context, message, title, rightButton, leftButton, false, false, 60,
                true, paramWrap, listener);
    }

    /**
     * Shows a single OK button on the right. The left text is null, so the cancel button is
     * disabled.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, String title, TCallback<String> listener) {
        return showConfirmDialog(context, message, title, null, UIUtils.getString(context, R.string.btn_ok), false, false,
                60, true, null, listener);
    }


    /**
     * Positional mapping: rightButton is the title, leftButton is the left button and title is the
     * right button. The left button is shown only when its text is non-empty. A positive click
     * passes "exit" to the listener. Any other button passes the left button text, so callers can
     * tell the left button apart by that tag. The dialog is dismissed after every click.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, String rightButton, String leftButton,
                                                                       String title, boolean isCancel, boolean isCloseable, int minHeight,
                                                                       boolean foldContent, ParamWrap paramWrap,
                                                                       TCallback<String> listener) {
        return new CommonDialog.Builder(context)
                .setTitle(rightButton)
                .setMessage(message)
                .setLeftButton(leftButton)
                .setRightButton(title)
                .setParamWrap(paramWrap)
                .setCloseable(isCloseable)
                .setContentGravity(isCancel ? Gravity.CENTER : Gravity.START)
                .setCancelButtonEnable(!TextUtils.isEmpty(leftButton))
                .setMinContentHeightDp(minHeight)
                .setContentLayoutIsVisibility(foldContent)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (listener != null) {
                            listener.nextStep(message, which, "exit");
                        }
                    } else if (listener != null) {
                        listener.nextStep(message, which, leftButton);
                    }
                    dialog.dismiss();
                }).show();
    }


    /**
     * Single-button message dialog. rightButton becomes the title, title the subtitle and
     * leftButton the only (right) button. The minimum content height is fixed at 60dp. A positive
     * click passes "exit", and any other click passes an empty tag.
     */
    public static androidx.appcompat.app.AlertDialog showMsgDialog(Context context, String message, String rightButton, String title,
                                                                   String leftButton, int confirmWidth, boolean isCancel, boolean isCloseable, boolean closeRight,
                                                                   int paddingDp, TCallback<String> listener) {
        return new CommonDialog.Builder(context)
                .setTitle(rightButton)
                .setSubtitle(title)
                .setMessage(message)
                .setLeftButton(null)
                .setRightButton(leftButton)
                .setParamWrap(null)
                .setCloseable(isCloseable)
                .setCloseRight(closeRight)
                .setContentGravity(isCancel ? Gravity.CENTER : Gravity.START)
                .setCancelButtonEnable(false)
                .setMinContentHeightDp(60)
                .setConfirmWidth(confirmWidth)
                .setContentPadding(paddingDp)
                .setContentLayoutIsVisibility(true)
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (listener != null) {
                            listener.nextStep(message, which, "exit");
                        }
                    } else if (listener != null) {
                        listener.nextStep(message, which, "");
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * Hosts a caller-supplied view under the message used as the title. The listener gets that
     * same view back, so it can read input from it. The tag is "exit" for positive and the
     * rightButton text otherwise. rightButton is the left button and is shown only when non-empty.
     */
    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String message, View view, String rightButton, String leftButton,
                                                                       boolean isCancel, ParamWrap paramWrap, TCallback<View> listener) {
        return new CommonDialog.Builder(context)
                .setTitle(message)
                .setCommonView(view)
                .setLeftButton(rightButton)
                .setRightButton(leftButton)
                .setParamWrap(paramWrap)
                .setContentGravity(isCancel ? Gravity.CENTER : Gravity.START)
                .setCancelButtonEnable(!TextUtils.isEmpty(rightButton))
                .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (listener != null) {
                            listener.nextStep(view, which, "exit");
                        }
                    } else if (listener != null) {
                        listener.nextStep(view, which, rightButton);
                    }
                    dialog.dismiss();
                }).show();
    }


    /**
     * Non-cancelable dialog using title and btnTxt as its title and message. Positive clicks map
     * to (0, "click") and negative clicks to (-1, "close"). Other which values are ignored. This
     * lambda never dismisses the dialog itself.
     */
    public static androidx.appcompat.app.AlertDialog showNewCommonDialog(Context context, String title, String btnTxt, TCallback<DialogInterface> tc) {
        return new NewCommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(btnTxt)
                .setCancelable(false)
                .setListener((dialog, which) -> {
                    if (tc != null) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            tc.nextStep(dialog, 0, "click");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            tc.nextStep(dialog, -1, "close");
                        }
                    }
                }).show();
    }

    /**
     * Same callback mapping as above, for the Builder variant constructed with 1 that shows a
     * drawable resource.
     */
    public static androidx.appcompat.app.AlertDialog showNewCommonDialog(Context context, int resId, TCallback<DialogInterface> tc) {
        return new NewCommonDialog.Builder(context, 1)
                .setCancelable(false)
                .setImageResources(resId)
                .setListener((dialog, which) -> {
                    if (tc != null) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            tc.nextStep(dialog, 0, "click");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            tc.nextStep(dialog, -1, "close");
                        }
                    }
                }).show();
    }

    /**
     * Same callback mapping, showing a bitmap instead of a resource.
     */
    public static androidx.appcompat.app.AlertDialog showNewCommonDialog(Context context, Bitmap bitmap, TCallback<DialogInterface> tc) {
        return new NewCommonDialog.Builder(context, 1)
                .setCancelable(false)
                .setImageBitmap(bitmap)
                .setListener((dialog, which) -> {
                    if (tc != null) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            tc.nextStep(dialog, 0, "click");
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            tc.nextStep(dialog, -1, "close");
                        }
                    }
                }).show();
    }

    /**
     * Returns an unshown dialog around contentView, with the decor background made transparent so
     * that the view's own background is what the user sees. touchDismiss is passed to
     * setCancelable. A dp of 0 or less keeps the default width.
     */
    public static AlertDialog getTemplateDialog(Context mContext, View contentView, boolean touchDismiss, int dp) {
        AlertDialog aDialog = new AlertDialog.Builder(mContext)
                .setView(contentView)
                .setCancelable(touchDismiss)
                .create();
        final Window dialogWindow = aDialog.getWindow();
        if (dialogWindow != null) {
            if (dp > 0) {
                setDialogWidth(mContext, dialogWindow, dp);
            }
            dialogWindow.getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        return aDialog;
    }

    public static AlertDialog getTemplateDialog(Context mContext, View contentView) {
        // Passing -1 skips setDialogWidth, leaving the default window width.
        return getTemplateDialog(mContext, contentView, false, -1);
    }

    /**
     * 输入对话框
     */
    public static Pair<EditText, androidx.appcompat.app.AlertDialog> showInputDialog(Context context, String title, String hint, String editText,
                                                                                     String left, String right, boolean isCancel, int maxLines,
                                                                                     boolean clickDismiss, TCallback<String> listener) {
        EditText editTexts = new EditText(context);
        // 35dp is used both as the horizontal padding and margin, and half of it as the vertical
        // padding.
        int padding = UIUtils.dp2px(context, 35);
        editTexts.setMinHeight(UIUtils.dp2px(context, 40));
        editTexts.setPadding(padding, padding / 2, padding, padding / 2);
        editTexts.setTextSize(16);
        editTexts.setTextColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_text));
        editTexts.setHintTextColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_dialog_create_group_et_hint));
        editTexts.setHint(hint);
        editTexts.setText(editText);
        editTexts.setMaxLines(maxLines);
        editTexts.setBackgroundResource(R.drawable.bg_edit_text);
        editTexts.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editTexts.getMinHeight());
        params.leftMargin = padding;
        params.rightMargin = padding;
        editTexts.setLayoutParams(params);
        editTexts.setSingleLine();
        // Puts the cursor after any prefilled text.
        editTexts.setSelection(editTexts.getText().length());
        // From API 29 the cursor drawable has a public setter. Older versions set the private
        // TextView field by reflection, and a failure only logs and leaves the default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editTexts.setTextCursorDrawable(R.drawable.text_black_cursor);
        } else {
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(editTexts, R.drawable.text_black_cursor);
            } catch (Exception exception) {
                LogUtils.DEBUG.e(">>获取mCursorDrawableRes属性失败：" + exception);
            }
        }
        androidx.appcompat.app.AlertDialog dialog = new CommonDialog.Builder(context)
                .setTitle(title)
                .setRightButton(TextUtils.isEmpty(right) ? UIUtils.getString(context, R.string.btn_ok) : right)
                .setCancelButtonEnable(!TextUtils.isEmpty(left))
                .setLeftButton(left)
                .setCommonView(editTexts)
                .setCancelable(isCancel)
                .setClickDismiss(clickDismiss)
                .setListener((dialog2, which) -> {
                    if (listener != null) {
                        listener.nextStep(editTexts.getText().toString(), which, "click ok");
                    }
                })
                .setOnDismissListener(dialog12 -> {
                    if (listener != null) {
                        listener.nextStep(null, -3, "dismiss");
                    }
                }).show();

        return new Pair<>(editTexts, dialog);
    }

    /**
     * 列表选择框
     */
    public static androidx.appcompat.app.AlertDialog showListDialog(Context context, String[] items, String title, float textSize, TCallback<String> listener) {
        return new CommonDialog.Builder(context)
                .setTitle(title)
                .setContentTextSize(textSize)
                .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.nextStep(items[which], which, "");
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * 风险揭示书弹窗
     * * 繁体文本也是通过这个方法判断
     *
     * @param context  context
     * @param callback 回调
     */
    public static void showRiskProtocolDialog(Context context, Callback callback) {
        // The traditional-Chinese check picks which asset text file supplies the agreement body.
        boolean localIsTW = ThemeUtil.isTW(context);
        // The dialog is sized to 350dp high, while the scroll area inside it is fixed at 250dp
        // below.
        ParamWrap pw = new ParamWrap(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 350));
        String protocolTxt = FileUtils.readAssetsTxt(context, localIsTW ? "registerProtocol_cn_rTW" : "registerProtocol_cn");

        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_risk_protocal, null, false);
        View childView = view1.findViewById(R.id.dialog_rp_scroll_view);
        TextView riskDialogSubtitle = view1.findViewById(R.id.dialog_rp_subtitle_id);
        TextView riskDialogContent = view1.findViewById(R.id.dialog_rp_content_id);
        riskDialogSubtitle.setText(R.string.risk_dialog_subtitle);
        riskDialogContent.setText(protocolTxt);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 250));
        childView.setLayoutParams(layoutParams);
        // The not-agree text is the left button and agree is the right (positive) button. The
        // callback gets which plus "exit" on agree or the not-agree text otherwise.
        // setCancelable(false) is applied to the returned, already shown dialog, so only the
        // buttons can close it.
        DialogManager.showConfirmDialog(context, UIUtils.getString(context, R.string.risk_dialog_title),
                view1,
                UIUtils.getString(context, R.string.risk_dialog_not_agree),
                UIUtils.getString(context, R.string.risk_dialog_agree),
                false,
                pw, (view, which, result) -> {
                    if (callback != null) {
                        callback.nextStep(which, result);
                    }
                }).setCancelable(false);
    }

    /**
     * 预约下单成功提示
     */
    public static void showAppointmentSuccessfulWindow(Context mContext) {
        // create() is used instead of show() so that the window gravity can be set before the
        // dialog appears. Only a confirm button and a close icon are offered.
        final androidx.appcompat.app.AlertDialog aDialog = new CommonDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.appointment_successful))
                .setMessage(mContext.getString(R.string.appointment_successful_content))
                .setCloseable(true)
                .setCancelButtonEnable(false)
                .setConfirmTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                .setRightButton(R.string.btn_confirm)
                .setContentGravity(Gravity.CENTER)
                .setListener((dialog, which) -> dialog.dismiss())
                .create();
        final Window dialogWindow = aDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }
        aDialog.show();
    }

    /**
     * Receives the SeekBar progress from showSetFontWindow, not a size in pixels or sp.
     */
    public interface FontSizeChangeListener {
        void onFontSizeChange(int textSize);
    }
}
