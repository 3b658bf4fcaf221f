/*
 * Runs a master-stock screen: a banner carousel, a live market panel, a stock pool list and, when
 * the user has the function permission, a historical selection panel, all in a swipe-to-refresh
 * layout under an app bar. initLayout binds the view and builds the banner adapter. lazyLoad adds
 * the child fragments once per view and asks the view model for banners, whose LiveData result is
 * applied by handlerBannerList. Show and hide events are passed on to the children, and onRefresh
 * asks the children and the banner request to reload. onDestroyView drops the adapter, children
 * and binding, so the next view builds them again.
 */
package com.cyvivio.app.main.market.master.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.EmptyFragment
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.home.helper.HomeMenuPageDataFactory
import com.cyvivio.app.main.market.bigmarketlive.fragment.BigMarketLiveZeroUpdateFragment
import com.cyvivio.app.main.market.bigmarketlive.fragment.DhBigMarketLiveFragment
import com.cyvivio.app.main.market.master.viewmodel.MasterStockViewModel
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.widget.adapter.NewBitmapPagerAdapter
import com.cyvivio.app.widget.adapter.NewViewPagerAdapter
import com.cyvivio.common.AccountUtil
import com.cyvivio.databinding.FragmentMasterStockBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.AppUsePermissionsManager
import com.google.android.material.appbar.AppBarLayout
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils

class MasterStockFragment : BaseLazyFragment(), AppBarLayout.OnOffsetChangedListener {

    companion object {
        const val TOTAL_LIST = -2
    }

    /**
     * Set in initLayout and cleared after super.onDestroyView; every use goes through ?., so calls
     * made while no view exists do nothing.
     */
    private var binding: FragmentMasterStockBinding? = null
    private var bannerAdapter: NewBitmapPagerAdapter<BannerInfo>? = null
    private var dhBigMarketLiveFragment: DhBigMarketLiveFragment? = null
    private var masterStockPoolListFragment: MasterStockPoolListFragment? = null
    private var historicalSelectionFragment: MasterHistoricalSelectionFragment? = null

    /**
     * Result of the last permission check; onRefresh reloads the historical fragment only when
     * this is true.
     */
    private var hasShowHistoricalSelection = false
    /**
     * Keeps lazyLoad from adding the child fragments twice for one view; onDestroyView resets it
     * so a new view gets new children.
     */
    private var isInitChildFragmentDone = false
    /**
     * Becomes true only after banner data has first been applied; onResume and onPause start or
     * stop auto-scroll only then.
     */
    private var isInitBanner = false
    /**
     * 100dp in pixels, computed on first use and then reused.
     */
    private val bannerHeight: Int by lazy { UIUtils.dp2px(context, 100f) }
    private var userInfo: UserInfoBean? = null

    /**
     * Set from outside this class; the next onFragmentShown rechecks the pool list permission and
     * the historical panel, then clears the flag.
     */
    var needRefreshPermission = false

    private val masterStockViewModel by viewModels<MasterStockViewModel>(
        factoryProducer = { ViewModelFactory() }
    )


    override fun initLayout(view: View?) {
        binding = FragmentMasterStockBinding.bind(view ?: requireView())
        binding?.layoutRefresh?.setColorSchemeColors(
            UIUtils.getColorByAttr(
                context,
                R.attr.swipe_refresh_color
            )
        )
        binding?.appBarLayout?.addOnOffsetChangedListener(this)
        initBanner()
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_master_stock
    }

    override fun initData() {
        super.initData()
        // The fragment itself is the lifecycle owner here, and each new banner list from the view
        // model is applied by handlerBannerList.
        masterStockViewModel.bannerList.observe(this) { bannerList ->
            handlerBannerList(bannerList)
        }
    }

