/*
 * Holds app-wide string keys for broadcast actions, event codes and preference keys, plus small
 * shared state and helpers used across screens. Per-thread flags (k-line pushing, resume after
 * pause, the landscape touch helper) live in ThreadLocals, so each value is seen only by the
 * thread that set it and reads as false or absent on any other thread. SymbolComparator orders
 * quote rows by a numeric sort type and a direction code. The two error-code helpers map request
 * error codes to string resources and report which codes have no mapping; both switches list the
 * same ten codes and must be kept in step.
 */
package com.cyvivio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.entity.BSSymbol;
import com.cyvivio.app.main.market.quotation.entity.BSTitle;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.widget.TouchInterceptHelper;
import com.cyvivio.app.main.user.bean.OptionStock;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.valvarex.toolkit.QuoteUtils;

public class Constant {
    public static boolean DEBUG_CHART = true;
    public static int iNotchHeight;
    public static int iNotchHeight2;

    //推送的sp标识
    public static final String SPNAME_PUSH_MSG = "new_msg";

    /**
     * Builds a per-customer preference key by appending a suffix to the customer id, so each
     * account keeps its own value; a customer id of 123 gives "123_has_new_msg".
     */
    public static String getSPKeyHasNewMsg(){
        return AccountUtil.getCustomerId() + "_has_new_msg";
    }

    /**
     * Same scheme as getSPKeyHasNewMsg with a different suffix, so the two values never share a
     * key for the same customer.
     */
    public static String getSPKeyHasFiwNewMsg(){
        return AccountUtil.getCustomerId() + "_has_fiw_new_msg";
    }

    //首页
    public static final String HOME = "home";
    public static final String INFO = "information";
    public static final String STRATEGY_PICKING_STOCK = "strategyPickingStock";
    public static final String MARKET = "market";
    public static final String USER = "user";
    //交易
    public static final String TRADE = "trade";

    public static String whatsappLink = null;
    public static final String FROM_METHOD = "Methods";
    public static final String FROM_AB_HANDICAP = "ABHandicap";

    public static final String FROM_MAIN_OPERATION = "主力操盘";
    public static final String FROM_HISTORICAL_SELECTION = "历史优选";

    public static final String BROADCAST_GET_PUSH_CID = "action.get_push_cid";
    public static final String BROADCAST_DELETE_HISTORY = "action.BROADCAST_DELETE_HISTORY";
    //跳转到首页
    public static final String BROADCAST_MOVE_HOME_PAGE = "action.BROADCAST_MOVE_HOME_PAGE";

    // 行情触发检查是否更新权限
    public static final String BROADCAST_UPDATE_PERMISSION = "action.BROADCAST_UPDATE_PERMISSION";
    public static final String BROADCAST_LIMIT_UP_POOL_FILTER = "action.BROADCAST_LIMIT_UP_POOL_FILTER";
    public static final String BROADCAST_LIMIT_UP_QUEUE_FILTER = "action.BROADCAST_LIMIT_UP_QUEUE_FILTER";

    /**
     * Groups the nine optional-group and optional-stock actions in one array; the entries name
     * constants declared further down, which Java allows here because they are qualified by the
     * class name and are compile-time constant strings. A new action of either kind must be added
     * here as well to be part of the group.
     */
    public static final String[] BROADCAST_GROUP_OPTIONAL_AND_STOCKS = {
            Constant.BROADCAST_ADD_OPTIONAL_GROUP,Constant.BROADCAST_DELETE_OPTIONAL_GROUP,
            Constant.BROADCAST_MOVE_OPTIONAL_GROUP,Constant.BROADCAST_RENAME_OPTIONAL_GROUP,
            Constant.BROADCAST_ADD_OPTIONAL_STOCKS,Constant.BROADCAST_DELETE_OPTIONAL_STOCKS,
            Constant.BROADCAST_MOVE_OPTIONAL_STOCKS,Constant.BROADCAST_TOP_OPTIONAL_STOCKS,Constant.BROADCAST_MOVE_GROUP_OPTIONAL_STOCKS
    };

