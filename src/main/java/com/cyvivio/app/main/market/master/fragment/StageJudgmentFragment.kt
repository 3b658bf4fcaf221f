/*
 * Lists stage judgment cards in a RecyclerView fed by StageJudgmentViewModel. switchDate requests
 * a date's data, and the LiveData observers set in initData pass the result to updateData, which
 * toggles the empty-state views and fills the adapter. Tapping a card toggles its selection and
 * reports the selected cards to the parent fragment when that parent implements
 * OnStageJudgmentListener. Subclasses change how cards are drawn and clicked through
 * handleListItemView and onItemClick.
 */
package com.cyvivio.app.main.market.master.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean
import com.cyvivio.app.main.market.master.viewmodel.StageJudgmentViewModel
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.databinding.FragmentStageJudgmentBinding
import com.cyvivio.databinding.ItemStageJudgmentBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.AppUsePermissionsManager
import com.bumptech.glide.Glide
import net.valvarex.toolkit.UIUtils

open class StageJudgmentFragment : BaseFragment() {
    companion object {
        fun newInstance(): StageJudgmentFragment {
            return StageJudgmentFragment()
        }
    }

    protected var adapter: AbsRecyclerAdapterKt<ViewStageJudgmentBean>? = null
    protected var binding: FragmentStageJudgmentBinding? = null
    private var listener: OnStageJudgmentListener? = null

    private val viewModel: StageJudgmentViewModel by lazy {
        ViewModelProvider(this)[StageJudgmentViewModel::class.java]
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment that implements the listener receives selections; with any other
        // parent, selection callbacks go nowhere.
        listener = parentFragment as? OnStageJudgmentListener
    }

    override fun getLayoutResource(): Int = R.layout.fragment_stage_judgment

    override fun initLayout(view: View?) {
        binding = FragmentStageJudgmentBinding.bind(view ?: requireView())
        initRecyclerView()
        binding?.tvMore?.setOnClickListener {
            // Check the feature permission before opening the H5 page
            val funPermission = AppUsePermissionsManager.getFunPermission(context, "sy_jdyp")
            val showCommonPermissionsWindow = AppUsePermissionsManager.showCommonPermissionsWindow(funPermission, context)
            // The H5 page opens only when the permission check for "sy_jdyp" passes, and the web
            // activity starts once the URL has been fetched.
            if (showCommonPermissionsWindow) {
                AppManager.getH5Url("stateStudyJudgmentNew") {
                    DJWebActivity.start(context, it, getString(R.string.dh_home_menu_jdyp))
                }
            }

        }
    }

    override fun initData() {
        // The observers use the fragment as lifecycle owner, so results and error messages arrive
        // only while it is active.
        viewModel.stageJudgmentData.observe(this) { updateData(it) }
        viewModel.error.observe(this) { toast(it) }
    }

    private fun initRecyclerView() {
        // Each row is bound through handleListItemView and each click goes to onItemClick, so
        // overriding those two changes every row.
        adapter = createAdapter().apply {
            setOnItemClickListener { _, _, position, _ ->
                onItemClick(position)
            }
        }
        binding?.rvContent?.adapter = adapter
        val space = UIUtils.dp2px(context, 4f)
        // The same 4dp space is used on all four sides of each item.
        val decoration = SpaceItemDecoration(space, space, space, space)
        binding?.rvContent?.addItemDecoration(decoration)
    }

    private fun createAdapter(): AbsRecyclerAdapterKt<ViewStageJudgmentBean> {
        return AbsRecyclerAdapterKt(context, R.layout.item_stage_judgment, ArrayList()) { view, data, position ->
            val item = ItemStageJudgmentBinding.bind(view)
            handleListItemView(item, data, position)
        }
    }

    protected open fun handleListItemView(
        binding: ItemStageJudgmentBinding,
        bean: ViewStageJudgmentBean,
        position: Int
    ) {
        binding.root.isSelected = bean.isSelected
        binding.tvTitle.text = bean.title
        binding.tvSubtitle.text = bean.subTitle
        Glide.with(context).load(bean.imgUrl).into(binding.ivBg)
    }

    protected open fun onItemClick(position: Int) {
        // Toggles the tapped card, reports the full selected subset to the listener, then redraws
        // only that row.
        adapter?.list?.get(position)?.apply { isSelected = !isSelected }
        onStageJudgmentClick(adapter?.list)
        adapter?.notifyItemChanged(position)
    }

    private fun onStageJudgmentClick(list: List<ViewStageJudgmentBean>?) {
        listener?.onSelectStageJudgment(list?.filter { it.isSelected })
    }

    fun switchDate(date: String?) {
        // A null or empty date is ignored, so no request is made.
        if (date.isNullOrEmpty()) return
        viewModel.requestStageJudgmentData(date)
    }

    protected fun updateData(list: List<ViewStageJudgmentBean>?) {
        // A null or empty list hides the list and the root view; a non-empty list replaces the
        // adapter's items.
        post {
            val isEmpty = list.isNullOrEmpty()
            binding?.tvNoData?.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding?.rvContent?.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding?.root?.visibility = if (isEmpty) View.GONE else View.VISIBLE
            if (!isEmpty) {
                adapter?.setList(list ?: emptyList())
            }
            // The listener is told the selected subset after every update, even for an empty list;
            // a null list gives it null.
            onStageJudgmentClick(list)
        }
    }

    interface OnStageJudgmentListener {
        fun onSelectStageJudgment(list: List<ViewStageJudgmentBean>?)
    }
}
