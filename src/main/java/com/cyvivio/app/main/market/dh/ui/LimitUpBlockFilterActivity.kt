/*
 * Block-filter screen for limit-up data. The base activity's hooks are filled by passing each one
 * to LimitUpBlockFilterViewModel, which holds the block list, the selection and the filter type.
 * readBundle takes the trade day, the type and the result flag from the extras that the companion
 * start methods put in. On confirm, the screen either returns its result intent to a for-result
 * caller or sends a local broadcast whose action depends on type.
 */
package com.cyvivio.app.main.market.dh.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.market.dh.entity.LimitBlockFilterBean
import com.cyvivio.app.main.market.dh.viewmodel.LimitUpBlockFilterViewModel
import com.cyvivio.common.AppUtil

class LimitUpBlockFilterActivity : AbsBlockFilterActivity<LimitBlockFilterBean>() {

    /**
     * Sent to getLimitUpBlockFilterList when block data is requested.
     */
    private var tradeDay:String = ""
    /**
     * Used only to choose the broadcast action in onClickConfirm.
     */
    private var type:String = ""
    /**
     * True only when the "flag" extra is set, which only startLimitUpBlockFilterForResult does.
     */
    private var isUseResult : Boolean = false
    private val viewModel: LimitUpBlockFilterViewModel by viewModels {
        ViewModelFactory()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            tradeDay = bundle.getString("arg_one", "")
            // The ?: "" keeps the field non-null even if getString's result is typed nullable.
            type = bundle.getString("arg_four", "") ?: ""
            isUseResult = bundle.getBoolean("flag", false)
        }
    }

    override fun initDataListener() {
        // Each emission replaces the adapter's list and then refreshes the selected-block text.
        viewModel.blockFilterList.observe(this) {
            adapter?.setList(it)
            setSelectedBlockText()
        }
        filterBlockNames?.let {
            // Adds the incoming filterBlockNames to the repository's selection cache; nothing is
            // added when the repository or cache is null.
            viewModel.repository?.cacheSelectedList?.addAll(it)
        }
    }

    override fun requestBlockData() {
        viewModel.getLimitUpBlockFilterList(tradeDay)
    }

    override fun onClickConfirm() {
        val resultIntent = getResultIntent()
        if (isUseResult){
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            // Four exact, case-sensitive type strings choose the queue-filter action; any other
            // value, including the empty default, chooses the pool-filter action.
            resultIntent.action = when (type) {
                "LiM_UP", "LiM_UP_LAST_NIGHT_TOP",
                "LiM_UP_TOP", "LiM_UP_LAST_NIGHT" ->
                    "action.BROADCAST_LIMIT_UP_QUEUE_FILTER"
                else -> "action.BROADCAST_LIMIT_UP_POOL_FILTER"
            }
            // A local broadcast reaches only receivers registered inside this app.
            AppUtil.sendLocalBroadcast(this, resultIntent)
        }
        finish()
    }

    override fun clearSelectedBlocks() {
        // Does nothing when the view model returns no selection list.
        viewModel.getSelectedBlockList()?.clear()
    }

    override fun searchBlock(keyword: String?) {
        viewModel.search(keyword)
    }

    override fun onClickOperate(isAnd: Boolean) {
        viewModel.onClickOperate(isAnd)
    }

    override fun selectedBlock(bean: LimitBlockFilterBean) {
        viewModel.selectedBlock(bean)
    }

    override fun getBlockList(): List<LimitBlockFilterBean> {
        return viewModel.cacheList
    }

    override fun getSelectedBlockNames(): List<String> {
        // A null selection is reported as an empty list.
        return viewModel.getSelectedBlockList() ?: listOf()
    }

    override fun getFilterTypeStr(): String {
        return viewModel.getFilterType()
    }

    companion object {

        /**
         * This path never sets "flag", so confirming always broadcasts. With a null type,
         * "arg_four" is left out, readBundle reads "", and the pool-filter action is used.
         */
        fun startLimitUpBlockFilter(
            context: Context,
            tradeDay: String,
            type: String? = null,
            filterType: String? = null,
            filterBlockNames: List<String>? = null
        ) {
            val intent = Intent(context, LimitUpBlockFilterActivity::class.java)
            intent.putExtra("arg_one", tradeDay)
            if (type != null) {
                intent.putExtra("arg_four", type)
            }
            if (filterType != null) {
                intent.putExtra("arg_two", filterType)
            }
            filterBlockNames?.let {
                // Copied into an ArrayList because putStringArrayListExtra takes only that type.
                intent.putStringArrayListExtra("arg_three", ArrayList(it))
            }
            context.startActivity(intent)
        }

        /**
         * Nothing is launched when activityResultLauncher is null. No type extra is set, which
         * does not matter because the result path ignores type.
         */
        fun startLimitUpBlockFilterForResult(
            context: Context,
            activityResultLauncher: ActivityResultLauncher<Intent>?,
            tradeDay: String,
            filterType: String? = null,
            filterBlockNames: List<String>? = null
        ) {
            val intent = Intent(context, LimitUpBlockFilterActivity::class.java)
            intent.putExtra("arg_one", tradeDay)
            // This flag makes onClickConfirm call setResult instead of broadcasting.
            intent.putExtra("flag",true)
            filterType?.let {
                intent.putExtra("arg_two", it)
            }
            filterBlockNames?.let {
                intent.putStringArrayListExtra("arg_three", ArrayList(it))
            }
            activityResultLauncher?.launch(intent)
        }
    }

}
