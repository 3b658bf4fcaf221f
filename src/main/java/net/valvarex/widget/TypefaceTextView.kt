/*
 * A text view that draws its text with fonts loaded from asset files: one font for the normal
 * state and one for the selected state, swapped whenever selection changes. Font file names come
 * from XML attributes or from the two update methods. Every load goes through a process-wide map
 * keyed by asset name, so later views reuse a loaded Typeface instead of reading the file again.
 * The normal font is loaded during construction; the selected font is loaded only when the view is
 * first selected.
 */
package net.valvarex.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import net.valvarex.toolkit.log.LogUtils

class TypefaceTextView : AppCompatTextView {

  var assetOtfName: String? = null
    private set
  var assetOtfNameSelected: String? = null
    private set
  var normalTypeface: Typeface? = null
    private set
  var selectedTypeface: Typeface? = null
    private set

  constructor(context: Context) : super(context) {
    init(context, null)
  }

  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    init(context, attributeSet)
  }

  constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
    context,
    attributeSet,
    defStyleAttr
  ) {
    init(context, attributeSet)
  }

  /**
   * Checks the shared map first and reads the asset only on a miss. Any exception while loading is
   * logged and the method returns null. Only non-empty names are stored, so null or empty names
   * never enter the map.
   */
  private fun createTypeface(assetOtfName: String?): Typeface? {
    var typeface = getTypeface(assetOtfName)
    if (typeface == null) {
      try {
        typeface = Typeface.createFromAsset(context.assets, assetOtfName)
        if (!assetOtfName.isNullOrEmpty() && typeface != null) {
          putTypeface(assetOtfName, typeface)
        }
      } catch (e: Exception) {
        LogUtils.DEBUG.e(TAG, "无法设置字体, name=$assetOtfName, e=$e")
      }
    }
    return typeface
  }

  /**
   * The TypedArray is recycled in finally even if reading an attribute throws. Only the normal
   * font is applied here.
   */
  private fun init(context: Context, attrs: AttributeSet?) {
    var ta: TypedArray? = null
    if (attrs != null) {
      try {
        ta = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView)
        assetOtfName = ta?.getString(R.styleable.TypefaceTextView_ttvAssetOtfName)
        assetOtfNameSelected = ta?.getString(R.styleable.TypefaceTextView_ttvAssetOtfNameSelected)
      } finally {
        ta?.recycle()
      }
    }
    normalTypeface = createTypeface(assetOtfName)
    normalTypeface?.let {
      typeface = it
    }
  }

  /**
   * If loading yields null, the method returns early and the current typeface stays as it was, so
   * a missing asset keeps the previously shown font.
   */
  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    if (selected) {
      if (selectedTypeface == null) {
        selectedTypeface = createTypeface(assetOtfNameSelected)
      }
      selectedTypeface ?: return
      typeface = selectedTypeface
    } else {
      if (normalTypeface == null) {
        normalTypeface = createTypeface(assetOtfName)
      }
      normalTypeface ?: return
      typeface = normalTypeface
    }
  }

  /**
   * While the view is selected, the new font is stored but not shown until the view is deselected.
   */
  fun updateNormalTypeface(fileName: String?) {
    assetOtfName = fileName
    normalTypeface = createTypeface(fileName)
    if (!isSelected) {
      normalTypeface?.let {
        typeface = it
      }
    }
  }

  /**
   * While the view is not selected, the new font is stored but not shown until the view is
   * selected.
   */
  fun updateSelectedTypeface(fileName: String?) {
    assetOtfNameSelected = fileName
    selectedTypeface = createTypeface(fileName)
    if (isSelected) {
      selectedTypeface?.let {
        typeface = it
      }
    }
  }

  companion object {
    private const val TAG = "TypefaceTextView"

    // Shared cache of typefaces loaded from assets, keyed by asset file name
    @JvmField
    val map = mutableMapOf<String, Typeface>()

    /**
     * Null and empty names count as a miss without touching the map.
     */
    fun getTypeface(assetOtfName: String?): Typeface? =
      if (assetOtfName.isNullOrEmpty()) null else map[assetOtfName]

    fun putTypeface(assetOtfName: String?, typeface: Typeface) {
      assetOtfName ?: return
      map[assetOtfName] = typeface
    }
  }

}
