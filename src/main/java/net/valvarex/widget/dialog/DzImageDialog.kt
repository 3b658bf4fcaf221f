/*
 * Builds an AlertDialog that shows a single image with a close button, configured through a
 * chained Builder. create() inflates the layout and loads the image, taking a drawable resource id
 * if one was set and otherwise a bitmap. It then sizes the ImageView to the image's aspect ratio
 * within the screen and routes taps to the click listener. show() is create() followed by showing
 * the dialog.
 */
package net.valvarex.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import net.valvarex.toolkit.UIUtils
import net.valvarex.widget.DialogUtils
import net.valvarex.widget.R

object DzImageDialog {

  class Builder(val mContext: Context) {

    private var mDismissListener: DialogInterface.OnDismissListener? = null
    private var mCancelable: Boolean = false
    private var mListener: DialogInterface.OnClickListener? = null
    private var bgBitmap: Bitmap? = null

    /**
     * -1 means no resource was set; a resource id set here wins over setImageBitmap in create().
     */
    private var drawableId: Int = -1

    private fun setImageWidthHeight(imageView: ImageView, bitmap: Bitmap?) {
      val dm = mContext.resources.displayMetrics
      val dialogMarginDp = DialogUtils.dialogSetting.dialogMarginDp
      val margin = UIUtils.dp2px(mContext, dialogMarginDp)
      var width = dm.widthPixels - margin
      val heightGap = UIUtils.dp2px(mContext, 100f)
      if (bitmap != null) {
        val r = bitmap.width * 1.0f / bitmap.height
        var height = (width / r).toInt()
        // Example: on a 1080x1920 screen with a 60 px margin and a 300 px gap, the width is 1020.
        // A 500x1000 bitmap (r = 0.5) would then need a height of 2040. That exceeds the 1620 cap,
        // so the height becomes 1620 and the width 810.
        if (height > dm.heightPixels - heightGap) {
          height = dm.heightPixels - heightGap
          width = (r * height).toInt()
        }
        imageView.layoutParams = LinearLayout.LayoutParams(width, height)
      }
    }

    fun create(): AlertDialog {
      val inflater = LayoutInflater.from(mContext)
      val view = inflater.inflate(R.layout.dz_dialog_image, null)
      val imageView = view.findViewById<ImageView>(R.id.dialog_image_id)
      if (drawableId != -1) {
        imageView.setImageResource(drawableId)
        // The resource is decoded here only to read its pixel size for layout, then recycled at
        // once. If decoding returns null, the view keeps its inflated size.
        BitmapFactory.decodeResource(mContext.resources, drawableId)?.apply {
          setImageWidthHeight(imageView, this)
          recycle()
        }
      } else if (bgBitmap != null) {
        imageView.setImageBitmap(bgBitmap)
        setImageWidthHeight(imageView, bgBitmap)
      }
      val dialog = AlertDialog.Builder(mContext)
        .setView(view)
        .setOnDismissListener(mDismissListener)
        .setCancelable(mCancelable)
        .create()
      // Uses the same margin setting as the image sizing, so the image fits inside the dialog's
      // width.
      DialogUtils.setDialogWidth(mContext, dialog.window, DialogUtils.dialogSetting.dialogMarginDp)
      val closeImg = view.findViewById<View>(R.id.img_dialog_close_id)
      // The close button reports BUTTON_NEGATIVE and then dismisses. A tap elsewhere on the view
      // reports BUTTON_POSITIVE but leaves the dialog open.
      closeImg.setOnClickListener {
        mListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        dialog.dismiss()
      }
      closeImg.visibility = View.VISIBLE
      view.setOnClickListener {
        mListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
      }
      val window = dialog.window
      window?.run {
        // Makes the decor background transparent, so only the inflated layout is visible.
        val dialogView = this.decorView ?: return@run
        dialogView.setBackgroundColor(mContext.resources.getColor(android.R.color.transparent))
      }
      return dialog
    }

    fun setCancelable(isCancelable: Boolean): Builder {
      mCancelable = isCancelable
      return this
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
      mDismissListener = listener
      return this
    }

    fun setImageBitmap(bitmap: Bitmap?): Builder {
      bgBitmap = bitmap
      return this
    }

    fun setImageResources(drawableId: Int): Builder {
      this.drawableId = drawableId
      return this
    }

    fun setListener(listener: DialogInterface.OnClickListener?): Builder {
      mListener = listener
      return this
    }

    fun show(): AlertDialog {
      val dialog = create()
      dialog.show()
      return dialog
    }

  }

}
