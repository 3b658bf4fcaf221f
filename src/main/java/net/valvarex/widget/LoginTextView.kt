/*
 * A compound login input row that inflates a fixed layout, takes its styling and field type from
 * XML attributes or from setupParams, and binds them to the child views in setupViews. init and
 * setupParams only fill fields; setupViews is what pushes them onto the views, so any field change
 * shows only after another setupViews call. The field type drives which children are visible, the
 * keyboard input type, the phone reformatting in onInputTextChanged and the check in
 * getErrorContent. Callbacks sit in fields and are read when events fire, so setListeners can
 * replace them after binding. isViewReady reports whether the current input is non-empty and
 * passes its type's check, or defers to the code-box view in code style 1.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.ext.getMobileInputFilter
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.ext.isEmailLegal
import net.valvarex.widget.ext.isLegal
import net.valvarex.widget.ext.isPhoneLegal
import net.valvarex.widget.ext.removeChar
import net.valvarex.widget.ext.toDividerForm
import net.valvarex.widget.listener.ViewStateListener
import net.valvarex.widget.setting.TextAttr
import net.valvarex.widget.setting.ViewAttr

/**
 * Extends LinearLayout and answers ViewStateListener.isViewReady; the JvmOverloads constructor
 * gives XML inflation its two-argument form, with the style argument defaulting to 0.
 */
open class LoginTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) : LinearLayout(context, attrs, def), ViewStateListener {
    //标签控件
    var labelView: TextView? = null
        /**
         * Readable from outside but assigned only in init; its text doubles as the region value
         * for phone formatting and phone validation.
         */
        private set
    private var labelTopView: TextView? = null
    /**
     * All child view fields stay null until init runs findViewById, and every later use goes
     * through ?.let, so a layout lacking one of the ids skips that part.
     */
    private var inputView: EditText? = null
    private var clearView: ImageView? = null
    private var dividerView: View? = null
    private var guideLine: Guideline? = null
    private var showView: ImageView? = null
    private var moreView: ImageView? = null
    private var errorView: TextView? = null
    /**
     * Public and reassignable; setupViews binds text, style and the click handler to whichever
     * view this field holds at that moment.
     */
    var sendView: TextView? = null
    var send2View: TextView? = null
    private var inputBackgroundView: ImageView? = null
    private var codeEt: CustomEditView? = null
    private var iconContainer: LinearLayout? = null
    //标签文案
    private var labelName: String
    //标签文案字体大小
    private var labelTextSize: Float
    //标签文案字体颜色
    private var labelTextColor: Int = 0
    //标签文案加粗等样式
    private var labelTypeFace: String? = null
    //标签文案下拉框图标
    private var labelDrawable: Drawable? = null
    //标签文案下拉框图标间距
    private var labelDrawablePadding: Int? = null
    //标签点击回调
    private var onLabelClick: (() -> Unit)? = null
    //顶部标签文案
    private var topLabelName: String
    //顶部标签文案字体大小
    private var topLabelTextSize: Float
    //顶部标签文案字体颜色
    private var topLabelTextColor: Int = 0
    //顶部标签文案加粗等样式
    private var topLabelTypeFace: String? = null

    //分割线颜色
    private var dividerColor: Int = 0
    //分割线左右边距
    private var dividerMarginSide: Float? = null

    //错误提示字体大小
    private var errorTextSize: Float
    //错误提示字体颜色
    private var errorTextColor: Int = 0
    //错误提示加粗等样式
    private var errorTypeFace: String? = null
    //错误提示上边距
    private var errorPaddingTop: Int? = null
    //错误提示文案
    private var errorHint: String? = null

    //输入框字体大小
    private var inputTextSize: Float
    //输入框字体颜色
    private var inputTextColor: Int = 0
    //输入框加粗等样式
    private var inputTypeFace: String? = null
    //内容间距
    private var inputPaddingStartEnd: Int? = null
    //输入过滤器
    private var inputFilters: InputFilter? = null

    //输入框占位内容字体大小
    private var hintTextSize: Float
    //输入框占位内容颜色
    private var hintTextColor: Int = 0
    //占位文案加粗等样式
    private var hintTypeFace: String? = null
    //占位文案位内容
    private var hintText: String

    //发送按钮文案
    var sendText: String? = null
    //重新发送
    var resendText: String? = null
    //发送按钮字体大小
    private var sendTextSize: Float
    //第二个发送按钮字体大小
    private var send2TextSize: Float
    //发送按钮字体颜色
    private var sendTextColor: Int = 0
    //发送按钮加粗等样式
    private var sendTypeFace: String? = null
    //发送按钮color selector
    private var sendTextSelectorId: ColorStateList? = null

    //验证码大小
    private var codeSize: Int? = null
    //验证码样式
    var codeStyle: Int? = null
    //验证码字体大小
    private var codeTextSize: Float
    //验证码加粗等样式
    private var codeTypeFace: String? = null
    //验证码字体颜色
    private var codeTextColor: Int = 0
    //验证码item background
    private var codeItemDrawableId: Int? = null
    //验证码cursor background
    private var codeCursorDrawableId: Int? = null

    //匹配正则表达式,account
    private var regex: String

    //类型，普通、邮箱等
    var viewType: LoginViewType? = null
    //是否展示更多图标
    private var isMoreShow: Boolean = false
    //取消图标图片
    private var clearDrawable: Drawable? = null
    //展示密码图标图片
    private var showDrawable: Drawable? = null
    //隐藏密码图标图片
    private var hideDrawable: Drawable? = null
    //更多图标图片
    private var moreDrawable: Drawable? = null

    //失去焦点回调
    private var onFocusLostCallback: (() -> Unit)? = null
    //输入内容变化回调，当前editText的长度，字符串
    private var watcher: ((Int, String) -> Unit)? = null
    //关联历史列表回调
    private var onMoreClick: (() -> Unit)? = null
    //获取验证码处理
    private var onGetCodeClick: (() -> Unit)? = null

