/*
 * Applies the same pattern to stage-judgment beans: titles come from each bean's data title, and
 * the check and enable flags live on the bean. Saving shows a loading dialog until the view
 * model's callback dismisses it and finishes the activity.
 */
package com.cyvivio.app.main.user.fragment

import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.main.market.master.viewmodel.StageJudgmentViewModel
import com.cyvivio.app.main.user.bean.StageManageStateBean
import com.cyvivio.app.widget.dialog.LoadingDialog

class StageJudgmentSettingsFragment : BaseSettingsListFragment<StageManageStateBean>() {

    override fun getPageTitle() = getString(R.string.stage_judgment_settings)

    private val viewModel by lazy {
        ViewModelProvider(this).get(StageJudgmentViewModel::class.java)
    }

    override fun setItemChecked(bean: StageManageStateBean, isChecked: Boolean) {
        bean.isChecked = isChecked
    }

    override fun getItemTitle(bean: StageManageStateBean): String {
        // Null data yields an empty title.
        return bean.data?.title ?: ""
    }

    override fun isItemChecked(bean: StageManageStateBean): Boolean {
        return bean.isChecked
    }

    override fun isItemEnable(bean: StageManageStateBean): Boolean {
        return bean.isEnable
    }

    override fun saveSettings(list: List<StageManageStateBean>) {
        loadingDialog = LoadingDialog.showLoadingDialog(context, getString(R.string.saving))
        viewModel.saveStageManageList(list) {
            loadingDialog?.dismiss()
            requireActivity().finish()
        }
    }

    override fun initData() {
        // The observer is registered before the request, so every list the view model publishes,
        // including the first, reaches setDataList.
        viewModel.stageManageList.observe(this) {
            setDataList(it)
        }
        viewModel.requestStageManageList()
    }
}
