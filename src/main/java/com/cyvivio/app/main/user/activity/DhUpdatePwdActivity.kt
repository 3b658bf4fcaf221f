/*
 * Lets the user set a new password after a phone check. The phone number and verification code
 * come in through the launch bundle, and the two password fields are checked on the device. Only
 * input that passes checkParam reaches the view model's modifyPwd. The result comes back through
 * modifyPwdStatus, which initView does not watch; initData observes it. On success it goes to
 * resetPasswordSuccess, and on failure the server message appears under the second field. Typing
 * in either field hides both error labels.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.main.market.quotation.CleanTimer
import com.cyvivio.app.main.user.contract.ForgetPasswordContract
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.PhoneUtil
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils

/**
 * 重置密码
 *
 */
class
/**
 * Of the contract callbacks, only showMessage and resetPasswordSuccess have bodies; here the reset
 * result reaches resetPasswordSuccess through the view-model observer, not a presenter.
 */
DhUpdatePwdActivity : BaseActivity(), ForgetPasswordContract.View {

    private var btnSubmit: Button? = null
    private var etPassword1: EditText? = null
    private var etPassword2: EditText? = null

    private var ivNewPwdClear: ImageView? = null
    private var ivNewPwdClear2: ImageView? = null
    private var ivShowPassword1: ImageView? = null
    private var ivShowPassword2: ImageView? = null
    // Assigned in initView; checkParam, the text watchers and the status observer all write to
    // these labels, so initView must run first.
    private lateinit var tvErrorView1:TextView
    private lateinit var tvErrorView2:TextView
    // Both stay empty if the bundle lacks them; an empty code then stops every submit at the first
    // check in checkParam, with a toast.
    private var code: String = ""
    private var phone: String = ""

    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    companion object {

            /**
             * Passes the values as extras under the keys "code" and "phone", which readBundle
             * reads back, so the keys must match on both sides.
             */
            fun start(context: Context, phone: String,code: String) {
            val intent = Intent(context, DhUpdatePwdActivity::class.java)
            val bundle = Bundle()
            bundle.putString("code", code)
            bundle.putString("phone", phone)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_dh_update_pwd
    }


    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.run {
            code = getString("code", "")
            phone = getString("phone", "")
        }
    }

    override fun initView() {
        setBtnBack()

        btnSubmit = findViewById(R.id.btn_submit)
        etPassword1 = findViewById(R.id.et_password1)
        etPassword2 = findViewById(R.id.et_password2)
        ivNewPwdClear = findViewById(R.id.iv_new_pwd_clear)
        ivNewPwdClear2 = findViewById(R.id.iv_new_pwd2_clear)
        ivShowPassword1 = findViewById(R.id.iv_show_password1)
        ivShowPassword2 = findViewById(R.id.iv_show_password2)
        tvErrorView1 = findViewById(R.id.tv_first_error)
        tvErrorView2 = findViewById(R.id.tv_second_error)
        // Clearing the text also fires that field's afterTextChanged, which hides any shown error.
        ivNewPwdClear?.setOnClickListener { etPassword1?.text?.clear() }
        ivNewPwdClear2?.setOnClickListener { etPassword2?.text?.clear() }

        btnSubmit?.setOnClickListener {

            //重置密码
            val password1 = etPassword1?.text.toString()
            val password2 = etPassword2?.text.toString()

            if (checkParam(code, password1, password2)) {
                // The first argument is passed as an empty string; phone and code come from the
                // bundle, and password1 is sent because checkParam has already required both
                // fields to be equal.
                loginViewModel?.modifyPwd("", phone, password1, code)
            }
        }

        ivShowPassword1?.setOnClickListener {
            // A masked field switches to plain text and shows the login_show_password icon;
            // otherwise it is masked again with login_hide_password, so each tap flips the state.
            if (etPassword1?.transformationMethod is PasswordTransformationMethod) {
                etPassword1?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivShowPassword1?.setImageDrawable(
                    UIUtils.getDrawableByAttr(
                        mActivity,
                        R.attr.login_show_password
                    )
                )
            } else {
                etPassword1?.transformationMethod = PasswordTransformationMethod.getInstance()
                ivShowPassword1?.setImageDrawable(
                    UIUtils.getDrawableByAttr(
                        mActivity,
                        R.attr.login_hide_password
                    )
                )
            }

            etPassword1?.setSelection(etPassword1?.text.toString().length) //光标置于末尾
        }

        ivShowPassword2?.setOnClickListener {
            // Same toggle as the first field, applied to the confirmation field and its own icon.
            if (etPassword2?.transformationMethod is PasswordTransformationMethod) {
                etPassword2?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivShowPassword2?.setImageDrawable(
                    UIUtils.getDrawableByAttr(
                        mActivity,
                        R.attr.login_show_password
                    )
                )
            } else {
                etPassword2?.transformationMethod = PasswordTransformationMethod.getInstance()
                ivShowPassword2?.setImageDrawable(
                    UIUtils.getDrawableByAttr(
                        mActivity,
                        R.attr.login_hide_password
                    )
                )
            }

            etPassword2?.setSelection(etPassword2?.text.toString().length) //光标 置于末尾
        }
        etPassword1?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                // Any edit to either field clears both labels, since an error from checkParam or
                // the server may concern either field.
                tvErrorView1.visibility = View.GONE
                tvErrorView2.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        etPassword2?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                tvErrorView1.visibility = View.GONE
                tvErrorView2.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Back opens DhMobileCheckActivity with false and finishes this screen, rather than
        // returning to whatever screen was underneath.
        findViewById<View>(R.id.btn_back).setOnClickListener {
            DhMobileCheckActivity.start(this, false)
            finish()
        }
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle, so results stop arriving after it is
        // destroyed.
        loginViewModel?.modifyPwdStatus?.observe(this, { status ->
            if (status.isSuccess) {
                resetPasswordSuccess("密码重置成功，请重新登录!")
            } else {
                tvErrorView2.text = status.message
                tvErrorView2.visibility = View.VISIBLE
            }
        })
    }

    //检验参数是否合法
    private fun checkParam(code: String, password: String, repassword: String): Boolean {
        // Checks run in a fixed order and the first failure wins. For example, "abc12345" with
        // "abc1234" shows the length message, not the mismatch message, because the second value
        // has only 7 characters.
        if (TextUtils.isEmpty(code)) {
            toast(R.string.code_empty_hint)
            return false
        }
        // Only the first field gets an empty check; an empty second field fails the length check
        // below instead.
        if (TextUtils.isEmpty(password)) {
            tvErrorView1.text = getString(R.string.password_empty_hint)
            tvErrorView1.visibility = View.VISIBLE
            return false
        }

        // Both entries need at least 8 characters. This reuses the same message as the PhoneUtil
        // rule failure.
        if (password.length >= 8 && repassword.length >= 8) {

        } else {
            tvErrorView2.text = getString(R.string.update_pwd_sub_input_title)
            tvErrorView2.visibility = View.VISIBLE
            return false
        }
        if (!TextUtils.equals(password, repassword)) {
            tvErrorView2.text = getString(R.string.two_input_password_error)
            tvErrorView2.visibility = View.VISIBLE
            return false
        }

        // The rule is applied only to the first password, because the two are already known to be
        // equal here.
        if (!PhoneUtil.isValidPassword(password)) {
            tvErrorView2.text = getString(R.string.update_pwd_sub_input_title)
            tvErrorView2.visibility = View.VISIBLE
            return false
        }


        return true
    }

    override fun setPresenter(presenter: ForgetPasswordContract.Presenter) {

    }


    override fun showMessage(message: String) {

        // Shows the message as a toast.
        CommonUtils.toast(this, message)
    }

    override fun codeSuccess() {
    }

    override fun forgetPasswordSuccess(message: String) {

    }

    override fun getCodeFail(msg: String?) {

    }

    override fun resetPasswordSuccess(msg: String?) {
        CommonUtils.toast(this, msg)
        // If the user is logged in, the timer is released, the account is logged out, the login
        // screen opens and a local broadcast is sent; this activity does not call finish in that
        // branch. Otherwise it just finishes.
        if (AccountUtil.isLogin(this)) {
            CleanTimer.staticRelease()
            AccountUtil.onLogout(this)
            startActivity(Intent(this, DhLoginActivity::class.java))
            sendLocalBroadcast("action.FINISH_ACTIVITY_IF_NEED")


        } else {
            finish()
        }
    }
}
