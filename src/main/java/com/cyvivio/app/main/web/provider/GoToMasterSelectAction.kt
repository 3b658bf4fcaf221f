/*
 * Bridge command that collects the page's jump parameters into a JumpMasterStockPageData. It puts
 * that object in a Bundle as a Serializable under "object" and opens page 9000 through
 * AppManager.toPage.
 */
package com.cyvivio.app.main.web.provider

import android.os.Bundle
import android.webkit.WebView
import com.cyvivio.app.main.market.master.entity.JumpMasterStockPageData
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.NumberUtils
import net.valvarex.webs.actions.CommandAction
import net.valvarex.webs.bean.CommandBean
import net.valvarex.webs.jsbridge.CallBackFunction
import net.valvarex.webs.ui.WebViewHelper

//跳转到主力选股页面
class GoToMasterSelectAction : CommandAction {
    override fun handleCommand(
        view: WebView,
        cmdType: Int,
        bean: CommandBean?,
        function: CallBackFunction?,
        webViewHelper: WebViewHelper
    ): Boolean {
        // id is converted by NumberUtils.toInt. block, stage and stock arrive as JSON strings and
        // are parsed into their nested types, with an empty string used when the bean or parameter
        // is null. customDate and selectedTime are passed as raw strings and may be null.
        val jumpMasterStockPageData = JumpMasterStockPageData(
            NumberUtils.toInt(bean?.getParamsElement("id")),
            JsonUtil.jsonToBean(
                bean?.getParamsElement("block") ?: "",
                JumpMasterStockPageData.Block::class.java
            ),
            bean?.getParamsElement("customDate"),
            JsonUtil.jsonToBean(
                bean?.getParamsElement("stage") ?: "",
                JumpMasterStockPageData.Stage::class.java
            ),
            JsonUtil.jsonToBean(
                bean?.getParamsElement("stock") ?: "",
                JumpMasterStockPageData.Stock::class.java
            ),
            bean?.getParamsElement("selectedTime")
        )
        val bundle = Bundle()
        bundle.putSerializable("object", jumpMasterStockPageData)
        AppManager.toPage(view.context, 9000, bundle)
        return true
    }
}
