/*
 * Shows the history of warning records for one stock, lets the user delete one record or all of
 * them, and lets them start a new warning. The stock comes from the launch bundle under "object"
 * and is read in readBundle. initContentView builds the outer list and its adapter.
 * initContentData then styles the title bar, subscribes to the view model's warning list and
 * issues the query. Each record row holds a nested list whose lines beanToPairList builds from the
 * record's category. A deletion runs through a confirm dialog and the view model, then refreshes
 * the adapter and sends a local broadcast with the remaining count.
 */
package com.cyvivio.app.main.market.warning.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.AppBaseActivity
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.market.warning.viewmodel.WarningViewModel
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.main.user.activity.DhLoginActivity
import com.cyvivio.app.widget.dialog.CommonDialog
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.ThemeUtil
import java.io.Serializable
import net.valvarex.quote.sdk.Utils
import net.valvarex.quote.warn.entity.DZWarnBean
import net.valvarex.quote.warn.entity.WarnTriggerCategory
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * 触发预警 历史预警记录
 */
class DhWaringListActivity : AppBaseActivity() {

    /**
     * start opens this screen only when AccountUtil reports a login, and opens the login screen
     * otherwise; the stock goes into the extras under "object", the key readBundle reads back.
     */
    companion object {
        /**
         * The same code is used to launch the search in initContentView and is checked in
         * onActivityResult.
         */
        const val REQUEST_CODE = 99
        fun start(context: Context, stock: BaseStock) {
            if (AccountUtil.isLogin(context)) {
                val intent = Intent(context, DhWaringListActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("object", stock as Serializable)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                DhLoginActivity.startActivity(context)
            }
        }
    }

    /**
     * The view model is created on first access, which happens in initContentData or a delete, and
     * it belongs to this activity's ViewModel store.
     */
    private val viewModel: WarningViewModel by lazy { ViewModelProvider(this).get(WarningViewModel::class.java) }

    /**
     * Set in initContentView and read by the observer, the clear button and the delete callbacks,
     * which treat a null adapter as an empty list.
     */
    internal var adapterKt: AbsRecyclerAdapterKt<DZWarnBean>? = null

    /**
     * Filled by readBundle; while it is null, request queries with market id 0 and an empty code.
     */
    private var mStock: BaseStock? = null

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_dh_warning_list
    }

