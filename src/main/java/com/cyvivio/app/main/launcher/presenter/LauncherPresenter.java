/*
 * Runs the launcher's sign-in flow. A login call authenticates through LoginModel, and the private
 * handleLoginSuccess(context, uib, pwd) then parks the user in mVars and starts the server-address
 * and permission requests in parallel. Their callbacks set done flags, park the beans they return
 * in mVars and call checkResult. Once both stages are done, checkResult writes everything to local
 * storage under AccountUtil.LOCK and then calls view.loginSuccess. Failed config requests retry
 * through per-request countdowns that start at RETRY_COUNT, and reset() restores those countdowns
 * and clears the done flags before a new attempt.
 */
package com.cyvivio.app.main.launcher.presenter;

import android.content.Context;
import android.content.Intent;

import com.cyvivio.R;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.main.launcher.contract.LauncherContract;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.entity.MarketInfo;
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.main.user.bean.AppConfigBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.bean.UrlConfigBean;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.model.LoginModel;
import com.cyvivio.app.main.user.model.UserPresenter;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;
import com.cyvivio.common.ThemeUtil;

import java.util.List;

import net.valvarex.toolkit.CallbackAdapter;
import net.valvarex.toolkit.EncryptUtil;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

import org.json.JSONObject;

public class LauncherPresenter implements LauncherContract.Presenter {

    public static final String TAG = "LauncherPresenter";

    /**
     * Retries allowed after a failed request. With 2, a config request is sent at most three times
     * before the view hears of the failure.
     */
    private final static int RETRY_COUNT = 2;

    private final LauncherContract.View view;

    private final LoginModel loginModel;

    /**
     * Holds the beans from the separate asynchronous callbacks until checkResult sees the required
     * stages done. handleLoginSuccess() empties it after writing them out.
     */
    private final TempVar mVars;

    /**
     * Retries left for the server-address request. getUrlConfigAgain decrements it and reset
     * restores it.
     */
    private int quoteServerCountDown = RETRY_COUNT;

    /**
     * Retries left for the permission (subscription) request, used by getSubscriptionConfigAgain.
     */
    private int subscribeCountDown = RETRY_COUNT;

    /**
     * Retries left for the app-config request, used by getAppConfigAgain.
     */
    private int configCountDown = RETRY_COUNT;
    /**
     * Retries left for the market info list request. When it reaches zero, further errors are
     * dropped without telling the view.
     */
    int marketInfoCountDown = RETRY_COUNT;

    // 是否忽略AppConfig接口
    private static final boolean ignoreAppConfigInterface = true;

    /**
     * Done flags that the config callbacks set and checkResult reads. Because
     * ignoreAppConfigInterface is true, checkResult does not wait for the app-config flag.
     */
    private boolean isAppConfigDone = false;
    private boolean isSubscriptionDone = false;
    private boolean isUrlConfigDone = false;

    public LauncherPresenter(LauncherContract.View view) {
        this.view = view;
        this.loginModel = new LoginModel();
        mVars = new TempVar();
    }

    @Override
    public void normalLogin() {
        if (view == null) return;
        Context context = view.getViewContext();
        final int loginMode = AccountUtil.getLoginMode(context);
        final String account = AccountUtil.getAccount(context);
        final String password = AccountUtil.getPassword(context);
        final String wxOpenId = AccountUtil.getWxOpenId(context);
        // Start time for the durations logged in the callbacks below.
        final long start = System.currentTimeMillis();
        // Picks the path from the saved login mode. Mode 0 re-sends the stored account and
        // password, 1 re-sends them as a code login, and 5 uses the stored WeChat open id. Mode 4
        // does nothing here, and any other value goes to the login page.
        if (loginMode == 0) {
            loginModel.pwdLogin(context, account, password, new CallbackAdapter<UserInfoBean>() {
                @Override
                public void callback(List<UserInfoBean> result, int errorCode, String errorMsg) {
                    long end = System.currentTimeMillis();
                    LogUtils.DEBUG.d(TAG, "登录接口接口耗时：" + (end - start) + "ms");
                    // Only a non-empty result with error code 0 counts as success. The stored
                    // password is passed on so it is saved again with the user info.
                    if (result.size() > 0 && errorCode == 0)
                        handleLoginSuccess(context, result.get(0), password);
                    else loginAgainUsingGuest(0, errorCode, errorMsg);
                }
            });
        } else if (1 == loginMode) {
            // The stored password fills the code slot, with empty org, operator and invite values.
            // Failures are reported under mode 4.
            loginModel.codeLogin(context, account, password, "",
                    "", "",
                    new CallbackAdapter<UserInfoBean>() {
                        @Override
                        public void callback(List<UserInfoBean> result, int code, String errorMsg) {
                            long end = System.currentTimeMillis();
                            LogUtils.DEBUG.d(TAG, "验证码登录接口接口耗时：" + (end - start) + "ms");
                            if (result.size() > 0 && code == 0)
                                handleLoginSuccess(context, result.get(0), password);
                            else loginAgainUsingGuest(4, code, errorMsg);
                        }
                    }
            );
        } else if (5 == loginMode) {
            wxLogin(wxOpenId);
        } else if (4 != loginMode) {
            //TODO 目前没有访客模式，则需要重新登陆
            guestLogin();
        }
    }

