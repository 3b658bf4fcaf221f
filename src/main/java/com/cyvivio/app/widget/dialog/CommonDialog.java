/*
 * Builds a styled AlertDialog from the dialog_common layout. Builder's chained setters only record
 * settings, and create() applies them all at once. It first sets the background, title and
 * subtitle, then wraps the view in an AlertDialog, then picks one of three bodies: a scrolling
 * item list, a caller-supplied view, or message text with cancel/confirm buttons. One shared
 * OnClickListener receives every click with a different `which` value. ParamWrap optionally fixes
 * the size of the message scroll area.
 */
package com.cyvivio.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.recycler.IViewHolder;
import com.cyvivio.app.base.recycler.SimpleRecyclerViewAdapter;
import com.cyvivio.app.base.recycler.SimpleViewHolder;

import java.util.Arrays;
import java.util.List;

import net.valvarex.toolkit.UIUtils;

/**
 * 自定义通用对话框
 */
@SuppressWarnings("unused")
public class CommonDialog {

    /**
     * Button style codes for setButtonType; create() only checks for BTN_TYPE_COLORFUL, so any
     * other value keeps the layout's default button backgrounds.
     */
    public static final int BTN_TYPE_NORMAL = 0;
    public static final int BTN_TYPE_COLORFUL = 1;

    public static class Builder {
        private final Context mContext;
        /**
         * mLeftText labels the cancel view and mRightText labels the confirm view; either one, if
         * null or empty, keeps the layout's own label.
         */
        private String mTitle, mSubtitle, mMsg, mLeftText, mRightText;
        private boolean mCancelable = true;
        /**
         * When false, the cancel button and its divider are hidden, and the confirm button also
         * stops dismissing the dialog, even if clickDismiss is true.
         */
        private boolean cancelVisibility = true; // 是否有取消按钮
        private DialogInterface.OnDismissListener mDismissListener;
        /**
         * Shared by every clickable part: list rows pass their position, cancel passes
         * BUTTON_NEGATIVE, confirm passes BUTTON_POSITIVE and close passes BUTTON_NEUTRAL.
         * setItems also writes this field, so whichever setter runs last wins.
         */
        private DialogInterface.OnClickListener mListener;
        private boolean mCloseable = false;
        private int titleGravity = Gravity.CENTER;
        private int contentGravity = Gravity.START;
        /**
         * Integer.MAX_VALUE is the "not set" sentinel for this and the other colour fields, so
         * passing exactly that value is treated as no colour.
         */
        private int cancelButtonColor = Integer.MAX_VALUE;
        private int confirmButtonColor = Integer.MAX_VALUE;
        private int buttonType = BTN_TYPE_NORMAL;
        @DrawableRes
        private int cancelLayoutColor = Integer.MAX_VALUE;
        @DrawableRes
        private int confirmLayoutColor = Integer.MAX_VALUE;
        /**
         * A non-null array switches create() into list mode, which hides the message, the custom
         * view and both buttons.
         */
        private String[] items;
        private View commonView; //自定义View页面
        /**
         * If null or its type is not 0, the message area is capped automatically at 350dp; if its
         * type is 0, its width and height are applied as fixed layout params.
         */
        private ParamWrap paramWrap;
        private int confirmButtonBackgroundColor = Integer.MAX_VALUE; //确认按钮背景色
        /**
         * Holds pixels despite the name, because setMinContentHeightDp converts on entry; -1 means
         * unset, and 0 counts as a real minimum.
         */
        private int minContentHeightDp = -1;
        private Typeface confirmTypeface;
        private int backgroundResId = -1;
        private boolean contentLayoutIsVisibility = true;
        /**
         * 0 means unset: list rows then use 16sp, and message text keeps the layout's size.
         */
        private float contentTextSize;
        private boolean clickDismiss = true;
        /**
         * A pixel width for the confirm layout; 0 keeps the layout's weighted width.
         */
        private int confirmWidth = 0;
        private boolean isCloseRight = false;
        /**
         * Applied as equal left and right padding on the message text, only in message mode and
         * only when non-zero.
         */
        private int contentPadding = 0;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The value becomes a fixed layout width in pixels, and the weight is cleared so it takes
         * effect.
         */
        public Builder setConfirmWidth(int width) {
            this.confirmWidth = width;
            return this;
        }