    public static final int MARKET_DISPLAY_SETTING_ON = 0;

    public static final String KEY_TYPE = "key.type";
    public static final int EVENT_RESULT_IS_EMPTY = -4;

    public static final double DEFAULT_DOUBLE = -999999.99;
    public static final int MSG_ERR_CODE = 5000;
    public static final int EVENT_JSON_EXCEPTION_ERROR = -3;

    public static final double MAX_PRICE = 8388607.0;
    public static final String NONE2 = "--";

    //小数位数
    public static final int DEC = 2;

    public static final HashMap<String, OptionStock> OPTIONS_STOCK_MAP = new HashMap<>();
    /**
     * Each ThreadLocal below holds one value per thread: a value set on one thread reads as null
     * on another, so the set and the get must happen on the same thread.
     */
    public static final ThreadLocal<List<BaseStock>> STOCKS_CACHE = new ThreadLocal<>();
    public static final ThreadLocal<List<BaseStock>> STOCKS_CACHE2 = new ThreadLocal<>();
    public static final ThreadLocal<BaseStock> METHOD_STOCK_TL = new ThreadLocal<>();
    public static final ThreadLocal<BSTitle> METHOD_FIW_TL = new ThreadLocal<>();

    public static final ThreadLocal<Bitmap> ACTIVITY_CUT = new ThreadLocal<>();

    public static final String EXIT_TRADE = "trade_login.exit";

    public static final String LOGIN_SUCCESS = "login.success";
    public static final String TRADE_LOGIN_SUCCESS = "trade_login.success";
    public static final String HEAD_EDIT = "head_edit";
    public static final String HEAD_CHANGE = "head_change";
    public static final String KICK_QUOTE_OFFLINE = "kick_quote_offline";
    //微信授权登录
    public static final String WECHAT_OAUTHED = "wechat_oauthed";
    public static final String WECHAT_OAUTHED_BIND = "wechat_oauthed_bind";
    public static final String WECHAT_SCOPE = "snsapi_userinfo";

    //修改行情地址
    public static final String BROADCAST_CHANGE_QUOTE_URL = "broadcast.change.quote.url";
    //修改后检查是否提示延时行情
    public static final String BROADCAST_CHECK_DELAY_QUOTE_TIP = "action.CHECK_DELAY_QUOTE_TIP";

    public static final String BROADCAST_NEW_PUSH_MSG = "action.new_push_msg";
    public static final String BROADCAST_FINISH_MAIN_ACTIVITY_FROM_LAUNCHER = "action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER";

    public static final String BROADCAST_CHECK_MAIN_ACTIVITY_RESULT_OK = "action.CHECK_MAIN_ACTIVITY_RESULT_OK";
    public static final String BROADCAST_CHECK_MAIN_ACTIVITY_RUNNABLE = "action.CHECK_MAIN_ACTIVITY_RUNNABLE";
    public static final String BROADCAST_CHECK_WARRANT_OPTION_STATE = "action.CHECK_WARRANT_OPTION_STATE";
    public static final String BROADCAST_CHECK_HSHK_STATE = "action.CHECK_HSHK_STATE";

    public static final String BROADCAST_CHECK_NOTICE = "action.CHECK_NOTICE";

    //清除推送的未读标记
    public static final String BROADCAST_CLEAR_PUSH_RED_POINT = "action.clear_msg_push_red_point";
    public static final String BROADCAST_CLEAR_AFSA_PUSH_RED_POINT = "action.clear_afsa_msg_push_red_point";
    public static final String BROADCAST_NO_OPTIONAL_GROUP_CACHE = "action.NO_OPTIONAL_GROUP_CACHE";
    //关闭自身
    public static final String BROADCAST_FINISH_ACTIVITY_WITH_HASHCODE = "action.FINISH_ACTIVITY_WITH_HASHCODE";
    public static final String BROADCAST_FINISH_ACTIVITY_IF_NEED = "action.FINISH_ACTIVITY_IF_NEED";

