/*
 * Shows a paged list of essay articles in a RecyclerView, loaded lazily when the fragment becomes
 * visible. lazyLoad calls refresh, and request asks the view model for a page. The info-list
 * observer copies that page into articleList and asks for like data for those items. The like-data
 * observer merges each item's flag and count and then hands the list to setList for display.
 * pageNum and isMore are shared by refresh, the scroll listener and both observers; tapping a like
 * count sends the like and flips the row at once.
 */
package com.cyvivio.app.main.home.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.R
import com.cyvivio.app.base.BaseLazyFragment
import com.cyvivio.app.base.NestedScrollingChild
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt
import com.cyvivio.app.base.recycler.EndlessRecyclerOnScrollListener
import com.cyvivio.app.entity.DTOData
import com.cyvivio.app.entity.InfoItem
import com.cyvivio.app.main.ViewModelFactory
import com.cyvivio.app.main.home.viewmodel.DhInfoViewModel
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.ReplaceHtmlTextView
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.CustomLinkMovementMethod
import com.cyvivio.common.ListUtil
import com.cyvivio.common.isHttpUrl
import com.cyvivio.databinding.FragmentDhArticleBinding
import com.cyvivio.util.AppManager
import com.cyvivio.util.ServerManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import net.valvarex.toolkit.UIUtils
import java.net.MalformedURLException
import java.net.URL

/**
 * 文章列表
 */
open class DhArticleFragment : BaseLazyFragment(), NestedScrollingChild {

    /**
     * Set in initLayout, so every use goes through safe calls and does nothing before the view is
     * bound.
     */
    private var binding: FragmentDhArticleBinding? = null
    protected val viewModel by viewModels<DhInfoViewModel> { ViewModelFactory() }

    /**
     * One-based page index; the info observer steps it back when a later page fails, so the next
     * load-more asks for that page again.
     */
    protected var pageNum: Int = 1
    protected val pageSize = 10
    /**
     * Gates onLoadMore; cleared by a successful empty page or by ListUtil's callback in setList,
     * and set again by refresh.
     */
    var isMore: Boolean = true
    /**
     * Holds only the latest page, because each info response clears it; the like-data observer
     * writes into these same objects before display.
     */
    private val articleList = mutableListOf<InfoItem>()
    private var adapterKt: AbsRecyclerAdapterKt<InfoItem>? = null
    /**
     * Sent with every DTOData, for both the like query and the like toggle.
     */
    private val objectType = "ESSAY"
    /**
     * Null for guests, otherwise the account's customer id; read once in initData.
     */
    private var userId: Int? = null
    /**
     * Only the first lazyLoad hides the list and shows the loading bar.
     */
    private var isFirstEnter = true

    override fun getLayoutResource(): Int = R.layout.fragment_dh_article

    override fun initLayout(view: View?) {
        binding = FragmentDhArticleBinding.bind(view ?: requireView())
        initRecyclerView()
    }

    override fun initData() {
        super.initData()
        userId = if (AccountUtil.isGuest(context)) null else AccountUtil.getCustomerId(context)
        // Failures and successful-but-empty pages split by page. On page 1 both show the no-data
        // view. A failed page 3 sets pageNum back to 2. An empty page 3 clears isMore.
        viewModel.callbackInfoList?.observe(this) {
            if (it.isSuccess && !it.data.isNullOrEmpty()) {
                articleList.clear()
                articleList.addAll(it.data ?: arrayListOf())
                // setList is not called here, so a page reaches the adapter only once the
                // like-data response arrives.
                requestLikeCount(articleList)
            } else {
                if (!it.isSuccess) {
                    toast(it.message)
                }
                if (pageNum == 1) {
                    showNoData()
                } else if (!it.isSuccess) {
                    pageNum -= 1
                } else {
                    isMore = false
                }
            }
        }
        viewModel.callbackDTOList?.observe(this) {
            binding?.loadingBar?.visibility = View.GONE
            if (it.isSuccess) {
                // The response maps uuid to like data; an item with no entry gets a null flag and
                // a count of 0.
                articleList.forEach { article ->
                    article.flag = it.data[article.uuid]?.flag
                    article.count = it.data[article.uuid]?.count ?: 0
                }
                setList(articleList)
            } else {
                // On failure the page is still shown, with whatever flag and count its items
                // already had.
                setList(articleList)
                toast(it.message)
            }
        }
    }

