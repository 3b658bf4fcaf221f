/*
 * A three-tab activity for core hotspot details, the tuyere atlas web page and the full hotspot
 * list. The start method packs an optional selected bean and a tab index into extras. readBundle
 * restores these into selectedBean and currentPosition. Because getFragmentList reads
 * selectedBean, readBundle must run first, or the details fragment gets null. Date changes from
 * the shared view model go only to added, non-detached DateState fragments.
 */
package com.cyvivio.app.main.market.corehotspot.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.cyvivio.R
import com.cyvivio.app.base.AbsTabLayoutViewPagerActivity
import com.cyvivio.app.base.DateState
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.corehotspot.entity.CoreHotspotBean
import com.cyvivio.app.main.market.corehotspot.fragment.AllCoreHotspotFragment
import com.cyvivio.app.main.market.corehotspot.fragment.CoreHotspotDetailsFragment
import com.cyvivio.app.main.market.corehotspot.fragment.TuyereAtlasWebFragment

class CoreHotspotDetailActivity : AbsTabLayoutViewPagerActivity() {

    companion object {
        /**
         * The tab indexes follow the order in getFragmentList: 0 is details, 1 is the atlas and 2
         * is the full list.
         */
        private const val CORE_HOTSPOT_TAG = 0

        /**
         * 风口图集
         */
        const val TUYERE_ATLAS = 1
        private const val ALL_CORE_HOTSPOT = 2

        /**
         * 核心题材详情
         */
        fun start(
            c: Context,
            selectedBean: CoreHotspotBean? = null,
            tag: Int = CORE_HOTSPOT_TAG
        ) {
            val intent = Intent(c, CoreHotspotDetailActivity::class.java)
            val bundle = Bundle()
            // These keys must match the ones readBundle reads. A null bean is stored as is.
            bundle.putParcelable("arg_one", selectedBean)
            bundle.putInt("arg_two", tag)
            if (c !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtras(bundle)
            c.startActivity(intent)
        }
    }

    private val dateViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(BigMarketLiveViewModel::class.java)
    }

    private var selectedBean: CoreHotspotBean? = null

    override fun getTabsStringArray(): Array<String> {
        return resources.getStringArray(R.array.tab_core_hotspot_detail)
    }

    override fun getFragmentList(): List<Fragment> {
        return listOf(
            CoreHotspotDetailsFragment.create(selectedBean),
            TuyereAtlasWebFragment(),
            AllCoreHotspotFragment()
        )
    }

    override fun initData() {
        dateViewModel.date.observe(this) {
            fragments.forEach { fragment ->
                if (fragment is DateState) {
                    try {
                        // Fragments that are not currently added are skipped. An exception thrown
                        // by one fragment is printed and swallowed, so the loop still reaches the
                        // rest.
                        if (!fragment.isDetached && fragment.isAdded)
                            fragment.switchData(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            selectedBean = it.getParcelable("arg_one")
            // A missing tag opens the first tab, the details tab.
            currentPosition = it.getInt("arg_two", CORE_HOTSPOT_TAG)
        }
    }

    override val isUserInputEnabled: Boolean
        get() = true

}