        /**
         * The resource is resolved right away with mContext, so later configuration changes don't
         * affect the stored title.
         */
        public Builder setTitle(@StringRes int titleRes) {
            return setTitle(mContext.getResources().getString(titleRes));
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.mSubtitle = subtitle;
            return this;
        }

        public Builder setMessage(@StringRes int msgRes) {
            return setMessage(mContext.getResources().getString(msgRes));
        }

        public Builder setMessage(String msg) {
            mMsg = msg;
            return this;
        }

        /**
         * Affects only the message text view; the list and custom-view modes ignore it.
         */
        public Builder setContentGravity(int gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder setContentPadding(int padding) {
            contentPadding = padding;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            this.titleGravity = gravity;
            return this;
        }

        /**
         * When false, item and button clicks only notify the listener, and the caller must dismiss
         * the dialog.
         */
        public Builder setClickDismiss(boolean clickDismiss) {
            this.clickDismiss = clickDismiss;
            return this;
        }

        public Builder setContentTextSize(float contentTextSize){
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLeftButton(@StringRes int leftTextRes) {
            return setLeftButton(mContext.getResources().getString(leftTextRes));
        }

        public Builder setLeftButton(String leftText) {
            mLeftText = leftText;
            return this;
        }

        public Builder setRightButton(@StringRes int rightTextRes) {
            return setRightButton(mContext.getResources().getString(rightTextRes));
        }

        public Builder setRightButton(String rightText) {
            mRightText = rightText;
            return this;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Besides hiding the cancel button, disabling it copies the confirm card's right margin to
         * its left margin and stops confirm clicks from dismissing.
         */
        public Builder setCancelButtonEnable(boolean enable) {
            this.cancelVisibility = enable;
            return this;
        }

        /**
         * A closeable dialog shows the close view, whose click only reports BUTTON_NEUTRAL to the
         * listener and never dismisses on its own.
         */
        public Builder setCloseable(boolean closeable) {
            mCloseable = closeable;
            return this;
        }

        /**
         * Has effect only with setCloseable(true), and only when the close view sits in a
         * RelativeLayout; it swaps start alignment for end alignment.
         */
        public Builder setCloseRight(boolean flag) {
            this.isCloseRight = flag;
            return this;
        }

        public Builder setCancelButtonColor(int cancelButtonColor) {
            this.cancelButtonColor = cancelButtonColor;
            return this;
        }

        public Builder setConfirmButtonColor(int color) {
            this.confirmButtonColor = color;
            return this;
        }

        public Builder setButtonType(int buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        /**
         * Both resources are applied only when buttonType is BTN_TYPE_COLORFUL, where they replace
         * the button backgrounds that were set to transparent.
         */
        public Builder setButtonLayoutDrawableRes(@DrawableRes int leftBGRes, @DrawableRes int rightBGRes) {
            this.cancelLayoutColor = leftBGRes;
            this.confirmLayoutColor = rightBGRes;

            return this;
        }

        /**
         * Loads the string array from resources, then delegates to the array overload, which also
         * stores the listener.
         */
        public Builder setItems(@ArrayRes int idRes, DialogInterface.OnClickListener listener) {
            String[] items = mContext.getResources().getStringArray(idRes);
            this.items = items;
            return setItems(items, listener);
        }

        /**
         * Replaces mListener, so a setListener call made earlier is lost.
         */
        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            mListener = listener;
            return this;
        }

        /**
         * The view is added to the content frame during create(), and is ignored when items are
         * set, because list mode takes precedence.
         */
        public Builder setCommonView(@NonNull View view) {
            this.commonView = view;
            return this;
        }

        public Builder setParamWrap(ParamWrap paramWrap) {
            this.paramWrap = paramWrap;
            return this;
        }

        public Builder setConfirmButtonBackgroundColor(int confirmButtonBackgroundColor) {
            this.confirmButtonBackgroundColor = confirmButtonBackgroundColor;
            return this;
        }

        /**
         * Converts dp to pixels immediately with UIUtils.dp2px, so the stored value is a pixel
         * height.
         */
        public Builder setMinContentHeightDp(int dp) {
            this.minContentHeightDp = UIUtils.dp2px(mContext, dp);
            return this;
        }

        public Builder setConfirmTypeface(Typeface typeface) {
            this.confirmTypeface = typeface;
            return this;
        }

        public Builder setBackgroundResId(@DrawableRes int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        /**
         * Hiding the content root removes the whole body area, whatever mode is chosen.
         */
        public Builder setContentLayoutIsVisibility(boolean visibility) {
            this.contentLayoutIsVisibility = visibility;
            return this;
        }

        /**
         * Each call inflates a fresh view tree and wires every listener to the new dialog
         * instance.
         */
        public AlertDialog create() {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null);
            RelativeLayout rootLayout = dialogView.findViewById(R.id.root_layout);
            TextView title = dialogView.findViewById(R.id.title);
            TextView subtitle = dialogView.findViewById(R.id.subtitle);
            TextView content = dialogView.findViewById(R.id.content);
            TextView cancel = dialogView.findViewById(R.id.cancel);
            TextView confirm = dialogView.findViewById(R.id.confirm);
            CardView cvConfirm = dialogView.findViewById(R.id.cv_confirm);
            View close = dialogView.findViewById(R.id.close_id);
            View cancelLayout = dialogView.findViewById(R.id.cancel_layout_id);
            View confirmLayout = dialogView.findViewById(R.id.confirm_layout_id);
            View divide = dialogView.findViewById(R.id.divide_id);
            View divide2 = dialogView.findViewById(R.id.divide2_id);
            ScrollView contentScrollView = dialogView.findViewById(R.id.dialog_content_scroll_id);
            RecyclerView recyclerView = dialogView.findViewById(R.id.dialog_recycler_view_id);
            View bottomView = dialogView.findViewById(R.id.dialog_bottom_layout_id);
            FrameLayout addingLayout = dialogView.findViewById(R.id.content_adding_view_id);
            View contentRootLayout = dialogView.findViewById(R.id.content_root_layout_id);

            // -1 is the unset marker, so the layout's default background stays.
            if (backgroundResId != -1) {
                rootLayout.setBackgroundResource(backgroundResId);
            }
            contentRootLayout.setVisibility(this.contentLayoutIsVisibility ? View.VISIBLE : View.GONE);

            // Empty and null titles both collapse the view with GONE, so they take no space.
            if (!TextUtils.isEmpty(mTitle)) {
                title.setText(mTitle);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mSubtitle)) {
                subtitle.setText(mSubtitle);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }

            // Uses >= 0 because 0 is a valid minimum; only the -1 default skips this.
            if (minContentHeightDp >= 0) {
                content.setMinHeight(minContentHeightDp);
            }

            if (confirmTypeface != null) {
                confirm.setTypeface(confirmTypeface);
            }

            title.setGravity(this.titleGravity);

            // The dialog is created before the body is wired, because the click lambdas below need
            // this reference to pass to the listener and to dismiss.
            final AlertDialog alertDialog = new AlertDialog.Builder(mContext).setView(dialogView)
                    .setOnDismissListener(mDismissListener).setCancelable(mCancelable).create();
            // The window and the value 60 are passed to DialogManager.setDialogWidth, which sizes
            // the dialog window.
            DialogManager.setDialogWidth(mContext, alertDialog.getWindow(), 60);

            // List mode: with items present, no buttons are shown, and only row clicks reach the
            // listener.
            if (items != null) { //列表 or 正文
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                List<String> dataList = Arrays.asList(items);
                recyclerView.setAdapter(new SimpleRecyclerViewAdapter<>(mContext, dataList, new IViewHolder<String>() {
                    @Override
                    public View onCreateView(ViewGroup parent, int viewType) {
                        TextView textView = new TextView(mContext);
                        // TextView.setTextSize takes sp, so an unset size of 0 becomes 16sp rows.
                        textView.setTextSize(CommonDialog.Builder.this.contentTextSize != 0F ? CommonDialog.Builder.this.contentTextSize : 16);
                        textView.setTextColor(UIUtils.getColorByAttr(mContext, R.attr.dialog_list_item_text));
                        int padding = UIUtils.dp2px(mContext, 10F);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        // Rows get 20dp left and 10dp right padding (2 × 10dp vs 10dp) and a fixed
                        // 45dp height, set on the next line.
                        textView.setPadding(2 * padding, 0, padding, 0);
                        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(mContext, 45F)));
                        return textView;
                    }

                    @Override
                    public void onBindViewHolder(SimpleViewHolder viewHolder, String data, int position) {
                        TextView textView = (TextView) viewHolder.itemView;
                        textView.setText(data);
                        // The click reports the position captured when the row was bound as
                        // `which`, then dismisses unless clickDismiss is false.
                        textView.setOnClickListener(v -> {
                            if (CommonDialog.Builder.this.mListener != null) {
                                CommonDialog.Builder.this.mListener.onClick(alertDialog, position);
                            }
                            if (CommonDialog.Builder.this.clickDismiss) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                }));

                // 列表最多展示8个Item, 多余8个采用滚动的方式
                if (items.length > 8) {
                    // 360dp equals 8 rows of 45dp, so with 9 or more items exactly eight rows are
                    // visible and the rest scroll; with 8 or fewer the list keeps its layout
                    // height.
                    UIUtils.setViewHeight(recyclerView, UIUtils.dp2px(mContext, 360F));
                }

                // Hides everything that belongs to the message and button modes, leaving only the
                // list visible in the body.
                contentScrollView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                divide.setVisibility(View.GONE);
                addingLayout.setVisibility(View.GONE);
            } else {
                // Message or custom-view mode: the list is hidden and the buttons shown; INVISIBLE
                // keeps the divider's space without drawing it.
                recyclerView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                divide.setVisibility(View.INVISIBLE);
                if (commonView != null) { //自定义
                    contentScrollView.setVisibility(View.GONE);
                    addingLayout.setVisibility(View.VISIBLE);
                    addingLayout.addView(commonView);
                    // The bottom padding is dropped to 0 so the custom view sits directly on the
                    // button row; the other three paddings are kept.
                    contentRootLayout.setPadding(contentRootLayout.getPaddingStart(), contentRootLayout.getPaddingTop(),
                            contentRootLayout.getPaddingRight(), 0);
                } else {
                    contentScrollView.setVisibility(View.VISIBLE);
                    addingLayout.setVisibility(View.GONE);
                    // 设置widthPx, heightPx
                    if (paramWrap == null || paramWrap.getParamType() != 0) {
                        // Posted so it runs after layout, when the measured height is known. For
                        // example, text measuring 500dp fixes the scroll view at 350dp and
                        // scrolls; text measuring 200dp changes nothing.
                        contentScrollView.post(() -> {
                            float textHeight = content.getMeasuredHeight();
                            float minHeight = UIUtils.dp2px(mContext, 350F);
                            if (textHeight >= minHeight) {
                                UIUtils.setViewHeight(contentScrollView, (int) minHeight);
                            }
                        });
                    } else {
                        // Only the two-argument ParamWrap gives type 0, and its width and height
                        // become the scroll view's exact params.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                paramWrap.dialogWidth,
                                paramWrap.dialogHeight
                        );
                        contentScrollView.setLayoutParams(params);
                    }

                    if (contentPadding != 0) {
                        content.setPadding(contentPadding, 0, contentPadding, 0);
                    }

                    // A null message keeps the layout's text. Markup is assumed only when both "<"
                    // and "</" appear, so "<b>x</b>" is rendered by fromHtml while "a < b" stays
                    // plain.
                    if (mMsg != null) {
                        if (mMsg.contains("<") && mMsg.contains("</")) {
                            // 支持html的标签样式
                            content.setText(UIUtils.fromHtml(mMsg));
                        } else {
                            content.setText(mMsg);
                        }
                    }
                    content.setGravity(this.contentGravity);
                    if (contentTextSize != 0) {
                        content.setTextSize(contentTextSize);
                    }
                }

                if (!TextUtils.isEmpty(mLeftText)) {
                    cancel.setText(mLeftText);
                }
                if (!TextUtils.isEmpty(mRightText)) {
                    confirm.setText(mRightText);
                }

                // The sentinel check allows any other colour, including 0 (fully transparent).
                if (this.confirmButtonBackgroundColor != Integer.MAX_VALUE) {
                    confirm.setBackgroundColor(confirmButtonBackgroundColor);
                }

                if (confirmWidth != 0) {
                    // Assumes the confirm layout sits in a LinearLayout; weight 0 stops the
                    // leftover space from overriding the fixed width.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) confirmLayout.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = confirmWidth;
                        layoutParams.weight = 0;
                        confirmLayout.setLayoutParams(layoutParams);
                    }
                }

                //无取消按钮
                if (!cancelVisibility) {
                    // With no cancel button, giving the confirm card equal side margins centres it
                    // in the row.
                    cancelLayout.setVisibility(View.GONE);
                    divide2.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) cvConfirm.getLayoutParams();
                    if (params2 != null) {
                        params2.leftMargin = params2.rightMargin;
                        cvConfirm.setLayoutParams(params2);
                    }
                } else {
                    // divide2 is hidden in both branches, so it never shows in message mode.
                    cancelLayout.setVisibility(View.VISIBLE);
                    divide2.setVisibility(View.GONE);

                }

                // Colorful style: the text views become transparent so the drawable backgrounds on
                // the surrounding layouts show through.
                if (buttonType == BTN_TYPE_COLORFUL) {
                    cancel.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent));
                    confirm.setBackgroundColor(UIUtils.getColor(mContext, android.R.color.transparent));
                    cancelLayout.setBackgroundResource(cancelLayoutColor);
                    confirmLayout.setBackgroundResource(confirmLayoutColor);
                    divide.setVisibility(View.INVISIBLE);
                    divide2.setVisibility(View.GONE);
                }
                if (cancelButtonColor != Integer.MAX_VALUE) {
                    cancel.setTextColor(cancelButtonColor);
                }
                // Reports BUTTON_NEGATIVE first, then dismisses if clickDismiss allows it; the
                // listener may be null.
                cancel.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    if (clickDismiss) {
                        alertDialog.dismiss();
                    }
                });
                if (confirmButtonColor != Integer.MAX_VALUE) {
                    confirm.setTextColor(confirmButtonColor);
                }
                // Dismisses only when the cancel button is enabled and clickDismiss is true, so a
                // single-button dialog stays open after confirm until the listener closes it.
                confirm.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if(cancelVisibility && clickDismiss) {
                        alertDialog.dismiss();
                    }
                });

            }
            // The close view never dismisses the dialog; with no listener, tapping it has no
            // effect.
            if (mCloseable) {
                close.setOnClickListener(v -> {
                    if (mListener != null && mCloseable) {
                        mListener.onClick(alertDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
                close.setVisibility(View.VISIBLE);
                // The flip is done only for RelativeLayout params, and other parent types leave
                // the position unchanged.
                if (isCloseRight) {
                    ViewGroup.LayoutParams layoutParams = close.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                        close.setLayoutParams(params);
                    }
                }
            } else {
                close.setVisibility(View.GONE);
            }

            Window window = alertDialog.getWindow();
            if (window != null) {
                // 把背景设置为透明色
                window.getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            return alertDialog;
        }

        /**
         * Equivalent to create() followed by show(), and returns the shown dialog so the caller
         * can dismiss it later.
         */
        public AlertDialog show() {
            AlertDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }
    }

    /**
     * Carries the scroll-area size mode: the (width, height) constructor gives type 0, a fixed
     * size; the no-arg one gives type 1, for which create() ignores the stored sizes and uses the
     * automatic 350dp cap.
     */
    public static class ParamWrap {
        private final int dialogHeight;
        private final int dialogWidth;
        private final int paramType;

        /**
         * Width and height are layout-param values, so they can be pixels or
         * ViewGroup.LayoutParams constants such as MATCH_PARENT.
         */
        public ParamWrap(int dialogWidth, int dialogHeight) {
            this.dialogHeight = dialogHeight;
            this.dialogWidth = dialogWidth;
            this.paramType = 0;
        }

        /**
         * Sets type 1, so create() caps the message area automatically instead of using these
         * stored sizes.
         */
        public ParamWrap() {
            this.dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            this.dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.paramType = 1;
        }

        public int getDialogWidth() {
            return dialogWidth;
        }

        public int getDialogHeight() {
            return dialogHeight;
        }

        public int getParamType() {
            return paramType;
        }
    }
}
