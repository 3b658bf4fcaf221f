/*
 * Answers access questions for features and market quotes, and sends the user to the matching
 * prompt. Feature checks read the subscribed product list and compare product codes without regard
 * to case; the list is cached under a lock on AccountUtil's subscribe cache and reloaded from
 * AccountUtil when the cache or its list is empty. The status they produce feeds needPayFun,
 * needLogin and the checkPermission overloads. Market checks go through getMarketDataPermission,
 * which grants every market, so getQuote, needQuote, needLogin, toLogin and needPayMarket all
 * follow from that fixed result. Other helpers read the quote server type, show the permission
 * window and run the risk-agreement dialog before continuing through a callback.
 */
package com.cyvivio.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.presenter.ConfigPresenter;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.common.listener.Callback;
import com.cyvivio.util.AppUsePermissionsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限判断
 */
public final class SubscribeUtils {

    /**
     * Product codes that getFunPermission compares, ignoring case, with each FunBean's product
     * code; callers must pass the constant's value as written here.
     */
    public static final String FUNC_DSQL = "dsql";
    public static final String FUNC_DSXG_LSYX = "dsxg_lsyx";
    public static final String FUNC_DSXG_QMK = "dsxg_qmk";
    public static final String FUNC_GG_DPZB = "gg_dpzb";
    public static final String FUNC_GG_GGTZ = "gg_ggtz";
    public static final String FUNC_GG_GGYM = "gg_ggym";
    public static final String FUNC_GG_QJSS = "gg_qjss";
    public static final String FUNC_GG_QXZQ = "gg_qxzq";
    public static final String FUNC_HQ = "hq";//行情
    public static final String FUNC_HQ_BTSZ = "hq_btsz";
    public static final String FUNC_HQ_CLXHTCTS = "hq_clxhtcts";
    public static final String FUNC_HQ_CLXHZS = "hq_clxhzs";
    public static final String FUNC_HQ_GGYJ = "hq_ggyj";
    public static final String FUNC_LTEB = "lteb";
    public static final String FUNC_LTJY = "ltjy";
    public static final String FUNC_LTQD = "ltqd";
    public static final String FUNC_LTQS = "ltqs";
    public static final String FUNC_LTZS = "ltzs";
    public static final String FUNC_NO_DJXT = "no_djxt";
    public static final String FUNC_NO_DKZB = "no_dkzb";
    public static final String FUNC_NO_DPQL = "no_dpql";
    public static final String FUNC_NO_DSQL = "no_dsql";
    public static final String FUNC_NO_DSXG = "no_dsxg";
    public static final String FUNC_NO_DXJX = "no_dxjx";
    public static final String FUNC_NO_GGZX = "no_ggzx";
    public static final String FUNC_NO_HXFK = "no_hxfk";
    public static final String FUNC_NO_JDYP = "no_jdyp";
    public static final String FUNC_NO_LTMX = "no_ltmx";
    public static final String FUNC_NO_QLFP = "no_qlfp";
    public static final String FUNC_NO_QXZQ = "no_qxzq";
    public static final String FUNC_NO_WZBB = "no_wzbb";
    public static final String FUNC_NO_ZLJK = "no_zljk";
    public static final String FUNC_NO_ZLZZ = "no_zlzz";
    public static final String FUNC_NO_ZQFK = "no_zqfk";
    public static final String FUNC_NO_ZTQJ = "no_ztqj";
    public static final String FUNC_NO_ZTSX = "no_ztsx";
    public static final String FUNC_NO_ZTXG = "no_ztxg";
    public static final String FUNC_SY = "sy";//首页
    public static final String FUNC_SY_DKZB = "sy_dkzb";
    public static final String FUNC_SY_GG = "sy_gg";
    public static final String FUNC_SY_GGZX = "sy_ggzx";
    public static final String FUNC_SY_HXFK = "sy_hxfk";
    public static final String FUNC_SY_JDYP = "sy_jdyp";
    public static final String FUNC_SY_JX = "sy_jx";
    public static final String FUNC_SY_LTMX = "ltmx";
    public static final String FUNC_SY_QLJX = "zb1_qljx";
    public static final String FUNC_SY_QLJX_KZZS = "zb1_qljx_kzzs";
    public static final String FUNC_SY_SYBNDJ = "sy_sybndj";
    public static final String FUNC_SY_WZBB = "sy_wzbb";
    public static final String FUNC_SY_ZLJK = "sy_zljk";
    public static final String FUNC_SY_ZLZZ = "sy_zlzz";
    public static final String FUNC_SY_ZQFK = "sy_zqfk";
    public static final String FUNC_SY_ZTJX = "sy_ztjx";
    public static final String FUNC_SY_ZTJXRKYC = "sy_ztjxrkyc";
    public static final String FUNC_SY_ZTQJ = "sy_ztqj";
    public static final String FUNC_SY_ZTSX = "ztsx";
    public static final String FUNC_SY_ZTXG = "sy_ztxg";
    public static final String FUNC_WD = "wd";
    public static final String FUNC_WD_CJWT = "wd_cjwt";
    public static final String FUNC_WD_FKJY = "wd_fkjy";
    public static final String FUNC_WD_GRXXXG = "wd_grxxxg";
    public static final String FUNC_WD_LXKF = "wd_lxkf";
    public static final String FUNC_WD_SC = "wd_sc";
    public static final String FUNC_WD_YY = "wd_yy";
    public static final String FUNC_ZB_BDWW = "bdww";
    public static final String FUNC_ZB_CWPZ = "zb1_cwpz";
    public static final String FUNC_ZB_DNEH = "zb1_dneh";
    public static final String FUNC_ZB_DPQL = "zb1_dpql";
    public static final String FUNC_ZB_FKLD = "zb1_fkld";
    public static final String FUNC_ZB_GPCRXXH = "zb1_gpcrxxh";
    public static final String FUNC_ZB_GZZZ = "target_rcagu";
    public static final String FUNC_ZB_HSRD = "target_lth";
    public static final String FUNC_ZB_JGQD = "zb1_jgqd";
    public static final String FUNC_ZB_LBGD = "zb1_lbgd";
    public static final String FUNC_ZB_LGX = "lgx";
    public static final String FUNC_ZB_LNYD = "target_qcm";
    public static final String FUNC_ZB_LTBD = "zb1_ltbd";
    public static final String FUNC_ZB_LTJY = "zb1_ltjy";
    public static final String FUNC_ZB_QDZZ = "target_stt";
    public static final String FUNC_ZB_QLZZ = "target_etdt";
    public static final String FUNC_ZB_QSDXH = "zb1_cddxh";
    public static final String FUNC_ZB_QSEB = "zb1_qseb";
    public static final String FUNC_ZB_QSQB = "target_sd";
    public static final String FUNC_ZB_QXJD = "qxjd";
    public static final String FUNC_ZB_QXZQ = "zb1_qxzq";
    public static final String FUNC_ZB_SCFGPH = "zb1_scfgph";
    public static final String FUNC_ZB_SJNX = "zb1_sjnx";
    public static final String FUNC_ZB_SLJJ = "zb1_sljj";
    public static final String FUNC_ZB_SXGD = "zb1_sxgd";
    public static final String FUNC_ZB_SXNQ = "zb1_sxnq";
    public static final String FUNC_ZB_WJGD = "zb1_wjgd";
    public static final String FUNC_ZB_ZJMX = "zjmx";
    public static final String FUNC_ZB_ZLCP = "zb1_zlcp";
    public static final String FUNC_ZB_ZLGJX = "zb1_zlgjx";
    public static final String FUNC_ZB_ZLLX = "target_tmf";
    public static final String FUNC_ZB_ZLXC = "zb1_zlch";
    public static final String FUNC_ZB_ZQFK = "zb1_zqfk";
    public static final String FUNC_ZB_ZQXY = "zb1_zqxy";
    public static final String FUNC_ZB_ZSZZ = "target_llt";
    public static final String FUNC_ZB_ZTJJ = "zb1_ztzj";
    public static final String FUNC_ZB_ZTTD = "zb1_zttd";
    public static final String FUNC_ZB_ZTXGLSYX = "zb1_ztxg_lsyx";
    public static final String FUNC_ZB_ZTXGXH = "zb1_ztxgxh";

