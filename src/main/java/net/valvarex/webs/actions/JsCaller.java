/*
 * Gathers the JavaScript function and page lifecycle event names that native code uses when
 * calling into the page. Interface fields are implicitly public static final, so each entry is a
 * shared constant.
 */
package net.valvarex.webs.actions;

/***
 * 页面生命周期
 * 调用前端
 */
public interface JsCaller {
    String pageShow = "PAGE_LIFECYCLE_SHOW";

    String pageHide = "PAGE_LIFECYCLE_HIDE";

    String reloadPage = "reloadPage";

    // 回调处理：返回键被触发Callback;
    String onBackButtonCallback = "backButtonCallback";

    String onWebViewTouchEvent = "onWebViewTouchEvent";

    String callSelectStockInSearchPage = "selectStockInSearchPage";

    String updateServerConfig = "updateServerConfig";

    String updateUserConfiguration = "updateUserConfiguration";
    String updateUserInfo = "updateUserInfo";
    String updateTradeConfigCallback = "updateTradeConfigCallback";

}
