/*
 * Pager adapter that pages over a fixed fragment list, with only the current page resumed, and
 * optional titles taken by position from titleList.
 */
package com.cyvivio.app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class BaseViewPagerAdapter(private val fragmentManager: FragmentManager, var fragmentList: MutableList<out Fragment>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var titleList: List<String>? = null
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null titleList gives every page a null title; a list shorter than fragmentList throws
        // for the later positions.
        return titleList?.let {
            it[position]
        }
    }
}