    public static final String BROADCAST_RESET_PWD_SUCCESS = "broadcast.reset_pwd_success";
    public static final String BROADCAST_REGISTER_SUCCESS = "broadcast.register_success";
    public static final String BROADCAST_FILL_VERIFICATION_CODE = "broadcast.fill_verification_code";

    public static final String BROADCAST_DELETE_OPTIONAL_STOCKS = "action.DELETE_OPTIONAL_STOCKS";
    public static final String BROADCAST_ADD_OPTIONAL_STOCKS = "action.ADD_OPTIONAL_STOCKS";
    public static final String BROADCAST_MOVE_GROUP_OPTIONAL_STOCKS = "action.MOVE_GROUP_OPTIONAL_STOCKS";
    public static final String BROADCAST_MOVE_OPTIONAL_STOCKS = "action.MOVE_OPTIONAL_STOCKS";
    public static final String BROADCAST_TOP_OPTIONAL_STOCKS = "action.TOP_OPTIONAL_STOCKS";

    public static final String BROADCAST_ADD_OPTIONAL_GROUP = "action.ADD_OPTIONAL_GROUP";
    public static final String BROADCAST_DELETE_OPTIONAL_GROUP = "action.DELETE_OPTIONAL_GROUP";
    public static final String BROADCAST_RENAME_OPTIONAL_GROUP = "action.RENAME_OPTIONAL_GROUP";
    public static final String BROADCAST_MOVE_OPTIONAL_GROUP = "action.MOVE_OPTIONAL_GROUP";

    public static final String BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE = "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE";
    public static String VALID_PERMISSION = "valid_permission.quotation";
    private static final ThreadLocal<TouchInterceptHelper> TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> KLINE_MOVING = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> ACTIVITY_RESUME_TL = new ThreadLocal<>();

    /**
     * Read and written only through the synchronized methods below, which lock on the Constant
     * class so a write on one thread is seen by a later read on another.
     */
    private static boolean isUpdateMainSkill = false;
    public static synchronized void setUpdateMainSkill(boolean isUpdateMainSkill) {
        Constant.isUpdateMainSkill = isUpdateMainSkill;
    }

    public static synchronized boolean isUpdateMainSkill() {
        return isUpdateMainSkill;
    }

    /**
     * Always returns true, so every branch that needs it to be false, as in filterSpecifiedMarket,
     * is currently inactive.
     */
    public static boolean needShownHSMarketUI(){
        return true;
    }
    /**
     * Forwards the flag to the helper registered on the current thread; if no helper was
     * registered on this thread, the call does nothing.
     */
    public static void setLandscapeScrollViewNeedIntercept(boolean needIntercept) {
        TouchInterceptHelper helper = TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE.get();
        if (helper != null) {
            helper.setNeedIntercept(needIntercept);
        }
    }

    /**
     * Registers the helper for the current thread only; it stays set until replaced by another
     * call, for example with null.
     */
    public static void setLandscapeScrollViewTouchInterceptHelper(TouchInterceptHelper helper) {
        TOUCH_INTERCEPT_HELPER_TL_LANDSCAPE.set(helper);
    }
    /**
     * Orders quote rows: sortType picks the value to compare and desc picks the direction, where 1
     * is descending, 0 ascending, 2 by code ascending, and any other value treats every pair as
     * equal. Sort type 0 works apart from the others and returns early.
     */
    public final static class SymbolComparator implements Comparator<Symbol> {
        private final int sortType, desc;
        private final Context context;

        public SymbolComparator(Context c, int sortType, int desc) {
            this.context = c;
            this.sortType = sortType;
            this.desc = desc;
        }

