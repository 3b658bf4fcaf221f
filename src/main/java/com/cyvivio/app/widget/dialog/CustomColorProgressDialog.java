/*
 * A progress dialog whose spinner is recoloured from a theme attribute. The lookup runs after
 * super.onCreate, because the progress bar exists only once that call has built the layout. If the
 * bar or its drawable is missing, the default look stays.
 */
package com.cyvivio.app.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

/**
 * The wait dialog, its spinner tinted with the theme's main colour.
 */
public class CustomColorProgressDialog extends ProgressDialog {

    public CustomColorProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar bar = findViewById(android.R.id.progress);
        if (bar != null && bar.getIndeterminateDrawable() != null) {
            // SRC_IN keeps the drawable's shape and alpha and replaces its colour.
            bar.getIndeterminateDrawable().setColorFilter(
                    UIUtils.getColorByAttr(getContext(), R.attr.app_bg_start), PorterDuff.Mode.SRC_IN);
        }
    }
}
