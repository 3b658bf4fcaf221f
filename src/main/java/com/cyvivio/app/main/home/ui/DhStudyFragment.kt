/*
 * Shows a paged list of "learning" live sessions and, above it, a horizontal strip of live types
 * with a dot page indicator. Each time the fragment is shown, refresh resets paging and asks
 * DhLiveViewModel for the first page and for the type list. Each page goes through
 * requestLikeCount into liveList, then to DhInfoViewModel for like data, and only reaches the list
 * adapter once that answer comes back. Scrolling to the end loads the next page while isMore
 * holds. pageNum is shared by the request paths, setList and the failure handler, and a value of 1
 * selects the first-page loading and empty states.
 */
package com.cyvivio.app.main.home.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.EndlessRecyclerOnScrollListener
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.LiveBean
import com.cyvivio.app.entity.LiveTypeBean
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.home.helper.LiveHelper
import com.cyvivio.app.main.home.viewmodel.DhInfoViewModel
import com.cyvivio.app.main.home.viewmodel.DhLiveViewModel
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.main.web.activity.XiaoEWebActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.ListUtil
import com.cyvivio.databinding.FragmentDhStudyBinding
import com.cyvivio.util.AppManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 学习页面
 */
class DhStudyFragment : BaseFragment() {

    /**
     * Set to null in onDestroyView, so every view access goes through safe calls, and updates that
     * arrive after the view is gone do nothing.
     */
    private var binding: FragmentDhStudyBinding? = null

    /**
     * 导读页数量
     */
    private var typeGuideCount: Int = 0

    /**
     * 直播列表（全部）
     */
    private var liveAllAdapterKt: AbsRecyclerAdapterKt<LiveBean>? = null

    /**
     * 直播列表（类型）
     */
    private var liveTypeAdapterKt: AbsRecyclerAdapterKt<LiveTypeBean>? = null
    private val liveViewModel: DhLiveViewModel by viewModels { ViewModelFactory() }
    private val infoViewModel: DhInfoViewModel by viewModels { ViewModelFactory() }

    /**
     * Assigned at the end of initLayout. The list adapter's bind callback uses it for live status
     * and like views.
     */
    private lateinit var liveHelper: LiveHelper

    /**
     * Holds only the latest page, because requestLikeCount clears it before adding the new items.
     * ListUtil.setList gets that page together with pageNum.
     */
    private val liveList: MutableList<LiveBean> = mutableListOf()
    /**
     * Set to false by the first callback passed to ListUtil.setList and back to true by refresh.
     * onLoadMore requests nothing while it is false.
     */
    private var isMore = true

    /**
     * One-based. onLoadMore increments it before each request and a failed later page decrements
     * it. Only the value 1 triggers the first-page handling in setList and in the failure
     * observer.
     */
    private var pageNum = 1
    private var pageSize = 10