        @Override
        public int compare(Symbol o1, Symbol o2) {
            // Both values start at 0, so an unknown sortType, or type 50 or 51 when either row is
            // not a BSSymbol, leaves the pair equal under desc 0 or 1.
            double src1 = 0.0, src2 = 0.0;
            // Example: sortType 1, desc 1, prices 10.5 and 12.0 gives Double.compare(12.0, 10.5) =
            // 1, so the 12.0 row sorts first.
            if (1 == sortType) {
                src1 = o1.price;
                src2 = o2.price;
            } else if (2 == sortType) {
                src1 = o1.getChangePct(context);
                src2 = o2.getChangePct(context);
            } else if (3 == sortType) {
                src1 = o1.getChange(context);
                src2 = o2.getChange(context);
            } else if (48 == sortType) {	//买一价
                src1 = o1.buyPrice0;
                src2 = o2.buyPrice0;
            } else if (49 == sortType) {	//卖一价
                src1 = o1.sellPrice0;
                src2 = o2.sellPrice0;
            } else if (4 == sortType) {
                src1 = o1.amount;
                src2 = o2.amount;
            } else if (5 == sortType) {
                src1 = o1.volume;
                src2 = o2.volume;
            } else if (6 == sortType) {
                src1 = o1.tradeRate;
                src2 = o2.tradeRate;
            } else if (7 == sortType) {
                src1 = QuoteUtils.getPe(o1.price, o1.getFinance().perIncome);
                src2 = QuoteUtils.getPe(o2.price, o2.getFinance().perIncome);
            } else if (8 == sortType) {
                src1 = QuoteUtils.getAmplitude(o1.high, o1.low, o1.lastClose);
                src2 = QuoteUtils.getAmplitude(o2.high, o2.low, o2.lastClose);
            } else if (9 == sortType) {
                src1 = QuoteUtils.getMv(o1.price, o1.getFinance().allCapital);
                src2 = QuoteUtils.getMv(o2.price, o2.getFinance().allCapital);
            }else if(10 == sortType){
                src1 = o1.volumeRate;
                src2 = o2.volumeRate;
            }else if(11 == sortType){
                src1 = QuoteUtils.getWbPct(o1.getFiveBuyVolume(),o1.getFiveSellVolume());
                src2 = QuoteUtils.getWbPct(o2.getFiveBuyVolume(),o2.getFiveSellVolume());
            }else if (0 == sortType){
                // 升降序时按代码排序，否则按 sortId 排序
                if (1 == desc) {
                    return o2.code.compareTo(o1.code);
                } else if (0 == desc) {
                    return o1.code.compareTo(o2.code);
                }
                // Any other desc value, including 2, orders by sortId ascending; this branch
                // returns before the NaN and direction handling below.
                return Double.compare(o1.sortId, o2.sortId);
            }else if (50 == sortType){
                if (o1 instanceof BSSymbol && o2 instanceof BSSymbol){
                    src1 = ((BSSymbol) o1).selectedTime;
                    src2 = ((BSSymbol) o2).selectedTime;
                    // selectedTime is in seconds and is scaled by 1000 for Date. When both times
                    // fall on the same calendar day in the default time zone, the comparison
                    // switches to optimized, so rows from different days order by time and rows
                    // from the same day by optimized; times of 1000 and 2000 seconds fall on one
                    // day, so optimized decides.
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                        if (TextUtils.equals(sdf.format(new Date(((BSSymbol) o1).selectedTime * 1000L)),
                                sdf.format(new Date(((BSSymbol) o2).selectedTime * 1000L)))){
                            src1 = ((BSSymbol) o1).optimized;
                            src2 = ((BSSymbol) o2).optimized;
                        }
                    } catch (Exception e) {
                        // If formatting fails, the selectedTime values stay in place as the sort
                        // values.
                        e.printStackTrace();
                    }
                }
            }else if (51 == sortType ){
                if (o1 instanceof BSSymbol && o2 instanceof BSSymbol){
                    src1 = ((BSSymbol) o1).maxRate;
                    src2 = ((BSSymbol) o2).maxRate;
                }
            }

