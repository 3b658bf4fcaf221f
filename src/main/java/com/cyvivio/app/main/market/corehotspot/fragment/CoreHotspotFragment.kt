/*
 * Shows core hotspot blocks in a RecyclerView, either as a horizontal strip or as a three-column
 * grid, depending on the arguments that create() packs and readBundle() reads. Callers push data
 * through updateData(), which replaces the adapter list and switches between the progress bar, the
 * empty text and the list. When a block id was supplied, updateData() also restores that block's
 * selection, either directly or by firing the click listener after a delay. Taps and double taps
 * go to listeners set from outside. selectPosition() moves the isSelected flag and records the
 * chosen blockId so later updates can find it. loading() switches back to the spinner before new
 * data arrives.
 */
package com.cyvivio.app.main.market.corehotspot.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.RecyclerItemClickListener
import com.cyvivio.app.main.market.corehotspot.CoreHotspotAdapter
import com.cyvivio.app.main.market.corehotspot.entity.CoreHotspotBean
import com.cyvivio.databinding.FragmentCoreHotspotBinding
import com.cyvivio.util.AppUsePermissionsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.OnItemSelectedListener

class CoreHotspotFragment : BaseFragment() {
    /**
     * 选中的板块 id，-1 表示未选中
     */
    private var selectedBlockId = -1

    /**
     * 是否平铺（网格）模式
     */
    private var isFlatMode = false

    /**
     * Null until initLayout() binds it, and every view access goes through ?., so calls made
     * before then change no views.
     */
    private var binding: FragmentCoreHotspotBinding? = null

    private var adapter: CoreHotspotAdapter? = null

    private var onItemClickListener: OnItemSelectedListener<CoreHotspotBean>? = null
    private var onItemDoubleClickListener: OnItemSelectedListener<List<CoreHotspotBean>>? = null

