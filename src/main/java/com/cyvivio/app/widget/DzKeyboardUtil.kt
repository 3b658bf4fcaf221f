/*
 * Drives a custom on-screen keyboard made of two number layouts and one letter layout. Each layout
 * is bound to a KeyboardView found under one parent view, and this object is the key listener for
 * all three. Key presses edit the bound EditText at its cursor through onKey. Flipping the views'
 * visibility decides which layout shows, and isNumberKeyboard remembers the last mode so
 * showKeyboard and the system toggle can restore it. A header button swaps between this keyboard
 * and the system soft input, tracked by isUseSystemKeyboard, and done and delete keys are also
 * reported to an optional Callback.
 */
package com.cyvivio.app.widget

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.cyvivio.R
import com.cyvivio.common.listener.Callback

import java.util.Locale

import net.valvarex.toolkit.UIUtils

class DzKeyboardUtil : KeyboardView.OnKeyboardActionListener {

    var context: Context

    lateinit var mNumberKeyboard: Keyboard
    lateinit var mNumberKeyboard2: Keyboard
    lateinit var mLetterKeyboard: Keyboard
    lateinit var mNumberView: KeyboardView
    lateinit var mNumberView2: KeyboardView
    lateinit var mLetterView: KeyboardView
    lateinit var mHeaderView: View
    var mHeaderFirstChildLayout: View? = null
    lateinit var mSwitchSystemView: TextView
    lateinit var mCloseKeyboardView: View
    /**
     * True while letter keys carry uppercase labels and codes; switchCaseKeyboard flips it on each
     * caps press.
     */
    var isUpper = true
    /**
     * Last mode chosen, true for either number layout; showKeyboard and the system-keyboard toggle
     * read it to pick which layout to bring back.
     */
    var isNumberKeyboard = true
    /**
     * Target of every key press; onKey does nothing while this is null.
     */
    var mEditText: EditText? = null
    var isUseSystemKeyboard = false   //是否使用系统输入法

    private var mCallback: Callback? = null

    companion object {
        /** Key code for clear all */
        const val KEY_NUMBER_CLEAR = -25
        /** Key code for delete */
        const val KEY_NUMBER_DELETE = -15

        /** 键盘页面切换 */
        const val KEY_NUMBER_ABC = -41

        const val KEY_NUMBER_08 = -31

        const val KEY_NUMBER_DONE = -45
        const val KEY_NUMBER_SPACE = -35
        const val KEY_NUMBER_00 = -21
        const val KEY_NUMBER_000 = -11
        const val KEY_NUMBER_300 = -43
        const val KEY_NUMBER_600 = -42

        /** Key code for switching letter case */
        const val KEY_LETTER_CAPS = -131
        const val KEY_LETTER_DELETE = -139
        const val KEY_LETTER_SPACE = -142
        const val KEY_LETTER_DONE = -143
        /** Key code for switch number keyboard */
        const val KEY_LETTER_123 = -141

        /**
         * 绑定键盘
         */
        fun create(context: Context, parentView: View, callback: Callback?): DzKeyboardUtil {
            val util = DzKeyboardUtil(context, parentView)
            util.setCallback(callback)
            return util
        }

        /**
         * 仅显示数字键盘，不显示字母键盘&系统键盘
         */
        fun showNumberKeyboardOnly(
            context: Activity,
            et: EditText,
            parentView: View,
            callback: Callback?,
            target: DzKeyboardUtil?
        ): DzKeyboardUtil {
            // A passed instance is reused as is; only when target is null is a new one built from
            // the keyboard root layout inside parentView.
            val mKeyUtil = target ?: create(context,
                parentView.findViewById(com.dhuo.zgzbzn.R.id.ll_keyboard_root_layout_id),
                callback)
            // The system soft input is hidden and the field focused before the custom number pad
            // appears.
            UIUtils.hideSoftKeyboard(context)
            et.requestFocus()
            et.isFocusableInTouchMode = true
            mKeyUtil.showNumberKeyboard(et)
            return mKeyUtil
        }
    }

    constructor(context: Context, parentView: View) : this(context, parentView, false)

