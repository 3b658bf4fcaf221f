/*
 * Base screen for a vertical, paged list with pull-to-refresh. initContentView wires the
 * RecyclerView, the adapter from createRecyclerViewAdapter, an end-of-list scroll listener and the
 * swipe layout. Subclasses load the first page in onRefresh and the next page in requestMoreData.
 * Results return through the IUpdatable callbacks, which switch to the UI thread before touching
 * views. There they update the adapter, stop refreshing, show the list or the empty or error text,
 * and clear the shared isGettingMore flag.
 */
package com.cyvivio.app.base.recycler;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;

public abstract class AbsRecyclerViewActivity<T> extends AppBaseActivity
        implements IUpdatable<T>, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    /**
     * Set when a next-page request is sent and cleared by whichever callback handles its result.
     * While set, it blocks duplicate page requests and makes data callbacks append instead of
     * replace.
     */
    private boolean isGettingMore = false;
    protected TextView mResultView;
    protected ProgressBar mLoadingView;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void initContentView(View root) {
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_id);
        mRecyclerView = root.findViewById(R.id.recycle_view_id);
        mResultView = root.findViewById(R.id.tv_result_id);
        mLoadingView = root.findViewById(com.dhuo.zgzbzn.R.id.progress_bar_id);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(createItemDecoration());

        mAdapter = createRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusableInTouchMode(false);
        // Scrolling near the end calls onLoadMoreData, which decides whether a request is actually
        // made.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            protected void onLoadMore(View view) {
                onLoadMoreData();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        int color = BUtils.getColorByAttr(this, R.attr.swipe_refresh_color);
        mSwipeRefreshLayout.setColorSchemeColors(color);
    }

    /**
     * Subclasses override this to change the spacing between items.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(0, 0, 0, UIUtils.dp2px(this, 10));
    }

    /**
     * A page is requested only when the adapter holds at least its minimum count, no page request
     * is pending and the list is not empty. The last item is passed so the subclass can ask for
     * what follows it. Example: with 10 items and a minimum of 10, the item at index 9 is passed
     * and the footer switches to loading.
     */
    protected void onLoadMoreData() {
        if (!mAdapter.canLoadMore()) {
            return;
        }

        if(!isGettingMore) {
            int itemCount = mAdapter.getDataCount();
            if(itemCount > 0) {
                isGettingMore = true;
                mAdapter.setLoadingMore();
                requestMoreData(mAdapter.getItem(itemCount - 1));
            }
        }
    }

    protected abstract void requestMoreData(T item);

    protected void onUpdateChanged(List<T> data, int total, boolean isMore) {
        showSuccessDataResult();
    }

    /**
     * An empty next page keeps the current list on screen; only an empty first load shows the
     * no-data text.
     */
    protected void onEmptyList(String emptyMessage, boolean isMore) {
        if (!isMore) {
            showEmptyDataResult();
        }
    }

    protected void onError(int errorCode, String message, boolean isMore) {
        showErrorDataResult();
    }

    /**
     * Final so this order is kept: the filter runs before the adapter sees the data. isGettingMore
     * is read to choose between append and replace, and it is reset last, after the hooks have
     * seen it.
     */
    @Override
    public final void onUpdateDataList(List<T> data, int total, String message) {
        runOnUiThread(() -> {
            mAdapter.setLoadingNothing();
            List<T> list = onUpdateDataFilter(data);
            onUpdateAdapter(list, isGettingMore);
            finishRefreshing();
            onUpdateChanged(list, total, isGettingMore);
            isGettingMore = false;
        });
    }

    protected List<T> onUpdateDataFilter(List<T> data) {
        return data;
    }

    protected void onUpdateAdapter(List<T> data, boolean isMore) {
        mAdapter.update(data, isMore);
    }

    @Override
    public final void onUpdateEmptyList(String emptyMessage) {
        // Reaching the end during a page request shows the "no more" toast; the footer is set to
        // complete either way.
        runOnUiThread(() -> {
            if(isGettingMore) {
                toast(R.string.loading_no_more);
            }
            mAdapter.setLoadingComplete();
            finishRefreshing();
            onEmptyList(emptyMessage, isGettingMore);
            isGettingMore = false;
        });
    }

    /**
     * By default an error shows the error text in place of the list; subclasses can change this by
     * overriding onError.
     */
    @Override
    public final void onUpdateError(int errorCode, String errorMessage) {
        runOnUiThread(() -> {
            mAdapter.setLoadingNothing();
            finishRefreshing();
            onError(errorCode, errorMessage, isGettingMore);
            isGettingMore = false;
        });
    }

    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * False before the adapter exists or while it holds no items; the footer row is not counted.
     */
    public boolean hasData() {
        return mAdapter != null && mAdapter.getDataCount() != 0;
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout while the text is shown.
     */
    public final void showEmptyDataResult() {
        mResultView.setText(R.string.no_data);
        mResultView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public final void showErrorDataResult() {
        mResultView.setText(R.string.loading_fail_in_child);
        mResultView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public final void showSuccessDataResult() {
        mResultView.setVisibility(View.INVISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    protected abstract AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();
}
