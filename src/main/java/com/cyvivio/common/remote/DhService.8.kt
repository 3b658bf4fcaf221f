package com.cyvivio.common.remote

import android.content.Context
import android.text.TextUtils
import com.cyvivio.R
import com.cyvivio.app.main.market.dh.entity.WisdomSelectDate
import com.cyvivio.app.main.user.activity.DialogActivity
import com.cyvivio.app.main.user.bean.WisdomSelectTypeBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.remote.entity.QuoteLimitUpDownResult
import com.google.gson.JsonIOException
import java.io.IOException
import java.net.MalformedURLException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import net.valvarex.toolkit.log.LogUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class DhService {
  private val apiService: DhApi
  suspend fun requestWisdomSelectDates(beginDate:String,endDate:String,typeIdList: List<Int>): Result<List<WisdomSelectDate>>{
    val arr=JSONArray()
    // The type ids go into a JSON array in list order; an empty list sends "typeIds" as an empty
    // array.
    for (i in typeIdList){
      arr.put(i)
    }
    val obj= JSONObject().put("dateStart",beginDate).put("dateEnd",endDate).put("typeIds",arr)
    return handleRequest{
      apiService.requestWisdomSelectDates(obj.toString().toRequestBody())
    }
  }

  suspend fun requestWisdomSelectType(): Result<List<WisdomSelectTypeBean>>{
    return handleRequest{
      apiService.requestWisdomSelectType("".toRequestBody())
    }
  }

  /**
   * Every request body is sent with the JSON media type, including the empty body used for the
   * type list.
   */
  private fun String.toRequestBody() = this.toRequestBody("application/json".toMediaTypeOrNull())

  /***
   * 异常捕获
   */
  private suspend fun <T> handleRequestForQuote(
      tag: String = "",
      action: suspend () -> QuoteLimitUpDownResult<T>
  ): QuoteLimitUpDownResult<T> {
    return try {
      LogUtils.DEBUG.d(tag)
      action()
    } catch (e: TimeoutException) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = -102021
        msg = e.message
      }
    } catch (e: MalformedURLException) {
      // MalformedURLException extends IOException, so this branch has to stay ahead of the
      // IOException branch to keep code -102021.
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = -102021
        msg = e.message
      }
    } catch (e: JsonIOException) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = -102024
        msg = e.message
      }
    } catch (e: IOException) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = 887
        msg = e.message
      }
    } catch (e: CancellationException) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = 886
        msg = e.message
      }
    } catch (e: UserAuthApi.ApiException) {
      QuoteLimitUpDownResult<T>().apply {
        code = e.code
        msg = e.message
      }
    } catch (e: Exception) {
      e.printStackTrace()
      QuoteLimitUpDownResult<T>().apply {
        code = 885
        msg = e.message
      }
    }
  }

  /***
   * 异常捕获
   */
  private suspend fun <T> handleRequest(
      tag: String = "",
      action: suspend () -> Result<T>
  ): Result<T> {
    // Any exception from the action is turned into a Result whose code tells the failure kind, so
    // callers never see an exception and must check code instead.
    return try {
      LogUtils.DEBUG.d(tag)
      action()
    } catch (e: TimeoutException) {
      e.printStackTrace()
      Result<T>().apply {
        code = -102023
        message = e.message
      }
    } catch (e: MalformedURLException) {
      e.printStackTrace()
      Result<T>().apply {
        // MalformedURLException is a subclass of IOException, so it must be caught before the
        // IOException branch or it would be reported as 887 instead of -102021.
        code = -102021
        message = e.message
      }
    } catch (e: JsonIOException) {
      e.printStackTrace()
      Result<T>().apply {
        code = -102024
        message = e.message
      }
    } catch (e: IOException) {
      e.printStackTrace()
      Result<T>().apply {
        code = 887
        message = e.message
      }
    } catch (e: CancellationException) {
      e.printStackTrace()
      Result<T>().apply {
        code = 886
        message = e.message
      }
    } catch (e: UserAuthApi.ApiException) {
      Result<T>().apply {
        code = e.code
        message = e.message
      }
    } catch (e: Exception) {
      e.printStackTrace()
      Result<T>().apply {
        code = 885
        message = e.message
      }
    }
  }

  /***
   * 处理踢线
   * @param context Context
   * @param code Int
   * @param infoMessage String
   */
  fun handleForceOffline(context: Context, code: Int, infoMessage: String) {
    var msg = infoMessage
    try {
      // Guests are never shown the offline dialog, whatever the code.
      if (AccountUtil.isGuest(context)) {
        LogUtils.DEBUG.logd("当前是游客状态，不处理踢线 [" + code + ", " + msg + "]")
        return
      }
      // Only 1031 (kicked offline) and 401 (invalid session) are handled; other codes do nothing.
      val isOffLine = 1031 == code
      val accountInvalid = 401 == code
      if (isOffLine || accountInvalid) {
        if (AppUtil.isAppOnForeground(context)) {
          // An empty message falls back to a string resource chosen by which of the two codes
          // arrived.
          if (TextUtils.isEmpty(msg)) {
            msg = context.resources.getString(
                if (isOffLine) R.string.offline_msg else R.string.invalid_session
            )
          }
          // The dialog opens only while a session code still exists, so it is not shown again once
          // the session has been cleared.
          if (AppUtil.isAppOnForeground(context) && !TextUtils.isEmpty(AccountUtil.getSessionCode())) {
            DialogActivity.start(context, msg)
          }
        }
      }
      if (isOffLine || accountInvalid) {
        LogUtils.DEBUG.e(
            ((if (isOffLine) "踢线：" else "sessionCode失效：") + code + ", " + msg + ", "
                + "Foreground " + AppUtil.isAppOnForeground(context))
        )
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
