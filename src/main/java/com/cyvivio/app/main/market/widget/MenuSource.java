/*
 * Abstract source of bottom-menu data as four parallel int arrays, read together by index.
 */
package com.cyvivio.app.main.market.widget;

/**
 * 底部菜单的数据源：标题、未选中/选中图标(主题属性)、位置，按下标一一对应。
 */
public abstract class MenuSource {

    public abstract int[] getTitles();

    public abstract int[] getIconAttrs();

    public abstract int[] getIconSelectedAttrs();

    public abstract int[] getPositions();
}
