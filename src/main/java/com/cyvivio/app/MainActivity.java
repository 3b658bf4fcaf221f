/*
 * MainActivity is the app's main tabbed screen and the hub for work the app runs at startup.
 * onCreate starts the market-state clean timer, binds MainService and sets up the push and
 * notification helpers. initView builds the ViewPager and bottom menu from a menu data provider,
 * and reloads the subscription cache when it is empty. initData wires the presenter and the
 * LiveData observers, then runs onReloadData. onReloadData reads indicator files on a worker
 * thread and hands the resulting Group to handleMessage through a main-looper Handler, uploads the
 * push token, shows the first-run dialog or an update check, and schedules any pending
 * notification jump. Local broadcasts and EventBus events then drive data reloads, tab switches,
 * theme restarts and exit. The notify fields and isRestartingForTheme are the state shared between
 * these paths.
 */
package com.cyvivio.app;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.base.BaseViewPagerAdapter;
import com.cyvivio.app.base.LightModeActivity;
import com.cyvivio.app.main.api.ApiResponsibility;
import com.cyvivio.app.main.api.NotificationWebSocketManager;
import com.cyvivio.app.main.dialog.GetuiPushHelper;
import com.cyvivio.app.main.dialog.NotificationHelper;
import com.cyvivio.app.main.home.helper.HomeMenuPageDataFactory;
import com.cyvivio.app.main.home.helper.HomeMenuPageDataProvider;
import com.cyvivio.app.main.home.viewmodel.CommonViewModel;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.IndexHelper;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.app.main.launcher.VersionViewModel;
import com.cyvivio.app.main.launcher.upgrade.UpgradeHelper;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.market.chart.presenter.CalculateIndexThreadManager;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.service.GetuiPushService;
import com.cyvivio.app.main.service.NotificationHandler;
import com.cyvivio.app.main.service.entity.GetuiPushInfo;
import com.cyvivio.app.main.service.entity.NoticeInfo;
import com.cyvivio.app.main.service.model.MessagePresenter;
import com.cyvivio.app.main.stats.StatisticsUserBehaviorCache;
import com.cyvivio.app.main.user.bean.UserInfoBean;
import com.cyvivio.app.main.user.fragment.UserFragment;
import com.cyvivio.app.main.user.model.Result;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.web.DJWebActivity;
import com.cyvivio.app.widget.NavigationMenu;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.cyvivio.app.widget.dialog.DialogManager;
import com.cyvivio.app.widget.dialog.InitConfigDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.HashCodeHelper;
import com.cyvivio.common.JumpActivityPermissionHelper;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.util.AppManager;
import com.cyvivio.util.AppUsePermissionsManager;
import com.fx.TechIndexConfig;
import com.fx.plusplus.TechIndexLibHelper;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaoe.shop.webcore.core.XiaoEWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.BitmapLoader;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.JsonUtil;
import net.valvarex.toolkit.PreferencesUtils;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AbsBaseFragment;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.log.LogUtils;
import net.valvarex.widget.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Handler.Callback so that the main-looper handler field delivers worker-thread results
 * to handleMessage.
 */
public class MainActivity extends LightModeActivity implements Handler.Callback {

    public static final String TAG = "MainActivity";

    /**
     * Static, so the instance recreated by a theme restart returns the same helper object from
     * getHashCodeHelperWrap.
     */
    private static final HashCodeHelper mMainHashCodeHelper = new HashCodeHelper(1);

    /**
     * Checked by onKeyDown: while beyond() reports true, a back press only shows the exit tip;
     * otherwise it calls exit().
     */
    private final DelayInterval mInterval = new DelayInterval(2000);

    private NoScrollViewPager mViewPager;
    private NavigationMenu mNavMenu;
    /**
     * Notice dialog currently on screen. A new notice dismisses and replaces it, onStop dismisses
     * it and flags isNeedReshowNoticeDialog, and onResume shows it again.
     */
    private AlertDialog mNoticeDialog;
    /**
     * Set to null after unbinding in onDestroy or release, so any later use of it must allow for
     * null.
     */
    private MainServiceConnection mServiceConnection = new MainServiceConnection();

    /**
     * The notify fields are filled from a bundle by readBroadcastBundle. Only notifyType and
     * notifyObject are read by handleNotifyMessage, and a notifyType above zero marks a jump that
     * is still pending.
     */
    private String notifyContent;
    private int notifyType;
    private Serializable notifyObject;
    private int notifyWhat;
    private String notifyTitle;
    private String notifyUrl;
    private boolean isNeedReshowNoticeDialog = false;
    private int notifyId;
    private int notifyArg;
    /**
     * Set just before finish() on a theme switch, so that onDestroy leaves the global index state,
     * the clean timer and the indicator library in place for the new instance.
     */
    private boolean isRestartingForTheme = false;



    /**
     * Assigned in initData. checkUpdate uses it only when the unified auth service is off, so it
     * must be set before checkUpdate runs.
     */
    private MainContract.Presenter presenter;

