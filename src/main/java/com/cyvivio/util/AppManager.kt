/*
 * Holds app-wide flags and builds navigation targets. Runtime states are volatile fields that
 * other code writes through setters and that any thread can read. getFragmentByFlag turns an
 * integer flag into a new fragment for BaseFragmentActivity to host, and toPage and
 * toPageForResult start that activity with the flag. H5 addresses are looked up by key in one of
 * the address maps ServerManager stores, and relative paths are joined to the map's serviceIp or
 * to the account's H5 server. When no maps are stored, withH5Address fetches them on a background
 * coroutine before answering through the callback.
 */
package com.cyvivio.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.cyvivio.BuildConfig
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.base.BaseFragment
import com.cyvivio.app.base.BaseFragmentActivity
import com.cyvivio.app.main.home.ui.CaptureDragonSelectionFragment
import com.cyvivio.app.main.market.corehotspot.fragment.AiStockHistoricalSelectionDetailFragment
import com.cyvivio.app.main.market.dh.ui.DhEmotionalCycleFragment
import com.cyvivio.app.main.market.dh.ui.DhLimitUpFragment
import com.cyvivio.app.main.market.dh.ui.DhProfitEffectFragment
import com.cyvivio.app.main.market.dh.ui.DhPromotionPoolFragment
import com.cyvivio.app.main.market.feature.fragment.StrategyFragment
import com.cyvivio.app.main.market.fragment.GemMarketFragment
import com.cyvivio.app.main.market.fragment.HSBJ50MarketFragment
import com.cyvivio.app.main.market.fragment.HSMarketFragmentKt
import com.cyvivio.app.main.market.fragment.KcMarketFragment
import com.cyvivio.app.main.market.fragment.npage.AllHSBlockFragment
import com.cyvivio.app.main.market.hotspot.fragment.DhHotspotStrongestFragment
import com.cyvivio.app.main.market.hotspot.fragment.HotspotStrongestListFragment
import com.cyvivio.app.main.market.indexcapturedragon.fragment.IndexCaptureDragonFragment
import com.cyvivio.app.main.market.master.fragment.MasterCapturingDragonsFragment
import com.cyvivio.app.main.market.master.fragment.MasterHistoricalSelectionDetailFragment
import com.cyvivio.app.main.market.master.fragment.PageMasterStockFragment
import com.cyvivio.app.main.message.fragment.MessageSettingsFragment
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.fragment.ModeSettingsFragment
import com.cyvivio.app.main.user.fragment.SmartSelectionSettingsFragment
import com.cyvivio.app.main.user.fragment.StageJudgmentSettingsFragment
import com.cyvivio.app.main.user.fragment.SystemSettingsFragment
import com.cyvivio.app.main.web.DJWebActivity
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.SubscribeUtils
import com.cyvivio.common.isHttpUrl
import com.cyvivio.common.remote.UserAuthApi
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.common.remote.entity.XiaoETokenBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * App-wide switches and routing: the flag → page table used by [BaseFragmentActivity], the market
 * sub-pages, the H5 page addresses (from the staticAddress maps kept by [ServerManager]) and a few
 * runtime states (app alive, main page active, V mode).
 */
object AppManager {

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope for later ones, and the IO
     * dispatcher carries the network call.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Created on first use; it posts callbacks from the fetch coroutine back to the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /* ------------------------------------ 登录 / 运行状态 ------------------------------------ */

    /** 使用统一认证服务（UserAuthApi）登录 */
    val isUseUnifyAuthService: Boolean = true

    fun isAutoLoginEnable(): Boolean = true

    /** 密码以 MD5 传输 */
    fun isPwdInMd5(): Boolean = true

    @Volatile
    private var appAlive = false

    @Volatile
    private var mainActive = false

    fun isAppAlive(): Boolean = appAlive

    fun setAppAlive(alive: Boolean) {
        appAlive = alive
    }

    /** MainActivity 是否在运行 */
    fun isActive(): Boolean = mainActive

    fun setActive(active: Boolean) {
        mainActive = active
    }