    @Override
    public void retryLogin() {
        if (null == view) return;
        Context context = view.getViewContext();
        final long start = System.currentTimeMillis();
        final String pwd = AccountUtil.getPassword(context);
        final String wxOpenId = AccountUtil.getWxOpenId(context);
        int loginMode = AccountUtil.getLoginMode(context);
        // Differs from normalLogin: password mode sends the cached account plus org code, channel
        // type and device UUID. Code mode opens the login activity instead of re-sending, and
        // every other mode, 4 included, goes to guestLogin.
        if (loginMode == 0) {
            loginModel.pwdLogin(context, AccountUtil.getAccountCache(context),
                    pwd, APIConfig.getOrgCode(), APIConfig.getChannelType(),
                    AppUtil.getUUID(context), new CallbackAdapter<UserInfoBean>() {
                        @Override
                        public void callback(List<UserInfoBean> result, int errorCode, String errorMsg) {
                            long end = System.currentTimeMillis();
                            LogUtils.DEBUG.d(TAG, "登录接口接口耗时：" + (end - start) + "ms");
                            if (result.size() > 0 && errorCode == 0)
                                handleLoginSuccess(context, result.get(0), pwd);
                            else
                                loginAgainUsingGuest(0, errorCode, errorMsg);
                        }
                    });
        } else if (1 == loginMode) {
            DhLoginActivity.Companion.startActivity(context,"from launcher");
        } else if (5 == loginMode) {
            wxLogin(wxOpenId);
        } else guestLogin();

    }

    private void handleLoginSuccess(Context context, UserInfoBean uib, String pwd) {
        if (view != null) {
            view.getViewContext();
        } else {
            BUtils.getApp();
        }
        // The user bean is parked with its password attached so handleLoginSuccess() can save both
        // once the config requests finish.
        mVars.uib = uib;
        mVars.uib.setPwd(pwd);
        try {
            // 设置session是否有效，有效为false，无效为true
            AccountUtil.setOutdated(false);
            String customerId = String.valueOf(uib.getId());
            // Both requests start here and may finish in either order. Each callback calls
            // checkResult, which acts only when both stages are marked done.
            getUrlConfig(uib.getSessionCode());
            getSubscribeConfig(context, customerId, uib.getSessionCode());
        } catch (Exception e) {
            if (view != null) {
                view.goLoginActivity();
                view.showMessage(-1, UIUtils.getString(context, R.string.login_failed));
                view.showMessage(-1, -2018, UIUtils.getString(context, R.string.login_failed));
            }
        }
    }

    /**
     * 登录接口调用错误，则跳转至登录页面重新登陆
     */
    private void loginAgainUsingGuest(int mode, int code, String msg) {
        // Sends the user to the login page and shows the server message under the given mode.
        // Nothing happens once the view is gone.
        if (view != null) {
            view.goLoginActivity();
            view.showMessage(mode, msg);
            view.showMessage(mode, code, msg);
        }
    }

    /**
     * 没有访客模式，直接跳转至登录页面
     */
    @Override
    public void guestLogin() {
        if (null != view) view.goLoginActivity();
    }