    /**
     * Recreated whenever an upgrade dialog is prepared, and receives every result that arrives in
     * onActivityResult.
     */
    private JumpActivityPermissionHelper mPermissionHelper;

    /**
     * Tab fragments in the same order as the ViewPager pages and the bottom menu items, so one
     * index selects a tab in all three. initViewPager refills this same list rather than replacing
     * it.
     */
    private List<Fragment> mainFragmentList;

    private LoginViewModel loginViewModel;
    private CommonViewModel commonViewModel;
    private VersionViewModel versionViewModel;

    private GetuiPushHelper pushHelper;
    private NotificationHelper notificationHelper;

    /**
     * Convenience overload that starts the main screen with an empty bundle.
     */
    public static void startOptionalTab(Context context) {
        Bundle bundle = new Bundle();
        startOptionalTab(context, bundle);
    }

    public static void startOptionalTab(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate because window features must be requested before any
        // content is added to the window.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);

        //启动市场状态清理定时器
        CleanTimer.getInstance().startTimer();
        // The same timer market call is repeated in onResume and after a login event, so the
        // active market is set again each time the screen returns.
        CleanTimer.getInstance().setMarketId(1, 0);

        // BIND_AUTO_CREATE creates MainService if it is not running. The connection starts the
        // service task once it connects, and the binding is released in onDestroy or release.
        bindService(new Intent(this, MainService.class), mServiceConnection, BIND_AUTO_CREATE);
        // Must run before showAllPushWindow, because that method uses the notificationHelper
        // created here.
        initHelper();
        showAllPushWindow();
        handleNoticeInfoDialog();

        // 记录刘海屏高度
        mainRootLayout = findViewById(R.id.main_root_layout_id);
        // Stores the notch height in the static Constant field on each global layout pass, so
        // other screens can read it.
        UIUtils.addOnGlobalLayoutListener(mainRootLayout,
                (notchWidth, notchHeight, s) -> Constant.iNotchHeight2 = notchHeight);

        //初始化XiaoEWeb引擎
        Pair<String, String> xiaoESettings = AppManager.INSTANCE.getXiaoESettings();
        // Passes the two strings of the pair from AppManager, first and second, to the web engine
        // init together with the X5 webview type.
        XiaoEWeb.init(getApplicationContext(), xiaoESettings.getFirst(), xiaoESettings.getSecond(), XiaoEWeb.WebViewType.X5);

        statisticsAllBehaviorExceptLogin();

    }

    /**
     * 统计并上传登录以外的用户行为
     */
    private void statisticsAllBehaviorExceptLogin() {
        // Gives the statistics upload to ThreadUtils.requestSync. The callback only logs the
        // returned code and message, and a null argument and an empty list are passed in.
        ThreadUtils.requestSync(()->{
            StatisticsUserBehaviorCache u = new StatisticsUserBehaviorCache();
            u.statistics(getApplicationContext(),(code, msg)->{
                LogUtils.DEBUG.d("UserBehavior","code=" + code + ", msg=" + msg);
            },null,new ArrayList(0));
        });
    }

