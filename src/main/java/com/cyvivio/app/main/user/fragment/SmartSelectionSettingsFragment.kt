/*
 * Adapts smart-selection type beans to a base settings list. Each row's title, checked flag and
 * enabled flag are read from the bean, and toggles are written back onto it. initData watches the
 * view model's list before requesting it, and saveSettings passes the edited list back with a
 * completion callback.
 */
package com.cyvivio.app.main.user.fragment

import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.main.user.bean.WisdomSelectTypeStateBean
import com.cyvivio.app.main.user.viewmodel.SmartSelectionSettingsViewModel
import com.cyvivio.app.widget.dialog.LoadingDialog

class SmartSelectionSettingsFragment : BaseSettingsListFragment<WisdomSelectTypeStateBean>() {

    override fun getPageTitle() = context!!.getString(R.string.smart_selection_settings)

    private val viewModel by lazy {
        ViewModelProvider(this).get(SmartSelectionSettingsViewModel::class.java)
    }

    override fun getItemTitle(bean: WisdomSelectTypeStateBean): String {
        // A bean without data shows an empty title rather than failing.
        return bean.data?.name ?: ""
    }

    override fun isItemChecked(bean: WisdomSelectTypeStateBean): Boolean {
        return bean.isChecked
    }

    override fun isItemEnable(bean: WisdomSelectTypeStateBean): Boolean {
        return bean.isEnable
    }

    override fun setItemChecked(bean: WisdomSelectTypeStateBean, isChecked: Boolean) {
        bean.isChecked = isChecked
    }

    override fun saveSettings(list: List<WisdomSelectTypeStateBean>) {
        loadingDialog = LoadingDialog.showLoadingDialog(context, getString(R.string.saving))
        // The callback closes the dialog and then the host activity, so the screen leaves only
        // when the view model invokes it.
        viewModel.saveWisdomSelectTypeList(list) {
            loadingDialog?.dismiss()
            requireActivity().finish()
        }
    }

    override fun initData() {
        viewModel.wisdomSelectTypeList.observe(this) {
            setDataList(it)
        }
        viewModel.requestWisdomSelectType()
    }
}