    //标签参考线起始位置
    private var labelGuideLineStart: Int? = null

    //内容左边距
    private var rootPaddingStart: Float
    //内容右边距
    private var rootPaddingEnd: Float

    //手机号码div
    private var phoneDivider: String? = null

    /**
     * Divider used whenever phoneDivider is null: stripped by getText, getErrorContent and the
     * text watcher, and passed to the phone formatter and the mobile input filter.
     */
    companion object {
        const val mobileDivider = " "
    }

    fun getDivider() = dividerView

    /**
     * 获取输入框控件
     */
    fun getEditText() = inputView

    /**
     * Image behind the input that setupParams fills with selectorBackgroundDrawable.
     */
    fun getEditBackgroundView() = inputBackgroundView

    /**
     * The when is exhaustive over IconType, so adding an enum constant needs a matching branch
     * here.
     */
    fun getIconView(type: IconType): ImageView? {
        return when (type) {
            IconType.CLEAR -> clearView
            IconType.PASSWORD_MASK -> showView
            IconType.MORE -> moreView
        }
    }

    /**
     * 获取标签文案
     */
    fun getLabel(): String {
        // Yields an empty string when there is no label view or no text.
        return labelView?.text?.toString() ?: ""
    }

    fun getTopLabelView() = labelTopView

    /**
     * Passes the input through removeChar with the active divider, phoneDivider or else the space
     * default; yields an empty string when the input view is missing.
     */
    fun getText(): String {
        val content = inputView?.text?.toString()
        return content?.removeChar(phoneDivider ?: mobileDivider) ?: ""
    }

    /**
     * Kotlin runs property initializers and this block in declaration order, so these defaults
     * exist before init reads attributes and calls setupViews; non-null fields declared without
     * initializers must be assigned here.
     */
    init {
        labelName = ""
        labelTextSize = 16F
        topLabelName = ""
        topLabelTextSize = 16F
        errorTextSize = 12F
        inputTextSize = 16F
        hintTextSize = 16F
        hintText = ""
        codeTextSize = 16F
        sendTextSize = 16F

        send2TextSize = 12F

        // Treated as pixel values by setupViews: the start value sets the guideline when the label
        // is hidden, and the end value minus 10 becomes the icon column's end padding.
        rootPaddingStart = 16F
        rootPaddingEnd = 16F

        regex = ""
        init(context, attrs)
    }

    /**
     * 错误内容提示
     */
    private fun getErrorContent(): String {
        // Dividers are stripped before checking so formatted input is validated without its
        // separators; empty input returns early, so a blank field never shows a message.
        val content = inputView?.text.toString().removeChar(phoneDivider ?: mobileDivider)
        if (TextUtils.isEmpty(content)) return ""
        // The label text serves as the area argument for isPhoneLegal.
        val area = labelView?.text.toString()
        // Each branch returns the custom errorHint when set, else a built-in message; ACCOUNT is
        // checked only when regex is non-empty, and every other type reports no error.
        return when (viewType) {
            LoginViewType.PHONE -> if (!content.isPhoneLegal(area)) errorHint ?: "请输入正确的手机号码" else ""
            LoginViewType.EMAIL -> if (!content.isEmailLegal()) errorHint ?: "请输入正确的邮箱" else ""
            LoginViewType.ACCOUNT -> if (regex != "" && !content.isLegal(regex)) errorHint ?: "请输入正确的格式" else ""
            else -> {
                ""
            }
        }
    }

