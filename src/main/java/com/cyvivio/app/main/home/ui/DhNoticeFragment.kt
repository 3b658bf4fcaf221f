/*
 * Shows a paged list of announcements for one category, loaded through DhInfoViewModel. lazyLoad
 * either requests the categories first, whose first result sets the category and refreshes, or
 * refreshes at once. refresh goes back to page 1, and request sends the category, page, page size,
 * optional day and language. Results come back through callbackNoticeList into setList, and the
 * scroll listener asks for the next page while isMore holds. With categories shown, the day bar
 * moves the date one day and reloads.
 */
package com.cyvivio.app.main.home.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.NestedScrollingChild
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.EndlessRecyclerOnScrollListener
import com.cyvivio.app.entity.ViewItem
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.home.viewmodel.DhInfoViewModel
import com.cyvivio.app.main.info.activity.DhNoticeDetailActivity
import com.cyvivio.app.main.info.bean.HyNewsContentBean
import com.cyvivio.common.BUtils
import com.cyvivio.common.ListUtil
import com.cyvivio.common.ThemeUtil
import com.cyvivio.databinding.FragmentDhNoticeBinding
import com.cyvivio.databinding.ItemDhNewNoticeListBinding
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import java.util.Calendar

/**
 * 公告资讯：stock announcements by category (news/getCategory, news/stockNews), newest first.
 * A row opens the announcement (PDF) with its stock.
 *
 * @param isShowCategory true on the announcement page: category tabs and the day bar are shown
 * and the list is filtered by the chosen day; false in the home tab (latest of the default category)
 */
class DhNoticeFragment(private val isShowCategory: Boolean = false) : BaseLazyFragment(), NestedScrollingChild {

    companion object {
        /** 公告默认分类 */
        private const val DEFAULT_CATEGORY_ID = 51
        /** news/getCategory 的公告类别 */
        private const val NOTICE_INFO_TYPE = 15
    }

    private var binding: FragmentDhNoticeBinding? = null
    private val viewModel by viewModels<DhInfoViewModel> { ViewModelFactory() }

    private var adapterKt: AbsRecyclerAdapterKt<HyNewsContentBean>? = null
    /**
     * pageNum, isMore and categoryId are shared by request, setList and the load-more listener;
     * only refresh sets pageNum back to 1 and isMore back to true.
     */
    private var pageNum = 1
    private val pageSize = 20
    private var isMore = true
    private var categoryId = DEFAULT_CATEGORY_ID
    /**
     * Starts at the current date; changeDay shifts it, and both the day bar text and the request
     * date are formatted from it as yyyy-MM-dd.
     */
    private val calendar: Calendar = Calendar.getInstance()

    override fun getLayoutResource(): Int = R.layout.fragment_dh_notice

    override fun initLayout(view: View?) {
        binding = FragmentDhNoticeBinding.bind(view ?: requireView())
        binding?.run {
            appBaseTitleLayoutId.visibility = View.GONE
            tabType.visibility = if (isShowCategory) View.VISIBLE else View.GONE
            calenderRootId.visibility = if (isShowCategory) View.VISIBLE else View.GONE
            calenderLastDayTv.setOnClickListener { changeDay(-1) }
            calenderNextDayTv.setOnClickListener { changeDay(1) }
        }
        updateDayText()
        initRecyclerView()
    }

    override fun initData() {
        super.initData()
        viewModel.callbackNoticeList.observe(this) {
            binding?.loadingBar?.visibility = View.GONE
            // A response without data becomes an empty list and still goes to setList, so on page
            // 1 a failure also shows the empty state.
            val list = it.data?.list ?: mutableListOf()
            if (!it.isSuccess) {
                toast(it.message)
            }
            setList(list)
        }
        viewModel.callbackCategory.observe(this) {
            val categories = it.data ?: emptyList()
            if (categories.isEmpty()) {
                return@observe
            }
            // A missing name becomes an empty title and a missing id becomes "0", which the tab
            // callback parses back to category 0.
            val tabs = categories.map { c -> ViewItem.createItem(c.name ?: "", (c.id ?: 0).toString()) }
            binding?.tabType?.addTabs(tabs) { _, item, _ ->
                categoryId = item.id.toIntOrNull() ?: DEFAULT_CATEGORY_ID
                refresh()
            }
            binding?.tabType?.setCurrentItem(0)
            // categoryId is set from the first category directly and the list refreshed, so the
            // first load does not wait for a tab click.
            categoryId = categories[0].id ?: DEFAULT_CATEGORY_ID
            refresh()
        }
    }

