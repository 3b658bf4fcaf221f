/*
 * Shows a paged two-column grid of live sessions requested with the "best" key, and adds like data
 * to each page before showing it. lazyLoad calls refresh, which asks liveViewModel for a page. Its
 * callback copies the page into liveList and asks infoViewModel for like data. The like callback
 * merges that data into liveList and calls setList, which replaces the grid on page one and
 * appends on later pages. pageNum, isMore and liveList are shared by these callbacks, so a page
 * only reaches the adapter after the like request for it has answered.
 */
package com.cyvivio.app.main.home.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.NestedScrollingChild
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.EndlessRecyclerOnScrollListener
import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.LiveBean
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.home.helper.LiveHelper
import com.cyvivio.app.main.home.viewmodel.DhInfoViewModel
import com.cyvivio.app.main.home.viewmodel.DhLiveViewModel
import com.cyvivio.app.main.web.activity.XiaoEWebActivity
import com.cyvivio.app.widget.GridItemDecoration
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.ListUtil
import com.cyvivio.databinding.FragmentDhSelectedBinding
import com.bumptech.glide.Glide

class DhSelectedFragment : BaseLazyFragment(), NestedScrollingChild {

    private val liveViewModel by viewModels<DhLiveViewModel> { ViewModelFactory() }
    private val infoViewModel by viewModels<DhInfoViewModel> { ViewModelFactory() }
    private var liveHelper: LiveHelper? = null
    private var adapterKt: AbsRecyclerAdapterKt<LiveBean>? = null
    private var binding: FragmentDhSelectedBinding? = null

    /**
     * Holds only the latest page, because requestLikeCount clears it each time. It carries that
     * page from the live callback to the like callback and is not the full feed.
     */
    private val liveList = mutableListOf<LiveBean>()

    // 是否还有更多数据
    private var isMore = true

    // 页码
    private var pageNum = 1

    // 默认取10条数据
    private var pageSize = 10

    // 第一次进入加载条
    private var isFirstEnter = true

    /**
     * Stays null for guests. It is passed as-is to both the like query and addLike.
     */
    private var userId: Int? = null

    override fun initLayout(rootView: View?) {
        // Falls back to requireView() when the base class passes no root view.
        binding = FragmentDhSelectedBinding.bind(rootView ?: requireView())
        initRecyclerView()
        liveHelper = LiveHelper()
    }

    private fun initRecyclerView() {
        val itemDecoration = GridItemDecoration(context, 2, 19)
        adapterKt = createLiveAdapter()
        // The adapter's own load-more is turned off, so paging is driven only by the scroll
        // listener's onLoadMore below.
        adapterKt?.setLoadMoreEnable(false)
        adapterKt?.setCanLoadMoreMinCount(pageSize + 1)
        adapterKt?.setFooterText(null)
        adapterKt?.setOnItemClickListener { _, _, position, _ ->
            val item = adapterKt?.getItem(position)
            item?.let {
                // For liveType 2 the URL request is keyed by courseId, and for any other type by
                // the item's id. A null key is sent as -1.
                val businessId = if (it.liveType == 2) it.courseId else it.id
                liveViewModel.requestLiveUrl(it, businessId ?: -1)
                liveViewModel.watchCourse(it.contentId ?: "")
            }
        }

        binding?.rvContent?.apply {
            layoutManager = GridLayoutManager(this@DhSelectedFragment.context, 2)
            addItemDecoration(itemDecoration)
            adapter = adapterKt
            addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Passes each scroll state change to ListUtil.scrollGlidePause, so image
                    // loading follows the scrolling.
                    ListUtil.scrollGlidePause(this@apply.context, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The end hint shows only at the last item once no more pages remain
                    binding?.loadingEndId?.visibility =
                        if (adapterKt?.list?.isNotEmpty() == true && lastVisibleItemPosition >= adapterKt!!.itemCount - 1 && !isMore) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }

                override fun onLoadMore(currentPage: View?) {
                    // Once a short page has set isMore to false, reaching the end sends no more
                    // requests until refresh sets it back to true.
                    if (isMore) {
                        loadMore()
                        binding?.loadingEndId?.apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.loading_more)
                        }
                    }
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        // Set before the observers are registered, so like queries made from the callbacks below
        // use the current account.
        userId = if (AccountUtil.isGuest(context)) null else AccountUtil.getCustomerId()

        liveViewModel.callbackLiveData.observe(this) {
            if (it.isSuccess()) {
                // The page is not shown yet; it waits for the like data requested from here.
                requestLikeCount(it.data)
            } else {
                toast(it.message)
                // If page one fails, the spinner is swapped for the no-data text. If a later page
                // fails, pageNum is rolled back so the next scroll to the end asks for the same
                // page again, e.g. a failed page 3 leaves pageNum at 2.
                if (pageNum == 1) {
                    binding?.loadingBar?.visibility = View.GONE
                    binding?.tvNoData?.visibility = View.VISIBLE
                } else {
                    pageNum--
                    binding?.loadingEndId?.visibility = View.GONE
                }
            }
        }
        infoViewModel.callbackDTOList.observe(this) {
            if (it.isSuccess()) {
                // Like data is matched by contentId. An item with no entry gets a null flag and a
                // count of 0.
                liveList.forEach { live ->
                    live.upFlag = it.data[live.contentId]?.flag
                    live.upCount = it.data[live.contentId]?.count ?: 0
                }
                setList(liveList)
            } else {
                // A failed like query still shows the page, only without like data.
                setList(liveList)
                toast(it.message)
            }
        }
        liveViewModel.liveUrl.observe(this) {
            // A null URL opens as an empty string, and a null theme falls back to the live_detail
            // title.
            XiaoEWebActivity.start(requireContext(), it.second ?: "", it.first.theme ?: getString(R.string.live_detail))
        }
        liveViewModel.error.observe(this) { toast(it) }
    }

