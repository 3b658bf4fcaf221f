/*
 * Shows a pager of index tiles for a fixed set of index stocks and, for the selected index, a
 * panel with turnover, volume, open, high and low percentages and up/even/down counts. initData
 * fills indexList, picks the first index, starts a PushHelper and requests the quote, then
 * requests the up/even/down counts 500 ms later. Index snapshots arrive through updateStockIndex,
 * which fills the pager, copies the newest fields into indexList and registers the push again.
 * Each quote push re-requests the panel data for selectedBaseStock and refreshes the tiles.
 * Tapping a tile clears the panel, moves the highlight and requests data for the new index after
 * 200 ms.
 */
package com.cyvivio.app.main.market.indexcapturedragon.fragment

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.entity.UpEvenDown
import com.cyvivio.app.main.market.fragment.AbsMarketIndexPagerFragment
import com.cyvivio.app.main.market.presenter.IUpdateMarketItem
import com.cyvivio.app.main.market.presenter.MarketItemPresenter
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.optional.adapter.IndexPagerAdapter
import com.cyvivio.app.widget.MarketIndexItem
import com.cyvivio.app.widget.StockIndexLayout
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.databinding.FragmentIndexCaptureDragonHandicapBinding
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.UpdatableAdapter

class IndexCaptureDragonHandicapFragment: AbsMarketIndexPagerFragment(),
IUpdateMarketItem {

    /**
     * Set in initLayout. Every later access uses safe calls.
     */
    private var binding: FragmentIndexCaptureDragonHandicapBinding? = null
    /**
     * Created in initData. onFragmentShown and onFragmentHidden only touch it when isInitDone is
     * true, and updateStockIndex and onDestroyView expect initData to have run first.
     */
    private lateinit var pushHelper: PushHelper
    private lateinit var indexAdapter: IndexPagerAdapter
    /**
     * Filled by requestIndex with one BaseStock per configured index stock. The same list is
     * handed to the push registration, so copying fields into these objects updates what the push
     * works on.
     */
    private val indexList = mutableListOf<BaseStock>()
    private var presenter: MarketItemPresenter? = null

    //当前选择的指数
    private var selectedPosition = 0
    //选择的股票
    private var selectedBaseStock: BaseStock? = null

    //指数选中状态
    interface  IndexCallback{

        /**
         * isLeftToRight is true when the new tile position is greater than the old one. initData
         * also passes true for the first selection.
         */
        fun onSelectedIndex(stock: BaseStock?, isLeftToRight: Boolean)
        fun getDefaultFirstIndex(): BaseStock
        /**
         * Receives the raw quote push after the tiles have been updated from it.
         */
        fun onQuoteListPush(stocks: List<Symbol>?)
    }

    companion object{
        const val TAG = "IndexCaptureDragonHandicapFragment"
    }

    private var indexCallback: IndexCallback? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_index_capture_dragon_handicap
    }

    override fun initLayout(view: View?) {
        // Falls back to requireView() when no view is passed in.
        binding = FragmentIndexCaptureDragonHandicapBinding.bind(view?:requireView())
        initIndexViewPager()
    }

    override fun initData() {
        super.initData()
        presenter = MarketItemPresenter(lifecycleScope, this)
        requestIndex()
        // Requires requestIndex to have added at least one entry. An empty indexList makes this
        // index lookup throw.
        selectedBaseStock = indexList[0]
        indexCallback?.onSelectedIndex(selectedBaseStock, true)
        pushHelper = PushHelper(this, TAG, 1)
        pushHelper.onCreate()
        requestSymbolQuotation(context, selectedBaseStock?.simpleStock)
        //延迟请求涨平跌分布
        postDelayed({
            requestUpDownEven(selectedBaseStock?.simpleStock)
        }, 500L)
    }

    override fun updateStockIndex(stocks: List<BaseStock>?) {
        // Only fills the selection when none exists yet, so a refresh keeps the index the user
        // picked.
        if (selectedBaseStock == null) selectedBaseStock = stocks?.get(0)
        requestSymbolQuotation(context, selectedBaseStock?.simpleStock)
        requestUpDownEven(selectedBaseStock?.simpleStock)
        post {
            stocks?.forEach {
                // These stock objects are changed in place: an index with no open price also loses
                // its previous close before the tiles show it.
                if (it.open.isNaN()){
                    it.lastClose = Double.NaN
                }
            }
            // The 3 matches the three item slots that initStockIndexLayout lays out on a page.
            val map= TransferUtils.transfer2SparseArray(stocks, 3)
            indexAdapter.setMap(map)
        }
        if (indexList.isNotEmpty()){
            //更新推送
            val pushCopy = TransferUtils.baseStockCopyPush(stocks)
            indexList.forEach {
                pushCopy[it.key]?.let { t ->
                    it.copy(t)
                }
            }
        }
        // Replaces the previous push registration with one built from the updated indexList.
        pushHelper.clearAndRegister(createPushParameter())
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone){
            pushHelper.onFragmentShown()
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone){
            pushHelper.onFragmentHidden()
        }
    }


    private fun initIndexViewPager(){
        indexAdapter = createIndexViewPagerAdapter()
        indexAdapter.setRectRoundHeight(UIUtils.dp2px(context, 3f))
        indexAdapter.setRectCirCleHeight(UIUtils.dp2px(context, 3f))
        // Page 0 starts with three empty stocks, so the pager has tiles before any data arrives.
        val map = SparseArray<List<BaseStock>>(2)
        map.put(0, BaseStock.createEmptyList(3))
        indexAdapter.setMap(map)
        binding?.indexViewPagerId?.offscreenPageLimit= 1
        binding?.indexViewPagerId?.adapter = indexAdapter
    }

    private fun createIndexViewPagerAdapter(): IndexPagerAdapter {
        return object :IndexPagerAdapter(mActivity){
            override fun initStockIndexLayout(stockIndexLayout: StockIndexLayout?) {
                stockIndexLayout?.run {
                    setChangeMarketColor(this@IndexCaptureDragonHandicapFragment)
                    setIndexNameTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                    val margin = UIUtils.dp2px(context, 7f)
                    this.setFirstItemLayoutParams(0, 0, margin, 0)
                    this.setSecondItemLayoutParams(margin, 0, margin, 0)
                    this.setThirdItemLayoutParams(margin, 0, 0, 0)
                    // Applies the highlight again whenever a page layout is created, so a rebuilt
                    // page still marks selectedPosition.
                    onItemSelectedIndex(selectedPosition, this)
                }
            }

            override fun onItemSelected(view: View?, baseStock: BaseStock?, position: Int) {
                // Tapping the tile that is already selected does nothing.
                if (selectedPosition==position) return
                initValue()
                // Only the first page is searched, so positions refer to tiles on page 0.
                val stockIndexLayout = pagers[0].getChildAt(0) as? StockIndexLayout
                stockIndexLayout?.children?.forEach {
                    (it as? MarketIndexItem)?.run {
                        this.isSelected=false
                        this.setNameTextColor(getNameColor())
                    }
                }
                stockIndexLayout?.updateViewAndNoUpdate(position)
                onItemSelectedIndex(position, stockIndexLayout)
                // The requests go out 200 ms later with the tapped stock. initValue has already
                // set the panel fields to placeholders in the meantime.
                postDelayed({
                    requestSymbolQuotation(context, baseStock?.simpleStock)
                    requestUpDownEven(baseStock?.simpleStock)
                }, 200L)
                // The direction is worked out before selectedPosition changes. Moving from 0 to 2
                // gives true and moving from 2 to 1 gives false, so this call must stay above the
                // assignment.
                indexCallback?.onSelectedIndex(baseStock, selectedPosition < position)
                selectedPosition = position
                selectedBaseStock = baseStock
            }
        }
    }

    private fun onItemSelectedIndex(position: Int, stockIndexLayout: StockIndexLayout?){
        //更改被选中的
        val marketIndexItem = stockIndexLayout?.getIndexItem(position)
        marketIndexItem?.isSelected = true
        marketIndexItem?.setNameTextColor(getDownColor(), getNameColor(), getUpColor())
        marketIndexItem?.updateView()
    }

    private fun requestIndex() {
        val stocks = Stocks.getBigLiveDragonIndexStocks()
        // A null or empty result leaves indexList as it was and sends no request.
        if (stocks.isNullOrEmpty()) return
        indexList.clear()
        stocks.forEach {
            indexList.add(BaseStock(it))
        }
        presenter?.requestIndex(stocks)
    }

    //请求数据
    private fun requestSymbolQuotation(context: Context?, simpleStock: SimpleStock?) {
        // Does nothing when no index is selected.
        simpleStock?:return
        val stocks= ArrayList<SimpleStock>(1).apply {
            add(simpleStock)
        }
        //请求行情
        val subscribed = SubscribeUtils.needQuote(context, simpleStock.marketId)
        ThreadUtils.requestSync{
            QuotationPresenter().requestSymbolDetail(stocks, subscribed, createUpdateAdapter())
        }
    }

    private fun createUpdateAdapter(): UpdatableAdapter<Symbol> {
        return object :UpdatableAdapter<Symbol>(){
            override fun onUpdateDataList(data: MutableList<Symbol>?, code: Int, msg: String?) {
                (data?: emptyList<Symbol>()).run {
                    // Only the first returned symbol is used.
                    if (isEmpty()) return
                    val show= IndexShowData()
                    // The text is formatted here in the callback, and only the view updates are
                    // posted.
                    show.copySymbol(requireContext(), this[0])
                    post {
                        binding?.tvTurnover?.text= show.amount
                        binding?.tvTotalVolume?.text= show.volume
                        binding?.tvOpeningGain?.run {
                            text = show.openPct
                            setTextColor(show.openColor)
                        }
                        binding?.tvMaximumIncrease?.run {
                            text = show.highPct
                            setTextColor(show.highColor)
                        }
                        binding?.tvMinimumIncrease?.run {
                            text= show.lowPct
                            setTextColor(show.lowColor)
                        }
                    }
                }
            }
        }
    }

    private fun requestUpDownEven(simpleStock: SimpleStock?) {
        simpleStock?:return
        // The current time is divided by 1000 before it is sent. With a whole-number type, 5,250
        // becomes 5.
        var timestamp = DateTimeUtils.getCurrentTime()
        timestamp /= 1000
        presenter?.requestDayUpEvenDownList(timestamp, simpleStock)
    }

    override fun onUpdateDayUpEvenDown(upEvenDown: UpEvenDown?, id: Int) {
        // A null result leaves the last counts on screen.
        if (upEvenDown != null) {
            post {
                binding?.tvUpNumber?.setText(upEvenDown.raise.toString())
                binding?.tvDownNumber?.setText(upEvenDown.fall.toString())
                binding?.tvEvenNumber?.setText(upEvenDown.noChange.toString())
            }
        }
    }

    private fun createPushParameter(): WebSocketContract.PushParameter {
        return WebSocketContract.PushParameter(indexList, 1,
            object :WebSocketContract.SimplePushAdapter(){
                override fun onQuoteListPush(data: MutableList<Symbol>?, pushType: Int) {
                    // Drops the push when no index is loaded, when the base class intercepts it,
                    // or while the fragment is hidden.
                    if (indexList.isEmpty()) return
                    if (isNeedInterceptPush() || !isFragmentShown) {
                        return
                    }
                    // The panel is not filled from the push data. Each push triggers fresh detail
                    // and up/even/down requests for the selected index.
                    requestSymbolQuotation(context, selectedBaseStock?.simpleStock)
                    requestUpDownEven(selectedBaseStock?.simpleStock)
                    post {
                        // Updates the tiles on page 0 with the pushed quotes.
                        indexAdapter.updateQuotePushing(data, 0)
                        indexCallback?.onQuoteListPush(data)
                    }
                }
            }
        )
    }

    /**
     * Sets all eight panel fields to the placeholder string, so values from the previous index do
     * not stay on screen while the new requests are pending.
     */
    private fun initValue() {
        val emptyStr= getString(R.string.none2)
        post {
            binding?.tvUpNumber?.text= emptyStr
            binding?.tvDownNumber?.text= emptyStr
            binding?.tvEvenNumber?.text= emptyStr
            binding?.tvTurnover?.text= emptyStr
            binding?.tvTotalVolume?.text= emptyStr
            binding?.tvOpeningGain?.text= emptyStr
            binding?.tvMaximumIncrease?.text= emptyStr
            binding?.tvMinimumIncrease?.text= emptyStr
        }
    }

    override fun lazyLoad() {

    }

    fun setIndexCallback(indexCallback: IndexCallback){
        this.indexCallback = indexCallback
    }

    /**
     * Stops the push and clears the presenter. After presenter is set to null, the safe calls on
     * it do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pushHelper.onDestroyView()
        presenter?.clear()
        presenter=null
    }

    /**
     * The up, down and even states all use the same drawable, so a selected tile looks the same
     * whatever its direction.
     */
    override fun getUpBackgroundResId(): Int {
        return R.drawable.bg_big_dragon_selected
    }

    override fun getDownBackgroundResId(): Int {
        return R.drawable.bg_big_dragon_selected
    }

    override fun getEvenBackgroundResId(): Int {
        return R.drawable.bg_big_dragon_selected
    }

    /**
     * Holds the panel values as display strings and colours, filled by copySymbol from a single
     * Symbol.
     */
    data class IndexShowData(
        var amount: String= "",
        var volume: String= "",
        var openPct: String= "",
        var highPct: String="",
        var lowPct: String="",
        var openColor: Int = 0,
        var highColor: Int = 0,
        var lowColor: Int = 0,
    ){

        fun copySymbol(context: Context, data: Symbol?){
            // A null symbol uses market 0 for the volume unit. Its price fields become NaN before
            // formatting.
            val volumeUnit = MarketUtils.getShowVolumeUnit(context, data?.market ?: 0)
            val unitArray = context.resources.getStringArray(R.array.number_unit)
            // The previous close is the base for all three rates, so a NaN there also makes the
            // open, high and low rates NaN.
            val preClose = data?.lastClose ?: Double.NaN
            amount = QuoteUtils.getAmount(data?.amount ?: Double.NaN, 2, false, unitArray)
            val originVolume = QuoteUtils.getVolume(data?.volume ?: Double.NaN, volumeUnit)
            // The raw volume is first scaled to the market's volume unit, then formatted with two
            // decimals using the number_unit suffixes.
            volume = QuoteUtils.getVolume(originVolume, 2, false, unitArray)
            val openRate = QuoteUtils.getOpenRate(data?.open ?: Double.NaN, preClose)
            val highRate = QuoteUtils.getHighRate(data?.high ?: Double.NaN, preClose)
            val lowRate = QuoteUtils.getLowRate(data?.low ?: Double.NaN, preClose)
            openPct = QuoteUtils.getPercentWithoutSign(openRate, 2)
            highPct = QuoteUtils.getPercentWithoutSign(highRate, 2)
            lowPct = QuoteUtils.getPercentWithoutSign(lowRate, 2)
            // Each colour is picked from its own rate, so open, high and low can show different
            // colours.
            openColor = BUtils.getColor(context, openRate)
            highColor = BUtils.getColor(context, highRate)
            lowColor = BUtils.getColor(context, lowRate)
        }

    }

}
