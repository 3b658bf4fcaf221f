/*
 * Fragment version of the paged list screen. It has the same layout, adapter wiring, end-of-list
 * loading and pull-to-refresh, plus a progress bar with a loading animation. setRecyclerView
 * builds the list only while no adapter has been created. Data results are applied on the
 * activity's UI thread. Empty and error results are posted through the base fragment's handler and
 * end as a toast. The isMore flag marks a pending next-page request: it chooses between append and
 * replace and blocks duplicate requests.
 */
package com.cyvivio.app.base.recycler;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.common.BUtils;

import java.util.List;

import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.IUpdatable;

@SuppressWarnings("unchecked")
public abstract class AbsRecyclerViewFragment<T> extends BaseFragment
        implements IUpdatable<T>, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    private ProgressBar mProgressBar;
    /**
     * Set when a next-page request is sent. The result callbacks, or resetMoreState, clear it.
     */
    private boolean isMore = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void initLayout(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_id);
        mRecyclerView = view.findViewById(R.id.recycle_view_id);
        mProgressBar = view.findViewById(com.dhuo.zgzbzn.R.id.progress_bar_id);
        // Gives the progress bar the loading animation drawable.
        UIUtils.setProgressBarAnimation(getContext(), mProgressBar, R.drawable.loading_anim);

        setRecyclerView();
    }

    private void setRecyclerView() {
        if(mAdapter == null) {
            /**
             * 构建视图
             */
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(createItemDecoration());

            mAdapter = createRecyclerViewAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setFocusableInTouchMode(false);

            mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                protected void onLoadMore(View view) {
                    onLoadMoreData();
                }
            });

            mSwipeRefreshLayout.setOnRefreshListener(this);
            int color = BUtils.getColorByAttr(getContext(), R.attr.swipe_refresh_color);
            mSwipeRefreshLayout.setColorSchemeColors(color);
        }
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(0, 0, 0, BUtils.dp2px(10));
    }

    /**
     * Same rule as the activity: the adapter minimum must be met, no request may be pending, and
     * the list must not be empty. The last item is passed to requestMoreData.
     */
    protected void onLoadMoreData() {
        if (! mAdapter.canLoadMore()) {
            return;
        }

        if(!isMore) {
            int itemCount = mAdapter.getDataCount();
            if(itemCount > 0) {
                isMore = true;
                mAdapter.setLoadingMore();
                requestMoreData(mAdapter.getItem(itemCount - 1));
            }
        }
    }

    protected abstract void requestMoreData(T item);

    /**
     * 网络更新数据
     */
    @Override
    public void onUpdateDataList(List<T> data, int total, String message) {
        // Results that arrive after the fragment is detached are dropped.
        if(getActivity() == null) {
            return;
        }

        // isMore is read to choose append or replace and is cleared only after onUpdateChanged has
        // seen it.
        getActivity().runOnUiThread(() -> {
           mAdapter.setLoadingNothing();
           hideLoadingState();
           List<T> list = onUpdateDataFilter(data);
           onUpdateAdapter(list, isMore);
           finishRefreshing();
           onUpdateChanged(list, total, isMore);
           isMore = false;
        });
    }

    protected List<T> onUpdateDataFilter(List<T> data) {
        return data;
    }

    protected void onUpdateChanged(List<T> data, int total, boolean isMore) {

    }

    protected void onUpdateAdapter(List<T> data, boolean isMore) {
        mAdapter.update(data, isMore);
    }

    /**
     * 网络更新数据
     */
    @Override
    public void onUpdateEmptyList(String emptyMessage) {
        // After a page request the toast says there is no more; otherwise it shows the no-data
        // message.
        emptyToast(UIUtils.getString(getContext(), isMore ? R.string.loading_no_more : R.string.no_data_req));
    }

    /**
     * 网络更新数据
     */
    @Override
    public void onUpdateError(int errorCode, String errorMessage) {
        // Shows the given error message as a toast; an empty message shows nothing.
        emptyToast(errorMessage);
    }

    private void emptyToast(String message) {
        // Runs on the base fragment's handler: it resets the footer, stops refreshing and clears
        // isMore before the optional toast.
        getHandler().post(() -> {
            mAdapter.setLoadingNothing();
            finishRefreshing();
            isMore = false;
            if(!TextUtils.isEmpty(message)) {
                CommonUtils.toast(getContext(), message);
            }
        });
    }

    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    protected abstract AbsRecyclerViewAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();

    @Override
    public abstract void onRefresh();

    public boolean hasData() {
        return mAdapter != null && mAdapter.getDataCount() != 0;
    }

    public final void showLoadingState() {
        // Posted, so it can be called from any thread. The null check covers calls made before
        // initLayout.
        post(() -> {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void hideLoadingState() {
        post(() -> {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears a pending page request so the next data result replaces the list instead of
     * appending.
     */
    public final void resetMoreState() {
        isMore = false;
    }
}