    private fun showNoData() {
        post {
            binding?.loadingBar?.visibility = View.GONE
            binding?.tvNoData?.visibility = View.VISIBLE
        }
    }

    protected open fun request() {
        viewModel.getArticleInfoList(null, pageNum, pageSize)
    }

    /**
     * Does nothing when the fragment is not attached; pageNum is reset before request so the call
     * asks for page 1.
     */
    fun refresh() {
        if (!isAdded) return
        pageNum = 1
        request()
        isMore = true
    }

    /**
     * Only page 1 swaps between the no-data text and the list. Every page goes to ListUtil with
     * the page size, the page number and a callback that clears isMore; the last lambda is empty.
     */
    fun setList(list: MutableList<InfoItem>) {
        post {
            if (pageNum == 1) {
                binding?.run {
                    val isEmpty = list.isEmpty()
                    tvNoData.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    rvContent.visibility = if (isEmpty) View.GONE else View.VISIBLE
                }
            }

            ListUtil.setList(
                list,
                adapterKt,
                pageSize,
                pageNum,
                { isMore = false },
                {}
            )
        }
    }

    /**
     * Binds one row: it hides the top author views, shows the bottom author row with name and
     * avatar, and fills title, date, HTML content, cover and like count.
     */
    private fun createInfoAdapter() =
        AbsRecyclerAdapterKt<InfoItem>(requireContext(), R.layout.item_dh_study_list, mutableListOf()) { view, bean, i ->
            val livingStatusRootLayout = view.findViewById<LinearLayout>(R.id.living_status_root_layout)
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            val tvSubTitle = view.findViewById<ReplaceHtmlTextView>(R.id.tv_sub_title)
            val timeView = view.findViewById<TextView>(R.id.tv_time)
            val image = view.findViewById<ImageView>(R.id.living_head_id)
            val infoLnw = view.findViewById<ImageView>(R.id.iv_gdd_ln_img)
            val fabulousNumber = view.findViewById<TextView>(R.id.tv_fabulous_number)
            val bottomTvName = view.findViewById<TextView>(R.id.bottom_tv_name)
            val bottomLivingHeadIdView = view.findViewById<ImageView>(R.id.bottom_living_head_id)
            image.visibility = View.GONE
            tvName.visibility = View.GONE
            livingStatusRootLayout.visibility = View.GONE
            bottomTvName.text = bean.author?.name.orEmpty()
            bottomTvName.visibility = View.VISIBLE
            bottomLivingHeadIdView.visibility = View.VISIBLE
            ListUtil.loadImageWithGlideAndCache(
                bottomLivingHeadIdView.context,
                bean.author?.userAvatar.orEmpty(),
                bottomLivingHeadIdView,
                R.mipmap.icon_default_avatar
            )

            val title = bean.title
            tvTitle.textSize = 16f
            tvTitle.text = title.orEmpty()
            // A non-empty customDate takes the place of publishedAt.
            val publishedAt = if (bean.customDate.isNullOrEmpty()) bean.publishedAt else bean.customDate
            timeView.text = bean.getDate(publishedAt.orEmpty())

            tvSubTitle.setTextColor(UIUtils.getColorByAttr(tvSubTitle.context, R.attr.info_category_title_normal))
            tvSubTitle.setText(UIUtils.fromHtml(bean.content.orEmpty()), true)
            tvSubTitle.movementMethod = CustomLinkMovementMethod.getInstance()

            // relative cover paths are resolved against the info service host
            val imageUrl = if (bean.cover?.url.isNullOrEmpty()) "" else
                (bean.cover?.url.orEmpty().takeIf { it.isHttpUrl }
                    ?: (ServerManager.getInfoServiceIp() + bean.cover?.url.orEmpty()))

            // An empty cover gives the empty string, which the URL constructor rejects, so Glide
            // gets null and the row keeps the data_show image. A relative path such as
            // "/img/a.jpg" becomes the info service host plus that path.
            Glide.with(requireContext())
                .load(
                    try {
                        URL(imageUrl)
                    } catch (e: MalformedURLException) {
                        null
                    }
                )
                .error(R.mipmap.data_show)
                .placeholder(R.mipmap.data_show)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .centerCrop()
                .into(infoLnw)

            fabulousNumber.text = "${bean.count}"
            // A true flag draws the checked like icon; false or null draws the normal one.
            fabulousNumber.setCompoundDrawablesWithIntrinsicBounds(
                if (bean.flag == true) UIUtils.getResourceIdByAttr(fabulousNumber.context, R.attr.dh_home_selected_fabulous_checked)
                else UIUtils.getResourceIdByAttr(fabulousNumber.context, R.attr.dh_home_selected_fabulous_normal),
                0, 0, 0
            )
            // The like request is sent, then the row is updated at once without waiting for the
            // reply. For example, flag false and count 4 become true and 5, and a second tap gives
            // false and 4. The row index i is the one captured when the row was bound.
            fabulousNumber.setOnClickListener { _ ->
                val uuid = bean.uuid.orEmpty()
                viewModel.addLike(DTOData(uuid, objectType), userId)
                bean.flag = !(bean.flag ?: false)
                if (bean.flag == true) bean.count = (bean.count ?: 0) + 1
                else bean.count = (bean.count ?: 0) - 1
                adapterKt?.notifyItemChanged(i)
            }
        }

