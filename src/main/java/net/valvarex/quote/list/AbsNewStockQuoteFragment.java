/*
 * Runs a quote list screen: a ListView whose title row keeps the first column fixed and scrolls
 * the other columns sideways in step with the rows, wrapped in pull-to-refresh and a loading,
 * empty and error overlay. Subclasses supply the titles and the adapter, and style cells through
 * the convert callbacks. initLayout must run before initData, because initData and the loading
 * helper use mListView. Data enters through update, which waits until init is done, drops appended
 * cells whose key is already listed, and hands the rest to the adapter. A 300 ms debounce after
 * title-row scrolling fires the stop callbacks, and vertical scrolling moves the title row into a
 * floating layout and back.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.common.AbsBaseFragment;
import net.valvarex.toolkit.listener.Callback;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.listener.TCallback;

public abstract class AbsNewStockQuoteFragment<T> extends AbsBaseFragment implements NewConvert<T>,
                QuoteTitleCell.OnTitleSortListener, QuoteTitleCell.OnSortImageReceiver,
                AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
                QuoteRowOtherCellLayout.OnScrollStopListener
{
	public static final String TAG = "NewStockQuoteFrag";

	public FrameLayout mRootLayout;
	public LinearLayout mTitleShadowLayout;
	public SwipeRefreshLayout mRefreshLayout;
	public QuoteListView mListView;
	public AbsQuoteAdapter<T> mAdapter;
	public QuoteRow mTitleRow;
	public List<ViewCell> mTitles;

	/**
	 * Maps each title's text to the sort type it was created with, stored as a string;
	 * getIndexByTitle parses it back. It is rebuilt on every initTitles, and a repeated title text
	 * overwrites the earlier entry.
	 */
	public HashMap<String, String> mTitleMap;
	/**
	 * Copy of the last list from createStockQuoteTitles, cleared and refilled by each initTitles.
	 */
	public ArrayList<HeaderCell> headerCells = new ArrayList<>();
	/**
	 * Every cell accepted by update, created lazily; a non-fill update empties it first.
	 */
	public List<T> mCells = null;
	public boolean isRefreshing = false;
	public LoadingHelper mLoadingHelper;
	/**
	 * Stays true once any append lost duplicates. It is reset by a non-fill update, or when an
	 * append turns out to be all duplicates.
	 */
	public boolean hasRepetitiveCell = false;
	public boolean isVerticalScrolling = false;
	public boolean isHorizontalScrolling = false;
	public boolean isUsingOutsideFloatTitle = false;

	/**
	 * Gates most log calls; the width log in onTitleRowScrolled and the duplicate-count error log
	 * inside removeDuplicationCell's own check do not all follow it the same way, so check each
	 * call.
	 */
	public boolean logDebug = true;

	// 记录最后的滚动位置，停止滚动后延迟回调
	public int lastScrollX;
	/**
	 * Only the last values reach scrollRunnable, so the stop callbacks report where scrolling
	 * ended.
	 */
	public int lastScrollY;
	/**
	 * Bound to the main looper, so scrollRunnable runs on the UI thread and may touch views.
	 */
	public final Handler scrollHandler = new Handler(Looper.getMainLooper());
	/**
	 * Runs once the title row has gone 300 ms without a scroll event. onScrollFinalFinished
	 * re-enables pull-to-refresh. The adapter's horizontal flag is then cleared, and foreach(true)
	 * lets each linked scroll view scroll itself again.
	 */
	public final Runnable scrollRunnable = new Runnable() {
		@Override public void run() {
			/* 持续传递最后的位置 */
			onScrollStop(mTitleRow.getOtherViewCell(), lastScrollX, lastScrollY);
			onScrollFinalFinished(mTitleRow.getOtherViewCell(), lastScrollX, lastScrollY);
			// 停止滑动时，记响应同步滑动处理
			bindHorizontalScrollState(false);

			foreach(true);
		}
	};

	private void pullRefresh()
	{
		// The refresh indicator is hidden after 10 s even if no data came. An earlier update hides
		// it sooner through finishRefreshing.
		onRefresh();

		/* 10秒之后隐藏刷新控件 */
		post(this::stopRefreshing, 1000 * 10);
	}

	private void stopRefreshing()
	{
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshing(false);
		}
	}

	private void updateWhenReady(List<T> cells, boolean isFill, TCallback<Boolean> callback)
	{
		// Re-enters update, which reposts itself every 500 ms while init is still not done, so
		// this keeps waiting until it is.
		update(cells, isFill, callback);
	}

	/* 标题滚动 */
	@Override
	public void onScrollChanged(QuoteRowOtherCellLayout otherCellLayout, int scrollX, int scrollY)
	{
		isHorizontalScrolling = true;
		if (logDebug) Log.i(TAG, "------标题正在滚动：scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
	}

	@Override
	public void onScrollFinalFinished(QuoteRowOtherCellLayout otherCellLayout, int scrollX, int scrollY)
	{
		isHorizontalScrolling = false;
		if (logDebug) Log.i(TAG, "------标题结束滚动：scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
		// Pairs with onScrollLeftRightChanged, which disables refresh so a sideways swipe is not
		// taken as a pull-down.
		if (mRefreshLayout != null) {
			mRefreshLayout.setEnabled(true); // 标题行停止滚动后，恢复刷新
		}
	}

	@Override
	public void onScrollLeftRightChanged(QuoteRowOtherCellLayout otherCellLayout, boolean isLeft, boolean isScrollEnd)
	{
		isHorizontalScrolling = true;
		if (logDebug) Log.i(TAG, "------标题正在左右滚动：isLeft=" + isLeft + ", isEnd=" + isScrollEnd + "------");
		if (mRefreshLayout != null) {
			mRefreshLayout.setEnabled(false); // 标题行开始左右滚动后，禁用刷新
		}
	}

	@Override
	public void onScrollStop(QuoteRowOtherCellLayout otherCellLayout, int scrollX, int scrollY)
	{
		isHorizontalScrolling = false;
		if (logDebug) Log.i(TAG, "------标题停止滚动：scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
	}

	/* 标题滚动监听 */
	private void onTitleRowScrolled(View view, int scrollX, int oldx, int scrollY, int oldy)
	{
		/* 标题中除第一列外的其他列的布局宽度 */
		int otherLayoutWidth = mTitleRow.getOtherLayoutWidth();

		/* 标题中除第一列外的其他列的可见部分的实际宽度 */
		int otherVisibleWidth = mListView.getMeasuredWidth() - mTitleRow.getFirstLayoutWidth();

		// The right end of the scroll range is otherLayoutWidth minus the visible width. For
		// example, a 900 px layout in a 1080 px list with a 432 px first column gives 900 - 648 =
		// 252.
		QuoteRowOtherCellLayout otherViewCell = mTitleRow.getOtherViewCell();
		Log.d(TAG, "标题以外的布局宽度：" + otherLayoutWidth + ", 可见宽度：" + otherVisibleWidth);
		onScrollChanged(otherViewCell, scrollX, scrollY);

		bindHorizontalScrollState(true); // 标题滚动的时候，记响应同步滑动处理

		// 0 reports the left end, and exactly the maximum reports the right end. Otherwise isLeft
		// is true when scrollX went down since the last event.
		if (scrollX == 0) {
			onScrollLeftRightChanged(otherViewCell, true, true);
		} else if (scrollX == (otherLayoutWidth - otherVisibleWidth)) {
			onScrollLeftRightChanged(otherViewCell, false, true);
		} else {
			onScrollLeftRightChanged(otherViewCell, oldx > scrollX, false);
		}

		/* 记录最后的位置，300毫秒内无新的滚动则视为停止 */
		lastScrollX = scrollX;
		lastScrollY = scrollY;
		// Removing before posting pushes the stop callback 300 ms past the latest event, so it
		// fires once per gesture.
		scrollHandler.removeCallbacks(scrollRunnable);
		scrollHandler.postDelayed(scrollRunnable, 300);

		// While the title drives the scroll, the linked row views may not scroll themselves;
		// scrollRunnable turns this back on.
		foreach(false);
	}

	/* 绑定水平滚动状态值 */
	private void bindHorizontalScrollState(boolean scrollState)
	{
		// Null before initTitles has created the adapter.
		if (mAdapter != null) {
			mAdapter.bindHorizontalScrollState(scrollState);
		}
	}

	/* 排序时是否重置其他标题的排序状态 */
	public boolean isNeedResetOtherTitleCellSortState()
	{
		// Passed to setSortNone on every other title when one title is sorted; subclasses override
		// it to change that.
		return true;
	}

	/* 标题点击排序标准方法 */
	@Override
	public void onSort(QuoteTitleCell titleCell, String title, int sortWay)
	{
		// Only resets the sort icons of the other titles; reordering the data is left to other
		// code.
		if (mTitles == null || mTitles.isEmpty()) {
			return;
		}

		for (ViewCell vc : mTitles) {
			// Compared by identity, so the clicked cell keeps its new sort state.
			if (vc == titleCell) {
				continue;
			}
			if (vc instanceof QuoteTitleCell) {
				((QuoteTitleCell) vc).setSortNone(isNeedResetOtherTitleCellSortState());
			}
		}
	}

	/* 标题排序图标创建回调 */
	@Override
	public void onCreate(QuoteTitleCell titleCell, TextView tv, ImageView topImg, String title)
	{
		if (topImg != null) {
			// Each title starts with the neutral sort icon.
			topImg.setImageResource(getSortNone());
		}
	}

	@Override
	public int getSortDown()
	{
		return R.mipmap.sort_down;
	}

	@Override
	public int getSortUp()
	{
		return R.mipmap.sort_up;
	}

	@Override
	public int getSortNone()
	{
		return R.mipmap.sort_none;
	}

	@Override
	public int getLayoutResource()
	{
		return R.layout.dz_new_stock_quote_fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void initLayout(View rootView)
	{
		// A null root leaves every view field unset, so later code that uses mListView without a
		// null check must not run.
		if (rootView == null) {
			return;
		}

		/* 根布局 */
		mRootLayout = (FrameLayout) rootView.findViewById(R.id.new_stock_quote_root_layout_id);

		/* ListView */
		mListView = (QuoteListView) rootView.findViewById(R.id.quote_list_view_id);

		// Hidden until floatTitleLayout moves the title row into it while scrolling down.
		mTitleShadowLayout = (LinearLayout) rootView.findViewById(R.id.stock_quote_shadow_header_layout_id);
		mTitleShadowLayout.setVisibility(View.GONE);
		mTitleShadowLayout.setBackgroundColor(getTitleLayoutBackground());

		/* 刷新控件 */
		SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.new_stock_quote_refresh_id);
		refreshLayout.setOnRefreshListener(this::pullRefresh);
		// The spinner's end offset is one row height.
		refreshLayout.setProgressViewOffset(false, 0, getItemHeight()); // 设置下拉圆圈的初始位置
		mRefreshLayout = refreshLayout;

		// Must follow the mListView lookup, since the LoadingHelper is built around the list view.
		initLoadingHelper(rootView);

		/* 如果不需要刷新控件 */
		if (!needRefreshView()) {
			// A subclass that returns false still gets the refresh layout inflated; it is taken
			// out later, through post.
			post(this::removeRefreshView);
		}
	}

	/**
	 * 等待动画布局控制
	 */
	private void initLoadingHelper(View root)
	{
		/* 控件 */
		TextView tvLoading = root.findViewById(R.id.tv_loading_id);
		TextView tvEmpty = root.findViewById(R.id.tv_empty_id);
		TextView tvError = root.findViewById(R.id.tv_error_id);

		/* 根布局分别放置在创建好的Id布局上 */
		ViewGroup tvLoadingLayout = root.findViewById(R.id.tv_loading_layout_id);
		ViewGroup tvEmptyLayout = root.findViewById(R.id.tv_empty_layout_id);
		ViewGroup tvErrorLayout = root.findViewById(R.id.tv_error_layout_id);
		ViewGroup tvNoneLayout = root.findViewById(R.id.tv_none_layout_id);

		// The loading, empty and error texts are shown over the list; retry taps go to onRetry.
		mLoadingHelper = new LoadingHelper(mListView, tvLoading, tvEmpty, tvError);
		mLoadingHelper.setOnRetryListener(this::onRetry);

		mLoadingHelper.setParentLayout(tvLoadingLayout, tvEmptyLayout, tvErrorLayout, tvNoneLayout);

		/* 状态变更监听 */
		mLoadingHelper.setOnStateChangeListener(new LoadingHelper.SimpleStateChangeAdapter() {
			@Override
			public void onEmptyState(LoadingHelper helper, View rootView, ViewGroup parentLayout)
			{
				// Each state callback makes its own state view visible; which ones are hidden
				// again is decided inside LoadingHelper.
				rootView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onErrorState(LoadingHelper helper, View rootView, ViewGroup parentLayout)
			{
				rootView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingState(LoadingHelper helper, View rootView, ViewGroup parentLayout)
			{
				rootView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNoneState(LoadingHelper helper, View rootView)
			{
				rootView.setVisibility(View.VISIBLE);
			}
		});

		// State overlays use the row background so they cover the rows below them.
		tvLoadingLayout.setBackgroundColor(getItemBackground());
		tvEmptyLayout.setBackgroundColor(getItemBackground());
		tvErrorLayout.setBackgroundColor(getItemBackground());
		tvNoneLayout.setBackgroundColor(getItemBackground());

		// An empty listener still makes the overlay clickable, so taps stop here and do not reach
		// the list beneath.
		tvLoadingLayout.setOnClickListener(v -> {}); // 点击空白无反应
		tvEmptyLayout.setOnClickListener(v -> {});
		tvErrorLayout.setOnClickListener(v -> {});
		tvNoneLayout.setOnClickListener(v -> {});

		/* 状态布局顶部留出标题的高度 */
		setMarginTop(tvLoadingLayout, getTitleHeight());
		// Each overlay is pushed down by the title height so the title row stays visible above it.
		setMarginTop(tvEmptyLayout, getTitleHeight());
		setMarginTop(tvErrorLayout, getTitleHeight());
		setMarginTop(tvNoneLayout, getTitleHeight());
	}

	public boolean needRefreshView()
	{
		return true;
	}

	@Override
	public void readBundle(Bundle bundle)
	{
		super.readBundle(bundle);
	}

	/* 获取标题高度 */
	public int getTitleHeight()
	{
		// 35 dp, converted to pixels for the current screen.
		return UIUtils.dp2px(getContext(), 35);
	}

	/* 获取行高度 */
	public int getItemHeight()
	{
		return UIUtils.dp2px(getContext(), 55);
	}

	/* 获取第一标题宽度 */
	public int getFirstTitleWidth()
	{
		// 40% of the screen width; on a 1080 px screen that is 432 px.
		return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.4f);
	}

	/* 获取可见行数量 */
	public int getVisibleCount()
	{
		// For first 3 and last 14 this gives 11. It falls back to 12 when the list is not laid out
		// or the span is zero.
		int count = getLastVisiblePosition() - getFirstVisiblePosition();
		return count > 0 ? count : 12;
	}

	public int getFirstVisiblePosition()
	{
		// 0 before the list view is found.
		return mListView != null ? mListView.getFirstVisiblePosition() : 0;
	}

	public int getLastVisiblePosition()
	{
		return mListView != null ? mListView.getLastVisiblePosition() : 0;
	}

	public QuoteListView getContentRootLayout()
	{
		return mListView;
	}

	/* 设置刷新或加载动画的位置 */
	private void setMarginTop(final View view, final int topMargin)
	{
		if (view != null) {
			// Deferred to the view's queue, and applied only when the parent gives FrameLayout
			// params; other param types are left alone.
			view.post(() -> {
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				if (layoutParams instanceof FrameLayout.LayoutParams) {
					((FrameLayout.LayoutParams) layoutParams).topMargin = topMargin;
					view.setLayoutParams(layoutParams);
				}
			});
		}
	}

	/* 行背景颜色 */
	public int getItemBackground()
	{
		return Color.WHITE;
	}

	@SuppressWarnings("deprecation")
	public void setListViewDivider(int color, int height)
	{
		if (mListView != null) {
			// The color becomes a ColorDrawable divider, followed by the height in pixels.
			mListView.setDivider(new ColorDrawable(color));
			mListView.setDividerHeight(height);
		}
	}

	public void setListViewSelector(int resId)
	{
		if (mListView != null) {
			mListView.setSelector(resId);
		}
	}

	/* 设置标题第一个单元格的排序图标 */
	public void setListViewFirstTitleSortDrawable(Drawable drawable, int iconWidth, int iconHeight)
	{
		// The first-title helpers act on mTitles[0] only when it is a QuoteTitleCell. Before the
		// titles exist they do nothing.
		if (mTitles == null || mTitles.isEmpty()) {
			return;
		}

		ViewCell cell = mTitles.get(0);
		if (cell instanceof QuoteTitleCell) {
			QuoteTitleCell st = (QuoteTitleCell) cell;
			st.setSortDrawable(drawable, iconWidth, iconHeight);
		}
	}

	/* 设置标题第一个单元格的点击事件 */
	public void setListViewFirstTitleClickListener(View.OnClickListener listener)
	{
		if (mTitles == null || mTitles.isEmpty()) {
			return;
		}

		ViewCell cell = mTitles.get(0);
		if (cell instanceof QuoteTitleCell) {
			QuoteTitleCell st = (QuoteTitleCell) cell;
			st.setOnClickListener(listener);
		}
	}

	/* 设置标题第一个单元格的样式 */
	public void setListViewFirstTitleStyle(int textColor, Drawable background, int iconPadding)
	{
		if (mTitles == null || mTitles.isEmpty()) {
			return;
		}

		ViewCell cell = mTitles.get(0);
		if (cell instanceof QuoteTitleCell) {
			QuoteTitleCell st = (QuoteTitleCell) cell;
			st.setTextColor(textColor);
			st.setDrawable(background, iconPadding);
		}
	}

	/**
	 * 设置自动换行gravity
	 */
	public void setListViewFirstTitleLayoutGravity(int gravity)
	{
		if (mTitles == null || mTitles.isEmpty()) {
			return;
		}

		ViewCell cell = mTitles.get(0);
		if (cell instanceof QuoteTitleCell) {
			((QuoteTitleCell) cell).setTitleLayoutGravity(gravity);
		}
	}

	/**
	 * 设置自动换行padding
	 */
	public void setListViewFirstTitleLayoutPadding(int left, int top, int right, int bottom)
	{
		if (mTitles == null || mTitles.isEmpty()) {
			return;
		}

		ViewCell cell = mTitles.get(0);
		if (cell instanceof QuoteTitleCell) {
			((QuoteTitleCell) cell).setTitleLayoutPadding(left, top, right, bottom);
		}
	}

	public void setListViewFooterStyle(int backgroundColor, int textColor, float textSizeSp, int gravity)
	{
		if (mListView != null) {
			// A DataCell carries the footer text style into the list view.
			DataCell data = new DataCell();
			data.textColor = textColor;
			data.textSize = textSizeSp;
			data.gravity = gravity;
			mListView.setFooterStyle(backgroundColor, data);
		}
	}

	public void setListViewFooterText(String text)
	{
		if (mListView != null) {
			mListView.setFooterText(text);
		}
	}

	/* 设置标题行样式 */
	public void setListViewTitleStyle(int backgroundColor, int textColor, float textSizeSp)
	{
		// The row background is set even when there are no titles to restyle.
		if (mTitleRow != null) {
			mTitleRow.setBackgroundColor(backgroundColor);
		}

		if (mTitles == null || mTitles.isEmpty()) {
			return;
		}

		for (ViewCell cell : mTitles) {
			if (cell instanceof QuoteTitleCell) {
				QuoteTitleCell st = (QuoteTitleCell) cell;
				st.setTextColor(textColor);
				// A size of zero or less keeps each title's current text size.
				if (textSizeSp > 0) {
					st.setTextSize(textSizeSp);
				}
			}
		}
	}

	public int getItemWidth(int position)
	{
		// position is ignored: every other column gets (screen width - first width) / columns. On
		// 1080 px that is (1080 - 432) / 2 = 324. A column count of zero or less is treated as 2.
		int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
		int columns = getOtherColumns();
		if (columns <= 0) {
			columns = 2;
		}
		// 减去第一列之后，显示其他列所占用的平均宽度
		return (widthPixels - getFirstTitleWidth()) / columns;
	}

	public int getOtherColumns()
	{
		return 2;
	}

	@Override
	public Rect getFirstItemSize()
	{
		// The first column uses the 40% width and the 55 dp row height.
		return new Rect(0, 0, getFirstTitleWidth(), getItemHeight());
	}

	@Override
	public Rect getItemSize(int position)
	{
		return new Rect(0, 0, getItemWidth(position), getItemHeight());
	}

	@Override
	public Rect getFirstTitleSize()
	{
		return new Rect(0, 0, getFirstTitleWidth(), getTitleHeight());
	}

	@Override
	public Rect getTitleSize()
	{
		// Every non-first title uses column 0's width, so all other titles share one size.
		return new Rect(0, 0, getItemWidth(0), getTitleHeight());
	}

	public ViewCell createFirstTitle(Context context, String title, int sortType)
	{
		return createTitleQuoteCell(context, title, sortType);
	}

	public ViewCell createOtherTitle(Context context, String title, int sortType)
	{
		return createTitleQuoteCell(context, title, sortType);
	}

	private ViewCell createTitleQuoteCell(Context context, String title, int sortType)
	{
		// The sort type is used both for the cell's initial sort and for the value in mTitleMap.
		// mTitleMap must already exist, which initTitles ensures before building the title row.
		QuoteTitleCell st = new QuoteTitleCell(title, sortType, sortType);
		st.setOnTitleSortListener(this);
		st.setOnSortImageReceiver(this);
		st.createCellView(context);
		mTitleMap.put(title, String.valueOf(sortType));
		return st;
	}

	/* 子类的滚动回调 */
	public void onScrollStopForChild(AbsListView view, int firstVisibleItem, int itemsCount, int totalItemCount) {}

	public void onScrollTopForChild(AbsListView view, int firstVisibleItem, int itemsCount, int totalItemCount) {}

	/* 滚动处理方法，每次滚动都会触发 */
	public void onScrollChangedForChild(int position, int preTotalCount, int totalCount) {}

	public void onScrollBottomForChild(AbsListView view, int firstVisibleItem, int itemCount, int totalItemCount) {}

	/**
	 * Hooks below are no-ops that subclasses override; setListViewHeight is called after every
	 * non-empty update with the adapter count.
	 */
	public void onRetry() {}

	public void onLoadMore() {}

	public void setListViewHeight(ListView listView, int count) {}

	public String getKey(T cell)
	{
		// Cells that do not implement KeyMark all get the same fixed key, so removeDuplicationCell
		// counts them as duplicates of one another.
		return cell instanceof KeyMark ? ((KeyMark) cell).getKey() : "";
	}

	private void foreach(boolean isScroll)
	{
		// The same flag goes to the title's scroll view and to each view that the positive linkage
		// iterates, so the title and rows switch together.
		SyncHorizontalScrollView mTitleScrollView = mTitleRow.getHorizontalScrollView();
		mTitleScrollView.setCanScrollSelf(isScroll);
		mTitleScrollView.getLinkageAdapter().getPositiveLinkage().setViewIterable(view -> {
			if (view instanceof SyncHorizontalScrollView) {
				((SyncHorizontalScrollView) view).setCanScrollSelf(isScroll);
			}
		});
	}

	/* 单元格单击事件 */
	private void onCellClicked(ViewCell cell, int position, View view)
	{
		// The list view receives position + 1, while the item id comes from the adapter at the
		// unshifted position.
		onItemClick(mListView, cell.getCellView(), position + 1, mAdapter.getItemId(position));
	}

	public void scrollTop()
	{
		if (mListView != null) {
			// Waits 100 ms before jumping to the top.
			post(this::scrollListToTop, 100);
		}
	}

	/* 滚动到顶部 */
	private void scrollListToTop()
	{
		mListView.setSelectionAfterHeaderView();
		mListView.setSelection(0);
	}

	public void setErrorState()
	{
		// Each state setter is ignored until init is done, because mLoadingHelper is only created
		// in initLayout.
		if (isInitDone()) {
			mLoadingHelper.setErrorState();
		}
	}

	public void setSuccessState()
	{
		if (isInitDone()) {
			mLoadingHelper.setSuccessState();
		}
	}

	public void setEmptyState()
	{
		if (isInitDone()) {
			mLoadingHelper.setEmptyState();
		}
	}

	public void setAllNoneState()
	{
		if (isInitDone()) {
			mLoadingHelper.setAllNoneState();
		}
	}

	public void setLoadingState()
	{
		if (isInitDone()) {
			mLoadingHelper.setLoadingState();
		}
	}

	/* 滚动到底部 */
	public void scrollBottom(View view)
	{
		if (logDebug) Log.v(TAG, "----------手动滚动到底部了----------");

		// The visible count uses getVisibleCount's fallback of 12 when the list has no layout yet.
		scrollBottomImpl(mListView, getFirstVisiblePosition(), getVisibleCount(), getCount());
	}

	private void scrollBottomImpl(AbsListView view, int first, int item, int total)
	{
		// Shared by the scroll listener and the manual scrollBottom.
		isVerticalScrolling = false; // 滚到底部了，重置标识符

		onScrollBottomForChild(view, first, item, total);
		// The load-more footer is finished after 10 s whether or not onLoadMore delivered
		// anything.
		onLoadMore();

		/* 10秒之后结束加载更多 */
		post(() -> finishLoadingMore(), 1000 * 10);
	}

	public boolean isMovingLeftRight()
	{
		return mListView != null && mListView.isMovingLeftRight();
	}

	public boolean isVerticalScrolling()
	{
		return isVerticalScrolling;
	}

	public boolean isHorizontalScrolling()
	{
		return isHorizontalScrolling;
	}

	/* 第一列单元格：设置点击事件后转换 */
	@Override
	public final void handleFirstConvertQuoteCell(ViewCell cell, T data, int position, String title, DataCell dataCell, int col)
	{
		// Only the first column gets a click listener here; it routes the tap to onItemClick
		// through onCellClicked.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override public void onClick(View v)
			{
				onCellClicked(cell, position, v);
			}
		};

		View cellView = cell.getCellView();
		cellView.setOnClickListener(listener);

		// The arguments shift: -1 goes in the col parameter and this method's col goes in
		// fromType.
		handleConvertQuoteCell(cell, data, position, -1, title, dataCell, col);
	}

	/* 单元格样式转换回调函数，后代控制 */
	@Override
	public void handleConvertQuoteCell(ViewCell cell, T data, int position, int col, String title, DataCell dataCell, int fromType)
	{
	}

	/* 抽象类的行样式转换回调函数，后代控制 */
	@Override
	public void handleRowConvertQuoteCell(QuoteRow rowCell, T data, int position)
	{
	}

	/* 抽象类的行样式转换回调函数，后代控制 */
	@Override
	public void handleRowConvertQuoteCellEndless(QuoteRow rowCell, T data, int position)
	{
	}

	@Override
	public void initData()
	{
		/* 初始化标题 */
		initTitles();

		/* 设置滚动监听 */
		mListView.setOnNewScrollListener(new QuoteListView.OnNewScrollListener() {
			@Override
			public void onScrollBottom(AbsListView view, int firstVisibleItem, int itemsCount, int totalItemCount)
			{
				// Both the list's bottom callback and scrollBottom go through scrollBottomImpl.
				if (logDebug) Log.v(TAG, "----------滚动到底部了----------");

				scrollBottomImpl(view, firstVisibleItem, itemsCount, totalItemCount);
			}

			@Override
			public void onScrollTop(AbsListView view, int firstVisibleItem, int itemsCount, int totalItemCount)
			{
				if (logDebug) Log.v(TAG, "----------滚动到顶部了----------");
				isVerticalScrolling = false; // 滚动到顶部了，重置标识符

				onScrollTopForChild(view, firstVisibleItem, itemsCount, totalItemCount);
			}

			@Override
			public void onScrollChanged(int scrollY, int oldScrollY, int totalItemCount)
			{
				if (logDebug) Log.v(TAG, "----------滚动中----------");
				isVerticalScrolling = true; // 滚动中

				onScrollChangedForChild(scrollY, oldScrollY, totalItemCount);
				// When an outside float title is in use, this fragment does not move the title
				// row.
				if (!isUsingOutsideFloatTitle) {
					floatTitleLayout(scrollY, oldScrollY, mTitleShadowLayout, this::logScrollMessage);
				}
			}

			@Override
			public void onScrollStop(AbsListView view, int firstVisibleItem, int itemsCount, int totalItemCount)
			{
				if (logDebug) Log.v(TAG, "----------滚动已停止了----------");
				isVerticalScrolling = false;

				onScrollStopForChild(view, firstVisibleItem, itemsCount, totalItemCount);
			}

			// Log codes from floatTitleLayout: 1 and 2 mean the title moved; negative codes mean
			// the move was skipped.
			private void logScrollMessage(int logType, String message) { if (logDebug) Log.v(TAG, "[code=" + logType + ", message=" + message + "]"); }
		});

		/* 设置行长按单击事件 */
		mListView.setOnItemLongClickListener(this);

		// The subclass decides whether the footer stays visible.
		mListView.setAlwaysShowingFooter(isAlwaysShowingFooter());
	}

	public boolean isAlwaysShowingFooter()
	{
		return true;
	}

	public boolean hasListHeaderLayout()
	{
		return mListView != null && mListView.hasListHeaderLayout();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		return false;
	}

	private void initTitles()
	{
		// An empty or null title list throws, so createStockQuoteTitles must return at least one
		// title.
		List<HeaderCell> titles = createStockQuoteTitles();
		if (titles == null || titles.isEmpty()) {
			throw new NullPointerException("stock quote titles is null or empty.");
		}

		/* 标题个数 */
		int titleSize = titles.size();

		// Listeners on the old title cells are cleared before they are dropped, so they no longer
		// call into this fragment.
		if (mTitles != null) {
			for (int i = 0; i < mTitles.size(); i++ ) {
				if (mTitles.get(i) instanceof QuoteTitleCell) {
					((QuoteTitleCell) mTitles.get(i)).setOnSortImageReceiver(null);
					((QuoteTitleCell) mTitles.get(i)).setOnTitleSortListener(null);
				}
			}
			mTitles.clear();
		}

		if (mTitleRow != null) {
			// The old title row is emptied and unhooked before a new one replaces it.
			mTitleRow.getOtherViewCell().removeAllViews();
			mTitleRow.setOnScrollChangeListener(null);
			mTitleRow.removeAllViews();
		}

		headerCells.clear();
		headerCells.addAll(titles);

		/* float titleMap */
		final float HASH_FACTOR = 1.35f;
		// Initial capacity is titleSize * 1.35; for 8 titles that is 10.
		mTitleMap = new HashMap<>((int) (titleSize * HASH_FACTOR));

		/* 创建Adapter */
		mAdapter = createStockQuoteAdapter(getContext(), this);

		/* 标题行 */
		mTitleRow = createTitleLayout(getContext(), titles);
		// The lambda reorders the arguments to match onTitleRowScrolled's (scrollX, oldx, scrollY,
		// oldy) order.
		mTitleRow.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
			onTitleRowScrolled(v, scrollX, oldScrollX, scrollY, oldScrollY);
		});

		/* 正在触摸的滚动视图不参与联动 */
		mTitleRow.getHorizontalScrollView().getLinkageAdapter().getPositiveLinkage().setExcludeLinkage(view -> {
			// A view being touched is left out of the linkage, so it is not pushed by the scroll
			// it is producing.
			if (view instanceof SyncHorizontalScrollView) {
				return ((SyncHorizontalScrollView) view).isTouch();
			}
			return false;
		});

		// The adapter gets the title texts in title order, plus the list view and the title row.
		List<String> stringList = parseHeaderCellList(titles);
		mAdapter.setTitleList(stringList);
		mAdapter.setListView(mListView);
		mAdapter.bindTitleQuoteRow(mTitleRow);
		mAdapter.setOnItemClickListener(this);

		/* 初始化标题背景 */
		mListView.setHeaderLayoutBackground(getTitleLayoutBackground());
		// The title row goes into the list's header layout; floatTitleLayout later moves it
		// between there and mTitleShadowLayout.
		mListView.addTitleRow(mTitleRow);

		/* 设置适配器 */
		mListView.setAdapter(mAdapter);
	}

	/* 字符串标题集合 */
	private List<String> parseHeaderCellList(List<HeaderCell> headerCells)
	{
		// Keeps the order of the HeaderCell list.
		ArrayList<String> stringList = new ArrayList<>(headerCells.size());
		for (HeaderCell cell : headerCells) {
			stringList.add(cell.getText());
		}
		return stringList;
	}

	/**
	 * Must return a non-empty list; the first entry becomes the fixed column.
	 */
	public abstract List<HeaderCell> createStockQuoteTitles();

	/* 创建新的适配器 */
	public abstract AbsQuoteAdapter<T> createStockQuoteAdapter(Context context, NewConvert<T> convert);

	/* 获取标题布局背景色 */
	public int getTitleLayoutBackground()
	{
		// Used for both the list header and the floating shadow layout.
		return Color.WHITE;
	}

	/* 标题文字大小 */
	@Override
	public float getTitleTextSizeSp()
	{
		// Title, item and code text sizes are in sp; subclasses override them.
		return 15F;
	}

	@Override
	public float getItemTextSizeSp()
	{
		return 15F;
	}

	@Override
	public float getCodeTextSizeSp()
	{
		return 12F;
	}

	public QuoteRow createTitleLayout(Context context, List<HeaderCell> titles)
	{
		// Computed once and returned for every other column by the factory below.
		final Rect titleRect = getTitleSize();
		final int titleSize = titles.size();

		final List<ViewCell> keepTitles = new ArrayList<>(titleSize);
		// Index 0 is the fixed first column; the loop below starts at 1.
		final HeaderCell first = titles.get(0);
		final ViewCell firstCell = createFirstTitle(context, first.getText(), first.getSortType());

		// The factory hands back the prebuilt firstCell instead of creating a new one.
		QuoteRow titleRow = new QuoteRow(context, new QuoteRow.QuoteRowFactory() {
			@Override
			public ViewCell createFirstColumn(Context context)
			{
				return firstCell;
			}

			@Override
			public Rect getFirstCellSize()
			{
				return getFirstTitleSize();
			}

			@Override
			public Rect getCellSize(int position)
			{
				return titleRect;
			}
		});

		/* 标题单元格设置监听 */
		if (firstCell instanceof QuoteTitleCell) {
			// The listeners are set here too, so a QuoteTitleCell returned by an overridden
			// createFirstTitle still reports to this fragment.
			QuoteTitleCell st = (QuoteTitleCell) firstCell;

			/* 标题接口回调 */
			st.setOnSortImageReceiver(this);

			/* 设置排序状态监听 */
			st.setOnTitleSortListener(this);
		}

		onQuoteTitleCellInit(firstCell, true); // first
		keepTitles.add(firstCell);

		for (int i = 1; i < titleSize; i++ ) {
			HeaderCell headerCell = titles.get(i);
			ViewCell viewCell = createOtherTitle(getContext(), headerCell.getText(), headerCell.getSortType());

			/* 标题单元格设置监听 */
			if (viewCell instanceof QuoteTitleCell) {
				QuoteTitleCell st = (QuoteTitleCell) viewCell;

				/* 设置排序状态监听 */
				st.setOnTitleSortListener(this);

				/* 标题接口回调 */
				st.setOnSortImageReceiver(this);
			}

			onQuoteTitleCellInit(viewCell, false); // other
			// Other titles go into the scrolling part of the row, in list order.
			titleRow.addOtherQuoteCell(viewCell);
			keepTitles.add(viewCell);
		}

		ViewGroup.LayoutParams layoutParams = null;
		// titleRect is null only if getTitleSize is overridden that way; the row then wraps its
		// width and fills its parent's height.
		if (titleRect == null) {
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleRect.height());
		}
		titleRow.setLayoutParams(layoutParams);

		// mTitles is replaced with a new list, so mTitles.get(0) is always the first column.
		mTitles = new ArrayList<>(keepTitles);

		return titleRow;
	}

	/**
	 * 标题控件初始化后的回调函数，后代要对标题进行样式调整时重写该方法
	 *
	 * @param vc 标题
	 * @param isFirst 第一列
	 */
	public void onQuoteTitleCellInit(ViewCell vc, boolean isFirst) {}

	public void setUsingOutsideFloatTitle(boolean usingOutsideFloatTitle)
	{
		isUsingOutsideFloatTitle = usingOutsideFloatTitle;
	}

	public boolean isUsingOutsideFloatTitle()
	{
		return isUsingOutsideFloatTitle;
	}

	public void floatTitleLayout(int scrollY, int oldScrollY, LinearLayout floatLayout, final Callback callback)
	{
		// Moves the title row into floatLayout once the list scrolls down past the header top, and
		// back when it scrolls up to or above it. With header top 200, scrollY 250 and old 240,
		// the first branch runs. Equal scrollY and oldScrollY at or past the top also take the
		// first branch.
		if (floatLayout == null) {
			return;
		}

		final int titleLayoutTop = mListView.getHeaderTop();
		if (scrollY >= oldScrollY && scrollY >= titleLayoutTop) {
			FrameLayout headerLayout = mListView.getTitleLayout();

			// The move happens only when the header holds exactly one child and floatLayout is
			// empty, so repeated scroll events do not move it twice.
			if (headerLayout.getChildCount() == 1 && floatLayout.getChildCount() == 0) {
				final int height = headerLayout.getMeasuredHeight();
				final View titleRow = headerLayout.getChildAt(0);
				headerLayout.removeView(titleRow);
				floatLayout.addView(titleRow);

				ViewGroup.LayoutParams lp = floatLayout.getLayoutParams();
				// The float height only grows; it keeps the larger of its current height and the
				// measured title height.
				lp.height = Math.max(lp.height, height);
				floatLayout.setLayoutParams(lp);
				floatLayout.setVisibility(View.VISIBLE); // 在这里设置可视

				String message = "向下滚动，显示浮动标题栏，"
				                + ", titleHeight=" + height + ", titleLayoutTop=" + titleLayoutTop + ", sy=" + scrollY + ", osy=" + oldScrollY;
				if (callback != null) callback.nextStep(1, message);
			} else {
				String message = "向下滚动，显示浮动标题栏异常，原标题子布局数：" + headerLayout.getChildCount()
				                + ", 浮动子布局数：" + floatLayout.getChildCount()
				                + ", titleLayoutTop=" + titleLayoutTop + ", sy=" + scrollY + ", osy=" + oldScrollY;
				if (callback != null) callback.nextStep(-1, message);
			}
		} else if (scrollY < oldScrollY && scrollY <= titleLayoutTop) {
			FrameLayout headerLayout = mListView.getTitleLayout();
			// This is the mirror check for moving the row back; floatLayout is hidden once it is
			// empty.
			if (floatLayout.getChildCount() == 1 && headerLayout.getChildCount() == 0) {
				final View titleRow = floatLayout.getChildAt(0);
				floatLayout.removeView(titleRow);
				headerLayout.addView(titleRow);

				floatLayout.setVisibility(View.GONE);

				String message = "往上滚动，浮动布局隐藏，原标题展示，"
				                + ", titleLayoutTop=" + titleLayoutTop + ", sy=" + scrollY + ", osy=" + oldScrollY;
				if (callback != null) callback.nextStep(2, message);
			} else {
				String message = "往上滚动，显示原标题栏异常，"
				                + ", titleLayoutTop=" + titleLayoutTop + ", sy=" + scrollY + ", osy=" + oldScrollY;
				if (callback != null) callback.nextStep(-2, message);
			}
		} else {
			String message = "滚动，显示标题栏异常，"
			                + ", 浮动子布局数：" + floatLayout.getChildCount()
			                + ", titleLayoutTop=" + titleLayoutTop + ", sy=" + scrollY + ", osy=" + oldScrollY;
			// Reached when scrolling down above the header top, or up below it; nothing moves.
			if (callback != null) callback.nextStep(-3, message);
		}
	}

	/*
	 * 标题：重新加载标题
	 */
	public void reloadTitles()
	{
		/* 缓存数据 */
		List<T> originList = null;
		// Taken from the old adapter before initTitles replaces mAdapter, then refilled into the
		// new one as a non-fill update.
		if (mAdapter != null) {
			originList = mAdapter.getList();
		}

		/* 赋值 */
		initTitles();

		/* 恢复数据 */
		if (originList != null && !originList.isEmpty() && mAdapter != null) {
			mAdapter.updateList(originList, false);
		}
	}

	/*
	 * 标题：移除刷新控件
	 */
	public void removeRefreshView()
	{
		// Acts only when the list's direct parent is a SwipeRefreshLayout. The list is re-added at
		// index 0 of the root so the overlays stay above it.
		ViewParent parent = mListView.getParent();

		boolean hasRefreshLayout = parent instanceof SwipeRefreshLayout;
		if (hasRefreshLayout) {
			if (mRefreshLayout != null && mRootLayout != null) {
				mRefreshLayout.removeAllViews();
				mRootLayout.removeView(mRefreshLayout);
				mRootLayout.addView(mListView, 0);

				// Later refresh calls see null and do nothing.
				mRefreshLayout = null;
			}
		}
	}

	/*
	 * 标题：获取标题位置
	 */
	@Override
	public int getIndexByTitle(String quoteTitle)
	{
		// Returns the stored sort type for that title, or -1 for an unknown title.
		String index = mTitleMap.get(quoteTitle);
		return index != null ? Integer.parseInt(index) : -1;
	}

	/*
	 * 更新：更新集合
	 */
	public final void update(List<T> cells, boolean isFill, TCallback<Boolean> callback)
	{
		// Before init is done, the call is reposted every 500 ms through updateWhenReady.
		if (!isInitDone()) {
			final List<T> pendingCells = cells;
			post(() -> updateWhenReady(pendingCells, isFill, callback), 500);
			return;
		}

		// The refresh indicator is cleared even for empty input. An empty or null list then
		// returns without touching the adapter or calling the callback.
		finishRefreshing();

		if (cells == null || cells.isEmpty()) {
			return;
		}

		if (mCells == null) {
			mCells = new ArrayList<>();
		}

		/* 初次刷新 */
		if (!isFill) {
			// A non-fill update starts a new sequence, so the duplicate flag is cleared.
			hasRepetitiveCell = false;
		}

		/* 刷新数据时，清空上次存储的集合 */
		if (!isFill && !mCells.isEmpty()) {
			mCells.clear();
		}

		/* 重复数据过滤 */
		if (isFill && !mCells.isEmpty()) {
			int originSize = cells.size();
			// Existing keys A and B with incoming A and C leave only C. Size goes 2 to 1, the flag
			// becomes true and the callback gets (true, 1, "").
			cells = removeDuplicationCell(cells);
			int size = cells.size();

			if (!hasRepetitiveCell) {
				hasRepetitiveCell = originSize != size;
			}

			/* 情况1：追加数据有重复数据，且剩余数量为0，停止追加 */
			if (hasRepetitiveCell && size == 0) {
				hasRepetitiveCell = false; // 重置

				if (callback != null) {
					callback.nextStep(true, 0, "no more");
				}

				if (logDebug) Log.d(TAG, "追加数据是否有重复数据：有, 剩余数量：" + 0 + "，重复数据状态置为false");
			} else { /* 情况2： */
				if (callback != null) {
					callback.nextStep(true, size, "");
				}

				if (logDebug) Log.d(TAG, "追加数据是否有重复数据：" + (hasRepetitiveCell ? "有" : "无") + ", 剩余数量：" + size);
			}
		}

		// Only the filtered cells are added to mCells and passed on to the adapter.
		mCells.addAll(cells);

		if (mAdapter != null) {
			// The adapter's callback is routed to onSortBeforeNotification; status and message are
			// dropped.
			mAdapter.updateList(cells, isFill, (TCallback<List<T>>) (data, status, message) -> notifySortBefore(data, status, message));
		}

		setListViewHeight(mListView, getCount());

		onFinalUpdateInvoked(cells, isFill);
	}

	public void onFinalUpdateInvoked(List<T> cells, boolean isFill) {}

	public List<T> getList()
	{
		// Reads the adapter's list, not mCells.
		return mAdapter != null ? mAdapter.getList() : Collections.emptyList();
	}

	public int getCount()
	{
		return mAdapter != null ? mAdapter.getCount() : 0;
	}

	/* 去除重复的单元格 */
	private List<T> removeDuplicationCell(List<T> cells)
	{
		// Existing items come first in allCells, so when a key repeats, the incoming cell is the
		// one marked for removal. Repeats within the incoming list are caught the same way.
		if (cells != null) {
			/* 追加的时候判断防止数据重复 */
			ArrayList<T> allCells = new ArrayList<>();
			allCells.addAll(getList());
			allCells.addAll(cells);

			// HashSet.add returns false for a key already seen, which sorts each cell into keep or
			// remove.
			HashSet<String> alphaSet = new HashSet<>(allCells.size());
			ArrayList<T> keepCells = new ArrayList<>(allCells.size());
			ArrayList<T> removeCells = new ArrayList<>(cells.size());
			for (T cell : allCells) {
				if (alphaSet.add(getKey(cell))) {
					keepCells.add(cell);
				} else {
					removeCells.add(cell);
				}
			}

			if (allCells.size() != keepCells.size()) {
				if (!removeCells.isEmpty()) {
					// Removal uses T's equals and changes the caller's list in place.
					cells.removeAll(removeCells);

					if (logDebug) Log.e(TAG, "重复的数量：" + removeCells.size());
				}
			}

			// The working lists and set are cleared before they go out of scope; cells is returned
			// either way.
			allCells.clear();
			alphaSet.clear();
			keepCells.clear();
			removeCells.clear();
		}

		return cells;
	}

	public void finishLoadingMore()
	{
		// Called 10 s after each load-more request, or by a subclass sooner.
		if (mListView != null) {
			mListView.finishLoadingMore();
		}
	}

	public boolean isRefreshing()
	{
		return isRefreshing;
	}

	public void finishRefreshing()
	{
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshing(false);
		}
		// isRefreshing is cleared here, but nothing in this class sets it to true.
		isRefreshing = false;
	}

	private void notifySortBefore(List<T> cells, int status, String message)
	{
		// Forwards only the list to the subclass hook.
		onSortBeforeNotification(cells);
	}

	public void onSortBeforeNotification(List<T> cells) {}

	public void setLogDebug(boolean isDebug) {
		// Turns off the logDebug-gated logs.
		this.logDebug = isDebug;
	}
}
