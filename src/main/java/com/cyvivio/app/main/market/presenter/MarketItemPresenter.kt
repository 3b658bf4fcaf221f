/*
 * Fetches market data on the IO dispatcher of a caller-supplied coroutine scope and hands each
 * outcome to an IUpdateMarketItem listener. Index and symbol-detail requests build a new
 * QuotationPresenter per call and answer through IUpdatable callbacks. Up/even/down counts and
 * sector blocks come from one PluginPresenter, created at construction, as a returned result that
 * is checked with isSuccess(). Failures become a null or placeholder payload with a status code,
 * or a call to onErrorReceived. clear() cancels the shared scope and drops the plugin presenter,
 * so requests made afterwards do not run.
 */
package com.cyvivio.app.main.market.presenter

import android.content.Context
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.api.entity.SectorBlock
import com.cyvivio.app.main.api.entity.SectorBlockQuotation
import com.cyvivio.app.main.market.chart.helper.TrendHelper
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.quotation.impl.PluginPresenterFactory
import com.cyvivio.app.main.market.quotation.presenter.PluginPresenter
import com.cyvivio.app.main.market.util.TransferUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.toolkit.listener.IUpdatable

/**
 * The listener is mutable and every call goes through ?., so setting it to null silently drops
 * results.
 */
class MarketItemPresenter(private val scope: CoroutineScope, var listener: IUpdateMarketItem?) {

    //插件Presenter，用于主导板块和涨跌家数
    private var pluginPresenter: PluginPresenter? = null

    init {
        pluginPresenter = PluginPresenterFactory.createPluginPresenter()
    }

    fun clear() {
        // This cancels the caller's scope itself, so every other coroutine launched in it stops
        // too.
        scope.cancel()

        pluginPresenter = null
    }

    /**
     * 请求指数
     */
    fun requestIndex(stocks: List<SimpleStock>?) {
        scope.launch(Dispatchers.IO) {
            val mPresenter = QuotationPresenter()
            mPresenter.requestSymbolQuotation(stocks, object : IUpdatable<Symbol> {
                override fun onUpdateDataList(list: List<Symbol>, code: Int, msg: String) {
                    // Symbols are converted to BaseStock before delivery, because updateStockIndex
                    // takes BaseStock items.
                    val list = TransferUtils.transferSymbol(list)
                    listener?.updateStockIndex(list)
                }

                override fun onUpdateEmptyList(msg: String) {
                    // Empty and error outcomes both deliver the list from
                    // BaseStock.createEmptyList(3), so the consumer always receives a list.
                    listener?.updateStockIndex(BaseStock.createEmptyList(3))
                }

                override fun onUpdateError(code: Int, msg: String) {
                    listener?.updateStockIndex(BaseStock.createEmptyList(3))
                    // Index failures are reported with error type 0.
                    listener?.onErrorReceived(0, msg)
                }
            })
        }
    }

    /**
     * 请求涨跌家数
     */
    fun requestDayUpEvenDownList(time: Long, stock: SimpleStock) {
        requestUpEvenDownList(0, time, stock)
    }

    fun requestAllDayUpEvenDownList(time: Long, stock: SimpleStock) {
        requestUpEvenDownList(3, time, stock)
    }

    /**
     * type selects the callback: 0 delivers one item, and any other value (3 from
     * requestAllDayUpEvenDownList) delivers the whole list.
     */
    private fun requestUpEvenDownList(type: Int, time: Long, stock: SimpleStock) {
        scope.launch(Dispatchers.IO) {

            val result = pluginPresenter?.requestDayUpEvenDownList(type, time, stock)
            // A null result, for example after clear() nulled pluginPresenter, also falls to the
            // else branch and reports status 1 with an empty message.
            if(result?.isSuccess() == true) {
                val data = result.getData()
                // A successful result with null data reports nothing to the listener.
                data?.let {
                    // Only the success delivery switches to Main; the error branch below calls the
                    // listener from the IO coroutine.
                    withContext(Dispatchers.Main) {
                        if (type == 0) {
                            // A null or empty staticList delivers null to the listener.
                            listener?.onUpdateDayUpEvenDown(it.staticList?.firstOrNull(), type)
                        } else {
                            listener?.onUpdateAllDayUpEvenDown(it.staticList,
                                type,
                                result.status ?: -1, result.getMessage())
                        }

                    }
                }
            } else {
                listener?.onErrorReceived(result?.status ?: 1, result?.msg ?: "")
            }
        }
    }

    /**
     * 主导板块
     */
    fun requestSectorBlock(stock: SimpleStock) {
        scope.launch(Dispatchers.IO) {
            val result = pluginPresenter?.requestSectorBlock(stock)
            if (result?.isSuccess() == true) {
                val data: List<SectorBlock>? = result.getData()
                var dataList: List<SectorBlockQuotation>? = null
                // Both checks must pass: data = [SectorBlock with empty blocks] gives dataList =
                // null, and the listener still receives onUpdateSectorBlock(null).
                if (!data.isNullOrEmpty() && !data.first().blocks.isNullOrEmpty()) {
                    dataList = try {
                        data.first().blocks
                    } catch (e: IndexOutOfBoundsException) {
                        null
                    } catch (e: NoSuchElementException) {
                        null
                    }
                }
                // This runs on the IO dispatcher, with no switch to Main.
                listener?.onUpdateSectorBlock(dataList)
            } else {
                listener?.onErrorReceived(result?.status ?: 1, result?.msg ?: "")
            }
        }
    }

    /**
     * 请求行情
     */
    fun requestSymbolDetail(context: Context?, stock: SimpleStock?) {
        scope.launch(Dispatchers.IO) {
            // With a null stock or context, nothing is requested and no callback fires.
            if (stock != null && context != null) {
                val mPresenter = QuotationPresenter()
                mPresenter.requestSymbolDetail(arrayListOf(stock), true, object : IUpdatable<Symbol> {
                    override fun onUpdateDataList(list: List<Symbol>?, code: Int, msg: String?) {
                        listener?.onUpdateQuotation(list?.get(0), code, msg)
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        // Empty quotation and empty trend results both report code 2018 with a
                        // null payload.
                        listener?.onUpdateQuotation(null, 2018, msg)
                    }

                    override fun onUpdateError(code: Int, msg: String?) {
                        listener?.onUpdateQuotation(null, code, msg)
                    }
                })
                // The trend request starts right after the quotation request, whatever the
                // quotation outcome, and reports through its own onUpdateTrendData callback.
                mPresenter.requestTrendData(context, stock, object : IUpdatable<TrendHelper> {
                    override fun onUpdateDataList(list: List<TrendHelper>?, code: Int, msg: String?) {
                        val result = list?.get(0)
                        listener?.onUpdateTrendData(result, code, msg)
                    }

                    override fun onUpdateEmptyList(msg: String?) {
                        listener?.onUpdateTrendData(null, 2018, msg)
                    }

                    override fun onUpdateError(code: Int, msg: String?) {
                        listener?.onUpdateTrendData(null, code, msg)
                    }
                })
            }
        }
    }

}