    private fun initRecyclerView() {
        val adapter = createInfoAdapter()
        adapterKt = adapter
        // A position outside the adapter's data yields a null item, so the title falls back to the
        // article-detail string and the uuid is empty.
        adapter.setOnItemClickListener { parent, view, position, id ->
            val item = try {
                adapter.getItem(position)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
            val title = item?.title ?: getString(R.string.dh_article_detail)
            val uuid = item?.uuid.orEmpty()

            // The detail URL comes back through the callback, and only then is the web page
            // opened.
            AppManager.getArticleDetailUrl(uuid) {
                DJWebActivity.start(requireContext(), it, title)
            }
        }
        adapter.setCanLoadMoreMinCount(1, false)
        adapter.loadMoreEnable = true
        val recyclerView = binding?.rvContent
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapterKt
        // Each load-more moves to the next page before requesting it; with isMore false, scrolling
        // to the end does nothing.
        recyclerView?.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore(view: View) {
                if (!isMore) {
                    return
                }
                pageNum += 1
                request()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, currentScrollState: Int) {
                super.onScrollStateChanged(recyclerView, currentScrollState)
                ListUtil.scrollGlidePause(requireContext(), currentScrollState)
            }
        })
    }

    /**
     * Builds one DTOData per item in list order; an item without a uuid is sent with an empty
     * string.
     */
    private fun requestLikeCount(list: List<InfoItem>) {
        val dtoList = list.map {
            DTOData(it.uuid.orEmpty(), objectType)
        }.toList()
        viewModel.getLikeData(dtoList, userId)
    }

    /**
     * Every visible call reloads from page 1. The loading bar shown here is hidden again when like
     * data arrives, and setList then shows the list.
     */
    override fun lazyLoad() {
        if (isFirstEnter) {
            isFirstEnter = false
            post {
                binding?.rvContent?.visibility = View.GONE
                binding?.loadingBar?.visibility = View.VISIBLE
            }
        }
        refresh()
    }

    /**
     * Passes the flag to the RecyclerView; before binding it has no effect.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        binding?.rvContent?.isNestedScrollingEnabled = enabled
    }
}