            // Double.compare puts NaN above every number; mapping NaN to 0 makes such rows sort
            // among the zero values instead of at one end.
            if (Double.isNaN(src1)) {
                src1 = 0;
            }
            if (Double.isNaN(src2)) {
                src2 = 0;
            }
            if (1 == desc) {
                // 降序
                return Double.compare(src2, src1);
            } else if (0 == desc) {
                // 升序
                return Double.compare(src1, src2);
            } else if (2 == desc) {
                // 代码排序
                final String c1 = o1.code;
                final String c2 = o2.code;

                return c1.compareTo(c2);
            }

            // Any desc value other than 0, 1 or 2 reports every pair as equal, so a stable sort
            // keeps the input order.
            return 0;
        }
    }
    public static void doNotReceiveKlinePushing(boolean set) {
        KLINE_MOVING.set(set);
    }

    /**
     * Reads false on any thread where the flag was never set, as the null check covers the unset
     * ThreadLocal.
     */
    public static boolean doNotReceiveKlinePushing() {
        Boolean set = KLINE_MOVING.get();
        return set != null && set;
    }

    public static void setActivityResumeAfterPause(boolean resume) {
        ACTIVITY_RESUME_TL.set(resume);
    }

    /**
     * Same per-thread rule as doNotReceiveKlinePushing: false unless set to true on this thread.
     */
    public static boolean isActivityResumeAfterPause() {
        Boolean resume = ACTIVITY_RESUME_TL.get();
        return resume != null && resume;
    }

    /**
     * Returns true when the market is an HS market per MarketUtils, or is 30002 with a code
     * starting with SH or SZ, but only when needShownHSMarketUI returns false; while it returns
     * true, every call returns false.
     */
    public static boolean filterSpecifiedMarket(int market, String stockCode) {
        if (!Constant.needShownHSMarketUI()) {
            if (MarketUtils.isHSMarket(market)) {
                return true;
            }else if (market == 30002
                    && !TextUtils.isEmpty(stockCode) && (stockCode.startsWith("SH")
                    || stockCode.startsWith("SZ"))){
                return true;
            }
        }
        return false;
    }
    /**
     * Maps a request error code to a string resource id, or -1 when the code has no message; -2018
     * and -102027 share R.string.error. Example: -102023 gives R.string.err_timeout and 404 gives
     * -1.
     */
    public static int checkErrorMessageByCode(int errorCode) {
        switch (errorCode) {
            case -1:
                return R.string.err_response;
            case -102022:
                return R.string.err_no_connection;
            case -102023:
                return R.string.err_timeout;
            case -102025:
                return R.string.err_auth_failure;
            case -102024:
                return R.string.err_parse;
            case -102026:
                return R.string.err_server;
            case 2018:
                return R.string.empty;
            case -2018:
            case -102027:
                return R.string.error;
            case -102021:
                return R.string.err_bad_url;
            default:
                return -1;
        }
    }

    /**
     * True for any code missing from the switch in checkErrorMessageByCode, so it is true exactly
     * when that method returns -1; adding a code to one switch and not the other breaks this
     * match.
     */
    public static boolean isUnknownErrorCode(int errorCode){
        switch (errorCode) {
            case -1:
            case -102022:
            case -102023:
            case -102025:
            case -102024:
            case -102026:
            case 2018:
            case -2018:
            case -102027:
            case -102021:
                return false;
            default:
                return true;
        }
    }

    /**
     * Builds a new array on each call, so a caller can change it without affecting others; the
     * order is home, information, strategy picking, market, user.
     */
    public static String[] getMainMenuTags() {
        return new String[]{HOME, INFO, STRATEGY_PICKING_STOCK, MARKET, USER};
    }
}
