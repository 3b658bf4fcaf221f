/*
 * Wraps an item view together with its view type and caches child lookups by id, so repeated binds
 * avoid findViewById.
 */
package net.valvarex.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();
    public final int viewType;

    public SimpleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type throws at the caller. An id that is
     * not found caches null and is searched again on each call.
     */
    public final <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
    
    /**
     * 获取当前 View的类型.
     */
    public final int getViewType() {
        return viewType;
    }
}
