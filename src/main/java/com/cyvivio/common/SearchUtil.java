/*
 * Keeps a per-account list of searched stocks as a JSON array in preferences, with calls to add an
 * entry, read the list back and delete it. Every method builds its key with getKey, so each
 * account sees only its own history.
 */
package com.cyvivio.common;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.entity.BaseStock;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;

public class SearchUtil {

    /**
     * 添加记录
     *
     * @param context
     */
    public static void addSearchHistory(Context context, BaseStock stock) {
        String key = getKey(context);
        String string = PreferencesUtils.getString(context, PreferencesConfig.SEARCH_HISTORY, key);
        List<BaseStock> searchHistory = null;
        if (!TextUtils.isEmpty(string)) {
            searchHistory = JsonUtil.jsonToBeanList(string,
                    new TypeToken<List<BaseStock>>() {
                    }.getType());
        }
        if (searchHistory == null) {
            searchHistory = new ArrayList<BaseStock>();
        }

        // Duplicates are detected with BaseStock.equals; new stocks are appended, so the list
        // keeps insertion order with the newest last.
        if (!searchHistory.contains(stock)) {
            searchHistory.add(stock);
        }
        // Every stored entry, not only the new one, goes through formatValueNaN before the list is
        // written back as JSON.
        for (BaseStock historyStock : searchHistory) {
            historyStock.formatValueNaN();
        }
        PreferencesUtils.putString(context, PreferencesConfig.SEARCH_HISTORY, key, searchHistory.isEmpty() ? "" : JsonUtil.beanToJson(searchHistory));
    }

    /**
     * 获取点击过的历史
     *
     * @param context
     */
    public static List<BaseStock> getSearchHistory(Context context) {
        String key = getKey(context);
        // The flag defaults to true, so the first read wipes this account's stored history and
        // sets the flag false; the flag is one shared value, not per account, so only the account
        // read first gets cleared.
        boolean isClear = PreferencesUtils.getBoolean(context, PreferencesConfig.CLEAR_SEARCH_HISTORY, PreferencesConfig.CLEAR_SEARCH_HISTORY, true);
        String string = PreferencesUtils.getString(context, PreferencesConfig.SEARCH_HISTORY, key);
        if (isClear) {
            PreferencesUtils.putString(context, PreferencesConfig.SEARCH_HISTORY, key, "");
            PreferencesUtils.putBoolean(context, PreferencesConfig.CLEAR_SEARCH_HISTORY, PreferencesConfig.CLEAR_SEARCH_HISTORY, false);
            string = "";
        }
        if (!TextUtils.isEmpty(string)) {
            return JsonUtil.jsonToBeanList(string,
                    new TypeToken<List<BaseStock>>() {
                    }.getType());
        }
        // An empty list comes back when nothing is stored or the history was just cleared.
        return new ArrayList<>();
    }

    /**
     * 删除历史
     *
     * @param context
     */
    public static void deleteSearchHistory(Context context) {
        // Removes only the current account's entry and leaves other accounts' history in place.
        PreferencesUtils.remove(context, PreferencesConfig.SEARCH_HISTORY, getKey(context));
    }

    private static String getKey(Context context) {
        // With account A and suffix S the key is search_history_AS, so a change of account or
        // suffix points at a different list.
        return PreferencesConfig.SEARCH_HISTORY + "_" + AccountUtil.getAccount(context) + APIConfig.getUUIDSuffix();
    }
}
