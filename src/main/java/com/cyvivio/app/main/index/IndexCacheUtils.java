/*
 * Stores and restores a user's chart indicator ("skill") settings in Android SharedPreferences,
 * kept apart per account or for a guest, and looks up indicator names, descriptions, cycle lists
 * and main-chart placement from a cached indicator Group. The full skill list is kept as a JSON
 * array of IndexCacheData objects. When that array is absent or unreadable, a built-in default
 * list is used instead, chosen by the app mode. Each read recomputes name, description, cycle list
 * and main flag instead of keeping the stored ones. Main-chart and sub-chart selections are
 * separate JSON arrays of ids: they are either extended one id at a time or replaced whole, and
 * they can be pruned by permission or against a checked list. Stock-detail data (parameters,
 * finance, current symbol, K-line sets) goes to a third preference file, and the symbol and K-line
 * data are also held in process-wide concurrent maps that are checked before preferences.
 */
package com.cyvivio.app.main.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.main.market.chart.handler.HotspotChange;
import com.cyvivio.app.main.market.chart.utils.ChartUtils;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.database.DataBaseManager;
import com.cyvivio.common.database.dao.TrendIndexDao;
import com.cyvivio.util.AppManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.entity.IndexParamsCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper: the private constructor blocks instances, and all state lives either in
 * SharedPreferences or in the two static maps below.
 */
public class IndexCacheUtils {

    /**
     * File-name prefix that getName uses for a logged-in user; the account string is appended, so
     * each account gets its own preference file.
     */
    private final static String SP_NAME_USER = "index_cache_user_";
    private final static String SP_NAME_GUEST = "index_cache_guest";
    /**
     * 股票详情页默认指标获取及指标缓存key
     */
    private static final String INDEX_CALLBACK = "index_callback";
    /**
     * Base of the file name built by getIndexName. That file holds the main and sub chart id
     * arrays and the weight type; "_guest" or "_" plus the account is appended.
     */
    private static final String INDEX_NAME = "index_name";

    /**
     * Key for the full skill list, stored as a JSON array of IndexCacheData objects in the getName
     * file.
     */
    private static final String KEY_ALL_SKILLS = "key_all_skill";
    /**
     * 当前指标的sp key
     */
    private static final String KEY_MAIN_CHART = "main_chart_view";
    /**
     * Key for the sub-chart id array. Like the main-chart key, it lives in the getIndexName file,
     * not the getName file.
     */
    private static final String KEY_SUB_CHART = "sub_chart_view";
    /**
     * Int preference read by readWeightType, which returns 1 when nothing has been written.
     */
    private static final String KEY_MAIN_CHART_WEIGHT = "main_chart_weight_view";
    /**
     * Key of the serialized Group read from the SP_GROUP file by getCacheIndexBy when no in-memory
     * group is available.
     */
    public static final String KEY_GROUP = "key_cache_group";

    /**
     * Trend counterpart of KEY_GROUP, read from the SP_GROUP_TREND file when getCacheIndexBy is
     * asked for a trend lookup.
     */
    public static final String KEY_GROUP_TREND = "key_cache_group_trend";
    public static final String SP_GROUP = "index_cache_group";

    public static final String SP_GROUP_TREND = "index_cache_group_trend";
    /**
     * 指标版本缓存key
     */
    private static final String KEY_INDEX_VERSION = "key_index_version";
    /**
     * Trend version key; its read default and its written value are both "1.1".
     */
    private static final String KEY_TREND_INDEX_VERSION = "key_trend_index_version";
    private static final String KEY_EXPAND_INDEX = "expand_index";
    private static final String KEY_INDEX_PARAMS = "index_params";
    private static final String KEY_INDEX_FINANCE_PARAMS = "index_finance_params";
    /**
     * Key for the one persisted current-stock symbol in the getIndexCallbackName file; each save
     * overwrites it.
     */
    public static final String KEY_CURRENT_STOCK_SYMBOL_PARAMS = "current_stock_symbol_params";
    private static final String KEY_INDEX_K_LINE = "index_k_line";

    /**
     * Public count limits; nothing in this class checks list sizes against them.
     */
    public static final int MAX_INDEX_COUNT = 22;
    public static final int MAX_MAIN_SKILL_COUNT = 3;
    public static final int MAX_SUB_SKILL_COUNT = 5;
    /**
     * K线缓存
     */
    private static final Map<String, KlineDataSet> KLINE_DATA_SET_MAP = new ConcurrentHashMap<>();
    /**
     * 股票缓存
     */
    private static final Map<String, Symbol> CURRENT_STOCK_SYMBOL_MAP = new ConcurrentHashMap<>();

    private IndexCacheUtils() {
    }

    /**
     * @param context
     * @return SP名字
     */
    public static String getName(Context context) {
        // Guest or user is decided here by AppUtil.isLogin, while getIndexName and
        // getIndexCallbackName use AccountUtil.isGuest. For example, a logged-in account "A" gives
        // "index_cache_user_A".
        return AppUtil.isLogin(context) ? SP_NAME_USER + AccountUtil.getAccount(context) : SP_NAME_GUEST;
    }

