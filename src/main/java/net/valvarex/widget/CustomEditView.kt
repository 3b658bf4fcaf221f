/*
 * Builds a row of numeric EditText cells for entering a code, as the class comment says. When type
 * is 0, setupViews creates one full-width field with a hint; any other value creates itemSize
 * one-character cells separated by weighted spacer views. init reads XML attributes once and
 * setEditViewParams overrides any of them; both end in setupViews, which throws away and rebuilds
 * every cell. Per-cell listeners move focus forward when a character is typed and back on delete,
 * and each text change reports the joined text of all cells to onWatcher. The shared flag
 * iFocusEmptyBeforeDel links the focus, text and key listeners.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.ext.inTypeFace
import net.valvarex.widget.listener.ViewStateListener

/**
 * 验证码输入框
 */
class CustomEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), ViewStateListener {

    /**
     * Set when a split cell gains focus while empty and reset after a character is entered;
     * toPreviousCell reads it to decide whether delete clears the current cell before moving back.
     */
    private var iFocusEmptyBeforeDel: Boolean = false

    /**
     * Cells in left-to-right order; setupViews rebuilds it, and getText, toNextCell,
     * toPreviousCell and clearInput index into it.
     */
    private val editTextList = mutableListOf<EditText>()

    /**
     * 字体颜色
     */
    private var textColor: Int = Color.BLACK

    /**
     * 字体大小
     */
    private var textSize: Int = 16

    /**
     * 已输入的字体大小
     */
    private var textSizeSelect: Int = 16

    /**
     * 提示词颜色
     */
    private var hintColor: Int = Color.GRAY

    /**
     * 提示词内容
     */
    private var hintText: String = ""

    /**
     * 游标Drawable
     */
    private var textCursorDrawableId = 0

    /**
     * 背景
     */
    private var backgroundResId = 0

    /**
     * Both stay MATCH_PARENT until an attribute or setEditViewParams supplies pixel sizes;
     * itemWidth is used only for split cells, because single mode always passes MATCH_PARENT as
     * its width.
     */
    private var itemHeight = ViewGroup.LayoutParams.MATCH_PARENT
    private var itemWidth = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Item数量
     */
    private var itemSize: Int = 1

    /**
     * 正常的
     */
    private var typeFace: String? = null

    /**
     * 已选择的
     */
    private var typeFaceSelect: String? = null

    /**
     * 0 单个输入框，其它为分格输入
     */
    private var type: Int = 0


    /**
     * 监听器
     */
    private var onWatcher: ((length: Int, text: String) -> Unit)? = null

    /**
     * This runs after the property initialisers above, so attribute values replace those defaults.
     */
    init {
        init(context, attrs)
    }

    /**
     * isSelectAllOnFocus marks split cells: each is capped at one character and selects its
     * content on focus, so a new digit replaces the old one instead of being blocked by the length
     * filter.
     */
    private fun createEditText(
        width: Int,
        isSelectAllOnFocus: Boolean = false,
    ): EditText {
        val editText = EditText(context)
        editText.setBackgroundResource(backgroundResId)
        editText.gravity = Gravity.CENTER
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.setTextColor(textColor)
        // The textCursorDrawable setter exists only from API 29, so older versions keep the
        // default cursor.
        if (textCursorDrawableId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.textCursorDrawable = UIUtils.getDrawable(context, textCursorDrawableId)
        }
        if (isSelectAllOnFocus) {
            editText.filters = arrayOf(InputFilter.LengthFilter(1))
            editText.setSelectAllOnFocus(true)
        }
        editText.layoutParams = LayoutParams(width, itemHeight)
        return editText
    }