    /**
     * Read in initData() and read again each time the fragment is shown; it is passed to the
     * adapter at the start of every updateData() call.
     */
    private var hasPermission = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_core_hotspot
    }

    override fun initLayout(view: View?) {
        // Uses the view passed in, or the fragment's own root view if it is null.
        binding = FragmentCoreHotspotBinding.bind(view ?: requireView())
        UIUtils.setProgressBarAnimation(context, binding?.progressBar, R.drawable.loading_anim)
        initRecyclerView()
    }

    override fun initData() {
        hasPermission = AppUsePermissionsManager.getFunPermission(context, "sy_hxfk")
    }

    override fun readBundle(bundle: Bundle?) {
        bundle?.let {
            selectedBlockId = it.getInt("arg_one", -1)
            isFlatMode = it.getBoolean("arg_two", false)
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        hasPermission = AppUsePermissionsManager.getFunPermission(context, "sy_hxfk")
    }

    private fun initRecyclerView() {
        adapter = CoreHotspotAdapter(context)
        val layoutManager: LinearLayoutManager
        // isFlatMode is only read here, so it takes effect only if readBundle() has already run
        // when initLayout() is called. GridLayoutManager extends LinearLayoutManager, so one
        // variable holds either choice.
        if (isFlatMode) {
            adapter?.isFlatMode = true
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        } else {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        val rvContent = binding?.rvContent
        rvContent?.layoutManager = layoutManager
        rvContent?.adapter = adapter
        rvContent?.addOnItemTouchListener(RecyclerItemClickListener(
            rvContent.context, rvContent, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClickListener?.onItemSelected(view, adapter?.getItem(position), position)
                }

                override fun onItemDoubleClick(view: View, position: Int) {
                    // A double tap sends the adapter's whole list plus the tapped position, not
                    // the single item.
                    onItemDoubleClickListener?.onItemSelected(view, adapter?.list, position)
                }
            }))
        rvContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports true while the list is being dragged or is settling, and false once it
                // is idle.
                setNeedInterceptPush(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        })
    }

    fun updateData(list: List<CoreHotspotBean>, isRefresh: Boolean = false) {
        adapter?.setHasPermission(hasPermission)
        // Runs on the main thread in lifecycleScope, so pending work is cancelled when the
        // fragment's lifecycle ends.
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.list = list
            val empty = list.isEmpty()
            binding?.run {
                progressBar.visibility = View.GONE
                tvNoData.visibility = if (empty) View.VISIBLE else View.GONE
                rvContent.visibility = if (empty) View.GONE else View.VISIBLE
            }
            // -1 means no block was requested. With selectedBlockId 7 and a refresh list that
            // contains blockId 7, only that row is flagged and redrawn. On a first load, or when 7
            // is missing, the delayed click path runs instead.
            if (selectedBlockId != -1) {
                var item = list.firstOrNull { it.blockId == selectedBlockId }
                if (isRefresh && item != null) {
                    // 刷新，直接定位选中
                    item.isSelected = true
                    adapter?.notifyItemChanged(list.indexOf(item))
                } else {
                    // The list scan runs on Dispatchers.IO, and the clicks it schedules through
                    // postDelayed fire 200 ms later.
                    withContext(Dispatchers.IO, {
                        updateDataSelectedBlockId(list)
                    })
                }
            }
        }
    }

    /**
     * Each index whose blockId matches schedules its own click. If nothing matches, index 0 is
     * clicked, even for an empty list; selectedBlockOnItemClick() catches any exception this
     * causes.
     */
    private fun updateDataSelectedBlockId(list: List<CoreHotspotBean>) {
        var selected = false
        list.apply {
            forEachIndexed { index, item ->
                if (item.blockId == selectedBlockId) {
                    postDelayed({
                        selectedBlockOnItemClick(index)
                    }, 200)
                    selected = true
                }
            }
        }
        if (!selected) {
            // 未找到选中的板块，默认选中第一个板块
            postDelayed({ selectedBlockOnItemClick(0) }, 200)
        }
    }

    private fun selectedBlockOnItemClick(position: Int) {
        try {
            val show = binding?.rvContent
            val layoutManager = show?.layoutManager
            // view is null when the binding, the list or its layout manager is missing, or when
            // that row is not laid out. In that case the listener still receives the item and the
            // position, with a null view.
            val view =
                if (binding == null || show == null || layoutManager == null) null else layoutManager.findViewByPosition(
                    position
                )
            onItemClickListener?.onItemSelected(view, adapter?.getItem(position), position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectedAndScrollToPosition(position: Int) {
        // Only IndexOutOfBoundsException is caught; other exceptions propagate to the caller.
        try {
            selectPosition(position)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Scrolls smoothly without changing which item is selected.
     */
    fun scrollToPosition(position: Int) {
        binding?.apply {
            rvContent?.smoothScrollToPosition(position)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemSelectedListener<CoreHotspotBean>) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemDoubleClickListener(onItemDoubleClickListener: OnItemSelectedListener<List<CoreHotspotBean>>) {
        this.onItemDoubleClickListener = onItemDoubleClickListener
    }

    /**
     * selectedPosition ends at the last previously flagged index, or 0 if none was flagged.
     * Example: with four items where index 1 is selected, position 3 leaves selectedPosition at 1
     * and flags only index 3. selectedBlockId becomes item 3's blockId, or -1 if that id is null,
     * and rows 1 and 3 are redrawn. An out-of-range position clears every flag and leaves
     * selectedBlockId unchanged.
     */
    private fun selectPosition(position: Int) {
        var selectedPosition = 0
        adapter?.list?.forEachIndexed { index, bean ->
            if (bean.isSelected) {
                selectedPosition = index
            }
            bean.isSelected = index == position
            if (bean.isSelected) {
                selectedBlockId = bean.blockId ?: -1
            }
        }
        adapter?.notifyItemChanged(selectedPosition)
        adapter?.notifyItemChanged(position)
    }

    fun loading() {
        binding?.apply {
            rvContent.visibility = View.GONE
            tvNoData.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
    }

    companion object {
        const val TAG = "CoreHotspotFragment"

        fun create(
            selectedBlockId: Int = -1, isFlatMode: Boolean = false
        ): CoreHotspotFragment {
            val fragment = CoreHotspotFragment()
            val bundle = Bundle()
            // The keys "arg_one" and "arg_two" must match the ones readBundle() reads.
            bundle.putInt("arg_one", selectedBlockId)
            bundle.putBoolean("arg_two", isFlatMode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
