/*
 * Shows a set of tabbed web pages about one stock inside a web fragment, each tab loading its page
 * through a matching loader lambda. Titles and loaders are kept in two parallel lists, and both
 * drop their first entry for market ids 5000 and 5001. A limit-up reason request can insert an
 * extra tab and loader at the front; the tab strip is rebuilt each time that result arrives, and
 * the first tab is loaded then. Clicking a tab resets the web view, sets a theme marker in the
 * user agent and runs the loader at that index. When a page finishes loading, scripts for
 * night-theme styling and for hiding elements are injected according to which base page is
 * showing.
 */
package com.cyvivio.app.main.info.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cyvivio.R
import com.cyvivio.app.base.AbsWebFragment
import com.cyvivio.app.entity.BaseStock
import com.cyvivio.app.main.info.viewmodel.InfoViewModel
import com.cyvivio.app.main.market.feature.entity.LimUpReasonData
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.app.widget.UnderlineTextView
import com.cyvivio.common.ThemeUtil
import com.cyvivio.util.AppManager
import net.valvarex.toolkit.DateTimeUtils
import net.valvarex.toolkit.UIUtils
import net.valvarex.toolkit.log.LogUtils
import net.valvarex.webs.jsbridge.BridgeWebView

class AStockWebInfoFragment : AbsWebFragment() {
    /**
     * Called from onWebViewScrollChanged: onScrollTop when the web view is at the top or within 2
     * px of it, otherwise onScrollBottom once it reaches the bottom.
     */
    interface OnScrollChangeListener {
        fun onScrollBottom(webView: BridgeWebView?)
        fun onScrollTop(webView: BridgeWebView?)
    }

    /**
     * Filled from the "object" argument in readBundle; its code goes into every URL and the
     * request, and its marketId decides which tabs exist.
     */
    var stock: BaseStock? = null
    /**
     * Filled in initTitleLayout in the same order as titles, so index i here is the view for
     * titles[i] and loadUrlUnits[i].
     */
    private val tabItemViews = mutableListOf<UnderlineTextView>()
    private val titles = mutableListOf<String>()
    /**
     * Must stay index-aligned with titles: clicking tab i runs loadUrlUnits[i], and any insert at
     * the front has to happen in both lists together.
     */
    private val loadUrlUnits = mutableListOf<() -> Unit>()
    private val viewModel: InfoViewModel by lazy { ViewModelProvider(this).get(InfoViewModel::class.java) }
    /**
     * Index of the last clicked tab; onPageFinished converts it to a base page number.
     */
    private var position: Int = 0
    private var mListener: OnScrollChangeListener? = null
    /**
     * Holds -0.01 until initTitleLayout stores the web view's scale; onTabClicked multiplies it by
     * 100, so a stored scale of 2.0 gives an initial scale of 200, while the default gives -1.
     */
    private var scale: Float = -0.01f

    override fun readBundle(arguments: Bundle?) {
        super.readBundle(arguments)
        stock = arguments?.getParcelable("object")
    }

    override fun initChildLayout(view: View?) {
        loadUrlUnits.clear()
        // The loaders are built here, before initChildData adds the optional reason loader at
        // index 0.
        loadUrlUnits.addAll(getLoadUrlUnits())
        webTitleLayout?.setPadding(UIUtils.dp2px(context, 10f), 0, 0, 0)
    }

    override fun initChildData() {
        titles.clear()
        titles.addAll(getTitles())

        // On a successful, non-empty result the reason tab goes to the front of both lists. The
        // contains check stops repeat emissions from adding it twice. initTitleLayout runs on
        // every emission, including failures, so the tab strip is built even when the reason tab
        // is absent.
        viewModel.limUpReason.observe(this){
            if (it.isSuccess) {
                val list = (it.data as LimUpReasonData).list
                if (!list.isNullOrEmpty() && !titles.contains(getString(R.string.stock_detail_reason))) {
                    titles.add(0, getString(R.string.stock_detail_reason))
                    loadUrlUnits.add(0) {
                        AppManager.getH5Url("limitReason") { url ->
                            val needLoadUrl = "$url&code=${stock?.code}"
                            loadUrl(needLoadUrl)
                        }
                    }
                }
            }
            initTitleLayout()
        }
        // Starts the limit-up reason request; its result reaches the observer registered above.
        request()
    }

