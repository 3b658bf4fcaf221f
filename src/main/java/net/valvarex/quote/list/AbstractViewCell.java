/*
 * Base for a list cell that keeps its context and an optional parent row. createCellView is final
 * and stores whatever the subclass's getView builds, and getCellView returns that stored view.
 * getCellView therefore returns null until createCellView has been called.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单元格的基类
 */
public abstract class AbstractViewCell implements ViewCell {

    public final Context context;
    public final ViewGroup parent;
    public View rootView;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public AbstractViewCell(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param parent  容器（Row）
     */
    public AbstractViewCell(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        rootView = null;
    }

    /**
     * 获取View主体
     */
    public abstract View getView(Context context);

    /**
     * 创建Cell的view
     *
     * @param context 上下文
     */
    @Override
    public final void createCellView(Context context) {
        this.rootView = getView(context);
    }

    @Override
    public View getCellView() {
        return rootView;
    }

    /**
     * 内容上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取容器上下文（Row本身）
     */
    public ViewGroup getParent() {
        return parent;
    }

}
