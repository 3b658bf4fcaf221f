/*
 * Keeps account, session, login-history, server-address and permission state for the app, mostly
 * as string, int and boolean entries in named preference files, with JSON for lists and beans.
 * Login and logout flows (onLogin, onOffline, onLogout) write the session code, guest flag,
 * customer id, user info and login mode together, and later reads of those keys drive isLogin and
 * the session lookups. Server lists and market config are stored under keys prefixed with the
 * current account, so saveAccount must run before the per-account server and market methods can
 * find that account's data. Quote servers are parsed once into the static QServers list, and
 * getUrlConfig and nextUrlConfig rotate through them using a stored position. The nested
 * SubscribeCache holds permission config in memory, mirrors it to a Base64 file per account, and
 * refetches it from the network with delayed retries.
 */
package com.cyvivio.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.entity.Info24ClickedBean;
import com.cyvivio.app.entity.UserLoginItem;
import com.cyvivio.app.main.dialog.entity.PushEntity;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.stats.StatisticsPresenter;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.bean.WxUserInfoBean;
import com.cyvivio.app.main.user.model.UserPresenter;
import com.cyvivio.common.remote.UserAuthService;
import com.velvono.http.HttpContentParams;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.valvarex.toolkit.BeanCache;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.FileUtils;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtil {
    /**
     * Shared reentrant lock that guards most single-key preference reads and writes; because it is
     * reentrant, a method that holds it can call another locking method (putAllMarketConfig calls
     * getAccount, getClickedNews calls saveClickedNews) without deadlocking. Not every method here
     * takes it.
     */
    public static final Lock LOCK = new ReentrantLock();
    /**
     * Login-mode codes saved by saveLoginMode and read back by getLoginMode, onLogin and onLogout;
     * mode 0 is the default when none is stored.
     */
    public final static int LOGIN_MODE_ACCOUNT_PWD = 0;
    public final static int LOGIN_MODE_ACCOUNT_CODE = 1;
    public final static int LOGIN_MODE_ACCOUNT_GUEST = 2;
    public final static int LOGIN_MODE_ACCOUNT_NO_PWD = 3;
    public final static int LOGIN_MODE_ACCOUNT_ONE_KEY = 4;
    public final static int LOGIN_MODE_ACCOUNT_WX = 5;
    /**
     * In-memory flag only, not persisted; onOffline sets it to true and it resets to false when
     * the process restarts.
     */
    private static boolean isOutdated = false;
    /**
     * Per-process cache of quote servers (serverType 1) filled lazily by getQuoteServers and
     * emptied by putAllUrlConfig so the next read reparses preferences.
     */
    private final static List<UrlConfigBean.Server> QServers = new ArrayList<>(4);
    private final static SubscribeCache SUBSCRIBE_CACHE = new SubscribeCache();

    /**
     * Holds both the class monitor and LOCK while reading.
     */
    public static synchronized boolean isOutdated() {
        LOCK.lock();
        try {
            return isOutdated;
        } finally {
            LOCK.unlock();
        }
    }

    public static synchronized void setOutdated(boolean outdated) {
        LOCK.lock();
        try {
            isOutdated = outdated;
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Stores the given phone under the examine-switch key; putUserLoginAccount compares it with
     * APIConfig.getVersion() to decide whether to skip saving login history.
     */
    public static void saveExamineStatus(Context context, String phone) {

        try {
            LOCK.lock();
            PreferencesUtils.putString(context, "account_data", "is_examine_switch", phone);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public static String getExamineStatus(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getString(context, "account_data", "is_examine_switch", "");
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveAccount(Context context, String account) {

        try {
            LOCK.lock();
            PreferencesUtils.putString(context, "account_data", "user_account", account);
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveWxOpenId(Context context, String openId) {
        try {
            LOCK.lock();
            PreferencesUtils.putString(context, "account_data", "wx_open_id", openId);
        } finally {
            LOCK.unlock();
        }
    }

    public static String getWxOpenId(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getString(context, "account_data", "wx_open_id");
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Any exception from the preference read is swallowed and yields an empty string, so callers
     * that build keys from the account get a key with an empty prefix instead of a crash.
     */
    public static String getAccount(Context context) {
        String account = "";
        try {
            LOCK.lock();
            account = PreferencesUtils.getString(context, "account_data", "user_account");
        } catch (Exception e) {
            account = "";
        } finally {
            LOCK.unlock();
        }
        return account;
    }

    /**
     * Returns null when no user info has been stored by putUserInfo or it cannot be parsed.
     */
    public static String getMobile(Context context) {
        UserInfoBean userInfoBean = getUserInfo(context);
        if (userInfoBean != null) {
            return userInfoBean.getMobile();
        }
        return null;
    }

    /**
     * Same key as getAccount but without its exception handling, so read errors reach the caller.
     */
    public static String getAccountCache(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getString(context, "account_data", "user_account");
        } finally {
            LOCK.unlock();
        }
    }

    public static void savePassword(Context context, String pwd) {
        try {
            LOCK.lock();
            PreferencesUtils.putString(context, "account_data", "user_pwd", pwd);
        } finally {
            LOCK.unlock();
        }
    }

    public static String getPassword(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getString(context, "account_data", "user_pwd");
        } finally {
            LOCK.unlock();
        }
    }

    public static void setSavePwd(Context context, boolean isSave) {
        try {
            LOCK.lock();
            PreferencesUtils.putBoolean(context, "account_data", "is_user_pwd_save", isSave);
        } finally {
            LOCK.unlock();
        }
    }

    public static boolean isSavePwd(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getBoolean(context, "account_data", "is_user_pwd_save");
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveAESPwd(Context context, String aesPwd) {
        try {
            LOCK.lock();
            PreferencesUtils.putString(context, "account_data", "user_key", aesPwd);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Falls back to an empty string when no key has been saved.
     */
    public static String getAESPwd(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getString(context, "account_data", "user_key", "");
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveLoginMode(Context context, int mode) {
        try {
            LOCK.lock();
            PreferencesUtils.putInt(context, "account_data", "user_login_mode", mode);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * With no stored value this returns LOGIN_MODE_ACCOUNT_PWD, so onLogout treats a device that
     * never logged in as a non-one-key login.
     */
    public static int getLoginMode(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getInt(context, "account_data", "user_login_mode", LOGIN_MODE_ACCOUNT_PWD);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * An empty or null code also pushes an empty code to UserAuthService before storing, keeping
     * its copy in step with preferences; onOffline and onLogout rely on this by passing null.
     */
    public static void saveSessionCode(Context context, String sessionCode) {
        try {
            LOCK.lock();
            if (TextUtils.isEmpty(sessionCode)) {
                UserAuthService.Companion.updateSessionCode("");
            }
            PreferencesUtils.putString(context, "account_data", "session_code", sessionCode);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Uses the Context from BUtils.getApp() for callers that have no Context.
     */
    public static String getSessionCode() {
        return getSessionCode(BUtils.getApp());
    }

    public static String getSessionCode(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getString(context, "account_data", "session_code", "");
        } finally {
            LOCK.unlock();
        }
    }

    public static int getCustomerId() {
        return getCustomerId(BUtils.getApp());
    }

    public static void saveCustomerId(Context context, int customerId) {
        try {
            LOCK.lock();
            PreferencesUtils.putInt(context, "account_data", "customer_id", customerId);
        } finally {
            LOCK.unlock();
        }
    }

    public static int getCustomerId(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getInt(context, "account_data", "customer_id");
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveIsGuest(Context context, boolean isGuest) {
        try {
            LOCK.lock();
            PreferencesUtils.putBoolean(context, "account_data", "is_guest", isGuest);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Defaults to false, and any read error also returns false, so a device with no stored flag
     * counts as logged in according to isLogin.
     */
    public static boolean isGuest(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getBoolean(context, "account_data", "is_guest", false);
        } catch (Exception e) {
            return false;
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Key is "<account>_all_market_config" in the market_data file, so each account keeps its own
     * config.
     */
    public static void putAllMarketConfig(Context context, String config) {
        try {
            LOCK.lock();
            PreferencesUtils.putString(context, "market_data", getAccount(context) + "_all_market_config", config);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Reads the config written by putAllMarketConfig for the current account and, when it parses,
     * passes its bms and ums lists to MarketUtils.fill; a missing or invalid string leaves market
     * state untouched.
     */
    public static void readMarketConfig(Context context) {
        String jsonStr = PreferencesUtils.getString(context, "market_data",
                getAccount(context) + "_all_market_config");
        UrlConfigBean bean = JsonUtil.jsonToBean(jsonStr, UrlConfigBean.class);
        if (bean != null) {
            MarketUtils.fill(bean.getBms(), bean.getUms());
        }
    }

    //保存服务器地址
    public static void putAllUrlConfig(Context context, List<UrlConfigBean.Server> serverList) {
        // Null input leaves both the stored list and the QServers cache unchanged.
        if (serverList == null) {
            return;
        }
        // Dropping the cache forces getQuoteServers to reparse the newly saved list on its next
        // call.
        QServers.clear();
        String account = getAccount(context);
        String key = account + "_url_position";
        String jsonKey = account + "_url_config";
        int position = 0;
        Random random = new Random();
        int size = serverList.size();
        // nextInt(size) returns 0 to size-1, so with 4 servers the start position is a random 0,
        // 1, 2 or 3; an empty list gives index 0, which equals size and so also lands on position
        // 0.
        int index = size > 0 ? random.nextInt(size) : 0;
        if (index == size) {
            position = 0;
        } else {
            position = index;
        }

        String serverListStr = JsonUtil.bean2JsonArray(serverList);

        // The random start position and the full server JSON are stored under account-prefixed
        // keys in server_data; getUrlConfig and nextUrlConfig read them back.
        PreferencesUtils.putInt(context, "server_data", key, position);
        PreferencesUtils.putString(context, "server_data", jsonKey, serverListStr);
    }

    //读取服务器地址
    public static UrlConfigBean.Server getUrlConfig(Context context) {
        try {
            String key = getAccount(context) + "_url_position";
            int position = PreferencesUtils.getInt(context, "server_data", key);
            List<UrlConfigBean.Server> list = getQuoteServers(context);
            int size = list.size();

            if (position >= 0 && position < size) {
                return list.get(position);
            }

            // With an empty list this get throws, which the catch logs before returning a blank
            // Server, so the method does not return null on that path.
            return list.get(0);
        } catch (Exception e) {
            LogUtils.ERROR.loge("读取行情服务器地址异常", e);
        }
        return new UrlConfigBean.Server();
    }

    /**
     * Returns every stored server regardless of serverType, unlike getQuoteServers; a parse
     * failure gives an empty list.
     */
    public static List<UrlConfigBean.Server> getServers(Context context) {
        try {
            String key = getAccount(context) + "_url_config";
            String jsonData = PreferencesUtils.getString(context, "server_data", key);
            return JsonUtil.jsonToBeanList(jsonData, new TypeToken<List<UrlConfigBean.Server>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>(0);
        }
    }

    //轮询服务器地址
    public static UrlConfigBean.Server nextUrlConfig(Context context) {
        try {
            String account = getAccount(context);
            String key = account + "_url_position";
            int position = PreferencesUtils.getInt(context, "server_data", key);
            List<UrlConfigBean.Server> list = getQuoteServers(context);
            int size = list.size();

            if (size > 1) {
                // Example: with 3 servers and position 2, nextPosition becomes 3, wraps to 0,
                // server 2 is flagged as failed and server 0 is returned and stored as the new
                // position.
                int nextPosition = position + 1;
                if (nextPosition < 0 || nextPosition >= size) {
                    nextPosition = 0;
                }

                //标记错误的服务器地址
                if (position >= 0 && position < size) {
                    // The list holds the same Server objects as QServers, so the error flag
                    // persists in memory for isErrServer until the cache is reloaded, but it is
                    // not written to preferences.
                    list.get(position).setErrServer(true);
                }

                UrlConfigBean.Server server = list.get(nextPosition);
                server.setErrServer(false);
                PreferencesUtils.putInt(context, "server_data", key, nextPosition);
                return server;
            } else if (size == 1) {
                return list.get(0);
            }
        } catch (Exception e) {
            LogUtils.ERROR.loge("读取下一台行情服务器地址异常", e);
        }

        return null;
    }

    public static boolean isErrServer(Context context, String serverPath) {
        List<UrlConfigBean.Server> list = getQuoteServers(context);
        for (UrlConfigBean.Server server : list) {
            String ip = getQuotationUrl(server);

            if (TextUtils.equals(serverPath, ip)) {
                return server.isErrServer();
            }
        }

        return false;
    }

    /**
     * Returns a new list each time, so callers can change the list without touching QServers,
     * although the Server elements themselves are shared.
     */
    public static List<UrlConfigBean.Server> getQuoteServers(Context context) {

        try {
            if (!QServers.isEmpty()) {
                List<UrlConfigBean.Server> list = new ArrayList<>(QServers.size());
                list.addAll(QServers);
                return list;
            }

            String account = getAccount(context);
            String jsonKey = account + "_url_config";

            String jsonData = PreferencesUtils.getString(context, "server_data", jsonKey);
            TypeToken<List<UrlConfigBean.Server>> typeToken = new TypeToken<List<UrlConfigBean.Server>>() {
            };
            List<UrlConfigBean.Server> allList = JsonUtil.jsonToBeanList(jsonData, typeToken.getType());
            List<UrlConfigBean.Server> quoteList = new ArrayList<>();
            // The cache is rebuilt from stored JSON, keeping only servers with serverType 1 and
            // clearing their error flags on load.
            QServers.clear();
            for (UrlConfigBean.Server server : allList) {
                if (server.getServerType() == 1) {
                    quoteList.add(server);
                    server.setErrServer(false);
                    QServers.add(server);
                }
            }

            return quoteList;
        } catch (Exception e) {
            // Any failure, including no stored JSON, gives an empty list and leaves QServers as it
            // was cleared.
            return new ArrayList<>(0);
        }
    }

    public static String getWarningUrl() {
        //返回Api地址
        return APIConfig.getServerPath();
    }

    public static String getQuotationUrl() {
       UrlConfigBean.Server urlConfig = getUrlConfig(BUtils.getApp());
       return getQuotationUrl(urlConfig);
    }

    /**
     * Builds an http address from the server's ip and httpPort, and uses the API server path when
     * server is null.
     */
    public static String getQuotationUrl(UrlConfigBean.Server server) {
        if (server != null) {
            return "http://" + server.getIp() + ":" + server.getHttpPort();
        }
        return APIConfig.getServerPath();
    }

    /**
     * Same lookup as getQuotationUrl() but builds a ws address from the server's ip and serverPort
     * for the push connection.
     */
    public static String getQuotationPushUrl() {
        UrlConfigBean.Server config = getUrlConfig(BUtils.getApp());
        if (config != null) {
            return "ws://" + config.getIp() + ":" + config.getServerPort();
        }
        return APIConfig.getServerPath();
    }

    /**
     * Only the fun list of the config is persisted; other fields of SubscribeConfigBean are not
     * stored here.
     */
    public static void putSubscribeConfig(Context context, SubscribeConfigBean sub) {
        putFunSubscribeConfig(context, sub.getFun());
    }

    private static void putFunSubscribeConfig(Context context, List<SubscribeConfigBean.FunBean> list) {
        PreferencesUtils.putString(context, "account_data", "fun_subscribe_config",
                JsonUtil.bean2JsonArray(list));
    }

    /**
     * Returns an immutable empty list when nothing is stored or parsing fails, so callers must not
     * add to the result.
     */
    public static List<SubscribeConfigBean.FunBean> getFunSubscribeConfig(Context context) {
        String json = PreferencesUtils.getString(context, "account_data", "fun_subscribe_config");
        try {
            JSONArray array = new JSONArray(json);
            return JsonUtil.jsonToBeanList(array, SubscribeConfigBean.FunBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Collections.emptyList();
    }

    /**
     * 登录成功，缓存账户信息
     */
    public static void onLogin(Context context, UserInfoBean bean) {
        // Only LOGIN_MODE_ACCOUNT_GUEST marks the session as guest; every other mode counts as
        // logged in.
        boolean isGuest = bean.getLoginMode() == LOGIN_MODE_ACCOUNT_GUEST;
        AccountUtil.saveIsGuest(context, isGuest);
        AccountUtil.saveSessionCode(context, bean.getSessionCode());
        AccountUtil.saveCustomerId(context, bean.getId());
        putUserInfo(context, bean);
        String loginName = bean.getLoginName();
        // Stored account is the login name when present, otherwise the bean's account, and it
        // becomes the prefix for the per-account server and market keys.
        saveAccount(context, TextUtils.isEmpty(loginName) ? bean.getAccount() : loginName);
        AccountUtil.savePassword(context, bean.getPwd());
        AccountUtil.saveLoginMode(context, bean.getLoginMode());
    }

    /**
     * Marks the session outdated and guest and clears the session code, but keeps the account,
     * user info and login mode.
     */
    public static void onOffline(Context context) {
        setOutdated(true);
        saveIsGuest(context, true);
        saveSessionCode(context, null);
    }

    //退出登录时清空一些缓存数据
    public static void onLogout(Context context) {

        int mode = AccountUtil.getLoginMode(context);
        // One-key logins keep their guest flag as it is on logout; all other modes become guest.
        if (mode != LOGIN_MODE_ACCOUNT_ONE_KEY) {
            saveIsGuest(context, true);
        }
        saveSessionCode(context, null);
        saveWxOpenId(context, null);
    }

    public static void putUserInfo(Context context, UserInfoBean bean) {
        PreferencesUtils.putString(context, "account_data", "user_info", JsonUtil.beanToJson(bean));
    }

    public static void putWxUserInfo(Context context, WxUserInfoBean bean) {
        PreferencesUtils.putString(context, "account_data", "user_wx_info", JsonUtil.beanToJson(bean));
    }

    /**
     * Returns whatever JsonUtil.jsonToBean yields for the stored string, which getMobile treats as
     * possibly null.
     */
    public static UserInfoBean getUserInfo(Context context) {
        String json = PreferencesUtils.getString(context, "account_data", "user_info");
        return JsonUtil.jsonToBean(json, UserInfoBean.class);
    }

    /**
     * An empty or missing entry gives a new mutable list, so putUserLoginAccount can add to it.
     */
    public static List<UserLoginItem> getUserLoginAccount(Context context) {
        String json = PreferencesUtils.getString(context, "account_data", "user_login_account", "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtil.jsonToBeanList(json, new TypeToken<List<UserLoginItem>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    public static void putUserLoginAccount(Context context, UserLoginItem itemBean) {
        //快速过审phone号，不进行保存
        String phone = getExamineStatus(context);
        // When the stored examine phone equals APIConfig.getVersion(), nothing is saved.
        if (TextUtils.equals(phone, APIConfig.getVersion())) {
            return;
        }

        List<UserLoginItem> datas = getUserLoginAccount(context);
        boolean isExist = false;

        // Entries are matched by phone, so a second login with the same phone leaves the first
        // entry unchanged rather than replacing it.
        for (UserLoginItem loginItem : datas) {
            if (loginItem.getPhone().equals(itemBean.getPhone())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            datas.add(itemBean);
        }
        PreferencesUtils.putString(context, "account_data", "user_login_account", JsonUtil.bean2JsonArray(datas));
    }

    /**
     * List.remove(Object) removes the first element equal to itemBean, so this depends on how
     * UserLoginItem defines equals.
     */
    public static void deleteUserLoginAccount(Context context, UserLoginItem itemBean) {
        List<UserLoginItem> datas = getUserLoginAccount(context);
        datas.remove(itemBean);
        PreferencesUtils.putString(context, "account_data", "user_login_account", JsonUtil.bean2JsonArray(datas));
    }

    public static WxUserInfoBean getWxUserInfo(Context context) {
        String json = PreferencesUtils.getString(context, "account_data", "user_wx_info");
        return JsonUtil.jsonToBean(json, WxUserInfoBean.class);
    }

    /**
     * Returns true only when the app config exists and its PAY_SWITCH is "0"; no config means
     * false.
     */
    public static boolean isChecking(Context context) {
        AppConfigBean bean = ThemeUtil.getAppConfig(context);
        if (bean != null) {
            return "0".equals(bean.getPAY_SWITCH());
        }
        return false;
    }

    public static boolean isLogin(Context context) {
        return !isGuest(context);
    }

    public static boolean isFirstRunning(Context context) {
        return PreferencesUtils.getBoolean(context, "sp_data", "isFirstRun", true);
    }

    public static void saveFirstRunning(Context context, boolean isFirst) {
        PreferencesUtils.putBoolean(context, "sp_data", "isFirstRun", isFirst);
    }

    public static String getH5ServerUrl(Context context) {
        AppConfigBean configBean = ThemeUtil.getAppConfig(context);
        if (configBean != null) {
            return configBean.getH5_SERVER();
        }

        return APIConfig.getServerPath().replace("1080", "8058/appdist");
    }

    public static String getH5ServerCompleteUrl(Context context, String url) {
        String baseUrl = getH5ServerUrl(context);
        return baseUrl + url;
    }

    public static String getH5AdServerUrl(Context context, String url) {
        String baseUrl = getH5ServerUrl(context).replace("/appdist", "");
        return baseUrl + url;
    }

    public static String getSoftTechLink(Context context) {
        AppConfigBean configBean = ThemeUtil.getAppConfig(context);
        if (configBean != null) {
            return configBean.getSOFT_TEACH_LINK();
        }

        return "";
    }

    /**
     * Accepts exactly 8 digits whose first digit is 5, 6, 8 or 9; for example "91234567" matches
     * and "71234567" or "9123456" do not.
     */
    public static boolean isHKPhoneLegal(String mobile) throws PatternSyntaxException {
        try {
            String HKTELE_REGEX = "^(5|6|8|9)\\d{7}$";
            return Pattern.compile(HKTELE_REGEX).matcher(mobile).matches();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    public static void savePrivacyStatus(Context context, boolean showPrivacy) {
        PreferencesUtils.putBoolean(context, "account_data", "is_privacy_show", showPrivacy);
    }

    public static void saveProductAgreement(Context context, boolean showAgreement) {
        PreferencesUtils.putBoolean(context, "account_data", "is_product_agreement", showAgreement);
    }

    public static boolean getProductAgreement(Context context) {
        return PreferencesUtils.getBoolean(context, "account_data", "is_product_agreement");
    }

    public static boolean getPrivacyStatus(Context context) {
        return PreferencesUtils.getBoolean(context, "account_data", "is_privacy_show");
    }

    public static SubscribeCache getSubscribeCache() {
        return SUBSCRIBE_CACHE;
    }

    /**
     * 缓存登录历史记录
     */
    public static void saveLoginAccountList(Context context, List<UserLoginItem> data, int loginMode) {

        try {
            String jsonData = JsonUtil.bean2JsonArray(data);
            String tag = "history_login_account";
            // Mode 0 maps to the mobile history key, mode 2 to the trade-account key and every
            // other mode to the account key; getLoginAccountList uses the same mapping.
            if (loginMode == 0) {
                tag = "history_login_mobile";
            } else if (loginMode == 2) {
                tag = "history_trade_account";
            }
            PreferencesUtils.putString(context, "login_history", tag, jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<UserLoginItem> getLoginAccountList(Context context, int loginMode) {
        String tag = "history_login_account";
        if (loginMode == 0) {
            tag = "history_login_mobile";
        } else if (loginMode == 2) {
            tag = "history_trade_account";
        }

        List<UserLoginItem> result = null;
        try {
            String data = PreferencesUtils.getString(context, "login_history", tag);
            result = JsonUtil.jsonToBeanList(data, new TypeToken<List<UserLoginItem>>() {
            }.getType());

        } catch (Exception e) {
            result = new ArrayList<>(0);
        }

        // Never returns null: both a parse error and a null parse result give an empty list.
        return (result == null) ? new ArrayList<UserLoginItem>(0) : result;
    }


    /**
     * History is stored in the clicked_news_data file with the account itself as the key, so each
     * account has its own list.
     */
    public static void saveClickedNews(Context context, List<Info24ClickedBean> info24ClickList, String account) {

        try {
            LOCK.lock();
            String strClickNewsList = JsonUtil.bean2JsonArray(info24ClickList);
            PreferencesUtils.putString(context, "clicked_news_data", account, strClickNewsList);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Drops entries older than the retention window and writes the pruned list back before
     * returning it; a stored string that is not a JSON array throws JSONException to the caller.
     */
    public static List<Info24ClickedBean> getClickedNews(Context context, String account) throws JSONException {
        List<Info24ClickedBean> list = new ArrayList<>();
        try {
            LOCK.lock();
            String data = PreferencesUtils.getString(context, "clicked_news_data", account);
            if (data != null) {
                JSONArray array = new JSONArray(data);
                list = JsonUtil.jsonToBeanList(array, Info24ClickedBean.class);
                for (Iterator<Info24ClickedBean> iterator = list.iterator(); iterator.hasNext(); ) {
                    Info24ClickedBean next = iterator.next();
                    //保留90天（90*24*60*60*1000）内的数据
                    if (System.currentTimeMillis() - next.getTimestamp() > 7776000000L) {
                        iterator.remove();
                    }
                }
                // Runs while LOCK is still held, which works only because the lock is reentrant.
                saveClickedNews(context, list, account);
            }
        } finally {
            LOCK.unlock();
        }
        return list;
    }

    /**
     * 缓存推送消息记录
     */
    public static void savePushHistoryList(Context context, List<PushEntity> data) {

        try {
            LOCK.lock();
            String jsonData = JsonUtil.bean2JsonArray(data);
            String tag = "";
            // The empty tag is the same key getPushHistoryList reads, so the two methods pair on
            // it.
            PreferencesUtils.putString(context, "push_history", tag, jsonData);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 读取推送消息记录
     */
    public static List<PushEntity> getPushHistoryList(Context context) throws JSONException {
        List<PushEntity> list = new ArrayList<>();
        try {
            LOCK.lock();
            // Returns an empty list when no history is stored; invalid JSON throws JSONException
            // to the caller.
            String data = PreferencesUtils.getString(context, "push_history", "");
            if (data != null) {
                JSONArray array = new JSONArray(data);
                list = JsonUtil.jsonToBeanList(array, PushEntity.class);
            }
        } finally {
            LOCK.unlock();
        }
        return list;
    }

    public static void saveAutoCodeLogin(Context context, Boolean autoCodeLogin) {
        try {
            LOCK.lock();
            PreferencesUtils.putBoolean(context, "account_data", "code_auto_login", autoCodeLogin);
        } finally {
            LOCK.unlock();
        }
    }

    public static boolean getAutoCodeLogin(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getBoolean(context, "account_data", "code_auto_login", false);
        } finally {
            LOCK.unlock();
        }
    }

    public static void saveIsInTradeTime(Context context, boolean isInTimeTrade) {
        try {
            LOCK.lock();
            // The flag is stored under an empty key in its own file, and getIsInTradeTime reads
            // that same key with false as the default.
            PreferencesUtils.putBoolean(context, "is_in_trade_time", "", isInTimeTrade);
        } finally {
            LOCK.unlock();
        }
    }

    public static boolean getIsInTradeTime(Context context) {
        try {
            LOCK.lock();
            return PreferencesUtils.getBoolean(context, "is_in_trade_time", "", false);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * 用户权限信息缓存
     */
    public static class SubscribeCache extends BeanCache<SubscribeConfigBean> {

        @Override
        public synchronized void writeFileCache(Context context, String account) {
            try {
                // An empty beanList throws here, which the catch reports through
                // StatisticsPresenter and the log instead of propagating.
                SubscribeConfigBean bean = beanList.get(0);

                HttpContentParams content = new HttpContentParams();
                // The file content is {"fun":[...]} as JSON, Base64-encoded and written in GBK to
                // "<account>_subscribes.txt", overwriting any earlier file.
                content.put("fun", createJSONArray(JsonUtil.bean2JsonArray(bean.getFun())));

                File file = FileUtils.getFileDir(context, account + "_subscribes.txt");
                FileUtils.writeFileGBK(file.getAbsolutePath(),
                        EncryptUtil.stringToBase64(content.get().toString()), false);

                LogUtils.ERROR.d("SubscribeCache", "用户" + account + "写入权限缓存完成");
            } catch (Exception e) {
                StatisticsPresenter.statisticsMessage(context, "用户" + account + "写入权限缓存失败，原因>>" + e.toString());
                LogUtils.ERROR.e("SubscribeCache", "用户" + account + "写入权限缓存失败，原因>>" + e.toString());
            }
        }

        @Override
        public synchronized void readFileCache(Context context, String account) {
            try {
                File file = FileUtils.getFileDir(context, account + "_subscribes.txt");
                StringBuilder builder = FileUtils.readFileGBK(file.getAbsolutePath());

                if (builder != null) {
                    String base64Content = builder.toString();
                    String jsonContent = EncryptUtil.base64ToString(base64Content);

                    JSONObject obj = new JSONObject(jsonContent);

                    JSONArray funArray = obj.optJSONArray("fun");

                    SubscribeConfigBean bean = new SubscribeConfigBean();
                    bean.setFun(JsonUtil.jsonToBeanList(funArray, SubscribeConfigBean.FunBean.class));

                    beanList.clear();
                    beanList.add(bean);

                    LogUtils.ERROR.e("SubscribeCache", "读取权限缓存完成！" + account);
                } else {
                    LogUtils.ERROR.e("SubscribeCache", "读取权限缓存失败，原因：没有缓存," + account);
                }
            } catch (Exception e) {
                LogUtils.ERROR.e("SubscribeCache", "读取权限缓存失败，原因" + e.getMessage() + ", " + account, e);
            }
        }

        /**
         * An unparsable string becomes an empty array, so the file still gets a "fun" key.
         */
        private JSONArray createJSONArray(String json) {
            try {
                return new JSONArray(json);
            } catch (Exception e) {
                return new JSONArray();
            }
        }

        /**
         * 从线上获取用户权限配置
         */
        public void requestSubscriptionFromInternet(final Context context, final String account,
                                                    final String sessionCode, final int retryCount) {

            if (retryCount <= 0) {
                return;
            }

            LogUtils.DEBUG.d("从线上请求权限信息：" + account + ", " + sessionCode + ", " + retryCount);

            UserPresenter presenter = new UserPresenter();
            presenter.requestSubscriptionConfig(sessionCode, new IUpdatable<SubscribeConfigBean>() {
                @Override
                public void onUpdateDataList(List<SubscribeConfigBean> dataList, int totalCount, String responseMsg) {
                    // Only a non-empty result replaces the cache and rewrites the file; an empty
                    // list here leaves both unchanged and does not retry.
                    if (dataList.size() > 0) {
                        beanList.clear();
                        beanList.addAll(dataList);

                        writeFileCache(context, account);
                    }
                }

                @Override
                public void onUpdateEmptyList(String responseMsg) {
                    getSubscriptionConfigAgain(context, account, sessionCode, retryCount);
                }

                @Override
                public void onUpdateError(int errTypeCode, String errMsg) {
                    // Every error retries except code 1031, which ends the attempts.
                    if (errTypeCode != 1031) {
                        getSubscriptionConfigAgain(context, account, sessionCode, retryCount);
                    }
                }
            });
        }

        /**
         * Retries on the main thread after a one-second delay with one fewer attempt; each retry
         * builds a new UserPresenter in requestSubscriptionFromInternet.
         */
        private void getSubscriptionConfigAgain(final Context context, final String account, final String sessionCode, final int retryCount) {
            Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestSubscriptionFromInternet(context, account, sessionCode, retryCount - 1);
                }
            }, 1000);
        }
    }

}
