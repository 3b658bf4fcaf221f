/*
 * Shows a core-hotspot list on the home screen inside a child CoreHotspotFragment, which is fed by
 * a CoreHotspotViewModel held in this fragment's own store. initLayout binds the view and attaches
 * the child. initData observes the view model's list into the child and makes the first request.
 * Further requests come when the fragment is shown and from the TimerFragment runnable. Both the
 * more link and item clicks open CoreHotspotDetailActivity only after the sy_hxfk permission check
 * returns true.
 */
package com.cyvivio.app.main.home.ui

import android.view.View
import androidx.fragment.app.createViewModelLazy

import com.cyvivio.R
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.base.TimerFragment
import com.cyvivio.app.main.market.corehotspot.activity.CoreHotspotDetailActivity
import com.cyvivio.app.main.market.corehotspot.entity.CoreHotspotBean
import com.cyvivio.app.main.market.corehotspot.fragment.CoreHotspotFragment
import com.cyvivio.app.main.market.corehotspot.viewmodel.CoreHotspotViewModel
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.databinding.FragmentHomeCoreHotspotBinding
import com.cyvivio.util.AppUsePermissionsManager

class HomeCoreHotspotFragment : TimerFragment() {

    /**
     * Scoped to this fragment's ViewModelStore, so the view model lives as long as this fragment,
     * not the activity.
     */
    private val viewModel: CoreHotspotViewModel by createViewModelLazy(
        CoreHotspotViewModel::class,
        HomeCoreFragmentStore(HomeCoreFragmentOwner(this)),
        HomeCoreViewModelFactory
    )
    private var coreHotspotFragment: CoreHotspotFragment? = null
    private var binding: FragmentHomeCoreHotspotBinding? = null

    /**
     * Number of items asked for in every request.
     */
    private val count = 4

    /**
     * Resolved once at construction and reused by every request.
     */
    private val sortField = SortType.DhSortUtil.getDhSortType(56)

    override fun getLayoutResource(): Int {
        return R.layout.fragment_home_core_hotspot
    }

    override fun getStartTime(): Long {
        return 30000L
    }

    override fun getIntervalTime(): Long {
        return 30000L
    }

    override fun getIsAfterHoursFun(): Boolean {
        return true
    }

    override fun initLayout(view: View?) {
        // Falls back to requireView() when the passed view is null, which throws if the fragment
        // has no view yet.
        binding = FragmentHomeCoreHotspotBinding.bind(view ?: requireView())
        binding?.tvMore?.setOnClickListener {
            if (isGranted("sy_hxfk")) {
                // Opens the detail screen with an empty CoreHotspotBean rather than a chosen item.
                CoreHotspotDetailActivity.start(context, CoreHotspotBean(), 1)
            }
        }
        initFragment()
    }

    override fun initData() {
        // Tied to this fragment's lifecycle, not its view lifecycle. If data arrives before
        // initLayout has created the child, the safe call drops it.
        viewModel.coreHotspotBeans.observe(this) {
            coreHotspotFragment?.updateData(it)
        }

        request()
    }

    override fun onFragmentShown(isInit: Boolean) {
        super.onFragmentShown(isInit)
        // Refreshes and forwards visibility to the child only when isInit is true; otherwise only
        // the base class handles it.
        if (!isInit) return
        request()
        coreHotspotFragment?.onFragmentShown()
    }

    override fun onFragmentHidden(isInit: Boolean) {
        super.onFragmentHidden(isInit)
        if (!isInit) return
        coreHotspotFragment?.onFragmentHidden()
    }

    override fun getRunnable(): Runnable {
        return Runnable {
            // Timer ticks are skipped while isNeedInterceptPush is set. Otherwise they send the
            // same request as request().
            if (isNeedInterceptPush) return@Runnable
            viewModel.requestCoreHotspot("0", sortField, count)
        }
    }

    private fun initFragment() {
        // A new child is created on each call, and replace swaps out any earlier child in
        // core_hotspot_layout_id. EmptyFragment only covers a null reference.
        // commitAllowingStateLoss lets the commit run even after state is saved, but the change
        // may then be lost on restore.
        coreHotspotFragment = CoreHotspotFragment.create()
        childFragmentManager.beginTransaction()
            .replace(R.id.core_hotspot_layout_id, coreHotspotFragment ?: EmptyFragment())
            .commitAllowingStateLoss()
        //跳转核心热点详情
        coreHotspotFragment?.let { fragment ->
            fragment.setOnItemClickListener { view, bean, pos ->
                fragment.scrollToPosition(position = pos)
                // The list scrolls to the clicked position before this check, so it scrolls even
                // when the check fails.
                if (isGranted("sy_hxfk")) {
                    CoreHotspotDetailActivity.start(
                        fragment.context,
                        bean
                    )
                }
            }
        }
    }

    private fun request() {
        viewModel.requestCoreHotspot("0", sortField, count)
    }

    /**
     * Public entry that sends the same request as initData.
     */
    fun refresh() {
        request()
    }

    //权限判断
    private fun isGranted(permissionCode: String): Boolean {
        // Looks up the permission for the code with the current context and passes it on. The
        // Boolean result is what allows or blocks the navigation.
        return AppUsePermissionsManager.showCommonPermissionsWindow(
            AppUsePermissionsManager.getFunPermission(context, permissionCode),
            context
        )
    }
}
