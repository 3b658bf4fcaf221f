package net.valvarex.webs.provider

import android.view.View
import java.io.Serializable
import net.valvarex.webs.bean.TelItem

/**
 * Serializable single-method interface; onConfirm takes the number the user chose to dial.
 */
fun interface DialogProvider : Serializable {
  /**
   * 拨打电话时，弹出提示窗口
   * @param view View: parent for dialog
   * @param telList List<TelItem>
   * @param onConfirm Function1<String, Unit> 确定后，拨打电话，参数为电话号码
   */
  fun onPhoneNumberDialogShown(
    view: View, telList: List<TelItem>, onConfirm: (String) -> Unit
  )

}
