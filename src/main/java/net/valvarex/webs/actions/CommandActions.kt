/*
 * Builds the table that maps command names to handler classes and provides predicates over the
 * action-key arrays that handlers put into CommandCallbackParams. The table holds Class objects,
 * not instances. Several keys share one class: for example, the two close-all keys both go to
 * CloseAllWebPageAction, which puts both keys in its array, so isCloseAllWebPage then returns
 * true. Each predicate first rejects a null or empty array and then checks the array for specific
 * keys.
 */
package net.valvarex.webs.actions

object CommandActions {


    /**
     * This returns the same content as getAdvancedActions, and each call builds a new map.
     */
    fun getDefaultActions(): Map<String, Class<out CommandAction>> {
        return getDefaultCommandActions()
    }

    /**
     * This returns exactly what getDefaultActions returns.
     */
    fun getAdvancedActions(): Map<String, Class<out CommandAction>> {
        return getDefaultCommandActions()
    }

    private fun getDefaultCommandActions(): Map<String, Class<out CommandAction>> {
        // mapOf keeps only the last value for a repeated key, so a key listed twice here would
        // silently lose its first handler.
        return mapOf(
            ActionKeys.URL_MENU to ReceivedRightTitleAction::class.java,
            ActionKeys.EVENT_MENU to ReceivedRightTitleAction::class.java,
            ActionKeys.NATIVE_MENU to ReceivedRightTitleAction::class.java,

            ActionKeys.DO_ROTATE to DoRotateAction::class.java, // 旋转
            ActionKeys.SHOW_PDF to ShowPDFAction::class.java, // 展示pdf
            ActionKeys.URL to ShowWebPageAction::class.java,
            ActionKeys.CLOSE_WEB_VIEW to CloseWebPageAction::class.java,
            ActionKeys.SET_NAVIGATION_TITLE to SetNavigationTitleAction::class.java,
            ActionKeys.RESET_WEB_VIEW to ResetWebViewAction::class.java,
            ActionKeys.ON_ANDROID_TOUCH_EVENT_ON to OnAndroidTouchEventAction::class.java,
            ActionKeys.MAKE_CALL to MakeCallAction::class.java,  // 拨打号码
            ActionKeys.TEL_SERVICE to MakeCallAction::class.java,

            ActionKeys.GET_STATUS_HEIGHT to GetStatusHeightAction::class.java,
            ActionKeys.BACK_BUTTON_CONTROL to BackButtonControlAction::class.java,
            ActionKeys.HEADER_SET_BACK_BUTTON to HeaderSetBackButtonAction::class.java,
            ActionKeys.CLOSE_WEB_ALL_BY_RETURN_PAGE to CloseAllWebPageAction::class.java, // 关闭所有web页面，并返回的某一个url
            ActionKeys.CLOSE_WEB_ALL_BY_OPEN_LEFT_MENU to CloseAllWebPageAction::class.java, // 关闭所有web页面打开左侧菜单

            ActionKeys.GET_CONFIG_JSON to GetConfigJsonAction::class.java,
            ActionKeys.USER_INFO to UpdateUserInfoAction::class.java,
            ActionKeys.UPDATE_USER_INFO to UpdateUserInfoAction::class.java,

            ActionKeys.TAKE_PHOTOS to TakePhotosAction::class.java,
            ActionKeys.OPEN_ALBUM to OpenAlbumAction::class.java,
            ActionKeys.GO_TO_KLINE to GoToKlineAction::class.java,
            ActionKeys.GET_OPTIONAL_STOCK to GetOptionalStockAction::class.java,
            ActionKeys.OPEN_FONT_CONFIGURATION to OpenFontConfigurationAction::class.java,
            ActionKeys.ADD_STOCK_TO_OPTIONAL to AddStockToOptionalAction::class.java,
            ActionKeys.GET_USER_DEPARTMENT to GetUserDepartmentAction::class.java,
            ActionKeys.LOG to LogAction::class.java,
            ActionKeys.OPEN_SEARCH_PAGE to OpenSearchPageAction::class.java,
            ActionKeys.RELOAD_PAGE to ReloadPageAction::class.java,
            ActionKeys.SHOW_READ_ALL to ShowReadAllAction::class.java,
            ActionKeys.NORMAL_CALL to NormalCallAction::class.java,
            ActionKeys.HEADER_SET_TITLE to HeaderSetTitleAction::class.java,
            ActionKeys.OPEN_STOCK_QUOTE_LIST to OpenStockQuoteListAction::class.java,
        )
    }

    // 是否 js 控制返回按钮
    fun isBackButtonControl(actionKeys: Array<String>?): Boolean =
        checkActionKeys(actionKeys) {
            // True for arrays from BackButtonControlAction, or for any array that holds
            // HEADER_SET_BACK_BUTTON.
            it.contains(ActionKeys.BACK_BUTTON_CONTROL) || it.contains(
                ActionKeys.HEADER_SET_BACK_BUTTON
            )
        }

    //是否包含自定义菜单指令
    fun isRightTitleReceived(actionKeys: Array<String>?): Boolean =
        checkActionKeys(actionKeys) {
            // True if any of the three menu keys is present, the same three that map to
            // ReceivedRightTitleAction.
            it.contains(ActionKeys.URL_MENU) || it.contains(ActionKeys.EVENT_MENU) || it.contains(
                ActionKeys.NATIVE_MENU
            )
        }

    // 是否包含关闭所有 webPage 指令
    fun isCloseAllWebPage(actionKeys: Array<String>?): Boolean =
        checkActionKeys(actionKeys) {
            // Array.contains compares the strings with equals, so any array holding either
            // close-all key passes, e.g. the two-key array built by CloseAllWebPageAction.
            it.contains(ActionKeys.CLOSE_WEB_ALL_BY_RETURN_PAGE) || it.contains(
                ActionKeys.CLOSE_WEB_ALL_BY_OPEN_LEFT_MENU
            )
        }

    /**
     * Shared guard for the predicates: a null or empty array gives false without calling the
     * lambda, so each lambda may assume a non-empty array.
     */
    private fun checkActionKeys(
        actionKeys: Array<String>?,
        contains: (Array<String>) -> Boolean
    ): Boolean {
        return if (!actionKeys.isNullOrEmpty()) {
            contains(actionKeys)
        } else {
            false
        }
    }
}
