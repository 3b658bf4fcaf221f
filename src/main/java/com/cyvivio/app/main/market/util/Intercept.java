/*
 * Implemented by the outer container. The boolean says whether it should keep intercepting
 * touches.
 */
package com.cyvivio.app.main.market.util;

/**
 * 图表拖动时要求外层容器(ViewPager、ScrollView、下拉刷新)暂停拦截触摸。
 */
public interface Intercept {
    void setNeedIntercept(boolean needIntercept);
}
