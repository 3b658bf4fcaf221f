/*
 * Collects a six-digit verification code typed into six single-character boxes through an in-app
 * number keyboard, then either submits registration or checks the code for a password reset. The
 * mode, phone number and invite code come from the fragment arguments and from the activity-scoped
 * RegisterResetViewModel; later observer updates overwrite the argument values. A 60-second resend
 * countdown starts when the layout is built and restarts on each successful resend. A local
 * broadcast finishes the activity on registration success, and onDestroy cancels the timer and
 * unregisters that receiver.
 */
package com.cyvivio.app.main.user.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.main.user.viewmodel.RegisterResetViewModel
import com.cyvivio.app.widget.DzKeyboardUtil
import com.cyvivio.util.SmsType
import com.cyvivio.util.inMask

import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.SimpleTextWatcher
import net.valvarex.toolkit.UIUtils

class VerificationCodeFragment : BaseFragment() {

    /**
     * Held only so onDestroy can unregister the local receiver set up in initLayout.
     */
    private var mRegister: BroadcastRegister? = null

    /**
     * Any value other than FROM_REGISTER, including this initial empty string, routes submit to
     * checkVerifyCode and resend to SmsType.RESET_PWD.
     */
    private var mFrom = ""

    private var inviteCode = ""//邀请码

    /**
     * Resend does nothing while this is empty; it is set from the "arg" argument and again by the
     * userMobile observer.
     */
    private var phone = ""//手机号