    private fun changeDay(days: Int) {
        // Calendar.add rolls the month and year as needed; for example, -1 on the 1st of March
        // gives the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, days)
        updateDayText()
        refresh()
    }

    private fun updateDayText() {
        binding?.calenderTv?.text = DateTimeUtils.getTime(calendar.timeInMillis, "yyyy-MM-dd")
    }

    private fun request() {
        // The day filter is sent only when the category and day bar are shown; the home tab passes
        // null and gets the latest items.
        val time = if (isShowCategory) DateTimeUtils.getTime(calendar.timeInMillis, "yyyy-MM-dd") else null
        viewModel.requestNotice(categoryId, pageNum, pageSize, time, ThemeUtil.getLanguageForRequest(context))
    }

    fun refresh() {
        // refresh is public, so it returns while the fragment is detached, because request reads
        // the fragment's context for the language.
        if (!isAdded) return
        pageNum = 1
        isMore = true
        request()
    }

    private fun setList(list: MutableList<HyNewsContentBean>) {
        post {
            // Only the first page decides the empty state; an empty later page leaves the list
            // visible.
            if (pageNum == 1) {
                binding?.run {
                    val isEmpty = list.isEmpty()
                    tvNoData.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    ivNoData.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    rvContent.visibility = if (isEmpty) View.GONE else View.VISIBLE
                }
            }
            // The first callback clears isMore, which stops onLoadMore from requesting more pages
            // until the next refresh.
            ListUtil.setList(list, adapterKt, pageSize, pageNum, { isMore = false }, {})
        }
    }

    private fun createAdapter() =
        AbsRecyclerAdapterKt<HyNewsContentBean>(requireContext(), R.layout.item_dh_new_notice_list, mutableListOf()) { view, bean, _ ->
            val itemBinding = ItemDhNewNoticeListBinding.bind(view)
            val stock = bean.stock
            // The name comes from the primary stock, else from the first entry of the stocks list,
            // else it is empty.
            itemBinding.noticeNameTv.text = stock?.name ?: bean.stocks?.firstOrNull()?.name ?: ""
            if (stock != null) {
                // The change percent is shown with a sign and two decimals and coloured by its
                // value; rows without a primary stock hide it.
                val pct = stock.changePct
                itemBinding.noticeRateTv.text = QuoteUtils.getPercentWithSign(pct, 2)
                itemBinding.noticeRateTv.setTextColor(BUtils.getColor(view.context, pct))
                itemBinding.noticeRateTv.visibility = View.VISIBLE
            } else {
                itemBinding.noticeRateTv.visibility = View.GONE
            }
            itemBinding.noticeContentTv.text = bean.title ?: ""
        }

    private fun initRecyclerView() {
        val adapter = createAdapter()
        adapterKt = adapter
        adapter.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Rows without a primary stock do not open, because the detail page is started with
            // that stock.
            val stock = item.stock ?: return@setOnItemClickListener
            DhNoticeDetailActivity.start(
                requireContext(),
                getString(R.string.notice),
                item.title ?: "",
                item.content ?: "",
                item.noticeTime,
                stock
            )
        }
        adapter.setCanLoadMoreMinCount(1, false)
        adapter.setLoadMoreEnable(true)
        binding?.rvContent?.layoutManager = LinearLayoutManager(context)
        binding?.rvContent?.adapter = adapter
        // Fires when the list comes to rest on its last row after scrolling down; each call asks
        // for the next page while isMore is true.
        binding?.rvContent?.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore(view: View?) {
                if (!isMore) return
                pageNum += 1
                request()
            }
        })
    }

    override fun lazyLoad() {
        binding?.loadingBar?.visibility = View.VISIBLE
        // With categories shown, the list waits for the category response, which sets categoryId
        // and refreshes; otherwise the default category loads at once.
        if (isShowCategory) {
            viewModel.requestCategory(NOTICE_INFO_TYPE)
        } else {
            refresh()
        }
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        binding?.rvContent?.isNestedScrollingEnabled = enabled
    }
}
