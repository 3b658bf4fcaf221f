/*
 * Shows a stock-pool screen that holds three child lists: a stage-judgment panel, a stock list
 * filtered by the chosen stage, and a full stock list with an expand/collapse "more" button.
 * Everything depends on one function permission. It is read in initLayout and again in
 * checkPermission. With the permission, the child fragments are created and queried. Without it,
 * blurred placeholder images replace the list containers. A date from an activity-wide view model
 * drives all requests. The children report back through Interaction callbacks, where typeId -2
 * marks the filtered list and any other value marks the full list; these callbacks resize or show
 * the matching container.
 */
package com.cyvivio.app.main.market.master.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.ui.AbsBasicListStockQuoteFragment
import com.cyvivio.app.main.market.master.entity.ViewStageJudgmentBean
import com.cyvivio.app.main.stats.UserBehavior
import com.cyvivio.app.main.stats.UserBehaviorFactory
import com.cyvivio.app.main.stats.UserBehaviorType
import com.cyvivio.app.main.stats.UserData
import com.cyvivio.common.setCommonChangeHeaderTitleListener
import com.cyvivio.databinding.FragmentStockPoolListBinding
import com.cyvivio.util.AnimationUtils
import com.cyvivio.util.AppUsePermissionsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

/**
 * @Description 股票池-Fragment
 */
