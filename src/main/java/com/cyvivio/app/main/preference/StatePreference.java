/*
 * Four boolean flags are read from the "state_preference" SharedPreferences file when the object
 * is constructed, and kept in fields. Getters and setters touch only the fields. Nothing reaches
 * storage until write(Context) puts all four back, so a change made without write is not seen by a
 * later instance. The constructor is package-private, so instances come from this package.
 */
package com.cyvivio.app.main.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * On/off states kept between runs. Setters change the values in memory; {@link #write(Context)} saves them.
 */
public class StatePreference {

    private static final String NAME = "state_preference";
    private static final String KEY_NOTIFY_ONLINE = "notify_online";
    private static final String KEY_AGREED_LOGIN_PROTOCOL = "agreed_login_protocol";
    private static final String KEY_HANDICAP_EXPANDED = "handicap_expanded";
    private static final String KEY_FIRST_ADDING_FIVE_AFS = "first_adding_five_afs";

    private boolean notifyOnline;
    private boolean agreedLoginProtocol;
    private boolean handicapExpanded;
    private boolean firstAddingFiveAfs;

    StatePreference(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        notifyOnline = sp.getBoolean(KEY_NOTIFY_ONLINE, false);
        agreedLoginProtocol = sp.getBoolean(KEY_AGREED_LOGIN_PROTOCOL, false);
        handicapExpanded = sp.getBoolean(KEY_HANDICAP_EXPANDED, false);
        // Missing keys default to false, except this one, which defaults to true so that a fresh
        // install counts as the first add.
        firstAddingFiveAfs = sp.getBoolean(KEY_FIRST_ADDING_FIVE_AFS, true);
    }

    /** 退出应用后是否保持消息推送 */
    public boolean isNotifyOnline() {
        return notifyOnline;
    }

    public void setNotifyOnline(boolean notifyOnline) {
        this.notifyOnline = notifyOnline;
    }

    /** 已同意登录协议 */
    public boolean isAgreedLoginProtocol() {
        return agreedLoginProtocol;
    }

    public void setAgreedLoginProtocol(boolean agreedLoginProtocol) {
        this.agreedLoginProtocol = agreedLoginProtocol;
    }

    /** 盘口展开 */
    public boolean isHandicapExpanded() {
        return handicapExpanded;
    }

    public void setHandicapExpanded(boolean handicapExpanded) {
        this.handicapExpanded = handicapExpanded;
    }

    /** 首次添加自选 */
    public boolean isFirstAddingFiveAfs() {
        return firstAddingFiveAfs;
    }

    public void setFirstAddingFiveAfs(boolean firstAddingFiveAfs) {
        this.firstAddingFiveAfs = firstAddingFiveAfs;
    }

    public void write(Context context) {
        // A null context skips saving silently, and the in-memory values stay as set.
        if (context == null) {
            return;
        }
        // All four values are written every time, not only the changed ones. apply() updates the
        // in-memory copy at once and writes to disk in the background, without reporting any
        // result.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NOTIFY_ONLINE, notifyOnline)
                .putBoolean(KEY_AGREED_LOGIN_PROTOCOL, agreedLoginProtocol)
                .putBoolean(KEY_HANDICAP_EXPANDED, handicapExpanded)
                .putBoolean(KEY_FIRST_ADDING_FIVE_AFS, firstAddingFiveAfs)
                .apply();
    }
}
