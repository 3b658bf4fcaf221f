/*
 * Activity base that applies the AppBaseStatus theme before creation and passes every theme change
 * on to WebManager.
 */
package com.cyvivio.app.base;

import android.os.Bundle;

import com.cyvivio.R;

import net.valvarex.webs.WebManager;

public abstract class LightModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the theme applies to whatever the superclass creates.
        this.setTheme(R.style.AppBaseStatus);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setTheme(final int resId) {
        super.setTheme(resId);
        WebManager.INSTANCE.setThemeResId(resId);
    }

}
