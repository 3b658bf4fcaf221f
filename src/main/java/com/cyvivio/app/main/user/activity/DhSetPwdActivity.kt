/*
 * Lets a user who has just registered with a phone number either set a password or skip that step,
 * and then treats them as logged in. The phone number comes from the launch bundle, error hints
 * hide while the user types and appear when a field loses focus, and submitting sends both
 * passwords to LoginViewModel.settingPwd. Skipping always passes through a confirmation dialog
 * before LoginViewModel.skipPwd is called. Both view-model results are observed in initData, and a
 * success from either path ends in toMain. The fields pwd and confirmPwd are shared state that
 * getPwd refreshes before every check.
 */
package com.cyvivio.app.main.user.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseActivity
import com.cyvivio.app.entity.UserLoginItem
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.main.stats.UserData
import com.cyvivio.app.main.user.contract.ForgetPasswordContract
import com.cyvivio.app.main.user.viewmodel.LoginViewModel
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 注册账号--设置密码页面
 */
class DhSetPwdActivity : BaseActivity(), ForgetPasswordContract.View {

    private var etPassword1: EditText? = null
    private var etPassword2: EditText? = null

    private var ivShowPassword1: ImageView? = null
    private var ivShowPassword2: ImageView? = null

    private var btnSubmit: Button? = null
    private var btnSkip: Button? = null
    private var ivNewPwdClear: ImageView? = null
    private var ivNewPwdClear2: ImageView? = null

    private lateinit var tvErrorView1: TextView
    private lateinit var tvErrorView2: TextView

    /**
     * Set only from the "phone" extra in readBundle, so it stays empty when the activity is
     * started without that extra; toMain stores it as the saved account.
     */
    private var phone = ""
    /**
     * Together with confirmPwd, this holds a trimmed snapshot of the two fields, which is current
     * only right after getPwd(), so each check calls getPwd() first.
     */
    private var pwd = ""
    private var confirmPwd = ""


    /**
     * Created lazily on first use and scoped to this activity through ViewModelProvider(this).
     */
    private val loginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * Reads back the "phone" key that start() writes into the intent extras.
     */
    override fun readBundle(bundle : Bundle?){
        super.readBundle(bundle)
        bundle?.let {
           phone = it.getString("phone", "")
        }
    }