    /**
     * 初始化属性
     */
    private fun init(context: Context, attrs: AttributeSet? = null) {
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // must happen before the findViewById calls below.
        orientation = VERTICAL
        val view = LayoutInflater.from(context).inflate(R.layout.dz_login_text_view,this)
        labelTopView = view.findViewById<TextView>(R.id.login_label_top_tv_id)
        labelView = view.findViewById<TextView>(R.id.login_label_tv_id)
        inputView = view.findViewById<EditText>(R.id.login_input_et_id)
        dividerView = view.findViewById<View>(R.id.login_divider_id)
        guideLine = view.findViewById<Guideline>(R.id.login_guide_id)
        clearView = view.findViewById<ImageView>(R.id.login_clear_iv_id)
        showView = view.findViewById<ImageView>(R.id.login_show_iv_id)
        moreView = view.findViewById<ImageView>(R.id.login_history_iv_id)
        errorView = view.findViewById<TextView>(R.id.login_error_tv_id)
        sendView = view.findViewById<TextView>(R.id.login_send_tv_id)
        send2View = view.findViewById<TextView>(R.id.login_send2_tv_id)
        codeEt = view.findViewById<CustomEditView>(R.id.login_code_et_id)
        iconContainer = view.findViewById<LinearLayout>(R.id.login_right_layout_id)
        inputBackgroundView = view.findViewById<ImageView>(R.id.login_selector_iv_id)


        // Fallback colors used when the matching attribute is absent.
        val defColor = Color.parseColor("#212121")
        val defHintColor = Color.parseColor("#999999")
        val errorColor = Color.parseColor("#F55D5D")
        val dividerColor = Color.parseColor("#f1f1f1")
        // a is null when the view is built in code without attributes; then no attribute is read,
        // but setupViews still runs with the defaults from the init block.
        val a = attrs?.let { context.obtainStyledAttributes(it, R.styleable.LoginTextView) }
        try {
            if (a != null) {
                // Maps ltvType: 1 phone, 2 email, 3 account, 4 password, 5 id card, 6 verify code;
                // 0 or any other value gives NORMAL.
                viewType = run {
                    when (a?.getInt(R.styleable.LoginTextView_ltvType, 0) ?: 0) {
                        1 -> LoginViewType.PHONE
                        2 -> LoginViewType.EMAIL
                        3 -> LoginViewType.ACCOUNT
                        4 -> LoginViewType.PASSWORD
                        5 -> LoginViewType.ID_CARD
                        6 -> LoginViewType.VERIFY_CODE
                        else -> LoginViewType.NORMAL

                    }
                }
                //login_label_tv_id
                labelView?.let { tv ->
                    labelName = a?.getString(R.styleable.LoginTextView_ltvLabel) ?: ""
                    // Size attributes go through getTextSizeByAttr, so a missing value yields the
                    // given default while a present one is converted from pixels to sp.
                    labelTextSize = a.getTextSizeByAttr(R.styleable.LoginTextView_ltvLabelTextSize, 16)
                    labelTextColor = a?.getColor(R.styleable.LoginTextView_ltvLabelTextColor, defColor) ?: defColor
                    labelTypeFace = a?.getString(R.styleable.LoginTextView_ltvLabelTypeFace)
                    val dId = a?.getResourceId(R.styleable.LoginTextView_ltvLabelDrawableId, 0) ?: 0
                    // A given id is tried through UIUtils.getDrawable first and, when that returns
                    // null, through UIUtils.getDrawableByAttr with the same id; with no id a
                    // bundled mipmap is used. The clear, show, hide and more icons follow the same
                    // three-way choice.
                    labelDrawable = if (dId != 0) {
                        UIUtils.getDrawable(context, dId) ?: UIUtils.getDrawableByAttr(context, dId)
                    } else {
                        getResources().getDrawable(R.mipmap.ic_editor_unfold)
                    }

                    // Only a positive dimension is stored, so zero or an absent attribute leaves
                    // the padding null and setupViews skips it; the error padding, input padding,
                    // guideline and root paddings use the same guard.
                    a?.getDimension(R.styleable.LoginTextView_ltvLabelDrawablePadding, 0F)?.let { padding ->
                        if (padding > 0F) {
                            labelDrawablePadding = padding.toInt()
                        }
                    }
                }
                //login_label_top_tv_id
                labelTopView?.let { tv ->
                    topLabelName = a?.getString(R.styleable.LoginTextView_ltvTopLabel) ?: ""
                    topLabelTextSize = a.getTextSizeByAttr(R.styleable.LoginTextView_ltvTopLabelTextSize, 16)
                    topLabelTextColor = a?.getColor(R.styleable.LoginTextView_ltvTopLabelTextColor, defColor) ?: defColor
                    topLabelTypeFace = a?.getString(R.styleable.LoginTextView_ltvTopLabelTypeFace)
                }
                //login_divider_id
                dividerView?.let { tv ->
                    this.dividerColor = a?.getColor(R.styleable.LoginTextView_ltvDividerColor, dividerColor) ?: dividerColor
                    // this. is needed because the local dividerColor constant shadows the field;
                    // the side margin becomes 15 when the attribute is unset.
                    dividerMarginSide = a?.getDimension(R.styleable.LoginTextView_ltvDividerMargin, 15F) ?: 15F
                }

                //login_error_tv_id
                errorView?.let { tv ->
                    errorTextSize = a.getTextSizeByAttr(R.styleable.LoginTextView_ltvErrorTextSize, 12)
                    errorTextColor = a?.getColor(R.styleable.LoginTextView_ltvErrorTextColor, errorColor) ?: errorColor
                    errorTypeFace = a?.getString(R.styleable.LoginTextView_ltvErrorTypeFace)
                    a?.getDimension(R.styleable.LoginTextView_ltvErrorPaddingTop, 0F)?.let { padding ->
                        if (padding > 0F) {
                            errorPaddingTop = padding.toInt()
                        }
                    }
                }

                inputView?.let { et ->
                    inputTextSize = a.getTextSizeByAttr(R.styleable.LoginTextView_ltvTextSize, 16)
                    inputTextColor = a?.getColor(R.styleable.LoginTextView_ltvTextColor, defColor) ?: defColor
                    inputTypeFace = a?.getString(R.styleable.LoginTextView_ltvTextTypeFace)
                    a?.getDimension(R.styleable.LoginTextView_ltvTextPaddingStartEnd, 0F)?.let { padding ->
                        if (padding > 0F) {
                            inputPaddingStartEnd = padding.toInt()
                        }
                    }
                }

                inputView?.let { et ->
                    hintText = a?.getString(R.styleable.LoginTextView_ltvHint) ?: ""
                    hintTextColor = a?.getColor(R.styleable.LoginTextView_ltvHintColor, defHintColor) ?: defHintColor
                }

                //login_send_tv_id
                sendView?.let { tv ->
                    sendTextSize = a.getTextSizeByAttr(R.styleable.LoginTextView_ltvSendTextSize, 16)
                    send2TextSize = a.getTextSizeByAttr(R.styleable.LoginTextView_ltvSend2TextSize, 12)
                    sendTextColor = a?.getColor(R.styleable.LoginTextView_ltvSendTextColor, defColor) ?: defColor
                    sendTypeFace = a?.getString(R.styleable.LoginTextView_ltvSendTextTypeFace)
                    // sendText becomes an empty string when the attribute is missing, while
                    // resendText keeps its current value unless one is provided.
                    sendText = a?.getString(R.styleable.LoginTextView_ltvSendText) ?: ""
                    (a?.getString(R.styleable.LoginTextView_ltvResendText))?.let { resendText = it }
                    // When present, this color state list later overrides sendTextColor on both
                    // send buttons.
                    sendTextSelectorId = a?.getColorStateList(R.styleable.LoginTextView_ltvSendTextDrawableId)
                }

                codeEt?.let { et ->
                    codeTextSize = a.getTextSizeByAttr(R.styleable.LoginTextView_ltvCodeTextSize, 16)
                    codeTextColor = a?.getColor(R.styleable.LoginTextView_ltvCodeTextColor, defColor) ?: defColor
                    codeTypeFace = a?.getString(R.styleable.LoginTextView_ltvCodeTextTypeFace)
                    // codeStyle 1 is the code-box mode in setupViews: it shows codeEt and
                    // send2View and hides the input, label and sendView; codeSize defaults to 6
                    // and is handed to codeEt.
                    codeStyle = a?.getInt(R.styleable.LoginTextView_ltvCodeType, 0) ?: 0
                    codeSize = a?.getInt(R.styleable.LoginTextView_ltvCodeSize, 6) ?: 6
                    // Resource ids are kept only when positive, leaving the fields null otherwise.
                    a?.getResourceId(R.styleable.LoginTextView_ltvCodeDrawableId, 0)?.let { resId ->
                        if (resId > 0) {
                            codeItemDrawableId = resId
                        }
                    }
                    a?.getResourceId(R.styleable.LoginTextView_ltvCodeCursorId, 0)?.let { resId ->
                        if (resId > 0) {
                            codeCursorDrawableId = resId
                        }
                    }
                }

                //login_clear_iv_id
                clearView?.let { iv ->
                    val dId = a?.getResourceId(R.styleable.LoginTextView_ltvClearDrawableId, 0) ?: 0
                    clearDrawable = if (dId != 0) {
                        UIUtils.getDrawable(context, dId) ?: UIUtils.getDrawableByAttr(context, dId)
                    } else {
                        getResources().getDrawable(R.mipmap.ic_editor_clear)
                    }
                }
                //login_show_iv_id
                showView?.let { iv ->
                    val dIdS = a?.getResourceId(R.styleable.LoginTextView_ltvShowDrawableId, 0) ?: 0
                    showDrawable = if (dIdS != 0) {
                        UIUtils.getDrawable(context, dIdS) ?: UIUtils.getDrawableByAttr(context, dIdS)
                    } else {
                        getResources().getDrawable(R.mipmap.ic_editor_show)
                    }

                    val dId = a?.getResourceId(R.styleable.LoginTextView_ltvHideDrawableId, 0) ?: 0
                    hideDrawable = if (dId != 0) {
                        UIUtils.getDrawable(context, dId) ?: UIUtils.getDrawableByAttr(context, dId)
                    } else {
                        getResources().getDrawable(R.mipmap.ic_editor_hide)
                    }
                }
                //login_history_iv_id
                moreView?.let { iv ->
                    val dId = a?.getResourceId(R.styleable.LoginTextView_ltvMoreDrawableId, 0) ?: 0
                    moreDrawable = if (dId != 0) {
                        UIUtils.getDrawable(context, dId) ?: UIUtils.getDrawableByAttr(context, dId)
                    } else {
                        getResources().getDrawable(R.mipmap.ic_editor_more)
                    }
                }

                //标签参考线
                a?.getDimension(R.styleable.LoginTextView_ltvGuideLineBegin, 0F)?.let { padding ->
                    if (padding > 0F) {
                        labelGuideLineStart = padding.toInt()
                     }
                }

                // Root paddings are kept as raw pixel floats and keep the 16 default from the init
                // block when the attribute is zero or absent.
                a?.getDimension(R.styleable.LoginTextView_ltvContentPaddingStart, 0F)?.let { padding ->
                    if (padding > 0F) {
                        rootPaddingStart = padding
                    }
                }
                a?.getDimension(R.styleable.LoginTextView_ltvContentPaddingEnd, 0F)?.let { padding ->
                    if (padding > 0F) {
                        rootPaddingEnd = padding
                    }
                }
                DialogUtils.log("login_text", "labelTextColor=$labelTextColor, topLabelTextColor=$topLabelTextColor, viewType=$viewType")
            }
            // Runs whether or not attributes were given, inside try so the TypedArray is recycled
            // even if binding throws; it must not be read after recycle.
            setupViews()
        } finally {
            a?.recycle()
        }
    }

