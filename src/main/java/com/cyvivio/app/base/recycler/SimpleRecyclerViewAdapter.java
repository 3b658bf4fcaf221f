/*
 * Adapts a list to a RecyclerView and leaves row creation and binding to one IViewHolder.
 * onCreateViewHolder wraps the view it returns in a SimpleViewHolder tagged with the view type.
 * onBindViewHolder passes that holder the item at the position.
 */
package com.cyvivio.app.base.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are made and bound by an {@link IViewHolder}.
 */
public class SimpleRecyclerViewAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder> {

    protected final Context mContext;
    /**
     * The constructor copies the given items into this list, so later changes to the caller's list
     * are not seen; a null list leaves it empty.
     */
    private final List<T> mDataList = new ArrayList<>();
    private final IViewHolder<T> mViewHolder;

    public SimpleRecyclerViewAdapter(Context context, List<T> list, IViewHolder<T> viewHolder) {
        this.mContext = context;
        this.mViewHolder = viewHolder;
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleViewHolder(mViewHolder.onCreateView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
        mViewHolder.onBindViewHolder(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }
}