    @Override
    public HashCodeHelper getHashCodeHelperWrap() {
        return mMainHashCodeHelper;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows again the notice dialog that onStop dismissed, as long as the dialog instance
        // still exists.
        if (isNeedReshowNoticeDialog && mNoticeDialog != null) {
            mNoticeDialog.show();
        }

        //设置市场状态清理定时器被激活的市场
        CleanTimer.getInstance().setMarketId(1, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.DEBUG.d(TAG, "onNewIntent()");
    }

    @Override
    protected void readSavedInstanceState(Bundle savedInstanceState) {
        super.readSavedInstanceState(savedInstanceState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves only the current session code under the key "arg". The notification fields are not
        // saved here.
        outState.putString("arg", AccountUtil.getSessionCode(this));
    }

    @Override
    protected void readBundle(@NonNull Bundle savedInstance) {
        readBroadcastBundle(savedInstance);
    }

    /**
     * A null bundle leaves all fields unchanged. Missing keys give 0 or null, so a bundle without
     * "notify.type" leaves notifyType at 0 and handleNotifyMessage does nothing.
     */
    private void readBroadcastBundle(Bundle savedInstance) {
        if (savedInstance != null) {
            notifyObject = savedInstance.getSerializable("notify.object");
            notifyWhat = savedInstance.getInt("notify.what");
            notifyArg = savedInstance.getInt("notify.what");
            notifyId = savedInstance.getInt("notify.id");
            notifyType = savedInstance.getInt("notify.type");
            notifyTitle = savedInstance.getString("notify.title");
            notifyContent = savedInstance.getString("notify.subtitle");
            notifyUrl = savedInstance.getString("notify.url");
            LogUtils.DEBUG.d(TAG, "接收通知栏携带的数据，类型：" + notifyType);
        }
    }

    @Override
    protected void beforeContentView() {
        super.beforeContentView();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        // release() sets this flag back to false when the app exits.
        AppManager.INSTANCE.setActive(true);

        // ViewModelProvider(this) scopes these view models to this activity, so they survive
        // configuration changes.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        commonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);

        Intent intent = getIntent();

        mNavMenu = findViewById(R.id.nav_menu_id);
        mViewPager = findViewById(R.id.nsv_main);
        // Page changes are made through setCurrentItem from the menu listener and the broadcast
        // handlers.
        mViewPager.setNoScroll(true);
        initViewPager();

        //由于推送跳转到子页面，不一定会经过股市首页，因此需要在此处加载一次权限缓存。
        //注：如果在非股市资讯界面启动App时不一定会保存当前保存当前股市首页权限缓存，因此需要要检查一遍
        if (AccountUtil.getSubscribeCache().getItem(0) == null) {
            //在初始化非行情（例如：资讯）首页时未保存行情首页的权限文件缓存
            UserInfoBean userInfo = AccountUtil.getUserInfo(this);
            String accountId = String.valueOf(AccountUtil.getCustomerId(this));
            String sessionCode = AccountUtil.getSessionCode(this);
            // Reads the cached file first so permissions are available at once, then asks the
            // network for fresh subscription data for the same account and session.
            AccountUtil.getSubscribeCache().readFileCache(this, accountId);
            AccountUtil.getSubscribeCache().requestSubscriptionFromInternet(getApplicationContext(), accountId, sessionCode, 1);
            loginViewModel.getSetConfig(userInfo);
            LogUtils.DEBUG.e(TAG, "当前权限信息是null，重新读取缓存！" + "accountId=" + accountId+",userInfoBean:"+JsonUtil.beanToJson(userInfo));
        }

        boolean hasNewMsg = PreferencesUtils.getBoolean(this, "new_msg", Constant.getSPKeyHasNewMsg());

    }


    private View mainRootLayout = null;

    @Override
    protected void initData() {
        versionViewModel = new ViewModelProvider(this).get(VersionViewModel.class);
        // View callback for the presenter path of checkUpdate. Messages become toasts, and update
        // hints are ignored unless isModifyAccount is true.
        setPresenter(new MainPresenter(new SetContract.SimpleView() {
            @Override
            public void showMessage(String message) {
                toast(message);
            }

            @Override
            public void hintUpdate(VersionBean versionBean, boolean update, boolean isModifyAccount) {
                if (!isModifyAccount) {
                    return;
                }


                // 强制更新，直接弹框
                if (update || !isUserClose(versionBean.getVersionNumber())) {
                    mPermissionHelper = new JumpActivityPermissionHelper();
                    UpgradeHelper upgradeHelper = new UpgradeHelper(MainActivity.this);
                    upgradeHelper.showUpgradeDialog(versionBean, update, mPermissionHelper);
                }
            }
        }));

        // 检测版本更新和显示初始化对话框
        onLoadData();


        //请求弹出首页图片banner公告
        commonViewModel.getBannerPopupList().observe(this, list -> {
            // Only the first banner in the list is shown, and an empty list shows nothing. Tapping
            // the image opens that banner's link in a browser, and the lambdas return null because
            // the callbacks expect a value.
            if (list.size() > 0) {
                DialogUtils.INSTANCE.showImageDialog(mActivity, list.get(0).getImgWhite(), s -> {
                    AppUtil.startBrowserActivity(mActivity, list.get(0).getLink(), null);
                    return null;
                }, () -> null);
            }

        });

        //请求弹出获取版本信息升级
        versionViewModel.getVersionRes().observe(this, (Result<VersionBean> result) -> {
            int code = result.getCode();
            String msg = result.getMessage();
            mPermissionHelper = new JumpActivityPermissionHelper();
            // Only the two "new version found" codes lead to a dialog, and the forced code makes
            // the dialog a forced update. Any other code is ignored, although the permission
            // helper has already been replaced above.
            if (code == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE || code == VersionViewModel.TYPE_NEW_VERSION_FOUND) {
                boolean isForceUpdate = code == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE;
                UpgradeHelper upgradeHelper = new UpgradeHelper(this);
                upgradeHelper.showUpgradeDialog(result.data, isForceUpdate, mPermissionHelper);
            }



        });

        // The request is made after the observers are registered, so its result reaches the banner
        // observer above.
        commonViewModel.requestPopupBanner();
    }

    private void onLoadData() {
        onReloadData();
    }

    /**
     * Also run from the login.success broadcast, so a login re-reads the indicator files,
     * re-uploads the token, repeats the first-run or update check, and processes any pending
     * notification.
     */
    private void onReloadData() {
        // 读取指标文件信息
        readIndexFileData();
        readTrendIndexFileData();
        // 上传设备token
        handleDeviceToken();
        // 初次打开App时候弹出对话框
        showInitDialog();
        // 跳转通知界面
        handleNotifyMessage(2000);
    }

    /**
     * 用户是否已关闭该版本的升级提示
     */
    private boolean isUserClose(String currentVision) {
        // If no version was ever saved, the default is the current version, so the result then
        // depends only on the "no more hint" flag. Example: saved "2.1" with current "2.2" gives
        // false, and the hint is shown.
        String userCloseVersion = PreferencesUtils.getString(this, "sp_config", "save_version", currentVision);
        boolean tipUpdate = PreferencesUtils.getBoolean(this, "sp_config", "no_more_upgrade_hint", false);
        return userCloseVersion.equals(currentVision) && tipUpdate;
    }

    private void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 首次打开时显示初始化配置对话框，然后检查版本更新
     */
    private void showInitDialog() {
        try {
            // On first run the config dialog is shown. Its start button clears the first-run flag,
            // posts SWITCH_THEME (which restarts this activity) and then checks for updates.
            if (ThemeUtil.isInitTheme(this)) {
                InitConfigDialog initConfigDialog = new InitConfigDialog(this);
                initConfigDialog.setStartListener(view -> {
                    ThemeUtil.saveInitTheme(mActivity, false);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.SWITCH_THEME));
                    checkUpdate();
                });
                initConfigDialog.show();
            } else {
                // 初始化界面不显示就检查更新
                checkUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            checkUpdate();
        }
    }

    /**
     * 版本更新
     */
    private void checkUpdate() {
        // With the unified auth service, the result comes back through the getVersionRes observer.
        // Otherwise it comes back through the presenter's hintUpdate callback.
        if (AppManager.INSTANCE.isUseUnifyAuthService()) {
            // versionViewModel is assigned in initData and is null before that point.
            if (versionViewModel != null) {
                versionViewModel.getNewestVersion(false, false);
            }

        } else {
            presenter.checkUpdate();
        }
    }

    /**
     * 从指标文件中读取指标信息
     */
    private void readIndexFileData() {
        // Builds the indicator Group on the executor thread. Only the result crosses to the main
        // thread, as message what=0, and it is not sent when the activity is finishing.
        ThreadUtils.getService().execute(() -> {
            try {
                boolean isTWTheme = ThemeUtil.isTW(MainActivity.this);
                IndexManager manager = IndexManager.getManager();
                Group group = manager.getGroup(this, isTWTheme);
                IndexHelper helper = new IndexHelper(group, IndexCacheUtils.readAllSkillList(this));
                Message message = Message.obtain();
                message.what = 0;
                message.obj = helper.getGroup();
                if (!isFinishing()) {
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Failures are only logged, so USER_GROUP and the saved group JSON keep their
                // earlier values.
                LogUtils.ERROR.loge("读取指标文件的内容失败。", e);
            }
        });
    }

    /**
     * 获取行情中多空趋势指标
     */
    private void readTrendIndexFileData() {
        if (versionViewModel != null) {
            versionViewModel.readTrendIndexFileData(getApplicationContext());
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        // Filters the cached chart lists against the new group, publishes the group in
        // IndexConst.USER_GROUP and saves it as JSON. Returning false for other messages lets the
        // Handler's own handleMessage run.
        if (msg.what == 0 && msg.obj != null) {
            Group group = (Group) msg.obj;
            filterSkillCache(mActivity, group);
            IndexConst.USER_GROUP.set(group);
            String groupJson = JsonUtil.beanToJson(group);
            PreferencesUtils.putString(mActivity, "index_cache_group", "key_cache_group", groupJson);
            LogUtils.DEBUG.e("Group Json:", groupJson);
            return true;
        }

        return false;
    }

    /**
     * 过滤旧版本的指标缓存文件
     */
    private void filterSkillCache(Context context, Group group) {
        // Rewrites the main-chart, sub-chart and full indicator caches so they keep only ids that
        // the group still contains. Example: a main list [A, B] with B gone from the group is
        // written back as [A].
        List<String> skilMainSkillList = IndexCacheUtils.readMainChart(context);
        List<String> skilSubSkillList = IndexCacheUtils.readSubChart(context);
        IndexCacheUtils.writeMainChart(context, filterSkillList(skilMainSkillList, group), "");
        IndexCacheUtils.writeSubChart(context, filterSkillList(skilSubSkillList, group), "");
        // 筛选个股详情页面的指标
        List<IndexCacheData> skilAllSkillList = IndexCacheUtils.readAllSkillList(context);
        IndexCacheUtils.writeAllSkillList(context, filterSkillList2(skilAllSkillList, group));

        LogUtils.DEBUG.d(TAG, "过滤已经被废除的指标缓存");
    }

    /**
     * 如果初始化的时候参数的group为null就不过滤
     */
    private List<String> filterSkillList(List<String> skilList, Group group) {
        // A null group returns the same list object unfiltered.
        if (group == null) {
            return skilList;
        }

        // Keeps the original order and any duplicates. Ids are compared only through
        // group.findIndexBy.
        List<String> filterList = new ArrayList<>(skilList.size());
        for (String id : skilList) {
            if (group.findIndexBy(id) != null) {
                filterList.add(id);
            }
        }
        return filterList;
    }

    /**
     * 如果初始化的时候参数的group为null就不过滤
     */
    private List<IndexCacheData> filterSkillList2(List<IndexCacheData> skilList, Group group) {
        if (group == null) {
            return skilList;
        }
        // Same filter as filterSkillList, applied to cache entries by their id field.
        List<IndexCacheData> filterList = new ArrayList<>(skilList.size());
        for (IndexCacheData skill : skilList) {
            if (group.findIndexBy(skill.id) != null) {
                filterList.add(skill);
            }
        }

        return filterList;
    }

    /**
     * Runs on the main thread. SWITCH_THEME restarts this screen, LOGIN_SUCCESS refreshes
     * permissions and the timer, and EXIT_APPLICATION tears the app down.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == MessageEvent.SWITCH_THEME) {
            // Must be set before finish(), so that the later onDestroy skips global teardown that
            // the new instance still needs.
            isRestartingForTheme = true;
            finish();
            startOptionalTab(this);
            overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide);
            // A theme event whose what value is 4 also reloads the indicator library.
            if (event.getWhat() == 4) {
                TechIndexLibHelper.reload();
            }

        } else if (event.getType() == MessageEvent.LOGIN_SUCCESS) {
            // 清除选股、指标缓存
            IndexCacheUtils.removeNoPermissionIndex(this, null);
            checkSubscribeConfig();
            // Guests do not get the market timer restarted.
            if (!AccountUtil.isGuest(this)) {
                //设置市场状态清理定时器被激活的市场
                CleanTimer.getInstance().setMarketId(1, 0);
                CleanTimer.getInstance().startTimer();
            }
            LogUtils.DEBUG.e(TAG, "登录成功Event Bus");
        } else if (event.getType() == MessageEvent.EXIT_APPLICATION) {
            // 退出程序彻底关闭
            exit();
        }
    }

    /**
     * 上传设备token
     */
    private void handleDeviceToken() {
        // Guests have their push client id deleted on the server. Logged-in users have it stored
        // against their customer id.
        MessagePresenter presenter = new MessagePresenter();
        String deviceToken = PushManager.getInstance().getClientid(this);
        int customerId = AccountUtil.getCustomerId();
        if (AccountUtil.isGuest(this)) {
            presenter.deleteDeviceToken(deviceToken);
            LogUtils.DEBUG.d(TAG, "游客id：" + customerId + ", token:" + deviceToken);
        } else {
            presenter.setDeviceToken(deviceToken, customerId);
            LogUtils.DEBUG.d(TAG, "用户id：" + customerId + ", token:" + deviceToken);
        }
    }

    private void handleNoticeInfoDialog() {

    }




    /**
     * 处理通知栏携带的信息
     */
    private void handleNotifyMessage(long delayMillis) {
        // A notifyType of zero or below means no jump is pending. In the delayed block only type
        // 200 is handled, and it opens stock detail with notifyObject as the stock list.
        if (notifyType <= 0) {
            return;
        }
        handler.postDelayed(() -> {
            if (notifyType == 200) {
                // 异动通知栏，直接预警消息跳转个股详情界面
                try {
                    ArrayList stockBeans = (ArrayList) notifyObject;
                    StockDetailActivity.start(this, new Bundle(), stockBeans, 0, "Notification");
                } catch (Exception e) {
                    // A failed cast or start is only logged, and the pending type is still cleared
                    // below.
                    LogUtils.ERROR.i("Tips", "预警消息跳转个股详情异常。", e);
                }
            }
            // Reset after each run so a later call does not open the same notification twice.
            // Example: type 200 with a delay of 2000 opens stock detail after two seconds, and the
            // type then becomes 0.
            notifyType = 0;
        }, delayMillis);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onResume: a dialog dismissed here is flagged to be shown again when the
        // screen resumes.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
            isNeedReshowNoticeDialog = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Global teardown is skipped during a theme restart, because the replacement activity
        // keeps using these components.
        if (!isRestartingForTheme) {
            IndexConst.USER_GROUP.set(null);
            CleanTimer.staticRelease();
            // 退出系统销毁组件
            TechIndexLibHelper.destroyLibrary();
            TechIndexConfig.INSTANCE.clearCache();
        }
        // Drops pending delayed jumps and undelivered index messages so that none of them runs
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        // 解绑Service
        try {
            unbindService(mServiceConnection);
            // Called by hand because Android does not call onServiceDisconnected on unbind, only
            // when the connection is lost. This is what stops the service task.
            mServiceConnection.onServiceDisconnected(getComponentName());
            mServiceConnection = null;
        } catch (Exception e) {
            LogUtils.ERROR.e(TAG, "解绑Service异常：" + e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default finish never runs. A press shows
        // the exit tip or calls exit(), depending on mInterval.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mInterval.beyond()) {
                CommonUtils.toast(this, R.string.exit_tips);
            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go first to the upgrade permission helper, then to the fragment on the visible
        // page, and finally to the base class.
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(mActivity, requestCode, resultCode, data);
        }

        if (mainFragmentList != null && !mainFragmentList.isEmpty()) {
            int currentItem = mViewPager.getCurrentItem();
            Fragment fragment = (Fragment) mainFragmentList.get(currentItem);
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String[] getLocalBroadcastActions() {
        // Each action here reaches onReceive, which logs it. The trade_login actions have no
        // branch there, so logging is all that happens for them.
        return new String[]{"login.success",
                "trade_login.success",
                "trade_login.exit",
                "action.new_push_msg",
                "action.clear_msg_push_red_point",
                "action.get_push_cid",
                "action.CHECK_DELAY_QUOTE_TIP",
                "action.clear_afsa_msg_push_red_point",
                "action.CHECK_NOTICE",
                "action.CHECK_MAIN_ACTIVITY_RUNNABLE",
                "action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER",
                "action.FINISH_ACTIVITY_IF_NEED",
                "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE",
                "action.BROADCAST_MOVE_HOME_PAGE",
                "action.BROADCAST_UPDATE_PERMISSION",
                "com.dhuo.zgzbzn.BROADCAST_RECEIVE_SHOW_DIALOG_ACTION"

        };
    }

    /**
     * 处理本地广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.DEBUG.i(TAG, "onReceive() " + action);
        //登录成功或失败刷新UI
        if ("login.success".equals(action)) {
            //cancel all notification
            cancelAllNotifications();
            // Clears system notifications, reruns the startup loads for the new account, and
            // rebuilds the tabs on the UI thread, because the menu data may depend on the account.
            onReloadData();
            LogUtils.DEBUG.d(TAG, "登录成功：" + AccountUtil.getAccount(context));
            runOnUiThread(() -> {
                initViewPager();
            });
        } else if (TextUtils.equals(action, "action.new_push_msg")
                || TextUtils.equals(action, "action.clear_msg_push_red_point")
                || TextUtils.equals(action, "action.get_push_cid")
                || TextUtils.equals(action, "action.clear_afsa_msg_push_red_point")) {
            handlePushMessage(context, intent);
        } else if ("action.CHECK_DELAY_QUOTE_TIP".equals(action)) {
            // 不做处理
        } else if (TextUtils.equals(action, "action.CHECK_NOTICE")) {
            LogUtils.DEBUG.d(TAG, "关闭其他Activity，并更新公告信息。");
            EventBus.getDefault().post(new MessageEvent(5));
        } else if (TextUtils.equals("action.CHECK_MAIN_ACTIVITY_RUNNABLE", action)) {
            LogUtils.DEBUG.d(TAG, "检测当前主界面是否存在，能打印此信息说明是存在的！");
            // The reply broadcast tells the sender this screen exists. The notification extras
            // carried by this broadcast are then read and handled after 500 ms.
            AppUtil.sendLocalBroadcast(context, "action.CHECK_MAIN_ACTIVITY_RESULT_OK");

            final Bundle extras = intent.getExtras();
            readBroadcastBundle(extras);
            handleNotifyMessage(500);
        } else if (TextUtils.equals("action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER", action)
                || TextUtils.equals("action.FINISH_ACTIVITY_IF_NEED", action)) {
            // Posts event type 5 before finishing, the same event the CHECK_NOTICE branch posts.
            EventBus.getDefault().post(new MessageEvent(5));
            finish();
        } else if (TextUtils.equals(action, "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE")) {
            ((BaseFragment) mainFragmentList.get(3)).onFragmentShown();

            mNavMenu.setDisplayedItem(3);
            mViewPager.setCurrentItem(3);
        } else if ("com.dhuo.zgzbzn.BROADCAST_RECEIVE_SHOW_DIALOG_ACTION".equals(action)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Builds the push info from the broadcast extras and passes it, with its extra
                // data, to a new NotificationHandler.
                GetuiPushInfo pushInfo = GetuiPushInfo.createBy(extras.getString("", ""));
                new NotificationHandler().handleMessage(pushInfo, pushInfo.getInfoExdata(), context);
            }
        } else if (TextUtils.equals("action.BROADCAST_MOVE_HOME_PAGE", action)) {
            // The target tab defaults to 0 when the extra is missing. Hiding all tabs before
            // showing one keeps a single fragment in the shown state.
            int to = intent.getIntExtra("to", 0);

            hideAllFragments();
            showFragment(to);

            mNavMenu.setDisplayedItem(to);
            mViewPager.setCurrentItem(to);
        } else if (TextUtils.equals("action.BROADCAST_UPDATE_PERMISSION", action)) {
            //权限更新后重新初始化底部菜单和页面
            initViewPager();
        }
    }

    private void handlePushMessage(Context context, Intent intent) {
        String action = intent.getAction();
        // A new message with no msg_type extra counts as type 200, and only type 200 sets the
        // saved new-message flag.
        if ("action.new_push_msg".equals(action)) {
            final int msgType = intent.getIntExtra("msg_type", 200);
            savePushMessageState(true, msgType, intent);
        } else if ("action.clear_msg_push_red_point".equals(action)) {
            // Clears the red point on menu item 5 and stores false for the new-message flag. The
            // clear_afsa action has no branch here, so nothing happens for it.
            mNavMenu.clearRedPoint(5);
            savePushMessageState(false, 200, intent);
        } else if ("action.get_push_cid".equals(action)) {
            handleDeviceToken();
        }
    }

    /**
     * 保存推送状态
     *
     * @param hasNewMsg 有新消息（推送到本地的信息）
     * @param msgType   信息类型
     */
    private void savePushMessageState(boolean hasNewMsg, int msgType, Intent intent) {
        // Other message types are not saved.
        if (msgType == 200) {
            PreferencesUtils.putBoolean(this, "new_msg"
                    , Constant.getSPKeyHasNewMsg(), hasNewMsg);
        }
    }

    /**
     * 取消系统的通知消息
     */
    private void cancelAllNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    private void exit() {
        release();
    }

    /**
     * 退出系统销毁组件
     */
    private void release() {
        // Steps run in order inside one try, so an exception stops the rest of the teardown and is
        // only printed. The final thread kills the process after a 500 ms pause.
        try {
            LogUtils.DEBUG.release();
            LogUtils.ERROR.release();
            LogUtils.PUSH.release();
            CleanTimer.staticRelease();

            ApiResponsibility.INSTANCE.disconnect();
            AppManager.INSTANCE.setActive(false);
            AppManager.INSTANCE.setAppAlive(false);
            CalculateIndexThreadManager.INSTANCE.quit();
            NotificationWebSocketManager.INSTANCE.disconnect();

            // The push service is stopped only when the "notify online" preference is off, so push
            // can stay active after exit.
            if (!Preferences.get().getStatePreference().isNotifyOnline()) {
                // 关闭消息推送服务
                stopService(new Intent(this, GetuiPushService.class));
            }

            unbindService(mServiceConnection);
            mServiceConnection.onServiceDisconnected(getComponentName());
            mServiceConnection = null;
            CrashReport.closeBugly();
            finish();
            // finish() is called before the process is killed, and the kill runs on its own thread
            // after the pause.
            new Thread() {
                @Override
                public void run() {
                    try {
                        ThreadUtils.sleep(500);
                        android.os.Process.killProcess(0);
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 触发接口检测权限的缓存
     */
    private void checkSubscribeConfig() {
        // mService is null until the service connects and again after it disconnects, and the call
        // is skipped in that window.
        if (mServiceConnection.mService != null) {
            mServiceConnection.mService.checkSubscribeConfig(this);
        }
    }

    /**
     * Looks up whether the given permission is granted, then returns what
     * showCommonPermissionsWindow returns for that flag.
     */
    private boolean showPermissionsWindow(String permission) {
        // 认证权限
        boolean chase = AppUsePermissionsManager.INSTANCE.getFunPermission(this, permission);
        return AppUsePermissionsManager.INSTANCE.showCommonPermissionsWindow(chase, this);
    }

    /**
     * A static nested class holds no reference to the activity. The activity reads mService
     * directly.
     */
    private static class MainServiceConnection implements ServiceConnection {

        private MainService mService;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Gets the service through the MainBinder cast and starts its task. The disconnect
            // path stops the task and clears the service's binder field.
            if (service != null) {
                mService = ((MainService.MainBinder) service).getService();
                mService.startTask();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mService != null) {
                mService.stopTask();
                mService.binder = null;
            }
            mService = null;
        }

    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13. On older versions the push
     * SDK starts at once; on 13 and up it starts only once the permission is granted.
     */
    private void initHelper() {
        pushHelper = new GetuiPushHelper(this);
        notificationHelper = new NotificationHelper(this);

        // 通知权限只在 Android 13 及以上需要运行时申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkPostNotificationPermission();
        } else {
            pushHelper.initSDK();
        }
    }

    private void showAllPushWindow() {
        notificationHelper.clearAllNotification();
    }

    /**
     * Request code 200 is matched in onRequestPermissionsResult. If the user denies it, the push
     * SDK is not started by this path.
     */
    private void checkPostNotificationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // 未拥有该权限，向用户请求
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    200);
        } else {
            pushHelper.initSDK();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // An empty results array means the request was interrupted, and it is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pushHelper.initSDK();
            }
        }
    }
    /**
     * Calls onFragmentHidden on each tab of either base type. Exceptions, for example from a null
     * list, are only logged.
     */
    private void hideAllFragments() {
        try {
            for (Fragment fragment : mainFragmentList) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentHidden();
                } else if (fragment instanceof AbsBaseFragment) {
                    ((AbsBaseFragment) fragment).onFragmentHidden();
                }
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(e.getMessage(), e);
        }
    }

    /**
     * A UserFragment is also given top padding based on the root layout and the nav menu. An index
     * out of range throws, and that is only logged.
     */
    private void showFragment(int to) {
        try {
            Fragment fragment = mainFragmentList.get(to);
            if (fragment instanceof UserFragment) {
                ((BaseFragment) fragment).onFragmentShown();
                ((UserFragment) fragment).resizeProtocolLayoutPaddingTop(mainRootLayout, mNavMenu);
            } else if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onFragmentShown();
            } else if (fragment instanceof AbsBaseFragment) {
                ((AbsBaseFragment) fragment).onFragmentShown();
            }
        } catch (Exception e) {
            LogUtils.ERROR.e(e.getMessage(), e);
        }
    }

    /**
     * 初始化底部
     */
    private void initViewPager() {
        // The first call creates the list. Later calls, after login or a permission update, remove
        // the old fragments in one transaction before the provider's new fragments are added.
        HomeMenuPageDataProvider.HomeBottomMenuDataProvider provider
                = HomeMenuPageDataFactory.INSTANCE.getHomeBottomMenuData(this, AppManager.INSTANCE.isVMode());
        if (this.mainFragmentList == null) {
            this.mainFragmentList = new ArrayList<>();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : this.mainFragmentList) {
                transaction.remove(fragment);
            }
            // commitAllowingStateLoss lets this run after state has been saved, for example when a
            // broadcast arrives while the screen is stopped.
            transaction.commitAllowingStateLoss();
            this.mainFragmentList.clear();
        }
        mainFragmentList.addAll(provider.getFragments());

        mViewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), mainFragmentList));
        // An offscreen limit equal to the page count keeps every tab alive, so switching tabs does
        // not recreate fragments.
        mViewPager.setOffscreenPageLimit(mainFragmentList.size());
        mNavMenu.setOnMenuInterceptListener(provider.getOnMenuInterceptListener(this));

        mNavMenu.setOnItemSelectedListener((view, title, i) -> {
            hideAllFragments();
            showFragment(i);
            // Passing false switches pages without a scroll animation, after only the chosen
            // fragment has been marked shown.
            mViewPager.setCurrentItem(i, false);
        });
        mNavMenu.createMenuItem(UIUtils.getStrings(this, provider.getTitles()),
                provider.getIconAttrs(),
                provider.getSelectedIconAttrs(),
                true);
    }