    companion object {
        const val FROM_REGISTER = "from_register"
        const val FROM_FORGET_PWD = "from_forget_pwd"

        /**
         * Only "from" is stored here; phone and invite code arrive under the "arg" and "what" keys
         * or through the view model.
         */
        fun create(type: String): VerificationCodeFragment {
            val fragment = VerificationCodeFragment()
            val bundle = Bundle().apply {
                putString("from", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The previous instance is passed back into showNumberKeyboardOnly on every call, and the
     * result replaces it.
     */
    private var keyboardUtil: DzKeyboardUtil? = null

    // 验证码输入框列表
    private val editTextList: MutableList<EditText> = ArrayList()

    /**
     * Scoped to the activity, so this state is shared with anything else in the activity that gets
     * the same view model.
     */
    private val registerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(RegisterResetViewModel::class.java)
    }

    /**
     * Counts down 60 seconds in one-second ticks; integer division truncates, so 42500 ms left
     * shows "42s".
     */
    private var countDownTimer: CountDownTimer? = object : CountDownTimer(
        (1000 * 60).toLong(),
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // The timer can outlive the view, and requireView would throw once it is gone.
            if (view == null) return
            requireView().findViewById<TextView>(R.id.tv_vc_get_code).text =
                "${millisUntilFinished / 1000}s"
        }

        // Re-enables resend and restores its colour once the countdown ends.
        override fun onFinish() {
            if (view == null) return
            requireView().findViewById<TextView>(R.id.tv_vc_get_code).text =
                getString(R.string.code_get_again)
            requireView().findViewById<TextView>(R.id.tv_vc_get_code).setTextColor(
                UIUtils.getColorByAttr(context, R.attr.register_auth_code)
            )
            requireView().findViewById<TextView>(R.id.tv_vc_get_code).isEnabled = true
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_verfication_code
    }

    override fun initLayout(view: View) {
        // Starts the countdown immediately because a code is taken to have just been sent, so
        // resend stays disabled for the first minute.
        countDownTimer?.start()
        requireView().findViewById<TextView>(R.id.tv_vc_get_code).setTextColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.register_code_send
            )
        )
        requireView().findViewById<TextView>(R.id.tv_vc_get_code).isEnabled = false
        // The order of this list is digit order; delete and findFocusedEditTextPosition depend on
        // these indexes.
        editTextList.also {
            it.add(requireView().findViewById<View>(R.id.auth_code_num1_id) as EditText)
            it.add(requireView().findViewById<View>(R.id.auth_code_num2_id) as EditText)
            it.add(requireView().findViewById<View>(R.id.auth_code_num3_id) as EditText)
            it.add(requireView().findViewById<View>(R.id.auth_code_num4_id) as EditText)
            it.add(requireView().findViewById<View>(R.id.auth_code_num5_id) as EditText)
            it.add(requireView().findViewById<View>(R.id.auth_code_num6_id) as EditText)
        }

        // 获取验证码
        requireView().findViewById<TextView>(R.id.tv_vc_get_code).setOnClickListener {
            // The toast shows even when no request is sent because the phone number is empty.
            toast("获取验证码...")
            if (phone != "") {
                registerViewModel.getCode(if (mFrom == FROM_REGISTER) SmsType.REGISTER else SmsType.RESET_PWD)
            }
        }

        // 提交按钮
        requireView().findViewById<Button>(R.id.btn_vc_submit).apply {
            // The register path passes no code; the typed code reaches the view model only through
            // checkSubmitEnable writing verificationCode.
            setOnClickListener { // 注册提交
                if (mFrom == FROM_REGISTER) {
                    registerViewModel.submitRegister()
                } else {  // 验证验证码
                    registerViewModel.checkVerifyCode(
                        getVerificationCode(),
                        phone,
                        inviteCode
                    )
                }
            }
        }

        // Chains the boxes so filling one moves focus to the next, and the sixth hands focus to
        // the submit button.
        addInputNumListener(
            requireView().findViewById(R.id.auth_code_num1_id),
            requireView().findViewById(R.id.auth_code_num2_id)
        )
        addInputNumListener(
            requireView().findViewById(R.id.auth_code_num2_id),
            requireView().findViewById(R.id.auth_code_num3_id)
        )
        addInputNumListener(
            requireView().findViewById(R.id.auth_code_num3_id),
            requireView().findViewById(R.id.auth_code_num4_id)
        )
        addInputNumListener(
            requireView().findViewById(R.id.auth_code_num4_id),
            requireView().findViewById(R.id.auth_code_num5_id)
        )
        addInputNumListener(
            requireView().findViewById(R.id.auth_code_num5_id),
            requireView().findViewById(R.id.auth_code_num6_id)
        )
        addInputNumListener(
            requireView().findViewById(R.id.auth_code_num6_id),
            requireView().findViewById(R.id.btn_vc_submit)
        )

        // Focusing the first box fires its focus listener, which opens the number keyboard.
        requireView().findViewById<EditText>(R.id.auth_code_num1_id).requestFocus()

        mRegister = BroadcastRegister.registerLocal(
            context,
            { _: Context?, intent: Intent ->
                when (intent.action) {
                    "broadcast.register_success" -> { // 注册成功
                        requireActivity().finish()
                    }
                }
                // The receiver lambda must return Unit, so the when expression's value is
                // discarded.
                Unit
            },
            "broadcast.register_success"
        )
    }

    /**
     * Wires one box: text changes mark it selected and advance focus, and focus or touch shows the
     * custom keyboard.
     */
    private fun addInputNumListener(input: EditText, next: View) {
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A non-empty box is selected and pushes focus forward; clearing it deselects
                // without moving focus back.
                input.isSelected = if (s?.toString()?.isNotEmpty() == true) {
                    next.requestFocus()
                    true
                } else {
                    false
                }
                // Runs on every edit, including each clear done by clearAllInput and delete.
                checkSubmitEnable()
            }
        })

        // 显示键盘
        input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus) {
                // Puts the caret after any existing digit.
                input.setSelection(input.text.toString().length)
                clickKeyboard(input)
            }
        }

        // Returning true consumes the touch, so the box's default touch handling does not run and
        // only the custom keyboard is shown.
        input.setOnTouchListener { _, _ ->
            clickKeyboard(input); true
        }
    }

    /**
     * Concatenates all boxes and enables submit only at exactly six characters; for example
     * "1","2","3" with three empty boxes gives "123", length 3, so submit stays disabled.
     */
    internal fun checkSubmitEnable() {
        val verificationCode = getVerificationCode()
        registerViewModel.verificationCode.value = verificationCode
        requireView().findViewById<Button>(R.id.btn_vc_submit).isEnabled =
            verificationCode != "" && verificationCode.length == 6
    }

    /**
     * 获取验证码
     */
    private fun getVerificationCode() =
        requireView().findViewById<EditText>(R.id.auth_code_num1_id).text.toString() +
                requireView().findViewById<EditText>(R.id.auth_code_num2_id).text.toString() +
                requireView().findViewById<EditText>(R.id.auth_code_num3_id).text.toString() +
                requireView().findViewById<EditText>(R.id.auth_code_num4_id).text.toString() +
                requireView().findViewById<EditText>(R.id.auth_code_num5_id).text.toString() +
                requireView().findViewById<EditText>(R.id.auth_code_num6_id).text.toString()

    /**
     * Clearing each box triggers its watcher, which deselects it and recomputes submit enablement.
     */
    private fun clearAllInput() {

        requireView().findViewById<EditText>(R.id.auth_code_num1_id).setText("")
        requireView().findViewById<EditText>(R.id.auth_code_num2_id).setText("")
        requireView().findViewById<EditText>(R.id.auth_code_num3_id).setText("")
        requireView().findViewById<EditText>(R.id.auth_code_num4_id).setText("")
        requireView().findViewById<EditText>(R.id.auth_code_num5_id).setText("")
        requireView().findViewById<EditText>(R.id.auth_code_num6_id).setText("")

        // Returns focus to the first box so a new code is typed from the start.
        requireView().findViewById<EditText>(R.id.auth_code_num1_id).requestFocus()
    }

    /**
     * Observers are bound to the fragment's lifecycle, so they stop delivering after it is
     * destroyed.
     */
    override fun initData() {

        // 监听发送验证码状态
        registerViewModel.codeStatus.observe(this, {
            when (it.code) {
                200 -> {
                }
                // Cancelling first restarts the countdown from a full 60 seconds rather than
                // continuing the running one.
                RegisterResetViewModel.RES_GET_CODE_SUCCESS -> {
                    // 开启倒计时
                    countDownTimer?.cancel()
                    countDownTimer?.start()

                    clearAllInput()
                    requireView().findViewById<TextView>(R.id.tv_vc_get_code).setTextColor(
                        UIUtils.getColorByAttr(
                            context,
                            R.attr.register_code_send
                        )
                    )
                    requireView().findViewById<TextView>(R.id.tv_vc_get_code).isEnabled = false
                }
                else -> {
                    // Failure toasts are shown only when BaseFragment reports isInitDone and not
                    // isPaused.
                    if (isInitDone && !isPaused) { // 获取验证码失败
                        toast(it.message)
                    }
                }
            }
        })

        // 监听重置密码状态
        registerViewModel.checkCodeStatus.observe(this, {
            when (it.code) {
                // Success needs no handling here; only failures are reported.
                RegisterResetViewModel.RES_CHECK_CODE_SUCCESS -> {
                }
                else -> {
                    toast(it.message)
                }
            }
        })

        // 监听注册状态
        registerViewModel.registerStatus.observe(this, {
            // Only failures are shown; on success, the activity is finished by the
            // "broadcast.register_success" receiver.
            if (isInitDone && !isPaused) {
                if (!it.isSuccess) {
                    toast(it.message)
                }
            }
        })

        // 用户手机
        registerViewModel.userMobile.observe(this,
            {
                // Shows the number in the sent-to message through inMask.
                phone = it
                requireView().findViewById<TextView>(R.id.tv_vc_msg).text =
                    String.format(
                        getString(R.string.code_already_send),
                        phone.inMask()
                    )
            })

        // 邀请码
        registerViewModel.inviteCode.observe(this,
            {
                inviteCode = it
            })
    }

    /**
     * The keys are "arg" for phone, "what" for invite code and "from" for mode, with the mode
     * defaulting to FROM_REGISTER; a null bundle leaves all three unchanged.
     */
    override fun readBundle(bundle: Bundle?) {
        if (bundle != null) {
            phone = bundle.getString("arg", "")
            inviteCode = bundle.getString("what", "")
            mFrom = bundle.getString("from", FROM_REGISTER)
        }
    }

    /**
     * Positions 1 to 5 only, so the first box (0) and the no-focus result (-1) are ignored; for
     * example, delete in an empty box at index 3 focuses and clears box 2.
     */
    private fun delete(position: Int) {
        if (position in 1 until editTextList.size) {
            delete(editTextList[position - 1], editTextList[position])
        }
    }

    /**
     * Acts only when the focused box is already empty; a box that still holds a digit is left
     * unchanged here.
     */
    private fun delete(prev: EditText, et: EditText) {
        if (et.text.toString().isEmpty()) { // 光标移到上一个输入框
            prev.requestFocus()
            prev.setText("")
        }
    }

    /**
     * 查找当前光标所在的输入框的位置
     */
    private fun findFocusedEditTextPosition(): Int {

        // Returns the first focused box's index, or -1 if none has focus.
        for ((index, edit) in editTextList.withIndex()) {
            if (edit.isFocused) {
                return index
            }
        }
        return -1
    }

    /**
     * 点击数字键盘
     */
    private fun clickKeyboard(et: EditText) {
        // Shows the number-only keyboard in ll_keyboard_root_layout_id for this box; only the
        // delete key is handled here.
        keyboardUtil =
            DzKeyboardUtil.showNumberKeyboardOnly(
                requireActivity(),
                et,
                requireView().findViewById(R.id.ll_keyboard_root_layout_id),
                { primaryCode, _ ->
                    when (primaryCode) {
                        DzKeyboardUtil.KEY_NUMBER_DELETE -> { // 删除
                            delete(findFocusedEditTextPosition())
                        }
                    }
                }, keyboardUtil
            )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Nulling the field makes the later safe calls on it do nothing.
        countDownTimer?.cancel()
        countDownTimer = null

        // Unregisters the receiver so it cannot call requireActivity after the fragment is gone.
        mRegister?.unregisterLocal()
        mRegister = null
    }
}
