/*
 * Shows hotspot entries from the activity-scoped EmotionalCycleViewModel in a ViewPager, with two
 * cards per page and a dot indicator that follows the current page. readBundle sets fromStrongest,
 * initLayout builds the adapter and the page listener, and initData observes todayHotspot. Each
 * non-empty emission is paired by toPairList and handed to the adapter, which builds pages through
 * createPagerView and createItem. The emission's type is stored in dataType before the adapter is
 * refilled, and createItem reads it to choose the time format. In fromStrongest mode the fragment
 * shows an update time and requests the data itself, again whenever liveViewModel.date emits.
 */
package com.cyvivio.app.main.market.hotspot.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.api.entity.Hotspot
import com.cyvivio.app.main.market.activity.StockDetailActivity
import com.cyvivio.app.main.market.bigmarketlive.viewmodel.BigMarketLiveViewModel
import com.cyvivio.app.main.market.dh.viewmodel.EmotionalCycleViewModel
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.adapter.NewViewPagerAdapter
import com.cyvivio.util.splitList
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.QuoteUtils
import net.valvarex.toolkit.UIUtils

/**
 * 今日风口
 */
class DhHotspotTodayFragment : BaseFragment() {

    /**
     * The argument key is used only by create when writing the flag and by readBundle when reading
     * it back.
     */
    companion object {
        private const val BUNDLE_KEY_IS_RECOMMEND = "arg"
        fun create(
            fromStrongest: Boolean
        ): DhHotspotTodayFragment {
            return DhHotspotTodayFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(BUNDLE_KEY_IS_RECOMMEND, fromStrongest)
                }
            }
        }
    }

    /**
     * Read only in readBundle. When true, it changes the title, hides the strongest-hotspot link,
     * shows the update time and makes this fragment request data.
     */
    private var fromStrongest: Boolean = false

    /**
     * Nulled in onDestroyView, so observer calls after that reach it through ?. and do nothing.
     */
    private var todayAdapter: NewViewPagerAdapter<Pair<Hotspot?, Hotspot?>>? = null

    /**
     * Both in_time and firstDateTime are parsed with this pattern. The today pattern keeps only
     * the clock time, and the history pattern keeps the date as well.
     */
    private val fromPattern = "yyyy-MM-dd HH:mm:ss"
    private val toPatternToday = "HH:mm"
    private val toPatternHistory = "yyyy/MM/dd HH:mm"

    /**
     * 0 selects the history pattern, 1 selects the today pattern, and any other value blanks the
     * recommend time in createItem.
     */
    private var dataType: Int? = 0

    /**
     * Scoped to the activity, so date is shared with whatever else in the same activity uses this
     * ViewModel.
     */
    private val liveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BigMarketLiveViewModel::class.java)
    }
    /**
     * Activity-scoped through ViewModelFactory, so todayHotspot and todayHotspotUpdateTime are the
     * same instances other fragments of this activity see.
     */
    private val emotionalViewModel by activityViewModels<EmotionalCycleViewModel> {
        ViewModelFactory()
    }

    /**
     * Holds the current pages. Its size sets offscreenPageLimit and the number of indicator dots.
     */
    private var mList: MutableList<Pair<Hotspot?, Hotspot?>> = mutableListOf()

    override fun getLayoutResource(): Int {
        return R.layout.fragment_dh_tuyere_today
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            fromStrongest = it.getBoolean(BUNDLE_KEY_IS_RECOMMEND, false)
        }
    }

    override fun initLayout(view: View?) {
        // Strongest mode replaces the title, hides the link that leads to the strongest view and
        // reveals the update-time label.
        if (fromStrongest) {
            requireView().findViewById<TextView>(R.id.tv_today).text =
                getString(R.string.tuyere_strongest)
            requireView().findViewById<TextView>(R.id.tv_tuyere_strongest).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_update_time).visibility = View.VISIBLE
        }
        // Pages are built on demand from the adapter's own mDataList, not from mList.
        todayAdapter = object : NewViewPagerAdapter<Pair<Hotspot?, Hotspot?>>() {
            override fun createItemView(position: Int): View {
                return createPagerView(mDataList[position])
            }
        }
        // Moves the checked dot whenever the user swipes to another page.
        requireView().findViewById<ViewPager>(R.id.vp_today)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<CirclePagerGuideView>(R.id.cpg_today)
                        .checked(position)
                }
            })
        requireView().findViewById<ViewPager>(R.id.vp_today).adapter = todayAdapter
        val colorAccent = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_check)
        val greyLight = UIUtils.getColorByAttr(context, R.attr.hy_home_live_pager_normal)
        requireView().findViewById<CirclePagerGuideView>(R.id.cpg_today)
            .setColors(greyLight, colorAccent)
        // The link opens BaseFragmentActivity with the fixed value 78000 and an empty bundle. It
        // is hidden in fromStrongest mode.
        requireView().findViewById<TextView>(R.id.tv_tuyere_strongest).setOnClickListener {
            BaseFragmentActivity.start(
                requireContext(),
                78000,
                Bundle()
            )
        }
    }

    override fun initData() {
        emotionalViewModel.todayHotspot.observe(this, Observer {
            // The page index is captured before the data is replaced so it can be restored. For
            // example, on index 2 with a new list of two pages, 2 >= 2 resets it to 0.
            val currentItem = requireView().findViewById<ViewPager>(R.id.vp_today).currentItem
            post {
                // On null or empty data, the pager, the dots and the today notice are hidden and
                // only the generic no-data text is shown.
                if (it == null || it.dataList == null || it.dataList?.isEmpty() == true) {
                    requireView().findViewById<ViewPager>(R.id.vp_today).visibility = View.GONE
                    requireView().findViewById<CirclePagerGuideView>(R.id.cpg_today).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_today_no_data).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                } else {
                    dataType = it.type ?: 0
                    // Outside strongest mode, the today notice appears for every type other than
                    // 1.
                    if (!fromStrongest) {
                        requireView().findViewById<TextView>(R.id.tv_today_no_data).visibility =
                            if (dataType == 1) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                    }
                    // dataList is non-null here because of the check in the if branch above.
                    val pairList = toPairList(it.dataList!!)
                    pairList.toMutableList().also { newList ->
                        mList = newList
                        todayAdapter?.normalReplace(newList)
                    }
                    // Setting the limit to the page count keeps every page view alive instead of
                    // rebuilding pages on swipe.
                    requireView().findViewById<ViewPager>(R.id.vp_today).offscreenPageLimit =
                        mList.size
                    requireView()
                        .findViewById<ViewPager>(R.id.vp_today)
                        .currentItem = if (currentItem >= mList.size) 0 else currentItem
                    requireView().findViewById<CirclePagerGuideView>(R.id.cpg_today).visibility =
                        View.VISIBLE
                    // The dot count is refilled for the new list, then the checked dot is
                    // re-synced to the restored page.
                    requireView().findViewById<CirclePagerGuideView>(R.id.cpg_today).fill(mList.size, 0)
                    requireView().findViewById<CirclePagerGuideView>(R.id.cpg_today)
                        .checked(requireView().findViewById<ViewPager>(R.id.vp_today).currentItem)
                    requireView().findViewById<ViewPager>(R.id.vp_today).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                }
            }
        })

        // If date already holds a value, LiveData delivers it on observe, so the request can fire
        // once from that delivery and once from the direct call below.
        if (fromStrongest) {
            emotionalViewModel.todayHotspotUpdateTime.observe(this, Observer {
                // A null update time would throw here.
                setUpdateTime(it!!)
            })
            liveViewModel.date.observe(this) {
                emotionalViewModel.requestNewTodayHotspot()
            }
            emotionalViewModel.requestNewTodayHotspot()
        }
    }

    /**
     * Each chunk from splitList becomes one page. An empty chunk gives a null first card, and a
     * chunk of one gives (a, null), which leaves the right slot empty.
     */
    private fun toPairList(list: List<Hotspot>): List<Pair<Hotspot?, Hotspot?>> {
        return mutableListOf<Pair<Hotspot?, Hotspot?>>().also { pairs ->
            splitList(list, 2).forEach {
                val first = if (it.isEmpty()) null else it[0]
                var second: Hotspot? = null
                if (it.size >= 2) {
                    second = it[1]
                }
                pairs.add(Pair(first, second))
            }
        }
    }

    private fun createPagerView(data: Pair<Hotspot?, Hotspot?>): View {
        val layout = RelativeLayout(context)
        // Each card gets half the screen width minus 20dp. For example, on a 1080px screen at 3x
        // density, 540 - 60 gives 480px, so the two cards leave a gap between them.
        val pairWidth = (UIUtils.getScreenRect(context).width() / 2) - UIUtils.dp2px(context, 20F)
        if (data.first != null) {
            val layoutParams = RelativeLayout.LayoutParams(
                pairWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            val item = createItem(data.first!!).apply {
                this.layoutParams = layoutParams
            }
            layout.addView(item)
        }

        // The second card is pinned right and top, mirroring the first, so a lone first card stays
        // on the left.
        if (data.second != null) {
            val layoutParams = RelativeLayout.LayoutParams(
                pairWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            val item = createItem(data.second!!).apply {
                this.layoutParams = layoutParams
            }
            layout.addView(item)
        }
        return layout
    }

    private fun createItem(data: Hotspot): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tuyere_today, null)
        val clBlock = view.findViewById<ConstraintLayout>(R.id.cl_block)
        val llPromotionBoardStock =
            view.findViewById<ConstraintLayout>(R.id.ll_promotion_board_stock)
        val tvBlockName = view.findViewById<TextView>(R.id.tv_block_name)
        val tvBlockValue = view.findViewById<TextView>(R.id.tv_block_value)
        val tvStockName = view.findViewById<TextView>(R.id.tv_stock_name)
        val tvStockValue = view.findViewById<TextView>(R.id.tv_stock_value)
        val imgCm = view.findViewById<ImageView>(R.id.img_cm)
        val tvRecommendTime = view.findViewById<TextView>(R.id.tv_recommend_time)
        val rlFirstRecommendTime = view.findViewById<RelativeLayout>(R.id.first_recommend_time_layout)
        val tvFirstRecommendTime = view.findViewById<TextView>(R.id.tv_first_recommend_time)

        // outlineSpotShadowColor exists only from API 28, so older devices keep the default
        // shadow.
        if (Build.VERSION.SDK_INT >= 28) {
            clBlock.outlineSpotShadowColor = Color.parseColor("#EEEEEE")
        }

        tvBlockName.text = data.block_name
        // A null block_rr is formatted as NaN but counts as 0 for the background, so it gets the
        // even style.
        val blockRR = data.block_rr ?: 0.0
        tvBlockValue.text = QuoteUtils.getPercentWithoutSign(data.block_rr ?: Double.NaN, 2)
        if (blockRR > 0f) {
            tvBlockValue.background = UIUtils.getDrawable(context, R.drawable.bg_stock_up)
        } else if (blockRR < 0f) {
            tvBlockValue.background = UIUtils.getDrawable(context, R.drawable.bg_stock_down)
        } else {
            tvBlockValue.background = UIUtils.getDrawable(context, R.drawable.bg_stock_even)
        }

        tvStockName.text = data.stock_name

        val stockRR = data.stock_rr ?: 0.0
        tvStockValue.text = QuoteUtils.getPercentWithSign(data.stock_rr ?: Double.NaN, 2)
        // Zero and null stock changes are both coloured as up.
        if (stockRR >= 0f) {
            tvStockValue.setTextColor(UIUtils.getColorByAttr(context, R.attr.up_color))
        } else {
            tvStockValue.setTextColor(UIUtils.getColorByAttr(context, R.attr.down_color))
        }
        // dataType holds the value from the latest emission, which is set before the adapter
        // rebuilds its pages.
        when (dataType) {
            0 -> {
                tvRecommendTime.text =
                    "${DateTimeUtils.formatDate(data.in_time ?: "", fromPattern, toPatternHistory)} ${getString(
                        R.string.recommend
                    )}"
                tvFirstRecommendTime.text =
                    "${DateTimeUtils.formatDate(data.firstDateTime ?: "", fromPattern, toPatternHistory)} ${getString(
                        R.string.recommend
                    )}"
            }
            1 -> {
                tvRecommendTime.text =
                    "${DateTimeUtils.formatDate(data.in_time ?: "", fromPattern, toPatternToday)} ${getString(
                        R.string.recommend
                    )}"
                tvFirstRecommendTime.text =
                    "${DateTimeUtils.formatDate(data.firstDateTime ?: "", fromPattern, toPatternToday)} ${getString(
                        R.string.recommend
                    )}"
            }
            else -> {
                // Only the recommend time is cleared. The first-recommend text keeps whatever the
                // inflated layout holds.
                tvRecommendTime.text = ""
            }
        }

        // A stock_cm_tag of 20 shows the icon from quote_list_code_20cm. Any other value hides the
        // icon.
        if (data.stock_cm_tag == 20) {
            imgCm.visibility = View.VISIBLE
            imgCm.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_list_code_20cm))
        } else {
            imgCm.visibility = View.GONE
        }
        // The first-recommend row is shown only when firstDateTime is non-empty, independent of
        // dataType.
        rlFirstRecommendTime.visibility = if (data.firstDateTime.isNullOrEmpty())
            View.GONE else View.VISIBLE

        // A tap on the block area opens the block's detail, using market 0 and an empty code when
        // those fields are null. A tap elsewhere on the card opens the stock.
        llPromotionBoardStock.setOnClickListener {
            StockDetailActivity.start(
                context,
                BaseStock(data.block_market ?: 0, data.block_code ?: "")
            )
        }

        view.setOnClickListener {
            StockDetailActivity.start(
                context,
                BaseStock(data.stock_mid ?: 0, data.stock_code ?: "")
            )
        }
        return view
    }

    private fun setUpdateTime(upTime: String) {
        // The home_notice_update_time string must contain a format slot for upTime.
        val date = String.format(getString(R.string.home_notice_update_time), upTime)
        requireView().findViewById<TextView>(R.id.tv_update_time).text = date
    }

    /**
     * The adapter is released with the view, while the fragment's observers stay registered
     * against the fragment itself.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        todayAdapter?.onDestroy()
        todayAdapter = null
    }
}
