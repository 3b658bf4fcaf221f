/*
 * Builds product search requests and hands them to the client inherited from
 * AbstractResponsibility. Each public method calls requestSearchingImpl with a fixed pair of
 * derivative and option flags. These become the 1/0 integers in DZSearchReq. The client also
 * receives the response class, a mapper from DZSearchResp to SearchInfo, and a callback that
 * rebuilds the whole request when a retry is needed.
 */
package net.valvarex.quote.sdk.responsibility

import dz.app.quote.model.DZSearchReq
import dz.app.quote.model.DZSearchResp
import net.valvarex.quote.sdk.Updatable
import net.valvarex.quote.sdk.entity.SearchInfo

object SearchResponsibility : AbstractResponsibility() {


    /**
     * All three public entry points share this method, and each passes retryCount 1. Later values
     * come only from the client, through the retry callback below.
     */
    private fun requestSearchingImpl(
        content: String,
        markets: IntArray?,
        blocks: IntArray?,
        limitCount: Int = 100,
        isDerivative: Boolean = false,
        isOption: Boolean = false,
        listener: Updatable<SearchInfo>? = null,
        retryCount: Int = 1
    ) {
        // Every call takes a fresh reqId, including each retry, so a retried search does not reuse
        // the earlier id.
        val reqId = getReqId()
        val dzSearchReq = DZSearchReq(
            url, reqId,
            limitCount, 0, content, markets, blocks, if (isDerivative) 1 else 0, if (isOption) 1 else 0
        )

        // If client is null, the safe call skips the request and the listener is never notified.
        // The last lambda calls back into this method with the same search arguments and the count
        // ct supplied by the client.
        client?.requestTransferPackaging(
            reqId,
            "商品搜索",
            dzSearchReq,
            listener,
            retryCount,
            DZSearchResp::class.java,
            { resp -> SearchInfo(resp) },
            { ct ->
                requestSearchingImpl(
                    content, markets, blocks, limitCount,
                    isDerivative, isOption, listener, ct
                )
            }
        )
    }

    /**
     * 按内容搜索商品
     *
     * @param content 搜索内容
     * @param markets int数组，可传null
     * @param blocks int数组，可传null，表示板块子类数组
     * @param limitCount int 只返回前N个的商品,默认是返回前100个
     * @param listener 搜索结果监听器
     */
    fun requestSearching(
        content: String,
        markets: IntArray?,
        blocks: IntArray?,
        limitCount: Int = 100,
        listener: Updatable<SearchInfo>? = null
    ) {
        // For a plain search both flags are false, so the request carries 0 and 0.
        requestSearchingImpl(
            content,
            markets,
            blocks,
            limitCount,
            isDerivative = false,
            isOption = false,
            listener = listener,
            retryCount = 1
        )
    }

    /**
     * 搜索期权数据
     */
    fun requestSearchingForOption(
        content: String,
        markets: IntArray?,
        blocks: IntArray?,
        limitCount: Int = 100,
        listener: Updatable<SearchInfo>? = null
    ) {
        requestSearchingImpl(
            content,
            markets,
            blocks,
            limitCount,
            isDerivative = false,
            isOption = true,
            listener = listener,
            retryCount = 1
        )
    }

    /**
     * 搜索权证/CBBC数据
     */
    fun requestSearchingForWarrantCbbc(
        content: String,
        markets: IntArray?,
        blocks: IntArray?,
        limitCount: Int = 100,
        listener: Updatable<SearchInfo>? = null
    ) {
        // Only isDerivative is set here, giving 1 for the derivative field and 0 for the option
        // field; none of the public methods sets both flags.
        requestSearchingImpl(
            content,
            markets,
            blocks,
            limitCount,
            isDerivative = true,
            isOption = false,
            listener = listener,
            retryCount = 1
        )
    }

}