    /**
     * Every view id looked up below must exist under parentView, except the switch layout, which
     * is kept nullable; isLandscape only picks the landscape XML layouts.
     */
    constructor(context: Context, parentView: View, isLandscape: Boolean) {
        this.context = context
        // Create keyboard
        mNumberKeyboard = Keyboard(
            context,
            if (isLandscape) R.xml.dz_keyboard_numbers_landspace else R.xml.dz_keyboard_numbers
        )
        mNumberKeyboard2 = Keyboard(
                context,
                if (isLandscape) R.xml.dz_keyboard_numbers2_landspace else R.xml.dz_keyboard_numbers2
        )
        mLetterKeyboard = Keyboard(
            context,
            if (isLandscape) R.xml.dz_keyboard_letter_landspace else R.xml.dz_keyboard_letter
        )
        // Create keyboardView
        mNumberView = parentView.findViewById(R.id.keyboard_number)
        mNumberView2 = parentView.findViewById(R.id.keyboard_number2)
        mLetterView = parentView.findViewById(R.id.keyboard_letter)
        mHeaderView = parentView.findViewById(R.id.ll_keyboard)
        mHeaderFirstChildLayout = parentView.findViewById(R.id.ll_keyboard_switch_layout_id)
        mSwitchSystemView = parentView.findViewById(R.id.tv_sys_keyboard)
        mCloseKeyboardView = parentView.findViewById(R.id.tv_close_keyboard)

        // Attach keyboard to keyboardView
        mNumberView.keyboard = mNumberKeyboard
        // All three views share this listener, so onKey can tell the layouts apart only by key
        // code.
        mNumberView.isEnabled = true
        mNumberView.isPreviewEnabled = false
        mNumberView.setOnKeyboardActionListener(this)

        mNumberView2.keyboard = mNumberKeyboard2
        mNumberView2.isEnabled = true
        mNumberView2.isPreviewEnabled = false
        mNumberView2.setOnKeyboardActionListener(this)

        mLetterView.keyboard = mLetterKeyboard
        mLetterView.isEnabled = true
        mLetterView.isPreviewEnabled = false
        mLetterView.setOnKeyboardActionListener(this)

        // Closing hides the header and the keys; when system input is active it is also dismissed,
        // which needs context to be an Activity.
        mCloseKeyboardView.setOnClickListener {
            hideKeyboard()
            if (isUseSystemKeyboard) {
                UIUtils.hideSoftKeyboard(this.context as Activity)
            }
        }

        mSwitchSystemView.setOnClickListener {
            // 关闭系统键盘，开启自定义键盘
            if (isUseSystemKeyboard) {
                // Focus is dropped before the system keyboard is hidden; then after 300 ms the
                // custom layout last used (per isNumberKeyboard) is shown and focus is restored.
                mEditText?.isFocusableInTouchMode = false
                mEditText?.clearFocus()
                // 关闭系统键盘
                UIUtils.hideSoftKeyboard(this.context as Activity)
                isUseSystemKeyboard = false
                mSwitchSystemView.text = this.context.getString(R.string.system_keyboard)
                mSwitchSystemView.postDelayed({
                    // 是否显示数字键盘
                    if (isNumberKeyboard) {
                        showNumberKeyboard()
                    } else {
                        showLetterKeyboard()
                    }
                    mEditText?.isFocusableInTouchMode = true
                    mEditText?.requestFocus()
                }, 300)
            } else { // 关闭自定义键盘，开启系统键盘
                isUseSystemKeyboard = true
                mEditText?.isFocusableInTouchMode = true
                mSwitchSystemView.text = this.context.getString(R.string.custom_keyboard)
                // After 300 ms the field is focused and system input is shown, while all three
                // custom layouts are hidden; the header stays visible so the user can switch back.
                mSwitchSystemView.postDelayed({
                    mEditText?.requestFocus()
                    // 显示键盘
                    UIUtils.showSoftInput(mEditText)
                    mNumberView.visibility = View.GONE
                    mNumberView2.visibility = View.GONE
                    mLetterView.visibility = View.GONE
                }, 300)
            }
        }
    }

    fun setEditText(editText: EditText) {
        mEditText = editText
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        // Text goes in at selectionStart, so keys insert at the cursor rather than append.
        val editText = mEditText ?: return
        val editable = editText.text
        val start = editText.selectionStart
        when (primaryCode) {
            // Besides the custom codes, the framework Keyboard codes -2 (mode change), -5
            // (delete), -1 (shift), -4 (done) and -3 (cancel) are handled too; from either number
            // layout the toggle goes to letters, and from letters it goes to the first number
            // layout.
            KEY_LETTER_123, -2, -41 -> {
                if (isNumberKeyboard) {
                    showLetterKeyboard()
                } else {
                    showNumberKeyboard()
                }
            }
            KEY_LETTER_SPACE, KEY_NUMBER_SPACE -> {
                editable.insert(start, " ")
            }
            KEY_LETTER_DELETE, KEY_NUMBER_DELETE, -5 -> {
                // The callback hears every delete, even when there is nothing to remove; with the
                // cursor at 0 the text is left unchanged.
                mCallback?.nextStep(primaryCode, "delete")
                if (editable.isNotEmpty() && start > 0) {
                    editable.delete(start - 1, start)
                }
            }
            // Returns right away after relabeling; reassigning the same keyboard makes the view
            // redraw the changed labels.
            KEY_LETTER_CAPS, -1 -> {
                switchCaseKeyboard()
                // 重新加载键盘资源
                mLetterView.keyboard = mLetterKeyboard
                return
            }
            // The keyboard is hidden before the callback runs.
            KEY_LETTER_DONE, KEY_NUMBER_DONE, -4 -> { // 完成按钮
                hideKeyboard()
                mCallback?.nextStep(primaryCode, "done")
            }
            KEY_NUMBER_CLEAR -> {
                editable.clear()
            }
            -3 -> {
                hideKeyboard()
            }
            KEY_NUMBER_00 -> {
                editable.insert(start, "00")
            }
            KEY_NUMBER_000 -> {
                editable.insert(start, "000")
            }
            KEY_NUMBER_300 -> {
                editable.insert(start, "300")
            }
            KEY_NUMBER_600 -> {
                editable.insert(start, "600")
            }
            KEY_NUMBER_08 -> {
                editable.insert(start, "08")
            }
            else -> {
                // Any other code is taken as a character code, so a key with code 65 inserts "A".
                val code = primaryCode.toChar()
                editable.insert(start, code.toString())
            }
        }
    }

