/*
 * Uploads one file to the server's upload endpoint with the current session code and reports the
 * outcome through one callback. The listener turns a successful JSON response into a one-element
 * UploadImage list. A null or unparseable response, or an error, becomes an empty list with a code
 * and message.
 */
package com.cyvivio.app.main.web.model

import android.content.Context
import com.cyvivio.app.main.market.feature.entity.UploadImage
import com.cyvivio.common.AccountUtil
import com.cyvivio.util.ServerManager
import com.velvono.http.HttpUtils
import com.velvono.http.VolleyResponseListener
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.log.LogUtils
import org.json.JSONObject
import java.io.File

class UploadFileModel {
    companion object {
        const val UPLOAD_FILE = "/investment-adviser/file/upload"
    }

    fun uploadFile(context: Context, file: File, result: (List<UploadImage>, code: Int?, msg: String) -> Unit) {
        val listen = object : VolleyResponseListener() {
            override fun onSuccessCode(response: JSONObject?) {
                val item = response?.let { JsonUtil.jsonToBean(it.toString(), UploadImage::class.java) }
                if (item != null) {
                    val list = arrayListOf(item)
                    result.invoke(list, code, message)
                } else {
                    //无数据或解析失败时回调2018
                    val list: List<UploadImage> = emptyList()
                    // Code 2018 marks a success response that was null or failed to parse, so
                    // callers can tell it apart from codes the request itself returned.
                    result.invoke(list, 2018, message)
                }
            }

            override fun onErrorCode(code: Int, msg: String?) {
                val list: List<UploadImage> = emptyList()
                // When the error carries no message, the caller gets "error parse" instead of
                // null.
                result.invoke(list, code, msg ?: "error parse")
                LogUtils.DEBUG.e("上传", "code=$code, msg=$msg")
            }
        }
        val sessionCode = AccountUtil.getSessionCode(context)
        val map = mutableMapOf("sessionCode" to sessionCode)
        // The session code is passed twice, in the map and in the pair list, and both go to
        // HttpUtils.uploadFile.
        val fileParams = mutableListOf(android.util.Pair("sessionCode", sessionCode))
        HttpUtils.uploadFile(ServerManager.serverPath + UPLOAD_FILE, file, map, fileParams, listen)
    }
}
