/*
 * Abstract base for a settings screen that shows items of type T as a list of toggle rows and
 * saves them on confirm. initLayout binds the layout and attaches an adapter whose rows ask the
 * subclass for each item's title, enabled state and checked state. Tapping a row's switch or title
 * flips the checked state through the subclass and then refreshes that row. Subclasses fill the
 * list with setDataList, and on confirm the adapter's current list goes to saveSettings.
 */
package com.cyvivio.app.main.user.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.databinding.FragmentStageJudgmentSettingsBinding
import com.cyvivio.databinding.ItemStageJudgmentSettingsBinding

/**
 * 设置列表基类
 *
 */
abstract class BaseSettingsListFragment<T: Any> : BaseFragment() {
    /**
     * Null until initLayout runs; setDataList and the confirm button do nothing useful before
     * then.
     */
    private var adapter: AbsRecyclerAdapterKt<T>? = null
    protected var binding: FragmentStageJudgmentSettingsBinding? = null
    /**
     * Subclasses may assign this; it is dismissed and cleared when the view is destroyed.
     */
    protected var loadingDialog: AlertDialog? = null

    override fun initLayout(view: View?) {
        // Falls back to the fragment's own view when none is passed, and requireView throws if
        // there is none yet.
        val viewTemp = view ?: requireView()
        binding = FragmentStageJudgmentSettingsBinding.bind(viewTemp)
        adapter = createAdapter()
        binding?.rvContent?.adapter = adapter
        binding?.tvCancel?.setOnClickListener {requireActivity().finish() }
        binding?.tvConfirm?.setOnClickListener {
            // The adapter's list holds the items the user toggled, and an absent list becomes
            // empty so saveSettings always gets a non-null list.
            val list = adapter?.list.orEmpty()
            saveSettings(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps a dialog from outliving the view it was shown over.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_stage_judgment_settings
    }

    private fun createAdapter(): AbsRecyclerAdapterKt<T> {
        return AbsRecyclerAdapterKt(
            context,
            R.layout.item_stage_judgment_settings,
            mutableListOf(),
            { itemView, data, position ->
                val binding = ItemStageJudgmentSettingsBinding.bind(itemView)
                updateItemView(binding, data)
                // Built on each bind, so the listener holds the bean and position of that binding;
                // both the switch and the title share it.
                val itemClickListener = createItemClickListener(data, position)
                binding.ivSwitch.setOnClickListener(itemClickListener)
                binding.tvTitle.setOnClickListener(itemClickListener)
            }
        )
    }

    private fun createItemClickListener(bean: T, position: Int): View.OnClickListener {
        return View.OnClickListener {
            val checked = isItemChecked(bean)
            setItemChecked(bean, !checked)
            // Only the tapped row is rebound, after the subclass has changed its checked state.
            updateAndNotifyItemChanged(position)
        }
    }

    private fun updateAndNotifyItemChanged(position: Int) {
        // Queued through post rather than run inside the click callback.
        post {
            adapter?.notifyItemChanged(position)
        }
    }

    private fun updateItemView(binding: ItemStageJudgmentSettingsBinding, bean: T) {
        // A disabled view ignores taps, so items the subclass reports as not enabled cannot be
        // toggled.
        binding.ivSwitch.isEnabled = isItemEnable(bean)
        binding.tvTitle.isEnabled = isItemEnable(bean)
        binding.ivSwitch.isSelected = isItemChecked(bean)
        binding.tvTitle.text = getItemTitle(bean)
    }

    protected fun setDataList(list: List<T>?) {
        // Both null and empty show the no-data text and hide the list.
        val isEmpty = list.isNullOrEmpty()
        binding?.tvNoData?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding?.rvContent?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        adapter?.setList(list.orEmpty())
    }

    /**
     * 保存设置项
     */
    abstract fun saveSettings(list: List<T>)

    /**
     * 设置是否选中
     */
    abstract fun setItemChecked(bean: T, isChecked: Boolean)

    /**
     * 获取当前选中状态
     */
    abstract fun isItemChecked(bean: T): Boolean

    /**
     * 获取是否可用状态
     */
    abstract fun isItemEnable(bean: T): Boolean

    /**
     * 获取选项名称
     */
    abstract fun getItemTitle(bean: T): String
}