    /**
     * Hides the header as well, so isKeyboardShown then returns false.
     */
    fun hideKeyboard() {
        mHeaderView.visibility = View.GONE
        mNumberView.visibility = View.GONE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    fun closeCustomKeyboard() {
        // 仅关闭自定义键盘，保留键盘头部
        mHeaderView.visibility = View.VISIBLE
        mNumberView.visibility = View.GONE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    /**
     * Edits the shared Key objects in place: a label "A" with code 65 becomes "a" with code 97,
     * and the next press subtracts 32 to go back, so later presses insert the matching case.
     */
    private fun switchCaseKeyboard() {
        val keys: List<Keyboard.Key> = mLetterKeyboard.keys
        // 字母大写
        if (isUpper) {
            isUpper = false
            for (key in keys) {
                // Keys without a label, or whose label isLetter rejects, keep their code.
                if (key.label != null && isLetter(key.label.toString())) {
                    val lowerLabel = key.label.toString().lowercase(Locale.getDefault())
                    key.label = lowerLabel
                    key.codes[0] = key.codes[0] + 32
                }
            }
        } else {
            // 字母小写
            isUpper = true
            for (key in keys) {
                if (key.label != null && isLetter(key.label.toString())) {
                    val upperLabel = key.label.toString().uppercase(Locale.getDefault())
                    key.label = upperLabel
                    key.codes[0] = key.codes[0] - 32
                }
            }
        }
    }

    private fun isLetter(str: String): Boolean {
        val word = "abcdefghijklmnopqrstuvwxyz"
        // Accepts any label found inside the lowercase alphabet, compared in the device default
        // locale.
        return word.contains(str.lowercase(Locale.getDefault()))
    }

    private fun showLetterKeyboard() {
        isNumberKeyboard = false
        mNumberView.visibility = View.GONE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.VISIBLE
    }

    private fun showNumberKeyboard() {
        isNumberKeyboard = true
        mNumberView.visibility = View.VISIBLE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    /**
     * This second number layout is shown only by showNumberKeyboard(editText). It still sets
     * isNumberKeyboard, so a later mode toggle or showKeyboard brings up the first number layout
     * instead.
     */
    private fun showNumberKeyboard2() {
        isNumberKeyboard = true
        mNumberView2.visibility = View.VISIBLE
        mNumberView.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    /**
     * 显示默认键盘
     */
    fun showKeyboard(editText: EditText) {
        mEditText = editText
        mHeaderView.visibility = View.VISIBLE
        if (isNumberKeyboard) {
            showNumberKeyboard()
        } else {
            showLetterKeyboard()
        }
    }

    /**
     * Number-only entry: the system switch button is hidden so the user cannot move to system
     * input, and the second number layout is shown.
     */
    fun showNumberKeyboard(editText: EditText) {
        mEditText = editText
        mHeaderView.visibility = View.VISIBLE
        mHeaderFirstChildLayout?.let { it.visibility = View.VISIBLE }
        mSwitchSystemView.visibility = View.GONE
        showNumberKeyboard2()
    }

    private fun isKeyboardShown(): Boolean {
        // Header visibility stands for the whole keyboard being open, since hideKeyboard is the
        // only method here that hides the header.
        return mHeaderView.visibility == View.VISIBLE
    }

    /**
     * Keyboard listener handler
     */
    override fun onPress(primaryCode: Int) {
    }

    /**
     * The remaining listener callbacks are left empty; all input goes through onKey.
     */
    override fun onRelease(primaryCode: Int) {

    }

    override fun onText(text: CharSequence?) {

    }

    override fun swipeLeft() {

    }

    override fun swipeRight() {

    }

    override fun swipeDown() {

    }

    override fun swipeUp() {

    }

    /**
     * The callback may be null, in which case delete and done keys only act on the text and views.
     */
    fun setCallback(callback: Callback?) {
        this.mCallback = callback
    }

}
