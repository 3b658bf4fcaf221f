/*
 * Routes a raw response to an Updatable listener. doResponse picks between the error, empty-list
 * and success paths, and doReceive supplies a success step that maps each item with create and
 * delivers the result. Any exception inside is logged and reported as an error, including one
 * thrown by the caller's step.
 */
package net.valvarex.quote.sdk

import android.util.Log

import dz.app.quote.DZResponse

/**
 * 将底层返回的数据转换后回调给监听者
 */
class ResponseTransfer constructor(
        val tag: String? = "ResponseTransfer",
        val url: String = ""
) {

    fun <S, T> doResponse(
            response: DZResponse?,
            dataList: List<S>?,
            listener: Updatable<T>?,
            nextStep: (List<S>, DZResponse) -> Unit) {
        try {
            Log.e("新行情库>>", "ThreadName[${Thread.currentThread().name}]，resp=$tag")
            if (response != null) {
                // Code 0 means success. Even then, a null or empty list goes to onUpdateEmptyList
                // with the response message instead of to nextStep.
                if (response.code == 0) {
                    if (dataList.isNullOrEmpty()) {
                        listener?.onUpdateEmptyList(response.message)
                    } else {
                        nextStep.invoke(dataList, response)
                    }
                } else {
                    listener?.onUpdateError(response.code, response.message)
                }
            } else {
                // A null response and a caught exception both report code -221216.
                listener?.onUpdateError(-221216, "Error")
            }
        } catch (e: Exception) {
            Log.e("新行情库>>", "行情请求[$tag]回包异常>>$e", e)
            listener?.onUpdateError(-221216, e.toString())
        }
    }

    fun <S, T> doReceive(response: DZResponse?,
                         dataList: List<S>?,
                         listener: Updatable<T>?,
                         create: (S) -> T) {
        // This step runs only for code 0 with a non-empty list, so list is never empty here.
        doResponse(response, dataList, listener) { list, newResponse ->
            listener?.onUpdateDataList(
                    list.map {
                        create(it)
                    }, newResponse.code,
                    newResponse.message
            )
        }
    }
}
