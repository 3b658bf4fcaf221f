/*
 * Hosts a two-page pager of child fragments under a tab bar and gates the second page behind
 * function permission checks. Tabs and pages are built once, on the first lazy load, and
 * isInitChildPageDone guards against building them again. The binding is set in initLayout, so
 * that must run before lazyLoad can build anything. Show and hide events from the parent go to the
 * child at the selected tab index, and tab selection also notifies the chosen page. A local
 * broadcast, registered in initLayout and unregistered in onDestroyView, jumps back to the first
 * tab once the pages exist.
 */
package com.cyvivio.app.main.market.master.fragment

import android.content.Intent
import android.view.View
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.main.market.dh.ui.SmartInvestmentSelectionFragment
import com.cyvivio.app.widget.InterceptTabLayout
import com.cyvivio.databinding.FragmentMasterHomeBinding
import com.cyvivio.util.AppUsePermissionsManager
import com.google.android.material.tabs.TabLayout
import net.valvarex.toolkit.BroadcastRegister

class MasterHomeFragment : BaseLazyFragment() {

    /**
     * Created in initLayout and released in onDestroyView, so it lives as long as the view does,
     * not the fragment.
     */
    private var broadcastRegister: BroadcastRegister? = null

    // 是否更改过tabLayout及viewPager
    private var isInitChildPageDone : Boolean = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_master_home
    }

    // 初始化tab及权限
    override fun lazyLoad() {
        // Set only after both steps, so later lazy loads don't rebuild the adapter; later
        // permission checks come through onFragmentShown instead.
        if (!isInitChildPageDone) {
            initTabLayout()
            initPermission()
            isInitChildPageDone = true
        }
    }

    override fun initLayout(view: View?) {
        // Uses requireView() when no view is passed in.
        binding = FragmentMasterHomeBinding.bind(view ?: requireView())
        broadcastRegister = BroadcastRegister.registerLocal(
            context,
            { _, intent -> onReceive(intent) },
            "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE"
        )
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Before init is done there are no child pages, so nothing is forwarded.
        if (isInitDone) {
            // 判断tab权限
            initPermission()
            // A null binding gives index 0. selectedTabPosition is -1 when no tab is selected, and
            // the range check below then skips forwarding, as it does for an index past the child
            // list.
            val index = binding?.tabLayout?.let { binding?.tabLayout?.selectedTabPosition }?: 0
            childFragmentManager.fragments.let { list ->
                if (index >= 0 && index < list.size) {
                    (list[index] as? BaseFragment)?.onFragmentShown()
                }
            }
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            val index = binding?.tabLayout?.let { binding?.tabLayout?.selectedTabPosition }?: 0
            childFragmentManager.fragments.let { list ->
                if (index >= 0 && index < list.size) {
                    (list[index] as? BaseFragment)?.onFragmentHidden()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        broadcastRegister?.unregisterLocal()
        broadcastRegister = null
    }

    private fun initTabLayout() {
        // With no binding, nothing is built.
        val binding = binding ?: return
        val tabList = resources.getStringArray(R.array.tab_master_home)
        for (n in tabList) {
            binding.tabLayout.newTab().apply { text = n }
        }
        val fragmentList = mutableListOf<BaseFragment>(
            MasterStockFragment(), //大咖精选
            SmartInvestmentSelectionFragment()//智能选股
        )
        binding.vpContent.adapter = BaseViewPagerAdapter(
            childFragmentManager,
            fragmentList
        ).also { it.titleList = tabList.toList() }
        // With two pages the limit is 2, so neither page is destroyed when the user switches.
        binding.vpContent.offscreenPageLimit = fragmentList.size

        binding.tabLayout.setOnInterceptListener(object : InterceptTabLayout.OnInterceptListener {
            override fun onIntercept(tab: TabLayout.Tab?): Boolean {
                return handleTabIntercept(tab)
            }
        })
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab?.position ?: 0
                // The tab position indexes fragmentList directly, and a null tab maps to page 0.
                fragmentList[index].onFragmentShown()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // Tabs come from the pager's adapter, whose titles were set from the same string array.
        binding.tabLayout.setupWithViewPager(binding.vpContent)
        // Page 0 is the one shown first, so it gets the first shown call.
        fragmentList[0].onFragmentShown()
    }

    private fun initPermission() {
        var isHaveSelectStockPermission: Boolean
        with(binding?.tabLayout) {
            // 智能资金选股展示权限
            if (this != null) {
                isHaveSelectStockPermission = AppUsePermissionsManager.getFunPermission(
                    requireContext(),
                    "sy_ztjxrkyc"
                )
                // The tab bar is visible only when the "sy_ztjxrkyc" check returns false, and
                // hidden when it returns true.
                visibility = if (!isHaveSelectStockPermission) View.VISIBLE else View.GONE
            }
        }

        // tabPosition=1,name=智能选股,此处判断选中tag 无权限 切换至tag=0
        binding?.let { binding ->
            binding.tabLayout.let {
                // Only the second tab is gated. If it is selected and the "sy_ztjx" check fails,
                // selection falls back to tab 0.
                if (it.selectedTabPosition == 1) {
                    isHaveSelectStockPermission = AppUsePermissionsManager.getFunPermission(
                        requireContext(),
                        "sy_ztjx"
                    )
                    if (!isHaveSelectStockPermission) {
                        try {
                            binding.tabLayout.getTabAt(0)?.select()
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called through the InterceptTabLayout listener. For position 1 it returns the negation of
     * showCommonPermissionsWindow, which is passed the "sy_ztjx" result. Every other position
     * returns false, including a null tab, which maps to 0.
     */
    private fun handleTabIntercept(tab: TabLayout.Tab?): Boolean {
        val position = tab?.position ?: 0
        return if (position == 1) {
            val isHaveSelectStockPermission = AppUsePermissionsManager.getFunPermission(
                requireContext(),
                "sy_ztjx"
            )
            AppUsePermissionsManager.showCommonPermissionsWindow(isHaveSelectStockPermission, requireContext()).not()
        } else false
    }

    /**
     * Null until initLayout binds the view, so every use goes through safe calls or an early
     * return.
     */
    private var binding: FragmentMasterHomeBinding? = null

    /**
     * 监听接收
     */
    private fun onReceive(intent: Intent) {
        when (intent.action) {
            "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE" -> {
                // Ignored until the tabs are built, since before lazyLoad has run there is no tab
                // 0 to select.
                if (isInitChildPageDone) {
                    try {
                        binding?.tabLayout?.getTabAt(0)?.select()
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
