/*
 * Runs a watchlist screen built from a horizontal strip of group tabs and a ViewSwitcher. The
 * switcher holds an empty-state child fragment (child 0) and a list child fragment (child 1).
 * setPresenter subscribes to OptionalViewModel results and loads groups. Each group query ends in
 * doCreateOptionalGroupTitle, which rebuilds the tabs, and selecting a tab requests that group's
 * symbols. Results are dropped unless their group id matches the selected tab, and a shown list
 * re-registers quote pushes through PushHelper. checkedPosition, sortField and sortValue are
 * shared by every request path, and each tab's tag carries its group id. Local broadcasts for
 * group or stock edits, login events and market-phase callbacks all funnel back into
 * requestOptional or a tab rebuild.
 */
package com.cyvivio.app.main.optional.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.Interaction
import com.cyvivio.app.main.market.dh.ui.DhNewOptionalListFragment
import com.cyvivio.app.main.market.quotation.CleanContract
import com.cyvivio.app.main.market.quotation.CleanDataBroadcastReceiver
import com.cyvivio.app.main.market.quotation.CleanUnlimitedAdapter
import com.cyvivio.app.main.market.quotation.SymbolMark
import com.cyvivio.app.main.market.quotation.WebSocketContract
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.market.quotation.entity.Symbol
import com.cyvivio.app.main.market.util.LoadingHelper
import com.cyvivio.app.main.market.util.PushHelper
import com.cyvivio.app.main.optional.activity.OptionalEditActivity
import com.cyvivio.app.main.optional.entity.AddGroupResult
import com.cyvivio.app.main.optional.entity.NewOptionalGroup
import com.cyvivio.app.main.optional.entity.OptionalBean
import com.cyvivio.app.main.optional.presenter.IViewContract
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter.Companion.helper
import com.cyvivio.app.main.optional.presenter.OptionalContract
import com.cyvivio.app.main.optional.presenter.SimpleNewOptionalContract
import com.cyvivio.app.main.optional.viewmodel.OptionalViewModel
import com.cyvivio.app.main.optional.widget.AllGroupPopupWindow
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.app.widget.quote.SortType
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.AppUtil
import com.cyvivio.common.Constant
import com.cyvivio.util.AppManager
import com.velvono.common.BasePresenter

import net.valvarex.quote.sdk.Field
import net.valvarex.quote.sdk.SortParams
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.NumberUtils
import net.valvarex.toolkit.ThreadUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.common.MessageEvent
import net.valvarex.toolkit.listener.IRefresh
import net.valvarex.toolkit.log.LogUtils.DEBUG
import net.valvarex.toolkit.log.LogUtils.ERROR

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements several callback contracts so one object can take view-model results, sort and
 * load-more calls from the list child, local broadcasts through onReceive, and view-state queries
 * such as getGroupId.
 */
