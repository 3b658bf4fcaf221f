/*
 * Opens the protocol screen as this subclass, showing the WITHOUT_LIABILITY text under the
 * about_us_mz title, with the flag set true.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

public class StateWithoutResActivity extends ProtocolActivity {

    public static void start(Context context) {
        String title = UIUtils.getString(context, R.string.about_us_mz);
        start(context, title, true, WITHOUT_LIABILITY, StateWithoutResActivity.class);
    }
}
