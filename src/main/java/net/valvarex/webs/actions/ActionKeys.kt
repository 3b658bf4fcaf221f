/*
 * String keys that name the commands a web page can send to the app. CommandActions maps many of
 * them to the CommandAction class that handles them, and some actions put keys back into
 * CommandCallbackParams.actionKeys so callers can test them with the CommandActions predicates.
 * Most keys start with "msg." or "view.", but several, such as NORMAL_KEYBOARD, GetUserDepartment
 * and the short ones at the end, have no prefix. A key must match the incoming command name
 * character for character, so renaming a value changes which command it answers.
 */
package net.valvarex.webs.actions

/**
 * Only some keys here appear in CommandActions.getDefaultCommandActions; a lookup there for any
 * other key finds no class.
 */
object ActionKeys {
    /**
     * MAKE_CALL and TEL_SERVICE both map to MakeCallAction, so the two names behave the same.
     */
    const val MAKE_CALL = "msg.makeACall"
    const val TEL_SERVICE = "msg.telService"

    // 事件菜单
    const val EVENT_MENU = "msg.eventMenu"

    // 页面操作相关行为
    const val ADD_STOCK_TO_OPTIONAL = "view.addStockToOptional" // 添加自选股
    const val DO_ROTATE = "msg.doRotate" // 旋转
    const val ON_ANDROID_TOUCH_EVENT_ON = "view.onAndroidTouchEvent"
    const val SET_NAVIGATION_TITLE = "msg.setNavigationTitle"
    const val RESET_WEB_VIEW = "msg.resetWebView"
    /**
     * Both BackButtonControlAction and CommandActions.isBackButtonControl use this key, the action
     * to tag its callback and the predicate to recognise it.
     */
    const val BACK_BUTTON_CONTROL = "msg.backButtonControl" // 设置原生标题上，返回按钮点击事件是否由js返回
    /**
     * This key and CLOSE_WEB_ALL_BY_OPEN_LEFT_MENU both route to CloseAllWebPageAction, which
     * reports both together.
     */
    const val CLOSE_WEB_ALL_BY_RETURN_PAGE = "msg.returnPage" // 关闭所有web页面，并返回的某一个url
    const val CLOSE_WEB_ALL_BY_OPEN_LEFT_MENU = "msg.openLeftMenu" // 关闭所有web页面打开左侧菜单
    const val GO_TO_KLINE = "msg.goToKline"
    const val GET_OPTIONAL_STOCK = "msg.getOptionalStock" // 获取自选股列表
    const val GET_STATUS_HEIGHT = "msg.getStatusHeight" // 获取手机状态栏高度(px)
    const val NORMAL_KEYBOARD = "NORMAL_KEYBOARD" // 打开键盘
    const val NORMAL_DESELECT_PHOTO = "NORMAL_DESELECT_PHOTO" // 取消所有选中的照片
    const val NORMAL_CALL = "msg.NORMAL_CALL" // 普通Call回调
    const val NORMAL_CALLBACK = "NORMAL_CALLBACK" // js回调
    const val NORMAL_TOGGLE_NATIVE_GESTURE = "msg.NORMAL_TOGGLE_NATIVE_GESTURE" // 禁用webview返回手势
    const val NORMAL_DOWNLOAD = "msg.NORMAL_DOWNLOAD" // 下载图片到相册
    const val OPEN_ALBUM = "msg.openAlbum" // 从相册中选择图片再上传
    const val OPEN_FONT_CONFIGURATION = "view.openFontConfiguration" // 打开字体配置界面
    const val OPEN_SEARCH_PAGE = "view.openSearchPage" // 打开搜索页面
    const val OPEN_STOCK_QUOTE_LIST = "msg.openStockQuoteList" // 打开指定行情列表的页面
    const val PAGE_BACK = "view.PAGE_BACK" // 后退页面
    const val PAGE_CLOSE = "view.PAGE_CLOSE" // 关闭打开的所有页面
    const val PAGE_OPEN = "view.PAGE_OPEN" // 打开新页面
    const val RELOAD_PAGE = "msg.reloadPage" // 刷新页面
    const val SESSION_STORAGE_CLEAR = "msg.SESSION_STORAGE_CLEAR" // 清空sessionStorage内容
    const val SESSION_STORAGE_GET_ITEM = "msg.SESSION_STORAGE_GET_ITEM" // 获取sessionStorage指定key值的内容
    const val SESSION_STORAGE_REMOVE_ITEM = "msg.SESSION_STORAGE_REMOVE_ITEM" // 删除sessionStorage指定key值的内容
    const val SESSION_STORAGE_SET_ITEM = "msg.SESSION_STORAGE_SET_ITEM" // 给sessionStorage中设置一组key-value值
    const val SHOW_CUSTOMER_SERVICE = "msg.showCustomerService" // 打开客服页面
    const val SHOW_PDF = "view.showPdf" // 展示pdf
    const val SHOW_READ_ALL = "msg.showReadAll"
    const val CLOSE_WEB_VIEW = "msg.closeWebView" // 关闭当前WebView
    const val TAKE_PHOTOS = "msg.takePhotos" // 拍照上传图片
    const val LOCAL_STORAGE_CLEAR = "msg.LOCAL_STORAGE_CLEAR" // 清空localStorage内容
    const val LOCAL_STORAGE_GET_ITEM = "msg.LOCAL_STORAGE_GET_ITEM" // 获取localStorage指定key值的内容
    const val LOCAL_STORAGE_REMOVE_ITEM = "msg.LOCAL_STORAGE_REMOVE_ITEM" // localStorage删除指定key值的内容
    const val LOCAL_STORAGE_SET_ITEM = "msg.LOCAL_STORAGE_SET_ITEM" // localStorage保存数据
    const val HEADER_SET_BUTTON = "msg.HEADER_SET_BUTTON" // JS设置导航栏按钮
    const val HEADER_SET_BACK_BUTTON = "msg.HEADER_SET_BACK_BUTTON" // JS设置导航栏返回按钮
    const val HEADER_SET_TITLE = "msg.HEADER_SET_TITLE" // JS设置导航栏标题

    // 获取数据
    const val GET_CONFIG_JSON = "msg.getUserConfiguration" // 获取用户配置数据
    /**
     * This key has no "msg." prefix, so the page must send exactly "GetUserDepartment".
     */
    const val GET_USER_DEPARTMENT = "GetUserDepartment" // 获取部门数据

    // 用户操作
    const val USER_INFO = "msg.userInfo" // 用户信息更新
    const val UPDATE_USER_INFO = "msg.updateUserInfo"

    // 原生菜单
    const val URL_MENU = "msg.urlMenu"
    const val NATIVE_MENU = "msg.nativeMenu"

    const val TRIGGER = "trigger"
    /**
     * "url" is both a command key for ShowWebPageAction and the parameter name that
     * CloseAllWebPageAction reads for the URL to keep.
     */
    const val URL = "url"
    /**
     * The default map routes "log" to LogAction.
     */
    const val LOG = "log"
    const val ON = "on"
    const val OFF = "off"
}
