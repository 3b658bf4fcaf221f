/*
 * Central table of server endpoint URLs and build-derived settings. Most endpoint constants join
 * the API base path from ServerManager with a fixed suffix, and a few hold only a relative path.
 * The getters pass through to ServerManager or to BuildConfig values. The gradient helpers compare
 * the configured angle with four fixed degree values.
 */
package com.cyvivio.app.base;

import com.cyvivio.BuildConfig;
import com.cyvivio.util.ServerManager;

/**
 * Constant related to APIs.
 * Holds public key, app path and all app paths.
 */
public final class APIConfig {

    /**
     * These are static finals, so the base path is read once when the class is first loaded. Later
     * changes in ServerManager do not reach them.
     */
    public static final String GET_CODE = getBaseServer() + "/customer/send_sms";
    public static final String LOGIN = getBaseServer() + "/customer/login";
    public static final String MOBILE_LOGIN = getBaseServer() + "/customer/mobile_login";
    public static final String WX_LOGIN = getBaseServer() + "/customer/wechatLogin";
    public static final String LOGOUT = getBaseServer() + "/customer/logout";
    /**
     * No base path is prepended here, unlike the neighbouring constants, so this holds only the
     * path suffix.
     */
    public static final String SECURE_LOGIN = "/cus/secure_login";
    public static final String REGISTER = getBaseServer() + "/customer/register";
    public static final String RESET_PWD = getBaseServer() + "/customer/modify_pwd";
    public static final String FORGET_PWD = getBaseServer() + "/customer/reset_pwd";
    public static final String MOD_USER_INFO = "/customer/update_cust";
    public static final String QUERY_PRODUCT = getBaseServer() + "/customer/query_lastProductVer";
    public static final String SERVER_INFO = getBaseServer() + "/config/query_server_info";
    public static final String SUBSCRIBE_INFO = getBaseServer() +"/auth/right_list";
    public static final String SUBSCRIBE_USER_INFO = getBaseServer() +"/auth/info";
    // 修改用户昵称
    public static final String MOD_USER_NICKNAME = getBaseServer() +"/customer/modify_info";
    /** 用户查询信息接口 */
    public static final String QUERY_USER_INFO = getBaseServer() + "/customer/get_cus_info";
    /** 客户上传文件 */
    public static final String FILE_UPLOAD = getBaseServer() + "/file/upload";
    public static final String APP_CONFIG = getBaseServer() + "/customer/query_dataConfByOrg";
    public static final String REFRESH_SESSION = getBaseServer() + "/customer/check_session";

    /**
     * Page paths with no server prefix.
     */
    public static final String TEAM_INTRODUCTION = "/team-introduction.html";
    public static final String MESSAGE_CENTER = "/message-center.html";

    private static final int ANGLE_0 = 0;
    private static final int ANGLE_90 = 90;
    private static final int ANGLE_180 = 180;
    private static final int ANGLE_270 = 270;


    /**
     * This is a static method, so calling it from the field initializers above does not depend on
     * field order.
     */
    private static String getBaseServer() {
        return ServerManager.INSTANCE.getServerApiPath();
    }


    public static String getOrgCode() {
        return ServerManager.INSTANCE.getOrgCode();
    }
    public static String getServerPath() {
        return ServerManager.INSTANCE.getServerPath();
    }
    public static String getCppLimitUpDownServerPath() {
        return ServerManager.INSTANCE.getCppLimitUpDownServerPath();
    }

    /**
     * With the angle at -1, all four checks are false. At 90, only isGradientAngleFromTop is true.
     */
    public static boolean isGradientAngleFromLeft() {
        return getGradientAngle() == ANGLE_0;
    }

    public static boolean isGradientAngleFromRight() {
        return getGradientAngle() == ANGLE_180;
    }

    public static boolean isGradientAngleFromTop() {
        return getGradientAngle() == ANGLE_90;
    }

    public static boolean isGradientAngleFromBottom() {
        return getGradientAngle() == ANGLE_270;
    }


    public static String getQuotePrivateKeyUrl() {
        // Built on each call, so it follows the current server path rather than the one read at
        // class load.
        return ServerManager.INSTANCE.getServerPath() + "/gateway/param/save_key";
    }

    /**
     * Quote public key
     */
    public static String getQuotePublicKey() {
        return BuildConfig.QUOTE_PUBLIC_KEY;
    }

    /**
     * @return Channel type.
     */
    public static String getChannelType() {
        return BuildConfig.CHANNEL_TYPE;
    }

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getUUIDSuffix() {
        return BuildConfig.UUID_SUFFIX;
    }

    public static String getGuestAccount() {
        return BuildConfig.GUEST_ACCOUNT;
    }

    public static String getGuestPassword() {
        return BuildConfig.GUEST_PASSWORD;
    }

    public static String getProductKey() {
        return BuildConfig.PRODUCT_KEY;
    }

    /**
     * Reflects the BuildConfig DEBUG flag, which is separate from IS_DEBUG_ENV and IS_LOG.
     */
    public static boolean isDebugType() {
        return BuildConfig.DEBUG;
    }

    // -1 none ,default value
    private static int getGradientAngle() {
        // Values other than 0, 90, 180 and 270 match none of the direction checks.
        return BuildConfig.GRADIENT_ANGLE;
    }
}