    /**
     * 接収输入动作
     */
    private fun onInputTextChanged(watcher: TextWatcher, et: EditText, s: CharSequence?, start: Int, count: Int) {
        // Called from onTextChanged of the watcher that setupViews installs; only phone fields
        // whose label text is non-empty are reformatted, every other case leaves the text
        // untouched.
        val locale = labelView?.text.toString()
        val divider = phoneDivider ?: mobileDivider
        if (viewType == LoginViewType.PHONE && !TextUtils.isEmpty(locale)) {
            // The watcher is detached while setText rewrites the content, otherwise the rewrite
            // would re-enter this method; it is attached again at the end.
            et.removeTextChangedListener(watcher)
            // Dividers are removed before toDividerForm rebuilds the text with the label value, so
            // repeated edits do not pile up separators.
            val content = s?.toString()?.replace(divider, "") ?: ""
            val newText = content.toDividerForm(locale, divider)
            et.setText(newText)
            val len = newText.length
            // i starts at the edit position and ends up as the caret index.
            var i = start
            // count above zero means characters were inserted; a deletion, or a result that is
            // blank after trim, takes the else branch.
            if (count > 0 && !TextUtils.isEmpty(newText.trim())) {//添加
                // Clamps i so the character lookup below stays inside newText.
                if (i >= len) i = len - 1
                // If the rebuilt text has a divider at i, the caret skips the divider and the
                // inserted character: a divider at index 3 with start 3 gives 5. Otherwise it
                // moves one past the insertion: start 2 gives 3.
                if (newText.get(i).toString() == divider && !TextUtils.isEmpty(divider)) {//是分隔符
                    i += 2//后移两位
                } else {
                    i++//后移一位
                }
            } else {//删除
                // deleteStart is start minus 1, lowered once more when len is at least 1 and not
                // above it: start 4 with len 8 gives 3, start 10 with len 8 gives 8.
                val deleteStart = run {
                    var k = start - 1
                    if (1 <= len && len <= k) k = k - 1
                    k
                }

                // When a divider sits at deleteStart the caret moves onto it, so start 4 with a
                // divider at 3 gives 3; otherwise it stays at start. Index 0 is never checked.
                if (deleteStart > 0) {
                    if (newText.get(deleteStart).toString() == divider && !TextUtils.isEmpty(divider)) {
                        i = deleteStart//前移一位
                    }
                }
            }

            // Caps the caret at len, since start can lie past the end of the rebuilt text.
            et.setSelection(if (i <= len) i else len)

            et.addTextChangedListener(watcher)
        }
    }