    @Override
    public void login(final String mobile, final String pwd) {
        // Falls back to the application context when the view is gone, so the request can still be
        // sent.
        Context context = view != null ? view.getViewContext() : BUtils.getApp();
        // The MD5 digest, not the typed password, is sent to the server and is what
        // handleLoginSuccess later saves.
        final String password = EncryptUtil.encryptByMd5(pwd);
        loginModel.pwdLogin(context, mobile, password, APIConfig.getOrgCode(), APIConfig.getChannelType(),
                AppUtil.getUUID(context),
                new CallbackAdapter<UserInfoBean>() {
                    @Override
                    public void callback(List<UserInfoBean> result, int errorCode, String errorMsg) {
                        LogUtils.DEBUG.i("登录返回参数：" + result.size());
                        if (result.size() > 0 && errorCode == 0) {
                            handleLoginSuccess(context, result.get(0), password);
                            // If the user chose to remember the password, the plain password is
                            // AES-encrypted with the MD5 of the mobile number as key and saved
                            // separately.
                            if (AccountUtil.isSavePwd(context)) {
                                final String key1 = EncryptUtil.encryptByMd5(mobile);
                                final String aesPwd = AppUtil.simpleEncryptAES(key1, pwd);
                                AccountUtil.saveAESPwd(context, aesPwd);
                            }
                        } else {
                            if (view != null) {
                                view.showMessage(2, errorMsg);
                                view.showMessage(2, errorCode, errorMsg);
                            }
                        }
                    }
                });
    }

    @Override
    public void codeLogin(String mobile, String smsCode, String orgCode, String operator, String inviteCode) {
        // The SMS code takes the password slot in the saved user info. Failures are shown under
        // mode 4.
        Context context = view.getViewContext();
        loginModel.codeLogin(context, mobile, smsCode, AppUtil.getUUID(context), orgCode, operator, inviteCode,
                new CallbackAdapter<UserInfoBean>() {
                    @Override
                    public void callback(List<UserInfoBean> result, int errorCode, String errorMsg) {
                        if (result.size() > 0 && errorCode == 0)
                            handleLoginSuccess(context, result.get(0), smsCode);
                        else {
                            view.showMessage(4, errorMsg);
                            view.showMessage(4, errorCode, errorMsg);
                        }
                    }
                }
        );
    }


    @Override
    public void mobileOneKeyLogin(String token, String openId, String orgCode, String operator, int loginChannel, String inviteCode) {
        // Success saves an empty password. Failure returns to the login page before showing the
        // message under mode 4.
        Context context = view.getViewContext();
        loginModel.mobileOneKeyLogin(context, token, openId, orgCode, operator, loginChannel, inviteCode,
                new CallbackAdapter<UserInfoBean>() {
                    @Override
                    public void callback(List<UserInfoBean> result, int errorCode, String errorMsg) {
                        if (result.size() > 0 && errorCode == 0)
                            handleLoginSuccess(context, result.get(0), "");
                        else {
                            view.goLoginActivity();
							view.showMessage(4, errorMsg);
							view.showMessage(4, errorCode, errorMsg);
						}
                    }
                }
        );
    }