    override fun childShouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("yy://") && !url.startsWith("wvjbscheme://")) {
                DJWebActivity.start(context!!, url, "")
            }
            return true
        }
        return false
    }

    private fun checkTab(utv: UnderlineTextView) {
        // Clears the underline and selection on every tab, then marks only the clicked one.
        for (item in tabItemViews) {
            item.isUnderlineVisible = false
            item.isSelected = false
        }
        utv.isUnderlineVisible = true
        utv.isSelected = true
    }

    private fun onTabClicked(position: Int) {
        // getUrlBy runs first, so the user agent is updated before the cache is cleared and before
        // the loader loads anything.
        val function = getUrlBy(position)

        webView?.let {
            it.clearCache(true)
            it.clearHistory()
            it.stopLoading()
            // setInitialScale takes a percentage, so the stored scale factor is multiplied by 100
            // and truncated.
            it.setInitialScale((scale * 100).toInt())//缩放倍数百分比
            it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The catch covers a position outside tabItemViews; the loader is still invoked
        // afterwards.
        try{
            tabItemViews.forEach {
                it.typeface = Typeface.create(Typeface.DEFAULT,Typeface.NORMAL)
            }
            //选中的tab字体加粗
            tabItemViews[position].typeface = Typeface.create(Typeface.DEFAULT,Typeface.BOLD)
        }catch (e:Exception){
            e.printStackTrace()
        }
        function.invoke()
    }

    private fun getUrlBy(position: Int): () -> Unit {
        // Also called when tab 0 is loaded from initTitleLayout, so every page load gets the
        // current theme marker.
        setUserAgent()
        // An out-of-range index gives back a lambda that only prints the stack trace, so the click
        // loads nothing instead of crashing.
        return try {
            loadUrlUnits[position]
        } catch (e: IndexOutOfBoundsException) {
            { e.printStackTrace() }
        }
    }

    /***
     *  增加userAgent 兼容theme模式
     * ***/
    private fun setUserAgent(){
        // Keeps exactly one theme marker. In the black theme, "... hxtheme/0" becomes "...
        // hxtheme/1"; a string with no marker gets " hxtheme/1" appended. The light theme does the
        // reverse with hxtheme/0.
        val userAgent: String = webView?.settings?.userAgentString ?: ""
        val isTheme = ThemeUtil.isBlackTheme(context)
        LogUtils.DEBUG.e("UserAgent","UserAgent="+userAgent)
        if(isTheme){
            if (userAgent.contains("hxtheme/0")) {
                val newUserAgent: String = userAgent.replace("hxtheme/0", "hxtheme/1")
                webView?.settings?.userAgentString = newUserAgent
            } else if (!userAgent.contains("hxtheme/1")) {
                // 如果无userAgent,使用拼接方式传给H5
                val newUserAgent: String = userAgent + " " + "hxtheme/1"
                webView?.settings?.userAgentString = newUserAgent
            }
        }else{
            if (userAgent.contains("hxtheme/1")) {
                val newUserAgent: String = userAgent.replace("hxtheme/1", "hxtheme/0")
                webView?.settings?.userAgentString = newUserAgent
            } else if (!userAgent.contains("hxtheme/0")) {
                // 如果无userAgent,使用拼接方式传给H5
                val newUserAgent: String = userAgent + " " + "hxtheme/0"
                webView?.settings?.userAgentString = newUserAgent
            }
        }
    }

    /**
     * A layout weight of 1 with zero width gives every tab an equal share of the strip. Selected
     * text grows from 15 to 17, and the underline has a fixed size of 17 by 2 dp.
     */
    private fun createTabView(tabName: String) = UnderlineTextView(context!!).apply {
        layoutParams = LinearLayout.LayoutParams(0, titleHeight).apply {
            weight = 1f
        }
        setStretchMode(0)
        text = tabName
        textSize = 15f
        gravity = Gravity.CENTER
        isSelected = false
        normalTextSize = 15
        selectTextSize = 17
        setIsStartSelectSize(true)
        setFixedWidthHeight(UIUtils.dp2px(context,17f),UIUtils.dp2px(context,2f))
        setStretchMode(2)
        this.setUnderlineColor(UIUtils.getColorByAttr(
            context,
            R.attr.underline_default_checked
        ))
        this.setTextColorList(UIUtils.getColorByAttr(context,R.attr.underline_default_normal),UIUtils.getColorByAttr(
            context,
            R.attr.underline_default_text_checked
        ))
    }

    /**
     * A 1 dp divider that initTitleLayout places under the tab strip.
     */
    private fun createDivideView() = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            UIUtils.dp2px(context, 1f))
        setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.stock_detail_info_a_tab_divide))
    }

    override fun needShowProgressBarBelowTitle(): Boolean = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Converts a tab index to a base page index (0 brief, 1 announcements, 2 research).
        // Subtract 1 if the reason tab was inserted, and add 1 for market 5000/5001, whose first
        // base tab was removed. For example, with the reason tab and a normal stock, position 2
        // gives page 1; for a 5000 stock without it, position 0 gives page 1.
        val page = position -
                (if (titles.contains(getString(R.string.stock_detail_reason))) 1 else 0) +
                (if (isBeiExchangeStock(stock?.marketId ?: -1)) 1 else 0)
        // Night-theme styles are injected only for pages 0 to 2; any other page index gets no
        // styling script.
        if (ThemeUtil.isBlackTheme(context)){
            when(page){
                0 -> { //公司简介
                    val js = "var body = document.getElementsByTagName(\"body\")[0];"+
                            "var att = document.createAttribute(\"id\");"+
                            "att.value = \"night\";"+
                            "body.setAttributeNode(att);"+
                            "var style = document.createElement('style'); style.innerHTML = '" +
                            "#night .mod{background: #020202}" +
                            "#night .compony_stock{background: #020202}" +
                            "#night .dividend_list .dividend_item:nth-child(n+2){background: #020202;color:#D3D9DE;}" +
                            "#night .executive_overview{background: #020202}" +
                            "#night .hold_table th,#night .hold_table td{background:#020202;color:#8C9197;}"+
                            "'; document.head.appendChild(style);"
                    loadUrl("javascript:$js")
                }
                1 -> { //公告
                    val js =
                        "var style = document.createElement('style'); style.innerHTML = '" +
                                ".black .info-cont, .black .main-cont, body.black { background-color : #020202!important }" +
                                "'; document.head.appendChild(style);"
                    loadUrl("javascript:$js")
                }
                2 -> { //研报
                    val js =  "document.body.classList.replace('androidBlack','black-new');"+
                            "setTimeout(function(){ " +
                            "document.querySelector('.thsc-f10-card').style.backgroundColor='#020202';" +
                            "}, 200)"
                    loadUrl("javascript:$js")
                }
            }

        }
        // These scripts run in both themes. The delayed hiding on page 2 gives the page time to
        // render the elements first.
        when(page){
            1 -> {
                //公告：去除底部声明
                val js = "var disclaimer = document.getElementById('f10_disclaimer');" +
                        "if (disclaimer) disclaimer.parentNode.removeChild(disclaimer);"
                loadUrl("javascript:$js")
            }
            2 -> { //研报
                val js = "setTimeout(function(){" +
                        "var listAll = document.querySelectorAll('.basic-text-jump-blue');" +
                        "listAll.forEach(function(element){element.style.display = 'none'}" +
                        ");"+
                        "}, 500);"
                loadUrl("javascript:$js")
            }
        }
        // 重新测量
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        webView?.measure(w, h)
    }

    override fun onWebViewScrollChanged(
        view: BridgeWebView?,
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        LogUtils.DEBUG.d("AStockWeb", "t=$t, oldt=$oldt, scrollY=${view?.scrollY}")
        // The scrollY check catches a view that is 2 px or less from the top even when isScrollTop
        // does not report it.
        if (isScrollTop(view) || view?.scrollY!! <= 2f) mListener?.onScrollTop(view)
        else if (isScrollBottom(view)) mListener?.onScrollBottom(view)
    }

    /**
     * Read from resources on each access; used as each tab's height.
     */
    private val titleHeight: Int
        get() {
            return UIUtils.getDimen(context, R.dimen.title_height).toInt()
        }

    /**
     * Exposes the tab strip; initTitleLayout tags it "sticky".
     */
    fun getHeaderLayout(): LinearLayout? {
        return webTitleLayout
    }

    /**
     * Passes the flag straight to the web view, if it exists.
     */
    fun isNestedScrollingEnabled(enable: Boolean) {
        webView?.isNestedScrollingEnabled = enable
    }

    fun getRootLayout() = webRootLayout

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        mListener = listener
    }

    private fun initTitleLayout() {
        // Loads the first tab's page before the strip is rebuilt, so after a reason tab is
        // inserted the reason page is the one shown.
        if (loadUrlUnits.isNotEmpty())
            getUrlBy(0).invoke()

        webTitleLayout?.orientation = LinearLayout.HORIZONTAL
        webTitleLayout?.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.stock_detail_info_a_tab_bg))
        webTitleLayout?.visibility = View.VISIBLE
        // The divider is inserted at child index 1 of the root layout each time this method runs.
        webRootLayout?.addView(createDivideView(), 1)

        // Old tab views are removed from the strip before the current titles are added again.
        webTitleLayout?.removeAllViews()
        webTitleLayout?.tag = "sticky"
        titles.forEachIndexed { i, title ->
            val tabView = createTabView(title)
            tabView.isUnderlineVisible = i == 0
            tabView.isSelected = (i == 0)
            if(i == 0){
                tabView.typeface = Typeface.create(Typeface.DEFAULT,Typeface.BOLD)
            }
            tabView.tag = title
            tabView.setRadius(UIUtils.dp2px(context,1f).toFloat())
            webTitleLayout!!.addView(tabView)
            tabItemViews.add(tabView)
            //tab点击事件
            tabView.setOnClickListener {
                position = i
                checkTab(tabView)
                onTabClicked(i)
            }
        }
        // 保存原始scale,webView将跟随用户手势缩放
        scale = webView?.scale ?: -0.01f
    }

    private fun getTitles(): MutableList<String> {
        // For market 5000/5001 the first title is removed, matching the loader removed in
        // getLoadUrlUnits so the two lists stay aligned.
        val titles = resources.getStringArray(R.array.a_stock_web_info_titles).toMutableList()
        val isNewThirdBoard = isBeiExchangeStock(stock?.marketId ?: -1)
        if (isNewThirdBoard)
            titles.removeFirst()
        return titles
    }

    private fun getLoadUrlUnits(): MutableList<() -> Unit> {
        // The order brief, announcement, research, finance has to match the title array and the
        // page numbers used in onPageFinished.
        val units = mutableListOf<() -> Unit>(
            {
                AppManager.getH5StockInfoUrl("brief") { url ->
                    loadUrl(getReplaceUrl(url))
                }
            },
            {
                AppManager.getH5StockInfoUrl("announcement") { url ->
                    loadUrl(getReplaceUrl(url))
                }
            },
            {
                AppManager.getH5StockInfoUrl("research") { url ->
                    loadUrl(getReplaceUrl(url))
                }
            },
            {
                AppManager.getH5StockInfoUrl("finance") { url ->
                    loadUrl(getReplaceUrl(url))
                }
            }
        )
        val isNewThirdBoard = isBeiExchangeStock(stock?.marketId ?: -1)
        if (isNewThirdBoard)
            units.removeFirst()
        return units
    }

    override fun loadUrl(url: String) {
        super.loadUrl(url)
        LogUtils.DEBUG.d("A股资讯", "url=$url")
    }

    fun getReplaceUrl(url: String): String {
        // Replaces the stock-code placeholder in the H5 URL; a null stock gives an empty code.
        val code = stock?.code ?: ""
        return url.replace("dz_code_xxx", code) // 个股
    }

    private fun request() {
        // Asks for today's reasons (formatted yyyy-MM-dd) for this single stock code, or for an
        // empty code when stock is null.
        val date = DateTimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd")
        val stocks = listOf(stock?.code ?: "")
        viewModel.getLimUpReasonByStockDetail(date,stocks,1,1,"",true)
    }

    // 北证A股
    private fun isBeiExchangeStock(marketId: Int) = (marketId == 5000 || marketId == 5001)
}
