/*
 * Maps index names to feature codes and asks the subscription layer whether the user may use each
 * index. Names without a code count as permitted. Results are the three int states declared below.
 * On top of this lookup, the class can open the login screen when login is required, report
 * whether any index in a list is blocked, and choose default sub-chart indices. Sub-chart
 * selection first checks the three names tested together; the free or the paid default list is
 * then scanned depending on the result.
 */
package com.cyvivio.app.main.index;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.common.SubscribeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * 指标的权限验证工具类
 * 用于通过功能码验证指标是否有相应的权限
 */
public final class IndexPermissionUtils {

    /**
     * Permission states returned by getIndexPermission; values come from SubscribeUtils for mapped
     * names.
     */
    public static final int NO_PERMISSION = 0;
    public static final int HAS_PERMISSION = 1;
    public static final int NEED_LOGIN = 2;

    //key: 指标名称，value: 功能码id
    private final static HashMap<String, String> mIndexPermissionMap = new HashMap<>();
    static {
        mIndexPermissionMap.put("主力操盘", "zb1_zlcp");
        mIndexPermissionMap.put("主力吸筹", "zb1_zlch");
        mIndexPermissionMap.put("主力控盘", "zb1_jgqd");
        mIndexPermissionMap.put("风口轮动", "zb1_fkld");
        mIndexPermissionMap.put("连板高度", "zb1_lbgd");
        mIndexPermissionMap.put("赚钱效应", "zb1_zqxy");
        mIndexPermissionMap.put("四季牛熊", "zb1_sjnx");

        mIndexPermissionMap.put("龙头基因", "zb1_ltjy");
        mIndexPermissionMap.put("龙头波段", "zb1_ltbd");

        mIndexPermissionMap.put("涨停狙击", "zb1_ztzj");
        mIndexPermissionMap.put("趋势二波", "zb1_qseb");
        mIndexPermissionMap.put("超跌D信号", "zb1_cddxh");
        mIndexPermissionMap.put("无极轨道", "zb1_wjgd");

        mIndexPermissionMap.put("主力攻击线", "zb1_zlgjx");

        mIndexPermissionMap.put("三线扭转", "zb1_sxnq");
        mIndexPermissionMap.put("动能二号", "zb1_dneh");
        mIndexPermissionMap.put("三线拐点", "zb1_sxgd");

        mIndexPermissionMap.put("共振追涨", "target_rcagu");
        mIndexPermissionMap.put("强势起爆", "target_sd");
        mIndexPermissionMap.put("启动追踪", "target_stt");
        mIndexPermissionMap.put("主升追踪", "target_llt");
        mIndexPermissionMap.put("擒龙追踪", "target_etdt");
        mIndexPermissionMap.put("量能异动", "target_qcm");
        mIndexPermissionMap.put("换手热度", "target_lth");
        mIndexPermissionMap.put("主力流向", "target_tmf");

        mIndexPermissionMap.put("双龙狙击", "zb1_sljj");
        mIndexPermissionMap.put("资金模型", "zjmx");
        mIndexPermissionMap.put("龙骨线", "lgx");
        mIndexPermissionMap.put("情绪节点", "qxjd");

        mIndexPermissionMap.put("波段为王", "bdww");
    }

    /**
     * 返回指标权限的状态
     */
    public static int getIndexPermission(Context context, String indexName) {
        // A name missing from the map yields a null id, which isEmpty treats as empty, so unmapped
        // indices are always allowed.
        String id = mIndexPermissionMap.get(indexName);
        if (!TextUtils.isEmpty(id)) {
            return getFeatureIndexPermission(context, id);
        }
        return HAS_PERMISSION;
    }

    private static int getFeatureIndexPermission(Context context, String id) {
        return SubscribeUtils.getFunPermission(context, id);
    }

    public static boolean checkIndexPermission(Context context, String indexName) {
        //1 有权限；2需要登录
        int result = getIndexPermission(context, indexName);
        // Any result other than HAS_PERMISSION gives false; NEED_LOGIN additionally starts the
        // login activity first.
        boolean isHas = result == HAS_PERMISSION;
        if (result == NEED_LOGIN) {
            DhLoginActivity.Companion.startActivity(context);
            return false;
        }
        return isHas;
    }

    /**
     * 通过指标权限判断相关按钮点击的问题
     */
    public static void handlerIndexPermissionView(Context context,
                                                  List<String> list,
                                                  Function1<Boolean, Object> function) {
        // Stops at the first index without permission, so at most one login screen is opened per
        // call. An empty list passes false to the callback; true means at least one index is
        // blocked.
        boolean isNoHasPermission = false;
        for (String indexName : list) {
            boolean isHas = checkIndexPermission(context, indexName);
            if (!isHas) {
                isNoHasPermission = true;
                break;
            }
        }
        function.invoke(isNoHasPermission);
    }

    /**
     * 返回有权限的副图指标
     */
    public static String getDefaultSubSkillBy(Context context) {
        try {
            List<String> csLsit = IndexCacheUtils.readSubChart(context);
            if (!csLsit.isEmpty())
                return csLsit.get(0);
            // If any of the three indices lacks permission, the free default list is scanned; only
            // when all three are permitted is the paid list used. The first permitted name is
            // returned, and an empty string is returned when none is permitted or an exception
            // occurs.
            if (!(getIndexPermission(context, "主力操盘") == HAS_PERMISSION
                    && getIndexPermission(context, "主力吸筹") == HAS_PERMISSION
                    && getIndexPermission(context, "主力控盘") == HAS_PERMISSION)) {
                for (String name : IndexMathTool.DEFAULT_SUB_SKILLS) {
                    if (getIndexPermission(context, name) == HAS_PERMISSION) {
                        return name;
                    }
                }
            } else {
                for (String name : IndexMathTool.DEFAULT_PAY_SUB_SKILLS) {
                    if (getIndexPermission(context, name) == HAS_PERMISSION) {
                        return name;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 返回有权限的副图指标
     */
    public static List<String> getDefaultSubSkillsBy(Context context) {
        try {
            List<String> permissionList = new ArrayList<>();
            if (!(getIndexPermission(context, "主力操盘") == HAS_PERMISSION
                    && getIndexPermission(context, "主力吸筹") == HAS_PERMISSION
                    && getIndexPermission(context, "主力控盘") == HAS_PERMISSION)) {
                for (String name : IndexMathTool.DEFAULT_SUB_SKILLS) {
                    if (getIndexPermission(context, name) == HAS_PERMISSION) {
                        permissionList.add(name);
                    }
                }
            } else {
                for (String name : IndexMathTool.DEFAULT_PAY_SUB_SKILLS) {
                    if (getIndexPermission(context, name) == HAS_PERMISSION) {
                        permissionList.add(name);
                    }
                }
            }
            return permissionList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

}
