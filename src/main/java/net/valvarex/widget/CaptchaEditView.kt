/*
 * Verification-code input view with a 60-second resend countdown in one-second ticks. The send
 * view shows the remaining seconds and comes back enabled when the countdown ends.
 */
package net.valvarex.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.TextView

/**
 * 描述：获取验证码输入页面
 */

class CaptchaEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : LoginTextView(context, attrs, def){
    override fun startGetCodeWork() {
        // Cancelling first makes a repeated request restart at 60s rather than leave an older
        // countdown running.
        countDownTimer.cancel()
        countDownTimer.start()
    }

    //开始计时
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds by integer division, so 59 999 ms shows "59s".
            val times = "${millisUntilFinished / 1000}s"
            getCodeView?.apply {
                text = times
            }
        }

        override fun onFinish() {
            getCodeView?.apply {
                // Falls back to sendText when resendText is null.
                text = resendText ?: sendText
                isEnabled = true
            }
        }
    }
    @JvmField
    var getCodeView: TextView? = null
    fun cancelCountdown() {
        countDownTimer.cancel()
        getCodeView?.apply {
            // A manual cancel shows sendText, not resendText.
            text = sendText
            isEnabled = true
        }
    }
    fun setSendTextState(isReady: Boolean) {
        getCodeView?.apply {
           // Only the enabled state changes here. The label text is left as it is.
           isEnabled = isReady
        }
    }

    override fun setupViews() {
        viewType = LoginViewType.VERIFY_CODE
        // codeStyle 1 picks send2View, and any other value picks sendView. Both are set before
        // super.setupViews runs.
        getCodeView = if (codeStyle == 1) send2View else sendView
        super.setupViews()
    }
}
