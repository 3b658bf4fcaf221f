/*
 * Draws a vertical index strip of category letters and reports which entry the finger is on.
 * updateCategoryList must be called before anything appears, since categoryList starts empty;
 * passing it an empty list falls back to # followed by A to Z. onDraw splits the height evenly
 * among the entries, and dispatchTouchEvent uses the same split to turn a touch's y into an index.
 * That index is stored in choose, so the touched entry is drawn in textChooseColor and bold until
 * the finger lifts.
 */
package net.valvarex.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import net.valvarex.toolkit.FontUtil
import net.valvarex.toolkit.UIUtils

class SideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    private val defaultCategories = mutableListOf("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"
            , "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")

    private val categoryList = mutableListOf<String>()

    private val paint = Paint()
    private var typeface = Typeface.DEFAULT_BOLD
    /**
     * Index of the highlighted entry, -1 when none; written by touch handling and read by onDraw.
     */
    private var choose = -1
    private var textColor = Color.parseColor("#FF6C00")
    private var textChooseColor = Color.parseColor("#FF6C00")
    var touchLetterListener: OnTouchingLetterChangedListener? = null

    /**
     * Consumes every event. For y=100 on a 540px view holding the 27 default entries, 100/540*27
     * truncates to 5, which is E. With no listener set, touches are ignored entirely and nothing
     * gets highlighted.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = event.y // 点击y坐标
        val oldChoose = choose
        val size = categoryList.size
        val c = (y / height * size).toInt() // 点击y坐标所占总高度的比例 * categoryList的长度就等于点击categoryList中的索引
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val listener = touchLetterListener
                // 如果当前触摸的字母索引与上次触摸的字母索引相同,不回调 touchLetterListener 的字母改变方法
                // 如果小于0,或者大于字母表长度,不回调 touchLetterListener 的字母改变方法
                if (listener == null || oldChoose == c || c < 0 || c >= size) {
                    return true
                }
                val l = categoryList[c]
                choose = c
                listener.onTouchingLetterChanged(l)
            }
            // Lifting the finger clears the highlight and calls onTouchUp; other actions such as
            // cancel leave choose as it was.
            MotionEvent.ACTION_UP -> {
                touchLetterListener?.onTouchUp()
                choose = -1
            }
            else -> return true
        }

        invalidate()
        return true
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (categoryList.isEmpty()){
            return
        }
        canvas?.let {
            val color = textColor // 字体颜色
            val chooseColor = textChooseColor
            val height = it.height
            val width = it.width
            // Integer division leaves any leftover pixels at the bottom: 540px with 27 entries
            // gives 20px slots.
            val singleHeight = height / categoryList.size // 获取每一个字母的高度

            for (i in 0 until categoryList.size) {
                paint.color = color
                paint.typeface = typeface
                paint.isAntiAlias = true
                paint.textSize = UIUtils.sp2px(context, 10f).toFloat()
                // 选中的状态
                if (i == choose) {
                    paint.color = chooseColor
                    paint.isFakeBoldText = true
                }
                // x坐标等于中间-字符串宽度的一半.
                val xPos = width / 2 - paint.measureText(categoryList[i]) / 2
                // Places the baseline at the bottom of slot i, so at 20px for the first entry and
                // 40px for the second.
                val yPos = (singleHeight * i + singleHeight).toFloat()
                it.drawText(categoryList[i], xPos, yPos, paint)
                // The reset clears the color and bold left by a highlighted entry, which is why
                // every property is set again at the top of each pass.
                paint.reset() // 重置画笔
            }
        }
    }

    /**
     * onTouchingLetterChanged fires only when the touched index changes and lies inside the list;
     * onTouchUp fires on every release.
     */
    open interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
        fun onTouchUp()
    }

    /**
     * The color and typeface setters do not invalidate; a new value shows on the next redraw.
     */
    fun setTextChooseColor(textChooseColor: Int) {
        this.textChooseColor = textChooseColor
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTypeFace(typeFaceName: String) {
        this.typeface = FontUtil.createTypeface(context, typeFaceName, true)
    }

    fun updateCategoryList(list: List<String>) {
        this.categoryList.clear()
        if (list.isEmpty()) {
            this.categoryList.addAll(defaultCategories)
        } else {
            this.categoryList.addAll(list)
        }
        invalidate()
    }
}
