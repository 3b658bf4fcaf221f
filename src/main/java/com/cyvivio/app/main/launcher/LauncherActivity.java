/*
 * Runs the app's launch screen, from start-up checks through to either the login page or the main
 * screen. On creation it sends the notification payload in a local broadcast that asks whether the
 * main screen is already running, and queues launcher after 800 ms. launcher waits for privacy
 * consent, then builds the upgrade helper and presenters and requests the newest version. The
 * request goes through either VersionViewModel or SetPresenter, depending on AppManager's
 * unified-auth flag. A forced upgrade shows a dialog; every other result goes to startLogin, which
 * opens DhLoginActivity or starts an auto-login. A successful login passes a risk-agreement check
 * and then a 6 second skippable countdown that opens MainActivity. The flags isPause,
 * isNormalLogin, isGotoLoginPager and isDoingLogin record how far this flow has got, and onResume
 * and onReceive read them.
 */
package com.cyvivio.app.main.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.APIConfig;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.launcher.contract.LauncherContract;
import com.cyvivio.app.main.launcher.presenter.LauncherPresenter;
import com.cyvivio.app.main.launcher.upgrade.UpgradeHelper;
import com.cyvivio.app.main.stats.UserBehaviorFactory;
import com.cyvivio.app.main.stats.UserBehaviorType;
import com.cyvivio.app.main.stats.UserData;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.main.userset.activity.ProtocolActivity;
import com.cyvivio.app.main.userset.bean.VersionBean;
import com.cyvivio.app.main.userset.contract.SetContract;
import com.cyvivio.app.main.userset.presenter.SetPresenter;
import com.cyvivio.app.main.web.DJWebActivity;
import com.cyvivio.app.widget.dialog.PrivacyDialog;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.JumpActivityPermissionHelper;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.Callback;
import com.cyvivio.util.AppManager;

import java.io.Serializable;

import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.log.LogUtils;

import org.jetbrains.annotations.NotNull;

public class LauncherActivity extends BaseActivity implements LauncherContract.View {
    /**
     * Request code matched in onRequestPermissionsResult, which requests version data only for
     * this code.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST = 1;    //申请读写文件的权限
    /**
     * Becomes true on the first matching permission result, so later results are ignored. While it
     * is true, onResume also skips its version re-check.
     */
    private boolean isGotPermissionCallback = false;
    private Handler mHandler;
    /**
     * Notification payload fields. readBundle fills them from the launch extras, and
     * createNotifyBundle packs them again for the running-check broadcast and for MainActivity.
     */
    private int notifyArg;
    private int notifyId;
    private int notifyType;
    private Serializable notifyObject;
    private String notifyTitle;
    private String notifyContent;
    private String notifyUrl;
    private int notifyWhat;

    /**
     * Set in onPause so that onResume re-checks the version only on a return from the background,
     * not on the first resume.
     */
    private boolean isPause = false;
    /**
     * True once this screen has started an auto-login itself. The "login.success" broadcast then
     * leaves finishing to loginSuccess instead of closing the screen at once.
     */
    private boolean isNormalLogin = false;
    /**
     * True once the login page has been opened, which stops onResume from requesting the version
     * again.
     */
    private boolean isGotoLoginPager = false;
    /**
     * True while an auto-login started here is pending, which stops onResume from starting a
     * second version check and login.
     */
    private boolean isDoingLogin = false;

    private CountDownTimer mTimer;
    private LauncherContract.Presenter presenter;
    private SetPresenter mUpgradePresenter;     //检测新版本
    private UpgradeHelper mHelper;
    private JumpActivityPermissionHelper mPermissionHelper;
    private TextView jumpTv;

    private LoginViewModel loginViewModel;
    private VersionViewModel versionViewModel;

    /**
     * Held as one Runnable instance so that onReceive and onDestroy can cancel the exact callback
     * that initData posted.
     */
    final private Runnable launcherRunnable = this::launcher;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_launcher;
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ImageView bgImage = findViewById(R.id.app_bg_id);
        bgImage.setImageResource(getImageResource());

        jumpTv = findViewById(R.id.jump_id);
        jumpTv.setOnClickListener(v -> jump());

        // Field initializers run before onCreate, so minDelayInterval, although declared at the
        // end of the class, already exists here.
        minDelayInterval.beyond();

        if (getIntent() != null) {
            //删除指定通道
            int channelId = getIntent().getIntExtra("notify.id", -1);
            UIUtils.deleteNotificationChannel(this, channelId);
        }

