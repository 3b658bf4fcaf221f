/*
 * Runs a home screen that combines a banner carousel, a paged function menu, a hot live list, a
 * permission-gated text broadcast feed, a read-only sentiment seek bar and a bottom tab pager of
 * child fragments, all fed by DhHomeViewModel LiveData. initView builds the helpers, listeners and
 * pagers, and initData installs the observers and fires the first batch of requests through
 * refreshAll. The text feed refreshes in two ways: getRunnable hands a combined refresh to
 * TimeDataFragment, and outside trading hours delayRunnable reposts itself every five seconds on a
 * private HandlerThread. Local broadcasts set trading-hours and reload flags in the view model.
 * The lifecycle and shown/hidden callbacks arm or clear that loop and pass visibility on to the
 * child pages.
 */
package com.cyvivio.app.main.home.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.cyvivio.R
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.base.BaseViewPagerAdapter
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.base.NestedScrollingChild
import com.cyvivio.app.base.TimeDataFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.DividerItemDecoration
import com.cyvivio.app.entity.TextBroadsBean
import com.cyvivio.app.main.home.helper.HomeMenuHelper
import com.cyvivio.app.main.home.helper.HomeMenuPageDataFactory
import com.cyvivio.app.main.home.helper.HotLiveHelper
import com.cyvivio.app.main.home.viewmodel.DhHomeViewModel
import com.cyvivio.app.main.market.quotation.entity.MarketInfo
import com.cyvivio.app.main.search.activity.SearchActivity
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.main.web.activity.XiaoEWebActivity
import com.cyvivio.app.widget.ReplaceHtmlTextView
import com.cyvivio.app.widget.dialog.DialogManager
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.CustomLinkMovementMethod
import com.cyvivio.common.ListUtil
import com.cyvivio.databinding.FragmentDhHomeBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.AppUsePermissionsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.valvarex.toolkit.BroadcastRegister
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.ImageUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils
import java.util.concurrent.TimeUnit

/**
 * Also serves as the click listener for the search box, the sentiment index layout and the two
 * "more" links; onClick dispatches on the view id.
 */
class DhHomeFragment : TimeDataFragment<FragmentDhHomeBinding>(), View.OnClickListener {

    /**
     * Child page references kept so refreshChild and onResume can reach them; getFragments assigns
     * the selected, info24 and notice pages, and they stay null in V mode because the bottom pager
     * is never built there.
     */
    private var dhSelectedFragment: DhSelectedFragment? = null
    private var dhInfo24Fragment: DhInfo24Fragment? = null
    private var dhNoticeFragment: DhNoticeFragment? = null
    private var dhArticleFragment: DhArticleFragment? = null
    private var coreHotspotFragment: HomeCoreHotspotFragment? = null
    private var livingAdapter: AbsRecyclerAdapterKt<TextBroadsBean>? = null

    private var bannerHelper: BannerHelper? = null
    private var hotLiveHelper: HotLiveHelper? = null
    private var homeMenuHelper: HomeMenuHelper? = null
    private var bottomPagerAdapter: BaseViewPagerAdapter? = null

    private var broadcastRegister: BroadcastRegister? = null
    /**
     * Pages of the bottom pager, matched by index to the tab titles; the scroll listener and
     * onChildFragmentShown iterate it, so both do nothing until initViewPagerBottom replaces this
     * empty list.
     */
    private var mFragments = mutableListOf<Fragment>()

    /**
     * Holds the flags shared across callbacks, such as shouldOtherTimeRefreshTextBroads,
     * lastPosition and isInitFragments, which the lifecycle methods below read and write.
     */
    internal val viewModel: DhHomeViewModel by viewModels(factoryProducer = DhHomeViewModelFactory)


    /**
     * Created and started lazily on the first access to delayHandler, so polling work is queued on
     * this background looper rather than the main one; onDestroyView quits it.
     */
    private val delayHandlerThread: HandlerThread by lazy {
        HandlerThread("DhHomeFragment").apply { start() }
    }

    internal val delayHandler: Handler by lazy {
        Handler(delayHandlerThread.looper)
    }

