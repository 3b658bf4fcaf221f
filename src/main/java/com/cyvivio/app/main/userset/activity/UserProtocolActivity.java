/*
 * Opens the protocol screen as this subclass with USER_PROTOCOL text and the flag true, using
 * register_user_protocol when the title is null or empty.
 */
package com.cyvivio.app.main.userset.activity;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;

import net.valvarex.toolkit.UIUtils;

/**
 * 用户协议
 */

public class UserProtocolActivity extends ProtocolActivity {
    public static void start(Context context, String title) {
        title = TextUtils.isEmpty(title) ? UIUtils.getString(context, R.string.register_user_protocol) : title;
        start(context, title, true, USER_PROTOCOL, UserProtocolActivity.class);
    }
}
