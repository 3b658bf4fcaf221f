/*
 * Runs a login screen where the user signs in with a phone number and an SMS code. Clicks are
 * checked by checkParam and then handed to LoginViewModel. Results come back through the
 * codeStatus and loginStatus LiveData observers set up in initData. A code result either starts a
 * 60-second countdown on the code button or shows an error. A login result either saves the
 * account, notifies subscribers and finishes, or opens the set-password screen, or shows an error.
 * The loading dialog and the countdown timer are shared state: each login result closes the
 * dialog, and onDestroy stops the timer.
 */
package com.cyvivio.app.main.user.activity

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.entity.UserLoginItem
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.main.stats.UserData
import com.cyvivio.app.main.user.contract.CodeLoginContract
import com.cyvivio.app.main.user.viewmodel.CODE_LOGIN_SET_PWD
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.app.main.userset.activity.ProtocolActivity
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.dialog.LoadingDialog
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.Constant
import com.cyvivio.common.bindDropDown
import com.cyvivio.common.toDividerForm
import com.cyvivio.util.AppManager
import com.cyvivio.util.SmsType

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.SimpleTextWatcher
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.MessageEvent
import net.valvarex.toolkit.log.LogUtils

import org.greenrobot.eventbus.EventBus

/**
 * Implements CodeLoginContract.View, but no presenter is used: setPresenter ignores its argument,
 * and results arrive through LoginViewModel LiveData instead.
 */
class DhCodeLoginActivity : BaseActivity(), CodeLoginContract.View {

    /**
     * Created on first use, in a click listener or in initData, with this activity as the owner,
     * so the same instance is returned for as long as the activity's ViewModel store lives.
     */
    private val loginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun setPresenter(presenter: CodeLoginContract.Presenter) = Unit

    private var etPhone: EditText? = null

    private var etCode: EditText? = null

    /**
     * Assigned when a login request starts; dismiss() cancels it when any loginStatus result
     * arrives.
     */
    private var mLoginDialog: AlertDialog? = null

    private var ivClearAccount: ImageView? = null
    private var ivClearCode: ImageView? = null

    private var tvCodeHintView: TextView? = null

    private var loginView: TextView? = null

    override fun getViewContext() = this

