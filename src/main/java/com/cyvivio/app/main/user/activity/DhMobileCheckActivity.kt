/*
 * Runs the SMS-code check that comes before setting a new password. The phone number comes from
 * the field in modify mode and from the stored account mobile otherwise. Tapping the code hint
 * asks userViewModel for a RESET_PWD code, and a success status starts a 60-second countdown on
 * that hint. The confirm button validates input with checkParam, then asks the view model to check
 * the code. A result of code 0 opens DhUpdatePwdActivity with the phone and code and closes this
 * page; any other result shows its message under the code field.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.user.viewmodel.UserViewModel
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.PhoneUtil
import com.cyvivio.common.remote.entity.HttpStatus
import com.cyvivio.util.SmsType
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

/**
 * 手机验证码校验页面，校验通过后进入设置密码页面
 * */
class DhMobileCheckActivity : BaseActivity() {

    // 验证码错误提示
    private var tvCodeErrorView: TextView? = null

    // 获取验证码
    private var tvCodeHint: TextView? = null

    // 手机号错误提示
    private var tvPhoneErrorView: TextView? = null

    // 验证码
    private var etCode: EditText? = null

    // 输入手机号码
    private var etPhone: EditText? = null

    // 60秒倒计时
    private var timer: CountDownTimer? = null

    /**
     * Set from the bundle key "arg" in readBundle, and read by initData and getPhone, so it must
     * hold its final value before initData runs. When false, the field holds a masked number, so
     * getPhone takes the stored mobile instead of the field text.
     */
    private var isModifyPhone = false

    private val userViewModel by lazy { ViewModelProvider(this)[UserViewModel::class.java] }

    override fun getLayoutResource(): Int {
        return R.layout.activity_mobile_check
    }

    override fun initView() {
        tvCodeHint = findViewById(R.id.tv_code_hint)
        tvCodeErrorView = findViewById(R.id.tv_code_error)
        tvPhoneErrorView = findViewById(R.id.tv_phone_error)
        etCode = findViewById(R.id.et_code)
        etPhone = findViewById(R.id.et_phone)
        setBtnBack()
        setListener()
        initEditText()
    }

    override fun initData() {
        // 观察验证码
        val codeStatus = userViewModel.codeStatus
        // Only RES_GET_CODE_SUCCESS has an effect here; every other status is ignored and leaves
        // the hint clickable.
        codeStatus.observe(this) { t: HttpStatus ->
            if (t.code == UserViewModel.RES_GET_CODE_SUCCESS) {
                // 验证码倒计时
                codeSuccess()
            }
        }
        // 观察校验校验码相关数据
        userViewModel.checkVerificationCodeResult.observe(this){
            // The entered code is passed on to DhUpdatePwdActivity, and finish() removes this page
            // so Back does not return to it.
            if (it.code == 0){
                // 进入设置密码页面
                DhUpdatePwdActivity.start(this,getPhone(),etCode?.text?.toString() ?: "")
                finish()
            } else{
                tvCodeErrorView?.text = it.message
                tvCodeErrorView?.visibility = View.VISIBLE
            }
        }
        // Modify mode shows the full mobile number in an editable field; otherwise the number is
        // masked and the field is disabled.
        etPhone?.setText(if (isModifyPhone) AccountUtil.getMobile(mActivity) else PhoneUtil.maskPhoneNumber(AccountUtil.getMobile(mActivity)))
        etPhone?.isEnabled = isModifyPhone
    }

    private fun initEditText() {
        // 输入发生变化的时候隐藏红字提示
        etPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any edit to either field hides both error labels, so a shown error only lasts until
            // the user types again.
            override fun afterTextChanged(s: Editable?) {
                tvCodeErrorView?.visibility = View.GONE
                tvPhoneErrorView?.visibility = View.GONE
            }
        })
        etCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                tvCodeErrorView?.visibility = View.GONE
                tvPhoneErrorView?.visibility = View.GONE
            }
        })
    }

    fun setListener() {
        // 点击获取验证码
        tvCodeHint?.setOnClickListener { //请求发送验证码
            val phone = getPhone()
            // No checks run before this request, so getPhone may pass an empty string.
            userViewModel.getCode(phone, SmsType.RESET_PWD)
        }
        findViewById<View>(R.id.btn_sure)?.setOnClickListener { _: View? ->
            // 点击确定
            // 首先校验数据
            val phone = getPhone()
            val code = etCode?.text?.toString() ?: ""
            // Validation failures stop here without a network call; checkParam has already shown
            // the matching label.
            if (!checkParam(phone, code)) {
                return@setOnClickListener
            }
            // 校验验证码
            userViewModel.checkVerificationCode(phone, SmsType.RESET_PWD, etCode?.text?.toString() ?: "", AppUtil.getUUID(mActivity))
        }
    }

    /**
     * Runs three checks in order: empty phone, empty code, then phone format. The first failure
     * sets its label and returns false, so only one new error is shown per tap.
     */
    private fun checkParam(phone: String, code: String): Boolean {
        if (TextUtils.isEmpty(phone)){
            tvPhoneErrorView?.text = getString(R.string.phone_empty_hint)
            tvPhoneErrorView?.visibility = View.VISIBLE
            return false
        }
        if (TextUtils.isEmpty(code)){
            tvCodeErrorView?.text = getString(R.string.code_empty_hint)
            tvCodeErrorView?.visibility = View.VISIBLE
            return false
        }
        if (!userViewModel.isPhoneNumber(phone)) {
            tvPhoneErrorView?.text = getString(R.string.phone_error_remind)
            tvPhoneErrorView?.visibility = View.VISIBLE
            return false
        }
        return true
    }

    fun codeSuccess() {
        tvCodeHint!!.isEnabled = false
        tvCodeHint!!.setTextColor(
            UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code_disable)
        )
        // The timer lasts 60,000 ms and ticks every 1,000 ms. Each tick shows the remaining whole
        // seconds by integer division, for example 45,300 ms becomes "45S".
        timer = object : CountDownTimer((1000 * 60).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.DEBUG.d("获取验证码倒计时", millisUntilFinished.toString() + "")
                tvCodeHint!!.text = "" + millisUntilFinished / 1000 + "S"
            }

            override fun onFinish() {
                // At the end of the countdown, the hint becomes clickable and enabled again with
                // its normal colour, so the user can request a new code.
                tvCodeHint!!.isClickable = true
                tvCodeHint!!.setText(R.string.btn_reset_code)
                tvCodeHint!!.isEnabled = true
                tvCodeHint!!.setTextColor(
                    UIUtils.getColorByAttr(mActivity, R.attr.register_auth_code)
                )
            }
        }.start()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A null bundle or a missing "arg" key leaves isModifyPhone false.
        bundle?.run {
            getBoolean("arg",false).let{
                isModifyPhone = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the hint after the activity is
        // destroyed.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    private fun getPhone(): String {
        // Returns "" when the field text is null, so callers always get a non-null string.
        return (if (isModifyPhone) etPhone?.text?.toString() else AccountUtil.getMobile(mActivity)) ?: ""
    }

    companion object{
        /**
         * 跳转
         * @param context 上下文
         * */
        fun start(context: Context, isModifyPhone: Boolean) {
            val intent = Intent(context,DhMobileCheckActivity::class.java)
            val bundle = Bundle().apply {
                // Must use the same "arg" key that readBundle reads.
                putBoolean("arg", isModifyPhone)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
