/*
 * Shows one notice: a stock header with name, price, change and change percent, the notice
 * subtitle and date, and a PdfPageFragment that receives the content string as its url. start()
 * writes the fields under fixed keys, and readBundle reads them back before initContentData fills
 * the views bound in initContentView. If the stock's market needs quotes, a PushHelper is created
 * and registered one second later for that stock alone. Each push is merged into mStock and
 * repaints the price fields on the UI thread, and the helper follows the activity's resume, pause
 * and destroy.
 */
package com.cyvivio.app.main.info.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.quotation.SimpleStock
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.market.util.TransferUtils
import com.cyvivio.app.main.web.fragment.PdfPageFragment
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.ThemeUtil
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils

class DhNoticeDetailActivity : AppBaseActivity() {
    companion object {
        /**
         * Content is stored under "arg" and time under "arg_two"; readBundle reads these same
         * keys, so renaming one side breaks the other.
         */
        fun start(
            context: Context,
            title: String?,
            subtitle: String,
            content: String,
            time: String,
            stock: BaseStock
        ) {
            val intent = Intent(context, DhNoticeDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("subtitle", subtitle)
            bundle.putString("arg", content)
            bundle.putString("arg_two", time)
            bundle.putSerializable("object", stock)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * These start as empty strings but become null when readBundle finds a missing key, which is
     * why every use below falls back with ?: "".
     */
    private var subtitle:String?=""
    private var content:String?=""
    private var time:String?=""
    /**
     * Null when the extra is missing or is not a BaseStock, because of the as? cast; the stock
     * header then stays unfilled and no push is set up.
     */
    private var mStock: BaseStock? = null
    private var stockRootLayout: ConstraintLayout? = null
    private var tvStockName: TextView? = null
    private var tvPrice: TextView? = null
    private var tvChange: TextView? = null
    private var tvChangePct: TextView? = null
    private var tvTime: TextView? = null
    private var tvTitle: TextView? = null
    /**
     * Created only in initPush when quotes are needed; the lifecycle overrides use ?. so they do
     * nothing otherwise.
     */
    private var mPushHelper: PushHelper? = null
    override fun initContentView(contentView: View?) {
        // Every lookup goes through the nullable contentView, so a null view leaves all these
        // fields null and later ?. calls are skipped.
        stockRootLayout = contentView?.findViewById(R.id.notice_stock_root_id)
        tvStockName = contentView?.findViewById(R.id.notice_stock_name_tv)
        tvPrice = contentView?.findViewById(R.id.notice_last_price_tv)
        tvChange = contentView?.findViewById(R.id.notice_change_tv)
        tvChangePct = contentView?.findViewById(R.id.notice_change_pct_tv)
        tvTime = contentView?.findViewById(R.id.notice_time_tv)
        tvTitle = contentView?.findViewById(R.id.notice_title_tv)
    }

    override fun initContentData() {
        mStock?.let {
            // Language config 6 selects twName, otherwise name is used; either one falls back to
            // an empty string when null.
            tvStockName?.text = if (ThemeUtil.getLanguageConfig(this) == 6) (it.twName ?: "") else (it.name ?: "")
            tvPrice?.text = QuoteUtils.getWithSign(it.price, 2)
            tvChange?.text = QuoteUtils.getWithSign(it.change, 2)
            tvChangePct?.text = QuoteUtils.getPercentWithSign(it.changePct, 2)
            initStockColor(it.changePct)
            // initPush is reached only inside mStock?.let, which is what makes the mStock!! uses
            // in it hold.
            initPush()
        }
        tvTitle?.text = subtitle ?: ""
        // Reformats a yyyy-MM-dd time string into yyyy/MM/dd; a null time is passed as an empty
        // string.
        tvTime?.text = DateTimeUtils.formatDate(time ?: "", "yyyy-MM-dd", "yyyy/MM/dd")

        stockRootLayout?.setOnClickListener {
            StockDetailActivity.start(this, mStock)
        }
        // The content string goes to PdfPageFragment as its url and the subtitle as its title,
        // each defaulting to an empty string when null.
        supportFragmentManager.beginTransaction()
            .add(R.id.notice_content_layout, PdfPageFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "url",
                        content ?: ""
                    )
                    putString(
                        "title",
                        subtitle ?: ""
                    )
                }
            })
            .commitAllowingStateLoss()
    }

    /**
     * initContentData depends on these fields, so the keys written by start() must be read here
     * first; a null bundle leaves the defaults in place.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            subtitle = it.getString("subtitle")
            content = it.getString("arg")
            time = it.getString("arg_two")
            mStock = it.getSerializable("object") as? BaseStock
        }
    }

    /**
     * A single color derived from changePct is applied to the price, change and percent text so
     * the three always match.
     */
    private fun initStockColor(changePct: Double) {
        val color = BUtils.getColor(this, changePct, R.attr.warning_setup_stock_other)
        tvPrice?.setTextColor(color)
        tvChange?.setTextColor(color)
        tvChangePct?.setTextColor(color)
    }

    private fun initPush() {
        // needQuote is asked with the stock's market id, falling back to 0 when there is no stock;
        // only a true answer creates the helper.
        if (SubscribeUtils.needQuote(mActivity, mStock?.marketId ?: 0)) {
            val list = kotlin.collections.mutableListOf<SimpleStock>(
                SimpleStock(
                    mStock!!.marketId,
                    mStock!!.code
                )
            )
            mPushHelper =
                PushHelper("notice")
            mPushHelper?.onCreate()
            // Register the quote push a second after the helper is created
            Handler(Looper.getMainLooper()).postDelayed({
                // Only onQuoteListPush is overridden, and it ignores requestCode; the list holds
                // just this stock, so pushes should concern it alone.
                mPushHelper!!.registerParameter(
                    WebSocketContract.PushParameter(
                        list,
                        1,
                        object : WebSocketContract.SimplePushAdapter() {
                            override fun onQuoteListPush(
                                list: MutableList<out Symbol>,
                                requestCode: Int
                            ) {
                                handleQuoteListPush(list)
                            }
                        }
                    )
                )
            }, 1000)
        }
    }

    /**
     * Views are touched, so the work is posted with runOnUiThread. The pushed symbols are mapped
     * by key, only the entry matching mStock's key is merged through copyPush and repainted, and
     * entries for other keys are dropped. The finally block clears the map and the symbol list
     * even if merging or repainting throws.
     */
    fun handleQuoteListPush(list: MutableList<out Symbol>) {
        runOnUiThread {
            val map = TransferUtils.newCopyPush(list)
            try {
                map[mStock?.key]?.let {
                    mStock?.copyPush(it)
                    setStockBaseData(mStock ?: BaseStock())
                }
            } finally {
                map.clear()
                TransferUtils.cleanSymbolPushList(list)
            }
        }
    }

    /**
     * Unlike the first fill in initContentData, price and percent here use the stock's dec for
     * decimal places, while change stays at two.
     */
    private fun setStockBaseData(it: BaseStock) {
        tvPrice?.text = QuoteUtils.getWithSign(it.price, it.dec)
        tvChange?.text = QuoteUtils.getWithSign(it.change, 2)
        tvChangePct?.text = QuoteUtils.getPercentWithSign(it.changePct, it.dec)
        initStockColor(it.changePct)
    }

    /**
     * Each lifecycle override forwards to the helper after the super call and does nothing when no
     * helper was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPushHelper?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mPushHelper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPushHelper?.onPause()
    }

    override fun getContentLayoutResource() = R.layout.activitiy_notice_detail
}
