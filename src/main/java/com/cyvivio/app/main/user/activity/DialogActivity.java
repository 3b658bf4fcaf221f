/*
 * Shows a blocking dialog-style screen with a single button that signs the user back in; its title
 * can come from the "action" extra. A tap marks the account offline, shows a wait dialog and
 * starts an automatic login through LoginViewModel. The login-status observer then runs the
 * risk-protocol agreement check. On code 0 it posts LOGIN_SUCCESS, stores the agreement and
 * closes; a failed login shows a message and opens the login screen. Each tap also builds a
 * LauncherPresenter whose view callbacks close the screen or show a toast. The back key is
 * consumed, so the screen stays until login finishes.
 */
package com.cyvivio.app.main.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseActivity;
import com.cyvivio.app.main.launcher.contract.LauncherContract;
import com.cyvivio.app.main.launcher.presenter.LauncherPresenter;
import com.cyvivio.app.main.market.quotation.CleanTimer;
import com.cyvivio.app.main.preference.Preferences;
import com.cyvivio.app.main.preference.StatePreference;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.Constant;
import com.cyvivio.common.SubscribeUtils;
import com.cyvivio.common.ThemeUtil;

import net.valvarex.toolkit.common.MessageEvent;
import net.valvarex.toolkit.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends BaseActivity{
    private TextView mBtnLogin;
    private LoginViewModel loginViewModel;
    private LauncherPresenter mPresenter;

    /**
     * Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK; the action
     * text becomes the dialog title.
     */
    public static void start(Context context, String action) {
        Intent dialogIntent = new Intent(context, DialogActivity.class);
        if (!(context instanceof Activity)) {
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        dialogIntent.putExtra("action", action);
        context.startActivity(dialogIntent);
    }

    @Override
    protected void beforeContentView() {
        ThemeUtil.setThemeForActivityDialog(this);
    }

    @Override
    protected void initView() {
        // The ViewModel is scoped to this activity, so every tap shares the same login status and
        // its single observer.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        mBtnLogin = (TextView) findViewById(R.id.btn_submit);
        TextView mTvTitle = (TextView) findViewById(R.id.title_id);
        Intent intent = getIntent();
        String action = intent.getStringExtra("action");
        // A missing or empty action keeps the layout's own title.
        if (!TextUtils.isEmpty(action)) {
            mTvTitle.setText(action);
        }

    }

    private static final String TAG = "踢线Activity";
    private static final String MSG = "踢线或者session过期提示";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void initData() {
        // On each tap the account is marked offline first, then the wait dialog is shown, and only
        // then does login start.
        mBtnLogin.setOnClickListener(v-> {
            // 重新登录
            AccountUtil.onOffline(mActivity);
            showWaitDialog();
            startLogin();
        });
        CleanTimer.staticRelease();
        LogUtils.DEBUG.e(TAG, MSG);
    }

    private void startLogin() {
        // UI work in these callbacks is posted with runOnUiThread, so they may be invoked from any
        // thread.
        LauncherContract.SimpleView simpleView = new LauncherContract.SimpleView() {
            @Override
            public Context getViewContext() {
                return DialogActivity.this;
            }

            @Override
            public void loginSuccess() {
                // The local broadcast is sent right away from the calling thread; it does not wait
                // for the posted dismiss and finish.
                runOnUiThread(() -> {
                    dismissWaitDialog();
                    finish();
                });
                // 踢人的时候关闭行情订阅接口
                AppUtil.sendLocalBroadcast(DialogActivity.this, "kick_quote_offline");
            }

            @Override
            public void showMessage(int code, String msg) {
                runOnUiThread(() -> {
                    dismissWaitDialog();
                    toast(msg);
                });
            }
        };
        // A new presenter replaces the field on every tap, and the observer reads the field, so
        // reset() acts on the latest presenter.
        mPresenter = new LauncherPresenter(simpleView);
        // Each button tap calls startLogin, but the observer is added only once, so later taps
        // reuse it.
        if (!loginViewModel.getLoginStatus().hasObservers()) {
        loginViewModel.getLoginStatus().observe(this, httpStatus -> {
            if (httpStatus.isSuccess()) {
                // Cleared as soon as login succeeds, before the agreement check runs.
                Constant.whatsappLink = null;
                runOnUiThread(() -> SubscribeUtils.checkRiskProtocolAgreement(mActivity, (code, msg) -> {
                    // Only code 0 completes the flow; any other code resets the presenter and
                    // keeps the screen open, and the wait dialog is dismissed in both cases.
                    if (code == 0) {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_SUCCESS));
                        toast(getString(R.string.login_success));
                        // A failure to save the agreement flag is only printed, so it does not
                        // stop the screen from closing.
                        try {
                            StatePreference statePreference = Preferences.get().getStatePreference();
                            statePreference.setAgreedLoginProtocol(true);
                            statePreference.write(mActivity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }else{
                        mPresenter.reset();
                    }
                    dismissWaitDialog();
                }));
            } else {
                int code = httpStatus.code();
                String message = httpStatus.message();
                // A non-empty server message is shown as is; otherwise the code is mapped to a
                // string resource, which is shown followed by " code=" and the number, and if
                // there is no mapping (-1) the empty message is toasted.
                if (!TextUtils.isEmpty(message)) {
                    toast(message);
                } else {
                    int resId = Constant.checkErrorMessageByCode(code);
                    if (resId != -1) {
                        toast(getString(resId) + " code=" + code);
                    } else {
                        toast(message);
                    }
                }
                dismissWaitDialog();
                // After any failed login the login screen is opened without finishing this one.
                goLoginActivity();
            }
        });
        }
        // Runs after the observer is registered, so its result is delivered to it.
        loginViewModel.autoLogin();
    }

    public void goLoginActivity() {
        DhLoginActivity.Companion.startActivity(this, "from launcher");
    }

    @Override
    protected String getWaitDialogMessage() {
        return getString(R.string.loading_guest_login);
    }
    @Override
    protected boolean doNotJumpLoginActivity() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.DEBUG.e(TAG, MSG + "，onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.DEBUG.e(TAG, MSG + "，onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.DEBUG.e(TAG, MSG + "，onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.DEBUG.e(TAG, MSG + "，onDestroy()");
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.DEBUG.e(TAG, MSG + "，onNewIntent()");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog cannot be dismissed that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
