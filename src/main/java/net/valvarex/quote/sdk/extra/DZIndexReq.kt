/*
 * Builds quote snapshot or sort requests whose body targets one of three scopes: a list of
 * markets, a list of blocks, or explicit stocks sent under symbols or indexs. The constructors
 * store fields, stocks, sort settings and scope. getBody converts the field names through
 * SortToSnapshotAdapter, adds paging and sort keys, then picks the scope. setNewRespClass and
 * setNewRespClassPath let callers such as DZSortServiceReq replace the inherited className.
 */
package net.valvarex.quote.sdk.extra

import android.os.Build
import android.util.Log

import dz.app.quote.DZJSONParamsWrapper
import dz.app.quote.DZRequest
import dz.app.quote.model.DZQuoteDataSortReq

import net.valvarex.quote.sdk.SortToSnapshotAdapter

import org.json.JSONArray
import org.json.JSONObject

open class DZIndexReq : DZRequest {
    /**
     * Set only by the markets constructor; when non-empty it wins over blocks and stocks in
     * getBody.
     */
    var mMarkets: IntArray? = null
        private set

    private var mBlocks: Array<String>? = null

    /**
     * True after every constructor except the blocks one, which resets it to false after the
     * delegated constructor has set it to true.
     */
    var isMarket: Boolean = false
        private set

    /**
     * Requested field names; on Android N and later getBody rewrites these entries in place, so
     * they hold converted names after the first call.
     */
    val mFields = mutableListOf<String>()
    /**
     * Chooses the body key for explicit stocks: indexs when true, symbols otherwise.
     */
    private var isIndex: Boolean = false
    private var mStockParams: List<DZRequest.DZStockParams>? = null
    private var mSortParams: DZQuoteDataSortReq.DZSortParams? = null


    /**
     * Stock-list form, using the default sort and the symbols key.
     */
    constructor(url: String, reqId: String?, fields: List<String>?, stockParams: List<DZRequest.DZStockParams>) : this(url, reqId, fields, stockParams, defaultSortParams, false)

    constructor(url: String, reqId: String?, fields: List<String>?, stockParams: List<DZRequest.DZStockParams>?, sortParams: DZQuoteDataSortReq.DZSortParams?, isIndex: Boolean) : super(url, reqId) {
        this.isMarket = true
        mFields.clear()
        this.isIndex = isIndex
        fields?.let {
            mFields.addAll(it)
        }
        mStockParams = stockParams
        mSortParams = sortParams
    }

    override fun getSf(): Int = 1

    /**
     * Each stock becomes {"eid": market_id, "c": code}; a null or empty list gives an empty array.
     */
    private fun createNewSymbols(symbols: List<DZRequest.DZStockParams>?): JSONArray {
        if (symbols == null || symbols.isEmpty()) {
            return JSONArray()
        }
        val result = JSONArray()
        for (stock in symbols) {
            val item = JSONObject()
            item.put("eid", stock.market_id)
            item.put("c", stock.code)
            result.put(item)
        }
        return result
    }

    override fun getBody(): DZJSONParamsWrapper {
        try {
            // On Android N and later each name is replaced in place; earlier versions hand the
            // list to convertFields. Any exception is logged, and the fields as they stand are
            // still used for the body.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mFields.replaceAll {
                    SortToSnapshotAdapter.convertFieldString(it);
                }
            } else {
                var list = mFields;
                SortToSnapshotAdapter.convertFields(list)
            }
        } catch (e: Exception) {
            Log.e("Index", "转换field异常，原因是：$e")
        }


        val body = DZJSONParamsWrapper()
        val fields = createFields(mFields)
        val symbols = createNewSymbols(mStockParams)
        body.put("fields", fields)
        // With sort params, sort_field is sent only when sortField is non-null, desc is true only
        // for the value 1, and begin and count are copied; without them the body asks for begin 0,
        // count 20.
        if (mSortParams != null) {
            mSortParams?.sortField?.let {
                body.put("sort_field", SortToSnapshotAdapter.convertFieldString(it))
                body.put("desc", mSortParams!!.desc == 1)
            }
            body.put("begin", mSortParams!!.begin)
            body.put("count", mSortParams!!.count)
        } else {
            body.put("begin", 0)
            body.put("count", 20)
        }

        // Scope precedence: a non-empty markets array returns at once, then a non-empty blocks
        // array, then the stock list; an empty markets array falls through to blocks.
        mMarkets?.let {
            if (it.isNotEmpty()) {
                val array = JSONArray()
                for (market in it) {
                    array.put(market)
                }
                body.put("markets", array)
                return@getBody body
            }
        }

        mBlocks?.let {
            if (it.isNotEmpty()) {
                val array = JSONArray()
                for (block in it) {
                    array.put(block)
                }

                body.put("blocks", array)
                return@getBody body
            }
        }

        if (isIndex) {
            body.put("indexs", symbols)
        } else {
            body.put("symbols", symbols)
        }
        return body
    }

    override fun getRespClass(): String {
        return DZIndexResp::class.java.name
    }

    override fun getMf(): Int {
        return 104
    }


    /**
     * Passes on the class's fully qualified name.
     */
    fun setNewRespClass(responseClass: Class<*>?) {
        responseClass?.let {
            setNewRespClassPath(it.name)
        }
    }

    /**
     * Assigns the className inherited from DZRequest; a null path leaves it unchanged.
     */
    fun setNewRespClassPath(classPath: String?) {
        classPath?.let {
            className = it
        }
    }

    companion object {

        /**
         * A new DZSortParams sorting on price_rise_rate is built on every access, so callers never
         * share one instance.
         */
        val defaultSortParams: DZQuoteDataSortReq.DZSortParams
            get() = DZQuoteDataSortReq.DZSortParams("price_rise_rate", 0, 1000, 1)
    }

    /**
     * Markets form; a null sortParams is replaced by the default, so getBody always has sort
     * params here.
     */
    constructor(url: String, reqId: String?, fields: List<String>?, sortParams: DZQuoteDataSortReq.DZSortParams?, markets: IntArray?) : this(url, reqId, fields, null, sortParams
            ?: defaultSortParams, false) {
        this.mMarkets = markets
        this.mBlocks = null
        this.isMarket = true;
    }

    /**
     * Blocks form: uses the same sort default, clears markets and marks the request as not a
     * market request.
     */
    constructor(url: String, reqId: String?, fields: List<String>?, sortParams: DZQuoteDataSortReq.DZSortParams?, blocks: Array<String>) : this(url, reqId, fields, null, sortParams
            ?: defaultSortParams, false) {
        this.mBlocks = blocks
        this.mMarkets = null
        this.isMarket = false;
    }

}
