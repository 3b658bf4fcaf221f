/*
 * Shows the selected master stock list and refreshes it with the stage-judgment filters the caller
 * last passed in. request keeps a copy of those filters and uses the given date, or today
 * formatted with the view model's pattern, as selectedDate. It then asks the view model for new
 * master data with the current sort parameters. Results arrive through switchData, which swaps in
 * the list or shows an empty state. Each onScheduled call repeats the last request unless a first
 * load or a date switch is under way.
 */
package com.cyvivio.app.main.market.master.fragment

import com.cyvivio.R
import com.cyvivio.app.main.market.master.entity.MasterQuotationBean
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean
import com.cyvivio.common.BUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

class MasterStockListFragment : AbsMasterStockListFragment() {
    companion object {
        const val TAG = "MasterStockListFragment"
    }

    /**
     * Copy of the last filter list passed to request, so onScheduled can resend the same filters;
     * it is cleared and refilled on every request.
     */
    private val currentStageJudgmentDataList = mutableListOf<ViewStageJudgmentBean>()

    /**
     * Gives 30% of the screen width left after 26dp; e.g. width 1080px with 26dp = 78px gives
     * (1080 − 78) × 0.3 = 300.6, truncated to 300.
     */
    override fun getFirstTitleWidth(): Int {
        return ((
                BUtils.getWidth() - UIUtils.dp2px(context, 26f)
                ) * 0.3F).toInt()
    }

    override fun getItemWidth(position: Int): Int {
        return ((BUtils.getWidth() - firstTitleWidth) / otherColumns + 0.5f).toInt()
    }

    fun request(date: String?, stageJudgmentList: List<ViewStageJudgmentBean>?) {
        currentStageJudgmentDataList.clear()
        stageJudgmentList?.let {
            currentStageJudgmentDataList.addAll(it)
        }

        if (date.isNullOrEmpty()) {
            val ztDate = DateTimeUtils.getTime(System.currentTimeMillis(), masterStockViewModel.fromPattern)
            selectedDate = ztDate
            masterStockViewModel.requestNewMaster(
                date = ztDate,
                judgmentBeans = stageJudgmentList,
                sortParams = sortParams
            )
        } else {
            selectedDate = date
            masterStockViewModel.requestNewMaster(
                date = date,
                judgmentBeans = stageJudgmentList,
                sortParams = sortParams
            )
        }
    }

    override fun switchData(list: List<MasterQuotationBean>) {
        post {
            if (list.isEmpty()) {
                clear()
                setEmptyState()
            } else {
                onUpdateDataList(list, 0, "")
                setSuccessState()
            }
        }
    }

    override fun onScheduled() {
        if (isFirstLoadingData || isSwitchingDate) {
            return
        }

        // Passes a snapshot because request clears the field before copying, so handing over the
        // field itself would leave the filters empty.
        request(selectedDate, currentStageJudgmentDataList.toList())
    }

    override fun getExpandMaxShowCount(): Int {
        return 1000
    }

    override fun getIntervalTime(): Long {
        return 5000L
    }

    override fun needTagSticky(): Boolean {
        return true
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return true
    }

    override fun getIsAfterHoursFun(): Boolean {
        return true
    }

    override fun getTitleStringArrayId(): Int {
        return R.array.master_stock_titles
    }

    override fun getTitleTextSizeSp(): Float {
        return 13f
    }

    override fun getStartTime(): Long {
        return 5000L
    }

    override fun handlerNeedUpdateData(list: List<MasterQuotationBean>): List<MasterQuotationBean> {
        return list
    }

    override fun getHeadTag(): String {
        return "TAG_MASTER_SELECTED"
    }
}