    /**
     * Backing value shared by the isVMode property and the isVMode() and setVMode functions, so
     * all of them agree; the property's JvmNames keep its accessors from clashing with those
     * functions on the JVM.
     */
    @Volatile
    private var vModeValue = false

    /** V 模式（customer/softwareMode/list 选中 "DX"） */
    @get:JvmName("vModeProperty")
    @set:JvmName("vModePropertySet")
    var isVMode: Boolean
        get() = vModeValue
        set(value) {
            vModeValue = value
        }

    fun isVMode(): Boolean = vModeValue

    fun setVMode(vMode: Boolean) {
        vModeValue = vMode
    }

    /**
     * Starts empty until setMAndroidVersion stores a version; mAndroidVersion exposes it
     * read-only.
     */
    @Volatile
    private var androidVersionValue: String = ""

    /** 审核中的版本（customer/getCheckVersion） */
    val mAndroidVersion: String
        get() = androidVersionValue

    fun setMAndroidVersion(version: String) {
        androidVersionValue = version
    }

    /** 渠道（应用市场） */
    @get:JvmName("channelValue")
    val channel: String
        get() = getChannel()

    /**
     * BuildConfig.FLAVOR is the product flavor name chosen at build time, so each flavor build
     * reports its own channel.
     */
    fun getChannel(): String = BuildConfig.FLAVOR

    /** 小鹅通 token，首页和直播页取得后缓存 */
    @Volatile
    var xiaoETokenBean: XiaoETokenBean? = null

    /** 小鹅通 (appId, clientId)，未配置 */
    fun getXiaoESettings(): Pair<String, String> = Pair("", "")

    /** 已提示过打开通知的渠道 */
    val saveDetectionNotification: MutableSet<String> = HashSet()

    /* ------------------------------------ 界面开关 ------------------------------------ */

    @get:JvmName("showUserProtocolProperty")
    val isShowUserProtocol: Boolean
        get() = isShowUserProtocol()

    /** 登录页显示用户协议勾选 */
    fun isShowUserProtocol(): Boolean = true

    /** 登录前须勾选协议 */
    val isProtocolCheckNeeded: Boolean = true

    fun isFullScreenNeeded(url: String): Boolean = false

    fun isCustomShowRight(url: String): Boolean = false

    fun isOptionalTitleVisible(): Boolean = false

    /** 0 表示使用布局中的高度 */
    fun getCustomCircleButtonHeightInDp(): Int = 0

    /**
     * Maps the two known keys to display names, so "dxcz" gives 短线操盘; any other key comes back
     * unchanged.
     */
    fun getIndexName(key: String): String {
        return when (key) {
            "dxcz" -> "短线操盘"
            "zxcz" -> "中线操盘"
            else -> key
        }
    }

    /** 策略类型 → 权限码（StrategyFragment 的页签顺序） */
    fun getFunCodeByType(type: Long): String {
        return when (type) {
            // Four types share the FUNC_LTQD code, each other listed type has its own code, and an
            // unlisted type falls back to FUNC_SY_LTMX.
            2251799813685248L, 35184372088832L, 70368744177664L, 140737488355328L -> SubscribeUtils.FUNC_LTQD
            8796093022208L -> SubscribeUtils.FUNC_LTZS
            2199023255552L -> SubscribeUtils.FUNC_LTEB
            4398046511104L -> SubscribeUtils.FUNC_LTQS
            17592186044416L -> SubscribeUtils.FUNC_LTJY
            else -> SubscribeUtils.FUNC_SY_LTMX
        }
    }

    /* ------------------------------------ 页面 ------------------------------------ */