    // Outside trading hours the text broadcasts are polled on the delay handler
    private val delayRunnable: Runnable by lazy {
        // Each run requests the feed and then reposts itself with getIntervalTime, so once posted
        // it loops every 5000 ms until removeCallbacksAndMessages(null) empties the handler queue.
        object : Runnable {
            override fun run() {
                requestTextBroad()
                delayHandler.postDelayed(this, getIntervalTime())
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_dh_home

    /**
     * Combined refresh given to TimeDataFragment: text feed, hot notices and emotion score
     * together.
     */
    override fun getRunnable(): Runnable {
        return Runnable {
            requestTextBroad()
            viewModel.requestHotNotice()
            viewModel.requestEmotionScore(context)
        }
    }

    override fun initView() {
        binding?.homeViewModel = viewModel

        initBannerHelper()
        binding?.srlHome?.apply {
            setColorSchemeColors(
                UIUtils.getColorByAttr(
                    context, R.attr.swipe_refresh_color
                )
            )
            // Pull-to-refresh reloads the core hotspot panel, the top sections through refreshAll
            // and every bottom child page; the spinner is stopped later by finishRefreshing from
            // the data observers, not here.
            setOnRefreshListener {
                coreHotspotFragment?.refresh()
                refreshAll()
                refreshChild()
            }
        }

        binding?.scrollView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val heightSelf = binding?.scrollView?.height ?: 0
            val heightContent = binding?.scrollView?.getChildAt(0)?.height ?: 0
            // Refresh is enabled only at the very top, so dragging down mid-page scrolls instead
            // of starting a reload.
            binding?.srlHome?.isEnabled = scrollY == 0

            // True once the viewport reaches the content end, for example height 1000, content
            // 2400 and scrollY 1400 give 2400 >= 2400; only then may the child lists scroll on
            // their own, and otherwise the outer scroll view keeps the gesture.
            val canScroll = scrollY + heightSelf >= heightContent
            mFragments.forEach {
                if (it.isAdded && it is NestedScrollingChild) {
                    it.setNestedScrollingEnabled(canScroll)
                }
            }
        }

        binding?.searchEtInputId?.setOnClickListener(this)
        binding?.sentimentIndexLayout?.setOnClickListener(this)
        binding?.barrichClassTitleMoreId?.setOnClickListener(this)
        binding?.bigShotMoreLiveId?.setOnClickListener(this)

        // Listens for the actions from getBroadcastRegisterActions until onDestroyView unregisters
        // it; every received intent is routed to setBroadcastStatusByAction.
        broadcastRegister = BroadcastRegister.registerLocal(context,
            { _, intent ->
                setBroadcastStatusByAction(intent)
            }, *getBroadcastRegisterActions()
        )

        initCoreHotspotFragment()
        // Has to come before initViewPagerBottom, which picks its tab titles and fragment list
        // from viewModel.isExamine.
        initViewExamineSettings()
        initFunctionViewPager()
        initHotLiveHelper()
        initLivingRecyclerView()
        initViewPagerBottom()
        initSeekBar()
        viewModel.getXiaoEToken()
    }

    override fun initData() {
        initDataExamineSettings()
        // The adapter list is replaced wholesale, a null value becoming an empty list; an empty or
        // null feed hides the list and shows the no-data text instead.
        viewModel.textBroads.observe(this) {
            // Any feed result ends a pending pull-to-refresh, so the spinner stops even when the
            // feed comes back empty.
            finishRefreshing()
            livingAdapter?.list = it ?: ArrayList()
            val emptyData = it.isNullOrEmpty()
            binding?.rvLiving?.isGone = emptyData
            binding?.tvNoData?.isVisible = emptyData
        }

        viewModel.emotionSchedule.observe(this) {
            binding?.sbSentimentIndex?.progress = it
        }

        // After a successful appointment the hot notices are requested again so the list reflects
        // the new booking state.
        viewModel.appointment.observe(this) {
            DialogManager.showAppointmentSuccessfulWindow(context)
            viewModel.requestHotNotice()
        }

        viewModel.errorMsg.observe(this) {
            toast(it)
        }

        // The pair carries the live item and its URL; a null URL becomes an empty string and a
        // missing theme falls back to the live_detail string.
        viewModel.liveUrl.observe(this) {
            val url = it.second ?: ""
            val title = it.first.theme ?: getString(R.string.live_detail)
            XiaoEWebActivity.start(context, url, title)
        }

        viewModel.xiaoETokenBean.observe(this){
            AppManager.xiaoETokenBean = it
        }

        refreshAll()
    }

    /**
     * All five requests share one try block on the IO dispatcher, so an exception in one skips
     * those after it and is only logged.
     */
    private fun refreshAll() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                viewModel.requestHotNotice()
                requestTextBroad()
                viewModel.requestEmotionScore(context)
                bannerHelper?.requestBannerBy(1)
                viewModel.getH5StaticAddress()
            } catch (e: Exception) {
                LogUtils.ERROR.e(this::class.java.simpleName, e.message)
            }
        }
    }

    /**
     * Only the pages that getFragments created are refreshed; the others stay null and are skipped
     * by the safe calls.
     */
    private fun refreshChild() {
        dhSelectedFragment?.refresh()
        dhInfo24Fragment?.refresh()
        dhNoticeFragment?.refresh()
        dhArticleFragment?.refresh()
    }

    /**
     * Both the first delay and the repeat interval are 5000 ms; delayRunnable uses the same
     * interval for its own loop.
     */
    override fun getStartTime(): Long = TimeUnit.SECONDS.toMillis(5)

    override fun getIntervalTime(): Long = TimeUnit.SECONDS.toMillis(5)

    /**
     * Clearing the flag means onResume, onFragmentShown and the hide paths no longer arm or clear
     * the five-second loop.
     */
    override fun inTradeTime(context: Context?, mi: MarketInfo?, serverTime: String?) {
        super.inTradeTime(context, mi, serverTime)
        viewModel.shouldOtherTimeRefreshTextBroads = false
    }

    /**
     * Marks the non-trading mode and, only while the fragment is shown, restarts the loop;
     * clearing the queue first keeps a single delayRunnable chain instead of stacking a new one on
     * each call.
     */
    override fun inOtherTime(context: Context?, mi: MarketInfo?, serverTime: String?) {
        super.inOtherTime(context, mi, serverTime)
        viewModel.shouldOtherTimeRefreshTextBroads = true
        if (isFragmentShown) {
            delayHandler.removeCallbacksAndMessages(null)
            delayHandler.postDelayed(delayRunnable, getIntervalTime())
            LogUtils.DEBUG.d("首页", "当前非交易时间")
        }
    }


    /**
     * Leaving the screen counts as hidden, so the child pages and core hotspot get their hidden
     * callbacks and the polling loop is cleared in non-trading mode.
     */
    override fun onStop() {
        super.onStop()
        onFragmentHidden(isInitDone)
        if (viewModel.shouldOtherTimeRefreshTextBroads) {
            delayHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * The loop is only cleared in non-trading mode, because only that mode posts it; the core
     * hotspot panel is notified only after initialization.
     */
    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        if (viewModel.shouldOtherTimeRefreshTextBroads) {
            delayHandler.removeCallbacksAndMessages(null)
        }
        if (isInitDone){
            coreHotspotFragment?.onFragmentHidden()
        }
    }

    /**
     * Fetched only when the "sy_wzbb" function permission is granted; the adapter's current list
     * is passed along with the arguments 0 and 1.
     */
    internal fun requestTextBroad() {
        if (getFunPermission("sy_wzbb")) {
            viewModel.requestTextBroad(livingAdapter?.list, 0, 1)
        }
    }

    /**
     * The refresh indicator is reset through a post, so the change runs on the view's message
     * queue after the current callback.
     */
    private fun finishRefreshing() {
        post {
            binding?.srlHome?.isRefreshing = false
        }
    }

    /**
     * The page callback keeps the guide dots and viewModel.currentFunctionPage in step with the
     * menu pager; the guide is filled with the helper's page count, 0 if there is no helper, and
     * starts on page 0.
     */
    private fun initFunctionViewPager() {
        val context = context
        homeMenuHelper = HomeMenuHelper(context,
            binding?.functionPager!!,
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding?.functionPagerGuideId?.checked(position)
                    viewModel.currentFunctionPage = position
                }
            })

        binding?.functionPagerGuideId?.fill(homeMenuHelper?.getPageSize() ?: 0, 0)
        binding?.functionPagerGuideId?.checked(0)
        val checkColor = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_check)
        val normalColor = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_normal)
        binding?.functionPagerGuideId?.setColors(normalColor, checkColor)
    }

    /**
     * In V mode the pager, divider and tabs are hidden and the method returns before any fragment
     * exists, so mFragments stays empty and isInitFragments stays false; the hotspot layout is
     * hidden whenever the "no_hxfk" permission is granted.
     */
    private fun initViewPagerBottom() {
        val vMode = AppManager.isVMode()
        binding?.vpHomeBottom?.isGone = vMode
        binding?.vDivider?.isGone = vMode
        binding?.tabHomeBottom?.isGone = vMode
        binding?.homeCoreHotspotLayoutId?.isGone = getFunPermission("no_hxfk")
        if (vMode)return
        mFragments = getFragments()
        val titleList = arrayListOf<String>()
        val mNewsTitles = getTabTextList().toMutableList()

        // Title and fragment are removed at the same index to keep them aligned; if the title is
        // absent, indexOf gives -1, removeAt(-1) throws IndexOutOfBoundsException and the catch
        // leaves both lists unchanged.
        if (getFunPermission("no_qlfp")) {
            try {
                val index = mNewsTitles.indexOf(getString(R.string.dh_home_qlfp))
                mNewsTitles.removeAt(index)
                mFragments[index].onDestroyView()
                mFragments.removeAt(index)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }

        for (title in mNewsTitles) {
            binding?.tabHomeBottom?.addTab(binding?.tabHomeBottom!!.newTab().setText(title))
            titleList.add(title)
        }

        bottomPagerAdapter = BaseViewPagerAdapter(childFragmentManager, mFragments)
        bottomPagerAdapter?.titleList = titleList
        // The limit equals the page count, for example 3 for three tabs, so every child page stays
        // attached while the user switches tabs.
        binding?.vpHomeBottom?.offscreenPageLimit = mFragments.size
        binding?.vpHomeBottom?.adapter = bottomPagerAdapter

        // On each tab change the pager height is recomputed, tabs 1 and 2 go through the
        // permission check, and only the selected child gets onFragmentShown.
        binding?.vpHomeBottom?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                dealWithViewPager()
                onTabPermissions(viewModel.lastPosition, position)
                onChildFragmentShown(position)
            }
        })

        // Sizes the pager once before the first tab change; setupWithViewPager then binds the tab
        // strip to the adapter titles.
        dealWithViewPager()
        binding?.tabHomeBottom?.setupWithViewPager(binding?.vpHomeBottom)
        viewModel.isInitFragments = true
    }

    /**
     * The first callback books the course, the second asks for its live URL (delivered through
     * viewModel.liveUrl) and records the watch with the course id as a string, or an empty string
     * when it is null.
     */
    private fun initHotLiveHelper() {
        val context = context
        hotLiveHelper = HotLiveHelper(context,
            binding?.cpgLiveHomeLive,
            binding?.rvLiveHome,
            { t, _ ->
                viewModel.appointmentLive(t.courseId ?: 1)
            },
            { t, _ ->
                viewModel.requestLiveUrl(t, t.courseId ?: -1)
                viewModel.watchCourse(t.courseId?.toString()?:"")
            })
    }

    /**
     * Runs after layout so the search bar height is known; with density 3 and a bar of 120 px,
     * toolBarPositionY is 120 + 75 + 258 = 453, and the pager height becomes BUtils.getHeight()
     * minus 453.
     */
    private fun dealWithViewPager() {
        binding?.clHomeSearch?.post() {
            viewModel.toolBarPositionY = binding!!.clHomeSearch.height +
                    UIUtils.dp2px(context, 25f) + UIUtils.dp2px(mActivity, 86f)
            binding?.vpHomeBottom?.layoutParams?.apply {
                height = BUtils.getHeight() - viewModel.toolBarPositionY
            }?.also {
                binding?.vpHomeBottom?.layoutParams = it
            }
        }
    }

    private fun initLivingRecyclerView() {
        binding?.rvLiving?.apply {
            // Nested scrolling is off so the outer scroll view alone scrolls this list.
            isNestedScrollingEnabled = false
            layoutManager =
                LinearLayoutManager(this@DhHomeFragment.context, LinearLayoutManager.VERTICAL, false)
        }
        // The adapter starts from the list returned by readInfoItemList before any network result;
        // the textBroads observer later replaces it.
        livingAdapter = createTextBroadsAdapter(viewModel.readInfoItemList(context))
        binding?.rvLiving?.addItemDecoration(
            DividerItemDecoration(
                UIUtils.getColorByAttr(
                    context, R.attr.home_living_divide
                ), UIUtils.dp2px(context, 1f)
            )
        )
        livingAdapter?.setOnItemClickListener { _, _, position, _ ->
            val item = livingAdapter?.getItem(position)
            toTextBroadDetailPage(item?: TextBroadsBean())
        }
        binding?.rvLiving?.adapter = livingAdapter

        // The whole text broadcast section is hidden unless the "sy_wzbb" permission is granted.
        binding?.barrichClassLayoutId?.isGone = !getFunPermission("sy_wzbb")
    }

    /**
     * Binds one broadcast row per bean; because rows are reused, every view state set below is
     * also reset in the opposite case.
     */
    private fun createTextBroadsAdapter(list: List<TextBroadsBean>): AbsRecyclerAdapterKt<TextBroadsBean> {
        val mContext = context
        return AbsRecyclerAdapterKt(mContext, R.layout.item_home_text_live, list.toMutableList()) { view, data, _ ->
            val textTitle = view.findViewById<TextView>(R.id.living_title_id)
            val textTime = view.findViewById<TextView>(R.id.living_time_id)
            val textContent = view.findViewById<ReplaceHtmlTextView>(R.id.living_content_id)
            val textRemind = view.findViewById<TextView>(R.id.living_text_remind_id)
            val layoutContent = view.findViewById<View>(R.id.living_content_layout_id)
            val imageAvatar = view.findViewById<ImageView>(R.id.living_head_id)
            val cbRemindMore = view.findViewById<CheckBox>(R.id.cb_remind_more)
            val layoutRemind = view.findViewById<View>(R.id.remind_layout)
            val cvLabel = view.findViewById<CardView>(R.id.cv_label_name)
            val tvLabel = view.findViewById<TextView>(R.id.tv_label_name)

            val author = data.author
            textTitle.text = author?.name ?: "--"

            // customDate takes priority when it is non-empty, otherwise publishedAt is used, and
            // getDate formats whichever is chosen.
            val dateTime = if (data.customDate.isNullOrEmpty()) {
                data.publishedAt ?: ""
            } else data.customDate ?: ""
            textTime.text = data.getDate(dateTime)

            // The HTML content is converted with trailing blank lines stripped, link clicks are
            // routed through CustomLinkMovementMethod, and the resulting text is run through
            // noTrailingWhiteLines once more and set again.
            textContent.run {
                setText(viewModel.noTrailingWhiteLines(UIUtils.fromHtml(data.content?:"")), true)
                movementMethod = CustomLinkMovementMethod.getInstance()
                setText(viewModel.noTrailingWhiteLines(text))
            }
            val url: String = data.author?.userAvatar ?: ""
            ListUtil.loadImageWithGlideAndCache(context, url, imageAvatar, R.mipmap.icon_default_avatar)

            textRemind.text = getString(R.string.text_live_remind)

            // Only the author name in this literal makes the name and avatar open the team
            // introduction page; every other row clears both listeners so a reused row does not
            // keep the click from a previous item.
            if (data.author?.name == "点龙成金战队") {
                textTitle.setOnClickListener {
                    AppManager.toTeamIntroductionPage(context, data.author?.name ?: "")
                }

                imageAvatar.setOnClickListener {
                    AppManager.toTeamIntroductionPage(context, data.author?.name ?: "")
                }
            }else{
                textTitle.setOnClickListener(null)
                imageAvatar.setOnClickListener(null)
            }

            // The label card shows only for a non-empty label name and is hidden explicitly
            // otherwise, again because rows are reused.
            if (data.labelName.isNullOrEmpty()) {
                cvLabel.visibility = View.GONE
            } else {
                cvLabel.visibility = View.VISIBLE
                tvLabel.text = data.labelName
            }
            // The reminder text expands to 1000 lines when checked and collapses to a single line
            // when unchecked.
            cbRemindMore.setOnCheckedChangeListener { _, isChecked ->
                textRemind.maxLines = if (isChecked) 1000 else 1
            }

            // Tapping anywhere on the reminder row flips the checkbox; the change listener and
            // this line both set the same maxLines value.
            layoutRemind.setOnClickListener {
                cbRemindMore.isChecked = !cbRemindMore.isChecked
                textRemind.maxLines = if (cbRemindMore.isChecked) 1000 else 1
            }
            // Tapping the content opens the same detail page as a click on the whole item.
            layoutContent.setOnClickListener {
               toTextBroadDetailPage(data)
            }
        }
    }

    @Suppress("unused")
    private fun createTextBroadsImageAdapter(list: List<String>): AbsRecyclerAdapterKt<String> {
        val mContext = context
        return AbsRecyclerAdapterKt(mContext, R.layout.item_text_live_img, list.toMutableList()) { view, data, _ ->
            val imageLivingImg = view as ImageView

            ImageUtils.displayImage(
                data,
                imageLivingImg,
                UIUtils.dp2px(context, 110f),
                UIUtils.dp2px(context, 70f),
                R.mipmap.data_show
            )

            imageLivingImg.transitionName = data
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_et_input_id -> {
                SearchActivity.start(context)
            }

            R.id.sentiment_index_layout -> {
                BaseFragmentActivity.start(context, 74333, Bundle())
            }

            // Each "more" link continues only when showCommonPermissionsWindow returns true for
            // its permission code, then fetches the H5 URL for the key and opens it with the
            // section title.
            R.id.barrich_class_title_more_id -> {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission("sy_wzbb"),
                        context)) {

                    AppManager.getH5Url("textLive") {
                        DJWebActivity.start(context,
                            it,
                            getString(R.string.dh_home_menu_wzbb))
                    }
                }
            }

            R.id.big_shot_more_live_id -> {
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission("sy_dkzb"),
                        context)) {

                    AppManager.getH5Url("liveCourse") {
                        DJWebActivity.start(context,
                            it,
                            getString(R.string.dh_home_menu_dkzb))
                    }
                }
            }
        }
    }

    /**
     * Tears down what initView created: broadcast receiver, menu and banner helpers, the polling
     * queue and its thread, then the binding, so later posts that read binding find null.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        broadcastRegister?.unregisterLocal()
        homeMenuHelper?.clear()
        homeMenuHelper = null
        delayHandler.removeCallbacksAndMessages(null)
        delayHandlerThread.quitSafely()
        bannerHelper?.onDestroy()
        bannerHelper = null
        hotLiveHelper?.onDestroy()
        hotLiveHelper = null
        binding = null
    }

    /**
     * Every action except the page reload one is handled in setBroadcastStatusByAction as either
     * inside or outside trading hours.
     */
    private fun getBroadcastRegisterActions() = arrayOf(
        "dzkj.app.action.OTHERS",
        "dzkj.app.action.CLEAR_DATA",
        "dzkj.app.action.SYNC_TREND_DATA",
        "dzkj.app.action.BETWEEN_CALL_AUCTION_AND_OPEN",
        "dzkj.app.action.IN_CALL_AUCTION",
        "dzkj.app.action.IN_TRADE_TIME",
        "page_reload.page"
    )

    /**
     * Only IN_TRADE_TIME sets the trading-hours flag and shows the title icon from the
     * dh_home_text_live attribute; the icon change is posted to the view queue.
     */
    private fun setBroadcastStatusByAction(intent: Intent?) {
        when (intent?.action) {
            "dzkj.app.action.IN_TRADE_TIME" -> {
                viewModel.isWithinTradingHours = true
                post {
                    binding?.barrichClassTitleId?.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, UIUtils.getResourceIdByAttr(
                            context, R.attr.dh_home_text_live
                        ), 0
                    )
                }
            }

            "page_reload.page" -> {
                // A missing extras bundle falls back to an empty one, so isReload reads false and
                // nothing changes.
                val bundle = intent?.extras ?: Bundle()
                val isReload = bundle.getBoolean("isReload", false)
                val url = bundle.getString("url", "")
                if (isReload) {
                    when (url) {
                        "article" -> viewModel.isReloadArticle = true
                    }
                }
            }

            else -> {
                // Any other registered action, clear-data and sync included, marks the screen as
                // outside trading hours and removes the title icon.
                if (intent != null) {
                    viewModel.isWithinTradingHours = false
                    post {
                        binding?.barrichClassTitleId?.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0, 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Pending article reloads flagged by a broadcast are applied here and the flag is cleared, so
     * each reload happens once; the non-trading loop is re-armed before the shown callbacks run.
     */
    override fun onResume() {
        super.onResume()
        if (isInitDone) {
            if (viewModel.isReloadArticle){
                dhArticleFragment?.refresh()
                viewModel.isReloadArticle = false
            }
            if (viewModel.shouldOtherTimeRefreshTextBroads) {
                delayHandler.removeCallbacksAndMessages(null)
                delayHandler.postDelayed(delayRunnable, getIntervalTime())
            }
            onFragmentShown(isInitDone)
        }
    }

    /**
     * In examine mode the hot live section is hidden and never observed; otherwise the live list
     * is observed only when isUseHotLive is set.
     */
    private fun initDataExamineSettings() {
        if (viewModel.isExamine) {
            post {
                binding?.hotLiveLayout?.visibility = View.GONE
            }
        } else {
            if (viewModel.isUseHotLive) {
                viewModel.liveList.observe(this) {
                    finishRefreshing()
                    val list = it.data
                    post {
                        // A non-empty list fills the helper and shows the section; an empty or
                        // null list shows the no-data text and hides the live view group and the
                        // section.
                        if (!list.isNullOrEmpty()) {
                            hotLiveHelper?.setDataList(list)
                            binding?.hotLiveNoDataId?.visibility =
                                View.GONE
                            binding?.hotLiveLayout?.visibility =
                                View.VISIBLE
                        } else {
                            binding?.hotLiveNoDataId?.visibility =
                                View.VISIBLE
                            binding?.cpgLiveHomeLive?.visibility =
                                View.GONE
                            binding?.hotLiveLayout?.visibility =
                                View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun initViewExamineSettings() {
        // Examine mode holds when the stored examine status equals APIConfig.getVersion().
        viewModel.isExamine = AccountUtil.getExamineStatus(context) == APIConfig.getVersion()
    }

    /**
     * Titles come from a separate array in examine mode; their order must match the fragment order
     * that getFragments builds.
     */
    private fun getTabTextList(): Array<String> {
        return if (viewModel.isExamine) {
            UIUtils.getStringArray(
                resources, R.array.tab_dh_home_bottom_examine
            )
        } else {
            UIUtils.getStringArray(
                resources, R.array.tab_dh_home_bottom
            )
        }
    }

    /**
     * Examine mode builds two pages (info24, notice) and normal mode three (info24, notice,
     * selected); the EmptyFragment fallbacks never apply, since the fields were just assigned.
     */
    private fun getFragments(): MutableList<Fragment> {
        val fragments = mutableListOf<Fragment>()
        if (viewModel.isExamine) {
            dhInfo24Fragment = DhInfo24Fragment()
            dhNoticeFragment = DhNoticeFragment()
            fragments.add(dhInfo24Fragment ?: EmptyFragment())
            fragments.add(dhNoticeFragment ?: EmptyFragment())
        } else {
            dhSelectedFragment = DhSelectedFragment()
            dhInfo24Fragment = DhInfo24Fragment()
            dhNoticeFragment = DhNoticeFragment()
            fragments.add(dhInfo24Fragment ?: EmptyFragment())
            fragments.add(dhNoticeFragment ?: EmptyFragment())
            fragments.add(dhSelectedFragment ?: EmptyFragment())
        }
        return fragments
    }

    /**
     * Does nothing beyond super until the bottom pager exists, so in V mode no child or hotspot
     * callbacks run; the current child is shown again at lastPosition.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone && viewModel.isInitFragments) {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.requestHotNotice()
                onChildFragmentShown(viewModel.lastPosition)
                coreHotspotFragment?.onFragmentShown()
            }
            if (viewModel.shouldOtherTimeRefreshTextBroads) {
                delayHandler.removeCallbacksAndMessages(null)
                delayHandler.postDelayed(delayRunnable, getIntervalTime())
            }
        }
    }

    /**
     * Only tabs 1 and 2 are permission-gated, each with its own function code; tab 0 and any later
     * tab switch freely.
     */
    private fun onTabPermissions(lastPosition: Int, currentPosition: Int) {
        when (currentPosition) {
            1 -> {
                //公告
                showPermissionsWindow(getFunPermission("sy_gg"), lastPosition, currentPosition)
            }

            2 -> {
                //精选
                showPermissionsWindow(getFunPermission("sy_jx"), lastPosition, currentPosition)
            }

            else -> {
            }
        }
    }

    /**
     * One callback reselects the previous tab and restores currentPosition to it; the other
     * reselects the new tab and stores it as both lastPosition and currentPosition.
     */
    private fun showPermissionsWindow(hasPermission: Boolean, lastPosition: Int, position: Int) {
        AppUsePermissionsManager.showCustomPermissionsWindow(hasPermission, context, {
            binding?.tabHomeBottom?.getTabAt(lastPosition)?.select()
            viewModel.currentPosition = lastPosition
        }, {
            binding?.tabHomeBottom?.getTabAt(position)?.select()
            viewModel.lastPosition = position
            viewModel.currentPosition = position
        })
    }

    /**
     * Every BaseFragment child is hidden first, then only the one at position is shown; an
     * out-of-range position, such as any index while mFragments is empty, leaves all of them
     * hidden.
     */
    private fun onChildFragmentShown(position: Int) {
        mFragments.forEach {
            if (it is BaseFragment) {
                it.onFragmentHidden()
            }
        }
        if (position >= 0 && position < mFragments.size) {
            val fragment = mFragments[position]
            if (fragment is BaseFragment) {
                fragment.onFragmentShown()
            }
        }
    }

    private fun getFunPermission(funCode: String): Boolean {
        return AppUsePermissionsManager.getFunPermission(context, funCode)
    }

    /**
     * The banner callback hides the banner block when the list is null or empty and ends any
     * pull-to-refresh in either case.
     */
    private fun initBannerHelper() {
        val context = context
        bannerHelper = BannerHelper(context,
            this@DhHomeFragment,
            binding?.homeBannerPager,
            binding?.imagePagerGuideId,
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FFECDD"),
            TCallback { list, page, result ->
                binding?.bannerLayout?.isGone = list.isNullOrEmpty()
                finishRefreshing()
            })
        // Banner size comes from the screen width less 32 dp of side space, for example 1080 px at
        // density 3 gives 1080 - 96 = 984 px wide by 270 px high, with the guide 24 px below.
        val width = UIUtils.getScreenRect(context).width() - UIUtils.dp2px(context, 32f)
        val height = UIUtils.dp2px(context, 90f)
        val guideMarginTop = UIUtils.dp2px(context, 8f)

        bannerHelper?.setBannerSetting(guideMarginTop, width, height)
        bannerHelper?.setListener(object : BannerHelper.BannerOnClickListener {
            override fun onClick(view: View, data: BannerInfo) {
                // A banner tap proceeds only when the permission window returns true for
                // "sy_sybndj"; the page listener is chosen from the V mode flag and the banner
                // data.
                if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission("sy_sybndj"),
                        this@DhHomeFragment.context)) {
                    HomeMenuPageDataFactory.createBannerPageListener(this@DhHomeFragment.context, AppManager.isVMode(), data).start(this@DhHomeFragment.context, data)
                }
            }
        })

        bannerHelper?.initBanner()
    }

    /**
     * Finds the layer with id android.R.id.progress and gives its gradient the colors from
     * getHomeSeekBarColors; the seek bar is disabled so it only displays the emotion score set by
     * the observer.
     */
    private fun initSeekBar() {
        val layerDrawable = binding?.sbSentimentIndex?.progressDrawable as? LayerDrawable
        layerDrawable?.let { layer ->
            for (i in 0 until layer.numberOfLayers) {
                val layerId = layer.getId(i)
                if (layerId == android.R.id.progress) {
                    val drawable = layer.getDrawable(i)
                    if (drawable is ClipDrawable) {
                        val gradientDrawable = drawable.drawable as? GradientDrawable
                        if (gradientDrawable is GradientDrawable) {
                            gradientDrawable.colors = viewModel.getHomeSeekBarColors()
                            drawable.drawable = gradientDrawable
                            layer.setDrawable(i, drawable)
                        } else {
                            // Handle non-GradientDrawable case
                            LogUtils.ERROR.e("SeekBar", "Drawable at index $i is not a GradientDrawable")
                        }
                    } else {
                        // Handle non-ClipDrawable case
                        LogUtils.ERROR.e("SeekBar", "Drawable at index $i is not a ClipDrawable")
                    }
                }
            }
        }
        val seekBar = binding?.sbSentimentIndex
        seekBar?.let { bar ->
            bar.isEnabled = false
            bar.progressDrawable = layerDrawable
            bar.postInvalidate()
        }
    }

    private fun toTextBroadDetailPage(data: TextBroadsBean) {
        if (AppUsePermissionsManager.showCommonPermissionsWindow(getFunPermission("sy_wzbb"),
                context)) {

            // The chosen date is converted from the "yyyy-MM-dd HH:mm:ss" pattern to "yyyy/MM/dd";
            // any exception leaves it empty, so the URL still carries an empty date parameter.
            val date: String = try {
                val dateStr = if (data.customDate.isNullOrEmpty()) {
                    data.publishedAt
                } else data.customDate

                DateTimeUtils.formatDate(
                    dateStr,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy/MM/dd"
                )
            } catch (e: Exception) {
                ""
            }
            // The detail link is the H5 base for "textLive" with the item id and formatted date
            // appended as query parameters.
            AppManager.getH5Url("textLive") {
                DJWebActivity.start(
                    context,
                    it + "&id=" + data.id + "&date=" + date,
                    getString(R.string.dh_home_menu_wzbb)
                )
            }
        }
    }

    private fun initCoreHotspotFragment() {
        coreHotspotFragment = HomeCoreHotspotFragment()
        // The hotspot fragment replaces whatever is in its container, and committing with state
        // loss allowed avoids an exception when the state is already saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.home_core_hotspot_layout_id, coreHotspotFragment!!)
            .commitAllowingStateLoss()
    }
}