    /**
     * setText fires the watcher, so the external callback receives a length of 0 and an empty
     * string, and the clear icon hides.
     */
    fun clearInput() {
        inputView?.setText("")
    }

    /**
     * 输入框类型
     */
    enum class LoginViewType {
        /**
         * XML ltvType values 1 to 6 map to PHONE through VERIFY_CODE in declaration order; NORMAL
         * is also the fallback for any other value.
         */
        NORMAL, //正常
        PHONE,  //手机号
        EMAIL,  //邮箱
        ACCOUNT, //帐号
        PASSWORD, //密码
        ID_CARD, //身份证
        VERIFY_CODE //验证码
    }

    /**
     * Declared inside the view so context is this view's. -1 marks an absent attribute and returns
     * defValue as sp; a present pixel size goes through UIUtils.px2sp.
     */
    fun TypedArray?.getTextSizeByAttr(index: Int, defValue: Int): Float {
        val size = this?.getDimensionPixelSize(index, -1) ?: -1
        if (size == -1) return defValue.toFloat()
        else {
            return UIUtils.px2sp(context, size).toFloat()
        }
    }

    /**
     * Code-box mode defers to codeEt and returns false when it is missing; other types need
     * non-empty raw text and an empty getErrorContent, so a phone number failing isPhoneLegal is
     * not ready.
     */
    override fun isViewReady(): Boolean {
        val type = viewType == LoginViewType.VERIFY_CODE && codeStyle == 1
        return if (type) codeEt?.isViewReady() ?: false else {
            val content = inputView?.text.toString()
            val error = getErrorContent()
            return !TextUtils.isEmpty(content) && error == ""
        }
    }

    /**
     * Only non-null arguments are stored, so passing null keeps the current callback;
     * clearListener is the way to drop them.
     */
    fun setListeners(onFocusLost: (() -> Unit)? = null,
                     watcher: ((Int, String) -> Unit)? = null,
                     onMoreClick: (() -> Unit)? = null,
                     onLabelClick: (() -> Unit)? = null,
                     onGetCodeClick: (() -> Unit)? = null
    ) {
        // 设置参数会覆盖原有回调
        onFocusLost?.let { onFocusLostCallback = it }
        watcher?.let { this.watcher = it }
        onMoreClick?.let { this.onMoreClick = it }
        onLabelClick?.let { this.onLabelClick = it }
        onGetCodeClick?.let { this.onGetCodeClick = it }
    }

