/*
 * Loads and shows a rotating banner for a fragment. The list is requested through the fragment's
 * CommonViewModel and observed from init. Each result goes to the callback and then to the pager
 * adapter. initBanner must run before data arrives, or non-empty lists are dropped because the
 * adapter is still null. onDestroy cancels pending auto-scroll and frees the adapter.
 */
package com.cyvivio.app.main.home.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.IntDef
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.cyvivio.R
import com.cyvivio.app.main.home.viewmodel.CommonViewModel
import com.cyvivio.app.main.user.bean.BannerInfo
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.CirclePagerGuideView
import com.cyvivio.app.widget.WrapContentHeightViewPager
import com.cyvivio.app.widget.adapter.NewBitmapPagerAdapter
import com.cyvivio.app.widget.adapter.NewViewPagerAdapter
import com.cyvivio.common.AccountUtil
import net.valvarex.toolkit.JsonUtil
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.listener.TCallback
import net.valvarex.toolkit.log.LogUtils

/**
 * 轮播图管理器
 */
/**
 * context: 上下文
 * fragment: viewpage的宿主Fragmnt
 * homeBannerPager: 滚动view
 * imagePagerGuide: 导航view
 * checkedColor：导航选中颜色
 * defaultColor：导航默认颜色
 * callback:对父类提供回调
 */
