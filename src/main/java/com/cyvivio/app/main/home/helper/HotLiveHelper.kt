/*
 * Runs a horizontally paged carousel of HotNoticeBean cards, two to a page, with a
 * CirclePagerGuideView dot indicator kept in step with it. The constructor builds the adapter and
 * attaches a PagingScrollHelper. Its page-change callback checks the matching dot and stores
 * currentPosition. setDataList pads the list to an even length, gives it to the adapter, and
 * redraws the dots from the page count. Each bind sizes the card, loads the cover and avatars,
 * then picks one of three state renderers by liveStatus. Image, play and reservation taps go to
 * the two caller-supplied listeners.
 */
package com.cyvivio.app.main.home.helper

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvivio.R
import com.cyvivio.app.base.OnClickListener
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.SpaceItemDecoration
import com.cyvivio.app.entity.HotNoticeBean
import com.cyvivio.app.main.home.ui.adapter.LiveUserHeaderAdapter
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.PagingScrollHelper
import com.cyvivio.databinding.ItemDhHomeHotLiveNewBinding
import com.bumptech.glide.Glide

import kotlin.math.roundToInt

import net.valvarex.toolkit.CommonUtils
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils

/**
 * 首页 热门推荐 活动 视频 帮助类
 */
class HotLiveHelper(context: Context,
                    private var guideView: CirclePagerGuideView?,
                    private var recyclerView: RecyclerView?,
                    internal var onMakeAppointment: OnClickListener<HotNoticeBean>?,
                    private var onItemClickListener: OnClickListener<HotNoticeBean>?) {

    /**
     * Holds nullable beans so that setDataList can pad an odd list with a null, which the bind
     * hides.
     */
    private var liveHotAdapterKt: AbsRecyclerAdapterKt<HotNoticeBean?>? = null
    private var scrollHelper: PagingScrollHelper? = null
    /**
     * Last page reported by the scroll helper; setDataList reuses it so a refreshed list keeps the
     * same dot selected.
     */
    var currentPosition: Int = 0
    /**
     * Fixed at construction, so later binds compare live dates with the day the helper was
     * created, not the current day.
     */
    private var todayDate: String

    /**
     * initLivePager runs before todayDate is assigned; this is harmless because todayDate is only
     * read inside bind callbacks, which run later.
     */
    init {
        initLivePager(context)
        todayDate = DateTimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    private fun initLivePager(context: Context) {
        liveHotAdapterKt = createHotLiveAdapter(context)
        scrollHelper = PagingScrollHelper()
        scrollHelper?.setUpRecycleView(recyclerView)
        // The page index from the helper drives both the dot highlight and currentPosition,
        // keeping them equal after every swipe.
        scrollHelper?.setOnPageChangeListener {
            guideView?.checked(it)
            currentPosition = it
        }
        val decoration = SpaceItemDecoration(UIUtils.dp2px(context, 6f), 0,
                UIUtils.dp2px(context, 6f), 0)
        recyclerView?.addItemDecoration(decoration)
        recyclerView?.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false)
        // Runs after the horizontal LinearLayoutManager is assigned above, then resets to page 0.
        scrollHelper?.updateLayoutManger()
        scrollHelper?.scrollToPosition(0)

        recyclerView?.isHorizontalScrollBarEnabled = true
        recyclerView?.adapter = liveHotAdapterKt
        val colorChecked = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_check)
        val colorNormal = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_normal)
        guideView?.setColors(colorNormal, colorChecked)
    }

    private fun createHotLiveAdapter(context: Context): AbsRecyclerAdapterKt<HotNoticeBean?> {
        return AbsRecyclerAdapterKt(context, R.layout.item_dh_home_hot_live_new, ArrayList()) { itemView, item, position ->
            val binding = ItemDhHomeHotLiveNewBinding.bind(itemView)
            // Fits two cards per screen width; on a 1080px-wide screen at density 3, (1080 -
            // 42dp*3 = 126) / 2 = 477px per card.
            val width = (UIUtils.getDisplayMetrics(context).widthPixels -
                    UIUtils.dp2px(context, 14f + 14 + 9 + 5)) / 2
            binding.cardRoot.layoutParams.width = width
            // A null is the padding slot; hiding it leaves the last page's second half empty. The
            // width is still set before this check.
            if (item == null) {
                itemView.visibility = View.GONE
                return@AbsRecyclerAdapterKt
            } else {
                itemView.visibility = View.VISIBLE
            }
            Glide.with(context).load(item.coverImageUrl ?: R.mipmap.data_show).placeholder(R.mipmap.data_show)
                    .error(R.mipmap.data_show)
                    .into(binding.ivImg)
            binding.tvTitle.text = item.theme ?: ""
            binding.rvReservationMember.layoutManager =
                    LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            val userList = ArrayList<String>()
            // The reservation label shows only when there is at least one reserving user. Only the
            // first four pictures are collected, with null pics turned into empty strings.
            item.noticeCusInfo.let {
                binding.tvReservationStatus.visibility = if (it != null && it.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                it?.let {
                    for (i in it.withIndex()) {
                        if (i.index < 4) {
                            userList.add(i.value.pic ?: "")
                        }
                    }
                }
            }
            // With six users the list becomes four pics plus "avatar_more". With three users there
            // is no extra entry.
            if (userList.size >= 4) {
                userList.add("avatar_more")
            }
            val headAdapter = LiveUserHeaderAdapter(context, userList)
            binding.rvReservationMember.adapter = headAdapter
            // Any other liveStatus value matches no branch, so no state renderer runs for it.
            when (item.liveStatus) {
                0 -> {
                    // 直播未开始
                    livePreviewNotStarted(context, binding, item)
                }
                1 -> {
                    // 正在直播中
                    liveStreaming(context, binding)
                }
                2 -> {
                    // 有回放
                    playback(context, binding, item)
                }
            }

            binding.ivImg.setOnClickListener {
                toLivePage(item, itemView)
            }
            binding.ivPlay.setOnClickListener {
                toLivePage(item, itemView)
            }
            binding.tvMake.setOnClickListener {
                // Only code 1 (already reserved) shows a toast; any other status calls
                // onMakeAppointment. The button is only visible for codes 0 and 1.
                if (item.reservationStatus != LivePreviewType.NotStartedScheduled.code) {
                    onMakeAppointment?.onClick(item, itemView)
                } else {
                    CommonUtils.toast(context, R.string.home_live_reserved)
                }
            }
        }
    }

    /**
     * 直播未开始 分已预约/未预约
     */
    internal fun livePreviewNotStarted(context: Context, binding: ItemDhHomeHotLiveNewBinding, bean: HotNoticeBean) {
        // Shows the not-started label and the scheduled time, and hides the right-side status
        // block used by live and playback.
        binding.tvLiveStatus.visibility = View.VISIBLE
        binding.tvLiveStatus.text = context.getString(R.string.live_broadcast_not_started)
        binding.tvReservationStatus.text = context.getString(R.string.reserved)
        binding.rightLayoutStatusId.visibility = View.GONE
        binding.tvLiveTime.visibility = View.VISIBLE
        // Any exception from getLiveTimestamp or formatting falls back to the raw liveTime string,
        // or empty if it is null.
        binding.tvLiveTime.text = try {
            val liveTimestamp = bean.getLiveTimestamp()
            val dateStr = DateTimeUtils.getTime(liveTimestamp, "yyyy-MM-dd")
            // Same-day shows use the localized today text plus HH:mm as the pattern passed to
            // DateTimeUtils. Other days use MM/dd HH:mm.
            if (todayDate == dateStr) {
                String.format(context.getString(R.string.live_debut),
                        DateTimeUtils.getTime(liveTimestamp,
                                context.getString(R.string.today) + " HH:mm"))
            } else {
                String.format(context.getString(R.string.live_debut),
                        DateTimeUtils.getTime(liveTimestamp, "MM/dd HH:mm"))
            }
        } catch (ex: Exception) {
            bean.liveTime ?: ""
        }
        // For status 2 (stop scheduled) the button is hidden. For any other code outside 0–2,
        // tvMake keeps whatever state the recycled view had.
        when (bean.reservationStatus) {
            LivePreviewType.NotStartedNotScheduled.code -> {
                binding.tvMake.visibility = View.VISIBLE
                binding.tvMake.setCompoundDrawablesWithIntrinsicBounds(
                        UIUtils.getResourceIdByAttr(context, R.attr.hot_live_not_reservation_icon), 0, 0, 0)
                binding.tvMake.setTextColor(Color.parseColor("#FFBE172C"))
            }
            LivePreviewType.NotStartedScheduled.code -> {
                binding.tvMake.visibility = View.VISIBLE
                binding.tvMake.setCompoundDrawablesWithIntrinsicBounds(
                        UIUtils.getResourceIdByAttr(context, R.attr.hot_live_reserved_icon), 0, 0, 0)
                binding.tvMake.setTextColor(Color.parseColor("#8C8D97"))
            }
            LivePreviewType.NotStartedStopScheduled.code -> {
                binding.tvMake.visibility = View.GONE
            }
        }
    }

    /**
     * 正在直播中
     */
    internal fun liveStreaming(context: Context, binding: ItemDhHomeHotLiveNewBinding) {
        // Hides the time and reservation button and shows the live mark instead of the playback
        // icon. It sets the same views as playback, so a recycled card is fully switched over.
        binding.tvLiveStatus.visibility = View.GONE
        binding.rightLayoutStatusId.visibility = View.VISIBLE
        binding.livingHeadMarkId.visibility = View.VISIBLE
        binding.ivPlayback.visibility = View.GONE
        binding.tvStatusInfo.text = context.getString(R.string.home_live_in_progress)
        binding.tvLiveTime.visibility = View.GONE
        binding.tvReservationStatus.text = context.getString(R.string.home_live_in_watch)
        binding.tvMake.visibility = View.GONE
    }

    /**
     * 回放
     */
    internal fun playback(context: Context, binding: ItemDhHomeHotLiveNewBinding, bean: HotNoticeBean) {
        // An empty or null duration hides the status label instead of showing blank text. endTime
        // below follows the same rule.
        val hasDuration = !bean.duration.isNullOrEmpty()
        binding.tvLiveStatus.visibility = if (hasDuration) View.VISIBLE else View.GONE
        if (hasDuration) {
            binding.tvLiveStatus.text = bean.duration
        }
        binding.rightLayoutStatusId.visibility = View.VISIBLE
        binding.livingHeadMarkId.visibility = View.GONE
        binding.ivPlayback.visibility = View.VISIBLE
        binding.tvStatusInfo.text = context.getString(R.string.home_live_play_back)
        val hasEndTime = !bean.endTime.isNullOrEmpty()
        binding.tvLiveTime.visibility = if (hasEndTime) View.VISIBLE else View.GONE
        if (hasEndTime) {
            binding.tvLiveTime.text = bean.endTime
        }
        binding.tvReservationStatus.text = context.getString(R.string.home_live_already_watched)
        binding.tvMake.visibility = View.GONE
    }

    /**
     * Shared by the image and play buttons so both taps report the same bean and item view to the
     * caller.
     */
    internal fun toLivePage(bean: HotNoticeBean, view: View) {
        onItemClickListener?.onClick(bean, view)
    }

    fun setDataList(list: List<HotNoticeBean>) {
        // The cast lets a null be appended to the copy. The caller's list is never modified.
        val itemList = list.toMutableList() as MutableList<HotNoticeBean?>
        // 数量为奇数时补一个空 item
        if (list.size % 2 != 0) itemList.add(null)
        liveHotAdapterKt?.setList(itemList)
        guideView?.let {
            it.visibility = View.VISIBLE
            try {
                // Because itemList is even here, the division is exact; for example, 6 / 2.0 = 3.0
                // rounds to 3 dots.
                val roundToInt = (itemList.size / 2.0).roundToInt() // 四舍五入
                it.fill(roundToInt, currentPosition)
                it.checked(currentPosition) // position 选中样式
            } catch (ex: IndexOutOfBoundsException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Only the first three codes are compared in this class: 0 and 1 pick the reservation button
     * style, 2 hides it, and 1 alone blocks onMakeAppointment.
     */
    enum class LivePreviewType constructor(val code: Int) {
        /**直播未开始 未预约*/
        NotStartedNotScheduled(0),

        /**直播未开始 已预约*/
        NotStartedScheduled(1),

        /**直播未开始 停止预约*/
        NotStartedStopScheduled(2),

        /**直播 预约*/
        StartedScheduled(3),

        /**直播 未预约*/
        StartedStopScheduled(3),

        /**回放*/
        Playback(3)
    }

    /**
     * Drops the adapter, scroll helper and appointment listener held by the helper. The views and
     * onItemClickListener are left in place.
     */
    fun onDestroy() {
        onMakeAppointment = null
        liveHotAdapterKt = null
        scrollHelper = null
    }
}
