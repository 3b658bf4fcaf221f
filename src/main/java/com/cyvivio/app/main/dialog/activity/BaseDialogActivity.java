package com.cyvivio.app.main.dialog.activity;

import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.common.ThemeUtil;

/**
 * An activity shown as a dialog: the dialog theme matching the app skin is set before the content.
 */
public abstract class BaseDialogActivity extends BaseActivity {

    @Override
    protected void beforeContentView() {
        // Done in beforeContentView because a theme must be applied before the content view is
        // inflated.
        ThemeUtil.setThemeForActivityDialog(this);
    }
}