    override fun initView() {
        // The close icon uses the same skip confirmation as the skip button instead of just
        // finishing.
        setBackImg(R.mipmap.app_close_iv) {
            secondConfirm()
        }

        btnSubmit = findViewById(R.id.btn_submit)
        btnSkip = findViewById(R.id.btn_skip)
        etPassword1 = findViewById(R.id.et_password1)
        etPassword2 = findViewById(R.id.et_password2)
        ivNewPwdClear = findViewById(R.id.iv_new_pwd_clear)
        ivNewPwdClear2 = findViewById(R.id.iv_new_pwd2_clear)

        ivShowPassword1 = findViewById(R.id.iv_show_password1)
        ivShowPassword2 = findViewById(R.id.iv_show_password2)

        tvErrorView1 = findViewById(R.id.tv_first_error)
        tvErrorView2 = findViewById(R.id.tv_second_error)

        // Both fields get the same filters, a 32-character cap plus SpaceFilter, so any value
        // typed into the first field can also be typed into the second.
        etPassword1?.filters = arrayOf(
            SpaceFilter(),
            InputFilter.LengthFilter(32)
        )
        etPassword2?.filters = arrayOf(
            SpaceFilter(),
            InputFilter.LengthFilter(32)
        )

        ivNewPwdClear?.setOnClickListener {
            etPassword1?.text?.clear()
        }

        ivNewPwdClear2?.setOnClickListener {
            etPassword2?.text?.clear()
        }
        //提交设置密码
        btnSubmit?.setOnClickListener {
            // getPwd() must run before checkParam(), which reads pwd and confirmPwd rather than
            // the fields; without it, the check would use values from the last focus change.
            getPwd()
            if (checkParam()) {
                loginViewModel.settingPwd(pwd, confirmPwd)
            }
        }

        //跳过设置
        btnSkip?.setOnClickListener {
            secondConfirm()
        }

        ivShowPassword1?.setOnClickListener {
            // Switches between masked and plain text based on the current transformation method,
            // and shows the login_show_password icon while the text is visible.
            if (etPassword1?.transformationMethod is PasswordTransformationMethod) {
                etPassword1?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivShowPassword1?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password))
            } else {
                etPassword1?.transformationMethod = PasswordTransformationMethod.getInstance()
                ivShowPassword1?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password))

            }
            // After the swap, the cursor is placed back at the end of the current text.
            etPassword1?.setSelection(etPassword1?.text.toString().length)
        }

        ivShowPassword2?.setOnClickListener {
            if (etPassword2?.transformationMethod is PasswordTransformationMethod) {
                etPassword2?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                ivShowPassword2?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password))

            } else {
                etPassword2?.transformationMethod = PasswordTransformationMethod.getInstance()
                ivShowPassword2?.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password))
            }
            etPassword2?.setSelection(etPassword2?.text.toString().length)
        }
        etPassword1?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Editing the first field clears both hints, because the mismatch hint depends on
                // its value too; the second field's watcher clears only its own hint.
                tvErrorView1.visibility = View.GONE
                tvErrorView2.visibility = View.GONE
                // isEnable() re-reads both fields, so the button is enabled only while both are
                // non-empty after trimming; length and match are checked only on submit.
                btnSubmit?.isEnabled = isEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        etPassword2?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvErrorView2.visibility = View.GONE
                btnSubmit?.isEnabled = isEnable()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        etPassword1?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                //失去焦点
                getPwd()
                // checkPwd1 returns true for an invalid value: for example, "abc12" (5 characters)
                // shows pwd_error_remind.
                if (checkPwd1(pwd)) {
                    tvErrorView1.visibility = View.VISIBLE
                    tvErrorView1.text = getString(R.string.pwd_error_remind)
                }
                // A mismatch is reported only once the confirm field has text, so leaving the
                // first field before typing the second shows no mismatch hint.
                if (!TextUtils.isEmpty(confirmPwd) && checkPwd2(pwd, confirmPwd)) {
                    tvErrorView2.visibility = View.VISIBLE
                    tvErrorView2.text = getString(R.string.two_input_pwd_error)
                }
            }
        }
        // Losing focus on the second field checks only whether the two values match, not the
        // minimum length.
        etPassword2?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                //失去焦点
                getPwd()
                if (!TextUtils.isEmpty(confirmPwd) && checkPwd2(pwd, confirmPwd)) {
                    tvErrorView2.visibility = View.VISIBLE
                    tvErrorView2.text = getString(R.string.two_input_pwd_error)
                }
            }
        }
    }



    /**
     * Records a register behavior each time data is initialised, then subscribes to both
     * view-model results for the activity's lifecycle.
     */
    override fun initData() {
        // 注册 行为
        UserBehaviorFactory.create(applicationContext, UserBehaviorType.REGISTER_BEHAVIOR)
            .statistics(UserData(UIUtils.getString(this, R.string.none_behavior)))

        val data = loginViewModel.settingPwdStatus
        data.observe(this, Observer {
            // On success, resetPasswordSuccess shows a toast and then calls toMain; on failure,
            // the message from the result appears under the second field.
            if (it.isSuccess) {
                resetPasswordSuccess("密码设置成功!")
            } else {
                tvErrorView2.text = it.message
                tvErrorView2.visibility = View.VISIBLE
            }

        })
        loginViewModel.skipPwdResult.observe(this, Observer {
            runOnUiThread {
                // A successful skip leads to the same toMain exit as setting a password.
                if (it) {
                    toMain()
                } else {
                    tvErrorView2.text = "跳过设置密码失败"
                    tvErrorView2.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * These contract callbacks have empty bodies; only showMessage and resetPasswordSuccess act.
     */
    override fun codeSuccess() {

    }

    override fun getCodeFail(message: String?) {

    }

    override fun forgetPasswordSuccess(msg: String?) {

    }

    override fun showMessage(msg: String?) {
        CommonUtils.toast(this, msg)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_dh_set_pwd
    }

    private fun getPwd() {
        // The predicate it <= ' ' strips leading and trailing spaces and control characters while
        // leaving inner ones, so " abc 123 " becomes "abc 123".
        pwd = etPassword1?.text.toString().trim { it <= ' ' }
        confirmPwd = etPassword2?.text.toString().trim { it <= ' ' }
    }

    private fun isEnable(): Boolean {
        getPwd()
        // For example, a field containing only spaces trims to "" and keeps the submit button
        // disabled.
        return !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd)
    }

    private fun checkPwd1(pwd: String?): Boolean {
        // Returns true when invalid; pwd!! is reached only after TextUtils.isEmpty has returned
        // false, which rules out null.
        return TextUtils.isEmpty(pwd) || pwd!!.length < 6
    }

    private fun checkPwd2(pwd: String?, confirmPwd: String?): Boolean {
        // Returns true when the two differ; TextUtils.equals treats two nulls as equal.
        return !TextUtils.equals(pwd, confirmPwd)
    }

    /**
     * Reports only the first failure and returns true only when pwd has at least 6 characters and
     * equals confirmPwd; "abcdef" and "abcdeg" pass the length test and then fail on the mismatch.
     */
    private fun checkParam(): Boolean {
        if (checkPwd1(pwd)) {
            tvErrorView1.visibility = View.VISIBLE
            tvErrorView1.text = getString(R.string.pwd_error_remind)
            return false
        }

        if (checkPwd2(pwd, confirmPwd)) {
            tvErrorView2.visibility = View.VISIBLE
            tvErrorView2.text = getString(R.string.two_input_pwd_error)
            return false
        }

        return true
    }

    /**
     * 密码设置成功回调
     */
    override fun resetPasswordSuccess(msg: String?) {
        CommonUtils.toast(this, msg)
        toMain()
    }

    /**
     * 发送event
     */
    private fun toMain() {
        //保存用户账号
        AccountUtil.putUserLoginAccount(mActivity,
            UserLoginItem(
                account = phone,
                areaCode = "+86",
            )
        )

        // The account is saved before LOGIN_SUCCESS is posted on the default EventBus, statistics
        // are then recorded, and finish() runs last.
        val messageEvent = MessageEvent(MessageEvent.LOGIN_SUCCESS)
        EventBus.getDefault().post(messageEvent)

        statisticsLoginBehavior()

        finish()
    }

    /**
     * 再次确认
     */
    private fun secondConfirm() {
        val title = BUtils.getString(R.string.skip_setting_pwd_title)
        val message = BUtils.getString(R.string.skip_setting_pwd_content)
        val cancelButton = BUtils.getString(R.string.skip_setting_pwd)
        val confirmButton = BUtils.getString(R.string.continue_setting_pwd)

        // The negative button is labelled "skip". Only that choice calls skipPwd(), and the other
        // button just closes the dialog so the user keeps editing.
        DialogManager.showConfirmDialog(this, message, title, cancelButton, confirmButton, true,
                { _, which, _ ->
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        loginViewModel.skipPwd()
                    }
                }
        )
    }

    private fun statisticsLoginBehavior() {
        // 登录行为统计
        val type = UserBehaviorType.LOGIN_BEHAVIOR
        // Uses the same none_behavior label as the register record in initData, but with the
        // LOGIN_BEHAVIOR type.
        UserBehaviorFactory.create(applicationContext, type).statistics(UserData(UIUtils.getString(this, R.string.none_behavior)))
    }

    override fun setPresenter(presenter: ForgetPasswordContract.Presenter?) {

    }

    class SpaceFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var result = ""
            // Returning "" drops the insertion and returning null keeps it; only a source equal to
            // the string " " is dropped, so multi-character input such as "ab cd" is kept.
            if (source == " ") {
                return result
            }
            return null
        }

    }

    companion object {
        /**
         * Passes the phone under the "phone" key that readBundle reads back when the activity
         * starts.
         */
        fun start(context: Context, phone: String) {
            val intent = Intent(context, DhSetPwdActivity::class.java)
            val bundle = Bundle()
            bundle.putString("phone", phone)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