    /**
     * Inner class that uses the activity's mNoticeDialog and mActivity. Type 1 shows a text
     * notice, type 2 shows an image notice if it has an image URL, and other types are ignored.
     */
    private class NoticeInfoHelper {

        private final int customerId;

        NoticeInfoHelper(int customerId) {
            this.customerId = customerId;
        }

        void handleNoticeInfoDialog(NoticeInfo info) {
            if (info.getType() == 1) {// 展示弹框公告
                runOnUiThread(() -> handleNoticeInfoDialogImpl(info));
            } else if (info.getType() == 2) {// 展示图片公告
                LogUtils.DEBUG.d("公告图片地址：" + info.getAppImg());
                if (!TextUtils.isEmpty(info.getAppImg())) {
                    handleNoticeImageDialog(info);
                }
            }
        }

        /**
         * 下载公告图片并弹出图片公告
         */
        private void handleNoticeImageDialog(final NoticeInfo ni) {
            // 下载图片
            BitmapLoader.downloadImage(ni.getAppImg(), new BitmapLoader.HttpImageResponseAdapter() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    // Nothing is shown if the download produced no bitmap or the activity is
                    // finishing. The dialog is then built on the UI thread.
                    if (bitmap == null || isFinishing()) {
                        return;
                    }
                    LogUtils.DEBUG.d("展示图片公告");
                    runOnUiThread(() -> {
                        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
                            mNoticeDialog.dismiss();
                        }

                        mNoticeDialog = null;
                        mNoticeDialog = DialogManager.showNewCommonDialog(mActivity, bitmap, (dialog, which, text) -> {
                            // Button 0 marks the notice read and closes the dialog only when a
                            // link is opened; without a link the dialog stays. Any other button
                            // just marks it read.
                            if (which == 0) {
                                if (openUrl(ni.getLink(), ni.getTitle())) {
                                    setRead(ni);
                                    dialog.dismiss();
                                }
                            } else {
                                setRead(ni);
                            }
                        });
                    });
                }