    /**
     * Internal lookup results. HAS_DATA equals ALL_REAL_TIME_QUOTE and HAS_PERMISSION (1), and
     * NO_DATA equals NO_PERMISSION (0), which is why callers can compare getFunPermission's result
     * with the public constants.
     */
    private static final int HAS_DATA = 1;
    private static final int NO_DATA = 0;

    /**
     * Returns HAS_DATA (1) when productCode matches any subscribed product and NO_DATA (0)
     * otherwise; these are its only two results. A null or empty code, a null or empty product
     * list, or any exception during the lookup gives 0. Example: with products ["HQ", "sy_gg"],
     * "hq" yields 1 and "ltmx" yields 0.
     */
    public static int getFunPermission(Context context, String productCode){
        int ret = NO_DATA;
        try {
                List<SubscribeConfigBean.FunBean> item;
                // The cache object is also the lock, so two threads cannot both find it empty and
                // each add a bean. The matching loop below runs after the lock is released, over
                // the list taken from the cache.
                synchronized (AccountUtil.getSubscribeCache()) {
                    if (AccountUtil.getSubscribeCache().isEmpty()) {
                        // On the first call, the bean is built from AccountUtil's stored config
                        // and kept as item 0 for later calls.
                        SubscribeConfigBean bean = createSubscribeConfigBean(context);
                        AccountUtil.getSubscribeCache().add(bean);
                        List<SubscribeConfigBean.FunBean> temp = bean.getFun();
                        item = temp;
                    } else {
                        SubscribeConfigBean subscribeConfigBean = AccountUtil.getSubscribeCache().getItem(0);
                        List<SubscribeConfigBean.FunBean> fun = subscribeConfigBean.getFun();
                        // A cached bean with no products is reloaded from AccountUtil on every
                        // call until a non-empty list is stored.
                        if (fun == null || fun.isEmpty()) {
                            fun = AccountUtil.getFunSubscribeConfig(context);
                            subscribeConfigBean.setFun(fun);
                        }
                        item = fun;
                    }
                }
                //遍历所有可用权限
                if (item != null && item.size() > 0 && !TextUtils.isEmpty(productCode)) {
                    for (SubscribeConfigBean.FunBean bean : item) {
                        // The match ignores case, and the first hit ends the scan.
                        if (productCode.equalsIgnoreCase(bean.getProductCode())) {
                            ret = HAS_DATA;
                            break;
                        }
                    }
                }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }


    /**
     * Reads the product list from AccountUtil on every call, bypassing the cache that
     * getFunPermission uses, and returns the codes in list order with duplicates kept. Any
     * exception, such as a null list, throws away the codes already collected and yields an empty
     * list.
     */
    public static List<String> getAllFunPermission(Context context){
        List<String> ret = new ArrayList<>();
        try {
            List<SubscribeConfigBean.FunBean> item;
            item = AccountUtil.getFunSubscribeConfig(context);
            for (SubscribeConfigBean.FunBean bean : item) {
                ret.add(bean.getProductCode());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = new ArrayList<>();
        }
        return ret;
    }

    /**
     * 生成行情权限对象
     */
    private static SubscribeConfigBean createSubscribeConfigBean(Context context) {
        SubscribeConfigBean bean = new SubscribeConfigBean();
        bean.setFun(AccountUtil.getFunSubscribeConfig(context));
        return bean;
    }

    /**
     * 根据市场的代码查询该市场的行情状态。
     *
     * @param marketId 市场id
     * @return 返回行情的状态。<br/> @see {@link #getQuote(Context, List)}
     */
    public static int getQuote(Context context, int marketId) {
        // Block markets skip the permission lookup and get full real-time quotes. Other markets
        // get ALL_REAL_TIME_QUOTE only when getMarketDataPermission reports HAS_DATA, and
        // NO_PERMISSION otherwise.
        if (Stocks.isBlockMarket(marketId)) {//板块
            return ALL_REAL_TIME_QUOTE;
        } else {
            int res = getMarketDataPermission(context, marketId);
            if (res != HAS_DATA) {
                return NO_PERMISSION;
            }
            return ALL_REAL_TIME_QUOTE;
        }
    }

    /**
     * 查询一组证券或指数的行情状态
     *
     * @param simpleStocks 证券或指数列表，以列表中的第一股或指数为该组的市场代码参考依据
     * @return 返回值是以下常量之一<br/> {@link #ALL_REAL_TIME_QUOTE}:全实时 <br/>
     * {@link #NO_PERMISSION}:无权限
     */
    public static int getQuote(Context context, List<SimpleStock> simpleStocks) {
        // Only the first element's marketId is checked, and a null or empty list gives
        // NO_PERMISSION. Example: a list holding a stock in market 1 and then one in market 2 is
        // judged by market 1 alone.
        if (null != simpleStocks && simpleStocks.size() > 0) {
            return getQuote(context, simpleStocks.get(0).marketId);
        }
        return NO_PERMISSION;
    }

    /**
     * 判断是否需要请求实时行情
     *
     * @param marketId 市场代码
     * @return 返回true表示需要请求实时行情
     */
    public static boolean needQuote(Context context, int marketId) {
        int result = getQuote(context, marketId);
        return result == ALL_REAL_TIME_QUOTE;
    }

    /**
     * 判断是否需要登录
     */
    public static boolean needLogin(Context context, int marketId) {
        // True only when the market lookup returns NEED_LOGIN (2).
        int res = getMarketDataPermission(context, marketId);
        return res == NEED_LOGIN;
    }

    /**
     * 判断条件，没有权限要到登录的接口
     * 条件是此市场未登录
     */
    public static boolean toLogin(Context context, int marketId) {
        // Opens the login screen and returns true to tell the caller that navigation has started;
        // otherwise it returns false and does not navigate.
        if (needLogin(context, marketId)) {
            DhLoginActivity.Companion.startActivity(context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否需要登录、交易市场行情授权
     */
    public static boolean needPayMarket(Context context, int marketId) {
        int res = getMarketDataPermission(context, marketId);
        // Both NO_PERMISSION and a logged-in user are required, so a logged-out user with no
        // market access gets false here.
        return res == NO_PERMISSION && AccountUtil.isLogin(context);
    }

    /**
     * 判断是否需要购买该功能
     */
    public static boolean needPayFun(Context context, String productCode) {
        int res = getFunPermission(context, productCode);
        // True for a logged-in user whose subscription lacks productCode; a logged-out user gets
        // false even without the product.
        return res == NO_PERMISSION && AccountUtil.isLogin(context);
    }

    /**
     * 判断是否需要登录
     */
    public static boolean needLogin(Context context,String productCode){
        // The product-code form of the login check; true only when getFunPermission's status
        // equals NEED_LOGIN.
        int res = getFunPermission(context, productCode);
        return res == NEED_LOGIN;
    }

    /**
     * Public status codes: ALL_REAL_TIME_QUOTE and HAS_PERMISSION are both 1, NO_PERMISSION is 0
     * and NEED_LOGIN is 2. HK_REAL_TIME_QUOTE evaluates to 1 + 1 = 2.
     */
    public static final int ALL_REAL_TIME_QUOTE = 1;//全实时
    public static final int HK_REAL_TIME_QUOTE = ALL_REAL_TIME_QUOTE + 1;//港股实时
    public static final int NEED_LOGIN = 2;//需要登录
    public static final int NO_PERMISSION = 0;//无权限
    public static final int HAS_PERMISSION = ALL_REAL_TIME_QUOTE;//实时

    /**
     * 判断接入的是否为level2行情
     */
    public static boolean isLevel2(Context context) {
        // Server types 1 and 2 count as level2, and a missing config counts as not level2.
        UrlConfigBean.Server cfgBean = AccountUtil.getUrlConfig(context);
        if (cfgBean != null) {
            int serverType = cfgBean.getType();
            return serverType == 1 || serverType == 2;
        }
        return false;
    }

    public static int getQuoteServerType(Context context) {
        UrlConfigBean.Server cfgBean = AccountUtil.getUrlConfig(context);
        // Returns 0 when no server config is stored, otherwise the configured type, the same value
        // that isLevel2 tests against 1 and 2.
        return cfgBean == null ? 0 : cfgBean.getType();
    }

    /**
     * 弹出权限说明窗口
     */
    public static void showSubscribeDialog(Context context){
        AppUsePermissionsManager.INSTANCE.showCommonPermissionsWindow(false, context);
    }

    /**
     * @param status 值为
     *               {@link #NO_PERMISSION}
     *               {@link #HAS_PERMISSION}
     *               {@link #NEED_LOGIN}
     */
    public static boolean checkPermission(Context context, View anchor, int status) {
        // Maps a status to a UI action: 0 shows the permission window and returns false, 2 opens
        // the login screen and returns false, and any other value, including 1, returns true with
        // no UI.
        if (status == NO_PERMISSION) {
            //没有权限，弹框提示
            showSubscribeDialog(context);
            return false;
        } else if (status ==NEED_LOGIN){
            DhLoginActivity.Companion.startActivity(context);
            return false;
        }
        return true;
    }

    /**
     * Looks up the feature status and hands it to the status overload, which shows the permission
     * window when the product is missing.
     */
    public static boolean checkPermission(Context context, View anchor, String productCode) {
        int status = getFunPermission(context, productCode);
        return checkPermission(context, anchor, status);
    }

    /**
     * The silent variant shows no dialog and does no navigation; it is true only when the status
     * equals HAS_PERMISSION (1).
     */
    public static boolean checkPermission(Context context, String productCode) {
        int status = getFunPermission(context, productCode);
        return status ==HAS_PERMISSION;

    }

    /**
     * When the user info shows signAgreement == 0, shows the risk dialog. Confirming sends the
     * sign request with the session code and calls nextStep(0, "continue") once that request's
     * callback fires, whatever its arguments; any other button gives nextStep(-1, "to login"). A
     * user who has already signed continues at once with code 0. A null callback is allowed and
     * receives nothing.
     */
    public static void checkRiskProtocolAgreement(Context context, Callback callback) {
        if (AccountUtil.getUserInfo(context).getSignAgreement() == 0) {
            DialogManager.showRiskProtocolDialog(context, (which, from) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ConfigPresenter configPresenter = new ConfigPresenter();
                    configPresenter.requestSignAgreement(context, AccountUtil.getSessionCode(context), (s, i, s1)
                            -> {
                        if (null != callback) {
                            callback.nextStep(0, "continue");
                        }
                    });
                } else if (null != callback){
                    callback.nextStep(-1, "to login");
                }
            });
        } else if (null != callback){
            callback.nextStep(0, "continue");
        }
    }

    // 行情权限目前对所有市场都开放
    private static int getMarketDataPermission(Context context, int marketId) {
        // Fixed at HAS_DATA, so getQuote returns ALL_REAL_TIME_QUOTE for every market,
        // needLogin(int) and toLogin return false, and needPayMarket returns false.
        return HAS_DATA;
    }
}