    private fun request() {
        liveViewModel.getAllLives("best", pageNum, pageSize)
    }

    fun refresh() {
        // Skipped while the fragment is not attached. The page number is reset so setList replaces
        // the list instead of appending to it.
        if (this.isAdded) {
            pageNum = 1
            request()
            isMore = true
        }
    }

    private fun loadMore() {
        // The page number is raised before the request. If the request fails, the live callback
        // lowers it again.
        pageNum++
        liveViewModel.getAllLives("best", pageNum, pageSize)
    }

    private fun createLiveAdapter(): AbsRecyclerAdapterKt<LiveBean> {
        return object : AbsRecyclerAdapterKt<LiveBean>(requireContext(), R.layout.item_dh_selected_list, mutableListOf(),
                { view, bean, position ->
                    val tvName = view.findViewById<TextView>(R.id.tv_name)
                    val tvTheme = view.findViewById<TextView>(R.id.tv_title)
                    val tvTime = view.findViewById<TextView>(R.id.tv_time)
                    val imageView = view.findViewById<ImageView>(R.id.imageView5)
                    val headImageView = view.findViewById<ImageView>(R.id.living_head_id)

                    tvName.text = bean.name ?: ""
                    tvTheme.text = bean.theme ?: ""
                    tvTime.text =
                            bean.getTime(if (bean.beginDate.isNullOrEmpty()) (bean.createTime ?: "") else bean.beginDate
                                    ?: "")

                    /**
                     * liveType 1 takes its cover from coverImg, and every other type takes it from
                     * pic.
                     */
                    if (bean.liveType == 1) {
                        ListUtil.loadImageWithGlideAndCache(requireContext(), bean.coverImg, imageView, R.mipmap.data_show)
                    } else {
                        ListUtil.loadImageWithGlideAndCache(requireContext(), bean.pic, imageView, R.mipmap.data_show)
                    }

                    ListUtil.loadImageWithGlideAndCache(requireContext(), bean.header, headImageView, R.mipmap.icon_default_avatar)

                    this@DhSelectedFragment.liveHelper?.let {
                        it.liveStatusSettings(view, bean)
                        // A like tap sends addLike for this item's contentId with type "SUBJECT".
                        // Nothing in this fragment observes the result of addLike.
                        it.onLikeSettings(view, bean, adapterKt, position) {
                            infoViewModel.addLike(DTOData(bean.contentId ?: "", "SUBJECT"), userId)
                        }
                    }
                }) {

            // Clears both Glide targets when a row is recycled, so a reused row does not show a
            // late-arriving image from its earlier item.
            override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                val imageView = holder.itemView.findViewById<ImageView>(R.id.living_head_id)
                val imageView5 = holder.itemView.findViewById<ImageView>(R.id.imageView5)
                Glide.with(context).clear(imageView)
                Glide.with(context).clear(imageView5)
            }
        }
    }

    private fun setList(list: List<LiveBean>) {
        // The empty state and the spinner are handled only for page one. An empty later page just
        // appends nothing.
        if (pageNum == 1) {
            val emptyData = list.isEmpty()
            binding?.tvNoData?.visibility = if (emptyData) View.VISIBLE else View.GONE
            binding?.rvContent?.visibility = if (emptyData) View.GONE else View.VISIBLE
            binding?.loadingBar?.visibility = View.GONE
        }
        if (pageNum == 1) {
            adapterKt?.setList(list)
        } else {
            adapterKt?.appendList(list)
        }
        // With pageSize 10, a page of 7 sets isMore to false and shows the end text. A page of 10
        // hides the hint and leaves paging open, even if no more rows exist.
        if (list.size < pageSize) {
            isMore = false
            binding?.loadingEndId?.apply {
                visibility = View.VISIBLE
                text = getString(R.string.loading_more_end)
            }
        } else {
            binding?.loadingEndId?.visibility = View.GONE
        }
    }

    private fun requestLikeCount(list: List<LiveBean>?) {
        // One DTOData entry per item, keyed by contentId (an empty string when null) and typed
        // "SUBJECT". These keys must match the ones read back in the like callback.
        val dtoArray = mutableListOf<DTOData>()
        liveList.apply {
            clear()
            addAll(list ?: listOf())
        }
        liveList.forEach {
            dtoArray.add(DTOData(it.contentId ?: "", "SUBJECT"))
        }
        infoViewModel.getLikeData(dtoArray, userId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once binding is null, late callbacks and scroll events reach no views, because every
        // access goes through binding?.
        binding = null
    }

    override fun lazyLoad() {
        // The spinner is shown only on the first lazy load. Later loads refresh while the current
        // grid stays visible.
        if (isFirstEnter) {
            isFirstEnter = false
            post {
                binding?.loadingBar?.visibility = View.VISIBLE
                binding?.rvContent?.visibility = View.GONE
            }
        }
        refresh()
    }

    override fun onPause() {
        super.onPause()
        // Pauses all of this fragment's Glide requests when the fragment pauses.
        Glide.with(this).pauseRequests()
    }

    override fun getLayoutResource() = R.layout.fragment_dh_selected

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // Nested scrolling is switched on or off on the RecyclerView itself, and does nothing
        // while no view is bound.
        binding?.rvContent?.isNestedScrollingEnabled = enabled
    }
}
