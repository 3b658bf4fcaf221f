/*
 * Builds the master stock pool page variant and supplies page-specific child fragments that all
 * receive the same JumpMasterStockPageData from the "object" argument.
 */
package com.cyvivio.app.main.market.master.fragment

import android.os.Bundle
import com.cyvivio.app.main.market.master.entity.JumpMasterStockPageData
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean

class PageMasterStockPoolFragment: MasterStockPoolListFragment() {
    companion object {
        /**
         * Stores the data under the same "object" key that readBundle reads, then hands the bundle
         * and this class to the parent's factory.
         */
        fun newInstance(data: JumpMasterStockPageData?): MasterStockPoolListFragment {
            val bundle = Bundle()
            bundle.putSerializable("object", data)
            return MasterStockPoolListFragment.newInstance(bundle, PageMasterStockPoolFragment::class.java)
        }
    }

    private var data: JumpMasterStockPageData? = null

    override fun readBundle(arguments: Bundle?) {
        arguments?.let {
            data = it.getSerializable("object") as? JumpMasterStockPageData
        }
    }

    override fun createListFragment(): MasterStockListFragment {
        return MasterStockListFragment()
    }

    override fun createTotalStockListFragment(): MasterTotalStockListFragment {
        return PageMasterTotalStockListFragment.newInstance(data)
    }

    override fun createStageJudgmentFragment(): StageJudgmentFragment {
        return PageStageJudgmentFragment.newInstance(false, data)
    }

    override fun requestStageJudgment() {
        (stageJudgmentFragment as? PageStageJudgmentFragment)?.updateData()
    }

    override fun onSelectStageJudgment(stageJudgmentList: List<ViewStageJudgmentBean>?) {
        // With no stages selected, only a user with permission sees the list switch to its no-data
        // state, and otherwise nothing happens; non-empty selections follow the parent path.
        if (stageJudgmentList.isNullOrEmpty()) {
            if (hasPermission) {
                stockListFragment?.updateNoData()
            }
        } else {
            super.onSelectStageJudgment(stageJudgmentList)
        }
    }
}