class BannerHelper(private val context: Context,
                   private val fragment: Fragment,
                   private val homeBannerPager: WrapContentHeightViewPager? = null,
                   private val imagePagerGuide: CirclePagerGuideView? = null,
                   private val checkedColor: Int = UIUtils.getColorByAttr(context, R.attr.home_banner_pager_guide_checked),
                   private val defaultColor: Int = UIUtils.getColorByAttr(context, R.attr.home_banner_pager_guide_default),
                   private val callback: TCallback<List<BannerInfo>>? = null) {

    /**
     * Scoped to the fragment, so other users of the same fragment share this instance and its
     * bannerList; it is first touched in init.
     */
    private val commonViewModel: CommonViewModel by lazy { ViewModelProvider(fragment).get(CommonViewModel::class.java) }
    private var handler: Handler? = Handler(Looper.getMainLooper())

    private var bannerAdapter: NewBitmapPagerAdapter<BannerInfo>? = null
    private var bannerRadius = UIUtils.dp2px(context, 8f)
    /**
     * Default width is the screen width less 32dp; for example, 1080px at density 3 gives 1080 −
     * 96 = 984.
     */
    private var bannerWidth: Int = UIUtils.getScreenRect(context).width() - UIUtils.dp2px(context, 32f)
    private var bannerHeight: Int = UIUtils.dp2px(context, 130f)

    init {
        commonViewModel.bannerList.observe(fragment){
            // A null or empty list reports code -1 with "failed"; otherwise code 0 with "success".
            callback?.nextStep(it, if (it.isNullOrEmpty()) -1 else  0, if(it.isNullOrEmpty()) "failed" else "success")
            updateBannerInfo(it)
        }
    }


    /**
     * 设置Banner的大小，<0 使用默认值
     * @param bannerRadius Banner的圆角大小
     * @param bannerWidth Banner的宽度
     * @param bannerHeight Banner的高度
     */
    fun setBannerSetting(bannerRadius:Int,bannerWidth:Int,bannerHeight:Int){
        // Negative values keep the current size. Call this before initBanner, which passes these
        // sizes into the adapter.
        if (bannerRadius >= 0)
            this.bannerRadius = bannerRadius
        if (bannerWidth >= 0)
            this.bannerWidth = bannerWidth
        if (bannerHeight >= 0)
            this.bannerHeight = bannerHeight
    }

    /**
     * @param bannerType banner类型
     */
    fun requestBannerBy(@BannerType bannerType : Int){
        // level is null when no user info is stored.
        val level = AccountUtil.getUserInfo(context)?.level
        commonViewModel.requestBannerList(bannerType,level)
    }


    /**
     * 轮播图处理
     * 包括显示，自动滚动，和手动滑动，标识当前页
     */
    fun initBanner(){
        LogUtils.DEBUG.d("NewBitmapPagerAdapter", "default=[$bannerWidth, $bannerHeight]")
        // The loader lambda calls getUrl, which binds the click for each image and returns the URL
        // to load.
        bannerAdapter = NewBitmapPagerAdapter(
            context,
            bannerRadius, bannerWidth, bannerHeight){ data: BannerInfo?, iv: ImageView ->
            getUrl(data, iv)
        }.apply {
            setDefaultImageSource(R.mipmap.data_show)
            // Requires homeBannerPager to be non-null; the null default would throw here.
            setAutoScrollHelper(NewViewPagerAdapter.AutoScrollHelper("banner", homeBannerPager!!,object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {
                    // The pager position is converted through getSourcePagerNumberBy before the
                    // guide dot is checked.
                    imagePagerGuide?.checked(this@apply.getSourcePagerNumberBy(position))
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            }))
        }
        homeBannerPager?.adapter = bannerAdapter
        imagePagerGuide?.setColors(defaultColor,checkedColor)
        imagePagerGuide?.visibility = View.VISIBLE
    }


    /**
     * 更新Banner，由轮播数据的观察回调调用
     *
     */
    private fun updateBannerInfo(bannerList: List<BannerInfo>?){
        if (bannerList.isNullOrEmpty()){
            imagePagerGuide?.visibility = View.GONE
            return
        }
        val adapter = bannerAdapter ?: return
        val count = bannerList.size
        adapter.replace(bannerList)
        LogUtils.DEBUG.i("更新广告：${JsonUtil.bean2JsonArray(bannerList)}")
        // These positions are overwritten below: 1 when the list has more than one item, else 0.
        if (adapter.count >= 1){
            homeBannerPager?.currentItem = if (adapter.count == 1) 0 else 1
        }
        if (count > 1) {
            imagePagerGuide?.visibility = View.VISIBLE
            imagePagerGuide?.fill(count, 0)
            imagePagerGuide?.checked(0)
            homeBannerPager?.currentItem = 1
            // Starting auto-scroll is posted to the main looper with a 5000 ms interval; onDestroy
            // removes this post if it has not run yet.
            handler?.post {
                adapter.setIntervalTime(5000)
                adapter.startAutoScroll()
            }
        } else {
            imagePagerGuide?.visibility = View.GONE
            homeBannerPager?.currentItem = 0
        }
        // Runs after replace, and after any post is queued, for every non-empty list.
        adapter.notifyDataSetChanged()
    }

    private var mListener: BannerOnClickListener? = null

    /**
     * 设置banner点击事件，由外部实现
     */
    fun setListener(listener: BannerOnClickListener) {
        mListener = listener
    }

    interface BannerOnClickListener{
        fun onClick(view: View, data: BannerInfo)
    }

    fun onDestroy(){
        // Drops any queued auto-scroll start; after this, handler is null, so later updates post
        // nothing.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        bannerAdapter?.onDestroy()
        bannerAdapter = null
    }

    private fun getUrl(data: BannerInfo?, iv: ImageView): String {
        if (data == null){
            return ""
        }
        // Which click path applies is chosen when the image is bound. If no listener is set at
        // that time, a non-empty link opens in DJWebActivity with an empty title; otherwise the
        // listener is read at click time.
        if (null == mListener) {
            iv.setOnClickListener {
                if (!TextUtils.isEmpty(data.link)) {
                    DJWebActivity.start(context, data.link?:"", "")
                }
            }
        } else {
            iv.setOnClickListener {
                mListener?.onClick(iv, data)
            }
        }
        // A null imgWhite yields an empty URL.
        return data.imgWhite?:""
    }

    fun getContext(): Context {
        return context
    }

    companion object {
        const val HOME = 1
        const val USER = 2
    }

    /**
     * Lint restricts requestBannerBy arguments to HOME or USER; this annotation is source-only.
     */
    @IntDef(*[HOME, USER])
    @Retention(value = AnnotationRetention.SOURCE)
    annotation class BannerType
}