    /**
     * flag → 页面（BaseFragmentActivity 以 arguments 传入启动时的 bundle）
     */
    fun getFragmentByFlag(flag: Int): BaseFragment? {
        // Each call builds a new fragment instance; a flag not listed here returns null, so the
        // caller gets no page for it.
        return when (flag) {
            8400 -> MasterHistoricalSelectionDetailFragment()
            8500 -> HotspotStrongestListFragment()
            8600 -> IndexCaptureDragonFragment()
            8800 -> AiStockHistoricalSelectionDetailFragment()
            8900 -> CaptureDragonSelectionFragment()
            9000 -> PageMasterStockFragment()
            9100 -> StageJudgmentSettingsFragment()
            9200 -> ModeSettingsFragment()
            9300 -> StrategyFragment.newInstance()
            9400 -> SmartSelectionSettingsFragment()
            9500 -> MasterCapturingDragonsFragment.newInstance()
            53000 -> AllHSBlockFragment()
            74333 -> DhEmotionalCycleFragment()
            75000 -> DhLimitUpFragment()
            76000 -> DhProfitEffectFragment()
            77000 -> DhPromotionPoolFragment()
            78000 -> DhHotspotStrongestFragment()
            80000 -> SystemSettingsFragment()
            82000 -> MessageSettingsFragment()
            else -> null
        }
    }

    @JvmOverloads
    fun toPage(context: Context?, flag: Int, bundle: Bundle? = null) {
        // A null context makes the call a no-op; @JvmOverloads also gives Java callers a form
        // without the bundle.
        context ?: return
        BaseFragmentActivity.start(context, flag, bundle)
    }

    @JvmOverloads
    fun toPageForResult(activity: Activity, flag: Int, requestCode: Int, bundle: Bundle? = null) {
        // Unlike toPage, this takes a non-null activity, so there is no early return.
        BaseFragmentActivity.startActivityForResult(activity, flag, requestCode, bundle)
    }

    /** 行情页的子页面：沪深、创业板、科创板、北证50 */
    fun getMarketPageFragments(): List<BaseFragment> {
        // need_request_data: a page's first data is requested once its pagers are built (AbsMarketItemFragment.lazyLoad), not on
        // the show before, whose index reply could come back before the index pager exists and be lost
        return listOf(HSMarketFragmentKt(), GemMarketFragment(), KcMarketFragment(), HSBJ50MarketFragment())
            .onEach { it.arguments = Bundle().apply { putBoolean("need_request_data", true) } }
    }

    /**
     * Same order as getMarketPageFragments, so tab i labels fragment i.
     */
    fun getMarketPageTabs(): List<String> = listOf("沪深", "创业板", "科创板", "北证50")

    /** 团队介绍 */
    fun toTeamIntroductionPage(context: Context?, name: String) {
        context ?: return
        // The team page address is built from the account's H5 server plus the TEAM_INTRODUCTION
        // path, not from the stored address maps, so it needs no fetch.
        DJWebActivity.start(context, AccountUtil.getH5ServerCompleteUrl(context, APIConfig.TEAM_INTRODUCTION), name)
    }

    /* ------------------------------------ H5 地址 ------------------------------------ */

    /** 隐私协议 */
    fun getPrivacyProtocolUrl(): String {
        // Works synchronously even when no maps are stored: the key falls back to a fixed relative
        // page, and h5Base falls back to the account's H5 server.
        val url = ServerManager.getH5Address()?.dhMap?.get("privacyProtocol")
        return resolve(url ?: "/privacy-protocol.html", h5Base(ServerManager.getH5Address()?.dhMap))
    }

    /** dianhuo 表，只读已保存的地址表；未保存或无此页时为 null */
    fun getH5Url(key: String): String? = ServerManager.getH5Address()?.let { resolve(it.dhMap, key) }

    /** dianhuo 表 */
    fun getH5Url(key: String, callback: (String) -> Unit) {
        // Reads the dhMap table; when no maps are stored, the call triggers the fetch in
        // withH5Address.
        withH5Address(callback) { resolve(it.dhMap, key) }
    }

    /** dianhuo_h5 表 */
    fun getH5V2Url(key: String, callback: (String) -> Unit) {
        withH5Address(callback) { resolve(it.dhH5Map, key) }
    }

    /** stock 表（个股资料页） */
    fun getH5StockInfoUrl(key: String, callback: (String) -> Unit) {
        withH5Address(callback) { resolve(it.stock, key) }
    }

