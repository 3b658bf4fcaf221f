/*
 * Opens the call-customer dialog by passing the tel list and the confirm callback unchanged to the
 * showCallCustomerDialog extension on the given view.
 */
package net.valvarex.webs.provider.impl

import android.view.View
import net.valvarex.webs.bean.TelItem
import net.valvarex.webs.provider.DialogProvider
import net.valvarex.webs.ui.widget.showCallCustomerDialog

/**
 * 通用弹窗提供者
 */
class DefaultDialogProvider : DialogProvider {

    override fun onPhoneNumberDialogShown(
        view: View,
        telList: List<TelItem>,
        onConfirm: (String) -> Unit
    ) {
        view.showCallCustomerDialog(telList, onConfirm)
    }
}