    @Override
    public void wxLogin(final String openId) {
        Context context = view.getViewContext();
        loginModel.wxLogin(context, openId, new CallbackAdapter<UserInfoBean>() {
            @Override
            public void callback(List<UserInfoBean> result, int errorCode, String errorMsg) {
                LogUtils.DEBUG.i("微信登录：" + result.size() + ",code:" + errorCode);
                if (result.size() > 0 && errorCode == 0) {
                    // The open id is saved before the customer check, so a later mode-5 login in
                    // normalLogin can read it back.
                    AccountUtil.saveWxOpenId(context, openId);
                    // customerId为0时，发送绑定手机号的广播
                    if (result.get(0).getCustomerId() == 0) {
                        // This branch skips handleLoginSuccess, so no config is fetched and
                        // loginSuccess is never reached on this path.
                        final Intent intent = new Intent("wechat_oauthed_bind");
                        intent.putExtra("bind", true);
                        AppUtil.sendLocalBroadcast(context, intent);
                    } else {
                        // The open id is stored in the password slot of the saved user info.
                        LauncherPresenter.this.handleLoginSuccess(context, result.get(0), openId);
                    }

                } else {
                    // WeChat failures are reported under mode 6.
                    if (view != null)
                        view.showMessage(6, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void loginWithoutPassword(String mobile) {
        Context context = view != null ? view.getViewContext() : BUtils.getApp();

        loginModel.loginWithoutPassword(context, mobile,
                new CallbackAdapter<UserInfoBean>() {
                    @Override
                    public void callback(List<UserInfoBean> result, int errorCode, String errorMsg) {
                        // Once the view is gone the result is ignored entirely, success included.
                        if (view != null) {
                            if (result.size() > 0 && errorCode == 0)
                                handleLoginSuccess(context, result.get(0), "");
                            else {
                                view.showMessage(5, errorMsg);
                                view.showMessage(5, errorCode, errorMsg);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void logout() {
        if (view == null) return;
        Context context = view.getViewContext();
        loginModel.logout(AccountUtil.getSessionCode(context), new CallbackAdapter<JSONObject>() {
            @Override
            public void callback(List<JSONObject> result, int errorCode, String errorMsg) {
                // On success the session is flagged outdated before the view is told. Failures are
                // shown under mode 3.
                if (result.size() > 0 && errorCode == 0) {
                    // 设置session是否有效，有效为false，无效为true
                    AccountUtil.setOutdated(true);
                    view.logoutSuccess();
                } else {
                    view.showMessage(3, errorMsg);
                    view.showMessage(3, errorCode, errorMsg);
                }
            }
        });

    }

    /**
     * 请求行情地址
     */
    private void getUrlConfig(final String sessionCode) {
        if (view == null) return;
        // Each call, retries included, gets a fresh start time and a fresh UserPresenter.
        final long start = System.currentTimeMillis();
        UserPresenter model = new UserPresenter();
        model.requestMarketConfig(sessionCode, new IUpdatable<UrlConfigBean>() {
            @Override
            public void onUpdateDataList(List<UrlConfigBean> dl, int errorCode, String errorMsg) {
                long end = System.currentTimeMillis();
                LogUtils.DEBUG.d(TAG, "获取服务器信息接口耗时：" + (end - start) + "ms");
                try {
                    // Only the first bean is read. An empty list or a missing server list throws
                    // and is caught below.
                    List<UrlConfigBean.Server> list = dl.get(0).getSers();
                    if (list.size() > 0) {
                        for (UrlConfigBean.Server server : list) {
                            if (server != null && server.getServerType() == 1) {
                                String serverUrl = "http://" + server.getIp() + ":" + server.getHttpPort();
                                requestMarketInfoAndOptionalCache(serverUrl);
                                // The return still runs the finally block, so the stage is
                                // recorded whether or not a matching server was found.
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // The stage is marked done even when parsing failed, so checkResult does not
                    // wait on it.
                    isUrlConfigDone = true;
                    // 保存urlConfig返回的所有结果
                    // 等其它配置返回后，再统一保存所有结果
                    mVars.ucb = dl.get(0);
                    checkResult();
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
                // An empty response is retried like an error, with 2018 as the error code.
                getUrlConfigAgain(sessionCode, 2018, message);
            }

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {
                long end = System.currentTimeMillis();
                LogUtils.DEBUG.d(TAG, "获取服务器信息接口失败耗时：" + (end - start) + "ms");
                getUrlConfigAgain(sessionCode, errorCode, errorMsg);
            }

        });
    }

    /**
     * With RETRY_COUNT 2 the countdown goes from 2 to 1 to 0 over two retries. The third failure
     * calls loginFailed with stage 1 and shows the message under mode -1.
     */
    private void getUrlConfigAgain(String sessionCode, int errorCode, String errorMsg) {
        if (view == null) return;
        if (quoteServerCountDown > 0) {
            quoteServerCountDown--;
            getUrlConfig(sessionCode);
        } else {
            view.loginFailed(1, errorMsg);
            view.showMessage(-1, errorMsg);
            view.showMessage(-1, errorCode, errorMsg);
        }
    }

    /**
     * 获取行情列表数据
     */
    private void requestMarketInfoAndOptionalCache(String serverUrl) {
        // Only the market info list is requested from the chosen server.
        getMarketInfoList(serverUrl);
    }

    /**
     * 请求权限列表
     */
    private void getSubscribeConfig(final Context context, final String customerId, final String sessionCode) {
        if (view == null) return;
        final long start = System.currentTimeMillis();
        UserPresenter model = new UserPresenter();
        model.requestSubscriptionConfig(sessionCode, new IUpdatable<SubscribeConfigBean>() {
            @Override
            public void onUpdateDataList(List<SubscribeConfigBean> dl, int errorCode, String errorMsg) {
                long end = System.currentTimeMillis();
                // The flag and bean are set before the cache write, so checkResult can save and
                // finish the login before the file cache is updated.
                isSubscriptionDone = true;
                mVars.scb = dl.get(0);
                checkResult();

                // The in-memory subscribe cache is replaced by the single new bean and written to
                // a file keyed by the customer id.
                AccountUtil.getSubscribeCache().clear();
                AccountUtil.getSubscribeCache().add(dl.get(0));
                AccountUtil.getSubscribeCache().writeFileCache(context.getApplicationContext(),customerId);
            }

            @Override
            public void onUpdateEmptyList(String message) {
                // An empty response counts as done and clears the cache, then still goes through
                // the retry path with code 2018.
                isSubscriptionDone = true;
                checkResult();
                AccountUtil.getSubscribeCache().clear();
                long end = System.currentTimeMillis();
                getSubscriptionConfigAgain(context, customerId, sessionCode, 2018, message);
            }

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {
                long end = System.currentTimeMillis();
                getSubscriptionConfigAgain(context, customerId, sessionCode, errorCode, errorMsg);
            }
        });
    }

    private void getSubscriptionConfigAgain(Context context, String customerId, String sessionCode,
                                            int errorCode, String errorMsg) {
        // Once subscribeCountDown is used up, the failure is reported as stage 2 with mode -1
        // messages.
        if (subscribeCountDown > 0) {
            subscribeCountDown--;
            getSubscribeConfig(context, customerId, sessionCode);
        } else {
            view.loginFailed(2, errorMsg);
            view.showMessage(-1, errorMsg);
            view.showMessage(-1, errorCode, errorMsg);
        }
    }

    /**
     * 请求App配置
     */
    private void getAppConfig() {
        if (view == null) return;
        final long start = System.currentTimeMillis();
        UserPresenter model = new UserPresenter();
        // The request carries the org code and the app version read from the view's context.
        model.requestAppConfig(APIConfig.getOrgCode(), AppUtil.getVersion(view.getViewContext()), new IUpdatable<AppConfigBean>() {
            @Override
            public void onUpdateDataList(List<AppConfigBean> dl, int errorCode, String errorMsg) {
                long end = System.currentTimeMillis();
                LogUtils.DEBUG.d(TAG, "获取App配置信息接口耗时：" + (end - start) + "ms");
                // Only the data branch keeps the bean. Empty and error responses also mark the
                // stage done, so none of them blocks checkResult.
                isAppConfigDone = true;
                mVars.acb = dl.get(0);
                checkResult();
            }

            @Override
            public void onUpdateEmptyList(String message) {
                isAppConfigDone = true;
                checkResult();
            }

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {
                isAppConfigDone = true;
                checkResult();
            }
        });
    }

    private void getAppConfigAgain(int errorCode, String errorMsg) {
        if (view != null) {
            // Once configCountDown is used up, the failure is reported as stage 3 with mode -1
            // messages.
            if (configCountDown > 0) {
                configCountDown--;
                getAppConfig();
            } else {
                view.loginFailed(3, errorMsg);
                view.showMessage(-1, errorMsg);
                view.showMessage(-1, errorCode, errorMsg);
            }
        }
    }

    /**
     * 请求行情列表
     */
    final void getMarketInfoList(final String serverUrl) {
        // Requests info for every market code returned by MarketUtils.getMarkets.
        requestMarketInfoList(MarketUtils.getMarkets(), serverUrl);
    }

    private void requestMarketInfoList(int[] data, String serverUrl) {
        // Runs through ThreadUtils.requestSync with a QuotationPresenter bound to the chosen
        // server. Returned data is not handled here, and each error re-enters getMarketInfoList
        // while marketInfoCountDown allows it.
        ThreadUtils.requestSync(() -> new QuotationPresenter(serverUrl).requestMarketInfoWithoutUrlChanged(data, new UpdatableAdapter<MarketInfo>() {
            @Override
            public void onUpdateDataList(List<MarketInfo> dl, int errorCode, String errorMsg) {}

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {
                if(marketInfoCountDown > 0){
                    marketInfoCountDown--;
                    getMarketInfoList(serverUrl);
                }
            }
        }));
    }

    private void checkResult() {
        if(view == null) return;
        // Needs the URL and subscription stages done. Local data is written before the view hears
        // loginSuccess.
        if(isUrlConfigDone && (isAppConfigDone || ignoreAppConfigInterface) && isSubscriptionDone){
            handleLoginSuccess();
            view.loginSuccess();
        }
    }

    @Override
    public void reset() {
        // Restores all four retry counters and clears the three done flags. mVars is left as it
        // is.
        quoteServerCountDown = RETRY_COUNT;
        subscribeCountDown = RETRY_COUNT;
        configCountDown = RETRY_COUNT;
        marketInfoCountDown = RETRY_COUNT;

        isUrlConfigDone = false;
        isAppConfigDone = false;
        isSubscriptionDone = false;
    }

    /**
     * 当登录成功后，将数据写到本地
     * 使用AccountUtil.LOCK来确保线程同步。
     */
    private void handleLoginSuccess() {
        // Relies on a live view, which checkResult checks before calling.
        final Context context = view.getViewContext();
        // The lock is taken before the try, so the finally only unlocks a lock that was acquired.
        AccountUtil.LOCK.lock();
        try {
            // 写入保存在本地的账号、sessionCode、客户ID等信息
            if (mVars.uib != null) {
                UserInfoBean uib = mVars.uib;
                // Login mode 2 marks the account as a guest.
                AccountUtil.saveIsGuest(context, uib.getLoginMode() == 2);
                AccountUtil.saveSessionCode(context, uib.getSessionCode());
                AccountUtil.saveCustomerId(context, uib.getId());
                AccountUtil.putUserInfo(context, uib);
                AccountUtil.saveAccount(context,uib.getLoginName());

                // The saved password is whatever the login path passed in: an MD5 digest, an SMS
                // code, an open id, a stored value or an empty string.
                AccountUtil.savePassword(context,uib.getPwd());
                AccountUtil.saveLoginMode(context,uib.getLoginMode());
            }
            // 写入APP端的配置
            try {
                // Each config write has its own try, so a failure in one does not stop the writes
                // after it.
                if (mVars.acb != null) {
                    ThemeUtil.putAppConfig(context, mVars.acb);
                    LogUtils.DEBUG.i("Subscribe", "写入APP配置完成>>" + mVars.acb.getPAY_SWITCH());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 写入权限配置
            try {
                if (mVars.scb != null) {
                    AccountUtil.putSubscribeConfig(context, mVars.scb);
                    LogUtils.DEBUG.i("Subscribe", "写入APP权限信息完成1");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 写入服务器信息和市场信息
            try {
                if (mVars.ucb != null) {
                    final UrlConfigBean ucb = mVars.ucb;
                    final List<UrlConfigBean.Server> list = ucb.getSers();
                    // Every server takes the config-wide flag and is marked as not erroneous
                    // before the whole list is saved.
                    for (UrlConfigBean.Server item : list) {
                        item.setFlag(ucb.getFlag());
                        item.setErrServer(false);
                    }
                    AccountUtil.putAllUrlConfig(context, list);
                    // Market tables are filled from the two lists, and the raw response string is
                    // saved as the market config.
                    MarketUtils.fill(ucb.getBms(), ucb.getUms());
                    AccountUtil.putAllMarketConfig(context, ucb.getResponseString());
                    LogUtils.DEBUG.i("Subscribe", "写入APP服务器、市场信息完成");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }finally {
            // 清空Vars
            mVars.clean();
            // 释放锁
            AccountUtil.LOCK.unlock();
            // 登录成功，发送广播
            AppUtil.sendLocalBroadcast(context, "login.success");

            //获取自选股
            final String customerId = AccountUtil.getAccount(context);
            // Account and session are read back from storage, and the account value is used as the
            // key for the optional-stock file cache.
            final String sessionCode = AccountUtil.getSessionCode(context);
            // On the ThreadUtils worker, cached optional stocks are loaded from file first, then
            // the group list is queried from the server.
            ThreadUtils.requestSync(() -> {
                NewOptionalPresenter.Companion.getCache().readFileCache(context.getApplicationContext(),customerId);

                // 从服务器查询分组
                new NewOptionalPresenter(sessionCode, null).queryGroup();
            });
        }
    }

    /**
     * 操作临时变量类
     */
    private static class TempVar{
        /**
         * User, app-config, URL-config and subscription beans, each filled by a different callback
         * or login path.
         */
        UserInfoBean uib;
        AppConfigBean acb;
        UrlConfigBean ucb;
        SubscribeConfigBean scb;

        /**
         * Runs after every save, so a later login cannot reuse beans from an earlier one.
         */
        void clean(){
            uib = null;
            ucb = null;
            acb = null;
            scb = null;
        }
    }
}
