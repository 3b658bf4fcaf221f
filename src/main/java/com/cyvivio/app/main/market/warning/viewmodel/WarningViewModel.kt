/*
 * Wraps the QuotationPresenter alert requests and turns their IUpdatable callbacks into LiveData
 * values or plain Boolean callbacks. Adding an alert publishes to addingResultLiveData, and the
 * single-alert query publishes to resultWarning. The all-alerts and history queries share
 * resultWarningList, so an observer of that list cannot tell which query produced a value. Every
 * request passes 3 as the presenter's last argument. Values are set with postValue, so they can
 * come from a background thread, and observers get them on the main thread, with only the latest
 * of several quick posts delivered.
 */
package com.cyvivio.app.main.market.warning.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.user.model.Result
import net.valvarex.quote.warn.entity.DZWarnBean
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils

/**
 *    desc   : 预警查询vm
 */
class WarningViewModel: ViewModel() {
    /**
     * Holds the first alert of the last single query, or null after an empty or failed reply; an
     * empty data list posts nothing, so the previous value stays.
     */
    val resultWarning = MutableLiveData<DZWarnBean>()
    val addingResultLiveData = MutableLiveData<Result<DZWarnBean>>()
    val resultWarningList = MutableLiveData<Result<MutableList<DZWarnBean>>>()

    /**
     * Created once per view model, so every request goes to the server path read at construction.
     */
    private val presenter: QuotationPresenter

    init {
        presenter = QuotationPresenter(APIConfig.getCppLimitUpDownServerPath())
    }

    /** 更新预警信息 */
    fun updateWarning(warningBean: DZWarnBean){
        presenter.requestAddWarning(warningBean, object : IUpdatable<String> {
            override fun onUpdateDataList(p0: MutableList<String>?, code: Int, msg: String?) {
                // Success carries the bean that was sent, not data from the reply, and p0 is
                // ignored.
                addingResultLiveData.postValue(Result(code, msg, warningBean))
                LogUtils.DEBUG.e("添加通知预警成功")
            }

            override fun onUpdateEmptyList(msg: String?) {
                // An empty reply becomes code -1 with no bean, while the list queries use 0 for
                // the same case.
                addingResultLiveData.postValue(Result(-1, msg, null))
                LogUtils.DEBUG.e("添加通知预警失败")
            }

            override fun onUpdateError(code: Int, msg: String?) {
                addingResultLiveData.postValue(Result(code, msg, null))
                LogUtils.DEBUG.e("添加通知预警失败")
            }
        },3)
    }

    /** 查询单个预警信息 */
    fun queryWarning(context: Context, exchangeId: Int, code: String){
        presenter.requestQueryWarning(context, exchangeId, code, object : IUpdatable<DZWarnBean>{
            override fun onUpdateDataList(data: MutableList<DZWarnBean>?, resultCode: Int, mesage: String?) {
                // Returning here posts nothing, so observers are not notified and keep whatever
                // they last saw.
                if(data == null || data.isEmpty() || data.size <= 0){
                    return
                }

                // Only the first element is used, and a null first element is replaced by a new
                // DZWarnBean.
                resultWarning.postValue(data[0] ?: DZWarnBean(
                ))
            }
            override fun onUpdateEmptyList(msg: String?) {
                // The activity's observer skips null, so a failed query leaves its form as it was.
                resultWarning.postValue(null)
                LogUtils.DEBUG.e("查询通知预警失败", msg.toString())
            }
            override fun onUpdateError(code: Int, msg: String?) {
                resultWarning.postValue(null)
                LogUtils.DEBUG.e("查询通知预警失败", "$code,$msg")
            }
        }, 3)
    }

    /** 删除预警信息 */
    fun deleteWarning(context: Context, exchangeId: Int, code: String, callback: (success: Boolean)->Unit){
        presenter.deleteWarning(context, exchangeId, code, object : IUpdatable<String>{
            override fun onUpdateDataList(p0: MutableList<String>?, p1: Int, p2: String?) {
                LogUtils.DEBUG.e("删除通知预警成功")
                callback(true)
            }
            // An empty reply counts as success.
            override fun onUpdateEmptyList(p0: String?) {
                LogUtils.DEBUG.e("删除通知预警成功")
                callback(true)
            }
            override fun onUpdateError(code: Int, msg: String?) {
                LogUtils.DEBUG.e("删除通知预警失败")
                // Any error maps to false, and the code and message are dropped.
                callback(false)
            }
        },3)
    }

    /** 查询所有的预警信息 */
    fun queryAllWarning(context: Context){
        presenter.requestAllWarning(context, object : IUpdatable<DZWarnBean>{
            override fun onUpdateDataList(data: MutableList<DZWarnBean>?, code: Int, msg: String?) {
                // The reply code and message pass through unchanged next to the list.
                resultWarningList.postValue(Result(code, msg, data))
            }

            override fun onUpdateEmptyList(msg: String?) {
                // An empty reply becomes Result(0, msg, null), so a code of 0 alone does not mean
                // data arrived.
                resultWarningList.postValue(Result(0, msg, null))
                LogUtils.DEBUG.e("查询通知预警失败", msg.toString())
            }

            override fun onUpdateError(code: Int, msg: String?) {
                resultWarningList.postValue(Result(code, msg, null))
                LogUtils.DEBUG.e("查询通知预警失败", "$code, $msg")
            }
        }, 3)
    }

    /** 查询历史预警 */
    fun queryHistoryWarning(context: Context, exchangeId: Int, code: String){
        presenter.requestHistoryWarning(context, exchangeId, code, object : IUpdatable<DZWarnBean>{
            override fun onUpdateDataList(data: MutableList<DZWarnBean>?, resultCode: Int, msg: String?) {
                // Posts to the same LiveData as queryAllWarning, so a history reply that arrives
                // later replaces an all-alerts result.
                resultWarningList.postValue(Result(resultCode, msg, data))
            }

            override fun onUpdateEmptyList(msg: String?) {
                resultWarningList.postValue(Result(0, msg, null))
                LogUtils.DEBUG.e("查询历史触发通知预警失败", msg.toString())
            }

            override fun onUpdateError(code: Int, msg: String?) {
                resultWarningList.postValue(Result(code, msg, null))
                LogUtils.DEBUG.e("查询历史触发通知预警失败", "$code, $msg")
            }
        }, 3)
    }

    /** 按id删除历史预警 */
    fun deleteHistoryWarnById(context: Context, recIds: List<Long>, callback: (success: Boolean) -> Unit){
        presenter.deleteHistoryWarnById(context, recIds, object : IUpdatable<String>{
            override fun onUpdateDataList(data: MutableList<String>?, resultCode: Int, msg: String?) {
                LogUtils.DEBUG.e("删除通知历史预警成功")
                callback(true)
            }

            // For history deletion, an empty reply counts as success, as in deleteWarning.
            override fun onUpdateEmptyList(msg: String?) {
                LogUtils.DEBUG.e("删除通知历史预警成功")
                callback(true)
            }

            override fun onUpdateError(code: Int, msg: String?) {
                LogUtils.DEBUG.e("删除通知历史预警失败")
                // Errors map to false, and the code and message are dropped.
                callback(false)
            }
        }, 3)
    }

}
