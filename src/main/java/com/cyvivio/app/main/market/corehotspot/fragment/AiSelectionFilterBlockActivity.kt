/*
 * A block-filter screen for AI stock selection, built on AbsBlockFilterActivity, which calls these
 * overrides. start packs the trade day, the filter type and the preselected block names into the
 * launch bundle, and readBundle reads the trade day back. The view model loads blocks for that
 * trade day. It also keeps the selection and the and/or mode, and its list LiveData refreshes the
 * adapter and the selected-text summary. Confirming returns RESULT_OK with the base class's result
 * intent.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.corehotspot.entity.AiSelectedBlockFilterBean
import com.cyvivio.app.main.market.corehotspot.viewmodel.AiSelectionFilterBlockViewModel
import com.cyvivio.app.main.market.dh.ui.AbsBlockFilterActivity

/**
 * AI选股板块筛选页面
 */
class AiSelectionFilterBlockActivity : AbsBlockFilterActivity<AiSelectedBlockFilterBean>() {

    /**
     * Trade day read from the arg_one key that start writes; if the key is absent it stays empty
     * and is still sent with every block request.
     */
    private var tradeDay = ""

    private val viewModel by viewModels<AiSelectionFilterBlockViewModel> { ViewModelFactory() }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            tradeDay = it.getString("arg_one", "")
        }

    }

    /**
     * Registers the observer first, then seeds the view model with the names the base class read
     * from the launch bundle.
     */
    override fun initDataListener() {
        viewModel?.blockFilterList?.observe(this) { result ->
            adapter?.setList(result)
            setSelectedBlockText()
        }
        val filterBlockNames = filterBlockNames
        if (filterBlockNames != null) {
            viewModel?.setSelectedBlockList(filterBlockNames)
        }
    }

    override fun requestBlockData() {
        // Fetches every block for the trade day, without a keyword.
        viewModel?.requestAiSelectionAllBlock(tradeDay)
    }

    override fun onClickConfirm() {
        // The selection goes back through getResultIntent(), which the base class builds.
        setResult(Activity.RESULT_OK, getResultIntent())
        finish()
    }

    override fun clearSelectedBlocks() {
        // Clears the view model's selection list in place.
        viewModel?.getSelectedBlockList()?.clear()
    }

    override fun searchBlock(keyword: String?) {
        // A null keyword is sent as an empty string, with the same trade day as the full list.
        viewModel?.requestAiSelectionAllBlock(tradeDay, keyword ?: "")
    }

    override fun onClickOperate(isAnd: Boolean) {
        viewModel?.onClickOperate(isAnd)
    }

    override fun selectedBlock(bean: AiSelectedBlockFilterBean) {
        viewModel?.selectedBlock(bean)
    }

    override fun getBlockList(): List<AiSelectedBlockFilterBean> {
        return viewModel?.cacheList ?: listOf()
    }

    override fun getSelectedBlockNames(): List<String> {
        return viewModel?.getSelectedBlockList() ?: listOf()
    }

    override fun getFilterTypeStr(): String {
        // Uses "and" when the view model returns no filter type.
        return viewModel?.getFilterType() ?: "and"
    }

    companion object {

        /**
         * 启动ai选股板块筛选页面
         *
         * @param filterType 操作类型
         * @param filterBlockNames 已选的板块名称
         */
        fun start(
            context: Context,
            activityResultLauncher: ActivityResultLauncher<Intent>?,
            tradeDay: String,
            filterType: String? = null,
            filterBlockNames: List<String>? = null,
        ) {
            // The keys must match what readBundle and the base class read: arg_one is the trade
            // day, arg_two the filter type and arg_three the block names.
            val intent = Intent(context, AiSelectionFilterBlockActivity::class.java)
            val bundle = Bundle()
            bundle.putString("arg_one", tradeDay)
            if (filterType != null) {
                bundle.putString("arg_two", filterType)
            }
            if (filterBlockNames != null) {
                // The names are copied into an ArrayList because Bundle.putStringArrayList takes
                // only that type.
                bundle.putStringArrayList("arg_three", ArrayList(filterBlockNames))
            }
            intent.putExtras(bundle)
            // Without a launcher, the screen opens through a plain startActivity, and no result
            // comes back to the caller.
            activityResultLauncher?.launch(intent)
                ?: context.startActivity(intent)
        }
    }
}