    fun setMoreVisible(visible: Boolean) {
        moreView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each argument is optional and only non-null values overwrite fields, except inputFilters and
     * selectorBackgroundDrawable, which are applied as given. Within each group the flat arguments
     * go first and the matching Attr object second, so the Attr value wins when both are set. The
     * method ends by running setupViews so the new values reach the views.
     */
    fun setupParams(type: LoginTextView.LoginViewType? = null,
                    labelAttr: TextAttr? = null,
                    topLabelAttr: TextAttr? = null,
                    dividerAttr: ViewAttr? = null,
                    errorAttr: TextAttr? = null,
                    inputAttr: TextAttr? = null,
                    hintAttr: TextAttr? = null,
                    sendAttr: TextAttr? = null,
                    send2Attr: TextAttr? = null,
                    codeAttr: TextAttr? = null,

                    label: String? = null,
                    labelTextSize: Int? = null,
                    labelTextColor: Int? = null,
                    labelTypeFace: String? = null,
                    labelDrawable: Drawable? = null,
                    labelDrawablePadding: Int? = null,

                    topLabel: String? =null,
                    topLabelTextSize: Int? =null,
                    topLabelTextColor: Int? =null,
                    topLabelTypeFace: String? =null,

                    dividerColor: Int? = null,
                    dividerMargin: Int? = null,

                    errorTextSize: Int? =null,
                    errorTextColor: Int? =null,
                    errorTypeFace: String? =null,
                    errorPaddingTop: Int? =null,

                    editTextSize: Int? =null,
                    editTextColor: Int? =null,
                    editTypeFace: String? =null,
                    editPaddingStartEnd: Int? = null,

                    hintTextSize: Int? =null,
                    hintTextColor: Int? =null,
                    hintTypeFace: String? =null,
                    hintText: String? = null,


                    clearDrawable: Drawable? = null,
                    showDrawable: Drawable? = null,
                    hideDrawable: Drawable? = null,
                    moreDrawable: Drawable? = null,

                    guideLineBegin: Int? = null,
                    rootPaddingPair: Pair<Int, Int>? = null,

                    phoneDivider: String? = null,
                    regex: String? = null,
                    errorHint: String? = null,
                    isMoreShow: Boolean? = null,
                    selectorBackgroundDrawable: Drawable? = null,
                    inputFilters: InputFilter? = null,
                    selectorPaddingLeftRight: Int? = null,
                    onFocusCallback: (() -> Unit)? = null,
                    watcher: ((Int, String) -> Unit)? = null,
                    onMoreClick: (() -> Unit)? = null,
                    onLabelClick: (() -> Unit)? = null,
                    onGetCodeClick: (() -> Unit)? = null) {

        // A new type changes visibility, input type and validation once setupViews runs below.
        type?.let { viewType = it }

        label?.let { labelName = it }
        labelTextSize?.let { this.labelTextSize = it.toFloat() }
        labelTextColor?.let { this.labelTextColor = it }
        labelTypeFace?.let { this.labelTypeFace = it }
        labelDrawable?.let { this.labelDrawable = it }
        labelDrawablePadding?.let { this.labelDrawablePadding = it }
        labelAttr?.let {
            it.text?.let { text -> labelName = text }
            it.textSize?.let { size -> this.labelTextSize = size.toFloat() }
            it.textColor?.let { color -> this.labelTextColor = color }
            it.typeFace?.let { typeFace -> this.labelTypeFace = typeFace }
            it.textDrawable?.let { drawable -> this.labelDrawable = drawable }
            it.drawablePadding?.let { padding -> this.labelDrawablePadding = padding }
        }

        topLabel?.let { topLabelName = it }
        topLabelTextSize?.let { this.topLabelTextSize = it.toFloat() }
        topLabelTextColor?.let { this.topLabelTextColor = it }
        topLabelTypeFace?.let { this.topLabelTypeFace = it }
        topLabelAttr?.let {
            it.text?.let { text -> topLabelName = text }
            it.textSize?.let { size -> this.topLabelTextSize = size.toFloat() }
            it.textColor?.let { color -> this.topLabelTextColor = color }
            it.typeFace?.let { typeface -> this.topLabelTypeFace  = typeface }
        }

        dividerColor?.let { this.dividerColor = it }
        dividerMargin?.let { dividerMarginSide = it.toFloat() }
        dividerAttr?.let {
            it.color?.let { color -> this.dividerColor = color }
            it.marginLeftRight?.let { marginLeftRight -> dividerMarginSide = marginLeftRight.toFloat() }

        }

        errorTextSize?.let { this.errorTextSize = it.toFloat() }
        errorTextColor?.let { this.errorTextColor = it }
        errorTypeFace?.let { this.errorTypeFace = it }
        errorPaddingTop?.let { this.errorPaddingTop = it }
        errorAttr?.let {
            it.textSize?.let { textSize -> this.errorTextSize = textSize.toFloat() }
            it.textColor?.let { color -> this.errorTextColor = color }
            it.typeFace?.let { typeFace -> this.errorTypeFace = typeFace }
            it.paddingTopBottom?.let { paddingTopBottom -> this.errorPaddingTop = paddingTopBottom}

        }

        editTextSize?.let { inputTextSize = it.toFloat() }
        editTextColor?.let { inputTextColor = it }
        editTypeFace?.let { inputTypeFace = it }
        editPaddingStartEnd?.let { inputPaddingStartEnd = it }
        inputAttr?.let {
            it.textSize?.let { textSize -> this.inputTextSize = textSize.toFloat() }
            it.textColor?.let { color -> this.inputTextColor = color }
            it.typeFace?.let { typeFace -> this.inputTypeFace = typeFace }
            it.paddingStartEnd?.let { paddingStartEnd -> this.inputPaddingStartEnd = paddingStartEnd}

        }

        hintTextSize?.let { this.hintTextSize = it.toFloat() }
        hintTextColor?.let { this.hintTextColor = it }
        hintTypeFace?.let { this.hintTypeFace = it }
        hintText?.let { this.hintText = it }
        hintAttr?.let {
            it.text?.let { text -> this.hintText = text }
            it.textSize?.let { textSize -> this.hintTextSize = textSize.toFloat() }
            it.textColor?.let { color -> this.hintTextColor = color }
            it.typeFace?.let { typeFace -> this.hintTypeFace = typeFace }

        }

        clearDrawable?.let { this.clearDrawable = it }
        showDrawable?.let { this.showDrawable = it }
        hideDrawable?.let { this.hideDrawable = it }
        moreDrawable?.let { this.moreDrawable = it }

        guideLineBegin?.let { this.labelGuideLineStart = it }
        // Both root paddings are replaced together as pixel values.
        rootPaddingPair?.let {
            this.rootPaddingStart = it.first.toFloat()
            this.rootPaddingEnd = it.second.toFloat()
        }

        // A non-null phoneDivider replaces the space default wherever the divider is stripped or
        // inserted; it cannot be reset to null through this method.
        phoneDivider?.let { this.phoneDivider = it }
        regex?.let { this.regex = it }
        errorHint?.let { this.errorHint = it }
        isMoreShow?.let { this.isMoreShow = it }

        // Assigned as given, so a call without inputFilters clears an earlier filter; phone fields
        // then fall back to the label's mobile filter in setupViews.
        this.inputFilters = inputFilters
        // Callbacks are forwarded to setListeners, so a null argument keeps the existing one.
        this.setListeners(onFocusCallback, watcher, onMoreClick, onLabelClick, onGetCodeClick)

        sendAttr?.let {
            it.text?.let { text -> this.sendText = text }
            it.text2?.let { text -> this.resendText = text }
            it.textColor?.let { color -> this.sendTextColor = color }
            it.textSize?.let { textSize -> this.sendTextSize = textSize.toFloat() }
            it.typeFace?.let { typeFace -> this.sendTypeFace = typeFace }
            // textSelectorId is resolved into a ColorStateList now, and setupViews applies it over
            // sendTextColor.
            it.textSelectorId?.let { textSelectorId -> this.sendTextSelectorId = resources.getColorStateList(textSelectorId) }
        }
        send2Attr?.let {
            it.textSize?.let { textSize -> this.send2TextSize = textSize.toFloat() }
        }
        codeAttr?.let {
            it.textSize?.let { textSize -> this.codeTextSize = textSize.toFloat() }
            it.textColor?.let { color -> this.codeTextColor = color }
            it.typeFace?.let { typeFace -> this.codeTypeFace = typeFace }
            it.textCursorResId?.let { cursorResId -> this.codeCursorDrawableId = cursorResId }
            it.backgroundResId?.let { bgId -> this.codeItemDrawableId = bgId }
            it.style?.let { style -> this.codeStyle = style }
            it.itemSize?.let { itemSize -> this.codeSize = itemSize }
        }


        // setupViews must run before the background handling below, since it sets the divider
        // color that a non-null selector background then turns transparent.
        setupViews()
        inputBackgroundView?.let {
            // The image is set even when null, which removes an earlier background.
            it.setImageDrawable(selectorBackgroundDrawable)
            if (selectorBackgroundDrawable != null) dividerView?.let { it.setBackgroundColor(Color.TRANSPARENT) }

            // The margin goes to both sides, and only when the background view's params are
            // ConstraintLayout params.
            selectorPaddingLeftRight?.let { sLeft ->
                (it.layoutParams as? ConstraintLayout.LayoutParams)?.let { v ->
                    v.marginStart = sLeft
                    v.marginEnd = sLeft
                }
            }
        }
    }


    /**
     * Pushes all stored fields onto the child views and may run many times: from init, from
     * setupParams, or through an override since it is open. Each run replaces click and focus
     * listeners and re-registers the text watcher, removing the previous one through a view tag,
     * so repeated calls do not stack watchers. Most visibility rules depend on viewType and on
     * codeStyle being 1, the code-box mode.
     */
    open fun setupViews() {

        labelTopView?.let {
            if (viewType == LoginViewType.NORMAL) {
                labelTopView?.visibility = View.GONE
                labelView?.visibility = View.GONE
            }
            // The top label is shown only when its text is non-empty.
            it.visibility = if (!TextUtils.isEmpty(topLabelName)) View.VISIBLE else View.GONE
        }
        labelView?.let {
            // The label is shown only when labelName is non-empty.
            it.visibility = if (!TextUtils.isEmpty(labelName)) View.VISIBLE else View.GONE
        }
        labelTopView?.let { label ->
            label.text = topLabelName
            label.setTextSize(topLabelTextSize)
            label.setTextColor(topLabelTextColor)
            topLabelTypeFace?.let { label.inTypeFace(it) }
        }
        labelView?.let { label ->
            if (viewType == LoginViewType.VERIFY_CODE && codeStyle == 1) {
                // In code-box mode the label is hidden even when labelName is set.
                labelView?.visibility = View.GONE
            }
            label.text = labelName
            label.setTextSize(labelTextSize)
            label.setTextColor(labelTextColor)
            labelTypeFace?.let { label.inTypeFace(it) }
            // The handler reads viewType and onLabelClick at tap time, so it acts only while the
            // type is PHONE and uses the latest callback.
            label.setOnClickListener { if(viewType == LoginViewType.PHONE) onLabelClick?.invoke() }

            if (viewType == LoginViewType.PHONE) {
                // Only phone fields show the dropdown drawable at the end; every other type clears
                // compound drawables, removing one left from an earlier phone setup.
                labelDrawable?.let { label.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null) }
                // The stored padding goes through UIUtils.dp2px before it is applied.
                labelDrawablePadding?.let { label.setCompoundDrawablePadding(UIUtils.dp2px(label.context, it).toInt()) }
            } else label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        dividerView?.let { d ->
            val color = when {
                // Id-card and code-box fields get a transparent divider; all others use
                // dividerColor.
                viewType == LoginViewType.ID_CARD -> Color.TRANSPARENT
                viewType == LoginViewType.VERIFY_CODE && codeStyle == 1 -> Color.TRANSPARENT
                else -> dividerColor
            }
            d.setBackgroundColor(color)
            // Margins are written into the existing params only when they are ConstraintLayout
            // params.
            dividerMarginSide?.let { marginSide ->
                (d.layoutParams as? ConstraintLayout.LayoutParams)?.let { v ->
                    v.marginStart = marginSide.toInt()
                    v.marginEnd = marginSide.toInt()
                }
            }
        }

        errorView?.let { error ->
            error.setTextSize(errorTextSize)
            error.setTextColor(errorTextColor)
            errorTypeFace?.let { error.inTypeFace(it) }
            // Only the top padding changes; left, right and bottom keep their current values.
            errorPaddingTop?.let { error.setPadding(error.paddingLeft, it, error.paddingRight, error.paddingBottom) }
        }

        inputView?.let { et ->
            if (viewType == LoginViewType.VERIFY_CODE) {
                // Code-box mode makes the EditText INVISIBLE rather than GONE, so it keeps its
                // layout space while codeEt is shown.
                et.visibility = if (codeStyle == 1) View.INVISIBLE else View.VISIBLE
            }
            // 避免重复添加监听器
            (et.getTag(et.id) as? TextWatcher)?.let {
                // The previous watcher is found under the key et.id, where the new one is stored
                // below.
                et.removeTextChangedListener(it)
                DialogUtils.log("inputFilter", "删除了大爷的旧输入监听器")
            }

            // Phone and verify-code fields get a numeric keyboard, password fields a password text
            // variation, and all other types plain text.
            et.inputType = when (viewType) {
                LoginViewType.VERIFY_CODE,
                LoginViewType.PHONE -> InputType.TYPE_CLASS_NUMBER
                LoginViewType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                else -> InputType.TYPE_CLASS_TEXT
            }.also {
                DialogUtils.log("inputFilter", "大爷的大=>>>viewType=$viewType")
            }

            et.setTextSize(inputTextSize)
            et.setTextColor(inputTextColor)
            inputTypeFace?.let { et.inTypeFace(it) }
            inputPaddingStartEnd?.let { et.setPadding(it, et.paddingTop, it, et.paddingBottom) }

            et.setHintTextColor(hintTextColor)
            et.hint = hintText

            // Gaining focus shows the clear icon only when there is text; losing focus hides it,
            // shows getErrorContent in the error view and calls onFocusLostCallback, so messages
            // appear only on blur.
            et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val count = inputView?.text.toString()
                    clearView?.visibility = if (!TextUtils.isEmpty(count)) View.VISIBLE else View.GONE
                } else {
                    clearView?.visibility = View.GONE
                    errorView?.text = getErrorContent()
                    onFocusLostCallback?.invoke()
                }
            }

            var mWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val count = s?.length ?: 0
                    // watcher is read from the field on each change, so callbacks set later
                    // through setListeners take effect; it receives the raw length including
                    // dividers and the text with dividers removed.
                    watcher?.invoke(count, s.toString().removeChar(phoneDivider ?: mobileDivider))
                    clearView?.visibility = if (count > 0 && et.hasFocus()) View.VISIBLE else View.GONE
                    // Any edit clears the error message until focus is lost again.
                    errorView?.text = ""
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // this is the watcher itself, letting onInputTextChanged detach and re-attach
                    // it around its rewrite.
                    onInputTextChanged(this, et, s, start, count)
                }
            }
            et.addTextChangedListener(mWatcher)
            et.setTag(et.id, mWatcher)

            // Phone fields use inputFilters when set, else the label's getMobileInputFilter with
            // the active divider; other types use inputFilters only, and no filter yields an empty
            // array that removes earlier ones.
            val filter = if (viewType == LoginViewType.PHONE) inputFilters
                ?: labelView?.let { it.getMobileInputFilter(phoneDivider ?: mobileDivider) } else inputFilters
            et.filters = if (filter == null) arrayOf() else arrayOf(filter)

        }

        clearView?.let { iv ->
            iv.setImageDrawable(clearDrawable)
            // Clearing goes through setText, so the watcher runs as for any edit.
            iv.setOnClickListener { inputView?.setText("") }
        }
        showView?.let { iv ->
            iv.visibility = if (viewType == LoginViewType.PASSWORD) View.VISIBLE else View.GONE
            // The password starts masked, so the icon starts with hideDrawable.
            iv.setImageDrawable(hideDrawable)
            iv.setOnClickListener {
                // Toggles between masked and plain display, and the icon follows the new state.
                if (inputView?.transformationMethod is PasswordTransformationMethod) {
                    inputView?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    iv.setImageDrawable(showDrawable)
                } else {
                    inputView?.transformationMethod = PasswordTransformationMethod.getInstance()
                    iv.setImageDrawable(hideDrawable)
                }
                // The caret is put back at the end of the text after each toggle.
                inputView?.setSelection(inputView?.text.toString().length)
            }
        }

        moreView?.let { iv ->
            if (viewType == LoginViewType.ID_CARD) {
                inputView?.isEnabled = false
                iv.visibility = View.VISIBLE
            } else {
                inputView?.isEnabled = true
                iv.visibility = if (isMoreShow) View.VISIBLE else View.GONE
            }
            // A null moreDrawable keeps the image the view already has.
            moreDrawable?.let { iv.setImageDrawable(it) }
            iv.setOnClickListener {
                onMoreClick?.invoke()
            }
        }

        val tv = labelView
        // A hidden label starts the guideline at rootPaddingStart; a visible label uses
        // labelGuideLineStart only when one was set. With no label view at all the else branch
        // runs.
        if (tv != null && tv.visibility != View.VISIBLE) {
            guideLine?.setGuidelineBegin(rootPaddingStart.toInt())
        } else {
            labelGuideLineStart?.let { b ->
                guideLine?.setGuidelineBegin(b)
            }
        }
        (rootPaddingEnd - 10).let {
            // The icon column's end padding is rootPaddingEnd minus 10, applied only when
            // positive: the default 16 gives 6, while 10 or less leaves the padding untouched.
            if (it > 0) {
                iconContainer?.let { v ->
                    v.setPadding(v.paddingLeft, v.paddingTop, it.toInt(), v.paddingBottom)
                }
            }
        }
        codeEt?.let { v ->
            v.visibility = if (viewType == LoginViewType.VERIFY_CODE && codeStyle == 1) View.VISIBLE else View.GONE
            // Values are copied to locals and handed to CustomEditView.setEditViewParams, with
            // textSize passed twice and the remaining arguments null; its callback forwards to the
            // same watcher field, so both input modes report through one callback.
            val textColor = codeTextColor
            val textSize = codeTextSize.toInt()
            val textTypeFace = codeTypeFace
            val cursorResId = codeCursorDrawableId
            val bgResId = codeItemDrawableId
            val style = codeStyle
            val size = codeSize
            v.setEditViewParams(textColor, textSize, textSize, null, null,
                    cursorResId, bgResId, null, null, size, textTypeFace, null,
                    style) { c, code ->
                watcher?.invoke(c, code)
            }
        }

        sendView?.let { tv ->
            tv.text = sendText
            // The main send button appears only for verify-code fields outside code-box mode;
            // send2View is the code-box counterpart, and both share text, color and typeface.
            tv.visibility = if (viewType == LoginViewType.VERIFY_CODE && codeStyle != 1) View.VISIBLE else View.GONE
            tv.setTextSize(sendTextSize)
            tv.setTextColor(sendTextColor)
            // A color state list, when set, replaces the plain color applied just before.
            sendTextSelectorId?.let { tv.setTextColor(it) }
            sendTypeFace?.let { tv.inTypeFace(it) }
            // Each tap first notifies onGetCodeClick, then runs startGetCodeWork.
            tv.setOnClickListener {
                onGetCodeClick?.invoke()

                startGetCodeWork()
            }
        }

        send2View?.let {tv ->
            tv.text = sendText
            tv.visibility = if (viewType == LoginViewType.VERIFY_CODE && codeStyle == 1) View.VISIBLE else View.GONE
            tv.setTextSize(send2TextSize)
            tv.setTextColor(sendTextColor)
            sendTextSelectorId?.let { tv.setTextColor(it) }
            sendTypeFace?.let { tv.inTypeFace(it) }
            tv.setOnClickListener {
                onGetCodeClick?.invoke()

                startGetCodeWork()
            }
        }
    }

    /**
     * Empty here; being open, a subclass can override it to run after the click callback.
     */
    open fun startGetCodeWork() {}
    /**
     * Selects which icon view getIconView returns.
     */
    enum class IconType {
        CLEAR,        // 清空图标
        PASSWORD_MASK,// 密码显示/隐藏
        MORE         // 更多按钮

    }

    /**
     * Sets all five callbacks to null, which setListeners cannot do because it ignores null
     * arguments.
     */
    fun clearListener() {
        onFocusLostCallback = null
        watcher = null
        onMoreClick = null
        onLabelClick = null
        onGetCodeClick = null
    }
}