    private fun initBanner() {
        try {
            // Page width is the screen width less 32dp, for example 1080px at density 3 gives 1080
            // - 96 = 984px.
            val screenWidth = UIUtils.getScreenRect(context).width() - UIUtils.dp2px(
                context, 32f
            )
            // The lambda gives the image URL for each page: an empty string for a null banner,
            // otherwise imgWhite or an empty string. It also sets a click listener that opens the
            // banner's target page and passes a callback that finishes the host activity.
            val bannerAdapter = NewBitmapPagerAdapter<BannerInfo>(
                context,
                UIUtils.dp2px(context, 8f),
                screenWidth,
                bannerHeight,
                ImageView.ScaleType.FIT_XY
            ) { banner, imgView ->
                if (banner == null) return@NewBitmapPagerAdapter ""
                imgView.setOnClickListener {
                    HomeMenuPageDataFactory.createBannerPageListener(
                        context,
                        AppManager.isVMode(),
                        banner
                    )
                        .start(context, banner) { requireActivity().finish() }
                }
                banner.imgWhite ?: ""
            }
            // The field is set before the binding check, so if there is no binding the adapter is
            // kept but never attached to the pager.
            this.bannerAdapter = bannerAdapter
            val binding = this.binding ?: return
            bannerAdapter.setDefaultImageSource(R.mipmap.data_show)

            bannerAdapter.setAutoScrollHelper(
                NewViewPagerAdapter.AutoScrollHelper(
                    "banner",
                    binding.bannerPager,
                    object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {}
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        // The pager position is turned into a banner index before the indicator
                        // dot is checked, because pager positions and banner indices differ.
                        override fun onPageSelected(position: Int) {
                            binding.imagePagerMasterGuideId.checked(
                                bannerAdapter.getSourcePagerNumberBy(
                                    position
                                )
                            )
                        }
                    }
                )
            )

            binding.bannerPager.adapter = bannerAdapter

            val checkColor: Int = UIUtils.getColorByAttr(
                context, R.attr.hy_home_live_pager_check
            )
            val normalColor: Int = UIUtils.getColorByAttr(
                context, R.attr.hy_home_live_pager_normal
            )
            binding.imagePagerMasterGuideId.setColors(normalColor, checkColor)
            binding.imagePagerMasterGuideId.visibility = View.VISIBLE
        } catch (e: NullPointerException) {
            LogUtils.ERROR.e("DhMasterStockFragment", e)
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        dhBigMarketLiveFragment?.onFragmentShown()
        masterStockPoolListFragment?.onFragmentShown()
        historicalSelectionFragment?.onFragmentShown()
        // Banners are fetched here only when setup is done and the adapter has no items; a null
        // adapter compares unequal to 0, so nothing is fetched. userInfo is reloaded first so the
        // request carries the current level.
        if (isInitDone && bannerAdapter?.count == 0) {
            userInfo = AccountUtil.getUserInfo(context)
            masterStockViewModel.requestBannerList(6, userInfo?.level)
        }

        if (needRefreshPermission) {
            masterStockPoolListFragment?.checkPermission()
            handlerHistoricalSelection()
            needRefreshPermission = false
        }
    }

    override fun lazyLoad() {
        // Child fragments are created once per view. The pool list is told it is shown right away, because
        // it was only just added and missed the earlier onFragmentShown call.
        if (!isInitChildFragmentDone) {
            initChildFragment()
            masterStockPoolListFragment?.onFragmentShown()
        }
        // Runs on every lazy load and uses the cached userInfo, which stays null until
        // onFragmentShown loads it, so the level may be null.
        masterStockViewModel.requestBannerList(6, userInfo?.level)
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        dhBigMarketLiveFragment?.onFragmentHidden()
        masterStockPoolListFragment?.onFragmentHidden()
        historicalSelectionFragment?.onFragmentHidden()
    }

    private fun initChildFragment() {
        // The flag is set first, so this runs at most once per view.
        isInitChildFragmentDone = true
        dhBigMarketLiveFragment = DhBigMarketLiveFragment.create(
            true,
            false,
            BigMarketLiveZeroUpdateFragment::class.java
        )
        masterStockPoolListFragment = MasterStockPoolListFragment.newInstance()

        // EmptyFragment fills a container if a child is null. commitAllowingStateLoss does not
        // throw when the state has already been saved.
        childFragmentManager.beginTransaction()
            // 大盘直播
            .replace(
                R.id.frame_big_market_live,
                dhBigMarketLiveFragment ?: EmptyFragment()
            )
            // 大师股票池列表
            .replace(
                R.id.frame_master_stock_list,
                masterStockPoolListFragment ?: EmptyFragment()
            )
            .commitAllowingStateLoss()

        // The refresh listener is attached only once the children exist, so onRefresh can reach
        // them.
        binding?.layoutRefresh?.setOnRefreshListener(this)

        handlerHistoricalSelection()
    }

