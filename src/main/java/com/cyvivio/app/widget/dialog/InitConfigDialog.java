/*
 * A first-run dialog that back and outside taps can't close. onCreate inflates the bound layout,
 * sizes the window, and pre-checks the radio buttons from the stored settings. The start button
 * saves the choice, dismisses the dialog and then passes the clicked view to the start listener,
 * in that order. saveConfig folds the skin and the rise colour into one theme constant.
 */
package com.cyvivio.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvivio.common.ThemeUtil;
import com.cyvivio.databinding.DialogInitConfigBinding;

/**
 * First-run settings: skin (white, black, rose), rise colour (red or green) and language.
 * "Start" saves the choice, closes the dialog and calls the start listener.
 */
public class InitConfigDialog extends Dialog {

    private DialogInitConfigBinding binding;
    private View.OnClickListener startListener;

    public InitConfigDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogInitConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is set, to 85% of the screen width, so the height keeps the window's
            // default.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setAttributes(lp);
        }

        Context context = getContext();
        // The current settings are checked first.
        if (ThemeUtil.isBlackTheme(context)) {
            binding.rbBlack.setChecked(true);
        } else if (ThemeUtil.isWhiteTheme(context)) {
            binding.rbWhite.setChecked(true);
        } else {
            binding.rbRose.setChecked(true);
        }
        // Green is the fallback whenever red-up is not set.
        if (ThemeUtil.isRedColorUp(context)) {
            binding.rbUpRed.setChecked(true);
        } else {
            binding.rbUpGreen.setChecked(true);
        }
        // Simple language is pre-checked whatever language is stored.
        binding.rbSimple.setChecked(true);

        binding.btnStart.setOnClickListener(v -> {
            saveConfig();
            dismiss();
            if (startListener != null) {
                startListener.onClick(v);
            }
        });
    }

    private void saveConfig() {
        Context context = getContext();
        boolean redUp = binding.rbUpRed.isChecked();
        int theme;
        // Example: black with green rise gives THEME_BLACK_GREEN. With neither black nor rose
        // checked, the white theme is used.
        if (binding.rbBlack.isChecked()) {
            theme = redUp ? ThemeUtil.THEME_BLACK_RED : ThemeUtil.THEME_BLACK_GREEN;
        } else if (binding.rbRose.isChecked()) {
            theme = redUp ? ThemeUtil.THEME_ROSE_RED : ThemeUtil.THEME_ROSE_GREEN;
        } else {
            theme = redUp ? ThemeUtil.THEME_WHITE_RED : ThemeUtil.THEME_WHITE_GREEN;
        }
        ThemeUtil.putThemeConfig(context, theme);
        // The language is saved only when simple is checked. Otherwise the stored language stays
        // as it is.
        if (binding.rbSimple.isChecked()) {
            ThemeUtil.putLanguageConfig(context, ThemeUtil.LANGUAGE_SIMPLE);
        }
    }

    public void setStartListener(View.OnClickListener listener) {
        this.startListener = listener;
    }
}
