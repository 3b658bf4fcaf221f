/*
 * Hosts three child pages in a ViewPager driven by a tab view, and forwards shown and hidden
 * events to the current child. The children are built once, on the first lazyLoad. The bundle flag
 * from newInstance decides whether a spacer shows. A local broadcast, registered in initLayout and
 * unregistered in onDestroyView, jumps to the second page. It waits 600 ms when the children are
 * not built yet. The tab listener moves only the pager, and the pager listener tells each child
 * its visibility; selectToFragment sets the tab and the pager directly.
 */
package com.cyvivio.app.main.market.master.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.databinding.FragmentMasterCapturingDragonsBinding
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.common.AbsBaseFragment
import net.valvarex.toolkit.listener.OnItemSelectedListener

/**
 * @desc 牛叉捉妖
 */
class MasterCapturingDragonsFragment : BaseLazyFragment(), OnItemSelectedListener<ViewItem> {
    companion object {
        /**
         * Stores the fullscreen flag under "arg_one", the same key readBundle reads back with a
         * false default.
         */
        fun newInstance(isFullscreen: Boolean = false): MasterCapturingDragonsFragment {
            val fragment = MasterCapturingDragonsFragment()
            val bundle = Bundle()
            bundle.putBoolean("arg_one", isFullscreen)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: FragmentMasterCapturingDragonsBinding? = null

    private var isFullscreen: Boolean = false
    private var isInitChildPageDone: Boolean = false

    private var broadcastRegister: BroadcastRegister? = null

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.apply {
            isFullscreen = getBoolean("arg_one", false)
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.nav_menu__master_capturing_dragons)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_master_capturing_dragons
    }

    override fun initLayout(view: View?) {
        // Falls back to requireView, which throws if the fragment has no view yet.
        val root = if (view != null) {
            view
        } else {
            requireView()
        }
        binding = FragmentMasterCapturingDragonsBinding.bind(root)
        binding?.apply {
            spaceId?.visibility = if (isFullscreen) View.VISIBLE else View.GONE
        }
        // The register handle is kept so onDestroyView can unregister it; each new view registers
        // a fresh receiver.
        broadcastRegister = BroadcastRegister.registerLocal(context,
            { _, intent ->
                onReceive(intent)
            },
            "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        broadcastRegister?.unregisterLocal()
        broadcastRegister = null
    }

    override fun lazyLoad() {
        // The guard stops a second lazyLoad from giving the pager another adapter and another page
        // listener.
        if (!isInitChildPageDone) {
            initTabLayout()

            isInitChildPageDone = true
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            // Only the child at the pager's current index is told, so the hidden pages get no
            // call.
            handleFragmentVisibility {
                if (it is AbsBaseFragment) {
                    it.onFragmentShown()
                } else if (it is BaseFragment) {
                    it.onFragmentShown()
                }
            }
        }
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (isInitDone) {
            handleFragmentVisibility {
                if (it is AbsBaseFragment) {
                    it.onFragmentHidden()
                } else if (it is BaseFragment) {
                    it.onFragmentHidden()
                }
            }
        }
    }

    private fun handleFragmentVisibility(action: (Any) -> Unit) {
        // With no binding the index falls back to 0. getOrNull skips the action when the child
        // manager holds fewer fragments than the index.
        val currentItem = binding?.vp?.currentItem ?: 0

        childFragmentManager.fragments.getOrNull(currentItem)?.let {
            action(it)
        }
    }

    private fun initTabLayout() {
        binding?.apply {
            stv.setOnItemSelectedListener(this@MasterCapturingDragonsFragment)

            val list = mutableListOf(
                SelectedStrategyWebFragment(),
                MasterStockFragment(),
                StageJudgmentWebFragment()
            )

            vp.adapter = BaseViewPagerAdapter(childFragmentManager, list)
            // A limit equal to the page count keeps all three children alive, so their show and
            // hide calls reach live instances.
            vp.offscreenPageLimit = list.size
            // ViewPager fires onPageSelected only on a change, not for the starting page, hence
            // the explicit show on the first child after setup.
            vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // Every child hears its state on each selection; selecting position 1 shows
                    // MasterStockFragment and hides the other two.
                    list.forEachIndexed { index, fragment ->
                        if (fragment is AbsBaseFragment) {
                            if (index == position) {
                                fragment.onFragmentShown()
                            } else {
                                fragment.onFragmentHidden()
                            }
                        } else if (fragment is BaseFragment) {
                            if (index == position) {
                                fragment.onFragmentShown()
                            } else {
                                fragment.onFragmentHidden()
                            }
                        }
                    }
                }
            })

            (list.first() as AbsBaseFragment).onFragmentShown()
        }
    }

    private fun onReceive(intent: Intent) {
        when (intent.action) {
            "action.BROADCAST_MOVE_BIT_SHOT_STOCK_PAGE" -> {
                // Index 1 is MasterStockFragment. Once the children exist, post runs the switch on
                // the next message loop turn; before that, the switch waits 600 ms.
                if (isInitChildPageDone) {
                    post {
                        selectToFragment(1)
                    }
                } else {
                    postDelayed({
                        selectToFragment(1)
                    }, 600)
                }
            }
        }
    }

    private fun selectToFragment(position: Int) {
        // If either setter throws IndexOutOfBoundsException, it is printed instead of crashing,
        // and a tab that already moved stays moved.
        try {
            binding?.stv?.apply {
                setCurrentItem(position)
            }
            binding?.vp?.apply {
                currentItem = position
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun onItemSelected(view: View?, item: ViewItem?, position: Int) {
        // Moves only the pager; its page listener then updates each child's visibility.
        binding?.vp?.currentItem = position
    }
}
