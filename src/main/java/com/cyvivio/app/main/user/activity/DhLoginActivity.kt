/*
 * Password login screen: initView wires the phone and password fields, the login history dropdown
 * and the protocol links, and text watchers enable the login button only while both trimmed fields
 * hold text. A tap on login runs checkParam, shows a loading dialog and asks LoginViewModel to log
 * in; initData observes loginStatus and either calls loginSuccess or shows the error and closes
 * the dialog. loginSuccess saves the account and posts LOGIN_SUCCESS, which onMessageEvent handles
 * by opening MainActivity and finishing. The "from" extra, kept in pageFrom, decides whether the
 * close icon shows and how the back key behaves.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.MainActivity
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.entity.UserLoginItem
import com.cyvivio.app.main.dialog.GetuiPushHelper
import com.cyvivio.app.main.launcher.contract.LauncherContract
import com.cyvivio.app.main.preference.Preferences
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.main.stats.UserData
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.app.main.userset.activity.ProtocolActivity
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.dialog.LoadingDialog
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.bindDropDown
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.common.toDividerForm
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DelayInterval
import net.valvarex.toolkit.SimpleTextWatcher
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
* 主页面 > 登录界面
*/
class DhLoginActivity : BaseActivity(), LauncherContract.View {
    /**
     * These constants are the values passed as the "from" extra; readBundle copies that extra into
     * pageFrom, which initView, onMessageEvent and onKeyDown compare against them.
     */
    companion object {
        const val FROM_LAUNCHER = "from launcher"
        const val FROM_LOGIN_OUT = "from login out"
        const val FROM_FORCING_OFFLINE = "from forcing offline"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen; with no "from"
         * extra pageFrom stays "", so the close icon is visible and back is not intercepted unless
         * the user is logged in.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, DhLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * A null from is stored as a null extra, and readBundle's getString default turns it back
         * into "".
         */
        fun startActivity(context: Context, from: String?) {
            val intent = Intent(context, DhLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * Set by login(); dismiss() closes it on a failed status, on a rejected risk agreement and in
     * onDestroy.
     */
    private var mLoginDialog: AlertDialog? = null
    private var loginView: TextView? = null
    private var accountView: EditText? = null
    private var passwordView: EditText? = null
    private var cbProtocolView: CheckBox? = null
    private var ivClearAccount: ImageView? = null
    private var ivClear: ImageView? = null
    private var ivShowPassword: ImageView? = null
    /**
     * Assigned in initView; the text watchers, the loginStatus observer and checkParam all write
     * to these reminder views, so initView must run before any of them.
     */
    private lateinit var pwdRemindView: TextView
    private lateinit var phoneRemindView: TextView
    /**
     * onKeyDown asks this whether a back press falls beyond the interval, choosing between the
     * exit tip and actually exiting.
     */
    private val mInterval: DelayInterval = DelayInterval(2000)

    // 标识界面来源
    private var pageFrom = ""

    /**
     * Lazy, so the ViewModel is fetched on first use, which is the loginStatus observer in
     * initData or isPhoneNumber in checkParam.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * With no bundle pageFrom keeps "", which counts as none of the FROM_ values.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle ?: return
        pageFrom = bundle.getString("from", "")
    }

    override fun initView() {
        val areaCodeView: TextView? = findViewById(R.id.tv_area)
        val historyView: ImageView? = findViewById(R.id.login_phone_more_iv_id)
        val historyDivider: View? = findViewById(R.id.login_phone_divider_id)
        val codeLoginView = findViewById<TextView>(R.id.btn_code_login)
        val forgetPwdView = findViewById<TextView>(R.id.btn_forget)

        //登录按钮
        loginView = findViewById(R.id.btn_login)

        //手机号
        accountView = findViewById(R.id.et_account)
        //密码
        passwordView = findViewById(R.id.et_password)
        // 勾选协议.
        cbProtocolView = findViewById(R.id.btn_contract_protocol_cb_id)

        ivClearAccount = findViewById(R.id.iv_clear_account)
        ivClear = findViewById(R.id.iv_clear)
        ivShowPassword = findViewById(R.id.iv_show_password)
        phoneRemindView = findViewById(R.id.login_phone_remind_id)
        pwdRemindView = findViewById(R.id.login_pwd_remind_id)
        (findViewById(R.id.iv_back) as ImageView).apply {
            setImageResource(UIUtils.getResourceIdByAttr(mActivity,
                    R.attr.app_close_iv))
            visibility = if (pageFrom == FROM_LOGIN_OUT || pageFrom == FROM_LAUNCHER) View.GONE else View.VISIBLE
            setOnClickListener { finish() }
        }

        //设置手机号
        val phoneList = AccountUtil.getUserLoginAccount(mActivity)
        // The saved login history feeds the dropdown that can refill the phone field and area
        // code.
        updateMobileLoginHistory(phoneList, accountView!!, areaCodeView!!, historyView!!, historyDivider!!)

        codeLoginView.setOnClickListener {
            startActivity(Intent(this, DhCodeLoginActivity::class.java))
        }
        loginView?.setOnClickListener { login() }
        forgetPwdView.setOnClickListener { DhMobileCheckActivity.start(this, true) }
        ivClear?.setOnClickListener {
            passwordView?.text?.clear()
        }

        ivClearAccount?.setOnClickListener {
            accountView?.text?.clear()
        }

        // Toggles between masked and plain text and swaps the icon to match; setSelection then
        // puts the cursor back at the end of the password.
        ivShowPassword?.setOnClickListener {
            if (passwordView?.transformationMethod is PasswordTransformationMethod) {
                passwordView?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivShowPassword?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password))
            } else {
                passwordView?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                ivShowPassword?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password))
            }

            passwordView?.setSelection(passwordView?.text.toString().length)
        }

        // Any edit hides both reminder texts from an earlier failure; afterTextChanged shows the
        // clear icon only while the field has text (INVISIBLE keeps its space in the layout) and
        // re-checks the login button.
        accountView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                phoneRemindView.visibility = View.GONE
                pwdRemindView.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                if ("" != accountView?.text.toString()) {
                    ivClearAccount?.visibility = View.VISIBLE
                } else {
                    ivClearAccount?.visibility = View.INVISIBLE
                }

                checkLoginButtonState()
            }
        })
        // Same as the phone watcher, but the clear and show-password icons appear and disappear
        // together.
        passwordView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                phoneRemindView.visibility = View.GONE
                pwdRemindView.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                if ("" != passwordView?.text.toString()) {
                    ivClear?.visibility = View.VISIBLE
                    ivShowPassword?.visibility = View.VISIBLE
                } else {
                    ivClear?.visibility = View.INVISIBLE
                    ivShowPassword?.visibility = View.INVISIBLE
                }

                checkLoginButtonState()
            }
        })


        // 服务协议、隐私协议
        // 隐私协议
        val privacyProtocolTv: TextView? = findViewById(R.id.btn_contract_service_protocol_id)
        privacyProtocolTv?.setOnClickListener {
            DJWebActivity.start(this, AppManager.getPrivacyProtocolUrl(),
                    getString(R.string.about_us_privacy)
            )
        }

        val protocolContainer: View? = findViewById(R.id.ll_risk_book)
        // The whole protocol row, including the checkbox checkParam reads, follows
        // AppManager.isShowUserProtocol.
        protocolContainer?.visibility = if (AppManager.isShowUserProtocol) View.VISIBLE else View.GONE
        // 服务协议
        val privacyView: View? = findViewById(R.id.btn_contract_privacy_service_id)
        privacyView?.setOnClickListener {
            // The service protocol string is used as the page title with its 《 and 》 brackets
            // removed.
            val title = getString(R.string.service_protocol).replace("《", "").replace("》", "")
            ProtocolActivity.start(this, title, true, ProtocolActivity.SERVICE_PROTOCOL)
        }

        initHelper()

    }

    /**
     * initAccount runs first, so a cached number is already in the field before login results are
     * observed.
     */
    override fun initData() {
        initAccount()
        //数据监听
        loginViewModel.loginStatus.observe(this, { status: HttpStatus ->
            if (status.isSuccess) {
                loginSuccess()
            } else {
                // Failure path: a non-empty server message goes into pwdRemindView; otherwise the
                // code is mapped to a string resource, where -1 means no mapping and status.msg is
                // shown instead, e.g. a mapped code 401 toasts "<text> code=401".
                val code: Int = status.code()
                val msg: String? = status.message()
                if (!TextUtils.isEmpty(msg)) {
                    pwdRemindView.text = msg
                    pwdRemindView.visibility = View.VISIBLE
                } else {
                    val resId: Int = Constant.checkErrorMessageByCode(code)
                    if (resId != -1) {
                        toast(getString(resId) + " code=" + code)
                    } else{
                        toast(status.msg)
                    }
                }
                // Only the failure branch closes the loading dialog here; on success it stays up
                // while loginSuccess runs.
                dismiss()
            }
        })
    }

    /**
     * SWITCH_THEME closes this screen with the theme animation; LOGIN_SUCCESS opens MainActivity's
     * optional tab, passing an empty Bundle only when the screen came from the launcher, then
     * finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            MessageEvent.SWITCH_THEME -> {
                finish()
                overridePendingTransition(R.anim.theme_switch_show, R.anim.theme_switch_hide)
            }
            MessageEvent.LOGIN_SUCCESS -> {
                if (FROM_LAUNCHER == pageFrom) {
                    // 如果是 launcher 第一次进来选择的登陆，进入 MainActivity 的自选界面
                    MainActivity.startOptionalTab(this, Bundle())
                } else {
                    MainActivity.startOptionalTab(this)
                }
                finish()
            }
        }
    }

    /**
     * Closes the loading dialog so it is not left on the window of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismiss()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_dh_login
    }

    /**
     * The more icon shows only when history exists, and the drop-down and dismiss callbacks swap
     * its up and down drawables.
     */
    private fun updateMobileLoginHistory(phoneList: MutableList<UserLoginItem>, mobileView: EditText,
                                         areaCodeView: TextView, moreView: View, anchorView: View) {
        moreView.visibility = if (phoneList.isEmpty()) View.GONE else View.VISIBLE
        val downRes: Drawable = UIUtils.getDrawableByAttr(this, R.attr.login_edit_more_history)
        val upRes: Drawable = UIUtils.getDrawableByAttr(this, R.attr.login_fond_more_history)
        moreView.bindDropDown(
                anchorView,
                phoneList,
                mobileView.text.toString(),
                onDelete = {
                    AccountUtil.deleteUserLoginAccount(mActivity, AccountUtil.getUserLoginAccount(mActivity)[it])
                    phoneList.clear()
                    phoneList.addAll(AccountUtil.getUserLoginAccount(mActivity))
                },
                onSelect = { original: UserLoginItem ->
                    val text: String = toDividerForm(original.phone, original.areaCode)
                            .trim { it <= ' ' }
                    areaCodeView.text = original.areaCode
                    mobileView.setText(text.replace(" ", ""))
                },
                onDropDownShown = {
                    (moreView as ImageView).setImageDrawable(upRes)
                }, onDismiss = {
            (moreView as ImageView).setImageDrawable(downRes)
            if (AccountUtil.getUserLoginAccount(mActivity).isNotEmpty()) {
                moreView.visibility = View.VISIBLE
            } else {
                moreView.visibility = View.GONE
            }
        }
        )
    }

    /**
     * 判断手机号和密码是否有输入，如果有输入，设置登录按钮可以点击
     */
    private fun checkLoginButtonState() {
        // trim with it <= ' ' removes spaces and control characters, so input made only of spaces
        // keeps the button disabled.
        val mobile: String = accountView?.text.toString().trim { it <= ' ' }
        val password: String = passwordView?.text.toString().trim { it <= ' ' }
        loginView?.isEnabled = !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)
    }

    /**
     * 显示缓存的手机号
     */
    private fun initAccount() {
        // Prefills the phone field with the cached mobile unless it is empty or equals the guest
        // account; setText fires the watcher, which updates the clear icon and button state.
        val account = AccountUtil.getMobile(this)
        if (!TextUtils.isEmpty(account)
                && APIConfig.getGuestAccount() != account) {
            accountView?.setText(account)
        }
    }

    /**
     * 点击登录
     */
    private fun login() {
        // Raw text goes to checkParam; spaces are stripped only from the mobile sent to the
        // ViewModel.
        val mobile = accountView?.text.toString()
        val password = passwordView?.text.toString()
        val checkParam = checkParam(mobile, password)
        if (!checkParam) {
            return
        }
        // 请求服务器
        UIUtils.hideSoftKeyboard(this)
        mLoginDialog = LoadingDialog.showLoginDialog(mActivity)
        // The request is sent only when the unify auth service flag is on.
        if (AppManager.isUseUnifyAuthService) {
            loginViewModel.login(mobile.replace(" ", ""), password, true)
        }
    }


    /**
     * Checks run in order (empty mobile, empty password, phone format, protocol checkbox), and the
     * first failure shows its message and returns false; with both fields empty only the phone
     * reminder appears.
     */
    private fun checkParam(mobile: String, password: String): Boolean {
        if (TextUtils.isEmpty(mobile)) {
            phoneRemindView.text = getString(R.string.account_empty_hint)
            phoneRemindView.visibility = View.VISIBLE
            return false
        }
        if (TextUtils.isEmpty(password)) {
            pwdRemindView.text = getString(R.string.password_empty_hint)
            pwdRemindView.visibility = View.VISIBLE
            return false
        }
        if (!loginViewModel.isPhoneNumber(mobile)) {
            phoneRemindView.text = getString(R.string.phone_error_remind)
            phoneRemindView.visibility = View.VISIBLE
            return false
        }

        // 验证协议.
        if (!this.cbProtocolView!!.isChecked && AppManager.isProtocolCheckNeeded) {
            CommonUtils.showToast(this, "您需要阅读并同意《服务协议》")
            return false
        }

        return true
    }

    /**
     * The remaining LauncherContract.View methods are empty; this screen gets results through
     * loginStatus and loginSuccess instead.
     */
    override fun goLoginActivity() {}

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    private fun dismiss() {
        mLoginDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }


    override fun setPresenter(presenter: LauncherContract.Presenter?) {
    }

    override fun getViewContext(): Context {
        return this
    }

    /**
     * Clears Constant.whatsappLink, then on the UI thread saves the trimmed phone with a fixed
     * "+86" area code, whatever areaCodeView shows, and posts LOGIN_SUCCESS before the risk
     * agreement check.
     */
    override fun loginSuccess() {
        Constant.whatsappLink = null
        runOnUiThread {
            val account = accountView?.text.toString().trim { it <= ' ' }
            val areaCode = "+86"
            val item = UserLoginItem(phone = account, areaCode = areaCode)
            AccountUtil.putUserLoginAccount(mActivity, item)
            val event = MessageEvent(MessageEvent.LOGIN_SUCCESS)
            EventBus.getDefault().post(event)
            SubscribeUtils.checkRiskProtocolAgreement(mActivity) { resultCode, _ ->
                if (resultCode == 0) {
                    toast(getString(R.string.login_success))
                    try {
                        val statePreference = Preferences.get().statePreference
                        statePreference.isAgreedLoginProtocol = true
                        statePreference.write(mActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        statisticsLoginBehavior()
                    }
                } else {
                    dismiss()
                }
            }
        }
    }

    override fun loginFailed(type: Int, msg: String?) {}

    override fun logoutSuccess() {
    }

    override fun showMessage(loginMode: Int, msg: String?) {}

    override fun showMessage(loginMode: Int, code: Int, msg: String?) {}

    // 统计登录行为
    private fun statisticsLoginBehavior() {
        UserBehaviorFactory
                .create(applicationContext, UserBehaviorType.LOGIN_BEHAVIOR)
                .statistics(UserData(UIUtils.getString(this, R.string.none_behavior)))
    }

    /**
     * Back is intercepted only when opened from the launcher or logout, or when already logged in.
     * A press beyond the interval shows the exit tip; a press within it posts MessageEvent(5) and
     * EXIT_APPLICATION, marks the app not alive and finishes. Both consume the key by returning
     * true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (FROM_LAUNCHER == pageFrom || FROM_LOGIN_OUT == pageFrom || AppUtil.isLogin(this)) {
                if (mInterval.beyond()) {
                    toast(R.string.exit_tips)
                } else {
                    EventBus.getDefault().post(MessageEvent(5))
                    EventBus.getDefault().post(MessageEvent(MessageEvent.EXIT_APPLICATION))

                    AppManager.setAppAlive(false)
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Called at the end of initView, so the push SDK starts each time this screen builds its
     * views.
     */
    private fun initHelper() {
        GetuiPushHelper(this).initSDK()
    }

}