        //全面屏手机更改jumpTV的位置
        UIUtils.addOnGlobalLayoutListener(this.getWindow().getDecorView(), (height, top, reHeight) -> {
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jumpTv.getLayoutParams();
                if (layoutParams.topMargin < top) {
                    layoutParams.topMargin = top;
                    jumpTv.setLayoutParams(layoutParams);
                    LogUtils.DEBUG.e("启动页", "top=" + top);
                }
            } catch (Exception e) {
                LogUtils.DEBUG.e("启动页", "更改“跳过”的topMargin异常>>" + e);
            }
        });
    }

    private @DrawableRes
    int getImageResource() {
        //按屏幕宽高比例选择背景图
        Pair<Float, Float> pair = UIUtils.calculateWidthHeightRate(this);
        // Uses app_bg4620 when the first value is smaller than the second; equal values fall
        // through to app_bg5625.
        if ((float) pair.first < (float) pair.second) {
            //4620
            return R.drawable.app_bg4620;
        } else {
            //5625
            return R.drawable.app_bg5625;
        }
    }

    @Override
    protected void beforeContentView() {
        // Applies the stored theme before the layout is inflated, then sets the launcher style on
        // top of it.
        ThemeUtil.setThemeType(this, ThemeUtil.getThemeConfig(this), true);
        setTheme(R.style.AppTheme_Launcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            // mUpgradePresenter is set only in doLauncher, so nothing is re-checked until the
            // privacy step has passed. The check is also skipped while a login is pending, while
            // the download dialog is showing, or if consent is missing.
            if (mUpgradePresenter != null && !isGotoLoginPager && !isGotPermissionCallback) {
                boolean downloading = (mHelper != null && mHelper.isDownloadDialogShowing());
                if (!isDoingLogin && !downloading && AccountUtil.getPrivacyStatus(this)) {
                    //当用户已经同意了隐私政策
                    if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                        versionViewModel.getNewestVersion(false, true);
                    } else {
                        mUpgradePresenter.getVersion();
                    }
                }
            }
        }
    }

    /**
     * On the first launch, stores and applies language config 5 and theme config 3, then clears
     * the first-run flag so later launches keep whatever the user set.
     */
    private void initTheme() {
        boolean isInitTheme = ThemeUtil.isInitTheme(this);
        if (isInitTheme) {
            ThemeUtil.putLanguageConfig(this, 5);
            ThemeUtil.setLanguageConfig(this, 5);
            ThemeUtil.putThemeConfig(this, 3);
            ThemeUtil.setThemeType(this, 3);
            ThemeUtil.saveInitTheme(this, false);
        }
    }

    @Override
    protected void initView() {
        initTheme();

        // Main-looper handler used for the delayed launcher runnable; onDestroy clears it.
        mHandler = new Handler(Looper.getMainLooper());
        AppManager.INSTANCE.setAppAlive(true);
    }

    @Override
    protected void initData() {
        // Both view models are scoped to this activity. Their LiveData observers below stop when
        // it is destroyed.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        versionViewModel = new ViewModelProvider(this).get(VersionViewModel.class);

        // On failure the toast shows the server message if there is one; otherwise a mapped string
        // resource with the code appended, e.g. code 500 with a mapping gives "<text> code=500".
        // Either way it then goes to the login page.
        loginViewModel.getLoginStatus().observe(this, response -> {
            if (response.isSuccess()) {
                loginSuccess();
            } else {
                String error = response.message();
                int errorCode = response.code();
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                } else {
                    int errorRes = Constant.checkErrorMessageByCode(errorCode);
                    if (errorRes != -1) {
                        toast(getString(errorRes) + " code=" + errorCode);
                    } else {
                        toast(error);
                    }
                }
                isDoingLogin = false;
                goLoginActivity();
            }
        });
        versionViewModel.getVersionRes().observe(this, result -> {
            int code = result.getCode();
            // Only a forced new version blocks start-up with the upgrade dialog. An optional new
            // version, no new version and any other result code all continue to startLogin.
            if (code == VersionViewModel.TYPE_NEW_VERSION_FOUND_FORCE) {
                //获取到版本
                mPermissionHelper = new JumpActivityPermissionHelper();
                if (checkPermission() && result.data != null) {
                    //有新版本，出对话框
                    if (mHelper != null) {
                        mHelper.showUpgradeDialog(result.data, true, mPermissionHelper);
                    }
                }
            } else if (code == VersionViewModel.TYPE_NEW_VERSION_FOUND) {
                startLogin();
            } else if (code == VersionViewModel.TYPE_NO_NEW_VERSION) {
                startLogin();
            } else {
                startLogin();
            }
        });

        getIntent().getIntExtra("type", -1);
        // Asks whether MainActivity is already running. A reply of
        // "action.CHECK_MAIN_ACTIVITY_RESULT_OK" reaches onReceive, which removes launcherRunnable
        // and finishes, so the 800 ms delay leaves a window for that reply.
        Intent intent = new Intent("action.CHECK_MAIN_ACTIVITY_RUNNABLE");
        intent.putExtras(createNotifyBundle());
        sendLocalBroadcast(intent);

        mHandler.postDelayed(launcherRunnable, 800);
    }

    @Override
    protected void readBundle(@Nullable Bundle bundle) {
        // Keys match those written by createNotifyBundle; "notify.subtitle" is stored in
        // notifyContent.
        if (bundle != null) {
            notifyObject = bundle.getSerializable("notify.object");
            notifyWhat = bundle.getInt("notify.what");
            notifyArg = bundle.getInt("notify.what");
            notifyId = bundle.getInt("notify.id");
            notifyType = bundle.getInt("notify.type");
            notifyTitle = bundle.getString("notify.title");
            notifyContent = bundle.getString("notify.subtitle");
            notifyUrl = bundle.getString("notify.url");
            LogUtils.DEBUG.d("LauncherActivity", "接收通知栏携带的数据，类型：" + notifyType);
        }
    }

    private void launcher() {
        //未同意隐私政策时，等待弹窗结果再决定是否继续
        if (checkPrivacyProtocol(this, (msg, type) -> {
            if (msg == 0) {
                doLauncher();
            } else {
                finish();
            }
        })) {
            doLauncher();
        }
    }

    private boolean checkPermission() {
        return true;
    }

    private void doLauncher() {
        // Clears the saved session code before any version check or login attempt begins.
        AccountUtil.saveSessionCode(this, null);
        mHelper = new UpgradeHelper(LauncherActivity.this);
        setPresenter(new LauncherPresenter(this));
        // hintUpdate shows the upgrade dialog only when both flags are true and logs in otherwise.
        // showNewestVersion continues to login only for an empty version that is not marked
        // latest, leaving other outcomes to hintUpdate.
        SetPresenter setPresenter = new SetPresenter(new SetContract.SimpleView() {
            @Override
            public void hintUpdate(VersionBean bean, boolean hasNewVersion, boolean showUpGradeDialog) {
                if (showUpGradeDialog && hasNewVersion) {
                    //有新版本，出对话框
                    mPermissionHelper = new JumpActivityPermissionHelper();
                    mHelper.showUpgradeDialog(bean, true, mPermissionHelper);
                } else {
                    startLogin();
                }
            }

            @Override
            public void showNewestVersion(String version, boolean lastVersion) {
                if (TextUtils.isEmpty(version) && !lastVersion) {
                    startLogin();
                }
            }
        });
        // Lets the presenter retry a failed version request, up to 3 times.
        setPresenter.setNeedRetryGettingVersion(true);
        setPresenter.setRetryCount(3);
        mUpgradePresenter = setPresenter;

        // Runs after mUpgradePresenter is assigned, because the non-unified branch of
        // startCheckVersion needs it.
        startCheckVersion();
    }

    /**
     * Returns true when consent is stored. A false return means only the callback decides what
     * happens next.
     */
    private boolean checkPrivacyProtocol(Context mContext, Callback callback) {
        //判断用户是否已经同意了隐私政策
        if (!AccountUtil.getPrivacyStatus(mContext)) {
            showPrivacyDialog(mContext, callback);
            return false;
        }
        return true;
    }

    /**
     * 显示隐私政策说明弹窗
     */
    private void showPrivacyDialog(Context context, Callback callback) {
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setOnPrivacyClickListener(new PrivacyDialog.PrivacyClickListener() {
            @Override
            public void onAgree() {
                // Consent is saved before the callback runs, so later checks such as the one in
                // onResume see it.
                AccountUtil.savePrivacyStatus(LauncherActivity.this, true);
                if (callback != null) {
                    callback.nextStep(0, "agree");
                }
            }

            @Override
            public void onRefuse() {
                if (callback != null) {
                    callback.nextStep(-1, "refuse");
                }
            }

            @Override
            public void onClickProtocol(String type) {
                // Type "0" opens the service protocol page with the full-width title brackets
                // removed from its title. Type "1" opens the privacy URL from AppManager in the
                // web page. Other types do nothing.
                if (type.equals("0")) {
                    String title = UIUtils.getString(LauncherActivity.this, R.string.service_protocol);
                    title = title.replace("《", "");
                    title = title.replace("》", "");

                    ProtocolActivity.start(LauncherActivity.this, title, true, 3);
                } else if (type.equals("1")) {
                    String url = AppManager.INSTANCE.getPrivacyProtocolUrl();
                    DJWebActivity.Companion.start(context, url, getString(R.string.about_us_privacy));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.CANCEL_DOWNLOADING".equals(action)) {
            //用户取消更新版本
            finish();
        } else if ("login.success".equals(action)) {
            //登录成功，非启动页自身发起的登录时关闭启动页
            if (!isNormalLogin) {
                finish();
                LogUtils.ERROR.d("LauncherActivity", "关闭启动页");
            }
        } else if ("action.CHECK_MAIN_ACTIVITY_RESULT_OK".equals(action)) {
            LogUtils.ERROR.logd("召唤起了Application，MainActivity在运行，不继续启动。");
            // Stops the queued launch flow before finishing, because MainActivity is already
            // running.
            mHandler.removeCallbacks(launcherRunnable);
            finish();
        }
    }

    @Override
    protected String[] getLocalBroadcastActions() {
        return new String[]{"action.CANCEL_DOWNLOADING", "login.success",
                "action.CHECK_MAIN_ACTIVITY_RESULT_OK"};
    }

    //启动页请求最新版本号
    private void startCheckVersion() {
        // Picks the same source as onResume and onRequestPermissionsResult: the view model under
        // unified auth, otherwise SetPresenter if it has been created.
        if (AppManager.INSTANCE.isUseUnifyAuthService()) {
            versionViewModel.getNewestVersion(false, true);
        } else {
            if (mUpgradePresenter != null) {
                mUpgradePresenter.getVersion();
            }
        }
    }

    private void startLogin() {
        //如果本地保存的账号为游客账号，直接跳转到 DhLoginActivity
        String account = AccountUtil.getAccount(this);
        boolean isGuest = AccountUtil.isGuest(this);
        boolean autoEnable = AppManager.INSTANCE.isAutoLoginEnable();
        //当前用户没有登陆，不执行自动登录
        if (TextUtils.isEmpty(account) || isGuest ||
                APIConfig.getGuestAccount().equals(account) || !autoEnable) {
            //跳转到登录界面
            toLoginActivity();
            return;
        }

        if (AppManager.INSTANCE.isUseUnifyAuthService()) {
            //合为一的登录方式
            int loginMode = AccountUtil.getLoginMode(this);
            // Under unified auth, login mode 1 auto-logs in only if automatic code login is
            // enabled, and goes to the login page otherwise. Every other mode auto-logs in.
            if (loginMode == 1) {
                boolean autoCodeLogin = AccountUtil.getAutoCodeLogin(this);
                if (!autoCodeLogin) {
                    toLoginActivity();
                    return;
                } else {
                    loginViewModel.autoLogin();
                }
            } else {
                //普通方式
                loginViewModel.autoLogin();
            }
        } else {
            presenter.normalLogin();
        }

        // Reached only on the auto-login paths, since the login-page branches return early. Marks
        // a login as pending and started by this screen.
        isNormalLogin = true;
        isGotoLoginPager = false;
        isDoingLogin = true;
    }

    /**
     * Does the same as goLoginActivity: it resets the flags, opens DhLoginActivity tagged "from
     * launcher", and finishes.
     */
    private void toLoginActivity() {
        isNormalLogin = false;
        isGotoLoginPager = true;
        isDoingLogin = false;
        DhLoginActivity.Companion.startActivity(this, "from launcher");
        finish();
    }

    @Override
    public synchronized void loginSuccess() {
        // If the activity is already finishing, no main screen is opened. runOnUiThread keeps the
        // flag change and the risk check on the main thread whichever thread calls this.
        if (isFinishing()) {
            LogUtils.DEBUG.e("我已经退出啦，不再进主界面了，拜拜~");
        } else {
            //进入主界面之前，先检查风险提示
            runOnUiThread(() -> {
                isDoingLogin = false;
                // The risk check's result code chooses between the countdown (0) and the login
                // page.
                SubscribeUtils.checkRiskProtocolAgreement(mActivity, (code, msg) -> launcher(code));
            });
        }
    }

    /**
     * Code 0 shows the skip label and starts a 6 second countdown with 1 second ticks. For
     * example, a tick with 4990 ms remaining shows "4S 跳过". When the countdown ends it calls jump;
     * any other code goes to the login page.
     */
    private void launcher(int code) {
        if (code == 0) {
            //直接显示跳过文案
            if (mTimer != null) {
                mTimer.cancel();
            }

            jumpTv.setVisibility(View.VISIBLE);
            mTimer = new CountDownTimer(6 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.DEBUG.i("LauncherActivity", "millisUntilFinished=" + millisUntilFinished);
                    runOnUiThread(() -> jumpTv.setText(millisUntilFinished / 1000 + "S " + "跳过"));
                }

                @Override
                public void onFinish() {
                    jump();
                } //onFinish
            }; //CountDownTimer

            mTimer.start();
        } else {
            goLoginActivity();
        }
    }

    /**
     * Opens MainActivity with the notification bundle, finishes, and records a login behaviour
     * event with the "none" business string.
     */
    private void jump() {
        MainActivity.startOptionalTab(LauncherActivity.this, createNotifyBundle());
        finish();

        String business = UIUtils.getString(this, R.string.none_behavior);
        UserBehaviorFactory.INSTANCE.create(getApplicationContext(),
                UserBehaviorType.LOGIN_BEHAVIOR)
                .statistics(new UserData(business));

        // Cancels the countdown so that, after a manual skip, onFinish cannot call jump a second
        // time.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @NotNull
    private Bundle createNotifyBundle() {
        // The same keys that readBundle reads, so the notification data reaches MainActivity and
        // the running-check broadcast unchanged.
        Bundle bundle = new Bundle();
        bundle.putSerializable("notify.object", notifyObject);
        bundle.putInt("notify.what", notifyArg);
        bundle.putInt("notify.what", notifyWhat);
        bundle.putInt("notify.id", notifyId);
        bundle.putInt("notify.type", notifyType);
        bundle.putString("notify.title", notifyTitle);
        bundle.putString("notify.subtitle", notifyContent);
        bundle.putString("notify.url", notifyUrl);
        return bundle;
    }

    @Override
    public void showMessage(int type, int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            //直接显示服务器返回的错误文案
            toast(message);
        } else {
            int errorRes = Constant.checkErrorMessageByCode(code);
            if (errorRes != -1) {
                toast(getString(errorRes) + " code=" + code);
            } else {
                toast(message);
            }
        }
    }

    @Override
    public void setPresenter(LauncherContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(int type, String message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.ERROR.d(getClass().getSimpleName(), "onActivityResult");
        // Hands activity results to the permission helper created for the upgrade dialog, if a
        // dialog was prepared.
        if (mPermissionHelper != null) {
            mPermissionHelper.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on the first result for this request code with a non-empty grant array, then
        // requests the version from the same source as startCheckVersion.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST && grantResults.length > 0 && !isGotPermissionCallback) {
            //请求版本信息
            isGotPermissionCallback = true;
            if (AppManager.INSTANCE.isUseUnifyAuthService()) {
                versionViewModel.getNewestVersion(false, true);
            } else {
                if (mUpgradePresenter != null) {
                    mUpgradePresenter.getVersion();
                }
            }
        }
    }

    @Override
    public void logoutSuccess() {

    }

    @Override
    public void goLoginActivity() {
        isNormalLogin = false;
        isGotoLoginPager = true;
        isDoingLogin = false;
        DhLoginActivity.Companion.startActivity(this, "from launcher");
        finish();
    }

    @Override
    public void loginFailed(int code, String message) {
        isDoingLogin = false;
        goLoginActivity();
    }

    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        // An exit-application event closes the launch screen as well.
        if (messageEvent.getType() == MessageEvent.EXIT_APPLICATION) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops a launcherRunnable that is still queued, so the launch flow
        // never runs after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Cancelling the timer stops onFinish from calling jump, and so from opening MainActivity,
        // after this screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    /**
     * Built with a 5 second interval during construction, before onCreate calls beyond on it.
     */
    private final DelayInterval minDelayInterval = new DelayInterval(5 * 1000L);
}
