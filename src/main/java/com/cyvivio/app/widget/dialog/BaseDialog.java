/*
 * A base for title-less dialogs. onCreate sets the subclass layout, makes the window background
 * transparent, and sizes the window to a share of the screen width with a height that wraps the
 * content, then calls initView. initView runs after setContentView, so subclasses can look up
 * their views there. getWidthScale may be overridden, and the string and colour helpers resolve
 * resources through the dialog's context.
 */
package com.cyvivio.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * A dialog with its own layout, a transparent window and a width of a share of the screen width.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            // Example: a screen 1080 pixels wide with the default 0.8 gives a window 864 pixels
            // wide.
            lp.width = (int) (screenWidth * getWidthScale());
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        initView();
    }

    @LayoutRes
    protected abstract int getLayoutResource();

    /**
     * Share of the screen width the dialog takes.
     */
    protected float getWidthScale() {
        return 0.8f;
    }

    protected abstract void initView();

    public String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
