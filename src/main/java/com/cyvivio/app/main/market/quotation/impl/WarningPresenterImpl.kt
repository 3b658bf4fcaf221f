/*
 * Sends price-alert requests (add, query one, query all, query history, delete, delete history) to
 * the quotation receiver and reports the results to an IUpdatable listener. Each public method
 * takes a fresh request id, builds a request aimed at model.url, and wraps the listener in an
 * anonymous QuotationResponseOnceAdapter subclass. It then hands both to sendSync. Responses
 * arrive in onNewDataReceived, and failures arrive in onError, which always reports error code
 * -2018. onClose calls the same method again with retryCount lowered by one. When the target
 * address is unusable, sendSync only logs, and no listener callback is made from this class.
 */
package com.cyvivio.app.main.market.quotation.impl

import com.cyvivio.app.main.api.model.DZHistoryWarnResp
import com.cyvivio.app.main.api.model.DZQueryWarnAllResp
import com.cyvivio.app.main.api.model.DZQueryWarnResp
import com.cyvivio.app.main.api.model.DZWarnCommonResp
import com.cyvivio.app.main.market.quotation.presenter.WarningPresenter
import com.cyvivio.app.main.market.warning.presenter.QuotationResponseOnceAdapter
import dz.app.quote.DZQuotationReceiverManager
import dz.app.quote.DZRequest
import dz.app.quote.DZResponseListener
import net.valvarex.quote.warn.entity.DZWarnBean
import net.valvarex.quote.warn.extra.DZAddWarnReq
import net.valvarex.quote.warn.extra.DZDeleteHistoryWarnReq
import net.valvarex.quote.warn.extra.DZDeleteWarnReq
import net.valvarex.quote.warn.extra.DZHistoryWarnReq
import net.valvarex.quote.warn.extra.DZQueryWarnAllReq
import net.valvarex.quote.warn.extra.DZQueryWarnReq
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.listener.IUpdatable
import net.valvarex.toolkit.log.LogUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * The only mutable state is the request counter. The model supplies the target address for every
 * request, and userId goes into every request except the add request.
 */
