/*
 * Stores a single JSON string in a private SharedPreferences file under the fixed key "names". The
 * file takes the cache's name, or "JsonCache" when none is given.
 */
package net.valvarex.toolkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class JsonCache {

    private final Context mContext;

    private final String mName;

    private final String mDirectoryPath;

    public JsonCache(Context context, String directoryPath) {
        this(context, null, directoryPath);
    }

    public JsonCache(Context context, String name, String directoryPath) {
        this.mContext = context;
        this.mName = TextUtils.isEmpty(name) ? "JsonCache" : name;
        // An empty directory path falls back to the app's internal files directory.
        this.mDirectoryPath = TextUtils.isEmpty(directoryPath) ? context.getFilesDir().getPath() : directoryPath;
    }

    /**
     * Returns null until a non-empty string has been written.
     */
    public String read() {
        SharedPreferences sp = mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
        return sp.getString("names", null);
    }

    /**
     * Null or empty input is ignored and the earlier value stays. commit writes synchronously.
     */
    public void write(String json) {
        if (!TextUtils.isEmpty(json)) {
            SharedPreferences sp = mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("names", json);
            editor.commit();
        }
    }

}
