/*
 * Runs the steps after login, in this order. It sets the session code and fetches the server list,
 * retrying, then stores each server's address in ServerManager by its type. It opens the
 * connection and requests market info, then fetches the right list, retrying, and caches it. Next
 * it fetches the user info to record the login and saves the subscription, server and market
 * configs. Whatever happened before, the finally block then loads the optional-group cache and
 * queries the groups.
 */
package com.cyvivio.app.main.user.viewmodel

import android.text.TextUtils
import com.cyvivio.app.base.APIConfig
import com.cyvivio.app.main.api.ApiResponsibility
import com.cyvivio.app.main.api.GlobalConnectionStateAdapter
import com.cyvivio.app.main.api.NotificationWebSocketManager
import com.cyvivio.app.main.market.quotation.MarketUtils
import com.cyvivio.app.main.optional.presenter.NewOptionalPresenter
import com.cyvivio.app.main.user.bean.H5AddressBean
import com.cyvivio.app.main.user.bean.SubscribeConfigBean
import com.cyvivio.app.main.user.bean.UrlConfigBean
import com.cyvivio.app.main.user.bean.UserInfoBean
import com.cyvivio.app.main.user.model.Result
import com.cyvivio.common.AccountUtil
import com.cyvivio.common.BUtils
import com.cyvivio.common.remote.UserAuthService
import com.cyvivio.util.ServerManager
import net.valvarex.toolkit.log.LogUtils

/**
 * A null userInfoBean makes execute return at once without doing anything.
 */