class OptionalFragment : BaseFragment(), View.OnClickListener, OptionalContract.View, IRefresh,
    IViewContract, BroadcastRegister.Callback, OptionalContract.IGetGroupIdCallback, Interaction {

    /** 当前选中组的index */
    private var checkedPosition = 0
    /** 标记是否请求出错 */
    private var isRequestErrorMark = false
    /** 排序字段 */
    private var sortField = Field.name2.field
    /**
     * "N" is the unsorted state: onSort sends a plain list request for it instead of a ranking
     * request.
     */
    private var sortValue: String = "N"

    /**
     * When true at setPresenter time, loadDataWhileCreating loads at once. When false, the first
     * onFragmentShown sets it to true and performs that load instead.
     */
    private var needRequestData = false

    /**
     * Last push registration, kept so addPush can unregister it before registering a replacement.
     */
    private var mOptionalPushParams: WebSocketContract.PushParameter? = null

    /** 分组标题容器 */
    private var mGroupTitleLayout: LinearLayout? = null
    /** 分组标题水平滚动容器 */
    private var mGroupTitleLayoutHS: HorizontalScrollView? = null
    private var optionalBannerLayout: LinearLayout? = null

    /**
     * List child; it receives rows, push updates, refresh and load-more state.
     */
    private var mFragment: DhNewOptionalListFragment? = null
    private var mEmptyFragment: EmptyOptionalFragment? = null
    /**
     * Child 0 is the empty-state page and child 1 is the list page, as chosen by showEmptyOptional
     * and showOptionalList.
     */
    private var mViewSwitcher: ViewSwitcher? = null
    /**
     * Made visible only while a non-empty list is displayed.
     */
    private var mAddOptionalView: TextView? = null
    private var dividerOptional: View? = null
    private var mLoadingHelper: LoadingHelper? = null

    private var mPushHelper: PushHelper? = null

    /**
     * Registered in initLayout and unregistered in onDestroyView, so its lifetime matches the
     * view.
     */
    private var mCleanRegister: CleanDataBroadcastReceiver? = null


    /**
     * Created on first access and scoped to this fragment. The null-safe calls elsewhere act on
     * this non-null value.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(OptionalViewModel::class.java)
    }
    /**
     * Delivers group and stock edit broadcasts to onReceive; released in onDestroyView.
     */
    private var mOptionalGroupRegister: BroadcastRegister? = null
    /**
     * Held so a successful onAddGroup callback can dismiss the dialog; it stays open after a
     * failed add.
     */
    private var mCreateGroupDialog: AlertDialog? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_optional
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The EventBus subscription spans attach to detach, pairing with the unregister in
        // onDetach.
        EventBus.getDefault().register(this)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing bundle or a missing key both give false.
        needRequestData =
            bundle != null && bundle.getBoolean("need_request_data")
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases both receivers registered in initLayout, then lets PushHelper tear down its
        // view-bound state.
        mOptionalGroupRegister?.unregisterLocal()
        if (mActivity != null && mCleanRegister != null) {
            AppUtil.unregisterLocalBroadcast(mActivity, mCleanRegister)
        }
        mPushHelper?.onDestroyView()
    }

    override fun initLayout(view: View) {
        dividerOptional = view.findViewById(R.id.divider_optional)
        mAddOptionalView = view.findViewById(R.id.optional_addition_id)
        mViewSwitcher = view.findViewById(R.id.view_switcher_id)
        // Loading and error texts are set right after construction and are used by the later
        // setLoadingState and setSuccessState calls.
        mLoadingHelper = LoadingHelper(mViewSwitcher, view.findViewById(R.id.tv_loading_id))
        mLoadingHelper?.errorViewText = R.string.loading_error_click_try_again
        mLoadingHelper?.loadingViewText = R.string.loading_msg
        // 初始化自选分组存储容器
        mGroupTitleLayout = view.findViewById(R.id.optional_group_root_layout_id)
        mGroupTitleLayoutHS = view.findViewById(R.id.optional_group_hor_root_layout_id)
        optionalBannerLayout = view.findViewById(R.id.optional_banner_layout_id)
        // 初始化点击事件
        view.findViewById<View>(R.id.optional_editor_id).setOnClickListener(this)
        view.findViewById<View>(R.id.optional_group_more_id).setOnClickListener(this)
        view.findViewById<View>(R.id.optional_add_id).setOnClickListener(this)
        // 初始化子Fragment，用于显示“自选股票”和“空自选界面”
        mViewSwitcher?.displayedChild = 0
        mAddOptionalView?.visibility = View.INVISIBLE
        mAddOptionalView?.setOnClickListener(this)
        mAddOptionalView?.isFocusable = false

        val tempEmptyFragment = EmptyOptionalFragment()
        val tempFragment = DhNewOptionalListFragment()

        // commitAllowingStateLoss avoids an exception if the state was already saved, at the cost
        // of losing the transaction on restore.
        childFragmentManager.beginTransaction()
            .add(R.id.optional_empty_stock_layout_id, tempEmptyFragment)
            .add(R.id.optional_stock_layout_id, tempFragment)
            .commitAllowingStateLoss()
        mFragment = tempFragment
        mEmptyFragment = tempEmptyFragment

        mPushHelper = PushHelper("optionals", 1)
        mPushHelper?.onCreate()
        mCleanRegister =
            CleanDataBroadcastReceiver(cleanable)
        // The non-null assertion holds because mCleanRegister was assigned on the previous
        // statement.
        AppUtil.registerLocalBroadcast(mActivity, mCleanRegister, *mCleanRegister!!.actions)
        // Group and stock broadcasts from Constant.BROADCAST_GROUP_OPTIONAL_AND_STOCKS are routed
        // to onReceive.
        mOptionalGroupRegister = BroadcastRegister.registerLocal(
            context,
            this,
            *Constant.BROADCAST_GROUP_OPTIONAL_AND_STOCKS
        )

        // The title bar is optional, and its search button opens search for the currently selected
        // group.
        if (AppManager.isOptionalTitleVisible()){
            view.findViewById<View>(R.id.cl_op_title).visibility = View.VISIBLE
            view.findViewById<View>(R.id.iv_op_search).setOnClickListener {
                SearchActivity.startFromOptional(mActivity, getGroupId())
            }
        }
    }

    /**
     * The argument is ignored by setPresenter. The loading state stays up until a result, empty or
     * not, switches it to success.
     */
    override fun initData() {
        setPresenter(null)
        mLoadingHelper?.setLoadingState()
    }

    /**
     * Clears and rebuilds every tab, then selects tab 0 through onGroupTitleClicked. That also
     * resets checkedPosition to 0 and requests tab 0's symbols. An empty list leaves the strip
     * blank and requests nothing, and the cast of child 0 is only reached when at least one tab
     * was added.
     */
    private fun createOptionalGroupTitle(groups: List<NewOptionalGroup>) {
        mGroupTitleLayout?.removeAllViews()
        if (groups.isNotEmpty()) {
            for ((index, value) in groups.withIndex()) {
                createOptionalGroupTitle(value, index)
            }
            val tv = mGroupTitleLayout?.getChildAt(0) as UnderlineTextView
            tv.isUnderlineVisible = true
            this.onGroupTitleClicked(tv, 0)
        }
    }

    /**
     * 创建自选分组标题。
     * @param group 分组
     * @param index 索引
     */
    private fun createOptionalGroupTitle(group: NewOptionalGroup, index: Int) {
        // The tag stores the group id, which getGroupId, findTitleTextById and updateStocks read
        // back as an Int.
        val textView = createTextView(group.name)
        textView.setTag(group.id)
        if (index == checkedPosition) {
            textView.isUnderlineVisible = true
            textView.setSelected(true)
        } else {
            textView.isUnderlineVisible = false
            textView.setSelected(false)
        }
        // TextView.minWidth is in pixels, not dp.
        textView.minWidth = 44
        // The captured index goes stale once tabs are removed or moved, which is why
        // doUpdateTitleClickListener rebinds listeners.
        textView.setOnClickListener { v -> this.onGroupTitleClicked(textView, index) }
        mGroupTitleLayout?.addView(textView)
    }

    /**
     * With a view, the selected index is found by identity among the children. With null, the
     * position argument picks the child, which is how the group popup selects. Every tab is reset
     * to 15sp normal, then the chosen one becomes underlined, bold and 17sp. Example: tv null,
     * position 2, four tabs gives child 2, checkedPosition 2 and the group id from its tag. If
     * nothing matches, the helper's default group id is used, and a group id of 0 sends no
     * request.
     */
    private fun onGroupTitleClicked(tv: UnderlineTextView?, position: Int) {
        // Local copy shadows the field and is written back only after the loop.
        var checkedPosition = position
        //恢复上一次被点击的控件
        var lastf: UnderlineTextView? = tv
        val count = mGroupTitleLayout?.childCount ?: 0

        for (index in 0 until count) {
            val oldTv = (mGroupTitleLayout?.getChildAt(index) as UnderlineTextView)

            oldTv.isUnderlineVisible = false
            oldTv.isSelected = false
            oldTv.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            oldTv.textSize = 15f
            if (tv != null && tv == oldTv) {
                checkedPosition = index
            }
            if (tv == null && checkedPosition == index) {
                lastf = oldTv
            }
        }
        val groupId: Int
        if (lastf != null) {
            lastf.isUnderlineVisible = true
            lastf.isSelected = true
            lastf.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            lastf.textSize = 17f
            // The tag is turned into a string and parsed, so a missing tag does not throw here.
            groupId = NumberUtils.toInt("${lastf.tag}")
        } else {
            groupId = NewOptionalPresenter.helper.findDefaultGroupId()
        }
        this.checkedPosition = checkedPosition
        //请求列表
        if (viewModel != null && groupId != 0) {
            viewModel?.requestSymbolListByGroupId(groupId, sortField, sortValue)
        }
        DEBUG.d(TAG, "当前被点击分组：${tv?.text ?: "null"}, groupId=$groupId")
    }

    /**
     * The getter builds a new adapter on each read; it is read once in initLayout. Every
     * market-phase callback refreshes only while the fragment is shown and not paused.
     */
    private val cleanable: CleanContract.Cleanable
        private get() = (object : CleanUnlimitedAdapter(2, 8, 8, 8) {
            override fun inCleanTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
                if (isFragmentShown && !isPaused()) {
                    refresh()
                }
            }

            override fun inCallAuctionTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String
            ) {
                if (isFragmentShown && !isPaused()) {
                    refresh()
                }
            }

            override fun inAfterCallAuctionTimeImpl(
                context: Context,
                mi: MarketInfo,
                serverTime: String
            ) {
                if (isFragmentShown && !isPaused()) {
                    refresh()
                }
            }

            override fun inTradeTimeImpl(context: Context, mi: MarketInfo, serverTime: String) {
                if (isFragmentShown && !isPaused()) {
                    refresh()
                }
            }
        })

    internal fun refresh() {
        requestOptional()
        ERROR.i(TAG, "自选执行刷新操作")
    }

    /**
     * groupId comes from the helper by position here, while other paths read it from the selected
     * tab's tag.
     */
    override fun onClick(v: View) {
        val id = v.id
        val groupId = helper.getGroupId(checkedPosition)

        when (id) {
            R.id.optional_add_id -> newGroup()
            R.id.optional_addition_id -> SearchActivity.startFromOptional(mActivity, groupId)
            R.id.optional_editor_id -> OptionalEditActivity.start(mActivity, groupId)
            R.id.optional_group_more_id -> {
                AllGroupPopupWindow().show(requireContext(),
                    dividerOptional ?: requireView(),
                    groupId,
                    helper.getAllGroup()
                ) { selectedView ->
                    //获得选中分组的下标
                    val selectedGroupIndex = NumberUtils.toInt(selectedView.tag.toString())
                    // Selection is applied only while the tab strip is not GONE. After selecting,
                    // the strip is scrolled so the chosen tab is visible.
                    if (mGroupTitleLayoutHS?.visibility != View.GONE) {
                        onGroupTitleClicked(null, selectedGroupIndex)
                        scrollTo(selectedGroupIndex)
                    }
                }
            }
        }
    }

    /**
     * Scrolls so the tab after the chosen one, or the chosen one if it is last, ends at the right
     * edge of a window equal to the screen width minus 70dp. Example: a 1080px screen at 3x
     * density gives 1080-210=870. A target tab at left 1200 with width 150 gives
     * 1200-(870-150)=480. A negative result clamps to 0. With a null layout, the child count is
     * treated as 1.
     */
    private fun scrollTo(position: Int) {
        val screenWidth = requireContext().resources.displayMetrics.widthPixels-UIUtils.dp2px(requireContext(),70f)
        val index =
            if (position == (mGroupTitleLayout?.childCount ?: 1) - 1) position else position + 1
        val titleView = mGroupTitleLayout?.getChildAt(index)
        val tempLeft = (titleView?.left ?: 0) - (screenWidth - (titleView?.measuredWidth
            ?: 0))
        val left = if (tempLeft > 0) tempLeft else 0
        mGroupTitleLayoutHS?.scrollTo(left, 0)
    }

    /**
     * UI changes are posted because the view-model observers and callbacks may deliver off the
     * current frame.
     */
    override fun showEmptyOptional() {
        post {
            mLoadingHelper?.setSuccessState()
            mViewSwitcher?.displayedChild = 0
            mAddOptionalView?.visibility = View.INVISIBLE

            mFragment?.onUpdateEmptyList("empty optional.")
            mFragment?.finishRefreshing()

            mEmptyFragment?.hasEmptyOptional()
            // Shows the default-group empty page when no group is selected (id 0) or the selected
            // group is the default one.
            mEmptyFragment?.switchEmpty(
                getGroupId() == 0 ||
                        helper.findDefaultGroupId() == getGroupId()
            )
        }
    }

    /** 显示自选分组列表（只更新界面本地数据） */
    override fun showOptionalList(list: List<OptionalBean>, updateAll: Boolean) {
        var optionalList = mutableListOf<OptionalBean>()

        optionalList.addAll(list)

        post{
            isRequestErrorMark = false
            mLoadingHelper?.setSuccessState()
            mViewSwitcher?.displayedChild = 1
            mAddOptionalView?.visibility = View.VISIBLE

            mFragment?.finishRefreshing()
            mFragment?.onUpdateDataList(optionalList, 0, updateAll.toString())

            mEmptyFragment?.hasOptionalInList()
            addPush(mFragment?.list ?: emptyList())
            setNeedInterceptPush(false)
        }
    }

    /** 请求服务器数据 */
    private fun requestOptional() {
        viewModel.clearCache()
        //如果组件分组视图为空，则请求分组，否则只请求自选
        if (mGroupTitleLayout?.childCount == 0) {
            viewModel.queryGroup()
        } else {
            viewModel.requestSymbolList(checkedPosition, sortField, sortValue)
        }
    }

    private fun refreshOptionalsOnly() {
        requestOptional()
    }

    /**
     * Registers every observer with this fragment as lifecycle owner, then initialises the view
     * model with the session code and a group callback. Each list result is a triple of group id,
     * rows and an append flag, and an empty row list shows the empty state for that group.
     */
    override fun setPresenter(presenter: BasePresenter?) {
        val sessionCode = AccountUtil.getSessionCode(context)
        DEBUG.d(TAG, "sessionCode==>>$sessionCode")

        //处理加载结果，只显示当前分组的数据。
        viewModel?.resultOptionalList?.observe(this) {
            val groupId = it.first
            val list = it.second
            val append = it.third

            if (list.isEmpty()) {
                showEmptyOptional(groupId)
            } else {
                showOptionalList(groupId, list, append)
            }
        }

        //处理推送结果
        viewModel?.resultPushOptionalList?.observe(this) {
            mFragment?.updatePushList(it)
        }

        //展示请求错误
        viewModel?.resultError?.observe(this) {
            showErrorOptional(it)
        }
        //处理加载到底
        viewModel?.resultIsEnd?.observe(this) { isEnd ->
            if (isEnd) {
                mFragment?.setGettingMore(false)
                mFragment?.setLoadingEnd()
            }
        }
        viewModel?.init(sessionCode, object : SimpleNewOptionalContract() {
            /** 查询分组回调 */
            override fun onQueryGroup(groups: List<NewOptionalGroup>, retCode: Int, retMsg: String?) {
                // Group callbacks flow into doCreateOptionalGroupTitle, which rebuilds the tabs
                // and requests the list.
                doCreateOptionalGroupTitle(groups)
            }

            /** 添加分组回调 */
            override fun onAddGroup(name: String, result: AddGroupResult?, retCode: Int, retMsg: String?) {
                post {
                    // Success needs both a non-null result and retCode 0. On failure the server
                    // message is shown, or a fallback string when it is null.
                    if (result != null && retCode == 0) {
                        // 添加成功
                        toast(R.string.optional_group_new_success)
                        mCreateGroupDialog?.dismiss()
                        mCreateGroupDialog = null
                    } else {
                        toast(
                            retMsg
                                ?: UIUtils.getString(context, R.string.optional_group_new_failed)
                        )
                    }
                }
            }

        })
        // 加载分组信息和第一页数据
        loadDataWhileCreating()
    }

    /**
     * Only marks the error; onFragmentShown retries with requestOptional while the mark is set,
     * and a later successful list clears it.
     */
    override fun showErrorOptional() {
        isRequestErrorMark = true
    }

    override fun showEmptyOptional(groupId: Int) {
        // Drops the result when the user has since switched to a different group.
        if (helper.getGroupId(checkedPosition) == groupId) {
            showEmptyOptional()
        }
    }

    override fun showOptionalList(groupId: Int, list: List<OptionalBean>, append: Boolean) {
        // Same group filter as above; the append flag is inverted, so a non-append result replaces
        // the whole list.
        if (helper.getGroupId(checkedPosition) == groupId) {
            val optionalList = mutableListOf<OptionalBean>()

            optionalList.addAll(list)
            showOptionalList(optionalList, !append)
        }
    }

    override fun showErrorOptional(groupId: Int) {
        if (helper.getGroupId(checkedPosition) == groupId) {
            showErrorOptional()
        }
    }

    /**
     * Runs only once needRequestData is true. Cached groups from the helper build the tabs
     * directly; with no cache, groups are queried from the view model.
     */
    private fun loadDataWhileCreating() {
        if (needRequestData) {
            val groups = helper.getAllGroup()
            if (groups.isEmpty()) {
                viewModel.queryGroup()
            } else {
                DEBUG.d(TAG, "使用缓存的分组数据")
                ThreadUtils.doSync {
                    doCreateOptionalGroupTitle(groups)
                }
            }
        }
    }

    /**
     * Requests the list for checkedPosition right away, then posts the tab rebuild to the main
     * looper, since group callbacks may arrive on another thread. The rebuild selects tab 0 and
     * issues its own request for that tab.
     */
    private fun doCreateOptionalGroupTitle(groups: List<NewOptionalGroup>) {
        viewModel.requestSymbolList(checkedPosition, sortField, sortValue)
        Handler(Looper.getMainLooper()).post {
            DEBUG.d(TAG, "分组结果回包之后创建分组标题>>")
            createOptionalGroupTitle(groups)
        }
    }

    override fun onRefresh(refreshLayout: View) {
        requestOptional()
    }

    /**
     * The first show with needRequestData false performs the deferred initial load. Later shows
     * re-query groups when both the tab strip and the group cache are empty, and retry after a
     * recorded error.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        DEBUG.d(TAG, "onFragmentShown()>>" + this.javaClass.simpleName)
        mPushHelper?.onFragmentShown()
        if (isInitDone) {
            mFragment?.onFragmentShown()
        }
        if (!needRequestData) {
            needRequestData = true
            loadDataWhileCreating()
        } else {
            // 没有分组标题且分组缓存为空时，重新查询分组
            if (mGroupTitleLayout?.childCount == 0) {
                if (viewModel?.getAllGroup()?.isEmpty() == true) {
                    viewModel?.queryGroup()
                }
            }
            if (isRequestErrorMark) {
                requestOptional()
            }
        }
        AppUtil.sendLocalBroadcast(context, "Allow ScrollView Intercept")
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        DEBUG.d(TAG, "onFragmentHidden() >>" + this.javaClass.simpleName)
        mPushHelper?.onFragmentHidden()
        if (isInitDone) {
            mFragment?.onFragmentHidden()
        }
        // Drops every pending message on the base class's handler, then clears the view-model
        // cache.
        handler.removeCallbacksAndMessages(null)
        viewModel?.clearCache()
    }

    /**
     * After login, pushes are unregistered, the first tab is selected and the new session code is
     * passed to the view model. Groups are then re-queried, and their callback rebuilds the tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        //用户登录成功后刷新自选信息
        if (event.type == MessageEvent.LOGIN_SUCCESS) {
            mPushHelper?.unregister()
            checkedPosition = 0
            //用于帐号切换后，用户需要重新获得新的sessionCode
            viewModel?.let {
                val sessionCode = AccountUtil.getSessionCode(context)
                it.setSessionCode(sessionCode)
            }
            viewModel?.queryGroup()
            DEBUG.d(TAG, "登录成功，更新分组！")
        }
    }

    override fun onResume() {
        // Read before super.onResume(), so it still holds the value from before this resume.
        if (isPaused) {
            requestOptional()
        }
        super.onResume()
        mPushHelper?.onResume()
        DEBUG.d(TAG, "onResume() $isFragmentShown")
    }

    override fun onPause() {
        super.onPause()
        mPushHelper?.onPause()
        viewModel?.clearCache()
        DEBUG.d(TAG, "onPause()")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPushHelper?.onDestroy()
        viewModel?.clearCache()
    }

    override fun onStart() {
        super.onStart()
        mPushHelper?.onStart()
        DEBUG.i(TAG, "onStart()")
    }

    override fun onStop() {
        super.onStop()
        mPushHelper?.onStop()
    }

    /**
     * Builds a fresh push parameter and stores it so the next addPush can unregister it. Each
     * quote push is routed to updatePushList.
     */
    private fun getOptionalPushParameter(stocks: List<SymbolMark>): WebSocketContract.PushParameter {
        mOptionalPushParams =
            WebSocketContract.PushParameter(stocks, 1, object : WebSocketContract.SimplePushAdapter() {
                override fun onQuoteListPush(list: List<Symbol>, requestCode: Int) {
                    updatePushList(list)
                }

            })
        return mOptionalPushParams!!
    }

    /**
     * Pushes are applied only while not intercepted, while the fragment is shown and when the list
     * child exists. The rows are copied into a mutable list for the child.
     */
    private fun updatePushList(list: List<Symbol>) {
        if (!isNeedInterceptPush) {
            if (isFragmentShown && mFragment != null) {
                if (!isNeedInterceptPush) {
                    mFragment?.updatePushListImpl(list.toMutableList())
                }
            }
        }
    }

    override fun showOptionalQuoteList(list: List<Symbol>) {
        if (!isNeedInterceptPush()) {
            if (isFragmentShown && mFragment != null) {
                if (!isNeedInterceptPush()) {
                    mFragment?.updatePushListImpl(list.toMutableList())
                }
            }
        }
    }

    /**
     * Reads the group id from the selected tab's tag. Any failure gives 0, including no tab at
     * that index, where the null cast to Int throws.
     */
    override fun getGroupId(): Int {
        return try {
            mGroupTitleLayout?.getChildAt(checkedPosition)?.tag as Int
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Any value other than "N" asks for a ranking from page 0 sized to the group's current symbol
     * count, so the whole group is sorted in one request. "N" stores the field and value and
     * reloads the plain list. The field is mapped through DhSortUtil in both branches, so later
     * reloads keep it.
     */
    override fun onSort(sort: Boolean, sortValue: String, field: Int) {
        if (sortValue != "N") {
            val groupId = getGroupId()
            val pageIndex = 0
            val rankingNum = viewModel?.getSymbolCount(groupId) ?: 0
            val params = SortParams(null, sort, pageIndex, rankingNum)

            sortField = SortType.DhSortUtil.getDhFieldStringSortType(field)
            this.sortValue = sortValue

            viewModel?.requestSymbolRanking(groupId, sortField, params)
        } else {
            val type = SortType.DhSortUtil.getDhFieldStringSortType(field)
            sortField = type
            this.sortValue = sortValue
            requestOptional()
        }
    }


    /**
     * begin is the offset passed through to the view model for the currently selected group.
     */
    override fun onMore(begin: Int) {
        val groupId = getGroupId()

        viewModel?.loadMoreOptionalData(groupId, begin)
    }

    /**
     * Shows the list child's loading state before reloading.
     */
    override fun onListRefresh() {
        mFragment?.setLoadingState()
        requestOptional()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the edit screen reloads; a cancelled edit leaves the list
        // as it is.
        if (requestCode == OptionalEditActivity.REQCODE_OPTIONAL_EDIT && resultCode == Activity.RESULT_OK) {
            //自选编辑，刷新自选信息
            refreshOptionalsOnly()
            DEBUG.d(TAG, "编辑自选完成，刷新自选。")
        }
    }

    /**
     * Synchronized so the base flag and the PushHelper flag are set together.
     */
    @Synchronized
    override fun setNeedInterceptPush(needInterceptPush: Boolean) {
        super.setNeedInterceptPush(needInterceptPush)
        mPushHelper?.setNeedInterceptPush(needInterceptPush)
    }

    /**
     * Builds one tab: 10dp side padding, a 17x2dp underline with a 1dp radius, and a colour state
     * list, so selected and unselected tabs get different text colours.
     */
    private fun createTextView(text: String?): UnderlineTextView {
        val context = requireContext()
        val textView = UnderlineTextView(context)
        textView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        textView.setStretchMode(0)
        textView.text = text
        textView.textSize = 15f
        textView.gravity = Gravity.CENTER
        textView.isSelected = false
        textView.setPadding(UIUtils.dp2px(context, 10f), 0, UIUtils.dp2px(context, 10f), 0)
        textView.setFixedSize(UIUtils.dp2px(context, 17f), UIUtils.dp2px(context, 2f))
        textView.setStretchMode(2)
        textView.setUnderlineColor(
            UIUtils.getColorByAttr(
                context,
                R.attr.underline_default_checked
            )
        )
        textView.setRadius(UIUtils.dp2px(context, 1f).toFloat())
        textView.setTextColor(
            UIUtils.getColorStateList(
                context,
                R.color.selector_text_optional_title
            )
        )
        return textView
    }

    /**
     * arg is a group id, -1 when absent. Group add, delete and move each finish by selecting
     * position 0, rebuilding every tab from the helper's group list and reloading. The rebuild
     * therefore replaces the views changed just before it. Rename only updates one tab's text, and
     * stock changes reload only when they touch the selected group.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val arg = intent.getIntExtra("arg", -1)

        if (TextUtils.equals(action, "action.ADD_OPTIONAL_GROUP")) {
            //创建新非默认分组
            val group = helper.getGroupById(arg)
            group?.let {
                // 动态创建新的tab
                createOptionalGroupTitle(it, mGroupTitleLayout?.childCount ?: 0)
            }

            // 默认刷新第一个自选分组（默认分组）
            checkedPosition = 0
            // 重建分组标题
            createOptionalGroupTitle(helper.getAllGroup())
            // 刷新自选分组
            this.refreshOptionalsOnly()
        } else if (TextUtils.equals(action, "action.DELETE_OPTIONAL_GROUP")) {
            val tv = findTitleTextById(arg)
            tv?.run {
                //如果被删除分组是当前选中的分组, 则设置为第一个分组
                if (isUnderlineVisible) {
                    val count = mGroupTitleLayout?.childCount ?: 0
                    //回到第一页处理
                    if (count > 0) {
                        val first = mGroupTitleLayout?.getChildAt(0) as? UnderlineTextView
                        first?.isUnderlineVisible = true
                        onGroupTitleClicked(first, 0)
                    }
                }
                //移除被删除的控件
                mGroupTitleLayout?.removeView(tv)
                //重新绑定点击监听，因为索引已经不匹配了。
                doUpdateTitleClickListener()
            }
            // 默认刷新第一个自选分组（默认分组）
            checkedPosition = 0
            // 重建分组标题
            createOptionalGroupTitle(helper.getAllGroup())
            // 刷新自选分组
            this.refreshOptionalsOnly()
        } else if (TextUtils.equals(action, "action.MOVE_OPTIONAL_GROUP")) {
            val srcGroup = intent.getIntExtra("from", /* defaultValue= */ -1)
            val desGroup = intent.getIntExtra("to", /* defaultValue= */ -1)

            moveTitleText(srcGroup, desGroup)

            doUpdateTitleClickListener()

            // 默认刷新第一个自选分组（默认分组）
            checkedPosition = 0
            // 重建分组标题
            createOptionalGroupTitle(helper.getAllGroup())
            // 刷新自选分组
            this.refreshOptionalsOnly()
        } else if (TextUtils.equals(action, "action.RENAME_OPTIONAL_GROUP")) {
            val target = intent.getStringExtra("object")
            val tv = findTitleTextById(intent.getIntExtra("arg", -1))
            tv?.text = target
        } else if (TextUtils.equals(action, "action.ADD_OPTIONAL_STOCKS")) {
            updateStocks(arg)
        } else if (TextUtils.equals(action, "action.DELETE_OPTIONAL_STOCKS")) {
            updateStocks(arg)
        } else if (TextUtils.equals(action, "action.TOP_OPTIONAL_STOCKS")) {
            updateStocks(arg)
        } else if (TextUtils.equals(action, "action.MOVE_OPTIONAL_STOCKS")) {
            updateStocks(arg)
        } else if (TextUtils.equals(action, "action.MOVE_GROUP_OPTIONAL_STOCKS")) {
            // A move between groups reloads both the source (arg) and the target (arg1).
            val arg1 = intent.getIntExtra("arg1", -1)
            updateStocks(arg)
            updateStocks(arg1)
        }
    }

    /**
     * Linear scan by tag; returns null when no tab carries the id. A tab with a null tag makes the
     * Int cast throw.
     */
    private fun findTitleTextById(groupId: Int): UnderlineTextView? {
        (0 until
                (mGroupTitleLayout?.childCount ?: 0))
            .asSequence()
            .map {
                mGroupTitleLayout?.getChildAt(it) as UnderlineTextView
            }
            .find {
                (it.tag as Int) == groupId
            }?.let {
                return it
            }

        return null
    }

    /**
     * Both arguments are child indices, and the destination applies after the removal. Example:
     * tabs [A,B,C,D] moving 0 to 2 gives [B,C] then [B,C,A,D].
     */
    private fun moveTitleText(source: Int, desitination: Int) {
        val tv = mGroupTitleLayout?.getChildAt(source) as UnderlineTextView
        mGroupTitleLayout?.removeView(tv)
        mGroupTitleLayout?.addView(tv, desitination)
    }

    /**
     * Rebinds each tab's listener with its current index, because listeners set at creation
     * captured indices that removal and moves invalidate.
     */
    private fun doUpdateTitleClickListener() {
        (0 until (mGroupTitleLayout?.childCount ?: 0))
            .map {
                mGroupTitleLayout?.getChildAt(it) as UnderlineTextView to it
            }.forEach { pairs ->
                pairs.first.setOnClickListener {
                    onGroupTitleClicked(pairs.first, pairs.second)
                }
            }
    }

    /**
     * Reloads the selected group when the changed group matches it or when the id is 0 or below,
     * such as -1 for a missing extra. Missing tabs or tags throw inside the try and are only
     * printed.
     */
    private fun updateStocks(group: Int) {
        try {
            val groupId =
                ((mGroupTitleLayout?.getChildAt(checkedPosition) as UnderlineTextView).tag
                        ?: throw NullPointerException()) as Int

            if (group == groupId || group <= 0) {
                viewModel?.requestSymbolListByGroupId(groupId, sortField, sortValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun newGroup() {
        var title = UIUtils.getString(context, R.string.optional_group_create)
        // The helper returns a pair whose second item is the dialog, stored so onAddGroup can
        // dismiss it.
        val pair = helper.showCreateGroupDialog(
            requireContext(),
            title, "", false
        ) { data, which, _ ->
            // -1 为确认按钮
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Empty input only shows a toast and leaves the dialog open; a non-empty name goes
                // to the view model, and its result arrives in onAddGroup.
                if (!TextUtils.isEmpty(data)) {
                    viewModel?.addGroup(data)
                } else {
                    toast(R.string.optional_group_new_input_empty)
                }
            } else {
                mCreateGroupDialog?.dismiss()
                mCreateGroupDialog = null
            }
        }
        mCreateGroupDialog=pair.second
    }

    /**
     * Unregisters the previous registration first, so only one push parameter for this screen is
     * active at a time.
     */
    private fun addPush(pushList: List<SymbolMark>) {
        mOptionalPushParams?.run {
            mPushHelper?.unregisterParameter(this)
        }
        mPushHelper?.registerParameter(getOptionalPushParameter(pushList))
    }

    companion object {
        private const val TAG = "OptionalFragment"
        private const val EMPTY_STOCK = 0
        private const val ALL_STOCK = 1
    }
}
