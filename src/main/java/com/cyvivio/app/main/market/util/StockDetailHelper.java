/*
 * Saves a stock list with Java serialization to one fixed file in the app's cache directory and
 * reads it back. Each write replaces the previous file, and a read returns whatever was written
 * last until it is overwritten. Both methods log I/O and class errors, then do nothing or return
 * null.
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;

import com.cyvivio.app.entity.BaseStock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

/**
 * 详情页被系统回收时，把可左右切换的标的列表存到缓存文件，恢复时读回(列表可能太大，不放 Bundle)。
 */
public final class StockDetailHelper {

    private static final String FILE_NAME = "stock_detail_stocks.dat";

    private StockDetailHelper() {
    }

    private static File getFile(Context context) {
        return new File(context.getCacheDir(), FILE_NAME);
    }

    public static void writeFileBaseStocks(Context context, List<BaseStock> stocks) {
        if (context == null || stocks == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile(context)))) {
            // Copying into an ArrayList writes a serializable List whatever list type the caller
            // passed. A non-serializable element makes writeObject throw, which is logged, and may
            // leave a partial file that a later read turns into null.
            out.writeObject(new ArrayList<>(stocks));
        } catch (Exception e) {
            LogUtils.ERROR.e("StockDetailHelper", "保存标的列表失败", e);
        }
    }

    /**
     * @return the saved list, or null when nothing readable was saved
     */
    @SuppressWarnings("unchecked")
    public static List<BaseStock> readFileBaseStocks(Context context) {
        if (context == null) {
            return null;
        }
        File file = getFile(context);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object object = in.readObject();
            // Any object that is not a List gives null. The element types are not checked here.
            return object instanceof List ? (List<BaseStock>) object : null;
        } catch (Exception e) {
            LogUtils.ERROR.e("StockDetailHelper", "读取标的列表失败", e);
            return null;
        }
    }
}