internal class LoginViewModelGetSetConfig(
    private val userInfoBean: UserInfoBean?,
    private val viewModel: LoginViewModel
) {

    suspend fun execute() {
        userInfoBean ?: return
        val context = BUtils.getApp()
        val customerId = userInfoBean.id.toString()
        val sessionCode = userInfoBean.sessionCode ?: ""
        LogUtils.DEBUG.e("LoginViewModel", "getConfig($customerId, ***)==>>account=${userInfoBean.account}")
        // The session code is set before any request below, and an empty string is used when the
        // bean has none.
        UserAuthService.updateSessionCode(sessionCode)
        // Counter goes 2→1 before the first call, 1→0 before the second and 0→-1 before the third,
        // so getPcServerInfo runs at most three times and the last result is kept.
        var counter = 2
        var urlRes: Result<*>
        val apiService = viewModel.apiService
        // 支持重试
        do {
            counter--
            urlRes = apiService.getPcServerInfo(sessionCode)
        } while (!urlRes.isSuccess && counter >= 0)

        var urlConfigBean: UrlConfigBean? = null
        if (urlRes.isSuccess) {
            // urlConfigBean stays null on failure, which later skips saving the server and market
            // config.
            urlConfigBean = urlRes.data as UrlConfigBean
            for (server in urlConfigBean.sers) {
                server ?: continue
                // serverType picks which ServerManager address an entry fills. Types 34 and 36 use
                // serverPort, type 35 uses httpPort, and other types are ignored here. If two
                // entries share a type, the later one wins.
                when (server.serverType) {
                    512 -> {
                        ServerManager.pySortServer = server.ip
                    }
                    34 -> {
                        val addr = "ws://" + server.ip + ":" + server.serverPort
                        LogUtils.DEBUG.e("LoginViewModel", "getConfig(quotePlugInServer==>>$addr)")
                        ServerManager.setPlugInServer(addr)
                    }
                    35 -> {
                        val addr = "http://" + server.ip + ":" + server.httpPort
                        LogUtils.DEBUG.e("LoginViewModel", "getConfig(lhbPlugInServer==>>$addr)")
                        ServerManager.setLHBPlugInServer(addr)
                    }
                    36 -> {
                        ServerManager.cppLimitUpDownServer = "ws://" + server.ip + ":" + server.serverPort
                        ServerManager.uniformQuotationGatewayHttpServer = "http://" + server.ip + ":" + server.serverPort
                        LogUtils.DEBUG.e("LoginViewModel", server.toString())
                    }
                    else -> {
                    }
                }
            }
            // This runs after every entry has been handled, so addresses written by the loop are
            // already set.
            ApiResponsibility.connect(APIConfig.getCppLimitUpDownServerPath(), GlobalConnectionStateAdapter, null)
            val staticAddrRes = apiService.getH5StaticAddress()
            val h5Address = staticAddrRes.data as? H5AddressBean
            LogUtils.DEBUG.e(
                "LoginViewModel",
                "getConfig(infoServer==>>${h5Address?.infoServer})"
            )
            // infoServer keeps its earlier value when the response data is not an H5AddressBean.
            if (h5Address != null) {
                ServerManager.infoServer = h5Address.infoServer
            }
            for (server in urlConfigBean.sers) {
                if (server != null && server.serverType == 1) {
                    val quoteServerAddr = "http://${server.ip}:${server.httpPort}"
                    viewModel.requestMarketInfo(quoteServerAddr)
                }
            }
        }
        var subscribeRes: Result<*>? = null
        counter = 2;
        // 最后一次如果未获取到权限，则清除本地缓存
        do {
            subscribeRes = apiService.getRightList(sessionCode)
            if (counter == 0 && !subscribeRes.isSuccess) {
                AccountUtil.getSubscribeCache().clear()
            }
            counter--
        } while (subscribeRes?.isSuccess != true && counter >= 0)
        var subscribeBean: SubscribeConfigBean? = null
        if (subscribeRes?.isSuccess == true) {
            subscribeBean = SubscribeConfigBean()
            subscribeBean.setFun(subscribeRes.data as List<SubscribeConfigBean.FunBean?>?)
            // Clearing first leaves exactly this one bean in the cache before it is written to a
            // file keyed by customerId.
            AccountUtil.getSubscribeCache().clear()
            AccountUtil.getSubscribeCache().add(subscribeBean)
            AccountUtil.getSubscribeCache().writeFileCache(context, customerId)
        }
        try {
            // If getUserInfo throws, userInfoRes is null, the !! below throws, and the outer catch
            // skips the remaining writes; the finally block still runs.
            val userInfoRes = try {
                apiService.getUserInfo()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val info = userInfoRes!!.data.customerInfo
            if (info != null) {
                // The password and session code are copied from the login bean onto the fetched
                // customer info before AccountUtil.onLogin receives it.
                info.pwd = userInfoBean.pwd
                info.sessionCode = userInfoBean.sessionCode ?: ""
                AccountUtil.onLogin(context, info)
                AccountUtil.saveCustomerId(context, userInfoBean.id)
                NotificationWebSocketManager.connect("${ServerManager.getNotificationWebSocketAddress()}/$customerId")
            }
            if (subscribeBean != null) {
                // 写入APP权限信息
                AccountUtil.putSubscribeConfig(context, subscribeBean)
                LogUtils.DEBUG.i("Subscribe", "写入APP权限信息完成1")
            }
            if (urlConfigBean != null) {
                for (server in urlConfigBean.sers) {
                    // Each server gets the config's shared flag and a reset errServer before the
                    // list is saved.
                    server.setFlag(urlConfigBean.flag)
                    server.errServer = false
                }
                MarketUtils.fill(urlConfigBean.bms, urlConfigBean.ums)
                AccountUtil.putAllUrlConfig(context, urlConfigBean.sers)
                AccountUtil.putAllMarketConfig(context, urlConfigBean.responseString)
                LogUtils.DEBUG.i("Subscribe", "写入APP服务器、市场信息完成")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // When customerId is empty, the cache is read under the account instead, or under an
            // empty string if the account is null.
            if (TextUtils.isEmpty(customerId)) {
                NewOptionalPresenter.cache.readFileCache(
                    context,
                    userInfoBean.account ?: ""
                )
            } else {
                NewOptionalPresenter.cache.readFileCache(context, customerId)
            }
            val optionalPresenter = NewOptionalPresenter(sessionCode, null)
            optionalPresenter.queryGroup()
        }
    }

}
