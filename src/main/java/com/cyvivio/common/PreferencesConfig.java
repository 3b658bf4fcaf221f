/*
 * Holds the string names used to store and look up app settings and cached data through
 * SharedPreferences, plus a small base class that keeps a Context for stores in this package.
 * Package-private names are reachable only from classes in com.cyvivio.common, while public ones
 * are shared with the rest of the app. Each value is the literal name written to storage, so data
 * saved under one string is found again only under that same string.
 */
package com.cyvivio.common;

import android.content.Context;

/** SharedPreferences常量, 相关功能
 *  {@link PreferencesUtils} */
public class PreferencesConfig {

    /** 新闻点击记录 */
    public static final String CLICKED_NEWS = "clicked_news_data";

    public static final String MARKET_DATA = "market_data";

    public static final String THEME_DATA = "theme_data";

    public static final String IS_IN_TRADE_TIME = "is_in_trade_time";

    static final String URL_CONFIG = "url_config";

    /**
     * Named as a preference store, alongside PREFERENCE_NAME_CONFIG for a second one; renaming
     * either, or any key here, leaves entries saved under the old string unreachable.
     */
    public static final String PREFERENCE_NAME_DATA = "sp_data";

    public static final String ACCOUNT_DATA = "account_data";

    // 账号统一

    static final String CODE_LOGIN = "code_login";

    public static final String CODE_AUTO_LOGIN = "code_auto_login";

    static final String SESSION_CODE = "session_code";

    static final String CUSTOMER_ID = "customer_id"; //用户id

    public static final String SERVER_DATA = "server_data"; //服务器配置

    // 修改字体大小配置
    static final String FONT_SIZE_CONFIG = "font_size";

    static final String USER_INFO = "user_info"; //用户信息

    /** 行情订阅 */
    static final String MARKET_SUBSCRIBE = "market_subscribe_config";
    static final String FUN_SUBSCRIBE = "fun_subscribe_config";

    /** 资讯订阅 */
    static final String INFO_SUBSCRIBE = "zx_subscribe_config";
    // 登陆方式
    static final String USER_LOGIN_MODE = "user_login_mode";

    // 微信用户信息
    static final String USER_WX_INFO = "user_wx_info";

    public static final String PREFERENCE_NAME_CONFIG = "sp_config";

    static final String THEME_CONFIG = "theme_config";

    static final String URL_POSITION = "url_position";

    // 保存用户 用户账户
     static final String USER_ACCOUNT = "user_account";

    // 保存用户类型
    static final String IS_GUEST = "is_guest";

    static final String IS_USER_PWD_SAVE = "is_user_pwd_save";

    static final String LANGUAGE_CONFIG = "language_config";

    static final String IS_INIT_THEME = "isInitTheme";

    static final String USER_PWD = "user_pwd";

    // 用户登录账户
    static final String USER_LOGIN_ACCOUNT = "user_login_account";

    // 推送历史
    public static final String PUSH_HISTORY = "push_history";

    // 微信 openId
    static final String WX_OPEN_ID = "wx_open_id";

    static final String IS_FIRST_RUN = "isFirstRun";

    static final String ALL_MARKET_CONFIG = "all_market_config";

    // 搜索历史
    public static final String SEARCH_HISTORY = "search_history";
    /**
     * SearchUtil uses SEARCH_HISTORY as the store name and as the prefix of each account's key,
     * and uses this name both as store and as the key of a boolean that defaults to true and makes
     * the first history read clear the stored list.
     */
    public static final String CLEAR_SEARCH_HISTORY = "clear_history";
    public static final String MY_OPTIONAL = "my_optional";



    /** 增加预审核开关配置 */
    static final String IS_EXAMINE_SWITCH = "is_examine_switch";

    // AES 密钥
    static final String USER_AES_PWD = "user_key";

    /** 股票详情选中的市场ID*/
    public static final String STOCK_DETAIL_MARKET_ID = "stock_detail_market_id";

    /** 声明-同意协议 */
    public static final String IS_PRIVACY_SHOW = "is_privacy_show";

    /** 产品协议 */
    public static final String IS_PRODUCT_AGREEMENT = "is_product_agreement";

    public static final String STOCK_COLOR_SETTING = "stock_color_setting";

    /**
     * Base for classes in this package that need a Context to reach preferences; subclasses read
     * mContext, which is set once in the constructor.
     */
    static class Cache {
        protected Context mContext;

        Cache(Context context) {
            mContext = context;
        }
    }
}