    /**
     * A null or empty list hides the banner group and stops here. With 3 banners, the indicator
     * gets 3 dots with dot 0 checked, offscreenPageLimit becomes 3, the pager moves to item 1 and
     * auto-scroll starts at 5000 ms. With 1 banner, the indicator is hidden and item 0 is shown.
     */
    private fun handlerBannerList(bannerList: List<BannerInfo>?) {
        val show = !bannerList.isNullOrEmpty()
        binding?.groupBanner?.visibility = if (show) View.VISIBLE else View.GONE
        if (bannerList.isNullOrEmpty()) return
        val bannerSize = bannerList.size
        bannerAdapter?.let {
            it.replace(bannerList)
            binding?.run {
                if (it.count >= 1) {
                    // Chosen from the adapter count, which may differ from bannerSize; the branch
                    // below sets currentItem again.
                    bannerPager.currentItem = if ((it.count == 1)) 0 else 1
                }
                if (bannerSize > 1) {
                    imagePagerMasterGuideId.visibility = View.VISIBLE
                    imagePagerMasterGuideId.fill(
                        bannerSize,
                        0
                    )
                    imagePagerMasterGuideId.checked(0)
                    bannerPager.run {
                        offscreenPageLimit = bannerList.size
                        currentItem = 1
                        // Posting waits until the pager has handled the new item and limit before
                        // auto-scroll starts.
                        post {
                            it.setIntervalTime(5 * 1000)
                            it.startAutoScroll()
                        }
                    }
                } else {
                    imagePagerMasterGuideId.visibility = View.GONE
                    bannerPager.currentItem = 0
                }
            }

            it.notifyDataSetChanged()
            isInitBanner = true
        }
    }

    /**
     * 根据权限显示历史选股
     */
    private fun handlerHistoricalSelection() {
        // Each call with the permission granted puts a new historical fragment in the container,
        // replacing any earlier one.
        hasShowHistoricalSelection =
            AppUsePermissionsManager.getFunPermission(context, "dsxg_lsyx")
        if (hasShowHistoricalSelection) {
            historicalSelectionFragment = MasterHistoricalSelectionFragment()
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.frame_historical_selection,
                    historicalSelectionFragment!!
                )
                .commitAllowingStateLoss()
        }
        // The container's visibility follows the permission result, so it is hidden again if the
        // permission has been revoked.
        binding?.frameHistoricalSelection?.visibility =
            if (hasShowHistoricalSelection) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Auto-scroll resumes only once banners have been applied; before that the adapter has
        // nothing to scroll.
        if (isInitBanner) {
            bannerAdapter?.startAutoScroll()
        }
    }

    override fun onPause() {
        // Auto-scroll is stopped before super.onPause so it does not run while the fragment is
        // paused.
        if (isInitBanner) {
            bannerAdapter?.stopAutoScroll()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // The children are dropped and the flag reset so the next view's lazyLoad adds them again;
        // the binding is cleared only after super.onDestroyView.
        bannerAdapter?.onDestroy()
        bannerAdapter = null
        historicalSelectionFragment = null
        masterStockPoolListFragment = null
        dhBigMarketLiveFragment = null
        isInitChildFragmentDone = false
        super.onDestroyView()
        binding = null
    }

    override fun onRefresh() {
        // The spinner is stopped at once and does not wait for the requests below.
        binding?.layoutRefresh?.isRefreshing = false
        masterStockPoolListFragment?.requestMasterTotalStock()
        masterStockPoolListFragment?.requestStageJudgment()
        masterStockViewModel.requestBannerList(6, userInfo?.level)
        if (hasShowHistoricalSelection) historicalSelectionFragment?.request()
        dhBigMarketLiveFragment?.onRefresh()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Pull-to-refresh works only when the app bar is fully expanded (offset 0); at any other
        // offset, a downward drag scrolls the content instead.
        binding?.layoutRefresh?.isEnabled = verticalOffset == 0
    }
}
