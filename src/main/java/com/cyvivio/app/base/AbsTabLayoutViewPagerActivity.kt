/*
 * Base activity showing one page per fragment, with tabs above the pager. initView adds a pager
 * built in code to the layout and fills it from getFragmentList(), labelled by
 * getTabsStringArray(). It then replaces each tab with a styled TextView. Tab selection changes
 * turn the text bold or normal and forward shown and hidden events to the matching fragment. After
 * a short delay it selects currentPosition and sends the first shown event.
 */
package com.cyvivio.app.base

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.cyvivio.R
import com.cyvivio.app.widget.NoScrollViewPager
import com.cyvivio.databinding.ActivityTabLayoutViewPagerBinding
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.AbsBaseFragment

/**
 * 左右滑动
 */
abstract class AbsTabLayoutViewPagerActivity : BaseActivity() {

    var binding: ActivityTabLayoutViewPagerBinding? = null

    protected var currentPosition = 0

    protected val fragments: MutableList<Fragment> = ArrayList()

    abstract fun getFragmentList(): List<Fragment>

    abstract fun getTabsStringArray(): Array<String>

    override fun getLayoutResource(): Int {
        return R.layout.activity_tab_layout_view_pager
    }

    /**
     * Ignores layoutResID and inflates the view binding instead.
     */
    override fun setContentView(layoutResID: Int) {
        binding = ActivityTabLayoutViewPagerBinding.inflate(layoutInflater)
        // binding?.root is a View, so this calls the setContentView(View) overload rather than
        // this method again.
        setContentView(binding?.root)
    }

    override fun initView() {
        setBtnBack()
        initViewPager()
    }

    private fun initViewPager() {
        // The pager is created in code and added to viewpagerLayout, not declared in the layout
        // XML.
        val vp = createViewPager()
        binding?.viewpagerLayout?.addView(vp)

        val tabsArray = getTabsStringArray()
        // Tab titles and fragments are matched by index, so both lists should be the same length
        // and in the same order.
        fragments.addAll(getFragmentList())
        val adapter = BaseViewPagerAdapter(supportFragmentManager, fragments).apply {
            titleList = tabsArray.toList()
        }
        vp.adapter = adapter
        // A limit equal to the page count keeps every fragment's page alive while the user
        // switches tabs.
        vp.offscreenPageLimit = fragments.size

        binding?.tabLayout?.let {
            it.setupWithViewPager(vp)
            for (i in tabsArray.indices) {
                val tab = it.getTabAt(i)
                tab?.let { t ->
                    t.view.setOnLongClickListener { true }
                    // Replacing customView means the tab's styling comes from createTextView and
                    // the selection listener below.
                    t.customView = createTextView(this@AbsTabLayoutViewPagerActivity, tabsArray[i], i)
                }
            }
        }

        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))
                // Uses the tab's index to find the fragment in fragments.
                tab?.position?.apply { onFragmentHidden(this) }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView as? TextView)?.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
                tab?.position?.apply {
                    // Remembering the position lets the delayed block below re-select it.
                    currentPosition = this
                    onFragmentShown(this)
                }
            }
        })

        // Waits 300 ms, then switches back to the main thread before touching views.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(300)
            withContext(Dispatchers.Main) {
                binding?.tabLayout?.getTabAt(currentPosition)?.select()
                // After setupWithViewPager, tab 0 is already selected, so select() fires only the
                // empty onTabReselected. The shown event must therefore be sent by hand.
                if (currentPosition == 0)//从0开始不会调用上面
                    onFragmentShown(currentPosition)
            }
        }
    }

    private fun createTextView(ctx: Context, str: String, index: Int): View? {
        return TextView(ctx).apply {
            text = str
            setTextColor(UIUtils.getColorStateList(ctx,
                    R.color.selector_core_hotspot_tab))
            // Tab 0 starts bold because it is the initially selected tab, which the listener will
            // not restyle.
            typeface = if (index == 0) {
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
            textSize = 18f
        }
    }

    /**
     * Defaults to false, which gives the swipe-blocking NoScrollViewPager; subclasses override it
     * to get a normal ViewPager.
     */
    open val isUserInputEnabled: Boolean
        get() = false

    private fun createViewPager(): ViewPager {
        val viewPager = if (isUserInputEnabled) ViewPager(this) else NoScrollViewPager(this)
        viewPager.id = R.id.view_pager_id
        viewPager.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        return viewPager
    }

    /**
     * Calls onFragmentShown only on fragments that are BaseFragment or AbsBaseFragment; other
     * fragment types are ignored. Any exception, including an index outside fragments, is caught
     * and printed rather than thrown.
     */
    private fun onFragmentShown(position: Int) {
        try {
            val fragment = fragments[position]
            // Detached fragments receive no event.
            if (!fragment.isDetached) {
                if (fragment is BaseFragment) {
                    fragment.onFragmentShown()
                } else if (fragment is AbsBaseFragment) {
                    fragment.onFragmentShown()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Mirrors onFragmentShown: same type checks, detached skip and exception handling, but calls
     * onFragmentHidden.
     */
    private fun onFragmentHidden(position: Int) {
        try {
            val fragment = fragments[position]
            if (!fragment.isDetached) {
                if (fragment is BaseFragment) {
                    fragment.onFragmentHidden()
                } else if (fragment is AbsBaseFragment) {
                    fragment.onFragmentHidden()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