    /**
     * Returns "1.0" until writeIndexFileVersion has stored its fixed "3.3" in the same per-account
     * file.
     */
    static String readIndexFileVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_INDEX_VERSION, "1.0");
    }

    /**
     * @param context
     * 写入当前指标json版本
     */
    public static void writeIndexFileVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read straight afterwards already sees "3.3".
        sharedPreferences.edit().putString(KEY_INDEX_VERSION, "3.3").apply();
    }

    /**
     * Because the default and the written value are both "1.1", this returns "1.1" whether or not
     * writeTrendIndexFileVersion has run, unless the key holds some other text.
     */
    public static String readTrendIndexFileVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_TREND_INDEX_VERSION, "1.1");
    }

    /**
     * @param context
     * 写入当前指标json版本
     */
    public static void writeTrendIndexFileVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_TREND_INDEX_VERSION, "1.1").apply();
    }

    /**
     * 读取所有指标，缓存为空时返回默认指标
     * @param context
     * @return
     */
    public static List<IndexCacheData> readAllSkillList(Context context) {
        // readSkillListBy returns an empty list both when nothing is stored (the "[]" default) and
        // when parsing fails, so either case falls through to the defaults.
        List<IndexCacheData> indexCacheDataList = readSkillListBy(context);
        if (!indexCacheDataList.isEmpty()) {
            return indexCacheDataList;
        }
        // The defaults are not written back here; the stored list stays empty until
        // writeAllSkillList is given a non-empty list.
        return getAllDefaultSkillList(context);
    }

    /**
     * 获取所有指标
     * @param context
     * @return
     */
    public static Map<String, IndexCacheData> readAllSkillMap(Context context) {
        // Keyed by id; if two entries share an id, the later one wins.
        return toMap(readAllSkillList(context));
    }

    /**
     * 写入所有指标
     * @param context
     * @param enableSkillList
     */
    public static void writeAllSkillList(Context context, List<IndexCacheData> enableSkillList) {
        // writeSkillList ignores an empty list, so passing one leaves the stored skills as they
        // were.
        writeSkillList(context, enableSkillList);
    }

    /**
     * The capacity hint is the list size. Duplicate ids overwrite each other, so the map can be
     * smaller than the list. A null list throws NullPointerException on size().
     */
    public static Map<String, IndexCacheData> toMap(List<IndexCacheData> enableSkillList) {
        Map<String, IndexCacheData> map = new HashMap<>(enableSkillList.size());
        for (IndexCacheData ind : enableSkillList) {
            map.put(ind.id, ind);
        }
        return map;
    }

    /**
     * Returns the same result as readAllSkillList; no entry is filtered out here.
     */
    public static List<IndexCacheData> getEnableSkillList(Context context) {
        return readAllSkillList(context);
    }

    /**
     * 通过 key获取指标列表
     *
     * @param context
     * @return
     */
    public static List<IndexCacheData> readSkillListBy(Context context) {
        return readSkillListBy(context, KEY_ALL_SKILLS, false);
    }

    /**
     * The key picks which stored array to read, and isTrend sends the name, description and
     * main-flag lookups to the trend group.
     */
    public static List<IndexCacheData> readSkillListBy(Context context, String key, boolean isTrend) {
        return readSkillListByImpl(context, key, isTrend);
    }

    private static List<IndexCacheData> readSkillListByImpl(Context context, String key, boolean isTrend) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        // A missing key yields "[]", which parses to an empty list.
        String jsonString = sharedPreferences.getString(key, "[]");
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            final int length = jsonArray.length();
            List<IndexCacheData> list = new ArrayList<>(length);
            JSONObject json;
            IndexCacheData indexCacheData;
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for elements that are not objects, so strings or
                // numbers in the array are skipped instead of failing the whole read.
                json = jsonArray.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                indexCacheData = new IndexCacheData();
                // toAttrs fills the fields from JSON, but name and desc are then overwritten from
                // resources or the cached Group, so stored text never survives a read.
                indexCacheData.toAttrs(json);
                //主力控盘单独处理
                indexCacheData.name = getSkillName(context, indexCacheData.id, isTrend);
                indexCacheData.desc = getSkillDesc(context, indexCacheData.id, isTrend);
                //设置分时指标周期
                int[] cycleLists;
                // Only the three ids listed in getCycleList get a cycle list. For any other id it
                // returns null, and the cycle list parsed from JSON is kept.
                cycleLists = getCycleList(indexCacheData.id);
                if (cycleLists != null) {
                    indexCacheData.setCycleList(cycleLists);
                }
                //设置分时指标位置
                setMainSkill(indexCacheData.id, indexCacheData, isTrend);
                // Each kept element is added in array order; skipped elements leave no gap.
                list.add(indexCacheData);
            }
            return list;
        } catch (JSONException e) {
            LogUtils.ERROR.e(IndexCacheUtils.class.getSimpleName(), e);
            return new ArrayList<>(0);
        }
    }

    private static void writeSkillList(Context context, List<IndexCacheData> list) {
        writeSkillList(context, list, KEY_ALL_SKILLS);
    }

    public static void writeSkillList(Context context, List<IndexCacheData> list, String key) {
        // An empty list is skipped entirely, so the previous value stays in place; storage is
        // replaced only by a non-empty list.
        if (!list.isEmpty()) {
            JSONArray skillJsonArray = new JSONArray();
            for (IndexCacheData f : list) {
                skillJsonArray.put(f.toJson());
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
            // Written to the getName file, the same file readSkillListByImpl reads, so a key
            // written here can be read back through readSkillListBy.
            sharedPreferences.edit().putString(key, skillJsonArray.toString()).apply();
        }
    }

    /**
     * 获取默认所有 指标列表
     *
     * @param context
     * @return
     */
    public static List<IndexCacheData> getAllDefaultSkillList(Context context) {
        // The builders create new IndexCacheData objects on every call, so the names and
        // descriptions set here do not carry over to later calls.
        List<IndexCacheData> list = new ArrayList<>(getDefaultIndexList());
        for (IndexCacheData indexCacheData : list) {
            // Uses the non-trend lookups for name, description and main flag.
            indexCacheData.name = getSkillName(context, indexCacheData.id);
            indexCacheData.desc = getSkillDesc(context, indexCacheData.id);
            //设置分时指标周期
            int[] cycleLists;
            cycleLists = getCycleList(indexCacheData.id);
            if (cycleLists != null) {
                indexCacheData.setCycleList(cycleLists);
            }
            //设置分时指标位置
            setMainSkill(indexCacheData.id, indexCacheData);
        }
        return list;
    }

    /**
     * 获取默认的指标
     * @return
     */

    public static List<IndexCacheData> getDefaultIndexList() {
        // When AppManager.INSTANCE.isVMode() is true, the 8-entry short list is used; otherwise
        // the 14-entry normal list.
        if (AppManager.INSTANCE.isVMode()) {
            return getDefaultIndexListForShort();
        } else {
            return getDefaultIndexListForNormal();
        }
    }
    /**
     * 获取V模式默认的指标
     * @return
     */

    public static List<IndexCacheData> getDefaultIndexListForShort() {
        // Only MA gets true. In removeIndexUnchecked, true goes with main-chart ids and false with
        // sub-chart ids. setMainSkill later overwrites the flag when the group knows the id.
        List<IndexCacheData> skills = new ArrayList<>();
        skills.add(new IndexCacheData("MA", true));
        skills.add(new IndexCacheData("VOL", false));
        skills.add(new IndexCacheData("MACD", false));
        skills.add(new IndexCacheData("KDJ", false));
        skills.add(new IndexCacheData("BOLL", false));
        skills.add(new IndexCacheData("五彩振幅", false));
        skills.add(new IndexCacheData("成交量plus", false));
        skills.add(new IndexCacheData("竞价成交量", false));
        return skills;
    }
    /**
     * 获取常规站默认的指标
     * @return
     */
    public static List<IndexCacheData> getDefaultIndexListForNormal() {
        // Three entries get true: 主力操盘, 擒龙追踪 and MA. The rest start as false until setMainSkill
        // checks the group.
        List<IndexCacheData> skills = new ArrayList<>();
        skills.add(new IndexCacheData("主力操盘", true));
        skills.add(new IndexCacheData("主力控盘", false));
        skills.add(new IndexCacheData("主力吸筹", false));
        skills.add(new IndexCacheData("龙头基因", false));
        skills.add(new IndexCacheData("龙头波段", false));
        skills.add(new IndexCacheData("擒龙追踪", true));
        skills.add(new IndexCacheData("动能二号",false));
        skills.add(new IndexCacheData("强势起爆",false));
        skills.add(new IndexCacheData("共振追涨",false));
        skills.add(new IndexCacheData("MA", true));
        skills.add(new IndexCacheData("VOL", false));
        skills.add(new IndexCacheData("MACD", false));
        skills.add(new IndexCacheData("KDJ", false));
        skills.add(new IndexCacheData("BOLL", false));
        return skills;
    }

    /**
     * 获取默认所有指 标名，指标描述 列表
     *
     * @param context
     * @return
     */
    public static Map<String, IndexCacheData> getAllDefaultSkillMap(Context context) {
        // Builds the same map toMap would from the default list. The fixed capacity of 32 is above
        // the 14 entries of the larger default list.
        List<IndexCacheData> list = getAllDefaultSkillList(context);
        Map<String, IndexCacheData> map = new HashMap<>(32);
        for (IndexCacheData d : list) {
            map.put(d.id, d);
        }
        return map;
    }

    public static String getSkillName(Context context, String id) {
        return getSkillName(context, id, false);
    }

    /**
     * The three special ids return string resources whatever isTrend is. Any exception is
     * swallowed and the id is returned, so an id such as "XYZ" that the group does not know comes
     * back as "XYZ".
     */
    public static String getSkillName(Context context, String id, boolean isTrend) {
        try {
            if (TextUtils.equals("主力控盘", id)) {
                return ChartUtils.getString(context, R.string.index_jgqd);
            } else if (TextUtils.equals("主力操盘", id)) {
                return ChartUtils.getString(context, R.string.index_zlcp);
            } else if (TextUtils.equals("主力吸筹", id)) {
                return ChartUtils.getString(context, R.string.index_zlxc_line);
            } else {
                Index index = getCacheIndexBy(id, isTrend);
                if (index != null) {
                    return index.name;
                }
            }
        } catch (Exception ignored) {
        }
        return id;
    }

    public static String getSkillDesc(Context context, String id) {
        return getSkillDesc(context, id, false);
    }

    /**
     * 返回指标描述
     *
     * @param context
     * @param id
     * @return
     */

    public static String getSkillDesc(Context context, String id, boolean isTrend) {
        // Seventeen ids get their text from string resources. For the last three, the description
        // is the same resource as the name. Any other id is looked up in the group, falling back
        // to the id.
        try {
            if (TextUtils.equals("MA", id)) {
                return ChartUtils.getString(context, R.string.ma_line_desc);
            } else if (TextUtils.equals("BOLL", id)) {
                return ChartUtils.getString(context, R.string.index_boll_line_desc);
            } else if (TextUtils.equals("EMA", id)) {
                return ChartUtils.getString(context, R.string.index_ema_line_desc);
            } else if (TextUtils.equals("SAR", id)) {
                return ChartUtils.getString(context, R.string.index_sar_line_desc);
            } else if (TextUtils.equals("SMA", id)) {
                return ChartUtils.getString(context, R.string.index_sma_line_desc);
            } else if (TextUtils.equals("PBX", id)) {
                return ChartUtils.getString(context, R.string.index_pbx_line_desc);
            } else if (TextUtils.equals("MIKE", id)) {
                return ChartUtils.getString(context, R.string.index_mike_line_desc);
            } else if (TextUtils.equals("KD", id)) {
                return ChartUtils.getString(context, R.string.index_kd_line_desc);
            } else if (TextUtils.equals("ASI", id)) {
                return ChartUtils.getString(context, R.string.index_asi_line_desc);
            } else if (TextUtils.equals("PSY", id)) {
                return ChartUtils.getString(context, R.string.index_psy_line_desc);
            } else if (TextUtils.equals("CR", id)) {
                return ChartUtils.getString(context, R.string.index_cr_line_desc);
            } else if (TextUtils.equals("VR", id)) {
                return ChartUtils.getString(context, R.string.index_vr_line_desc);
            } else if (TextUtils.equals("BRAR", id)) {
                return ChartUtils.getString(context, R.string.index_brar_line_desc);
            } else if (TextUtils.equals("VOL", id)) {
                return ChartUtils.getString(context, R.string.index_volume);
            } else if (TextUtils.equals("主力控盘", id)) {
                return ChartUtils.getString(context, R.string.index_jgqd);
            } else if (TextUtils.equals("主力操盘", id)) {
                return ChartUtils.getString(context, R.string.index_zlcp);
            } else if (TextUtils.equals("主力吸筹", id)) {
                return ChartUtils.getString(context, R.string.index_zlxc_line);
            } else {
                Index index = getCacheIndexBy(id, isTrend);
                if (index != null) {
                    // index.desc is returned as is, even if the group entry has no description.
                    return index.desc;
                }
            }
        } catch (Exception ignored) {
        }
        return id;
    }

    /**
     * 获取分时指标周期
     * @param id
     * @return
     */
    public static int[] getCycleList(String id) {
        // Only these three ids get a cycle list: a new one-element array holding R.id.chart_day_k.
        if (TextUtils.equals("连板高度", id) || TextUtils.equals("四季牛熊", id) || TextUtils.equals("赚钱效应", id)) {
            int[] cycleLists = new int[]{R.id.chart_day_k};

            return cycleLists;
        }
        // null means "keep the existing cycle list", so callers check for it before calling
        // setCycleList.
        return null;
    }

    /**
     * 设置指标是否为主图指标
     *
     * @param skillId
     * @param indexCacheData
     */
    public static void setMainSkill(String skillId, IndexCacheData indexCacheData) {
        setMainSkill(skillId, indexCacheData, false);
    }

    /**
     * When neither group source knows the id, isMainSkill keeps the value it already had, from
     * JSON or from the constructor.
     */
    public static void setMainSkill(String skillId, IndexCacheData indexCacheData, boolean isTrend) {
        Index i = getCacheIndexBy(skillId, isTrend);
        if (i != null) {
            indexCacheData.isMainSkill = i.isMainSkillType();
        }
    }

    /**
     * 写副图指标
     *
     * @param skillId
     */
    public static void writeSubChart(Context context, String skillId) {
        // Appends a single id to the stored sub-chart array only if it is not already there; see
        // writeImpl.
        write(context, skillId, KEY_SUB_CHART);
    }

    /**
     * Replaces the whole sub-chart array with the list, in order.
     */
    public static void writeSubChart(Context context, List<String> list, String skillId) {
        write(context, list, KEY_SUB_CHART, skillId);
    }

    public static void writeMainChart(Context context, String skillId) {
        write(context, skillId, KEY_MAIN_CHART);
    }

    public static void writeMainChart(Context context, List<String> list, String skillId) {
        write(context, list, KEY_MAIN_CHART, skillId);
    }

    public static void write(Context context, String indexId, String prefKey) {
        writeImpl(context, indexId, prefKey);
    }

    /**
     * An empty id is ignored. An id already in the stored array causes no write; otherwise it is
     * appended. For example, stored ["MA"] plus "BOLL" becomes ["MA","BOLL"], while adding "MA"
     * leaves jsonParamsRes null and writes nothing.
     */
    private static void writeImpl(Context context, String indexId, String prefKey) {
        try {
            if (TextUtils.isEmpty(indexId)) {
                return;
            }
            String indexName = getIndexName(context);
            String jsonStrCache = PreferencesUtils.getString(context, indexName, prefKey, null);
            String jsonParamsRes = null;
            if (!TextUtils.isEmpty(jsonStrCache)) {
                // Malformed stored JSON throws here, and the exception is caught below, leaving
                // the stored value untouched.
                JSONArray jsonArray = new JSONArray(jsonStrCache);
                if (!contains(jsonArray, indexId)) { // 不包含
                    jsonArray.put(indexId);
                    jsonParamsRes = jsonArray.toString();
                }
            } else {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(indexId);
                jsonParamsRes = jsonArray.toString();
            }
            // jsonParamsRes stays null when the id was already present, which skips the write.
            if (!TextUtils.isEmpty(jsonParamsRes)) {
                // PreferencesUtils.putString reports success as a boolean. Success and failure are
                // both logged through the DEBUG logger.
                if (!PreferencesUtils.putString(context, getIndexName(context), prefKey, jsonParamsRes)) {
                    LogUtils.DEBUG.e(IndexCacheUtils.class.getSimpleName(), "写入指标：" + indexId + "失败！当前所有标标>>" + jsonParamsRes);
                } else {
                    LogUtils.DEBUG.e(IndexCacheUtils.class.getSimpleName(), "写入指标：" + indexId + "成功！当前所有指标>>" + jsonParamsRes);
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(IndexCacheUtils.class.getSimpleName(), e);
        }
    }

    /**
     * Linear scan comparing each element's optString form; an empty indexId never matches.
     */
    private static boolean contains(JSONArray jsonArray, String indexId) {
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                String id = jsonArray.optString(i);
                if (!TextUtils.isEmpty(indexId) && TextUtils.equals(indexId, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void write(Context context, List<String> list, String prefKey, String defaultSkill) {
        writeImpl(context, list, prefKey, defaultSkill);
    }

    /**
     * A null or empty list stores "[" + defaultSkill + "]". The callers in this class pass "",
     * which stores "[]", and getNewSkillListImpl reads that back as an empty list.
     */
    private static void writeImpl(Context context, List<String> list, String prefKey, String defaultSkill) {
        String indexName = getIndexName(context);
        if (list == null || list.isEmpty()) {
            PreferencesUtils.putString(context, indexName, prefKey, "[" + defaultSkill + "]");
            return;
        }
        try {
            // List order is kept, and duplicates are not removed here, unlike in the single-id
            // writer.
            JSONArray jsonArray = new JSONArray();
            for (String indexId : list) {
                jsonArray.put(indexId);
            }
            if (!PreferencesUtils.putString(context, indexName, prefKey, jsonArray.toString())) {
                LogUtils.DEBUG.e(IndexCacheUtils.class.getSimpleName(), "写入指标列表失败：" + jsonArray);
            } else {
                LogUtils.DEBUG.e(IndexCacheUtils.class.getSimpleName(), "写入指标列表成功：" + jsonArray);
            }
        } catch (Exception e) {
            // Any exception while building or storing the array writes the same default form as
            // the empty-list case.
            PreferencesUtils.putString(context, indexName, prefKey, "[" + defaultSkill + "]");
        }
    }

    /**
     * 股票详情页面默认指标获取  begin
     */
    public static void saveIndexParams(Context context, List<IndexParamsCacheData> indexParamsCache) {
        // Serialized with JsonUtil.beanToJson into the getIndexCallbackName file, separate from
        // the chart selections.
        PreferencesUtils.putString(context, getIndexCallbackName(context), KEY_INDEX_PARAMS, JsonUtil.beanToJson(indexParamsCache));
    }

    /**
     * 缓存指标所需要的财务信息
     *
     * @param context
     * @param finance
     */
    public static void saveIndexFinanceParams(Context context, Finance finance) {
        PreferencesUtils.putString(context, getIndexCallbackName(context), KEY_INDEX_FINANCE_PARAMS, JsonUtil.beanToJson(finance));
    }

    /**
     * 获取指标所需要的财务信息
     *
     * @param context
     */
    public static Finance getIndexFinanceParams(Context context) {
        // An empty string, the default, means nothing is stored; otherwise the JsonUtil.jsonToBean
        // result is returned as is.
        String finance = PreferencesUtils.getString(context, getIndexCallbackName(context), KEY_INDEX_FINANCE_PARAMS, "");
        if (!"".equals(finance) && finance != null) {
            return JsonUtil.jsonToBean(finance, Finance.class);
        }
        return null;
    }

    /**
     * 缓存所有相关股票信息
     *
     * @param context
     * @param symbol
     */
    public static void saveCurrentStockSymbolParams(Context context, Symbol symbol) {
        // The memory map is updated even when context is null, so later lookups by key in this
        // process still hit. The map keeps every key seen, while preferences keep only the latest
        // symbol.
        if (symbol != null) {
            String key = symbol.getKey();
            CURRENT_STOCK_SYMBOL_MAP.put(key, symbol);
        }
        if (context == null) {
            return;
        }
        // Each call replaces the single stored symbol, whatever its key.
        PreferencesUtils.putString(context, getIndexCallbackName(context), KEY_CURRENT_STOCK_SYMBOL_PARAMS, JsonUtil.beanToJson(symbol));
    }



    /**
     * 获取所有缓存股票信息
     *
     * @param context
     */
    public static Symbol getCurrentStockSymbolParams(Context context, String stockkey) {
        // The memory map is checked first by stockkey. On a miss, the fallback is the single most
        // recently persisted symbol, whatever stockkey was asked for.
        Symbol s = CURRENT_STOCK_SYMBOL_MAP.get(stockkey);
        if (s != null) {
            return s;
        }
        String currentStockSymbol = PreferencesUtils.getString(context, getIndexCallbackName(context), KEY_CURRENT_STOCK_SYMBOL_PARAMS, "");
        if (!"".equals(currentStockSymbol) && currentStockSymbol != null) {
            return JsonUtil.jsonToBean(currentStockSymbol, Symbol.class);
        }
        return null;
    }



    /**
     * An empty map changes nothing, neither preferences nor memory. A non-empty map replaces both
     * whole.
     */
    public static void saveIndexKline(Context context, Map<String, KlineDataSet> klineDataSets) {
        String indexCallbackName = getIndexCallbackName(context);
        if (!klineDataSets.isEmpty()) {
            PreferencesUtils.putString(context, indexCallbackName, KEY_INDEX_K_LINE, JsonUtil.beanToJson(klineDataSets));
            // Clearing before putAll makes the memory cache mirror exactly the last non-empty map
            // saved, with no leftover keys.
            KLINE_DATA_SET_MAP.clear();
            KLINE_DATA_SET_MAP.putAll(klineDataSets);
        }
    }

    public static Map<String, KlineDataSet> getIndexKline(Context context) {
        // When the cache is non-empty, the shared map itself is returned, not a copy.
        Map<String, KlineDataSet> map = KLINE_DATA_SET_MAP;
        if (!map.isEmpty()) {
            return map;
        }
        String klineJson = PreferencesUtils.getString(context, getIndexCallbackName(context), KEY_INDEX_K_LINE, "");
        if (!"".equals(klineJson) && klineJson != null) {
            // The TypeToken captures the generic Map<String, KlineDataSet> type, so Gson builds
            // KlineDataSet values and not plain maps.
            Type type = new TypeToken<Map<String, KlineDataSet>>() {
            }.getType();
            Map<String, KlineDataSet> m = JsonUtil.gson.fromJson(klineJson, type);
            // Filling the shared cache lets later calls skip the parse; this call returns the
            // freshly parsed map.
            map.putAll(m);
            return m;
        }
        return new HashMap<>();
    }

    public static List<HotspotChange> getHotspotChangeList() {
        // Fixed in-code list of 33 entries in three groups: id 100 has 11, id 101 has 12 and id
        // 102 has 10. The capacity of 35 covers them all.
        List<HotspotChange> list = new ArrayList<>(35);
        list.add(new HotspotChange(100, "文化传媒", "2023-06-26", 4, 1, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(100, "文化传媒", "2023-06-27", 5, 2, "上涨二阶段 分歧后弱修复"));
        list.add(new HotspotChange(100, "文化传媒", "2023-06-28", 4, 1, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(100, "文化传媒", "2023-06-29", 5, 2, "测试数据"));
        list.add(new HotspotChange(100, "文化传媒", "2023-06-30", 6, 3, "上涨二阶段 分歧后弱修复"));
        list.add(new HotspotChange(100, "文化传媒", "2023-07-03", 7, 4, "测试数据"));
        list.add(new HotspotChange(100, "文化传媒", "2023-07-04", 8, 5, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(100, "文化传媒", "2023-07-05", 9, 6, "上涨二阶段 分歧后弱修复"));
        list.add(new HotspotChange(100, "文化传媒", "2023-07-06", 8, 5, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(100, "文化传媒", "2023-07-07", 6, 3, "测试数据"));
        list.add(new HotspotChange(100, "文化传媒", "2023-07-10", 7, 4, "上涨二阶段 分歧后弱修复"));

        list.add(new HotspotChange(101, "机器人", "2023-07-03", 6, 4, "测试数据"));
        list.add(new HotspotChange(101, "机器人", "2023-07-04", 7, 5, "测试数据"));
        list.add(new HotspotChange(101, "机器人", "2023-07-05", 8, 6, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(101, "机器人", "2023-07-06", 7, 5, "测试数据"));
        list.add(new HotspotChange(101, "机器人", "2023-07-07", 2, 3, "上涨二阶段 分歧后弱修复"));
        list.add(new HotspotChange(101, "机器人", "2023-07-10", 4, 4, "测试数据"));
        list.add(new HotspotChange(101, "机器人", "2023-07-11", 7, 4, "测试数据"));
        list.add(new HotspotChange(101, "机器人", "2023-07-12", 8, 5, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(101, "机器人", "2023-07-13", 9, 6, "上涨二阶段 分歧后弱修复"));
        list.add(new HotspotChange(101, "机器人", "2023-07-14", 8, 5, "测试数据"));
        list.add(new HotspotChange(101, "机器人", "2023-07-17", 6, 3, "测试数据"));
        list.add(new HotspotChange(101, "机器人", "2023-07-18", 7, 4, "测试数据"));

        list.add(new HotspotChange(102, "汽车", "2023-07-10", 2, 1, "上涨二阶段 分歧后弱修复"));
        list.add(new HotspotChange(102, "汽车", "2023-07-11", 3, 1, "测试数据"));
        list.add(new HotspotChange(102, "汽车", "2023-07-12", 4, 1, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(102, "汽车", "2023-07-13", 7, 1, "测试数据"));
        list.add(new HotspotChange(102, "汽车", "2023-07-14", 4, 1, "测试数据"));
        list.add(new HotspotChange(102, "汽车", "2023-07-17", 3, 1, "上涨第三阶段 冰点加速"));
        list.add(new HotspotChange(102, "汽车", "2023-07-18", 4, 1, "测试数据"));
        list.add(new HotspotChange(102, "汽车", "2023-07-19", 6, 1, "上涨二阶段 分歧后弱修复"));
        list.add(new HotspotChange(102, "汽车", "2023-07-20", 8, 1, "测试数据"));
        list.add(new HotspotChange(102, "汽车", "2023-07-21", 5, 1, "测试数据"));

        return list;
    }


    /**
     * 获取副图指标数据源
     */
    public static List<String> readSubChart(Context context) {
        // Reads the sub-chart ids from the getIndexName file, the same file the sub-chart writers
        // use.
        return getNewSkillList(context, KEY_SUB_CHART);
    }
    /**
     * 获取主图指标数据源
     */
    public static List<String> readMainChart(Context context) {
        // Reads the main-chart ids from the getIndexName file, the same file the main-chart
        // writers use.
        return getNewSkillList(context, KEY_MAIN_CHART);
    }

    /**
     * 读取副图指标原始缓存
     */
    public static String readSubChartSource(Context context) {
        // Returns the raw stored text, or null if nothing is stored, without parsing.
        return PreferencesUtils.getString(context, getIndexName(context), KEY_SUB_CHART, null);
    }

    public static List<String> getNewSkillList(Context context, String key) {
        return getNewSkillListImpl(context, key);
    }

    private static List<String> getNewSkillListImpl(Context context, String key) {
        // A null or empty value, including what clear writes, yields an empty list. A parse
        // failure is logged and also yields an empty list.
        String jsonStr = PreferencesUtils.getString(context, getIndexName(context), key, null);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                int length = jsonArray.length();
                List<String> list = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    list.add(jsonArray.optString(i));
                }
                return list;
            } catch (Exception e) {
                LogUtils.ERROR.e(IndexCacheUtils.class.getSimpleName(), e);
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * Returns 1 when no weight type has been written for this account.
     */
    public static int readWeightType(Context context) {
        return PreferencesUtils.getInt(context, getIndexName(context), KEY_MAIN_CHART_WEIGHT, 1);
    }

    public static void writeWeightType(Context context, int weightType) {
        PreferencesUtils.putInt(context, getIndexName(context), KEY_MAIN_CHART_WEIGHT, weightType);
    }

    /**
     * Keeps, in order, only the ids found in the full skill map (stored list or defaults). For
     * example, ["MA","X"] with only MA known gives ["MA"].
     */
    public static List<String> filterSkillFromCommonMap(Context context, List<String> cacheList) {
        Map<String, IndexCacheData> l = readAllSkillMap(context);
        List<String> newList = new ArrayList<>(cacheList.size());
        for (String name : cacheList) {
            if (l.get(name) != null) {
                newList.add(name);
            }
        }
        return newList;
    }

    /**
     * Returns false when neither group source knows the id.
     */
    public static boolean isMainSkill(String skillId) {
        Index index = getCacheIndexBy(skillId);
        if (index == null) {
            return false;
        }
        return index.isMainSkillType();
    }

    public static Index getCacheIndexBy(String skillId) {
        return getCacheIndexBy(skillId, false);
    }

    /**
     * Trend lookups use the group from the database DAO; non-trend lookups use
     * IndexConst.USER_GROUP. If a group is found, its findIndexBy result is returned even when
     * null, without trying the preference cache.
     */
    public static Index getCacheIndexBy(String skillId, boolean isTrend) {
        Group g;
        if (isTrend) {
            TrendIndexDao trendIndexDao = DataBaseManager.INSTANCE.getTrendIndexDao();
            g = trendIndexDao!= null ?trendIndexDao.getGroup():null;
        }else{
            g = IndexConst.USER_GROUP.get();
        }
        if (g != null) {
            return g.findIndexBy(skillId);
        }
        // Uses the application context, so no caller context is needed. The file and key pair is
        // SP_GROUP_TREND/KEY_GROUP_TREND for trend lookups and SP_GROUP/KEY_GROUP otherwise, with
        // "" as the default.
        String groupCache  = PreferencesUtils.getString(AppUtil.getApp().getApplicationContext(), isTrend ?SP_GROUP_TREND: SP_GROUP, isTrend ?KEY_GROUP_TREND:KEY_GROUP, "");
        // Parsed again on every call that misses the in-memory group, because the result is not
        // kept.
        Group defaultGroup = JsonUtil.jsonToBean(groupCache, Group.class);
        if (defaultGroup != null) {
            return defaultGroup.findIndexBy(skillId);
        }
        return null;
    }

    public static  boolean getExpandIndexState(Context context) {
        // Stored in the getName file; returns false when never set.
        return PreferencesUtils.getBoolean(context, getName(context), KEY_EXPAND_INDEX, false);
    }

    public static  void setExpandIndexState(Context context, boolean isOpen) {
        PreferencesUtils.putBoolean(context, getName(context), KEY_EXPAND_INDEX, isOpen);
    }


    public static void removeNoPermissionIndex(Context context, IndexCacheManager indexCacheManager) {
        // The main chart is read, filtered and rewritten before the sub chart. An exception logs
        // and stops, so if the sub-chart step fails, the main chart has already been rewritten.
        ThreadUtils.doSync(() -> {
            if (indexCacheManager == null) {
                return;
            }
            try {
                List<String> newChart = indexCacheManager.readMainChart(context);
                newChart = getHasPermissionSkillList(newChart, context);
                // Writes back only the ids that passed the permission check, with an empty default
                // skill.
                indexCacheManager.writeMainChart(context, newChart, "");
                List<String> subNewChart = indexCacheManager.readSubChart(context);
                subNewChart = getHasPermissionSkillList(subNewChart, context);
                indexCacheManager.writeSubChart(context, subNewChart, "");
            } catch (Exception e) {
                LogUtils.ERROR.e(IndexCacheUtils.class.getSimpleName(), "removeNoPermissionIndex error:" + e.getMessage());
            }
        });
    }

    /**
     * A null type becomes DEFAULT. firstWriteIndex runs before pruning, so the indexes it writes
     * are also filtered by permission.
     */
    public static void setDefaultSkillsAndRemoveNoPermissionIndex(Context context, IndexCacheType type, int count) {
        if (type == null) {
            type = IndexCacheType.DEFAULT;
        }
        IndexCacheManager indexCacheManager = new IndexCacheManager.Builder(count).setIndexCacheType(type).create();
        indexCacheManager.firstWriteIndex(context);
        removeNoPermissionIndex(context, indexCacheManager);
    }

    /**
     * Keeps an id only when getIndexPermission returns exactly 1; any other value drops it. Order
     * is preserved.
     */
    public static List<String> getHasPermissionSkillList(List<String> skillId, Context context) {
        List<String> newSkillId = new ArrayList<>();
        for (String id : skillId) {
            int permission = IndexPermissionUtils.getIndexPermission(context, id);
            if (permission == 1) {
                newSkillId.add(id);
            }
        }
        return newSkillId;
    }

    /**
     * 删除未被选中的指标
     * @param context
     * @param cacheList
     */
    public static void removeIndexUnchecked(Context context, List<IndexCacheData> cacheList) {
        // Each main or sub id missing from cacheList is dropped, and a local broadcast
        // "chart.view.change_skill" is sent carrying an IndexCacheData with that id, true for main
        // and false for sub.
        Map<String, IndexCacheData> map = IndexCacheUtils.toMap(cacheList);
        List<String> mainList = IndexCacheUtils.readMainChart(context);
        List<String> subList = IndexCacheUtils.readSubChart(context);

        List<String> tempList = new ArrayList<>();
        for (String name : mainList) {
            if (map.get(name) == null) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(name, true));
                AppUtil.sendLocalBroadcast(context, intent);
                continue;
            }
            tempList.add(name);
        }
        // The rewritten list holds only the surviving ids. If none survive, the "" default makes
        // the stored value "[]".
        IndexCacheUtils.writeMainChart(context, tempList, "");
        // Safe to clear and reuse: writeImpl has already copied the ids into its own JSONArray and
        // stored the resulting string.
        tempList.clear();

        for (String name : subList) {
            if (map.get(name) == null) {
                Intent intent = new Intent("chart.view.change_skill");
                intent.putExtra("mainSkill", new IndexCacheData(name, false));
                AppUtil.sendLocalBroadcast(context, intent);
                continue;
            }
            tempList.add(name);
        }
        IndexCacheUtils.writeSubChart(context, tempList, "");
        tempList.clear();
    }

    public static String getIndexName(Context context) {
        // For example, a guest gives "index_name_guest" and account "A" gives "index_name_A".
        return AccountUtil.isGuest(context) ? INDEX_NAME + "_guest" : INDEX_NAME + "_" + AccountUtil.getAccount(context);
    }

    public static String getIndexCallbackName(Context context) {
        // Same pattern with "index_callback"; for example, account "A" gives "index_callback_A".
        return AccountUtil.isGuest(context) ? INDEX_CALLBACK + "_guest" : INDEX_CALLBACK + "_" + AccountUtil.getAccount(context);
    }

    private static void clear(Context context, String prefKey) {
        // Writes "" instead of removing the key. Readers treat "" as absent: getNewSkillListImpl
        // returns an empty list and the single-id writer starts a new array.
        PreferencesUtils.putString(context, getIndexName(context), prefKey, "");
    }

    /**
     * 将指定key下缓存的指标清空为空数组
     */
    private static void clearAllDefaultCache(Context context, String key) {
        // Uses the getName file, unlike clear, which uses getIndexName. "[]" parses to an empty
        // list, so readAllSkillList then returns the defaults.
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(context), Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, "[]").apply();
    }
}
