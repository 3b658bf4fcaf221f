/*
 * Keeps the latest behavior log for each type in a private SharedPreferences file, keyed by the
 * type's numeric id as a string, and uploads these logs. writeUserBehaviorCache overwrites one
 * type's slot. The list form of statistics reads the slots for the given types, minus skipped
 * ones, and uploads them as one array. On a server code of 0 it blanks those same slots. The
 * single-log form uploads the given log directly, and on success also blanks the cached slot for
 * that type. Reads, writes and clears lock on the class object, so within the process they do not
 * interleave.
 */
package com.cyvivio.app.main.stats;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计用户行为缓存
 */
public class StatisticsUserBehaviorCache {
    /** 用户行为缓存 */
    public static final String SP_USER_BEHAVIOR = "user_behavior";

    /**
     * 统计用户行为
     * @param context 上下文
     * @param callback 请求结果回调
     * @param type 日志类型
     * @param log 用户行为日志
     */
    public void statistics(Context context, Callback callback, UserBehaviorType type, JSONObject log) {
        // A null log, context or type makes the call a no-op; the callback is not invoked.
        if (log == null || context == null || type == null) return;

        try {
            // The single type is wrapped in an array so that upload can clear that type's cached
            // slot after a successful send.
            UserBehaviorType[] types = new UserBehaviorType[1];
            types[0] = type;
            SharedPreferences sp = context.getSharedPreferences(SP_USER_BEHAVIOR, Context.MODE_PRIVATE);
            JSONArray logs = new JSONArray();
            logs.put(log);
            upload(logs, sp, types, null, callback);
            LogUtils.ERROR.d("UserBehavior", "logs=" + logs);
        } catch (Exception e) {
            StatisticsPresenter.statisticsMessage(context, "上传客户日志信息失败，原因：" + e);
        }
    }

    /**
     * 统计用户行为
     * @param context 上下文
     * @param callback 请求结果回调
     * @param types 日志类型
     * @param skipOpts 忽略的操作类型
     */
    public void statistics(Context context, Callback callback, UserBehaviorType[] types, List<UserBehaviorType> skipOpts) {
        // A null context returns without invoking the callback.
        if (context == null) return;

        // A null or empty types array falls back to these five types.
        if (types == null || types.length == 0) {
            types = new UserBehaviorType[]{
                    UserBehaviorType.REGISTER_BEHAVIOR,
                    UserBehaviorType.LOGIN_BEHAVIOR,
                    UserBehaviorType.HISTORY_OPT_BEHAVIOR,
                    UserBehaviorType.HISTORY_OPT_ALL_BEHAVIOR,
                    UserBehaviorType.MAIN_OPERATION_BEHAVIOR
            };
        }

        try {
            SharedPreferences sp = context.getSharedPreferences(SP_USER_BEHAVIOR, Context.MODE_PRIVATE);
            // If every slot is blank or skipped, this returns an empty array, and upload then
            // sends nothing.
            final JSONArray logs = readUserBehaviorCache(sp, types, skipOpts);
            upload(logs, sp, types, skipOpts, callback);
            LogUtils.ERROR.d("UserBehavior", "logs=" + logs);
        } catch (Exception e) {
            StatisticsPresenter.statisticsMessage(context, "上传客户日志信息失败，原因：" + e);
        }
    }

    private void upload(JSONArray logs, SharedPreferences sp, UserBehaviorType[] types, List<UserBehaviorType> skipOpts, Callback callback) {
        // On an empty array no request is made and the callback is never called, so callers cannot
        // rely on getting a reply.
        if (logs == null || logs.length() <= 0) return;
        StatisticsPresenter presenter = new StatisticsPresenter();

        presenter.statisticsUserBehavior(logs,  (code, msg) -> {
            // Clearing only on code 0 keeps the cached logs for a later attempt after any failure;
            // the clear uses the same types and skip list as the read.
            if (code == 0) {
                cleanUserBehaviorCache(sp, types, skipOpts);
            }
            if (callback != null) {
                callback.nextStep(code, msg);
            }
        });
    }

    /**
     * 读取用户行为记录
     * @param sp 行为记录缓存
     * @param types 日志操作类型
     * @param skipOpts 跳过类型
     * @return 用户日志记录
     */
    private JSONArray readUserBehaviorCache(SharedPreferences sp, UserBehaviorType[] types, List<UserBehaviorType> skipOpts) {
        JSONArray logs = new JSONArray();
        synchronized (StatisticsUserBehaviorCache.class) {
            for (UserBehaviorType type : types) {
                // The key is the type's numeric id as text; a missing key reads as "".
                String log = sp.getString(String.valueOf(type.getType()), "");
                // Only text that starts with "{" and ends with "}" is parsed, so a blanked slot
                // ("") is skipped here.
                if (log == null || !log.startsWith("{") || !log.endsWith("}")) continue;
                try {
                    // Types in skipOpts are left out; a value that fails to parse drops only that
                    // one entry.
                    if (skipOpts == null || !skipOpts.contains(type)) {
                        logs.put(new JSONObject(log));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return logs;
        }
    }

    /**
     * 清除用户行为记录
     * @param sp 行为记录缓存
     * @param types 日志操作类型
     * @param skipOpts 跳过类型
     */
    private void cleanUserBehaviorCache(SharedPreferences sp, UserBehaviorType[] types, List<UserBehaviorType> skipOpts) {
        if (sp == null || types == null || types.length == 0) return;
        synchronized (StatisticsUserBehaviorCache.class) {
            SharedPreferences.Editor editor = sp.edit();
            for (UserBehaviorType type : types) {
                // Slots are blanked with "" rather than removed, and the brace check on read then
                // ignores them.
                if (skipOpts == null || !skipOpts.contains(type))
                    editor.putString(String.valueOf(type.getType()), "");
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * 写入用户行为日志缓存
     * @param context 上下文
     * @param type 日志操作类型
     * @param log 日志信息
     */
    public void writeUserBehaviorCache(Context context, UserBehaviorType type, JSONObject log) {
        // Overwrites any earlier log for the same type, so only the latest log per type is kept.
        synchronized (StatisticsUserBehaviorCache.class) {
            SharedPreferences sp = context.getSharedPreferences(SP_USER_BEHAVIOR, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(String.valueOf(type.getType()), log.toString());
            editor.apply();
        }
    }
}
