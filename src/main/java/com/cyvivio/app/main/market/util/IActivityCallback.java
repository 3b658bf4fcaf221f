package com.cyvivio.app.main.market.util;

/**
 * 详情页(Activity)给其中页面的回调。
 */
public interface IActivityCallback {
    /** 页面的菜单(预警、自选等按钮)是否显示发生变化 */
    void notifyMenuChanged(boolean isVisible);
}