                @Override
                public void onError(String imageUrl, Throwable err) {
                    LogUtils.DEBUG.d("图片公告下载失败");
                }
            });
        }

        private void handleNoticeInfoDialogImpl(final NoticeInfo info) {
            // Guard needed because this runs later through runOnUiThread, when the activity may
            // already be finishing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            String title = info.getTitle();
            String content = info.getContent();
            // A missing title falls back to the notice string resource, and null content becomes
            // empty text.
            if (TextUtils.isEmpty(title)) {
                title = UIUtils.getString(mActivity, R.string.notice);
            }

            if (TextUtils.isEmpty(content)) {
                content = "";
            }

            if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
                mNoticeDialog.dismiss();
            }

            mNoticeDialog = null;
            mNoticeDialog = DialogManager.showNewCommonDialog(mActivity, title, content, (dialog, which, text) -> {
                if (which == 0) {
                    if (openUrl(info.getLink(), info.getTitle())) {
                        setRead(info);
                        dialog.dismiss();
                    }
                } else {
                    setRead(info);
                }
            });
        }

        /**
         * Returns true only when the URL is non-empty and the web screen was started, which lets
         * the dialog callers decide whether to dismiss.
         */
        private boolean openUrl(String url, String title) {
            if (!TextUtils.isEmpty(url)) {
                DJWebActivity.Companion.start(mActivity, url, title);
                return true;
            } else {
                return false;
            }
        }

        private void setRead(final NoticeInfo ni) {

        }

    }




}
