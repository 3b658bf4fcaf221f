/*
 * Abstract base screen for setting price alerts on one stock. It holds an upper and a lower price,
 * each paired with a percent field, plus a large-buy and a large-sell pair of amount and rate.
 * readBundle supplies the stock, and initContentView binds views and watchers before
 * initContentData runs. initContentData calls the subclass's request(), fetches a fresh quotation
 * and later subscribes to pushes; each price update re-syncs the paired percent fields. Subclasses
 * implement request() and onSubmit(), fill fields with setAllWarningBean or setWarningBean, and
 * read them back with getWarningBean, which returns null on invalid input.
 */
package com.cyvivio.app.main.market.warning.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.quotation.QuotationPresenter
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.Stocks
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.market.warning.presenter.Algorithm
import com.cyvivio.app.main.market.warning.viewmodel.WarningViewModel
import com.cyvivio.app.main.user.activity.DhLoginActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils

import java.text.DecimalFormat
import java.util.ArrayList

import net.valvarex.quote.warn.entity.DZWarnBean
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.UpdatableAdapter

/**
 * @Description 预警设置
 */
abstract class DhWarningSetUpActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * Created on first access and scoped to this activity, so subclasses share one
     * WarningViewModel instance across calls.
     */
    val viewModel by lazy { ViewModelProvider(this).get(WarningViewModel::class.java) }

    /**
     * Created in initContentView and unregistered in onDestroy.
     */
    private var broadcastRegister: BroadcastRegister? = null
    /**
     * The four checkboxes enable each alert kind; they are protected so subclasses can read or set
     * them when submitting.
     */
    protected var upPriceCb: CheckBox? = null
    protected var downPriceCb: CheckBox? = null
    protected var buyPriceCb: CheckBox? = null
    protected var sellPriceCb: CheckBox? = null

    private var stockLayout: LinearLayout? = null
    private var upPriceEt: EditText? = null
    private var upPriceChangeEt: EditText? = null
    private var buyPriceEt: EditText? = null

    private var stockNameTv: TextView? = null
    private var stockLastPriceTv: TextView? = null
    private var stockChangeTv: TextView? = null
    private var stockCodeTv: TextView? = null

    private var downPriceEt: EditText? = null
    private var downPriceChangeEt: EditText? = null
    private var buyPriceChangeEt: EditText? = null
    private var sellPriceEt: EditText? = null
    private var sellPriceChangeEt: EditText? = null

    abstract fun onSubmit()

    /**
     * Null when the "object" extra is missing or is not a BaseStock; every reader then falls back
     * to 0, "" or an empty BaseStock. Quotation and push results update this object in place, so
     * later price and percent conversions use the latest price and lastClose.
     */
    var mStock: BaseStock? = null

    var loading: AlertDialog? = null

    /**
     * Only written by setRightTextStyle, to keep the last count shown in the history label.
     */
    private var warningCount: Int = 0

    private var mPushHelper: PushHelper? = null
    /**
     * checkPriceUp and checkPriceDown delegate to it to decide whether an entered price is
     * acceptable against the current price.
     */
    private var mWarnAlgorithm: Algorithm? = null  //点差预警计算相关（显示校正）

    /**
     * Must run before initContentData, because that method relies on these views. Only the upper
     * and lower price pairs get linked price and percent watchers, through initAllEditTextWatcher.
     * The buy and sell fields below get only the length and decimal limit.
     */
    override fun initContentView(contentView: View?) {
        mWarnAlgorithm = Algorithm()
        stockLayout = contentView?.findViewById(R.id.warning_stock_root_layout_id)
        stockNameTv = contentView?.findViewById(R.id.warning_stock_name_tv)
        stockLastPriceTv = contentView?.findViewById(R.id.warning_stock_price_tv)
        stockChangeTv = contentView?.findViewById(R.id.warning_stock_change)
        stockCodeTv = contentView?.findViewById(R.id.warning_stock_code_tv)
        upPriceEt = contentView?.findViewById(R.id.warning_price_up_et)
        upPriceChangeEt = contentView?.findViewById(R.id.warning_change_up_et)
        upPriceCb = contentView?.findViewById(R.id.warning_up_cb)
        downPriceEt = contentView?.findViewById(R.id.warning_price_down_et)
        downPriceChangeEt = contentView?.findViewById(R.id.warning_change_down_et)
        downPriceCb = contentView?.findViewById(R.id.warning_down_cb)
        buyPriceEt = contentView?.findViewById(R.id.order_value_et)
        buyPriceChangeEt = contentView?.findViewById(R.id.order_new_price_et)
        buyPriceCb = contentView?.findViewById(R.id.warning_order_cb)
        sellPriceEt = contentView?.findViewById(R.id.big_order_value_et)
        sellPriceChangeEt = contentView?.findViewById(R.id.big_order_new_price_et)
        sellPriceCb = contentView?.findViewById(R.id.warning_big_order_cb)
        // The submit button is looked up on the activity rather than on contentView.
        val submitBtn = findViewById<Button>(R.id.warning_submit_button)
        submitBtn.setOnClickListener(this)
        stockLayout?.setOnClickListener(this)
        initAllEditTextWatcher()
        mTitleView?.text = getString(R.string.act_setup_warning)
        mTitleView?.textSize = 18f
        // Another screen broadcasts the new history count under "arg" (defaulting to 0), so the
        // title label stays current after history entries are deleted.
        broadcastRegister = BroadcastRegister.registerLocal(this, { _, intent ->
            val count = intent.getIntExtra("arg", 0)
            setRightTextStyle(count)
        }, "action.BROADCAST_DELETE_HISTORY")


        // Amount and rate fields are independent of each other, so no cross-calculation is
        // attached here; getWarningBean checks them as a pair instead.
        buyPriceEt?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setMaxLength(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        buyPriceChangeEt?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setMaxLength(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        sellPriceEt?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setMaxLength(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        sellPriceChangeEt?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setMaxLength(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    abstract fun request()

    /**
     * Order matters: the label is reset to 0, the subclass loads its data, and the header first
     * shows the possibly stale bundle data. A fresh quotation then replaces it, and push updates
     * start last.
     */
    override fun initContentData() {
        findViewById<View>(R.id.title_root_layout_id)
                .setBackgroundColor(UIUtils.getColorByAttr(this, R.attr.dh_warning_background))
        findViewById<View>(R.id.space_id)
                .setBackgroundColor(UIUtils.getColorByAttr(this, R.attr.dh_warning_background))
        setRightTextStyle(0)
        request()
        setStockBaseData(mStock ?: BaseStock())
        // The quotation is requested inside ThreadUtils.requestSync, and its callback posts to the
        // UI thread before touching views.
        ThreadUtils.requestSync {
            val simpleStocks = ArrayList<SimpleStock>(1)
            simpleStocks.add(SimpleStock(mStock?.marketId ?: 0, mStock?.code ?: ""))
            QuotationPresenter().requestSymbolQuotation(simpleStocks, object : UpdatableAdapter<Symbol>() {
                override fun onUpdateDataList(dataList: MutableList<Symbol>, requestCode: Int, exchange: String) {
                    runOnUiThread {
                        @Suppress("UNCHECKED_CAST")
                        val symbols = dataList as MutableList<Symbol>
                        // Exactly one stock was requested, so only the first symbol is read; an
                        // empty result list would throw here.
                        val symbol = symbols[0]
                        // mStock keeps the fresh price and lastClose for the conversions below,
                        // while the header is drawn from a separate new BaseStock copy.
                        mStock?.copyOnly(symbol)
                        val baseStock = BaseStock()
                        baseStock.copyOnly(symbol)
                        setStockBaseData(baseStock)
                        // Re-syncs the fields with the fresh price. Only the call that matches the
                        // current focus mode (isPriceOnFocus) does any work.
                        checkInputByNewPrice()
                        checkInputByNewPct()
                    }
                }

            })
        }
        initPush()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.warning_submit_button -> {
                onSubmit()
            }
            R.id.warning_stock_root_layout_id -> {
                StockDetailActivity.start(this, mStock)
            }
        }
    }

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_dh_warning_set_up
    }

    /**
     * 点击右边历史
     */
    override fun onRightTextClicked() {
        // Opens the alert history list; an empty BaseStock stands in when no stock was passed.
        DhWaringListActivity.start(this, mStock ?: BaseStock())
    }

    /**
     * When the bundle is null, mStock keeps its current value; a non-BaseStock parcelable sets it
     * to null.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            val obj = bundle.getParcelable<Parcelable>("object")
            mStock = if (obj is BaseStock) obj else null
        }
    }

    /**
     * The price and the change share one color derived from changePct. The "+" is stripped from
     * the percent, so gains show unsigned while losses keep their "-".
     */
    private fun setStockBaseData(stock: BaseStock) {
        val pct = stock.changePct
        val color = BUtils.getColor(this, pct, R.attr.warning_setup_stock_other)
        stockLastPriceTv?.text = QuoteUtils.getPrice(stock.price, stock.dec)
        var pctStr: String = QuoteUtils.getPercentWithSign(stock.changePct, stock.dec)
        pctStr = pctStr.replace("+", "")
        stockChangeTv?.text = pctStr
        stockChangeTv?.setTextColor(color)
        stockLastPriceTv?.setTextColor(color)
        setStockNameCode(stock)
    }

    /**
     * Empty name or code shows "--". On futures markets a non-empty tradeCode replaces the code.
     */
    private fun setStockNameCode(stock: BaseStock) {
        val name = if (TextUtils.isEmpty(stock.name)) {
            "--"
        } else {
            stock.name
        }
        var code = if (TextUtils.isEmpty(stock.code)) {
            "--"
        } else {
            stock.code
        }
        if (Stocks.isFutures(stock.marketId) && !TextUtils.isEmpty(stock.tradeCode)) {
            code = stock.tradeCode
        }
        stockNameTv?.text = name
        stockCodeTv?.text = code
    }


    /**
     * Restores every section regardless of whether it has already fired. The price fields are
     * always written, and their percent fields are recomputed from them. Buy and sell are written
     * only when enabled, and their checkboxes are never unchecked here. Stored amounts are divided
     * by 10000 and rates multiplied by 100, the inverse of getWarningBean: 50000 shows as "5" and
     * 0.035 as "3.5".
     */
    fun setAllWarningBean(bean: DZWarnBean) {
        //上轨
        if (upPriceEt != null) {
            setEditTextEmpty(upPriceEt!!, bean.upPrice)
        }
        upPriceCb?.isChecked = (bean.upPriceSwitch == true)
        // Derives the percent field from the restored price; if checkPriceUp rejects the price,
        // the percent field is cleared.
        checkMaxPriceInput(upPriceEt?.text?.toString() ?: "")
        //下轨
        if (downPriceEt != null) {
            setEditTextEmpty(downPriceEt!!, bean.downPrice)
        }
        downPriceCb?.isChecked = (bean.downPriceSwitch == true)
        checkMinPriceInput(downPriceEt?.text?.toString() ?: "")

        //大买
        if (bean.jumpRateUpEnable == true) {
            if (buyPriceEt != null) {
                setEditTextEmpty(buyPriceEt!!, (bean.jumpRateUpAmount ?: 0.0) / 10000)
            }
            if (buyPriceChangeEt != null) {
                setEditTextEmpty(buyPriceChangeEt!!,
                        (bean.jumpRateUp ?: 0.0) * 100)
            }
            buyPriceCb?.isChecked = true
        }
        //大卖
        if (bean.jumpRateDownEnable == true) {
            if (sellPriceEt != null) {
                setEditTextEmpty(sellPriceEt!!,
                        (bean.jumpRateDownAmount ?: 0.0) / 10000)
            }
            if (sellPriceChangeEt != null) {
                setEditTextEmpty(sellPriceChangeEt!!,
                        (bean.jumpRateDown ?: 0.0) * 100)
            }
            sellPriceCb?.isChecked = true
        }
    }

    /**
     * Same as setAllWarningBean, except each section is restored only when it is enabled and has
     * not yet triggered, so fields of a fired alert stay as they are.
     */
    fun setWarningBean(bean: DZWarnBean) {
        //上轨
        if (bean.isPriceUpTrigger != true && bean.upPriceSwitch == true) {
            if (upPriceEt != null) {
                setEditTextEmpty(upPriceEt!!, bean.upPrice)
            }
            upPriceCb?.isChecked = (bean.upPriceSwitch == true)
            checkMaxPriceInput(upPriceEt?.text?.toString() ?: "")
        }
        //下轨
        if (bean.isPriceDownTrigger != true && bean.downPriceSwitch == true) {
            if (downPriceEt != null) {
                setEditTextEmpty(downPriceEt!!, bean.downPrice)
            }
            downPriceCb?.isChecked = (bean.downPriceSwitch == true)
            checkMinPriceInput(downPriceEt?.text?.toString() ?: "")
        }

        //大买
        if (bean.isJumpRateUpTrigger != true && bean.jumpRateUpEnable == true) {
            if (buyPriceEt != null) {
                setEditTextEmpty(buyPriceEt!!, (bean.jumpRateUpAmount ?: 0.0) / 10000)
            }
            if (buyPriceChangeEt != null) {
                setEditTextEmpty(buyPriceChangeEt!!,
                        (bean.jumpRateUp ?: 0.0) * 100)
            }
            buyPriceCb?.isChecked = true
        }
        //大卖
        if (bean.isJumpRateDownTrigger != true && bean.jumpRateDownEnable == true) {
            if (sellPriceEt != null) {
                setEditTextEmpty(sellPriceEt!!,
                        (bean.jumpRateDownAmount ?: 0.0) / 10000)
            }
            if (sellPriceChangeEt != null) {
                setEditTextEmpty(sellPriceChangeEt!!,
                        (bean.jumpRateDown ?: 0.0) * 100)
            }
            sellPriceCb?.isChecked = true
        }
    }

    /**
     * Null, NaN and 0 all show as an empty field, so an unset value and a zero look the same.
     * Other values get at most two decimals, with trailing zeros dropped: 12.3 shows as "12.3" and
     * 5.0 as "5".
     */
    private fun setEditTextEmpty(editText: EditText, amount: Double?) {
        when {
            amount == null -> editText.setText("")
            amount.isNaN() -> editText.setText("")
            amount == 0.0 -> editText.setText("")
            else -> editText.setText(DecimalFormat("#.##").format(amount))
        }
    }

    /**
     * Shows the count in the title bar's right text using the history_warning_count format and
     * remembers it in the warningCount field.
     */
    fun setRightTextStyle(warningCount: Int) {
        mRightTextView.visibility = View.VISIBLE
        mRightTextView.text = String.format(getString(R.string.history_warning_count), warningCount)
        mRightTextView.setTextColor(UIUtils.getColorByAttr(mRightTextView.context, R.attr.warning_setup_item_name))
        mRightTextView.textSize = 15f
        this.warningCount = warningCount
    }

    /**
     * Builds the alert from the stock identity and the fields. Empty fields become NaN. It returns
     * null after posting a toast when the upper price is below the current price, when the lower
     * price is above it, or when only one field of the buy or sell pair is filled.
     */
    fun getWarningBean(): DZWarnBean? {
        val bean = DZWarnBean()
        bean.code = mStock?.code ?: ""
        bean.marketId = mStock?.marketId ?: 0
        bean.stockName = mStock?.name ?: ""
        bean.twName = mStock?.twName ?: ""
        bean.enName = mStock?.enName ?: ""
        bean.price = mStock?.price ?: 0.0
        bean.lastClose = mStock?.lastClose ?: 0.0


        if (upPriceCb?.isChecked == true) {
            val upStr = upPriceEt?.text
            // An empty but checked field yields NaN. NaN compares false against the price, so the
            // check below passes and NaN is submitted.
            bean.upPrice = if(!upStr.isNullOrEmpty()) {NumberUtils.toDouble(upStr.toString())} else Double.NaN
            // The threshold checks are skipped when there is no stock or its price is NaN.
            if (mStock != null && !mStock!!.price.isNaN()) {
                //上轨
                if (bean.upPrice ?: 0.0 < mStock?.price ?: 0.0) {
                    runOnUiThread {
                        toast(com.cyvivio.R.string.low_price_set)
                    }
                    return null
                }
            }
        }
        // The switch is recorded even when unchecked; upPrice then keeps the bean's default value.
        bean.upPriceSwitch = upPriceCb?.isChecked ?: false

        if (downPriceCb?.isChecked == true) {
            val downStr = downPriceEt?.text
            bean.downPrice = if(!downStr.isNullOrEmpty()) {NumberUtils.toDouble(downStr.toString())} else Double.NaN
            if (mStock != null && !mStock!!.price.isNaN()) {
                //下轨
                if (bean.downPrice ?: 0.0 > mStock?.price ?: 0.0) {
                    runOnUiThread {
                        toast(com.cyvivio.R.string.high_price_set)
                    }
                    return null
                }
            }
        }
        bean.downPriceSwitch = downPriceCb?.isChecked ?: false

        // Checked whether or not the buy box is ticked: both fields empty or both filled. A rate
        // of "3.5" becomes 0.035, and an amount of "5" becomes 50000.
        val changeStr = buyPriceChangeEt?.text
        val numStr = buyPriceEt?.text
        if (changeStr.isNullOrEmpty() != numStr.isNullOrEmpty()) {
            runOnUiThread {
                toast(getString(R.string.order_buy_error))
            }
            return null
        } else {
            //大买
            bean.jumpRateUp = if(!changeStr.isNullOrEmpty()) {NumberUtils.toDouble(changeStr.toString()) / 100} else Double.NaN
            bean.jumpRateUpAmount = if(!numStr.isNullOrEmpty()) {NumberUtils.toDouble(numStr.toString()) *10000} else Double.NaN
            bean.jumpRateUpEnable = buyPriceCb?.isChecked ?: false
        }

        // Same pairing rule and unit conversions as the buy fields, using the sell fields.
        val changeStr2 = sellPriceChangeEt?.text
        val numStr2 = sellPriceEt?.text
        if (changeStr2.isNullOrEmpty() != numStr2.isNullOrEmpty()) {
            runOnUiThread {
                toast(getString(R.string.order_sell_error))
            }
            return null
        } else {
            //大卖
            bean.jumpRateDown = if(!changeStr2.isNullOrEmpty()) {NumberUtils.toDouble(changeStr2.toString()) / 100} else Double.NaN
            bean.jumpRateDownAmount = if(!numStr2.isNullOrEmpty()) {NumberUtils.toDouble(numStr2.toString()) *10000} else Double.NaN
            bean.jumpRateDownEnable = sellPriceCb?.isChecked ?: false
        }
        // Sets the customer id from AccountUtil.
        bean.customerId = AccountUtil.getCustomerId(this)
        return bean
    }

    /**
     * Shared by both the upper and lower pairs. It is true after any price field gains focus and
     * false after any percent field does, and it starts true. It decides which side drives the
     * other, and it stops the two watchers from feeding each other: text set on the non-focused
     * side finds its check method gated off.
     */
    private var isPriceOnFocus = true

    /**
     * Links a price field with its percent field. A price edit recomputes both percent fields, and
     * a percent edit recomputes both price fields, each only in the matching focus mode.
     */
    private fun initEditTextWatcher(mPriceView: EditText?, mPctView: EditText?) {
        mPriceView?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                isPriceOnFocus = true
            }
        }
        mPriceView?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //涨跌价变更时
                checkInputByNewPrice()
                setMaxLength(s)
                if (isPriceOnFocus) {
                    // calculatePctAndUpdateEt leaves the percent field alone when the price is
                    // empty, so clearing the price has to clear its percent here.
                    if (s.isNullOrEmpty()) {
                        //选择模式之后，如果填充数值为空
                        mPctView?.setText("")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        mPctView?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                isPriceOnFocus = false
            }
        }
        mPctView?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //涨跌幅变更
                checkInputByNewPct()
                setMaxLength(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Keeps the checkbox ticked only while both fields are non-empty; it is re-evaluated after
     * each edit of either field.
     */
    private fun initNoLinkEditTextWatcher(mPriceView: EditText?, mPctView: EditText?, mCheckBox: CheckBox?) {
        mPriceView?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //更改选中/未选中
                mCheckBox?.isChecked = ((s?.length ?: 0) > 0 && (mPctView?.text?.length ?: 0) > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mPctView?.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //更改选中/未选中
                mCheckBox?.isChecked = ((s?.length ?: 0) > 0 && (mPriceView?.text?.length ?: 0) > 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun initAllEditTextWatcher() {
        initEditTextWatcher(upPriceEt, upPriceChangeEt)
        initEditTextWatcher(downPriceEt, downPriceChangeEt)
    }

    /**
     * In price mode, recomputes both percent fields from the current upper and lower prices.
     */
    private fun checkInputByNewPrice() {
        if (isPriceOnFocus) {
            //选择模式
            val upInputStr = upPriceEt?.text?.toString() ?: ""
            checkMaxPriceInput(upInputStr)

            val downInputStr = downPriceEt?.text?.toString() ?: ""
            checkMinPriceInput(downInputStr)
        }
    }

    /**
     * In percent mode, recomputes both price fields from the current upper and lower percents.
     */
    private fun checkInputByNewPct() {
        if (!isPriceOnFocus) {
            //选择模式
            val upInputStr = upPriceChangeEt?.text?.toString() ?: ""
            checkMaxPctInput(upInputStr)

            val downInputStr = downPriceChangeEt?.text?.toString() ?: ""
            checkMinPctInput(downInputStr)
        }
    }

    /*******************************************************************************
     *                          通过点差换算点差及EditText更改逻辑相关
     ******************************************************************************/
    private fun calculatePctAndUpdateEt(input: String?, priceEt: EditText?, changeEt: EditText?, checkPriceFunc: (String) -> Boolean) {
        //不进行校正，输入什么就显示什么
        if (input != null) {
            // Emptiness is read from priceEt, not from input; an empty price leaves the percent
            // untouched. An accepted price is turned into a change against lastClose and formatted
            // with the stock's dec (default 2). "+" and "%" are stripped, and a negative zero
            // becomes "0.00". A rejected price clears the percent field.
            val priceInput = priceEt?.text.toString()
            if (priceInput.isNotEmpty()) {
                if (checkPriceFunc.invoke(input)) {
                    //合法Input
                    val price = NumberUtils.toDouble(input)
                    val newPct = QuoteUtils.getChangePercent(price, mStock?.lastClose ?: 0.0)
                    val pct = QuoteUtils.getPercentWithSign(newPct
                            ?: 0.0, (mStock?.dec
                                    ?: 2)).replace("%", "")
                                    .replace("+", "")
                                    .replace("-0.00%", "0.00")
                                    .replace("+0.00%", "0.00")
                                    .replace("-0.00", "0.00")
                                    .replace("+0.00", "0.00")
                    changeEt?.setText(pct)
                } else {
                    changeEt?.setText("")
                }
            }


        }
    }

    private fun checkMaxPriceInput(input: String) {
        //最大Input
        calculatePctAndUpdateEt(input, upPriceEt, upPriceChangeEt, this::checkPriceUp)
    }

    private fun checkMinPriceInput(input: String) {
        //最小Input
        calculatePctAndUpdateEt(input, downPriceEt, downPriceChangeEt, this::checkPriceDown)
    }

    /**
     * The percent is entered as a number such as 5 and divided by 100 before being compared with
     * mStock.changePct. An upper percent must exceed it and a lower one must be below it, and
     * empty input fails; otherwise the target price is cleared. The price equals lastClose * (1 +
     * pct), computed negated and flipped back. Example: lastClose 20 and "5" gives 20 * -0.05 - 20
     * = -21, which is shown as 21.
     */
    private fun calculatePriceByPct(input: String, isMax: Boolean) {
        val pctInput = NumberUtils.toDouble(input) / 100
        val stockPct = mStock?.changePct ?: 0.0
        var price: Double? = 0.0
        if (input.isNotEmpty() && ((isMax && pctInput > stockPct) || (!isMax && pctInput < stockPct))) {
            price = mStock?.lastClose ?: 0.0
            price = price * -pctInput - price
            val targetEt = when {
                isMax -> upPriceEt
                else -> downPriceEt
            }
            // Negates the price back and strips any "+" from the formatted string.
            targetEt?.setText(QuoteUtils.getPrice(-price, (mStock?.dec ?: 2)).replace("+", ""))
        } else {
            when {
                isMax -> upPriceEt?.setText("")
                else -> downPriceEt?.setText("")
            }
        }
    }

    private fun checkMaxPctInput(input: String) {
        calculatePriceByPct(input, true)
    }

    private fun checkMinPctInput(input: String) {
        calculatePriceByPct(input, false)
    }

    // 使用算法类模块
    private fun checkPriceUp(inputPriceStr: String): Boolean = mWarnAlgorithm?.run { checkPriceUp(inputPriceStr, (mStock?.price?.toString()
            ?: "--")) }
            ?: false

    /**
     * Both price checks pass the input and the current price as text, using "--" without a stock.
     * They return false when no algorithm exists.
     */
    private fun checkPriceDown(inputPriceStr: String): Boolean = mWarnAlgorithm?.run { checkPriceDown(inputPriceStr, (mStock?.price?.toString()
            ?: "--")) }
            ?: false


    /*******************************************************************************
     *                              推送相关
     ******************************************************************************/
    private fun initPush() {
        // Push updates are set up only when SubscribeUtils.needQuote allows it for the market.
        // Otherwise mPushHelper stays null, and the lifecycle forwards below do nothing.
        // Registration waits one second on the main thread and is skipped if the activity has been
        // destroyed by then.
        if (SubscribeUtils.needQuote(mActivity as Context, mStock?.marketId ?: 0)) {
            val simpleStocks = ArrayList<SimpleStock>(1)
            simpleStocks.add(SimpleStock(mStock?.marketId ?: 0, mStock?.code ?: ""))
            mPushHelper = PushHelper("warning")
            mPushHelper?.onCreate()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (isDestroyed) return@postDelayed
                // The helper was assigned earlier in this same branch, so the non-null assertion
                // holds.
                mPushHelper!!.registerParameter(WebSocketContract.PushParameter(simpleStocks, 1, object : WebSocketContract.SimplePushAdapter() {
                    override fun onQuoteListPush(symbolList: MutableList<out Symbol>, requestCode: Int) {
                        handleQuoteListPush(symbolList)
                    }
                }))
            }, 1000)
        }
    }

    /**
     * 推送分发
     */
    private fun handleQuoteListPush(symbolList: MutableList<out Symbol>) {
        // Merges the pushed list into a map keyed by symbol key and updates only the entry
        // matching mStock.key. The finally block clears the map and releases the list even if
        // updating throws. Only price mode re-syncs, so percents the user is typing are not
        // overwritten.
        runOnUiThread {
            //集合赋值,内部做去重合并处理
            val symbolMap = TransferUtils.newCopyPush(symbolList)
            try {
                val symbol = symbolMap[mStock?.key]
                if (symbol != null) {
                    //赋值操作
                    mStock?.copyPush(symbol)
                    setStockBaseData(mStock ?: BaseStock())
                    checkInputByNewPrice()
                }
            } finally {
                symbolMap.clear()
                //释放推送
                TransferUtils.cleanSymbolPushList(symbolList)
            }
        }
    }


    /**
     * With a dot, it keeps at most two decimals. Without a dot, it removes the eleventh character.
     * Editing the Editable inside afterTextChanged fires the watchers again, so a longer paste is
     * trimmed one character per pass until it is 10 long: "12345678901" becomes "1234567890".
     */
    private fun setMaxLength(s: Editable?) {
        if (s != null && s.isNotEmpty()) {
            if (s.contains(".")) {
                setInputDecTwo(s)
            } else {
                if (s.length > 10) {
                    s.replace(10, 11, "")
                }
            }
        }
    }

    /**
     * Example: "3.14159" has the dot at index 1 and length 7, so characters 4 to 7 are removed,
     * giving "3.14". "3.1" is left unchanged.
     */
    private fun setInputDecTwo(s: Editable) {
        val index = s.indexOf(".")
        if (index != -1) {
            if (s.length - index > 2) {
                s.replace(index + 3, s.length, "")
            }
        }
    }

    /**
     * Releases the push subscription and the local broadcast receiver registered in
     * initContentView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPushHelper?.onDestroy()
        broadcastRegister?.unregisterLocal()
    }

    override fun onResume() {
        super.onResume()
        mPushHelper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPushHelper?.onPause()
    }

    companion object {
        /**
         * When logged in, it opens cls with obj under "object", the key readBundle reads. A
         * requestCode of -1 means a plain start; any other value needs the context to be an
         * Activity for startActivityForResult. When logged out, only the login screen opens.
         */
        fun start(context: Context, obj: Parcelable?, requestCode: Int, cls: Class<*>) {
            if (AccountUtil.isLogin(context)) {
                val intent = Intent(context, cls)
                val bundle = Bundle()
                bundle.putParcelable("object", obj)
                intent.putExtras(bundle)
                if (requestCode != -1) {
                    (context as Activity).startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                DhLoginActivity.startActivity(context)
            }
        }
    }
}
