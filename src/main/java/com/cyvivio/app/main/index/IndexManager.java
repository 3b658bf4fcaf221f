/*
 * Supplies parsed index groups from XML definitions and saves edited groups back. getGroup picks a
 * stream through openIndexFile, which chooses either a cached file in app storage or the bundled
 * asset depending on the cache type and a stored version. Normal groups use a per-account file
 * name; the trend type uses one fixed name. A shared instance comes from getManager.
 */
package com.cyvivio.app.main.index;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.log.LogUtils;

public class IndexManager extends net.valvarex.quote.chart.IndexManager {
    private static IndexManager manager;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized IndexManager getManager() {
        if (manager == null) {
            manager = new IndexManager();
        }
        return manager;
    }

    private IndexManager() {
        super();
    }

    public Group getGroup(Context context, boolean parseContent) {
        return getGroup(context, parseContent, IndexCacheType.Companion.getDefault());
    }

    /**
     * Any failure while opening or parsing is reported with its message to statistics, and a new
     * empty Group is returned instead of throwing.
     */
    public Group getGroup(Context context, boolean parseContent, IndexCacheType type) {
        try {
            InputStream inputStream = openIndexFile(context, type);
            return getGroup(inputStream, parseContent);
        } catch (Exception e) {
            StatisticsPresenter.statisticsMessage(context, "IndexManager，getGroup 读取指标文件。errorMsg:" + e.getMessage());
            e.printStackTrace();
        }
        return new Group();
    }

    public Group getGroupFromAssets(Activity activity, boolean parseContent) {
        return getGroupFromAssets(openDefaultIndex(activity), parseContent);
    }

    /**
     * Saves under the same per-account name that openIndexFile looks up for non-trend types, so a
     * later default getGroup call for the same account can find this file.
     */
    public void putGroup(Context context, Group group, Callback callback) {
        putGroup(context, group, getFileName(context), callback);
    }

    /**
     * The cached file is used only if it exists and its stored version parses to the same number
     * as the packaged version. For the default type, a stored "3.3" with an existing file opens
     * the cached file, while a stored "3.2" falls back to the asset stream. The trend branch does
     * the same check against "1.1".
     */
    private InputStream openIndexFile(Context context, IndexCacheType type) throws IOException {
        String fileName;
        InputStream stream;
        boolean isUseful;
        // Types are compared by enum name, so only DEFAULT_TREND takes the trend branch; every
        // other type uses the account-based file.
        if (TextUtils.equals(type.name(), IndexCacheType.DEFAULT_TREND.name())) {
            fileName = getTrendFileName();
            stream = openTrendDefaultIndex(context);
            double version = NumberUtils.toDouble(IndexCacheUtils.readTrendIndexFileVersion(context));
            double currentVersion = NumberUtils.toDouble("1.1");
            isUseful = version == currentVersion;
            LogUtils.DEBUG.d("IndexManager", "[分时指标:" + fileName + "]打包版本：" + currentVersion + ", 缓存版本：" + version);
        } else {
            fileName = getFileName(context);
            stream = openDefaultIndex(context);
            double version = NumberUtils.toDouble(IndexCacheUtils.readIndexFileVersion(context));
            double currentVersion = NumberUtils.toDouble("3.3");
            isUseful = version == currentVersion;
            LogUtils.DEBUG.d("IndexManager", "[" + fileName + "]打包版本：" + currentVersion + ", 缓存版本：" + version);
        }

        File custom = FileUtils.getFileDir(context, fileName);

        // 缓存文件存在且版本与打包版本一致时才使用缓存
        if (custom.exists() && isUseful) {
            LogUtils.DEBUG.d("IndexManager", "使用缓存的指标文件！>>" + custom.getAbsolutePath());
            return new FileInputStream(custom);
        } else {
            LogUtils.DEBUG.d("IndexManager", "使用默认指标文件");
            return stream;
        }
    }

    /**
     * Returns null when the asset cannot be opened, after logging and reporting the error.
     */
    private InputStream openDefaultIndex(Context context) {
        try {
            return context.getAssets().open("sys_index.xml");
        } catch (IOException e) {
            LogUtils.ERROR.loge("读取系统默认指标文件失败。", e);
            StatisticsPresenter.statisticsMessage(context, "openDefaultIndex sys_index.xml 读取系统默认指标文件失败。errorMsg:" + e.getMessage());
        }
        return null;
    }

    private InputStream openTrendDefaultIndex(Context context) {
        try {
            String fileName = getTrendFileName();
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            LogUtils.ERROR.loge("读取系统默认指标文件失败。", e);
            StatisticsPresenter.statisticsMessage(context, "openDefaultIndex sys_index_trend.xml 读取系统默认指标文件失败。errorMsg:" + e.getMessage());
        }
        return null;
    }

    /**
     * A logged-in user gets a file name that includes the account; otherwise one shared guest file
     * name is used.
     */
    private String getFileName(Context context) {
        String fileName;
        if (AppUtil.isLogin(context)) {
            fileName = "sys_index_" + AccountUtil.getAccount(context) + ".xml";
        } else {
            fileName = "sys_index_guest.xml";
        }
        return fileName;
    }
    private String getTrendFileName() {
        return "sys_index_trend.xml";
    }
}