    override fun initContentView(contentView: View?) {
        adapterKt = getWarningAdapter()
        val rvContent = contentView?.findViewById<RecyclerView>(com.dhuo.zgzbzn.R.id.rv_content)

        rvContent?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            it.adapter = adapterKt
            val divider = SpaceItemDecoration(0, 0, 0, UIUtils.dp2px(it.context, 8F))
            it.addItemDecoration(divider)
        }
        //添加个股预警
        contentView?.findViewById<ConstraintLayout>(R.id.add_warning_layout_id)?.setOnClickListener {
            // The picked stock comes back through onActivityResult under REQUEST_CODE.
            SearchActivity.startFromResult(this, REQUEST_CODE)
        }
    }

    override fun initContentData() {
        // The title bar and the spacer both take the warning background attribute, so they match.
        this.findViewById<View>(R.id.title_root_layout_id).setBackgroundColor(UIUtils.getColorByAttr(this, R.attr.dh_warning_background))
        this.findViewById<View>(R.id.space_id).setBackgroundColor(UIUtils.getColorByAttr(this, R.attr.dh_warning_background))

        mTitleView.text = getString(R.string.history_warning)
        mTitleView.textSize = 18f
        mRightTextView.visibility = View.VISIBLE
        mRightTextView.setTextColor(
            UIUtils.getColorByAttr(
                mRightTextView.context,
                R.attr.warning_setup_stock_other
            )
        )
        mRightTextView.text = getString(R.string.clear)
        mRightTextView.textSize = 15f
        // The observer is registered before request() is called, so the query's result reaches the
        // adapter; a result with null data leaves the rows shown unchanged.
        viewModel.resultWarningList.observe(this, Observer {
            val list = it.data
            if (list != null) {
                if (list.size > 1) {
                    // Sorts the received list in place, newest first, because the arguments are
                    // reversed; compareValues ranks null below any value, so null times go last:
                    // times 100, null, 200 become 200, 100, null.
                    list.sortWith(kotlin.Comparator { o1, o2 -> compareValues(o2?.time, o1?.time) })
                }

                adapterKt?.setList(list)
            }
        })

        request()
    }

    override fun onRightTextClicked() {
        // Passes the rows shown right now, which may be empty.
        showDeleteAllDialog(adapterKt?.list ?: arrayListOf())
    }

    private fun request() {
        // The exchange id comes from the stock's market id through Utils, and the code comes from
        // the stock.
        viewModel.queryHistoryWarning(
            this,
            Utils.getExchangeIdBy(mStock?.marketId ?: 0),
            mStock?.code.orEmpty()
        )
    }

    private fun getWarningAdapter(): AbsRecyclerAdapterKt<DZWarnBean> {
        return AbsRecyclerAdapterKt(this, R.layout.item_dh_warning, arrayListOf()) { itemView, data, position ->
            val warningNameTv = itemView.findViewById<TextView>(R.id.warning_name_tv)
            val code = itemView.findViewById<TextView>(R.id.warning_code_tv)
            val deleteLayout = itemView.findViewById<FrameLayout>(R.id.warning_delete_root_id)
            val warningRv = itemView.findViewById<RecyclerView>(R.id.warning_rv)
            val warningTimeTv = itemView.findViewById<TextView>(R.id.warning_time_tv)
            val warningTriggerTv = itemView.findViewById<TextView>(R.id.warning_trigger_tv)

            // This guard runs after the view lookups, so a null record leaves the recycled row
            // showing whatever it was last bound to.
            if (data == null) {
                return@AbsRecyclerAdapterKt
            }

            // When the language config equals 6 the row shows twName, otherwise stockName; a
            // missing name shows as empty. showDeleteDialog uses the same rule.
            val name = if (ThemeUtil.getLanguageConfig(this) == 6) {
                data.twName.orEmpty()
            } else data.stockName.orEmpty()
            val adapter: AbsRecyclerAdapterKt<WarningItemBean> = getWarningItemAdapter()
            warningNameTv.text = name
            code.text = data.code.orEmpty()
            // The nested list gets a new adapter and layout manager on every bind.
            // The divider is added only when the list has no decoration yet, so a recycled row
            // keeps a single one.
            warningRv.layoutManager = LinearLayoutManager(mActivity)
            warningRv.adapter = adapter

            val divider = SpaceItemDecoration(0, 0, 0, UIUtils.dp2px(warningRv.context, 5F))
            if (warningRv.itemDecorationCount == 0) warningRv.addItemDecoration(divider)
            warningRv.isNestedScrollingEnabled = false

            adapter.setList(beanToPairList(data))
            // A null or empty type counts as not triggered; the label text and its colour are
            // picked together.
            val text =
                if (data.type.isNullOrEmpty()) {
                    warningTriggerTv.setTextColor(
                        UIUtils.getColorByAttr(
                            warningTriggerTv.context,
                            R.attr.warning_no_trigger_color
                        )
                    )
                    getString(R.string.warning_not_triggered)
                } else {
                    warningTriggerTv.setTextColor(
                        UIUtils.getColorByAttr(
                            warningTriggerTv.context,
                            R.attr.warning_setup_stock_other
                        )
                    )
                    getString(R.string.warning_triggered)
                }
            warningTriggerTv.text = text

            // The record time is in seconds and is multiplied by 1000 to get milliseconds; a null
            // time formats the 0 instant.
            val time = DateTimeUtils.getTime((data.time ?: 0L) * 1000, "yyyy/MM/dd HH:mm")
            warningTimeTv.text = time

            deleteLayout.setOnClickListener {
                // The position captured at bind time is the index removed from the list after a
                // confirmed delete.
                showDeleteDialog(data, position)
            }
        }
    }

    private fun getWarningItemAdapter(): AbsRecyclerAdapterKt<WarningItemBean> {
        // Titles always get the neutral colour; values are coloured by their isUp flag.
        return AbsRecyclerAdapterKt(this, R.layout.item_warning_item_text, arrayListOf()) { itemView, data, position ->
            val titleTv = itemView.findViewById<TextView>(R.id.warning_title_tv)
            val dataTv = itemView.findViewById<TextView>(R.id.warning_content_tv)

            titleTv.text = data.title
            setTextColor(titleTv, null)

            dataTv.text = data.data
            setTextColor(dataTv, data.isUp)
        }
    }


    /**
     * One line of the nested list: a title, the value text, and isUp, whose three states pick the
     * up, down or neutral colour.
     */
    data class WarningItemBean(var title: String = "", var isUp: Boolean? = null, var data: String = "")

    private fun setTextColor(textview: TextView, isUp: Boolean?) {
        val colorUp = UIUtils.getColorByAttr(textview.context, R.attr.up_color)
        val colorDown = UIUtils.getColorByAttr(textview.context, R.attr.down_color)
        val colorOther = UIUtils.getColorByAttr(textview.context, R.attr.warning_setup_stock_other)
        /**
         * true gives up_color, false gives down_color, and null gives the neutral warning colour.
         */
        val color: Int = when (isUp) {
            true -> {
                colorUp
            }
            false -> {
                colorDown
            }
            else -> {
                colorOther
            }
        }
        textview.setTextColor(color)
    }

    /**
     * Price categories compare setPrice with prevPrice, and rate categories compare the current
     * price with prevPrice. Jump categories add an amount line and a rate line. A type that
     * matches no branch returns an empty list, so the nested list shows nothing.
     */
    private fun beanToPairList(bean: DZWarnBean): List<WarningItemBean> {
        val list: MutableList<WarningItemBean> = ArrayList()
        val priceTip: String = getString(R.string.warning_price)
        when {
            bean.type == WarnTriggerCategory.PRICE_UP.type -> {
                // The ratio is (setPrice - prevPrice) / prevPrice: 11 against 10 gives 0.1 and the
                // up colour. The colour follows the sign of the ratio, not the category. A zero or
                // missing prevPrice makes the Double division give infinity or NaN instead of
                // throwing.
                val percent = ((bean.setPrice ?: 0.0) - (bean.prevPrice ?: 0.0)) / (bean.prevPrice ?: 0.0)
                addData(list, priceTip, bean.setPrice, percent, percent > 0.0)
            }
            bean.type == WarnTriggerCategory.PRICE_DOWN.type -> {
                val percent = ((bean.setPrice ?: 0.0) - (bean.prevPrice ?: 0.0)) / (bean.prevPrice ?: 0.0)
                addData(list, priceTip, bean.setPrice, percent, percent > 0.0)
            }
            bean.type == WarnTriggerCategory.RATE_UP.type -> {
                val percent = ((bean.price ?: 0.0) - (bean.prevPrice ?: 0.0)) / (bean.prevPrice ?: 0.0)
                addData(list, priceTip, bean.price, percent, percent > 0.0)
            }
            bean.type == WarnTriggerCategory.RATE_DOWN.type -> {
                val percent = ((bean.price ?: 0.0) - (bean.prevPrice ?: 0.0)) / (bean.prevPrice ?: 0.0)
                addData(list, priceTip, bean.price, percent, percent > 0.0)
            }
            bean.type == WarnTriggerCategory.JUMP_RATE_UP.type -> {
                val buyTitle = getString(R.string.order_buy_value_reach)
                // The buy side always gets the up colour, and the sell side below always gets the
                // down colour, whatever the values are.
                addUnitData(list, buyTitle, bean.setJumpAmount, true)
                val newPriceTitle = getString(R.string.order_new_price)
                addRateData(list, newPriceTitle, bean.setJumpRate, true)
            }
            bean.type == WarnTriggerCategory.JUMP_RATE_DOWN.type -> {
                val buyTitle = getString(R.string.order_sell_value_reach)
                addUnitData(list, buyTitle, bean.setJumpAmount, false)
                val newPriceTitle = getString(R.string.order_sell_price)
                addRateData(list, newPriceTitle, bean.setJumpRate, false)
            }
        }
        return list
    }

    private fun addData(data: MutableList<WarningItemBean>, title: String, value: Double?, rise: Double?, up: Boolean?) {
        // A null or NaN value adds no line. A missing rise is passed to getPercent as NaN. The
        // text is the price followed by the percent in brackets.
        if (value == null || value.isNaN()) return
        val valueStr = QuoteUtils.getPrice(value, 2)
        val riseStr = QuoteUtils.getPercent(rise ?: Double.NaN, 2)
        val text = "${valueStr}($riseStr)"
        data.add(WarningItemBean(title, up, text))
    }

    /**
     * The amount is divided by 10000 and printed through Double's toString, followed by the
     * ten_thousand string: 250000 becomes "25.0" and then the unit.
     */
    private fun addUnitData(data: MutableList<WarningItemBean>, title: String, value: Double?, isUp: Boolean) {
        if (value == null || value.isNaN()) return
        data.add(
            WarningItemBean(
                title,
                isUp,
                "${(value / 10000.0)}${getString(R.string.ten_thousand)}"
            )
        )
    }

    /**
     * The rise goes to getPercent unscaled, and isGreen becomes the line's isUp for setTextColor.
     */
    private fun addRateData(data: MutableList<WarningItemBean>, title: String, rise: Double?, isGreen: Boolean) {
        if (rise == null || rise.isNaN()) {
            return
        }
        val riseStr = QuoteUtils.getPercent(rise, 2)
        data.add(WarningItemBean(title, isGreen, riseStr))
    }

    private fun showDeleteDialog(item: DZWarnBean, position: Int) {
        val title = getString(R.string.act_delete_warning)
        val deleteTip = getString(R.string.warning_delete_tip)
        val stockName = if (ThemeUtil.getLanguageConfig(this) == 6) {
            item.twName
        } else item.stockName
        // deleteTip is a format string, and the stock name fills its placeholder.
        val tip = String.format(deleteTip, stockName.orEmpty())
        showDialog(title, tip) {
            // A record with no recId is sent as id 0.
            deleteWarning(mutableListOf(item.recId ?: 0L)) {
                // After the server confirms, this copies the shown rows, drops the bound position,
                // posts the copy to the adapter on the UI thread and broadcasts the remaining
                // count.
                val newList = adapterKt?.list?.toMutableList()
                newList?.removeAt(position)
                runOnUiThread {
                    adapterKt?.setList(newList.orEmpty())
                }
                sendLocalBroadcastDelete(newList)
            }
        }
    }

    private fun showDeleteAllDialog(list: List<DZWarnBean>) {
        val title = getString(R.string.act_delete_warning)
        val deleteTip = getString(R.string.warning_delete_all)
        showDialog(title, deleteTip) {
            // Every shown id goes out in one call; an empty list is still passed to the view
            // model.
            deleteWarning(list.map { it?.recId ?: 0L }) {
                runOnUiThread {
                    adapterKt?.setList(arrayListOf())
                }
                sendLocalBroadcastDelete(arrayListOf())
            }
        }
    }

    /**
     * The callback runs only for the positive button, and the dialog is cancelled after any
     * button.
     */
    private fun showDialog(title: String, content: String, callback: () -> Unit) {
        CommonDialog.Builder(this)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(true)
            .setLeftButton(R.string.btn_cancel)
            .setRightButton(R.string.btn_ok)
            .setCloseable(true)
            .setContentGravity(Gravity.CENTER)
            .setListener { dialog, buttonId ->
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    callback.invoke()
                }
                dialog.cancel()
            }
            .show()
    }

    internal fun deleteWarning(idList: List<Long>, callback: () -> Unit) {
        // On success the callback runs before the success toast; on failure only the error toast
        // appears and the list stays as it is.
        viewModel.deleteHistoryWarnById(this, idList) { result ->
            if (result) {
                callback.invoke()
                toast(R.string.delete_warning_ok)
            } else toast(R.string.delete_warning_err)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful search the picked stock opens DhWarningActivity, and this screen
        // finishes so it leaves the back stack.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val stock: BaseStock? = data?.getParcelableExtra("object")
            DhWarningActivity.start(this, stock)
            finish()
        }
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // A value under "object" that is not a BaseStock leaves mStock null.
            mStock = it.getParcelable<Parcelable>("object") as? BaseStock
        }
    }

    /**
     * The broadcast carries, under "arg", the number of rows left after the delete; a null list
     * sends 0.
     */
    internal fun sendLocalBroadcastDelete(newList: List<DZWarnBean>?) {
        val intent = Intent()
        intent.putExtra("arg", newList?.size ?: 0)
        intent.action = "action.BROADCAST_DELETE_HISTORY"
        AppUtil.sendLocalBroadcast(this, intent)
    }
}