class WarningPresenterImpl(
        private val model: QuotationModel,
        private val userId: Int
) : WarningPresenter {

    /**
     * Success is reported as a one-element list holding the server message. With retryCount 2, two
     * closes in a row cause two more attempts, so three sends in all, each under a new id from
     * getReqId.
     */
    override fun requestAddWarning(bean: DZWarnBean, listener: IUpdatable<String>?, retryCount: Int) {
        val rid = getReqId()
        val req = DZAddWarnReq(model.url, rid, bean)
        val listenerAdapter = object : QuotationResponseOnceAdapter<DZWarnCommonResp>(rid, listener) {
            override fun onNewDataReceived(dzWarningResp: DZWarnCommonResp) {
                val list = arrayListOf<String>()
                list.add(dzWarningResp.message)
                listener?.onUpdateDataList(list, dzWarningResp.code, dzWarningResp.message)
                LogUtils.DEBUG.e("添加通知预警成功", "${dzWarningResp.message},${dzWarningResp.code}")
            }

            override fun onError(msg: String?, e: Exception?) {
                LogUtils.DEBUG.e("添加通知预警失败", msg)
                // Every method in this class reports -2018 as its error code, whatever msg says,
                // so listeners tell failures apart only by msg.
                listener?.onUpdateError(-2018, msg)
            }

            override fun onClose(closeCode: String?, code: Int, reason: String?) {
                // retryCount is captured by the adapter, so each retry starts its own adapter with
                // a count one lower; at 0 a close ends the chain silently.
                if (retryCount > 0) {
                    requestAddWarning(bean, listener, retryCount - 1)
                }
            }
        }
        sendSync(req, listenerAdapter)
    }

    override fun requestQueryWarning(exchangeId: Int, code: String?, listener: IUpdatable<DZWarnBean>?, retryCount: Int) {
        val rid = getReqId()
        // code!! throws NullPointerException for a null code before any request is built or sent,
        // so the caller gets the exception instead of a listener callback.
        val req = DZQueryWarnReq(model.url, rid, exchangeId, code!!, userId)
        val listenerAdapter = object : QuotationResponseOnceAdapter<DZQueryWarnResp>(rid, listener) {
            override fun onNewDataReceived(data: DZQueryWarnResp) {
                // The response code is passed through as-is without checking, unlike
                // requestAllWarning and requestHistoryWarning, which branch on code 0.
                listener?.onUpdateDataList(data.dataList, data.code, data.message)
                LogUtils.DEBUG.e("查询通知预警成功", "${(data.dataList)},${data.code}")
            }

            override fun onError(msg: String?, e: Exception?) {
                LogUtils.DEBUG.e("查询通知预警失败", msg)
                listener?.onUpdateError(-2018, msg)
            }

            override fun onClose(closeCode: String?, closeStatus: Int, reason: String?) {
                if (retryCount > 0) {
                    requestQueryWarning(exchangeId, code, listener, retryCount - 1)
                }
            }
        }
        sendSync(req, listenerAdapter)
    }

    override fun deleteWarning(exchangeId: Int, code: String?, listener: IUpdatable<String>?, retryCount: Int) {
        val rid = getReqId()
        // A null code throws here too, before getReqId's number is used by any send.
        val req = DZDeleteWarnReq(model.url, rid, exchangeId, code!!, userId)
        val listenerAdapter = object : QuotationResponseOnceAdapter<DZWarnCommonResp>(rid, listener) {
            override fun onNewDataReceived(data: DZWarnCommonResp) {
                val list = arrayListOf<String>()
                list.add(data.message)
                listener?.onUpdateDataList(list, data.code, data.message)
                LogUtils.DEBUG.e("删除通知预警成功", "${data.message},${data.code}")
            }

            override fun onError(msg: String?, e: Exception?) {
                LogUtils.DEBUG.e("删除通知预警失败", msg)
                listener?.onUpdateError(-2018, msg)
            }

            override fun onClose(closeCode: String?, closeStatus: Int, reason: String?) {
                if (retryCount > 0) {
                    deleteWarning(exchangeId, code, listener, retryCount - 1)
                }
            }
        }
        sendSync(req, listenerAdapter)
    }

    override fun requestAllWarning(listener: IUpdatable<DZWarnBean>?, retryCount: Int) {
        val rid = getReqId()
        val req = DZQueryWarnAllReq(model.url, rid, userId)
        val listenerAdapter = object : QuotationResponseOnceAdapter<DZQueryWarnAllResp>(rid, listener) {
            override fun onNewDataReceived(data: DZQueryWarnAllResp) {
                // Code 0 delivers the list. Any other code, for example 1, goes to
                // onUpdateEmptyList with only the server message, and no list is delivered.
                if (data.code == 0) {
                    listener?.onUpdateDataList(data.dataList, data.code, data.message)
                } else {
                    listener?.onUpdateEmptyList(data.message)
                }
                LogUtils.DEBUG.e("查询全部通知预警成功", "code = ${data.code}")
            }

            override fun onError(msg: String?, e: Exception?) {
                LogUtils.DEBUG.e("查询全部通知预警失败", msg)
                listener?.onUpdateError(-2018, msg)
            }

            override fun onClose(closeCode: String?, code: Int, reason: String?) {
                if (retryCount > 0) {
                    requestAllWarning(listener, retryCount - 1)
                }
            }
        }
        sendSync(req, listenerAdapter)
    }

    override fun requestHistoryWarning(exchangeId: Int, code: String?, listener: IUpdatable<DZWarnBean>?, retryCount: Int) {
        val rid = getReqId()
        val req = DZHistoryWarnReq(model.url, rid, exchangeId, code!!,userId)
        val adapter = object : QuotationResponseOnceAdapter<DZHistoryWarnResp>(rid, listener) {
            override fun onNewDataReceived(data: DZHistoryWarnResp) {
                // This uses the same code-0 split as requestAllWarning, but a success here is not
                // logged.
                if (data.code == 0) {
                    listener?.onUpdateDataList(data.dataList, data.code, data.message)
                } else {
                    listener?.onUpdateEmptyList(data.message)
                }
            }

            override fun onClose(closeCode: String?, closeStatus: Int, reason: String?) {
                if (retryCount > 0) {
                    requestHistoryWarning(exchangeId, code, listener, retryCount - 1)
                }
            }

            override fun onError(msg: String?, e: Exception?) {
                LogUtils.ERROR.e("查询历史触发预警失败")
                listener?.onUpdateError(-2018, msg)
            }

        }
        sendSync(req, adapter)
    }

    override fun deleteHistoryWarnById(list: List<Long>, listener: IUpdatable<String>?, retryCount: Int) {
        val rid = getReqId()
        // All ids travel in one request, and a retry resends the same list with the same userId.
        val req = DZDeleteHistoryWarnReq(model.url, rid, list, userId)
        val adapter = object : QuotationResponseOnceAdapter<DZWarnCommonResp>(rid, listener){
            override fun onNewDataReceived(data: DZWarnCommonResp) {
                // Success carries an empty list, so listeners must read code and message rather
                // than the list contents.
                listener?.onUpdateDataList(arrayListOf<String>(), data.code, data.message)
            }

            override fun onClose(closeCode: String?, code: Int, reason: String?) {
                if (retryCount > 0) {
                    deleteHistoryWarnById(list, listener, retryCount - 1)
                }
            }

            override fun onError(msg: String?, e: Exception?) {
                LogUtils.ERROR.e("删除历史预警失败")
                listener?.onUpdateError(-2018, msg)
            }

        }
        sendSync(req, adapter)
    }

    private fun sendSync(req: DZRequest, listener: DZResponseListener) {
        // The check and the send both run inside the block given to ThreadUtils.requestSync, so
        // the address is checked at the moment of sending.
        ThreadUtils.requestSync {
            // Requests without a real server address are only logged, not sent
            if (!req.targetUrl.isNullOrEmpty()&&!req.targetUrl.startsWith("ws:///socket")) {
                DZQuotationReceiverManager.get().send(req, listener)
            } else {
                // The log line carries mf, sf and the url, which identify which request was
                // dropped.
                LogUtils.DEBUG.e("requestAddWarning", "地址为空，不发请求" + "mf=${req.mf},sf=${req.sf},url=${req.targetUrl}")
            }
        }
    }

    /**
     * The counter starts at 0 and incrementAndGet runs first, so the first id ends in _1. Being
     * atomic, it gives distinct numbers even when requests are built concurrently.
     */
    private val reqSeq = AtomicInteger()

    /**
     * The id is this presenter's hashCode followed by a per-presenter sequence number, so every
     * request it sends carries its own id.
     */
    private fun getReqId(): String {
        // For example, a presenter whose hashCode is 12345 produces "12345_1", then "12345_2" on
        // its next request, including retries.
        return "${hashCode()}_${reqSeq.incrementAndGet()}"
    }
}