    /**
     * Finds every view and sets up all listeners. initAccount and the observers in initData write
     * to etPhone and codeRemindView, so those fields must already be assigned by this method.
     */
    override fun initView() {
        val tvPhoneMore = findViewById<ImageView>(R.id.login_phone_more_iv_id)
        val areaCodeView = findViewById<TextView>(R.id.tv_area)
        val mbPsdLoginView = findViewById<TextView>(R.id.btn_pwd_login)
        val divider = findViewById<View>(R.id.login_phone_divider_id)
        loginView = findViewById<TextView>(R.id.btn_login)
        etPhone = findViewById(R.id.et_phone)
        etCode = findViewById(R.id.et_code)
        cbProtocolView = findViewById(R.id.btn_contract_protocol_cb_id)
        ivClearAccount = findViewById(R.id.iv_clear_account)
        ivClearCode = findViewById(R.id.iv_clear_code)
        tvCodeHintView = findViewById(R.id.tv_code_hint)

        // These lateinit fields are read by the text watchers, checkParam and the observers, so
        // touching them before this point throws.
        phoneRemindView = findViewById<View>(R.id.login_phone_remind_id) as TextView
        codeRemindView = findViewById<View>(R.id.login_code_remind_id) as TextView
        closeView = findViewById<View>(com.dhuo.zgzbzn.R.id.iv_back) as ImageView
        closeView.setImageResource(
            UIUtils.getResourceIdByAttr(mActivity,
                R.attr.app_close_iv
            )
        )
        // The left margin of 18dp is applied only when the close icon sits in a FrameLayout; with
        // any other parent its layout is left unchanged.
        val layoutParams = closeView.layoutParams
        var lp: FrameLayout.LayoutParams? = null
        if (layoutParams is FrameLayout.LayoutParams) {
            lp = layoutParams
        }
        if (lp != null) {
            lp.setMargins(UIUtils.dp2px(this, 18f), 0, 0, 0)
        }

        // The list is mutable because the dropdown's onDelete callback refills it in place after
        // removing an account.
        val accountList = AccountUtil.getUserLoginAccount(mActivity)
        updateMobileLoginHistory(accountList, etPhone!!, areaCodeView, tvPhoneMore, divider)

        setBtnBack()

        // Requesting a code checks only the phone, area code and protocol checkbox. The third
        // argument is non-empty, so the empty-code check never fails here.
        tvCodeHintView?.setOnClickListener {
            val phone = etPhone?.text.toString()
            if (!checkParam(
                    phone,
                    areaCodeView.text.toString(),
                    "111"
                )
            ) {
                return@setOnClickListener
            }
            // Blocks repeat taps while the request is in flight. getCodeFail makes it clickable
            // again, while getCodeSuccess keeps it blocked until the countdown ends.
            tvCodeHintView?.isClickable = false
            // Spaces are removed before sending, so "123 4567 8901" is sent as "12345678901".
            loginViewModel.getCode(phone.replace(" ", ""),
                SmsType.LOGIN
            )
        }


        loginView?.setOnClickListener {
            val phone = etPhone?.text.toString()
            val areaCode = areaCodeView?.text.toString()
            val code = etCode?.text.toString()
            if (!checkParam(
                    phone,
                    areaCode,
                    code
                )
            ) {
                return@setOnClickListener
            }
            // Shown before the request is sent; every branch of the loginStatus observer closes it
            // through dismiss().
            mLoginDialog = LoadingDialog.showLoginDialog(this)
            loginViewModel.codeLogin(phone.replace(" ", ""), code)
        }

        // Any edit hides both reminder texts. After the edit, the clear icon is shown only when
        // text is present, and it is made INVISIBLE rather than GONE so the layout keeps its
        // space. The login button state is then recomputed.
        etPhone?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                phoneRemindView.visibility = View.GONE
                codeRemindView.visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable) {
                if (etPhone?.text.toString() != "") {
                    ivClearAccount?.visibility = View.VISIBLE
                } else {
                    ivClearAccount?.visibility = View.INVISIBLE
                }
                checkLoginButtonState()
            }
        })

        etCode?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                phoneRemindView.visibility = View.GONE
                codeRemindView.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                if (etCode?.text.toString() != "") {
                    ivClearCode?.visibility = View.VISIBLE
                } else {
                    ivClearCode?.visibility = View.INVISIBLE
                }
                checkLoginButtonState()
            }
        })

        ivClearAccount?.setOnClickListener {
            etPhone?.text?.clear()
        }
        ivClearCode?.setOnClickListener {
            etCode?.text?.clear()
        }

        // Only closes this screen; no other activity is started here.
        mbPsdLoginView.setOnClickListener {
            finish()
        }

        // 隐私协议
        findViewById<TextView?>(R.id.btn_contract_service_protocol_id)?.setOnClickListener {
            val url = AppManager.getPrivacyProtocolUrl()
            val title = this.getString(R.string.about_us_privacy)
            DJWebActivity.start(this, url, title)
        }
        // 是否显示风险揭示书
        findViewById<View?>(R.id.ll_risk_book)?.apply {
            visibility = if (AppManager.isShowUserProtocol()) View.VISIBLE else View.GONE
        }
        // 风险揭示书
        findViewById<View?>(R.id.btn_contract_privacy_service_id)?.setOnClickListener {
            // The book-title brackets 《 and 》 are stripped from the string before it is used as
            // the protocol name.
            val protocol = this.getString(R.string.service_protocol)
                .replace("《", "")
                .replace("》", "")
            ProtocolActivity.start(this, protocol, true, ProtocolActivity.SERVICE_PROTOCOL)
        }
    }

    override fun initData() {
        initAccount()

        // A code result equal to RES_GET_CODE_SUCCESS starts the countdown; any other code shows
        // res.message through getCodeFail.
        loginViewModel.codeStatus.observe(this, Observer { res ->
            if (res.code == LoginViewModel.RES_GET_CODE_SUCCESS) {
                getCodeSuccess()
            } else {
                getCodeFail(res.message)
            }
        })

        // Three outcomes: success, a result asking the user to set a password, or an error. Each
        // one closes the loading dialog.
        loginViewModel.loginStatus.observe(this, Observer { res ->
            if (res.isSuccess()) {
                dismiss()
                val phone = etPhone?.text.toString().trim()
                // The trimmed phone is saved to the login history that feeds the dropdown built in
                // initView.
                AccountUtil.putUserLoginAccount(mActivity, UserLoginItem(phone = phone, areaCode = "+86"))
                toast(R.string.login_success)
                // Subscribers are notified of LOGIN_SUCCESS, then the login statistic is recorded,
                // and only then does the screen finish.
                EventBus.getDefault().post(MessageEvent(MessageEvent.LOGIN_SUCCESS))
                statisticsLoginBehavior()
                finish()
            } else if (res.code() == CODE_LOGIN_SET_PWD) {
                val phone = etPhone?.text.toString().trim()
                val token = etCode?.text.toString().trim()

                // Hands the phone number to the set-password screen and closes this one.
                DhSetPwdActivity.start(this, phone)
                dismiss()
                finish()
            } else {
                // Error display falls back in order. A non-empty server message is shown inline
                // under the code field. Otherwise, a mapped string resource is toasted with the
                // code appended, for example "<text> code=1001". If checkErrorMessageByCode
                // returns -1, meaning no mapping, res.msg is toasted instead.
                val code = res.code()
                val message = res.message()
                if (!TextUtils.isEmpty(message)) {
                    codeRemindView.text = message
                    codeRemindView.visibility = View.VISIBLE
                } else {
                    val msgRes = Constant.checkErrorMessageByCode(
                        code
                    )
                    if (msgRes != -1) {
                        toast(getString(msgRes) + " code=" + code)
                    } else {
                        toast(res.msg)
                    }
                }
                dismiss()
            }
        })
    }

    /**
     * Records a LOGIN_BEHAVIOR statistic whose UserData is built from the none_behavior string.
     */
    private fun statisticsLoginBehavior() {
        //登录统计
        val behavior = UserBehaviorFactory.create(
            applicationContext,
            UserBehaviorType.LOGIN_BEHAVIOR
        )
        val userData =
            UserData(UIUtils.getString(this, R.string.none_behavior))
        behavior.statistics(userData)
    }

    /**
     * Pre-fills the phone field with the last stored mobile, unless that value is empty or equals
     * the guest account.
     */
    private fun initAccount() {
        val lastAccount = AccountUtil.getMobile(this)
        if (!TextUtils.isEmpty(lastAccount) && APIConfig.getGuestAccount() != lastAccount) {
            etPhone?.setText(lastAccount)
        }
    }

    /**
     * 更新移动手机号登录历史记录
     *
     * @param mobileView 输入框
     * @param areaCodeView 区号
     * @param moreView 历史记录view
     * @param anchor 锚点view
     */
    private fun updateMobileLoginHistory(
        list: MutableList<UserLoginItem>,
        mobileView: EditText,
        areaCodeView: TextView,
        moreView: View,
        anchor: View
    ) {
        // The history arrow appears only when at least one saved account exists.
        moreView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        val moreHistoryDrawable: Drawable =
            UIUtils.getDrawableByAttr(this, R.attr.login_edit_more_history)
        val fondHistoryDrawable: Drawable =
            UIUtils.getDrawableByAttr(this, R.attr.login_fond_more_history)

        // The dropdown is anchored at the divider. onDelete removes the stored account at the
        // given index and reloads the list from storage. onSelect fills the area code and the
        // phone number with its spaces removed. Opening and closing the dropdown swap the arrow
        // drawable.
        moreView.bindDropDown(anchor,
            list,
            defaultText = mobileView.text.toString(),
            onDelete = { index ->
                AccountUtil.deleteUserLoginAccount(mActivity, AccountUtil.getUserLoginAccount(mActivity)[index])
                list.clear()
                list.addAll(AccountUtil.getUserLoginAccount(mActivity))
            },
            onSelect = { item ->
                val account =  "${toDividerForm(item.phone, item.areaCode)}"
                areaCodeView.text = item.areaCode
                mobileView.setText(account.replace(" ",""))
            }, onDropDownShown =  {
                (moreView as ImageView).setImageDrawable(fondHistoryDrawable)
            }, onDismiss = {
                (moreView as ImageView).setImageDrawable(moreHistoryDrawable)
                if ( AccountUtil.getUserLoginAccount(mActivity).size == 0) {
                    // The arrow is hidden once deletions in the dropdown have emptied the stored
                    // account list.
                    moreView.visibility = View.GONE
                } else {
                    moreView.visibility = View.VISIBLE
                }
            }
        )
    }


    //校验手机号、区号、验证码及协议勾选 true:格式正确   false：格式错误
    private fun checkParam(
        phone: String,
        areaCode: String,
        code: String
    ): Boolean {
        // Checks run in a fixed order and stop at the first failure: empty phone, empty area code,
        // phone format, empty code, and finally the protocol checkbox. Only one reminder is shown
        // at a time.
        if (TextUtils.isEmpty(phone)) {
            phoneRemindView.text = getString(R.string.phone_empty_hint)
            phoneRemindView.visibility = View.VISIBLE
            return false
        }
        if (TextUtils.isEmpty(areaCode)) {
            codeRemindView.text = getString(R.string.area_code_empty_hint)
            codeRemindView.visibility = View.VISIBLE
            return false
        }
        if (!loginViewModel.isPhoneNumber(phone)) {
            phoneRemindView.text = getString(R.string.phone_error_remind)
            phoneRemindView.visibility = View.VISIBLE
            return false
        }
        if (TextUtils.isEmpty(code)) {
            codeRemindView.text = getString(R.string.code_empty_hint)
            codeRemindView.visibility = View.VISIBLE
            return false
        }
        if (!cbProtocolView!!.isChecked) {
            // The missing protocol agreement is reported as a toast, not as an inline reminder.
            CommonUtils.showToast(this, "您需要阅读并同意《隐私协议》")
            return false
        }
        return true
    }

    /**
     * The login button is enabled only when both trimmed fields are non-empty; for example, a
     * phone of "   " leaves it disabled.
     */
    private fun checkLoginButtonState() {
        val phone = etPhone?.text.toString().trim()
        val code = etCode?.text.toString().trim()
        loginView?.isEnabled = !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))
    }

    private lateinit var phoneRemindView: TextView
    private lateinit var codeRemindView: TextView
    private lateinit var closeView: ImageView
    private var cbProtocolView: CheckBox? = null
    private var timer: CountDownTimer? = null
    /**
     * 发送验证码成功 开始倒计时
     */
    override fun getCodeSuccess() {
        tvCodeHintView?.apply {
            isEnabled = false
            isClickable = false
            setTextColor(UIUtils.getColorByAttr(mActivity,R.attr.register_auth_code_disable))
        }

        // Counts down 60 000 ms and ticks every 1000 ms. The label shows whole seconds left, so 59
        // 400 ms is displayed as "59S". onFinish re-enables the button and sets the reset-code
        // text.
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {//每隔countDownInterval毫秒会回调一次onTick()方法
                LogUtils.DEBUG.d("获取验证码倒计时","$millisUntilFinished")
                tvCodeHintView?.text = "${millisUntilFinished / 1000}S"
            }

            override fun onFinish() {
                tvCodeHintView?.apply {
                    isEnabled = true
                    isClickable = true
                    text = UIUtils.getString(context, R.string.btn_reset_code)
                    setTextColor(UIUtils.getColorByAttr(mActivity,R.attr.register_auth_code))
                }

            }
        }
        timer?.start()
    }

    /**
     * 发送验证码失败
     */
    override fun getCodeFail(message: String) {
        // Restores the get-code button so the user can try again, and shows the failure message
        // under the code field.
        tvCodeHintView?.apply {
            isEnabled = true
            isClickable = true
            text = UIUtils.getString(context, R.string.btn_get_code)
            setTextColor(UIUtils.getColorByAttr(mActivity,R.attr.register_auth_code))
        }
        codeRemindView.text = message
        codeRemindView.visibility = View.VISIBLE
    }

    /**
     * Does nothing when no dialog exists or it is already closed; otherwise it cancels the dialog.
     */
    private fun dismiss() {
        mLoginDialog?.let {
            if (it.isShowing) {
                mLoginDialog?.cancel()
            }
        }
    }


    /**
     * Cancels the countdown so that no tick or finish callback updates tvCodeHintView after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_dh_code_login
    }
}
