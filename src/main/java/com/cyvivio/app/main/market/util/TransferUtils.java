/*
 * Converts quote symbols into display stock entries, picks a display name by language, merges push
 * updates between symbol lists by key, removes duplicates and splits lists into fixed-size
 * batches. Push merging has two steps: newCopyPush or baseStockCopyPush folds a list into one
 * entry per key, and copyPush then copies each folded entry into the matching item of another
 * list. Every method is static and keeps no state between calls.
 */
package com.cyvivio.app.main.market.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.valvarex.toolkit.ListUtils;
import net.valvarex.toolkit.listener.KeyMark;

/**
 * 名称扩展类
 */
public final class TransferUtils {

    /**
     * Builds one BaseStock per symbol. When the quote level for the symbol's market is 1, the
     * previous close is kept, taken from the settlement price for domestic futures. At any other
     * level, both the previous close and the price become NaN. A null list gives an empty list,
     * not null.
     */
    public static List<BaseStock> transferSymbol(List<Symbol> list) {
        if (list != null) {
            List<BaseStock> result = new ArrayList<>(list.size());
            for (Symbol symbol : list) {
                String name = transferName(BUtils.getApp(), symbol);

                int quote = SubscribeUtils.getQuote(BUtils.getApp(), symbol.market);
                boolean isCnFutures = MarketUtils.isCNFutures(symbol.market);

                BaseStock dst = new BaseStock();
                dst.copyOnly(symbol);
                dst.name = name;
                if (quote == 1) {
                    dst.lastClose = isCnFutures ? symbol.getSettlePrice() : symbol.lastClose;
                } else {
                    dst.lastClose = Double.NaN;
                    dst.price = Double.NaN;
                }
                result.add(dst);
            }
            return result;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * A null symbol gives the placeholder "--" without reading the context.
     */
    public static String transferName(Context context, Symbol symbol) {
        if (symbol == null) {
            return "--";
        } else {
            return transferName(context, symbol.name, symbol.twName, symbol.enName);
        }
    }

    /**
     * 传入名称，按优先级返回一个
     *
     * @param name1
     * @param name2
     * @param name3
     */
    public static String transferName(Context context, String name1, String name2, String name3) {
        // A null context counts as language 0, so name1 comes first.
        int language = context != null ? ThemeUtil.getLanguageForRequest(context) : 0;
        if (language == 0) {
            if (!TextUtils.isEmpty(name1)) {
                return name1;
            } else if (!TextUtils.isEmpty(name2)) {
                return name2;
            } else if (!TextUtils.isEmpty(name3)) {
                return name3;
            } else {
                return "--";
            }
        } else {
            // At any language other than 0, name2 comes before name1. For example, name1 "A",
            // name2 "" and name3 "C" give "A" here and also at language 0, because an empty name2
            // is skipped.
            if (!TextUtils.isEmpty(name2)) {
                return name2;
            } else if (!TextUtils.isEmpty(name1)) {
                return name1;
            } else if (!TextUtils.isEmpty(name3)) {
                return name3;
            } else {
                return "--";
            }
        }
    }

    /**
     * 复制推送数据
     *
     * @param src 目标数据
     * @param dst 源数据
     */
    public static void copyPush(List<Symbol> src, List<Symbol> dst) {
        // Push data flows from dst into src. Items in src with no matching key in dst are left
        // unchanged.
        if (src == null || dst == null || src.size() == 0 || dst.size() == 0) {
            return;
        }
        // Folding dst first means that when dst holds the same key more than once, src receives
        // the merged result.
        Map<String, Symbol> map = newCopyPush(dst);
        for (Symbol symbol : src) {
            Symbol symbol1 = map.get(symbol.getKey());
            if (symbol1 != null) {
                symbol.copyPush(symbol1);
            }
        }
    }

    /**
     * Keeps one entry per key: the first symbol seen, marked as copy-push. Each later symbol with
     * the same key is merged into it through copyPush. For example, with keys [A, B, A], the map
     * holds the first A, which has absorbed the second A, and B.
     */
    public static Map<String, Symbol> newCopyPush(List<Symbol> dst) {
        Map<String, Symbol> map = new HashMap<>(dst.size());
        Symbol cache;
        String code;
        for (Symbol symbol : dst) {
            code = symbol.getKey();
            if (map.containsKey(code)) {
                cache = map.get(code);
                if (cache == null) {
                    symbol.setCopyPushState(true);
                    cache = symbol;
                } else {
                    cache.copyPush(symbol);
                }
            } else {
                symbol.setCopyPushState(true);
                cache = symbol;
            }
            // The entry is stored again on every pass, so the map always points at the first
            // symbol for that key.
            map.put(code, cache);
        }
        return map;
    }

    /**
     * Same folding as newCopyPush, but duplicates are merged with copy instead of copyPush.
     */
    public static Map<String, BaseStock> baseStockCopyPush(List<BaseStock> dst) {
        Map<String, BaseStock> map = new HashMap<>(dst.size());
        BaseStock cache;
        String code;
        for (BaseStock symbol : dst) {
            code = symbol.getKey();
            if (map.containsKey(code)) {
                cache = map.get(code);
                if (cache == null) {
                    symbol.setCopyPushState(true);
                    cache = symbol;
                } else {
                    cache.copy(symbol);
                }
            } else {
                symbol.setCopyPushState(true);
                cache = symbol;
            }
            map.put(code, cache);
        }
        return map;
    }

    /**
     * List 转 Map
     *
     * @param list 列表
     * @return Map
     */
    @SuppressWarnings("unchecked")
    public static <T extends KeyMark> Map<String, T> transferListToMap(List<? extends T> list) {
        // ListUtils.toMap returns a map whose value type differs from T. Passing through a
        // wildcard map lets the unchecked cast compile.
        return (Map<String, T>) (Map<String, ?>) ListUtils.toMap(list);
    }

    /**
     * 去掉重复的symbol
     *
     * @param symbols
     * @return 去重后的symbol列表
     */
    public static <T extends KeyMark> List<T> removeDuplicates(List<T> symbols) {
        // Set.add returns false for a key already seen, so the first item with each key is kept
        // and the input order is preserved.
        Set<String> keys = new HashSet<>();
        List<T> deduplicatedSymbols = new ArrayList<T>();

        for (T symbol : symbols) {
            if (keys.add(symbol.getKey())) {
                // 如果key之前不在集合中，则添加到列表
                deduplicatedSymbols.add(symbol);
            }
        }
        return deduplicatedSymbols;
    }

    /**
     * 清理 symbolPush 的引用
     *
     * @param list
     */
    public static void cleanSymbolPushList(List<Symbol> list) {
        // Each symbol is cleaned before the list is emptied, so the caller's list is empty
        // afterwards.
        if (list != null && list.size() > 0) {
            for (Symbol symbol : list) {
                symbol.clean();
            }
            list.clear();
        }
    }

    /**
     * 按 N 个一组分组
     *
     * @return 包含 batchSize 个组元素的一组数据
     */
    public static SparseArray<List<BaseStock>> transfer2SparseArray(List<BaseStock> mCollectionLists, int batchSize) {
        if (mCollectionLists != null && mCollectionLists.size() > 0) {
            List<BaseStock> cache = null;
            // A batch size of zero or less is treated as 1.
            int actualBatchSize = Math.max(batchSize, 1);
            int total = mCollectionLists.size();
            // This is ceiling division. For example, 7 items in batches of 3 give 3 groups, with
            // keys 0, 1 and 2 holding 3, 3 and 1 items.
            int arraySize = total % actualBatchSize > 0 ? (total / actualBatchSize + 1) : (total / actualBatchSize);
            SparseArray<List<BaseStock>> array = new SparseArray<>(arraySize);
            for (int i = 0; i < total; i++) {
                // A new group starts at every multiple of the batch size, so cache is never null
                // when an item is added.
                if (i % actualBatchSize == 0) {
                    cache = new ArrayList<>(actualBatchSize);
                    array.put(i / actualBatchSize, cache);
                }
                cache.add(mCollectionLists.get(i));
            }
            return array;
        } else {
            // A null or empty list gives null, not an empty array.
            return null;
        }
    }
}
