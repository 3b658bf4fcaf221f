/*
 * Maps the command names that embedded web pages send to the CommandAction classes that handle
 * them. The constants hold the names, each with a msg. or view. prefix, and getDefaultActions
 * pairs each name with its action class.
 */
package com.cyvivio.app.main.web.provider

import net.valvarex.webs.actions.CommandAction

class DJCommandActions {
    companion object {
        //跳转到行情直播
        const val GO_TO_MARKET_LIVE = "msg.goToMarketLive"
        //获取交易日
        const val GET_TRADE_DATE = "msg.getTradeDate"
        //查询用户权限
        const val GET_AUTHORITY = "msg.getAuthority"
        //查询是否为DiscCenter
        const val GET_IS_DISC_CENTER = "msg.getIsDiscCenter"
        //打开直播新页面
        const val OPEN_LIVE_NEW_PAGE = "view.openLiveNewPage"
        //下载图片
        const val DOWNLOAD_IMAGE = "view.downLoadImage"
        //直接去选大师页面
        const val GO_TO_MASTER_SELECT = "msg.goToMasterSelect"
        //获取阶段配置列表
        const val GET_GET_STAGE_CONFIG_LIST = "msg.getStageConfigList"
        //H5页面已挂载
        const val H5_MOUNTED = "msg.H5Mounted"
    }

    /**
     * A new read-only map is built on each call. All nine constants appear exactly once as keys,
     * so no entry overrides another; a new command needs both a constant and an entry here.
     */
    fun getDefaultActions(): Map<String, Class<out CommandAction>> {
        return mapOf(
                GO_TO_MARKET_LIVE to GoToMarketLiveAction::class.java,
                GET_TRADE_DATE to GetTradeDateAction::class.java,
                GET_AUTHORITY to GetAuthorityAction::class.java,
                GET_IS_DISC_CENTER to GetIsDiscCenterAction::class.java,
                OPEN_LIVE_NEW_PAGE to OpenLiveNewPageAction::class.java,
                DOWNLOAD_IMAGE to DownloadImageAction::class.java,
                GO_TO_MASTER_SELECT to GoToMasterSelectAction::class.java,
                GET_GET_STAGE_CONFIG_LIST to GetGetStageConfigListAction::class.java,
                H5_MOUNTED to H5MountedAction::class.java
        )
    }
}
