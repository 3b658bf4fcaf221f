/*
 * Screen that lists the software modes and lets the user switch between them, with one row marked
 * as selected. initData registers observers on SettingsViewModel and then requests the mode list.
 * Tapping a row asks the view model to switch to that row's mode code. When the view model reports
 * the new mode code, the check mark moves from the old row to the new one, cached data is cleared
 * and the app-wide mode flag is updated. Errors from the view model appear as a dialog or a toast.
 */
package com.cyvivio.app.main.user.fragment

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.cyvivio.R
import com.cyvivio.app.base.AbsListFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.user.bean.ViewModeSettingBean
import com.cyvivio.app.main.user.viewmodel.SettingsViewModel
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.databinding.ItemModeSettingsBinding
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.UIUtils

/**
 * 软件模式
 *
 */
class ModeSettingsFragment : AbsListFragment<ViewModeSettingBean>() {
    private val viewModel: SettingsViewModel by viewModels { ViewModelFactory() }

    override fun initData() {
        viewModel.viewModeSettings.observe(this) {
            val isEmpty = it.isNullOrEmpty()
            binding?.tvNoData?.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding?.rvContent?.visibility = if (isEmpty) View.GONE else View.VISIBLE
            // Replaces the whole adapter list on each emission, so any earlier selected flags are
            // dropped.
            adapterKt.list = it
        }
        viewModel.switchModeCode.observe(this) { vModeCode ->
            val selectedIndex = adapterKt.list.indexOfFirst { it.selected == true }
            // Nothing changes if no row is currently marked selected.
            if (selectedIndex != -1) {
                val oldBean = adapterKt.getItem(selectedIndex)
                // Reporting the code that is already selected does nothing, so a repeated report
                // leaves the list and the cache untouched.
                if (oldBean?.modeCode != vModeCode) {
                    adapterKt.list[selectedIndex].selected = false
                    adapterKt.notifyItemChanged(selectedIndex)

                    val newIndex = adapterKt.list.indexOfFirst { it.modeCode == vModeCode }
                    adapterKt.list[newIndex].selected = true
                    adapterKt.notifyItemChanged(newIndex)
                    viewModel.clearCacheIndex(context)
                    // The flag is true only when the new code equals "DX".
                    AppManager.setVMode(vModeCode == "DX")
                    // Lets the calling activity know that the mode has changed.
                    mActivity?.setResult(Activity.RESULT_OK)
                }
            }
        }
        viewModel.errorDialog.observe(this) { msg ->
            DialogManager.showConfirmDialog(context, msg, getString(R.string.reminder),
                null, getString(R.string.ok), true, false, 60, true, null, null)
        }
        viewModel.errorToast.observe(this) { toast(it) }
        // Requested after the observers are registered, so the list and any errors reach them.
        viewModel.requestSoftwareModeList()
    }

    override fun initRecyclerView() {
        binding?.rvContent?.let { view ->
            val vSpace = UIUtils.dp2px(context, 8f)
            val hSpace = UIUtils.dp2px(context, 16f)
            // The margins are only applied when the layout params support them; otherwise they are
            // skipped.
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            params?.setMargins(hSpace, vSpace, hSpace, 0)

            val padding = UIUtils.dp2px(context, 5f)
            view.setPadding(0, padding, 0, padding)
            view.setBackgroundResource(R.drawable.bg_list_mode_settings)

            adapterKt.setOnItemClickListener { _, _, position, _ ->
                val bean = adapterKt.getItem(position)
                // A missing bean or mode code is sent as an empty string.
                viewModel.switchSoftwareMode(bean?.modeCode.orEmpty())
            }

            view.adapter = adapterKt
        }
    }

    override fun createAdapter(): AbsRecyclerAdapterKt<ViewModeSettingBean> {
        return AbsRecyclerAdapterKt(
            context, R.layout.item_mode_settings,
            mutableListOf()
        ) { itemView, data, _ ->
            val binding = ItemModeSettingsBinding.bind(itemView)
            // Rows with no name show a fallback string instead of nothing.
            binding.tvName.text = data.name ?: getString(R.string.none2)

            val imgRes = if (data.selected == true) {
                R.mipmap.icon_mode_selected
            } else {
                // Unselected rows show a transparent image, which clears the check icon from a
                // recycled row.
                R.color.transparent
            }
            binding.ivImg.setImageResource(imgRes)
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.software_mode)
    }

    override fun getTitleBackgroundColor(): Int {
        // The title bar gets a fixed light background color.
        return Color.parseColor("#F7F8FC")
    }
}
