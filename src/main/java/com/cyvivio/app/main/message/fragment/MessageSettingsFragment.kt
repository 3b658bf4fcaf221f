/*
 * Shows one checkbox row per message category and saves the choices when the screen finishes.
 * initData observes the view model's config and error streams, then requests the config for a list
 * of title resources chosen by isExamine. Checkbox changes are written straight into the beans
 * held by the adapter. finish sends that same list, with the customer id, to
 * setMessageCenterConfig.
 */
package com.cyvivio.app.main.message.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.AbsListFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.message.viewmodel.MessageViewModel
import com.cyvivio.common.AccountUtil
import com.cyvivio.databinding.ItemMessageSettingsBinding
import net.valvarex.toolkit.UIUtils

class MessageSettingsFragment : AbsListFragment<MessageSettingsFragment.MessageSettingsBean>() {
    private val viewModel: MessageViewModel by viewModels { ViewModelFactory() }
    private var isExamine = true

    override fun initData() {
        // Each emitted config replaces the whole adapter list.
        viewModel.messageConfig.observe(this) { adapterKt.setList(it) }
        viewModel.error.observe(this) { toast(it) }
        viewModel.requestMessageCenterConfig(getTitlesRes())
    }

    override fun getPageTitle(): String = getString(R.string.message_settings)

    override fun initRecyclerView() {
        binding?.run {
            rvContent.adapter = adapterKt
        }
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        initExamineSettings()
        binding?.layout?.run {
            setBackgroundColor(UIUtils.getColorByAttr(this@MessageSettingsFragment.context, R.attr.message_settings_background))
        }
    }

    // Review mode applies when the stored examine status matches the current API version
    private fun initExamineSettings() {
        isExamine = AccountUtil.getExamineStatus(context) == APIConfig.getVersion()
    }

    override fun createAdapter(): AbsRecyclerAdapterKt<MessageSettingsBean> {
        return AbsRecyclerAdapterKt(
            context,
            R.layout.item_message_settings,
            arrayListOf()
        ) { view, bean: MessageSettingsBean, _ ->
            ItemMessageSettingsBinding.bind(view).run {
                tvName.text = getString(bean.titleRes ?: 0)
                cbMessage.isChecked = bean.isChecked
                // The listener changes the bean in place, so adapterKt.list keeps the user's
                // choices until finish saves them.
                cbMessage.setOnCheckedChangeListener { _, isChecked ->
                    bean.isChecked = isChecked
                    // Only turning a category on can show a toast; turning it off never does.
                    if (isChecked) toastByType(bean.titleRes)
                }
            }
        }
    }

    private fun toastByType(titleRes: Int?) {
        // Only the signal and stock pool titles have a toast; any other title, or null, matches no
        // branch and does nothing.
        when (titleRes) {
            R.string.signal_message -> toast(R.string.signal_message_toast)
            R.string.stock_pool_update_message -> toast(R.string.stock_pool_update_message_toast)
        }
    }

    /**
     * Both arrays list five titles in the same order. Only the third differs:
     * course_message_examine in review mode, course_message otherwise.
     */
    private fun getTitlesRes(): IntArray = if (isExamine) intArrayOf(
        R.string.system_notice,
        R.string.warn_message,
        R.string.course_message_examine,
        R.string.signal_message,
        R.string.stock_pool_update_message
    ) else intArrayOf(
        R.string.system_notice,
        R.string.warn_message,
        R.string.course_message,
        R.string.signal_message,
        R.string.stock_pool_update_message
    )

    override fun finish() {
        val customerId = AccountUtil.getCustomerId(context)
        // Sends the beans as the checkbox listeners left them.
        viewModel.setMessageCenterConfig(customerId, adapterKt.list)
    }

    override fun getActivityBackgroundColor(): Int {
        return Color.parseColor("#FFFFFF")
    }

    data class MessageSettingsBean(
        var titleRes: Int? = -1,
        var isChecked: Boolean = false
    )
}