open class MasterStockPoolListFragment : BaseFragment(),
    AbsMasterStockListFragment.Interaction, StageJudgmentFragment.OnStageJudgmentListener {

    /**
     * Gates every request method and both data callbacks, so nothing is fetched or resized while
     * it is false.
     */
    protected var hasPermission = false
    /**
     * Scoped to the activity, so every fragment in the same activity observes the same selected
     * date.
     */
    private val dateViewModel: BigMarketLiveViewModel by lazy {
        ViewModelProvider(requireActivity())[BigMarketLiveViewModel::class.java]
    }
    /**
     * Cleared after the first onFragmentShown, so only that first showing triggers requests from
     * there; later date changes come through the observer in initData.
     */
    private var hasFirstRequest = true
    protected var stageJudgmentFragment: StageJudgmentFragment? = null
    protected var stockListFragment: MasterStockListFragment? = null
    internal var masterTotalStockListFragment: MasterTotalStockListFragment? = null
    /**
     * Holds the date in yyyyMMdd form, the input pattern given to formatDate. It stays empty until
     * the view model first emits.
     */
    internal var date = ""
    internal val behavior: UserBehavior by lazy {
        UserBehaviorFactory.create(
            context.applicationContext,
            UserBehaviorType.MASTER_STOCK_SELECTED_BEHAVIOR
        )
    }
    internal var binding: FragmentStockPoolListBinding? = null

    override fun getLayoutResource(): Int = R.layout.fragment_stock_pool_list

    override fun initLayout(view: View?) {
        binding = FragmentStockPoolListBinding.bind(view ?: requireView())
        hasPermission = AppUsePermissionsManager.getFunPermission(
            context,
            "dsxg_qmk"
        )
        initChildFragment()
    }

    override fun initData() {
        // Each emitted date is stored and logged. It triggers new requests and a title update only
        // while the fragment is shown.
        dateViewModel.date.observe(this) {
            // Runs on the main thread, so the title text below can be set directly.
            lifecycleScope.launch(Dispatchers.Main) {
                date = it
                if (isFragmentShown) {
                    // Clears the full list's item count before the new date's data is requested,
                    // then waits 100 ms before requesting both panels.
                    masterTotalStockListFragment?.itemCount = 0
                    delay(100)
                    requestStageJudgment()
                    requestMasterTotalStock()
                    val dateString =
                        DateTimeUtils.formatDate(it, "yyyyMMdd", "yyyy-MM-dd")
                    binding?.run {
                        tvSelectedTitle.text =
                            String.format(getString(R.string.stock_selection_results), dateString)
                    }
                }
                // Recorded for every emission, shown or not, with the date reformatted to
                // yyyy/MM/dd.
                behavior.statistics(
                    UserData(DateTimeUtils.formatDate(date, "yyyyMMdd", "yyyy/MM/dd"))
                )
            }
        }
    }

    /**
     * Reached only through onSelectStageJudgment, so the filtered list is refreshed after a stage
     * is picked, not directly on a date change.
     */
    private fun requestMasterStock(stockList: List<ViewStageJudgmentBean>?) {
        if (hasPermission) {
            stockListFragment?.isSwitchingDate = true
            stockListFragment?.request(date, stockList)
        }
    }

    open fun requestStageJudgment() {
        if (hasPermission) {
            stageJudgmentFragment?.switchDate(date)
        }
    }

    fun requestMasterTotalStock() {
        if (hasPermission) {
            masterTotalStockListFragment?.isSwitchingDate = true
            masterTotalStockListFragment?.request(date)
        }
    }

    /**
     * Animates only when the visibility actually changes. Showing runs the fade-down and then sets
     * VISIBLE; hiding only calls the fade-up helper when the view is currently visible.
     */
    private fun toggleVisibilityWithAnimation(view: View, isVisible: Boolean) {
        if (isVisible) {
            if (view.visibility != View.VISIBLE) {
                AnimationUtils.fadeDownAndAppear(view.context, view)
                view.visibility = View.VISIBLE
            }
        } else {
            if (view.visibility == View.VISIBLE) {
                AnimationUtils.fadeUpAndDisappear(view.context, view)
            }
        }
    }

    /**
     * Called from both initLayout and checkPermission. With the permission, each call builds new
     * child instances and replaces whatever was in the three containers; EmptyFragment fills any
     * container whose factory result is null.
     */
    private fun initChildFragment() {
        if (hasPermission) {
            stockListFragment = createListFragment()
            masterTotalStockListFragment = createTotalStockListFragment()
            stageJudgmentFragment = createStageJudgmentFragment()
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.layout_stock_list,
                    stockListFragment ?: EmptyFragment()
                )
                .replace(
                    R.id.layout_stage_judgment,
                    stageJudgmentFragment ?: EmptyFragment()
                )
                .replace(
                    R.id.frame_stock_list,
                    masterTotalStockListFragment ?: EmptyFragment()
                )
                .commitAllowingStateLoss()

            // 用-2区分股票列表与全量列表的回调
            stockListFragment?.typeId = -2
            /**
             * 初始化smartRefreshLayout的headerTitle滑动监听
             */
            binding?.floatTitleLayoutId?.let { linearLayout ->
                stockListFragment?.run {
                    // Ties the floating title layout to the filtered list's scrolling, passing the
                    // layout's current top as the reference offset.
                    setCommonChangeHeaderTitleListener(
                        linearLayout,
                        0,
                        linearLayout.top
                    ) { _, _ ->

                    }
                }
            }
        }
        // Runs with or without the permission. It swaps between placeholder images (list
        // containers gone) and cleared images (list containers visible).
        binding?.run {
            ivVague.visibility = if (hasPermission) View.GONE else View.VISIBLE
            ivTotalDragonVague.visibility = if (hasPermission) View.GONE else View.VISIBLE
            if (!hasPermission) {
                ivVague.setImageResource(R.mipmap.icon_vague_content)
                ivTotalDragonVague.setImageResource(R.mipmap.icon_total_dragon_cover)
            } else {
                ivVague.setImageBitmap(null)
                ivTotalDragonVague.setImageBitmap(null)
            }
            layoutStockList.visibility = if (hasPermission) View.VISIBLE else View.GONE
            layoutStageJudgment.visibility = if (hasPermission) View.VISIBLE else View.GONE
        }

        initMasterTotal()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (hasFirstRequest) {
            requestStageJudgment()
            requestMasterTotalStock()
            hasFirstRequest = false
        }
    }

    /**
     * 创建阶段判定Fragment
     */
    open fun createStageJudgmentFragment(): StageJudgmentFragment =
        StageJudgmentFragment.newInstance()

    /**
     * 检查权限,根据权限重新加载页面
     */
    fun checkPermission() {
        // Re-reads the permission and rebuilds the children. It hides the "more" button when the
        // permission is granted, then requests both panels again for the current date.
        hasPermission = AppUsePermissionsManager.getFunPermission(
            context,
            "dsxg_qmk"
        )
        initChildFragment()
        binding?.frameMore?.visibility = if (hasPermission) View.GONE else View.VISIBLE
        requestStageJudgment()
        requestMasterTotalStock()
    }

    /**
     * 初始化全量股票列表
     */
    private fun initMasterTotal() {
        binding?.run {
            aspectRatioView.background =
                UIUtils.getDrawable(context, R.drawable.icon_master_total_stock)
            frameMore.setOnClickListener {
                // Flips the "more" button's selected state and passes it to the full list as its
                // expand flag, then re-requests the same date so the list reloads at the new
                // length.
                val isExpand = !binding?.tvMore?.isSelected!!
                binding?.tvMore?.isSelected = isExpand
                masterTotalStockListFragment?.run {
                    this.isExpand = isExpand
                    isSwitchingDate = true
                    request(date)
                }
                val moreTextResId = if (isExpand) R.string.list_close else R.string.list_open
                binding?.tvMore?.text = getString(moreTextResId)
            }
            ivVague.visibility = if (hasPermission) View.GONE else View.VISIBLE
        }
    }

    /**
     * Height = (item height + 1.25 dp spacing) × item count + title height + 65 dp when "more" is
     * shown, or 45 dp when it is not; the extra is 0 when isShowTitle is false. Example: a 120 px
     * item, 3 px spacing and 4 items give 492. Adding a 60 px title and the 65 dp extra (say 195
     * px) gives 747.
     */
    private fun setItemViewAndStockListHeight(
        baseFragment: AbsMasterStockListFragment?,
        cardView: View?,
        isShowTitle: Boolean = true,
        isVisibleMore: Boolean = true
    ) {
        if (baseFragment == null) {
            return
        }
        // 所有Item的高度:(单个Item高度 + 间隔高度) × Item数量
        val totalItemHeight: Int =
            (baseFragment.getItemHeight() + UIUtils.dp2px(context, 1.25f)) *
                    baseFragment.itemCount
        // 计算总高度
        val totalHeight =
            totalItemHeight + baseFragment.getTitleHeight() + if (isShowTitle) (if (isVisibleMore) UIUtils.dp2px(
                context,
                65f
            ) else UIUtils.dp2px(context, 45f)) else 0
        cardView?.let { setStockListHeight(it, totalHeight) }
    }

    private fun setStockListHeight(view: View, height: Int?) {
        if (height == null) return
        // Posted so the new height is applied on a later main-thread pass and layout is requested
        // right after.
        view.post {
            view.layoutParams =
                view.layoutParams.apply { this.height = height }
            view.requestLayout()
        }
    }

    /**
     * The view binding is released here, which is why every view access in this class goes through
     * binding?.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * An empty filtered list (typeId -2) keeps its container at a fixed 200 dp. An empty full list
     * instead hides the whole card with an animation.
     */
    override fun onNoData(typeId: Int?) {
        if (!hasPermission) {
            return
        }
        post {
            if (typeId == null || typeId != -2) {
                binding?.cvRoot?.let {
                    toggleVisibilityWithAnimation(it, false)
                }
            } else {
                binding?.layoutStockList?.let {
                    setStockListHeight(it, UIUtils.dp2px(context, 200f))
                }
            }
        }
    }

    override fun onDataAvailable(typeId: Int?, size: Int, expandMaxShowCount: Int) {
        if (!hasPermission) {
            return
        }
        // Decides whether the "more" button shows: size 12 with a max of 10 shows it, while size
        // 10 hides it.
        val isVisibleMore = size > expandMaxShowCount
        post {
            // For the full list, shows the card, sets the "more" button and sizes the card with
            // the title extra. For the filtered list (-2), sizes its container with no title
            // extra, then marks it as loaded.
            if (typeId == null || typeId != -2) {
                binding?.cvRoot?.let {
                    toggleVisibilityWithAnimation(it, true)
                }
                binding?.frameMore?.visibility =
                    if (isVisibleMore) View.VISIBLE else View.GONE
                setItemViewAndStockListHeight(
                    masterTotalStockListFragment,
                    binding?.cvRoot,
                    true,
                    isVisibleMore
                )

            } else {
                setItemViewAndStockListHeight(
                    stockListFragment,
                    binding?.layoutStockList,
                    false
                )
                stockListFragment?.setSuccessState()
            }
        }
    }

    override fun onSelectStageJudgment(stockList: List<ViewStageJudgmentBean>?) {
        requestMasterStock(stockList)
    }

    companion object {
        fun newInstance(): MasterStockPoolListFragment =
            newInstance(Bundle(), MasterStockPoolListFragment::class.java)

        /**
         * Builds the fragment by reflection, so subclasses can reuse this factory; the given class
         * needs a no-argument constructor.
         */
        fun newInstance(
            bundle: Bundle,
            clazz: Class<out MasterStockPoolListFragment>
        ): MasterStockPoolListFragment =
            clazz.newInstance().apply {
                arguments = bundle
            }
    }

    /**
     * Open so subclasses can supply their own full-list fragment; initChildFragment calls it on
     * every rebuild.
     */
    protected open fun createTotalStockListFragment(): MasterTotalStockListFragment {
        return MasterTotalStockListFragment()
    }

    /**
     * 创建列表Fragment
     */
    protected open fun createListFragment(): MasterStockListFragment = MasterStockListFragment()

}
