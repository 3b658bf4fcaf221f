package com.cyvivio.app.main.user;

import static com.cyvivio.Views.latestPopup;
import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.main.launcher.LauncherActivity;
import com.cyvivio.app.main.user.activity.DhCodeLoginActivity;
import com.cyvivio.app.main.user.activity.DhLoginActivity;
import com.cyvivio.app.main.user.activity.DhMobileCheckActivity;
import com.cyvivio.app.main.user.activity.DhSetPwdActivity;
import com.cyvivio.app.main.user.activity.DhUpdatePwdActivity;
import com.cyvivio.app.main.user.activity.DialogActivity;
import com.cyvivio.app.main.user.activity.UserInfoActivity;
import com.cyvivio.app.main.user.contract.ForgetPasswordContract;
import com.cyvivio.app.main.user.fragment.VerificationCodeFragment;
import com.cyvivio.app.main.user.presenter.ForgetPasswordPresenter;
import com.cyvivio.app.main.user.viewmodel.LoginViewModel;
import com.cyvivio.app.main.user.viewmodel.RegisterResetViewModel;
import com.cyvivio.app.main.userset.activity.ProtocolActivity;
import com.cyvivio.common.AccountUtil;
import com.cyvivio.util.SmsType;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 3–9 (§2 A of jobs.md): consents, SMS login, passwords, profile, logout, register, forced offline. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTest {

    /** Job 1: test02 has not signed the risk protocol; after login the sign dialog shows, agreeing signs it on the server. */
    @Test
    public void riskProtocolSignedAfterLogin() throws Exception {
        program.logIn("13800000002", "123456");
        Dialog risk = dialogWith(R.id.dialog_rp_content_id);
        assertTrue("risk protocol dialog shows", risk != null && risk.isShowing());
        assertEquals(asset("registerProtocol_cn"), text(risk.getWindow().getDecorView(), R.id.dialog_rp_content_id));
        assertEquals(0, customerInfo().get("signAgreement").getAsInt());

        risk.findViewById(R.id.confirm).performClick();
        program.runUntil(() -> customerInfo().get("signAgreement").getAsInt() == 1, Duration.ofSeconds(30));
        assertEquals(1, customerInfo().get("signAgreement").getAsInt());
        assertTrue(program.current() instanceof MainActivity);
    }

    /**
     * Job 1 rules: refusing the risk protocol leaves it unsigned; at the next start the auto-login asks again and refusing
     * there goes to the login page, whose service-protocol link shows the protocol text.
     */
    @Test
    public void refusingRiskProtocolAndProtocolTexts() throws Exception {
        program.logIn("13800000002", "123456");
        dialogWith(R.id.dialog_rp_content_id).findViewById(R.id.cancel).performClick();
        program.run(Duration.ofSeconds(1));
        assertEquals(0, customerInfo().get("signAgreement").getAsInt());

        quitApp();
        program.launch(LauncherActivity.class);
        program.runUntil(() -> dialogWith(R.id.dialog_rp_content_id) != null, Duration.ofSeconds(30));
        dialogWith(R.id.dialog_rp_content_id).findViewById(R.id.cancel).performClick();
        program.runUntil(() -> program.current() instanceof DhLoginActivity, Duration.ofSeconds(30));
        assertTrue(program.current() instanceof DhLoginActivity);
        assertEquals(0, customerInfo().get("signAgreement").getAsInt());

        program.current().findViewById(R.id.btn_contract_privacy_service_id).performClick();
        program.run(Duration.ofSeconds(1));
        ProtocolActivity protocol = (ProtocolActivity) program.current();
        assertEquals(asset("service_protocol"), text(protocol, R.id.txt_context).trim());
        protocol.findViewById(R.id.btn_agreement).performClick();
        assertTrue(protocol.isFinishing());
    }

    /** Job 3: "code login" on the login page, get the SMS code, log in with it → MainActivity. */
    @Test
    public void smsCodeLoginOpensMain() {
        Activity login = openLoginPage();
        login.findViewById(R.id.btn_code_login).performClick();
        program.run(Duration.ofSeconds(1));
        DhCodeLoginActivity codeLogin = (DhCodeLoginActivity) program.current();
        ((EditText) codeLogin.findViewById(R.id.et_phone)).setText("13800000001");
        ((CheckBox) codeLogin.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);
        codeLogin.findViewById(R.id.tv_code_hint).performClick();
        program.runUntil(() -> servers.lastSmsCode("13800000001") != null, Duration.ofSeconds(30));
        ((EditText) codeLogin.findViewById(R.id.et_code)).setText(servers.lastSmsCode("13800000001"));
        codeLogin.findViewById(R.id.btn_login).performClick();
        program.runUntil(() -> program.current() instanceof MainActivity, Duration.ofSeconds(30));

        assertTrue(program.current() instanceof MainActivity);
        assertEquals(10001, AccountUtil.getCustomerId(program.app));
        assertEquals(1, AccountUtil.getLoginMode(program.app));
    }

    /**
     * Jobs 3 and 5 rules: a malformed mobile is refused before any code is sent; a wrong SMS code is refused with the
     * server's message on the code-login page and on the forgot-password page; a new password without letters is refused.
     */
    @Test
    public void smsCodeAndPasswordRules() {
        Activity login = openLoginPage();
        login.findViewById(R.id.btn_code_login).performClick();
        program.run(Duration.ofSeconds(1));
        Activity codeLogin = program.current();
        ((CheckBox) codeLogin.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);
        ((EditText) codeLogin.findViewById(R.id.et_phone)).setText("1380000000");
        codeLogin.findViewById(R.id.tv_code_hint).performClick();
        program.run(Duration.ofSeconds(1));
        assertEquals(codeLogin.getString(R.string.phone_error_remind), shown(codeLogin, R.id.login_phone_remind_id));
        assertEquals(null, servers.lastSmsCode("1380000000"));

        ((EditText) codeLogin.findViewById(R.id.et_phone)).setText("13800000001");
        codeLogin.findViewById(R.id.tv_code_hint).performClick();
        program.runUntil(() -> servers.lastSmsCode("13800000001") != null, Duration.ofSeconds(30));
        ((EditText) codeLogin.findViewById(R.id.et_code)).setText(wrong(servers.lastSmsCode("13800000001")));
        codeLogin.findViewById(R.id.btn_login).performClick();
        program.runUntil(() -> shown(codeLogin, R.id.login_code_remind_id) != null, Duration.ofSeconds(30));
        assertEquals("验证码错误", shown(codeLogin, R.id.login_code_remind_id));
        assertTrue(program.current() == codeLogin);

        codeLogin.findViewById(R.id.btn_pwd_login).performClick();
        login.findViewById(R.id.btn_forget).performClick();
        program.run(Duration.ofSeconds(1));
        DhMobileCheckActivity check = (DhMobileCheckActivity) program.current();
        ((EditText) check.findViewById(R.id.et_phone)).setText("13800000001");
        String loginCode = servers.lastSmsCode("13800000001");
        check.findViewById(R.id.tv_code_hint).performClick();
        program.runUntil(() -> !loginCode.equals(servers.lastSmsCode("13800000001")), Duration.ofSeconds(30));
        String code = servers.lastSmsCode("13800000001");
        ((EditText) check.findViewById(R.id.et_code)).setText(wrong(code));
        check.findViewById(R.id.btn_sure).performClick();
        program.runUntil(() -> shown(check, R.id.tv_code_error) != null, Duration.ofSeconds(30));
        assertEquals("验证码错误", shown(check, R.id.tv_code_error));

        ((EditText) check.findViewById(R.id.et_code)).setText(code);
        check.findViewById(R.id.btn_sure).performClick();
        program.runUntil(() -> program.current() instanceof DhUpdatePwdActivity, Duration.ofSeconds(30));
        DhUpdatePwdActivity update = (DhUpdatePwdActivity) program.current();
        enterPasswords(update, "12345678", "12345678");
        assertEquals(update.getString(R.string.update_pwd_sub_input_title), shown(update, R.id.tv_second_error));
        assertEquals(0, post("customer/loginAccount", "{\"account\":\"test01\",\"password\":\"" + md5("123456") + "\"}").get("code").getAsInt());
    }

    /** Job 4: the first SMS login of a new mobile opens the set-password page; a password set there is the account's. */
    @Test
    public void firstSmsLoginSetsPassword() {
        DhSetPwdActivity setPwd = firstSmsLogin("13900000009");
        ((EditText) setPwd.findViewById(R.id.et_password1)).setText("abc123");
        ((EditText) setPwd.findViewById(R.id.et_password2)).setText("abc123");
        setPwd.findViewById(R.id.btn_submit).performClick();
        program.runUntil(() -> program.current() instanceof MainActivity, Duration.ofSeconds(30));

        assertTrue(program.current() instanceof MainActivity);
        assertEquals(0, AccountUtil.getLoginMode(program.app));
        assertEquals(0, post("customer/loginAccount", "{\"account\":\"13900000009\",\"password\":\"" + md5("abc123") + "\"}").get("code").getAsInt());
    }

    /** Job 4 rules: a short password, two different passwords, then "skip" (confirmed) → MainActivity, not asked again. */
    @Test
    public void setPasswordRulesAndSkip() {
        DhSetPwdActivity setPwd = firstSmsLogin("13900000008");
        enterPasswords(setPwd, "abc", "abc");
        assertEquals(setPwd.getString(R.string.pwd_error_remind), shown(setPwd, R.id.tv_first_error));
        enterPasswords(setPwd, "abc123", "abc124");
        assertEquals(setPwd.getString(R.string.two_input_pwd_error), shown(setPwd, R.id.tv_second_error));

        setPwd.findViewById(R.id.btn_skip).performClick();
        program.run(Duration.ofMillis(500));
        program.latestDialog().findViewById(R.id.confirm).performClick();   // 继续设置 stays; the close asks the same
        assertTrue(setPwd.findViewById(R.id.iv_back).isShown());
        setPwd.findViewById(R.id.iv_back).performClick();
        program.run(Duration.ofMillis(500));
        program.latestDialog().findViewById(R.id.cancel).performClick();
        program.runUntil(() -> program.current() instanceof MainActivity, Duration.ofSeconds(30));
        assertTrue(program.current() instanceof MainActivity);
        assertTrue(AccountUtil.getAutoCodeLogin(program.app));
        assertFalse(post("customer/loginMobile", "{\"mobile\":\"13900000008\",\"verificationCode\":\"" + smsCode("13900000008") + "\"}")
                .getAsJsonObject("result").get("isFirstLogin").getAsBoolean());
    }

    /** Job 5: "forgot password" on the login page: phone, SMS code, new password → back to login; the new password logs in. */
    @Test
    public void forgotPasswordResetsViaSms() {
        Activity login = openLoginPage();
        login.findViewById(R.id.btn_forget).performClick();
        program.run(Duration.ofSeconds(1));
        DhMobileCheckActivity check = (DhMobileCheckActivity) program.current();
        ((EditText) check.findViewById(R.id.et_phone)).setText("13800000001");
        check.findViewById(R.id.tv_code_hint).performClick();
        program.runUntil(() -> servers.lastSmsCode("13800000001") != null, Duration.ofSeconds(30));
        ((EditText) check.findViewById(R.id.et_code)).setText(servers.lastSmsCode("13800000001"));
        check.findViewById(R.id.btn_sure).performClick();
        program.runUntil(() -> program.current() instanceof DhUpdatePwdActivity, Duration.ofSeconds(30));
        DhUpdatePwdActivity update = (DhUpdatePwdActivity) program.current();
        enterPasswords(update, "newpass88", "newpass88");
        program.runUntil(() -> program.current() instanceof DhLoginActivity, Duration.ofSeconds(30));

        assertTrue(program.current() instanceof DhLoginActivity);
        assertEquals(0, post("customer/loginAccount", "{\"account\":\"test01\",\"password\":\"" + md5("newpass88") + "\"}").get("code").getAsInt());
        assertEquals(1002, post("customer/loginAccount", "{\"account\":\"test01\",\"password\":\"" + md5("123456") + "\"}").get("code").getAsInt());
    }

    /** Job 5 through the forgot-password presenter: mobile, SMS code and new password go where customer/reset_pwd reads them. */
    @Test
    public void forgetPasswordPresenterResetsPassword() {
        String[] outcome = new String[1];
        new ForgetPasswordPresenter(new ForgetPasswordContract.View() {
            @Override public void getCodeFail(String message) { }
            @Override public void codeSuccess() { }
            @Override public void forgetPasswordSuccess(String tip) { outcome[0] = "ok"; }
            @Override public void resetPasswordSuccess(String message) { }
            @Override public void showMessage(String error) { outcome[0] = "error " + error; }
            @Override public void setPresenter(ForgetPasswordContract.Presenter presenter) { }
        }).forgetPassword("13800000001", smsCode("13800000001"), "newpass77", "newpass77");
        program.runUntil(() -> outcome[0] != null, Duration.ofSeconds(30));

        assertEquals("ok", outcome[0]);
        assertEquals(0, post("customer/loginAccount", "{\"account\":\"test01\",\"password\":\"" + md5("newpass77") + "\"}").get("code").getAsInt());
    }

    /** Job 6: 我的 → avatar → profile; a new nickname and an uploaded avatar are saved on the server and shown. */
    @Test
    public void profileNicknameAndAvatar() throws Exception {
        servers.grantRights("test01", "wd", "wd_grxxxg");
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(4).performClick();
        program.run(Duration.ofSeconds(2));
        main.findViewById(R.id.iv_icon).performClick();
        program.run(Duration.ofSeconds(1));
        UserInfoActivity info = (UserInfoActivity) program.current();
        assertEquals("测试用户一", text(info, R.id.tv_nickname));

        info.findViewById(R.id.layout_nickname).performClick();
        program.run(Duration.ofSeconds(1));
        Activity nick = program.current();
        ((EditText) nick.findViewById(R.id.et_input)).setText("新昵称");
        ((CheckBox) nick.findViewById(R.id.user_nick_name_cb_id)).setChecked(true);
        nick.findViewById(R.id.btn_right).performClick();
        program.runUntil(() -> nick.isFinishing() && "新昵称".equals(text(info, R.id.tv_nickname)), Duration.ofSeconds(30));
        assertEquals("新昵称", customerInfo().get("nickName").getAsString());
        assertEquals("新昵称", text(info, R.id.tv_nickname));

        shadowOf(program.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.layout_head).performClick();
        program.run(Duration.ofMillis(500));
        RecyclerView choices = latestPopup().getContentView().findViewById(R.id.call_phone_layout_id);
        assertEquals("从相册选择", text(choices.getChildAt(0), R.id.call_popup_phone_id));   // row 0 opens the album
        android.widget.TextView label = choices.getChildAt(0).findViewById(R.id.call_popup_phone_id);
        assertTrue("label cut off", label.getHeight() >= label.getPaddingTop() + label.getLineHeight() + label.getPaddingBottom());
        choices.getChildAt(0).performClick();
        program.run(Duration.ofMillis(500));
        Intent pick = program.outside.get(program.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(program.app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        program.runUntil(() -> {
            String saved = customerInfo().get("pic").getAsString();
            return !saved.isEmpty() && saved.equals(AccountUtil.getUserInfo(program.app).getPic());
        }, Duration.ofSeconds(30));

        String pic = customerInfo().get("pic").getAsString();
        assertTrue(pic, pic.startsWith(servers.mainUrl() + "/files/"));
        assertTrue(new URL(pic).openStream().readAllBytes().length > 0);
        assertEquals(pic, AccountUtil.getUserInfo(program.app).getPic());
    }

    /** Job 7: settings → log out (confirmed) → the login page, no session kept. */
    @Test
    public void logoutFromSettingsOpensLogin() {
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 80000, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(2));
        Activity settings = program.current();
        settings.findViewById(R.id.log_out_layout).performClick();
        program.run(Duration.ofMillis(500));
        program.latestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(settings.isFinishing());   // finished here, it would be destroyed and its logout cancelled
        program.runUntil(() -> program.current() instanceof DhLoginActivity, Duration.ofSeconds(30));

        assertTrue(program.current() instanceof DhLoginActivity);
        assertTrue(settings.isFinishing());
        assertFalse(AccountUtil.isLogin(program.app));
        assertTrue(TextUtils.isEmpty(AccountUtil.getSessionCode(program.app)));
    }

    /** Job 7, cancel the account: confirmed → the server drops the account (it can no longer log in) → the login page. */
    @Test
    public void cancelAccountFromSettings() {
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 80000, null);
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        program.run(Duration.ofSeconds(2));
        program.current().findViewById(R.id.account_cancellation_layout).performClick();
        program.run(Duration.ofMillis(500));
        program.latestDialog().findViewById(R.id.confirm).performClick();
        program.runUntil(() -> program.current() instanceof DhLoginActivity, Duration.ofSeconds(30));

        assertTrue(program.current() instanceof DhLoginActivity);
        assertFalse(AccountUtil.isLogin(program.app));
        assertEquals(1001, post("customer/loginAccount", "{\"account\":\"test01\",\"password\":\"" + md5("123456") + "\"}").get("code").getAsInt());
    }

    /**
     * Job 8: register with phone, SMS code and invite code. VerificationCodeFragment has no opener (the phone page before it
     * is missing), so it is hosted as that page would leave it: mobile and invite code in the activity's view model and
     * the first code sent. Typing the six digits and submitting registers the account and logs it in.
     */
    @Test
    public void registerWithPhoneCodeAndInviteCode() {
        String mobile = "13900000007";
        AppCompatActivity host = program.launch(AppCompatActivity.class);
        RegisterResetViewModel model = new ViewModelProvider(host).get(RegisterResetViewModel.class);
        model.getUserMobile().setValue(mobile);
        model.getInviteCode().setValue("INV2026");
        model.getCode(SmsType.REGISTER);
        VerificationCodeFragment page = VerificationCodeFragment.Companion.create(VerificationCodeFragment.FROM_REGISTER);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        program.runUntil(() -> servers.lastSmsCode(mobile) != null, Duration.ofSeconds(30));
        assertTrue(text(page.requireView(), R.id.tv_vc_msg).contains("139****0007"));

        String code = servers.lastSmsCode(mobile);
        int[] boxes = {R.id.auth_code_num1_id, R.id.auth_code_num2_id, R.id.auth_code_num3_id,
                R.id.auth_code_num4_id, R.id.auth_code_num5_id, R.id.auth_code_num6_id};
        for (int i = 0; i < 6; i++) ((EditText) page.requireView().findViewById(boxes[i])).setText(code.substring(i, i + 1));
        assertTrue(page.requireView().findViewById(R.id.btn_vc_submit).isEnabled());
        page.requireView().findViewById(R.id.btn_vc_submit).performClick();
        // onLogin runs on the register's IO coroutine and stores the user info before the password: wait for both
        program.runUntil(() -> AccountUtil.getUserInfo(program.app) != null && AccountUtil.isLogin(program.app)
                && AccountUtil.getPassword(program.app) != null, Duration.ofSeconds(30));

        assertEquals(mobile, AccountUtil.getUserInfo(program.app).getMobile());
        assertTrue(AccountUtil.isLogin(program.app));
        assertEquals(mobile, customerInfo().get("mobile").getAsString());
        assertEquals(0, post("customer/loginAccount", "{\"account\":\"" + mobile + "\",\"password\":\""
                + AccountUtil.getPassword(program.app) + "\"}").get("code").getAsInt());   // what auto-login sends
    }

    /** Job 8 through LoginViewModel.submitRegister: the password chosen at register logs in afterwards. */
    @Test
    public void registerWithChosenPassword() {
        String mobile = "13900000006";
        AppCompatActivity host = program.launch(AppCompatActivity.class);
        LoginViewModel model = new ViewModelProvider(host).get(LoginViewModel.class);
        model.submitRegister(mobile, "regpass66", smsCode(mobile), "INV2026");
        program.runUntil(() -> model.getRegisterStatus().getValue() != null, Duration.ofSeconds(30));

        assertEquals(0, model.getRegisterStatus().getValue().getCode());
        assertEquals(0, post("customer/loginAccount", "{\"account\":\"" + mobile + "\",\"password\":\"" + md5("regpass66") + "\"}").get("code").getAsInt());
    }

    /**
     * Job 9: the same account logs in on another device; the program's next session check gets 1031 and the forced-offline
     * dialog opens with the server's message; its button logs in again and the program's session is valid once more.
     */
    @Test
    public void secondLoginElsewhereForcesOffline() {
        program.logIn("13800000001", "123456");
        String before = AccountUtil.getSessionCode(program.app);
        JsonObject elsewhere = post("customer/loginAccount", "{\"account\":\"test01\",\"password\":\"" + md5("123456") + "\"}");
        assertEquals(0, elsewhere.get("code").getAsInt());
        // the session check runs on a 10 s real-time timer that each 15 s market sync restarts; the driver's looper
        // clock runs ahead of real time, so wait on the wall clock without idling, then let the reply come in
        sleep(11_000);
        program.runUntil(() -> program.current() instanceof DialogActivity, Duration.ofSeconds(30));

        DialogActivity offline = (DialogActivity) program.current();
        assertEquals("您的账号已在其他设备登录", text(offline, R.id.title_id));
        offline.findViewById(R.id.btn_submit).performClick();
        program.runUntil(() -> offline.isFinishing() && !before.equals(AccountUtil.getSessionCode(program.app)), Duration.ofSeconds(30));
        assertTrue(offline.isFinishing());
        assertFalse(before.equals(AccountUtil.getSessionCode(program.app)));
        assertEquals(0, post("customer/get_cus_info", "{}").get("code").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** The program's start up to the login page: launcher, privacy consent. */
    private Activity openLoginPage() {
        program.launch(LauncherActivity.class);
        program.runUntil(() -> program.latestDialog() != null, Duration.ofSeconds(20));
        program.latestDialog().findViewById(R.id.privacy_confirm).performClick();
        program.runUntil(() -> program.current() instanceof DhLoginActivity, Duration.ofSeconds(30));
        assertTrue(String.valueOf(program.current()), program.current() instanceof DhLoginActivity);
        return program.current();
    }

    /** The user leaves the program: every activity still alive is paused, stopped and destroyed, as Android does. */
    private void quitApp() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (int i = program.activities.size() - 1; i >= 0; i--) {
            Activity activity = program.activities.get(i);
            if (activity.isDestroyed()) continue;
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
        program.run(Duration.ofSeconds(1));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String asset(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/assets/" + name + ".txt")), StandardCharsets.UTF_8).trim();
    }

    /** Login page → code login with a mobile the server does not know yet → the set-password page. */
    private DhSetPwdActivity firstSmsLogin(String mobile) {
        Activity login = openLoginPage();
        login.findViewById(R.id.btn_code_login).performClick();
        program.run(Duration.ofSeconds(1));
        Activity codeLogin = program.current();
        ((EditText) codeLogin.findViewById(R.id.et_phone)).setText(mobile);
        ((CheckBox) codeLogin.findViewById(R.id.btn_contract_protocol_cb_id)).setChecked(true);
        codeLogin.findViewById(R.id.tv_code_hint).performClick();
        program.runUntil(() -> servers.lastSmsCode(mobile) != null, Duration.ofSeconds(30));
        ((EditText) codeLogin.findViewById(R.id.et_code)).setText(servers.lastSmsCode(mobile));
        codeLogin.findViewById(R.id.btn_login).performClick();
        program.runUntil(() -> program.current() instanceof DhSetPwdActivity, Duration.ofSeconds(30));
        return (DhSetPwdActivity) program.current();
    }

    /** The showing dialog that holds a view with the given id, or null. */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    private void enterPasswords(Activity page, String first, String second) {
        ((EditText) page.findViewById(R.id.et_password1)).setText(first);
        ((EditText) page.findViewById(R.id.et_password2)).setText(second);
        page.findViewById(R.id.btn_submit).performClick();
        program.run(Duration.ofMillis(300));
    }

    /** The text of the first shown TextView with this id on the page, or null when none is shown. */
    private static String shown(Activity page, int id) {
        List<String> shown = texts(page.getWindow().getDecorView(), id);
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** Sends an SMS code as the server's send_sms does for any client and returns it. */
    private String smsCode(String mobile) {
        post("customer/send_sms", "{\"mobile\":\"" + mobile + "\",\"type\":\"login\"}");
        return servers.lastSmsCode(mobile);
    }

    /** Another six-digit code than the one given. */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The customer record the server keeps for the program's current session (customer/get_cus_info). */
    private JsonObject customerInfo() {
        return post("customer/get_cus_info", "{}").getAsJsonObject("result");
    }

    /** A call to the main server as another client, with the program's session code; returns the reply envelope. */
    private JsonObject post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(servers.mainUrl() + "/investment-adviser/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            String session = AccountUtil.getSessionCode(program.app);
            if (session != null) c.setRequestProperty("sessionCode", session);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