    private var userId: Int? = null


    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_study
    }

    override fun initLayout(view: View?) {
        binding = FragmentDhStudyBinding.bind(view ?: requireView())
        initAllLiveRecyclerView()
        initTypeRecyclerView()
        initGuideView()

        liveHelper = LiveHelper()
    }

    override fun initData() {
        // Guests send a null user id with like requests; signed-in users send their customer id.
        userId = if (AccountUtil.isGuest(context)) null else AccountUtil.getCustomerId()
        // A successful page is not shown yet; it is handed to requestLikeCount first. A failed
        // first page hides the spinner and shows the no-data text, while a failed later page steps
        // pageNum back so the same page is requested again.
        liveViewModel.callbackLiveData.observe(this) {
            if (it.isSuccess) {
                requestLikeCount(it.data)
            } else {
                toast(it.message)
                if (pageNum == 1) {
                    binding?.loadingBar?.visibility = View.GONE
                    binding?.tvNoData?.visibility = View.VISIBLE
                } else {
                    pageNum--
                }
            }
        }
        // Like data is looked up by each bean's contentId. A bean with no entry gets a null upFlag
        // and an upCount of 0. Both branches call setList, so a failed like lookup still shows the
        // page, only without like data.
        infoViewModel.callbackDTOList.observe(this) {
            if (it.isSuccess) {
                liveList.forEach { live ->
                    live?.let { bean ->
                        bean.upFlag = it.data?.get(bean?.contentId)?.flag
                        bean.upCount = it.data?.get(bean.contentId)?.count ?: 0
                    }
                }
                setList(liveList)
            } else {
                setList(liveList)
                toast(it.message)
            }
        }
        // The indicator is shown only for more than three types: 5 types give ceil(5/3) = 2 dots,
        // with the first one checked.
        liveViewModel.callbackLiveTypeData.observe(this) {
            if (it.isSuccess) {
                it.data?.apply {
                    liveTypeAdapterKt?.setList(this)
                    binding?.cpgType?.visibility = if (this.size > 3) View.VISIBLE else View.GONE
                    if (this.size > 3) {
                        typeGuideCount = getGuideViewCount(this)
                        binding?.cpgType?.fill(typeGuideCount, 0)
                        binding?.cpgType?.checked(0)
                    }
                }
            } else {
                toast(it.message)
            }
        }
        // The pair's first value is the tapped bean and its second is the URL. A null URL is
        // passed on as an empty string, and the title falls back to the live_detail string.
        liveViewModel.liveUrl.observe(this) {
            XiaoEWebActivity.start(
                context, it.second ?: "",
                it.first.theme ?: getString(R.string.live_detail)
            )
        }
        liveViewModel.error.observe(this) {
            toast(it)
        }
    }

    /**
     * Requests the current list page and the type list together; only refresh calls it.
     */
    private fun request() {
        liveViewModel.getAllLives("learning", pageNum, pageSize)
        liveViewModel.getTypeLives()
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // The adapter is cleared and the spinner shown on the main thread. pageNum is then reset,
        // both requests are issued, and isMore is set back to true inside the IO context.
        lifecycleScope.launch(Dispatchers.Main) {
            binding?.loadingBar?.visibility = View.VISIBLE
            binding?.rvContent?.visibility = View.GONE
            liveAllAdapterKt?.setList(mutableListOf())
            withContext(Dispatchers.IO) {
                pageNum = 1
                request()
                isMore = true
            }
        }
    }

    /**
     * Builds the row adapter for the main list. Each row binds text, images, live status and a
     * like control; tapping like sends a like for the bean's contentId tagged "SUBJECT".
     */
    private fun createLiveAllAdapter(): AbsRecyclerAdapterKt<LiveBean> {
        return AbsRecyclerAdapterKt<LiveBean>(
            context,
            R.layout.item_dh_study_list,
            mutableListOf()
        ) { holder, bean, position ->
            val tvName = holder.findViewById<TextView>(R.id.tv_name)
            val tvTitle = holder.findViewById<TextView>(R.id.tv_title)
            val tvSubTitle = holder.findViewById<TextView>(R.id.tv_sub_title)
            val tvTime = holder.findViewById<TextView>(R.id.tv_time)
            val ivCoverImg = holder.findViewById<ImageView>(R.id.iv_gdd_ln_img)
            val ivTeacherHeader = holder.findViewById<ImageView>(R.id.living_head_id)

            tvName.text = bean.name ?: ""
            tvTitle.text = bean.theme ?: ""
            tvSubTitle.text = bean.subTheme ?: ""
            // beginDate wins when it is non-empty. A bean with beginDate null and createTime
            // "2023-01-01" shows getTime("2023-01-01").
            val date = if (bean.beginDate.isNullOrEmpty()) bean.createTime.orEmpty() else bean.beginDate.orEmpty()
            tvTime.text = bean.getTime(date)
            //liveType为1时使用coverImg图片,否则使用pic图片
            if (bean.liveType == 1){
                ListUtil.loadImageWithGlideAndCache(context,bean.coverImg,ivCoverImg,R.mipmap.data_show)
            } else {
                ListUtil.loadImageWithGlideAndCache(context,bean.pic,ivCoverImg,R.mipmap.data_show)
            }
            ListUtil.loadImageWithGlideAndCache(context,bean.header,ivTeacherHeader,R.mipmap.icon_default_avatar)
            liveHelper.liveStatusSettings(holder, bean)

            //点击回调
            liveHelper.onLikeSettings(holder, bean, liveAllAdapterKt, position) {
                //更新点赞状态
                val dtoData = DTOData(bean.contentId ?: "", "SUBJECT")
                // A missing contentId is sent as an empty string. The like request carries userId,
                // which is null for guests.
                infoViewModel.addLike(dtoData, userId)
            }
        }
    }

    /**
     * Builds the card adapter for the type strip, showing name, remark and cover.
     */
    private fun createLiveTypeAdapter(): AbsRecyclerAdapterKt<LiveTypeBean> {
        return AbsRecyclerAdapterKt<LiveTypeBean>(
            context,
            R.layout.item_dh_study_type, mutableListOf()
        ) { holder, bean, position ->
            val cardLayout: CardView = holder.findViewById(R.id.type_card_layout)
            val tvTitle = holder.findViewById<TextView>(R.id.tv_title)
            val tvContent = holder.findViewById<TextView>(R.id.tv_content)
            val ivImg = holder.findViewById<ImageView>(R.id.iv_img)
            // outlineSpotShadowColor exists only from API 28 (P), so older devices keep the
            // default shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardLayout.outlineSpotShadowColor = Color.parseColor("#EEEEEE")
            }
            tvTitle.text = bean.name ?: ""
            tvContent.text = bean.remark ?: ""
            // data_show is used both while the cover loads and when it fails.
            Glide.with(context).load(bean.coverImg)
                .error(R.mipmap.data_show)
                .placeholder(R.mipmap.data_show).into(ivImg)
        }
    }

    /**
     * The no-data, list and spinner visibilities are set only for the first page; later pages go
     * straight to ListUtil.setList. Its first callback turns off further loading, and the second
     * does nothing.
     */
    private fun setList(list: MutableList<LiveBean>) {
        if (1 == pageNum) {
            val isEmpty = list.isEmpty()
            binding?.tvNoData?.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding?.rvContent?.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding?.loadingBar?.visibility = View.GONE
        }
        ListUtil.setList(list, liveAllAdapterKt, pageSize, pageNum, {
            isMore = false
        }, {
        })
    }

    private fun initTypeRecyclerView() {
        liveTypeAdapterKt = createLiveTypeAdapter()
        // Looks up the tapped type and asks AppManager for a URL by its name and id. The web page
        // opens only when that callback delivers the URL.
        liveTypeAdapterKt?.setOnItemClickListener { holder, view, pos, l ->
            liveTypeAdapterKt?.getItem(pos)?.let {
                //更多点击事件
                AppManager.getMoreSubjectByTitle(it.name ?: "", it.id) { url ->
                    DJWebActivity.start(context, url, it.name ?: "")
                }
            }
        }
        val screenWidth = UIUtils.getDisplayMetrics(context).widthPixels
        val cardWidth = UIUtils.dp2px(context, 343f)
        // Half the width left beside one card. On a 1080px screen at density 3, a 343dp card is
        // 1029px, so the space is 51 / 2 = 25px with integer division. It is passed as the third
        // SpaceItemDecoration value.
        val space = (screenWidth - cardWidth) / 2

        binding?.rvStudyType.apply {
            this?.addItemDecoration(
                SpaceItemDecoration(0, 0, space, 0)
            )
            this?.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
                // Left empty on purpose: the type strip never pages.
                override fun onLoadMore(view: View) {
                }

                // Maps the last visible card to an indicator page: index 4 gives floor(4/3) = 1,
                // which checks the second dot. With three or fewer types there is no indicator, so
                // the method returns early.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //数据没达到三条不滑动，就不用计算位置
                    if ((liveTypeAdapterKt?.dataCount ?: 0) <= 3) return
                    //滑动到对应的页数
                    val pageSelected = getGuidePageSelected(lastVisibleItemPosition)
                    LogUtils.DEBUG.e(
                        "DhStudyFragment -> onScrolled",
                        "滑动到了对应的页数 -> $pageSelected 最后的索引 -> $lastVisibleItemPosition"
                    )
                    binding?.cpgType?.checked(pageSelected)
                }
            })
            this?.adapter = liveTypeAdapterKt
        }
    }

    /**
     * Reads the indicator colors from theme attributes before any types arrive.
     */
    private fun initGuideView() {
        val selectedColor = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_check)
        val normalColor = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_normal)
        binding?.cpgType?.setColors(normalColor, selectedColor)
    }

    private fun initAllLiveRecyclerView() {
        liveAllAdapterKt = createLiveAllAdapter()
        liveAllAdapterKt?.setOnItemClickListener { _, view, pos, l ->
            liveAllAdapterKt?.getItem(pos)?.let {
                // Type-2 lives are addressed by courseId and all others by id; -1 is sent when
                // that field is null.
                val contentId = if (it.liveType == 2) it.courseId ?: -1 else it.id ?: -1
                liveViewModel.requestLiveUrl(it, contentId)
                // The view is recorded with the contentId string, or an empty string when it is
                // missing.
                liveViewModel.watchCourse(it.contentId ?: "")
            }
        }
        binding?.rvContent.apply {
            this?.layoutManager = LinearLayoutManager(context)
            this?.adapter = liveAllAdapterKt
            this?.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
                // pageNum is bumped before the request; a failed page steps it back, so the
                // next scroll asks for the same page again.
                override fun onLoadMore(view: View) {
                    if (isMore) {
                        pageNum++
                        liveViewModel.getAllLives(
                            "learning",
                            pageNum,
                            pageSize
                        )
                    }
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    currentScrollState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, currentScrollState)
                    // Forwards every scroll state change, together with the RecyclerView's
                    // context, to ListUtil.scrollGlidePause.
                    ListUtil.scrollGlidePause(recyclerView.context, currentScrollState)
                }
            })
        }
    }

    /**
     * 获取导读页数量
     */
    private fun <T> getGuideViewCount(list: List<T>): Int = ceil(list.size.toDouble() / 3).toInt()

    /**
     * 获取当前对应的导读页
     */
    private fun getGuidePageSelected(position: Int): Int {
        // Positions 0–2 map to 0 and 3–5 to 1. This matches the ceil grouping in
        // getGuideViewCount, so the last card always maps to the last dot.
        return floor(position.toDouble() / 3).toInt()
    }

    /**
     * Replaces liveList with the new page (a null page becomes empty) and builds one DTOData per
     * non-null bean. The list is shown only when the like answer comes back through
     * callbackDTOList.
     */
    private fun requestLikeCount(list: MutableList<LiveBean>?) {
        val dtoList = mutableListOf<DTOData>()
        liveList.clear()
        liveList.addAll(list ?: mutableListOf())
        liveList.forEach {
            it?.let { bean ->
                val dtoData = DTOData(bean.contentId ?: "", "SUBJECT")
                dtoList.add(dtoData)
            }
        }
        infoViewModel.getLikeData(dtoList, userId)
    }

    /**
     * Reloads from page 1 every time the fragment becomes visible after setup, so earlier pages
     * are dropped.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        if (isInitDone) {
            refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not held by the fragment.
        binding = null
    }
}
