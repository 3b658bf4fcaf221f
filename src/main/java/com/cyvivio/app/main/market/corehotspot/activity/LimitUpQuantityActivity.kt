/*
 * Dialog-style screen that lists limit-up stocks for one trade day and block id. It reads its
 * arguments from the launch bundle and hosts a list fragment that reports sort and refresh actions
 * back through Interaction. Rows come either from the launch bundle or from the view model's
 * LiveData, and both paths go through loadData. Each load sets the fragment's state and resizes
 * the root layout from the row count.
 */
package com.cyvivio.app.main.market.corehotspot.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.main.api.model.SortParams
import com.cyvivio.app.main.dialog.activity.BaseDialogActivity
import com.cyvivio.app.main.market.corehotspot.entity.LimitUpQuantityStockBean
import com.cyvivio.app.main.market.corehotspot.fragment.LimitUpQuantityQuoteListFragment
import com.cyvivio.app.main.market.corehotspot.viewmodel.LimitUpQuantityViewModel
import com.cyvivio.app.main.market.dh.util.setMaxHeight
import com.cyvivio.common.ThemeUtil
import net.valvarex.toolkit.UIUtils

class LimitUpQuantityActivity: BaseDialogActivity(), Interaction {

    /**
     * Scoped to this activity through ViewModelProvider and created on first use.
     */
    private val viewModel: LimitUpQuantityViewModel by lazy {
        ViewModelProvider(this)[LimitUpQuantityViewModel::class.java]
    }

    private var fragment: LimitUpQuantityQuoteListFragment? = null
    private var tradeDay: String = ""
    /**
     * Stays -1 when the bundle has no block id.
     */
    private var blockId: Int = -1
    private var rootLayout: LinearLayout? = null
    //传递进来的数据
    private var firstData: ArrayList<LimitUpQuantityStockBean>? = null

    /**
     * Shared, mutable sort state: onSort changes it in place, and every request sends its current
     * values.
     */
    private var sortParams = SortParams("lim_up_time", 0, 1000, true)

    override fun readBundle(bundle: Bundle?) {
        bundle?.also {
            tradeDay = it.getString("arg_one", "")
            blockId = it.getInt("arg_two", -1)
            // API 33 and up use the typed getSerializable, while older versions use the untyped
            // call. Both paths cast the list unchecked, and it stays null when the screen was
            // opened through start().
            firstData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("arg_three", ArrayList::class.java) as ArrayList<LimitUpQuantityStockBean>?
            } else {
                it.getSerializable("arg_three") as ArrayList<LimitUpQuantityStockBean>?
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_limit_up_quantity
    }

    override fun beforeContentView() {
        ThemeUtil.setThemeForActivityDialog(this)
    }

    override fun initView() {
        findViewById<View>(R.id.iv_close)?.setOnClickListener {
            finish()
        }
        rootLayout = findViewById(R.id.root_layout)
        initFragment()
    }

    override fun initData() {
        // The observer is registered before anything loads, so every later response from request()
        // reaches loadData.
        viewModel.limitUpQuantityStockBeans.observe(this) {
            loadData(it)
        }
        // Passed-in rows show at once; when there are none, the empty state shows until the
        // request returns.
        loadData(firstData)
        // A network request is made only when no rows were passed in.
        if (firstData.isNullOrEmpty()) {
            request()
        }
    }

    private fun initFragment() {
        // Setting interaction routes the fragment's sort and refresh callbacks to this activity.
        fragment = LimitUpQuantityQuoteListFragment().apply {
            interaction = this@LimitUpQuantityActivity
        }
        supportFragmentManager.beginTransaction().add(R.id.frame_stock_list, fragment ?: EmptyFragment())
            .commitAllowingStateLoss()
    }

    override fun getStartInOutAnimation(): IntArray {
        return intArrayOf(R.anim.alpha_show, R.anim.activity_keep_show)
    }

    override fun getFinishInOutAnimation(): IntArray {
        return intArrayOf(R.anim.alpha_hide, 0)
    }

    /**
     * Updates the shared sort params before refetching, so a later pull-to-refresh keeps the
     * chosen field and direction.
     */
    override fun onSort(desc: Boolean, sortValue: String, sortType: Int) {
        sortParams.desc = desc
        sortParams.sort_field = sortValue
        request()
    }

    override fun onMore(begin: Int) {

    }

    override fun onListRefresh() {
        request()
    }

    private fun request() {
        viewModel.requestLimitUpStockByDayBlock(tradeDay, sortParams, blockId)
    }

    /**
     * Base height is 95dp plus the title, and each row adds its height plus 1px, capped at base
     * plus five rows. With a 325px base and 50px rows, 3 rows give 325+51*3=478 (under the 575
     * cap), and 10 rows give 835, clamped to 575.
     */
    private fun getWindowHeight(count: Int): Int {
        var defaultHeight = UIUtils.dp2px(this, 95F) + (fragment?.getTitleHeight() ?: 0)
        var tempHeight = defaultHeight + ((fragment?.getItemHeight() ?: 0) + 1) * count
        val tempHeight2 = defaultHeight + (fragment?.getItemHeight() ?: 0) * 5
        // With no rows, 200dp of room is added for the empty state instead of applying the cap.
        if (count == 0) {
            tempHeight += UIUtils.dp2px(this, 200F)
        } else if (tempHeight >= tempHeight2) {
            tempHeight = tempHeight2
        }

        return tempHeight
    }

    private fun loadData(data: List<LimitUpQuantityStockBean>?) {
        // Fragment and layout updates are posted to the UI thread.
        runOnUiThread {
            if (data.isNullOrEmpty()) {
                fragment?.setEmptyState()
            } else {
                fragment?.onUpdateDataList(data, 0, "")
                fragment?.setSuccessState()
                fragment?.setLoadingEnd()
            }
            // The height is recomputed on every load from the new row count, where a null list
            // counts as 0.
            rootLayout?.setMaxHeight(getWindowHeight(data?.size ?: 0))
        }
    }

    companion object {
        /**
         * No arg_three is put, so initData sees no first data and requests rows itself.
         */
        fun start(context: Context, tradeDay: String, blockId: Int) {
            val intent = Intent(context, LimitUpQuantityActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_one", tradeDay)
            bundle.putInt("arg_two", blockId)
            intent.putExtras(bundle)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startFirstData(context: Context, tradeDay: String, blockId: Int, firstData: ArrayList<LimitUpQuantityStockBean>) {
            val intent = Intent(context, LimitUpQuantityActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_one", tradeDay)
            bundle.putInt("arg_two", blockId)
            // The list is stored as Serializable under arg_three and read back in readBundle.
            bundle.putSerializable("arg_three", firstData)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
