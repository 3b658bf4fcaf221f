/*
 * Wraps one item view and caches its children by id in a SparseArray, so repeated getView calls
 * for an id already found skip findViewById.
 */
package net.valvarex.toolkit;

import android.util.SparseArray;
import android.view.View;

/**
 * viewHolder 工具类
 */
public class ViewHolder
{
    private final SparseArray<View> views;
    private final View convertView;


    public ViewHolder(View convertView)
    {
        this.views = new SparseArray<>();
        this.convertView = convertView;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }

        // Unchecked cast to the caller's requested type.
        return (T) view;
    }
}
