/*
 * Builds AlertDialogs holding either a title and message or a single image, using a custom layout
 * whose close button and root area report taps to one listener. The Builder's content type is
 * fixed when it is constructed, and text-only or image-only setters throw IllegalArgumentException
 * on a Builder of the other type. create inflates the matching layout, fills it from the stored
 * fields, wraps it in an AlertDialog and wires the taps; show is create followed by showing.
 */
package com.cyvivio.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

/**
 * Dialog的封装工具类，以Builder模式区分配置不同样式
 *     点击区域提供了开放事件listener和关闭按钮两个方式。(listener方式自己处理关掉dialog)
 */
public class NewCommonDialog {

    /** 文本样式，默认样式 */
    public static final int CONTENT_TYPE_TEXT = 0;
    /** 图片样式，无任何文字 */
    public static final int CONTENT_TYPE_IMAGE = 1;

    public static class Builder {
        private final Context mContext;
        private final int contentType;

        private String mTitle;
        private String mMsg;
        private boolean mCancelable = true;
        private DialogInterface.OnClickListener mListener;
        private DialogInterface.OnDismissListener mDismissListener;
        private int contentGravity = Gravity.START;
        /**
         * -1 means no drawable resource; it is checked before bgBitmap, so a set drawableId wins
         * over a bitmap.
         */
        private int drawableId = -1;
        private Bitmap bgBitmap;

        public Builder(Context context) {
            this(context, CONTENT_TYPE_TEXT);
        }

        public Builder(Context context, int contentType) {
            mContext = context;
            this.contentType = contentType;
        }

        /**
         * Guards every type-specific setter, including the int overloads, which resolve the string
         * and then delegate.
         */
        private void checkContentType(int contentType, int expect) {
            if(contentType != expect) {
                throw new IllegalArgumentException("当前类型["
                        + getTypeName(contentType) + "]与目标类型["
                        + getTypeName(expect) + "]不匹配");
            }
        }

        public Builder setTitle(int title) {
            return setTitle(mContext.getResources().getString(title));
        }

        public Builder setTitle(String title) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            mTitle = title;
            return this;
        }

        public Builder setMessage(int msg) {
            return setMessage(mContext.getResources().getString(msg));
        }

        public Builder setMessage(String msg) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            mMsg = msg;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            checkContentType(contentType, CONTENT_TYPE_TEXT);
            contentGravity = gravity;
            return this;
        }

        public Builder setImageResources(int drawableId) {
            checkContentType(contentType, CONTENT_TYPE_IMAGE);
            this.drawableId = drawableId;
            return this;
        }

        public Builder setImageBitmap(Bitmap bitmap) {
            checkContentType(contentType, CONTENT_TYPE_IMAGE);
            bgBitmap = bitmap;
            return this;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            mDismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            mCancelable = cancel;
            return this;
        }

        public AlertDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View root = null;
            if(contentType == CONTENT_TYPE_TEXT) {
                root = inflater.inflate(R.layout.dialog_new_content, null);
            } else if(CONTENT_TYPE_IMAGE == contentType) {
                root = inflater.inflate(R.layout.dialog_new_content_image, null);
            }
            // Only reached for a contentType other than the two constants.
            if(root == null) {
                throw new IllegalArgumentException("没有与定义的内容相匹配类型：" + getTypeName(contentType));
            }
            TextView contentText;
            if(contentType == CONTENT_TYPE_TEXT) {
                TextView titleText = root.findViewById(R.id.dialog_title_id);
                contentText = root.findViewById(R.id.dialog_content_id);
                // A null or empty title hides the title view entirely.
                if (!TextUtils.isEmpty(mTitle)) {
                    titleText.setText(mTitle);
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
                // A null message leaves the layout's own text. A message containing both '<' and
                // '</' is parsed as HTML, e.g. 'Pay <b>now</b>'; one with only '<', such as 'a <
                // b', stays plain.
                if (mMsg != null) {
                    if(mMsg.contains("<") && mMsg.contains("</")) {
                        contentText.setText(UIUtils.fromHtml(mMsg));
                    } else {
                        contentText.setText(mMsg);
                    }
                }
                contentText.setGravity(contentGravity);
            } else {
                ImageView mImage = root.findViewById(R.id.dialog_content_image_id);
                if(drawableId != -1) {
                    mImage.setImageResource(drawableId);
                    // Decoded only to read its size; the ImageView shows what setImageResource
                    // loaded, so this copy is recycled right away.
                    Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), drawableId);
                    if(bm != null) {
                        setImageWidthHeight(mImage, bm);
                        bm.recycle();
                    }
                } else if(bgBitmap != null) {
                    mImage.setImageBitmap(bgBitmap);
                    setImageWidthHeight(mImage, bgBitmap);
                }
            }

            // mDismissListener runs on every dismissal, including the close button and any cancel.
            final AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setView(root)
                    .setOnDismissListener(mDismissListener)
                    .setCancelable(mCancelable)
                    .create();

            int margin = 60;
            DialogManager.setDialogWidth(mContext, dialog.getWindow(), margin);

            View cancel = root.findViewById(R.id.dialog_close_id);
            // -2 equals DialogInterface.BUTTON_NEGATIVE; the dialog is dismissed after the
            // listener runs, whether or not a listener was set.
            cancel.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(dialog, -2);
                }
                dialog.dismiss();
            });
            cancel.setVisibility(View.VISIBLE);

            // -1 equals BUTTON_POSITIVE. This tap does not dismiss, so the listener must close the
            // dialog itself.
            root.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(dialog, -1);
                }
            });

            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent decor background lets only the inflated layout's own background
                // show, without the default dialog frame.
                window.getDecorView().setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            return dialog;
        }

        /**
         * Fits the image to the screen width minus 60 dp and keeps its aspect ratio. Example: a
         * 1080 px screen at density 3 gives 900 px; a 600 x 400 bitmap has ratio 1.5, so the
         * height is 600 px.
         */
        private void setImageWidthHeight(ImageView view, Bitmap bm) {
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int itemWidth = screenWidth - UIUtils.dp2px(mContext, 60);
            float ratio = (bm.getWidth() * 1f) / bm.getHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth / ratio));
            view.setLayoutParams(params);
        }

        /**
         * Builds a new dialog on each call.
         */
        public AlertDialog show() {
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Used only to word the exception messages.
         */
        private String getTypeName(int type) {
            return type == CONTENT_TYPE_TEXT ? "Text" : type == CONTENT_TYPE_IMAGE ? "Image" : "Undefined";
        }
    }
}