    /**
     * Joins the cells in order; in single mode this is just the one field's text.
     */
    private fun getText(): String {
        val sb = StringBuilder()
        editTextList.forEach {
            sb.append(it.text)
        }
        return sb.toString()
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Declared outside the try so the finally block can recycle it even if a read throws.
        var typedArray: TypedArray? = null
        try {
            if (attributeSet != null) {
                typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomEditView)
                this.textColor =
                    typedArray?.getColor(R.styleable.CustomEditView_cevTextColor, textColor)
                        ?: Color.BLACK
                // Sizes arrive as pixel dimensions and are converted to sp, because the float
                // textSize setter used later treats its value as sp.
                this.textSize = getTextSizeByAttr(
                    typedArray,
                    R.styleable.CustomEditView_cevTextSize, textSize
                )
                this.textSizeSelect = getTextSizeByAttr(
                    typedArray,
                    R.styleable.CustomEditView_cevTextSelectSize, textSizeSelect
                )
                DialogUtils.log("set_text_size", "init=>>textSize=$textSize, textSizeSelect=$textSizeSelect")
                this.hintColor =
                    typedArray?.getColor(R.styleable.CustomEditView_cevHintColor, hintColor)
                        ?: Color.GRAY
                this.hintText = typedArray?.getString(R.styleable.CustomEditView_cevHint) ?: ""
                this.backgroundResId =
                    typedArray?.getResourceId(R.styleable.CustomEditView_cevBackgroundResId, 0) ?: 0
                this.textCursorDrawableId =
                    typedArray?.getResourceId(R.styleable.CustomEditView_cevTextCursorDrawableId, 0)
                        ?: 0
                this.itemHeight =
                    typedArray?.getDimensionPixelOffset(R.styleable.CustomEditView_cevItemHeight, itemHeight)
                        ?: itemHeight
                this.itemWidth =
                    typedArray?.getDimensionPixelOffset(R.styleable.CustomEditView_cevItemWidth, itemWidth)
                        ?: itemWidth
                this.itemSize =
                    typedArray?.getInt(R.styleable.CustomEditView_cevItemSize, itemSize) ?: itemSize

                this.typeFace = typedArray?.getString(R.styleable.CustomEditView_cevTypefaceNormal)
                this.typeFaceSelect = typedArray?.getString(R.styleable.CustomEditView_cevTypefaceSelect)

                // Any non-zero value selects split-cell mode in setupViews.
                this.type =
                    typedArray?.getInt(R.styleable.CustomEditView_cevType, 0) ?: 0
            }
        } finally {
            typedArray?.recycle()
        }
        // setupViews runs even without attributes, so a view created from code alone gets one
        // single field.
        setupViews()
    }

    /**
     * Only non-null arguments replace the current settings; all cells are then rebuilt, so typed
     * text and focus are lost. A null onWatcher keeps the existing listener rather than removing
     * it.
     */
    fun setEditViewParams(
        textColor: Int? = null,
        textSize: Int? = null,
        textSizeSelect: Int? = null,
        hintColor: Int? = null,
        hintText: String? = null,
        textCursorDrawableId: Int? = null,
        backgroundResId: Int? = null,
        itemHeight: Int? = null,
        itemWidth: Int? = null,
        itemSize: Int? = null,
        typeFace: String? = null,
        typeFaceSelect: String? = null,
        type: Int? = null,
        onWatcher: ((length: Int, text: String) -> Unit)? = null,
    ) {
        textColor?.let {
            this.textColor = it
        }
        textSize?.let {
            this.textSize = it
        }
        textSizeSelect?.let {
            this.textSizeSelect = it
        }
        hintColor?.let {
            this.hintColor = it
        }
        hintText?.let {
            this.hintText = it
        }
        textCursorDrawableId?.let {
            this.textCursorDrawableId = it
        }
        backgroundResId?.let {
            this.backgroundResId = it
        }
        itemHeight?.let {
            this.itemHeight = it
        }
        itemWidth?.let {
            this.itemWidth = it
        }
        itemSize?.let {
            this.itemSize = it
        }
        typeFace?.let {
            this.typeFace = it
        }
        typeFaceSelect?.let {
            this.typeFaceSelect = it
        }
        type?.let {
            this.type = it
        }
        onWatcher?.let {
            this.onWatcher = it
        }
        setupViews()
    }

    private fun setKeyListener(editText: EditText) {
        // Acting only on ACTION_UP gives one step back per delete press; returning false leaves
        // the key to the EditText's own handling as well.
        editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
                toPreviousCell()
            }
            false
        }
    }

    private fun setOnFocusChange(editText: EditText) {
        editText.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val currentText: CharSequence = editText.text.toString()
                    // Captured when focus arrives, before any delete key is handled in this cell.
                    iFocusEmptyBeforeDel = currentText == ""
                }
            }
    }

    private fun setWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A non-empty cell switches to the selected typeface and size and moves focus
                // forward; an emptied cell goes back to the normal style and stays focused.
                val isSelect = s != null && s.isNotEmpty()
                if (isSelect) {
                    typeFaceSelect?.let { editText.inTypeFace(it) }
                    if (textSizeSelect != 0) {
                        editText.textSize = textSizeSelect.toFloat()
                        DialogUtils.log("set_text_size", "textSizeSelect=$textSizeSelect")
                    }
                    toNextCell()
                    // This runs after toNextCell, so it replaces whatever the next cell's focus
                    // listener just recorded; after moving into an empty cell the flag is false.
                    iFocusEmptyBeforeDel = false
                } else {
                    typeFace?.let { editText.inTypeFace(it) }
                    if (textSize != 0) {
                        editText.textSize = textSize.toFloat()
                        DialogUtils.log("set_text_size", "textSize=$textSize")
                    }
                }
                // Fired on every change, clears included, with the full joined text, e.g. (3,
                // "123") after the third digit.
                val text = getText()
                onWatcher?.invoke(text.length, text)
            }
        })
    }

    private fun setupViews() {
        // Clearing the list and the child views first means repeated calls never leave duplicate
        // cells.
        editTextList.clear()
        orientation = HORIZONTAL
        setBackgroundColor(Color.TRANSPARENT)
        removeAllViews()
        // Single mode gets a hint but no key or focus listeners and no length limit.
        if (this.type == 0) {
            val et = createEditText(ViewGroup.LayoutParams.MATCH_PARENT)
            et.hint = hintText
            et.setHintTextColor(hintColor)
            setWatcher(et)
            addView(et)
            editTextList.add(et)
            return
        }
        // Cells alternate with spacers: itemSize 4 gives 4 cells and 3 spacers of weight 1 that
        // share the leftover width equally.
        repeat(itemSize) {
            val et = createEditText(width = itemWidth, true)
            setWatcher(et)
            setKeyListener(et)
            setOnFocusChange(et)
            addView(et)
            editTextList.add(et)
            // No spacer follows the last cell.
            if (it in 0 until itemSize - 1) {
                val view = View(context)
                view.layoutParams = LayoutParams(0, itemHeight)
                (view.layoutParams as LayoutParams).weight = 1f
                addView(view)
            }
        }
    }

    private fun toNextCell() {
        // Focus moves to the next cell only when the focused cell holds text and is not the last
        // one.
        repeat(editTextList.size) {
            val child = editTextList[it]
            if (child.isFocused && it < editTextList.size - 1) {
                if (child.text.isEmpty()) {
                    return
                }
                editTextList[it + 1].requestFocus()
            }
        }
    }

    private fun toPreviousCell() {
        // Defaults to the first cell when no cell has focus.
        var cell = 0
        run {
            repeat(itemSize) {
                if (editTextList[it].isFocused) {
                    cell = it
                    // return@run leaves the whole run block, so the search stops at the first
                    // focused cell.
                    return@run
                }
            }
        }
        val text = editTextList[cell]

        if (cell > 0) {
            val previousText = editTextList[cell - 1]
            // The current cell is cleared only if it had text when focused and still has text;
            // focus then always moves back one. For example, delete in an empty third cell moves
            // to the second without changing either cell.
            if (!iFocusEmptyBeforeDel && text.text.length > 0) {
                text.setText("")
            }
            previousText.requestFocus()
        } else {
            // The first cell has no predecessor, so delete only clears it.
            text.setText("")
        }
    }

    /**
     * Each setText fires that cell's watcher, so onWatcher is called once per cell, ending with
     * length 0; focus then returns to the first cell.
     */
    fun clearInput() {
        if (editTextList.isNotEmpty()) {
            editTextList.forEach {
                it.setText("")
            }
            editTextList[0].requestFocus()
        }
    }

    /**
     * -1 marks a missing attribute. A given pixel size is converted to sp; otherwise the default,
     * already in sp, is returned unchanged.
     */
    fun getTextSizeByAttr(typedArray: TypedArray?, attr: Int, default: Int): Int {
        val textSizeInt =
            typedArray?.getDimensionPixelSize(attr, -1) ?: -1
        return if (textSizeInt != -1) {
            UIUtils.px2sp(context, textSizeInt)
        } else {
            default
        }
    }

    /**
     * In split mode each cell holds at most one character, so a total length equal to itemSize
     * means every cell is filled. Single mode only needs non-empty text.
     */
    override fun isViewReady(): Boolean {
        val text = getText()
        return if (this.type == 0) {
            text.isNotEmpty()
        } else {
            text.length == itemSize
        }
    }
}