    /** 页面地址去掉查询参数 */
    fun getH5BaseUrl(key: String, callback: (String) -> Unit) {
        // Cuts at the first '?', so "p?a=1&b=2" gives "p"; an address without a query is kept
        // whole.
        withH5Address(callback) { resolve(it.dhMap, key)?.substringBefore('?') }
    }

    /** 相对地址补全为 H5 服务地址 */
    fun appendBaseUrl(url: String, callback: (String) -> Unit) {
        // An already absolute url is passed back unchanged, but the maps are still fetched first
        // when none are stored, only to get the base.
        withH5Address(callback) { resolve(url, h5Base(it.dhMap)) }
    }

    /** 文章详情 */
    fun getArticleDetailUrl(uuid: String, callback: (String) -> Unit) {
        // A missing or empty articleDetail entry yields null, so the callback never runs.
        withH5Address(callback) { bean ->
            resolve(bean.dhMap, "articleDetail")?.let { appendQuery(it, "uuid=$uuid") }
        }
    }

    /** 课程分类的"更多"页 */
    fun getMoreSubjectByTitle(title: String, id: Int?, callback: (String) -> Unit) {
        // A null id gives an empty value, so an id of null and a title of T append "id=&title=T";
        // the title is appended as given.
        withH5Address(callback) { bean ->
            resolve(bean.dhMap, "moreSubject")?.let { appendQuery(it, "id=${id ?: ""}&title=$title") }
        }
    }

    private fun appendQuery(url: String, query: String): String {
        // The separator depends on whether a query already exists: "p" plus "uuid=7" gives
        // "p?uuid=7", while "p?x=1" gives "p?x=1&uuid=7".
        return url + (if (url.contains("?")) "&" else "?") + query
    }

    private fun h5Base(map: Map<String, String>?): String {
        // Each map may carry its own base under serviceIp; if that entry is missing or empty, the
        // base falls back to the account's H5 server address.
        val base = map?.get("serviceIp")
        if (!base.isNullOrEmpty()) {
            return base
        }
        return AccountUtil.getH5ServerUrl(BUtils.getApp())
    }

    private fun resolve(map: Map<String, String>?, key: String): String? {
        val value = map?.get(key)
        // An empty entry is treated like a missing one, so deliver later drops it.
        if (value.isNullOrEmpty()) {
            return null
        }
        return resolve(value, h5Base(map))
    }

    private fun resolve(url: String, base: String): String {
        // Absolute http(s) addresses are kept as they are.
        if (isHttpUrl(url)) {
            return url
        }
        // Slashes are trimmed on both sides so exactly one sits between the parts: base "h/" with
        // "/a.html", or base "h" with "a.html", both give "h/a.html".
        return base.trimEnd('/') + "/" + url.trimStart('/')
    }

    /**
     * Runs [build] on the stored address maps, fetching them first (constants/staticAddress) when
     * none are stored yet; the callback runs on the main thread and only with a non-empty URL.
     */
    private fun withH5Address(callback: (String) -> Unit, build: (H5AddressBean) -> String?) {
        val stored = ServerManager.getH5Address()
        if (stored != null) {
            // With the maps already stored, build and the callback run at once on the caller's
            // thread.
            deliver(build(stored), callback)
            return
        }
        scope.launch {
            try {
                // Fetches the maps and stores only a successful reply; any exception is printed,
                // so the code below still runs.
                val res = UserAuthService(UserAuthApi.getInstance()).getH5StaticAddress()
                if (res.isSuccess) {
                    ServerManager.setH5AddressImp(res.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the maps are still missing after a failed fetch, the callback is never called.
            val bean = ServerManager.getH5Address() ?: return@launch
            val url = build(bean)
            // The URL is built on the IO thread, but the callback is posted so that it runs on the
            // main thread.
            mainHandler.post { deliver(url, callback) }
        }
    }

    private fun deliver(url: String?, callback: (String) -> Unit) {
        // Null or empty results are dropped silently, so the callback only ever receives a
        // non-empty string.
        if (!url.isNullOrEmpty()) {
            callback(url)
        }
    }
}
