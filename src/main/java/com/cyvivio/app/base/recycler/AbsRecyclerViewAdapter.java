/*
 * Base RecyclerView adapter that keeps its own copy of the items. When paging is on, it adds one
 * footer row at the end that shows a load state. The footer appears only while load-more is
 * enabled and the list holds at least canLoadMoreMinCount items. getItemCount, getItemViewType and
 * onBindViewHolder all apply that same test. Subclasses create and bind item rows through the Impl
 * methods. Each mutator changes the list and redraws everything with notifyDataSetChanged.
 */
package com.cyvivio.app.base.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.common.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class AbsRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
         extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList;
    private static final int MIN_COUNT = 10;
    /**
     * View type reserved for the footer; getItemViewTypeImpl in subclasses must not return this
     * value.
     */
    private static final int FOOTER = 99999;

    /**
     * The given list is copied, so later changes to the caller's list do not reach the adapter.
     */
    protected AbsRecyclerViewAdapter(Context context, List<T> list) {
        mContext = context;
        mList = new ArrayList<>();
        if(list != null && list.size() > 0) {
            mList.addAll(list);
        }
        setLoadMoreEnable(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == FOOTER) {
            return new FooterViewHolder(getContext());
        }
        return onCreateViewHolderImpl(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case FOOTER:
                ((FooterViewHolder) holder).setLoadState(footerState);
                break;
            default:
                // The position captured at bind time is what the click lambda reports, together
                // with the item found there.
                final int pos = holder.getAdapterPosition();
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder, getItem(pos), pos);
                    }
                });
                onBindViewHolderImpl((VH) holder, pos);
                break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: with 12 items and a minimum of 10, getItemCount is 13 and position 12 is the
        // footer. With 8 items there is no footer, and every position goes to getItemViewTypeImpl.
        if ((position + 1) == getItemCount() && (isLoadMoreEnable && canLoadMore())) {
            return FOOTER;
        } else {
            return getItemViewTypeImpl(position);
        }
    }

    protected abstract VH onCreateViewHolderImpl(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderImpl(VH holder, int position);

    protected int getItemViewTypeImpl(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = mList.size();
        return (isLoadMoreEnable && canLoadMore()) ? count + 1 : count;
    }

    /**
     * Counts data items only, so the footer never counts toward the minimum.
     */
    public boolean canLoadMore() {
        return getDataCount() >= canLoadMoreMinCount;
    }

    public int getDataCount() {
        return mList.size();
    }

    /**
     * A position at or past the end, such as the footer's, gives null.
     */
    public T getItem(int pos) {
        if (mList.size() > pos) {
            return mList.get(pos);
        }
        return null;
    }

    public final void update(List<T> data) {
        update(data, false);
    }

    /**
     * A null list changes nothing. isMore appends; otherwise the contents are replaced.
     */
    public final void update(List<T> data, boolean isMore) {
        if(data != null) {
            if (!isMore) {
                mList.clear();
            }
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public final void add(T t) {
        if(t != null) {
            mList.add(t);
            notifyDataSetChanged();
        }
    }

    public final void addAll(int index, List<T> ts) {
        if(ts != null && ts.size() > 0) {
            mList.addAll(index, ts);
            notifyDataSetChanged();
        }
    }

    public final void addFirst(T t) {
        if(t != null) {
            mList.add(0, t);
            notifyDataSetChanged();
        }
    }

    public final void remove(T t) {
        if (t != null && mList.contains(t)) {
            mList.remove(t);
            notifyDataSetChanged();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public final List<T> getList() {
        return mList;
    }

    private boolean isLoadMoreEnable = true;

    public void setLoadMoreEnable(boolean enable) {
        isLoadMoreEnable = enable;
    }

    private int footerState = 0;
    /**
     * State 1 while a page loads and 2 once it ends; setLoadingComplete and setLoadingNothing both
     * set 2. The footer reads the state on its next bind.
     */
    private void setLoadState(int loadState) {
        footerState = loadState;
        notifyDataSetChanged();
    }

    public void setLoadingMore() {
        setLoadState(1);
    }

    public void setLoadingComplete() {
        setLoadState(2);
    }

    public void setLoadingNothing() {
        setLoadState(2);
    }

    private OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }


    private int canLoadMoreMinCount = MIN_COUNT;
    /**
     * A value of 5 or less falls back to 10. For example, 3 gives 10 and 20 gives 20.
     */
    public final void setCanLoadMoreMinCount(int min) {
        this.canLoadMoreMinCount = min <= 5 ? MIN_COUNT : min;
    }

    public final int getCanLoadMoreMinCount() {
        return this.canLoadMoreMinCount;
    }
}
