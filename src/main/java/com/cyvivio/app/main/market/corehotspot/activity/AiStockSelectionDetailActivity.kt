/*
 * A tab host activity with a single AI stock selection details tab. It relays each date emitted by
 * the shared BigMarketLiveViewModel to every fragment that implements DateState. The start method
 * launches it without any extras.
 */
package com.cyvivio.app.main.market.corehotspot.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.cyvivio.app.base.AbsTabLayoutViewPagerActivity
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.DateState
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.corehotspot.fragment.AiStockSelectionDetailsFragment

class AiStockSelectionDetailActivity:AbsTabLayoutViewPagerActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AiStockSelectionDetailActivity::class.java)
            val bundle = Bundle()
            // A context that is not an Activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val dateViewModel by lazy {
        // The view model is scoped to mActivity's store, so anything that requests the same class
        // from that owner shares its date.
        ViewModelProvider(mActivity as ViewModelStoreOwner)
            .get(BigMarketLiveViewModel::class.java)
    }

    override fun getTabsStringArray(): Array<String> {
        return resources.getStringArray(com.cyvivio.R.array.tab_ai_stock_selection_detail)
    }

    override fun getFragmentList(): List<BaseFragment> {
        return listOf(
            AiStockSelectionDetailsFragment(),
        )
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle. Every date emission is pushed to
        // every DateState fragment without an attachment check.
        dateViewModel.date.observe(this) {
            fragments.forEach {fragment->
                if (fragment is DateState) {
                    fragment.switchData(it)
                }
            }
        }
    }
}
