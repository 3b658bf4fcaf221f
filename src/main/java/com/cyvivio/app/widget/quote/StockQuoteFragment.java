/*
 * Abstract base for a two-part quote table: a fixed first column in the left ListView beside
 * horizontally scrolling columns in the right ListView, under a title row that scrolls sideways
 * with the content. Vertical scrolling comes from an outer SyncScrollView. Both ListViews are
 * sized to their full content height, so the scroll view alone decides what is visible and when
 * the bottom is reached. Subclasses supply titles, adapters and cells of type G, and push data
 * through replaceList or updateList. This class removes repeated cells, keeps the footer, the
 * pull-to-refresh and the load-more state in step, and reports sort clicks to a
 * TitleCell.OnTitleSortListener. Column headers can be edited in SortEditActivity and are saved
 * per head tag by SortHeadExt. Every fragment with the same tag rebuilds through the local
 * HEAD_EDIT and HEAD_CHANGE broadcasts.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.cyvivio.R;
import com.cyvivio.app.base.TimerFragment;
import com.cyvivio.app.main.market.dh.entity.SortHeadBean;
import com.cyvivio.app.main.market.dh.entity.SortHeadItem;
import com.cyvivio.app.main.market.dh.ui.SortEditActivity;
import com.cyvivio.app.main.market.dh.util.SortHeadExt;
import com.cyvivio.app.main.market.util.ICalculateViewHeight;
import com.cyvivio.app.main.market.util.LoadingHelper;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.DelayInterval;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.AvoidDoubleClickListener;
import net.valvarex.toolkit.listener.KeyMark;
import net.valvarex.toolkit.log.LogUtils;

public abstract class StockQuoteFragment<G> extends TimerFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        SyncScrollView.OnScrollBottomListener, IConvert<G>,
        StockQuoteLeftRightScrollHelper.Callback {

    /**
     * Number of non-first columns that share the rest of the screen width; getItemWidth divides by
     * getShowOtherColCount, which returns this by default.
     */
    private static final int SHOW_OTHER_COL_COUNT = 2; //展示的 其他列 的数量
    /**
     * Fallback row count from calculateVisibleCount, used only while mContentRootLayout is still
     * null.
     */
    private static final int DEFAULT_MAX_VISIBLE_COUNT = 12;
    /**
     * Window used by notifyPartialDataChanged and its left and right variants: rows
     * firstVisiblePosition up to firstVisiblePosition + visibleCount are refreshed. Both values
     * are rewritten only in onScrollStopped.
     */
    protected int firstVisiblePosition = 0, visibleCount = 12;//显示的第一条和数量，滚动停止后设置数值
    /**
     * Default page size from getRequestCount. onScrollBottom and the list updates compare the cell
     * count against it to decide whether more pages may exist.
     */
    public static final int COUNT = 50;
    /**
     * Local copy of the rows shown by both adapters. removeDuplicationCell, getCells, getCount and
     * the paging arithmetic in onScrollBottom all read it, so it must change whenever the
     * adapters' lists change.
     */
    protected List<G> mCells;
    static final String TAG = "StockQuoteFragment";
    private List<String> mTitles;
    /**
     * Only title cells that accept sorting (needTitleSort not -1), in column order. Indexes passed
     * to setTitleCellSortCountByIndex count within this list, not within mTitles.
     */
    private ArrayList<TitleCell> mSortTitles;
    private LeftAdapter<G> mLeftAdapter;
    private RightAdapter<G> mRightAdapter;
    private LinearLayout mBottomRootLayout, mTopRootLayout,
            mHeaderLayout;
    public LinearLayout mLeftRightBottomContainer;
    private ViewGroup mRootLayout, mFirstTitleLayout, mOtherTitleLayout, mContentRootLayout;
    private SyncHorizontalScrollView mTitleHorizontalScrollView, mContentHorizontalScrollView;
    private ListView mLeftContainerListView, mRightContainerListView;
    private View mLeftListViewParent;
    private static final float FIRST_COL_RATE = 0.4f;
    private OnRequestListener mOnRequestListener;
    private TextView mFirstTitleView;
    private ImageView mFirstTitleSortIcon;
    protected ImageView mFirstTitleSortHeadIcon;
    private LoadingHelper mLoadingHelper;
    private RefreshAndLoadView mRefreshView;
    /**
     * isMore is true from the moment a load-more request goes out until finishLoadingMore; while
     * it is set, pull-to-refresh and further load-more requests are refused. isMoreEnable is the
     * value returned by loadMoreEnable and is changed by setLoadMoreEnable.
     */
    private boolean isMore = false, isRefreshing = false, isMoreEnable = true;
    //上拉列表，哪个scrollView滚动到底部
    protected SyncScrollView mSyncScrollView;
    //上拉列表数据的View
    protected ConstraintLayout mScrollViewChildView;
    private TitleCell.OnTitleSortListener mSortListener;
    /**
     * Sort state of the first column, stepped by getFirstTitleLayoutListener and reset by
     * initTitleView.
     */
    private String nameDesc = "A";// "A":升序; "D":降序;"N":恢复;

    /**
     * 放在底部右边LinearLayout中，请使用 TextView.setText()
     */
    protected TextView mRightFooterView;
    /**
     * Gate for sending a load-more request: onScrollBottom asks mInterval.beyond() before it acts.
     */
    private final DelayInterval mInterval = new DelayInterval(500);
    /**
     * Separate gate for the "no more data" toast and footer, so it does not share state with
     * mInterval.
     */
    private final DelayInterval mIntervalForLoadMore = new DelayInterval(500);
    /**
     * Set once an appended page contained rows already present. While set, onScrollBottom does not
     * treat a count that is not a whole number of pages as the end of the data.
     */
    private boolean hasRepetitiveCell = false;//追加数据是否有重复数据
    /**
     * Column position stored by the first titleScrollTo. The next replaceList or updateList
     * scrolls there again one second later and then sets this back to -1.
     */
    private int scrollToTitleId = -1;// 使用“数据更新时滚动”，后进行清除已经滚动过的标志。
    public static final String KEY_TITLES = "list_titles";
    private ICalculateViewHeight mCalculateViewHeight;
    private BroadcastRegister mRegister;
    /**
     * Largest measured height of mContentRootLayout seen after updateList. setListViewHeight uses
     * it for the content root when needCalculateContentRootLayout is false.
     */
    protected int mContentHeight = 0;
    public static final String HEAD_CHANGE = "head_change";
    public static final String HEAD_EDIT = "head_edit";

    /**
     * Reads and writes the saved header layout (SortHeadItem lists) keyed by the head tag; used by
     * openHeadSetting, the HEAD_EDIT receiver, initLocalTitleDate and changeAllHeadByTag.
     */
    SortHeadExt sortHeadExt = new SortHeadExt();

    /**
     * Picks up collaborators by type. The request and sort listeners prefer this fragment and fall
     * back to the host context. The height callback prefers the context, then the parent fragment,
     * then this fragment, and is cleared when none of them implements ICalculateViewHeight.
     * setOnRequestListener and setCalculateViewHeight can replace these later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) this;
        } else if (context instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) context;
        }
        if (this instanceof TitleCell.OnTitleSortListener) {
            mSortListener = (TitleCell.OnTitleSortListener) this;
        } else if (context instanceof TitleCell.OnTitleSortListener) {
            mSortListener = (TitleCell.OnTitleSortListener) context;
        }
        if (context instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) context;
        } else if (getParentFragment() instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) getParentFragment();
        } else if (this instanceof ICalculateViewHeight) {
            mCalculateViewHeight = (ICalculateViewHeight) this;
        } else {
            mCalculateViewHeight = null;
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stock_quote;
    }

    /**
     * Binds every view the rest of the class uses, so it must run before initData. It also sets up
     * pull-to-refresh, the footer row, the two-way horizontal linkage and the header broadcast
     * receiver, which onDestroy unregisters.
     */
    @Override
    protected void initLayout(View root) {
        mHeaderLayout = root.findViewById(R.id.table_header_layout_id);
        mContentRootLayout = root.findViewById(R.id.stock_quote_total_root_layout_id);
        mRootLayout = root.findViewById(R.id.stock_quote_root_layout_id);
        mTopRootLayout = root.findViewById(R.id.stock_quote_top_layout_id);
        mBottomRootLayout = root.findViewById(R.id.stock_quote_float_content_layout_id);
        //title水平滚动
        SyncHorizontalScrollView titleHorsv = root.findViewById(R.id.title_horsv);
        //content水平滚动
        SyncHorizontalScrollView contentHorsv = root.findViewById(R.id.content_horsv);
        mLeftRightBottomContainer = root.findViewById(R.id.left_right_bottom_container_id);

        mRightContainerListView = root.findViewById(R.id.right_container_listview);
        mFirstTitleView = root.findViewById(R.id.first_title_id);
        mFirstTitleSortIcon = root.findViewById(R.id.sort_id);
        mFirstTitleSortHeadIcon = root.findViewById(R.id.sort_head);
        mOtherTitleLayout = root.findViewById(R.id.other_title_container);

        mLeftContainerListView = root.findViewById(R.id.left_container_listview);
        mLeftListViewParent = root.findViewById(R.id.left_container_listview_parent_id);
        mFirstTitleLayout = root.findViewById(R.id.left_title_container);
        mScrollViewChildView = root.findViewById(R.id.scroll_view_child_layout_id);
        TextView tvLoading = root.findViewById(R.id.tv_loading_id);
        TextView tvResult = root.findViewById(R.id.tv_result_id);
        SyncScrollView bottomSv = root.findViewById(R.id.scrollview_id);
        // This fragment receives the bottom-reached event that starts load-more.
        bottomSv.setOnScrollBottomListener(this);
        mSyncScrollView = bottomSv;
        //列表title和内容水平滚动联动
        mTitleHorizontalScrollView = titleHorsv;
        mContentHorizontalScrollView = contentHorsv;
        RefreshAndLoadView refreshView = root.findViewById(R.id.refresh);
        //下拉刷新时初始化
        AppUtil.getRefreshView(getActivity(), refreshView, getHandler(),
                refreshAndLoadView -> {
                    // A pull is forwarded to onRefresh only when neither a refresh nor a load-more
                    // is running.
                    if (!isRefreshing) {
                        if (!isMore) {
                            if (mOnRequestListener != null) {
                                mOnRequestListener.onRefresh((RefreshAndLoadView) refreshAndLoadView);
                            }
                        }
                    }
                    // If a load-more is running, the pull spinner is stopped at once so both
                    // operations never run together.
                    if (isMore) {
                        finishRefreshing();
                    }
                });
        // tvResult is passed for two of the helper's states. The helper swaps the loading, empty
        // and error displays over mRootLayout, and its retry goes to onRetry.
        mLoadingHelper = new LoadingHelper(mRootLayout, tvLoading, tvResult, tvResult);
        mLoadingHelper.setOnRetryListener(this::onRetry);
        // The footer is one row tall, spans the width and sits below both lists in
        // mLeftRightBottomContainer. It stays hidden until load-more, loadingEnd or
        // setLoadMoreEnable shows it.
        mRightFooterView = refreshView.createFooterView();//底部View
        mRightFooterView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.quote_list_item_title));
        mRightFooterView.setBackgroundColor(BUtils.getColorByAttr(getContext(), R.attr.quote_list_item_bg));
        mRightFooterView.setLayoutParams(new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight() ));
        mRightFooterView.setGravity(Gravity.CENTER);
        mLeftRightBottomContainer.addView(mRightFooterView);
        mRightFooterView.setVisibility(View.GONE);
        mRefreshView = refreshView;
        mRefreshView.setColorSchemeColors(UIUtils.getColorByAttr(getContext(), R.attr.swipe_refresh_color));
        /*
            给上面两个View联动listener
         */
        titleHorsv.getLinkage().addPositiveLinkageView(contentHorsv);
        // Each horizontal scroll view is a positive linkage of the other, so dragging either the
        // titles or the content moves both.
        contentHorsv.getLinkage().addPositiveLinkageView(titleHorsv);

        // One listener is shared by both horizontal scroll views. The helper reports the start and
        // stop of sideways drags back through startLeftRightScroll and stopLeftRightScroll.
        StockQuoteLeftRightScrollHelper guideHelper = new StockQuoteLeftRightScrollHelper(this, getHandler());
        OnScrollChangeListener2 listener2 = guideHelper.getSimpleOnScrollChangeListener2();
        titleHorsv.setOnScrollChangeListener2(listener2);
        contentHorsv.setOnScrollChangeListener2(listener2);

        // Several fragments may use the same head tag, so each one checks the tag itself.
        // HEAD_EDIT is handled by the fragment whose tag matches: it saves the layout and
        // rebroadcasts HEAD_CHANGE. HEAD_CHANGE makes every fragment with that tag rebuild its
        // header.
        mRegister = BroadcastRegister.registerLocal(getContext(), (context, intent) -> {
            String action = intent.getAction();
            // 可能多个fragment在用同一个SortHeadBean类，自己判断所有tag是否和自己一致
            assert action != null;
            switch (action) {
                case HEAD_CHANGE:
                    String tag = intent.getStringExtra("arg");
                    changeAllHeadByTag(tag);
                    break;

                case HEAD_EDIT:
                    SortHeadBean sortHeadBean = (SortHeadBean) intent.getSerializableExtra("arg");
                    // An edit without a SortHeadBean extra is dropped.
                    if (sortHeadBean == null) {
                        return;
                    }
                    if (!sortHeadBean.getTag().equals(getHeadTag())) {
                        return;
                    }
                    // The layout is saved before HEAD_CHANGE goes out, because changeAllHeadByTag
                    // reads it back from SortHeadExt instead of from the intent.
                    sortHeadExt.saveSortHeadItemByTag(mActivity, sortHeadBean.getTag(),sortHeadBean.getList());
                    Intent intentHeadChange = new Intent(HEAD_CHANGE);
                    intentHeadChange.putExtra("arg", sortHeadBean.getTag());
                    AppUtil.sendLocalBroadcast(getContext(), intentHeadChange);
                    break;
                default: break;
            }

        }, new String[]{HEAD_CHANGE, HEAD_EDIT});

    }

    /**
     * Order matters: the title views need mTitles, the adapters need the right-hand title list,
     * and initLocalTitleDate may call headChange, which clears and rebuilds the views made in the
     * earlier steps.
     */
    @Override
    protected void initData() {
        //1、初始化title数据
        initTitleData();
        //2、根据Title数据来创建TitleView
        initTitleView();
        //3、创建ListView
        initListView();
        //4、处理第一列的title
        handleFirstTitleTextView(mFirstTitleView);
        //5、初始化子类需要的数据
        initChildData();
        //6、初始化本地配置
        initLocalTitleDate();
    }

    /**
     * 初始化title数据
     */
    private void initTitleData(){
        // Titles come from the KEY_TITLES argument, then from createTitles(), and then from three
        // built-in string resources. A null or empty result moves on to the next source.
        Bundle arguments = getArguments();
        List<String> list = null;
        if (arguments != null) {
            list = arguments.getStringArrayList(KEY_TITLES);
        }
        if (list == null || list.size() == 0) {
            //获取title数据
            list = createTitles();
        }
        if (list == null || list.size() == 0) {
            list = new ArrayList<>(3);
            list.add(UIUtils.getString(getContext(), R.string.name_code));
            list.add(UIUtils.getString(getContext(), R.string.newest));
            list.add(UIUtils.getString(getContext(), R.string.taxis_change_pct));
        }
        this.mTitles = list;
        // mSortTitles is replaced here with an empty list; initTitleView fills it.
        mSortTitles = new ArrayList<>();
    }

    /**
     * title是否只升降，不要恢复默认
     */
    protected boolean firstTitleOnlyUpDownSort() {
        return true;
    }

    /**
     * title是否要排序功能
     */
    protected boolean needFirstTitleSort() {
        return true;
    }

    /**
     * title列表是否要 "自选编辑" 功能
     */
    protected boolean needFirstTitleSortHead() {
        return false;
    }

    /**
     * Builds one TitleCell view per title after the first, sized getItemWidth by getTitleHeight,
     * and appends them to mOtherTitleLayout. A second call without first emptying that layout adds
     * duplicate columns, which is why headChange clears it. The first title goes into the fixed
     * first-column view.
     */
    protected void initTitleView() {
        // With up/down-only sorting the first column starts as ascending; otherwise it starts
        // unsorted. The icon below is still drawn in the neutral state.
        nameDesc = firstTitleOnlyUpDownSort() ? "A" : "N";
        List<String> list = mTitles;
        int color = getTitleColor();
        mSortTitles.clear();
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Maps each title to the index from getTitleIndex. A repeated title keeps the index of
            // its last occurrence.
            mIndexMap = new HashMap<>(size);
            for (int i = 1; i < size; i++) {//筛选button
                mOtherTitleLayout.addView(
                        createOtherTitleView(list.get(i), i, color)
                        , new LinearLayout.LayoutParams(getItemWidth(), getTitleHeight())
                );
            }

            //第一列排序升降箭头
            mFirstTitleView.setTextColor(color);
            mFirstTitleView.setText(list.get(0));
            if (needFirstTitleSort()) {
                View.OnClickListener listener = getFirstTitleLayoutListener();
                mFirstTitleSortIcon.setOnClickListener(listener);
            } else {
                mFirstTitleSortIcon.setOnClickListener(null);
            }
            setFirstTitleSortIcon("N");

            //第一列自选编辑按钮
            if (needFirstTitleSortHead()) {
                View.OnClickListener listener = onSortHeadClick();
                mFirstTitleSortHeadIcon.setOnClickListener(listener);
            } else {
                mFirstTitleSortHeadIcon.setOnClickListener(null);
            }
            setFirstTitleSortHeadIcon();
            //第一列title点击排序
            if (needFirstTitleSort() && !needFirstTitleSortHead()) {
                // The title text itself is clickable only when the column sorts and has no
                // header-edit button. With the edit button, only the arrow icon sorts.
                View.OnClickListener listener = getFirstTitleLayoutListener();
                mFirstTitleView.setOnClickListener(listener);
            } else {
                mFirstTitleView.setOnClickListener(null);
            }
            //动态计算第一列宽度
            getHandler().post(() -> {
                // Posted so the layout params exist when they are read. A positive
                // getFirstColumnWidth gives both the first-column title and the left list's parent
                // that fixed width, with weight 0 so the width is not shared out.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mFirstTitleLayout.getLayoutParams();
                LinearLayout.LayoutParams listViewLayoutParams = (LinearLayout.LayoutParams) mLeftListViewParent.getLayoutParams();
                if (getFirstColumnWidth() > 0) {
                    //title 布局设置宽度
                    layoutParams1.width = getFirstColumnWidth();

                    //listview 布局参数
                    listViewLayoutParams.weight = 0f;
                    listViewLayoutParams.width = getFirstColumnWidth();

                    //重新设置 listview 布局参数
                    mLeftListViewParent.setLayoutParams(listViewLayoutParams);
                }
                if (getTitleHeight() > 0) {
                    layoutParams1.height = getTitleHeight();
                }
                layoutParams1.weight = 0f;
                //重新设置title布局参数
                mFirstTitleLayout.setLayoutParams(layoutParams1);
            });
            /*
                动态设置顶部布局的高度
             */
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHeaderLayout.getLayoutParams();
            // The header row is always given getTitleHeight, creating params when the view has
            // none.
            if (layoutParams != null) {
                layoutParams.height = getTitleHeight();
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTitleHeight());
            }
            mHeaderLayout.setLayoutParams(layoutParams);
        }

        // A title background of 0 leaves the layout's own background in place. The top root layout
        // always gets the root color.
        int backgroundColor = getTitleLayoutColor();
        int bgColor = getRootLayoutColor();
        if (backgroundColor != 0) {
            mFirstTitleLayout.setBackgroundColor(backgroundColor);//设置title背景颜色
            mOtherTitleLayout.setBackgroundColor(backgroundColor);
        }
        mTopRootLayout.setBackgroundColor(bgColor);
    }

    /**
     * Creates new adapters and a new empty mCells each time it runs. Both lists send clicks and
     * long clicks to this fragment, so one handler serves both halves of a row.
     */
    private void initListView() {
        mCells = new ArrayList<>();
        LeftAdapter<G> leftAdapter = mLeftAdapter = createLeftAdapter();
        mLeftContainerListView.setAdapter(leftAdapter);
        mLeftContainerListView.setOnItemClickListener(this);
        mLeftContainerListView.setOnItemLongClickListener(this);
        RightAdapter<G> rightAdapter = createRightAdapter();
        rightAdapter.setTitleList(getRightTitleList());
        mRightAdapter = rightAdapter;
        mRightContainerListView.setAdapter(rightAdapter);
        mRightContainerListView.setOnItemClickListener(this);
        mRightContainerListView.setOnItemLongClickListener(this);
        if (mLeftAdapter != null) {
            mLeftAdapter.setListView(mLeftContainerListView);
        }
        if (mRightAdapter != null) {
            mRightAdapter.setListView(mRightContainerListView);
        }
    }

    protected void handleFirstTitleTextView(TextView firstLayoutTextView) {
    }

    /**
     * First-column sort cycle. With up/down-only sorting, D goes to A and anything else goes to D.
     * Otherwise the cycle is N to D, D to A, then A to N. Each step reports onSort with a null
     * cell and sortCount 0, then clears every other column's sort.
     */
    private View.OnClickListener getFirstTitleLayoutListener() {
        return new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                if (mSortListener != null) {
                    if ("D".equals(nameDesc)) {
                        mSortListener.onSort(null, "A", 0);
                        nameDesc = "A";
                        setFirstTitleSortIcon(nameDesc);
                    } else if (firstTitleOnlyUpDownSort()) {
                        mSortListener.onSort(null, "D", 0);
                        nameDesc = "D";
                        setFirstTitleSortIcon(nameDesc);
                    } else {
                        if ("A".equals(nameDesc)) {
                            // 恢复了，什么排序都不要了
                            mSortListener.onSort(null, "N", 0);
                            nameDesc = "N";
                            setFirstTitleSortIcon(nameDesc);
                        } else if ("N".equals(nameDesc)) {
                            mSortListener.onSort(null, "D", 0);
                            nameDesc = "D";
                            setFirstTitleSortIcon(nameDesc);
                        }
                    }
                    setSelectTitleSort(null);
                }
            }
        };
    }

    private View.OnClickListener onSortHeadClick() {
        return new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                openHeadSetting();
            }
        };
    }

    /**
     * The D state shows the sort_up drawable, A shows sort_down, and any other value shows
     * sort_none. When the first column does not sort, the icon is hidden but still takes up its
     * space.
     */
    protected void setFirstTitleSortIcon(String nameDesc) {
        // 只处理title第一个排序按钮
        if (needFirstTitleSort()) {
            mFirstTitleSortIcon.setVisibility(View.VISIBLE);
            if ("D".equals(nameDesc)) {
                mFirstTitleSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(),R.attr.sort_up));
            } else if ("A".equals(nameDesc)) {
                mFirstTitleSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(),R.attr.sort_down));
            } else {
                mFirstTitleSortIcon.setImageDrawable(UIUtils.getDrawableByAttr(getContext(),R.attr.sort_none));
            }
        } else {
            // 第一列不用排序
            mFirstTitleSortIcon.setVisibility(View.INVISIBLE);
        }
    }
    protected void setFirstTitleSortHeadIcon() {
        // 只处理title第一列的自选编辑按钮
        if (needFirstTitleSortHead()) {
            mFirstTitleSortHeadIcon.setVisibility(View.VISIBLE);
        } else {
            mFirstTitleSortHeadIcon.setVisibility(View.INVISIBLE);
        }
    }
    protected int getScreenWidth() {
        return BUtils.getWidth();
    }

    protected int getScreenHeight() {
        return BUtils.getHeight();
    }

    /**
     * 第一列宽度
     */
    @Override
    public int getFirstColumnWidth() {
        // Example: a 1080 px wide screen gives a first column of 432 px.
        return (int) (getScreenWidth() * FIRST_COL_RATE);//屏幕宽度的40%
    }

    /**
     * 其他列宽度
     */
    @Override
    public int getItemWidth() {
        // The subtraction and division are integer, so the 0.5 is added after truncation. Example:
        // on a 1081 px screen the first column is 432, (1081 - 432) / 2 = 324, then 324.5 is cast
        // back to 324.
        return (int) ((getScreenWidth() - getFirstColumnWidth()) / getShowOtherColCount() + 0.5f);//均分
    }

    protected int getShowOtherColCount() {
        return SHOW_OTHER_COL_COUNT;
    }

    /**
     * 获取Rank行的高度
     */
    @Override
    public int getItemHeight() {
        // Row height for both lists and the footer. It is also the unit for the list height, the
        // visible-row count and the first visible row.
        return BUtils.dp2px(45);
    }

    /**
     * Title-to-index map filled by createOtherTitleView. getIndexByTitle returns -1 for an empty
     * title or one not in the map.
     */
    protected Map<String, Integer> mIndexMap;
    @Override
    public int getIndexByTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            Integer result = mIndexMap.get(title);
            if (result != null) {
                return result;
            }
        }
        return -1;
    }

    /**
     * 为indexMap提供值
     */
    protected int getTitleIndex(String title, int index) {
        // Default: no index for any title, so every entry in mIndexMap is -1 unless a subclass
        // overrides this.
        return -1;
    }

    /**
     * 获取TitleColum的高度
     */
    public int getTitleHeight() {
        return BUtils.dp2px(40);
    }

    protected int getTitleLayoutColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.quote_list_title_bg);
    }

    protected int getRootLayoutColor() {
        return UIUtils.getColorByAttr(getContext(), R.attr.quote_list_bg);
    }

    protected int getTitleColor() {
        return BUtils.getColorByAttr(getContext(), R.attr.quote_list_title_text);
    }

    /**
     * 在创建title的时候，修改某些本地的配置
     */
    protected abstract void afterCreatingTitleCell(TitleCell tc, int index, int sortType);

    /**
     * Builds one header cell. needTitleSort gives the cell's sort type, and -1 means the column
     * does not sort: it gets no listener and is left out of mSortTitles. afterCreatingTitleCell
     * runs for every cell, sortable or not.
     */
    private View createOtherTitleView(String title, int index, int color) {
        int titleIndex = getTitleIndex(title, index);
        int needTitleSort = needTitleSort(title, index);

        TitleCell tc = new TitleCell(getActivity(), title, titleIndex, needTitleSort);
        tc.setTextColor(color);
        mIndexMap.put(title, titleIndex);

        if (needTitleSort != -1) {
            tc.setOnTitleSortListener((titleCell, sortOrder, sortCount) -> {
                if (mSortListener != null) {
                    mSortListener.onSort(titleCell, sortOrder, sortCount);
                }
                setSelectTitleSort(titleCell);
                // When a column's sort is reported with order N and a non-zero sortCount, the
                // first column icon goes to its default state (A or N). Any other report sets the
                // first column icon to neutral.
                if (sortCount != 0 && "N".equals(sortOrder)) {
                    setFirstTitleSortIcon(firstTitleOnlyUpDownSort() ? "A" : "N");
                } else {
                    setFirstTitleSortIcon("N");
                }
            });
            mSortTitles.add(tc);
        }

        afterCreatingTitleCell(tc, index, needTitleSort);
        return tc.getView();
    }

    /**
     * Replaces all rows at once. Until the fragment is initialized, the call retries every 500 ms
     * with the same list.
     */
    public void replaceList(List<G> list) {
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            }
            mCells.clear();
            // mCells was just cleared, so this only drops rows repeated inside the new list. The
            // list passed in is changed in place and the same object is returned.
            List<G> cells = removeDuplicationCell(list);

            mCells.addAll(cells);

            if (mLeftAdapter != null) {
                mLeftAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateList(cells, false);
            }
            if (mRightAdapter != null) {
                mRightAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mRightAdapter.updateList(cells, false);
            }
            setListViewHeight(mCells.size());//right和leftListVie不能放上面

            // A short first page is treated as the end of the data: loadingEnd(null) only updates
            // the footer, without scrolling.
            if (cells.size() < getRequestCount()) {
                loadingEnd(null);
            }

            if (mCalculateViewHeight != null) {
                //当总个数cells.size()、单个Item高度和分割线高度确定，列表真实高度就确定了。
                mCalculateViewHeight.onCalculated(mCells.size(), getItemHeight() + mLeftContainerListView.getDividerHeight());
            }
            if (!doNotScrollTop()) {//is top
                scrollTop();
            }

            // The refresh spinner is stopped after the update is posted. One second later, a
            // column position saved by titleScrollTo is applied again once.
            post(this::finishRefreshing);
            post(() -> {
                if (scrollToTitleId != -1) {
                    titleScrollTo(scrollToTitleId);
                    scrollToTitleId = -1;
                }
            }, 1000);
        } else {
            getHandler().postDelayed(() -> replaceList(list), 500);
        }
    }

    /**
     * 是否不自动滚动到顶部
     */
    protected boolean doNotScrollTop() {
        return false;
    }

    protected int getDefaultItemAttrColor() {
        return R.attr.quote_list_item_title;
    }

    /**
     * Sets (more false) or appends (more true) rows. A null or empty list is ignored after the
     * init check. Before init, the call retries every 500 ms.
     */
    public void updateList(List<G> list, boolean more) {
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            }

            if (list == null
                    || list.size() == 0) {
                return;
            }

            if (!more) {
                //刷新或者排序的时候，重置此flag
                hasRepetitiveCell = false;
            }

            if (!more && mCells.size() > 0) {
                mCells.clear();
            }

            // Appended rows are checked against the ones already shown. Example: 50 new rows with
            // 3 repeats leave 47 and set hasRepetitiveCell. 50 rows that are all repeats leave 0
            // and clear it again.
            if (more && mCells.size() > 0) {
                int size = list.size();
                list = removeDuplicationCell(list);
                int size1 = list.size();
                //追加数据时，迅速滑动导致重复数据只能执行一次，所以判断。
                if (!hasRepetitiveCell) {
                    hasRepetitiveCell = size != size1;
                }

                if (hasRepetitiveCell && size1 == 0) {
                    hasRepetitiveCell = false;
                    LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：有, 剩余数量：0，重复数据状态置为false");
                } else {
                    LogUtils.DEBUG.d(TAG, "追加数据是否有重复数据：" + (hasRepetitiveCell ? "有" : "无") + ", 剩余数量：" + size1);
                }
            }
            mCells.addAll(list);
            if (mLeftAdapter != null) {
                mLeftAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateList(list, more);
            }
            if (mRightAdapter != null) {
                mRightAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mRightAdapter.updateList(list, more);
            }
            setListViewHeight(mCells.size());//right和leftListVie不能放上面
            LogUtils.DEBUG.d(TAG, "列表数据长度：" + mCells.size());
            // Here the check uses the total count, not the size of the page. Example: after
            // appending 20 rows to 100 the total of 120 is not below 50, so the end footer is not
            // shown here.
            if (mCells.size() < getRequestCount()) {
                loadingEnd(null);
            }
            if (mCalculateViewHeight != null) {
                //当总个数cells.size()、单个Item高度和分割线高度确定，列表真实高度就确定了。
                mCalculateViewHeight.onCalculated(mCells.size(), getItemHeight() + mLeftContainerListView.getDividerHeight());
            }
            if (!more && !doNotScrollTop()){//is top
                scrollTop();
            }


            // Runs one second later: stops refresh and reapplies any saved column position.
            post(()->{
                finishRefreshing();
                if (scrollToTitleId != -1) {
                    titleScrollTo(scrollToTitleId);
                    scrollToTitleId = -1;
                }
            }, 1000);

            post(()->{
                // Keeps the tallest measured content height for setListViewHeight, then makes the
                // table visible.
                mContentHeight = Math.max(mContentRootLayout.getMeasuredHeight(), mContentHeight);
                mContentRootLayout.setVisibility(View.VISIBLE);
                mRootLayout.setVisibility(View.VISIBLE);
                mLeftContainerListView.setVisibility(View.VISIBLE);
                mRightContainerListView.setVisibility(View.VISIBLE);
            });

        } else {
            // A local copy, because a lambda cannot capture the parameter once it has been
            // reassigned above.
            List<G> pending = list;
            getHandler().postDelayed(()-> updateList(pending,more),500);
        }
    }

    /**
     * 计算出当前可以显示的行数
     */
    private int calculateVisibleCount() {
        // Rows that fit in the smaller of the content height and the screen height, plus one for a
        // partly visible row. A height of 0 falls back to the screen height. Example: 1800 px tall
        // with 135 px rows gives 13 + 1 = 14.
        if (mContentRootLayout != null) {
            int min = Math.min(mContentRootLayout.getMeasuredHeight(), getScreenHeight());
            return (min != 0 ? min : getScreenHeight()) / getItemHeight() + 1;
        }
        return DEFAULT_MAX_VISIBLE_COUNT;
    }

    protected int getRequestCount() {
        return COUNT;
    }

    /**
     * 清空list显示的内容
     */
    public void clear() {
        // Empties both lists, collapses their height to 0 and shows the success state. Before init
        // it retries every 500 ms.
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            } else {
                mCells.clear();
            }
            if (mLeftAdapter != null) {
                mLeftAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateList(new ArrayList<>(0), false);
            }

            if (mRightAdapter != null) {
                mRightAdapter.setDefaultItemColorAttr(getDefaultItemAttrColor());
                mRightAdapter.updateList(new ArrayList<>(0), false);
            }
            setListViewHeight(mCells.size());
            mLoadingHelper.setSuccessState();
        } else {
            getHandler().postDelayed(this::clear, 500);
        }
    }

    /**
     * 去除与已有数据重复的项
     */
    private List<G> removeDuplicationCell(List<G> cells) {
        // Joins the current rows and the new ones, then keeps the first row for each getKey value.
        // Every later row with the same key goes into list2. Those rows are then removed from the
        // caller's list with removeAll, which matches by equals. A null list is returned
        // unchanged.
        if (cells != null) {
            ArrayList<G> list = new ArrayList<>();
            list.addAll(mCells);
            list.addAll(cells);
            HashSet<String> hashSet = new HashSet<>(list.size());
            ArrayList<G> list1 = new ArrayList<>(list.size());
            ArrayList<G> list2 = new ArrayList<>(cells.size());

            for (G cell : list) {
                String key = getKey(cell);
                boolean add = hashSet.add(key);
                if (add) {
                    list1.add(cell);
                } else {
                    list2.add(cell);
                }
            }
            if ((list.size() != list1.size()) && list2.size() > 0) {
                cells.removeAll(list2);
                LogUtils.DEBUG.e(TAG, "重复的数量：" + list2.size());
            }
            list.clear();
            hashSet.clear();
            list1.clear();
            list2.clear();
        }
        return cells;
    }

    /**
     * Key used for removing repeats. For a cell that is not a KeyMark, every call returns the same
     * constant, so removeDuplicationCell treats every such cell after the first as a repeat.
     */
    protected String getKey(G cell) {
        if (cell instanceof KeyMark) {
            return ((KeyMark) cell).getKey();
        }
        return "";
    }

    /**
     * Stops both the pull spinner and the load indicator of the refresh view and clears
     * isRefreshing. Safe to call before initLayout, because the view is checked for null first.
     */
    public void finishRefreshing() {
        if (mRefreshView != null) {
            mRefreshView.finishRefreshing();
            mRefreshView.setLoading(false);
        }
        isRefreshing = false;
    }

    /**
     * 动态计算列表高度
     *
     */
    protected void setListViewHeight(ListView listView, int count) {
        // The ListView gets exactly its content height, so the outer scroll view handles vertical
        // scrolling. The content root follows that height only when needCalculateContentRootLayout
        // is true. Otherwise it uses mContentHeight, or MATCH_PARENT while that is still 0.
        int listViewHeight = getListHeight(listView, count);
        /*
            动态设置ListView的高度
         */
        UIUtils.setViewHeight(listView, listViewHeight);

        if (needCalculateContentRootLayout()) {
            UIUtils.setViewHeight(mContentRootLayout, listViewHeight);
        }else {
            if (mContentHeight > 0) {
                UIUtils.setViewHeight(mContentRootLayout, mContentHeight);
            } else {
                UIUtils.setViewHeight(mContentRootLayout, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }


    protected boolean needCalculateContentRootLayout() {
        return false;
    }

    /**
     * Both halves always get the same count, so their rows stay lined up under the single vertical
     * scroll.
     */
    public void setListViewHeight(int count) {
        setListViewHeight(mLeftContainerListView, count);
        setListViewHeight(mRightContainerListView, count);
    }

    private int getListHeight(ListView listView, int count) {
        // Rows plus the dividers between them. Example: 3 rows of 135 px with 1 px dividers give
        // 405 + 2 = 407. A count of 0 gives 0.
        return getItemHeight() * count
                + listView.getDividerHeight() * (count == 0 ? 0 : count - 1);
    }

    /**
     * 根据自定义的sortCount，设置sortType对应的排序情况
     */
    protected void setTitleCellSortCountByIndex(int sortType, int sortCount) {
        // Sets the sort state of the sortType-th sortable column, clears all other columns and
        // makes the first column icon neutral. An index out of range does nothing.
        if (mSortTitles != null
                && sortType >= 0 && sortType < mSortTitles.size()) {
            TitleCell tc = mSortTitles.get(sortType);
            tc.setSortCount(sortCount);
            setSelectTitleSort(tc);// 重置其它tc.setSortCount(0)为不排序
            setFirstTitleSortIcon("N");
        }
    }

    /**
     * 根据自定义的sortCount，设置sortType对应的排序情况
     */
    protected void setTitleCellSortCountByIndexDefault(int sortType, int sortCount) {
        // Same lookup as setTitleCellSortCountByIndex, but leaves the other columns and the first
        // column icon as they are.
        if (mSortTitles != null
                && sortType >= 0 && sortType < mSortTitles.size()) {
            TitleCell tc = mSortTitles.get(sortType);
            tc.setSortCount(sortCount);
        }
    }
    /**
     * 设置fragment中对应实体Stock，包含title排序的修改
     */
    protected void setTitleCellBySortType(int sortType, int sortCount) {
        // Finds the column whose TitleCell sort type equals sortType, clears all others, and sets
        // its sort count from the external code. Example: sortCount 0 becomes 2, 1 stays 1, and
        // any other value becomes 0.
        boolean success = false;
        if (mSortTitles != null) {
            for (TitleCell tc : mSortTitles) {
                if (tc.getSortType() == sortType) {
                    success = true;
                    setSelectTitleSort(tc);

                    int sortCount1 = 0;
                    if (sortCount == 0) {
                        sortCount1 = 2;
                    } else if (sortCount == 1) {
                        sortCount1 = 1;
                    }
                    tc.setSortCount(sortCount1);
                    break;
                }
            }
        }

        if (!success) {
            // When no column matched and sortType is 0, only the first column icon changes: 0
            // gives A, 1 gives D, anything else N.
            if (sortType == 0) {//修改第一列【排序】样式
                setFirstTitleSortIcon(sortCount == 0 ? "A" : sortCount == 1 ? "D" : "N");
            }
        }
    }

    /**
     * Final so the order is kept. It records the visible window, lets subclasses react, logs, and
     * then checks for the bottom, in that order.
     */
    @Override
    public final void onScrollStopped(View scrollView, int scrollY) {
        // Scrolling has stopped, so setNeedInterceptPush is switched off again.
        setNeedInterceptPush(false);
        // Divider height is ignored here. Example: scrollY 700 with 135 px rows gives row 5.
        int firstVisiblePosition = scrollY / getItemHeight();
        int crCount = getRightAdapter().getCount();
        //设置显示的第一条Rank：firstVisiblePosition，和显示条数：visibleCount
        this.firstVisiblePosition = Math.max(firstVisiblePosition, 0);
        visibleCount = calculateVisibleCount();

        onScrollStoppedImpl(scrollView, scrollY);

        onScrollStopped(this.firstVisiblePosition, visibleCount, crCount);

        // A stop exactly at the end of the last child counts as reaching the bottom and runs the
        // same load-more path as onScrollBottom, with deltaY set to scrollY.
        if (scrollView instanceof ViewGroup) {
            ViewGroup scroll = (ViewGroup) scrollView;
            View bottomView = scroll.getChildAt(scroll.getChildCount() - 1);
            int childBottom = bottomView.getBottom();
            int bottom = scrollView.getHeight() + scrollView.getScrollY();
            boolean isBottom = (childBottom - bottom) == 0;
            if (isBottom) {
                LogUtils.DEBUG.d(TAG, "滚动停止了，但是已经达到底部！");
                onScrollBottom(scrollView, 0, scrollY, 0, 0);
            }
        }
    }

    protected void onScrollStoppedImpl(View scrollView, int scrollY) {
    }

    /**
     * @param pos    当前显示的第一条序号
     * @param count  最多显示数量
     * @param number 所有的数量
     */
    protected void onScrollStopped(int pos, int count, int number) {
        // Logging only: compares the measured heights with the height the rows and title would
        // need.
        int measuredHeight = mContentRootLayout.getMeasuredHeight();
        int measuredHeight1 = mSyncScrollView.getMeasuredHeight();
        int nd = getItemHeight() * number + getTitleHeight();
        LogUtils.DEBUG.i(TAG, "滚动停止: first=" + pos + ", maxVisible=" + count
                + ", total=" + number + ",布局实际高度：" + measuredHeight +
                ",需要布局高度：" + nd + ",ScrollView高度：" + measuredHeight1 + ", 屏幕高度：" + getScreenHeight());
    }

    public boolean showLoadingEndView() {
        return false;
    }

    /**
     * Final so setNeedInterceptPush(true) is always set while scrolling. Subclass code goes in
     * onScrollChangedImpl.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        setNeedInterceptPush(true);
        onScrollChangedImpl(l, t, oldl, oldt);
    }

    public void onScrollChangedImpl(int l, int t, int oldl, int oldt) {
    }

    @Override
    public void onScrollBottom(View view, int deltaX, int deltaY, int scrollX, int scrollY) {
        LogUtils.DEBUG.d(TAG, "执行1：滚动到了底部!");
        // A non-positive page size falls back to 50 so the remainder below never divides by zero.
        int requestCount = getRequestCount();
        if (requestCount <= 0) {
            requestCount = 50;
        }
        // A count that is not a whole number of pages means the last page was short, so no request
        // is made. Example: 120 rows with 50 per page leave 20. This shortcut is skipped once a
        // page has contained repeats. The toast and end footer are limited by
        // mIntervalForLoadMore.
        if (0 != mCells.size() % requestCount
                && loadMoreEnable() && !hasRepetitiveCell) {
            //0 != mCells.size() % requestCount;表示数据已经全部加载完毕了。此时还未设置mIsMoreEnable = false
            //hasRepetitiveCell 追加数据是否有重复数据
            if (mIntervalForLoadMore.beyond()) {
                CommonUtils.toast(mActivity, R.string.loading_no_more);//没有更多了！
                finishLoadingMore();
                loadingEnd(view);
            }
            LogUtils.DEBUG.d(TAG, "执行：没有更多了！");
            return;
        }

        boolean beyond;
        // Only one refresh or load-more may run at a time.
        if (!isRefreshing && !isMore) {//防止初始加载期间重复加载更多。
            beyond = mInterval.beyond();
            LogUtils.DEBUG.d(TAG, "执行2：beyond=" + beyond);
            LogUtils.DEBUG.d(TAG, "执行2：loadMoreEnable=" + loadMoreEnable());
            LogUtils.DEBUG.d(TAG, "执行2：mCells.size()=" + mCells.size());
            // Loading is switched off and at least one full page is shown: no request, and the
            // view is scrolled to the very bottom.
            if (beyond && !loadMoreEnable() && mCells.size() >= requestCount) {
                LogUtils.DEBUG.d(TAG, "执行3：已全部加载完毕！");
                isMore = false;
                if (loadMoreEnable()) {
                    CommonUtils.toast(getActivity(), R.string.loading_more_done);
                }
                getHandler().post(() -> {
                    if (view instanceof SyncScrollView) {
                        ((SyncScrollView) view).fullScroll(View.FOCUS_DOWN);
                    } else if (view instanceof NewNestedScrollView) {
                        NewNestedScrollView nestedScrollView = (NewNestedScrollView) view;
                        nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            } else if (beyond && loadMoreEnable() && mOnRequestListener != null) {
                // Shows the loading footer and sets isMore before calling onLoadMore. The caller
                // must finish with finishLoadingMore, or the ten-second timeout below does it.
                LogUtils.DEBUG.d(TAG, "执行3：加载更多！");
                mRightFooterView.setText(R.string.loading_more);//正在加载更多
                mRightFooterView.setVisibility(View.VISIBLE);
                isMore = true;
                // Runs 10 seconds later on the main thread. If isMore is still set then, no reply
                // has come, and the footer is hidden and the list is scrolled back one row plus 20 dp.
                post(() -> {
                    if (isMore) {
                        loadingMoreTimeout();
                        LogUtils.DEBUG.d(TAG, "执行4：加载超时，隐藏页脚。");
                    }
                }, 1000 * 10);
                mOnRequestListener.onLoadMore();
            } else {
                LogUtils.DEBUG.d(TAG, "执行5：无操作！");
            }
        }else {
            LogUtils.DEBUG.d(TAG, "执行2：正在刷新或者加载更多！ 跳过！");
        }
    }

    /**
     * 加载结束了
     */
    private void loadingEnd(View view) {
        // The end footer appears only when showLoadingEndView is true, and it returns false by
        // default. A non-null view is also scrolled to its bottom.
        if (showLoadingEndView()) {
            mRightFooterView.setText(R.string.loading_more_end);//数据已加载完毕！
            mRightFooterView.setTextColor(BUtils.getColorByAttr(getContext(), R.attr.quote_list_item_end));
            mRightFooterView.setVisibility(View.VISIBLE);
        }
        if (view != null) {
            getHandler().post(() -> {
                if (view instanceof SyncScrollView) {
                    ((SyncScrollView) view).fullScroll(View.FOCUS_DOWN);
                } else if (view instanceof NewNestedScrollView) {
                    NewNestedScrollView nestedScrollView = (NewNestedScrollView) view;
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    private void loadingMoreTimeout() {
        // Posted to the handler, so the scroll and the footer reset happen together on the main
        // thread.
        getHandler().post(() -> {
            //  加载超时滚回到最后一项的位置
            mSyncScrollView.scrollBy(mSyncScrollView.getScrollX(), -(getItemHeight() + BUtils.dp2px(20)));
            finishLoadingMore();
        });
    }

    /**
     * Hides the footer and clears isMore, so onScrollBottom accepts the next load-more.
     */
    public void finishLoadingMore() {
        mRightFooterView.setVisibility(View.GONE);
        isMore = false;
    }

    public RightAdapter<G> getRightAdapter() {
        return mRightAdapter;
    }

    public LeftAdapter<G> getLeftAdapter() {
        return mLeftAdapter;
    }

    /**
     * Returns a copy, so callers may change the result without touching mCells. Before initData it
     * returns an empty list.
     */
    public List<G> getCells() {
        if (mCells != null) {
            List<G> cells = new ArrayList<>(mCells.size());
            cells.addAll(mCells);
            return cells;
        }
        return new ArrayList<>(0);
    }

    public int getCount() {
        if (mCells != null) {
            return mCells.size();
        }
        return 0;
    }

    /**
     * 1. 设置是否可以加载更多
     * 2. 页脚控制在数组刷新后
     */
    public void setLoadMoreEnable(boolean enable) {
        // Changes footer visibility at once. Enabling shows the footer with whatever text it last
        // had.
        isMoreEnable = enable;
        if (mRightFooterView != null) {
            mRightFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean loadMoreEnable() {
        return isMoreEnable;
    }

    /**
     * Ends the broadcast registration made in initLayout.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCells != null) {
            mCells.clear();
        }
        mRegister.unregisterLocal();
    }

    /**
     * 创建title，exp: {"名称代码","最新价","涨幅%","买入价","卖出价","成交额","最高价","最低价","昨收",",今开","量比","市盈率"};
     */
    protected abstract List<String> createTitles();

    /**
     * 初始化子类所需要的数据
     */
    protected abstract void initChildData();

    protected abstract LeftAdapter<G> createLeftAdapter();

    protected abstract RightAdapter<G> createRightAdapter();

    /**
     * Default -1: no column after the first sorts unless a subclass overrides this.
     */
    protected int needTitleSort(String title, int index) {
        return -1;
    }

    @Override
    public boolean getIsStartFun() {
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Clears the sort of every sortable column except cur. Passing null clears all of them.
     */
    private void setSelectTitleSort(TitleCell cur) {
        for (TitleCell sortTitle : mSortTitles) {
            if (sortTitle != cur) {
                sortTitle.setSortCount(0);
            }
        }
    }

    public void setDefaultSort() {
        for (TitleCell sortTitle : mSortTitles) {
            sortTitle.setSortCount(0);
        }
    }

    /**
     * Posted so it runs after a pending layout. Only the vertical position goes to 0, and the
     * horizontal offset is kept.
     */
    public void scrollTop() {
        if (mSyncScrollView != null) {
            getHandler().post(() -> {
                int scrollX = mSyncScrollView.getScrollX();
                mSyncScrollView.scrollTo(scrollX, 0);
            });
        }
    }

    public void scrollTo(int y) {
        if (mSyncScrollView != null) {
            getHandler().post(() -> {
                int scrollX = mSyncScrollView.getScrollX();
                mSyncScrollView.scrollTo(scrollX, y);
            });
        }
    }

    /**
     * Titles of the scrolling columns, which is every title but the first, returned as a new list.
     */
    public List<String> getRightTitleList() {
        if (mTitles != null) {
            List<String> rights = new ArrayList<>(mTitles.size());
            rights.addAll(mTitles);
            if (mTitles.size() > 0) {//去掉第一列的title
                rights.remove(0);
            }
            return rights;
        }
        return new ArrayList<>(0);
    }

    public void setOnRequestListener(OnRequestListener l) {
        mOnRequestListener = l;
    }

    /**
     * Removes the pull-to-refresh wrapper and puts the scroll view back as the first child of the
     * root layout. Before init it retries every 500 ms.
     */
    public void removeRefreshView(){
        if (isInitDone) {
            mRefreshView.removeAllViews();
            mRootLayout.removeView(mRefreshView);
            mRootLayout.removeView(mSyncScrollView);
            mRootLayout.addView(mSyncScrollView, 0);
        } else {
            getHandler().postDelayed(this::removeRefreshView, 500);
        }
    }

    protected void onRetry() {
    }

    /**
     * Implemented by this fragment or its host, as found in onAttach. onLoadMore is called from
     * onScrollBottom and onRefresh from a pull.
     */
    public interface OnRequestListener {
        void onLoadMore();

        void onRefresh(RefreshAndLoadView r);
    }

    /**
     * Counts rows in the right adapter, not in mCells.
     */
    public final int getLineCount() {
        return mRightAdapter == null ? 0 : mRightAdapter.getCount();
    }

    public final boolean isMore() {
        return isMore;
    }


    /**
     * 设置空数据页面
     */
    public void setEmptyState() {
        // The four state setters do nothing before init; unlike the list updates, they do not
        // retry.
        if (isInitDone) {
            mLoadingHelper.setEmptyState();
        }
    }

    public void setErrorState() {
        if (isInitDone) {
            mLoadingHelper.setErrorState();
        }
    }

    public void setLoadingState() {
        if (isInitDone) {
            mLoadingHelper.setLoadingState();
        }
    }

    public void setSuccessState() {
        if (isInitDone) {
            mLoadingHelper.setSuccessState();
        }
    }

    /**
     * Sideways drags go up to the parent fragment if it implements the callback. Otherwise they go
     * to the activity. If neither does, they go nowhere.
     */
    @Override
    public void startLeftRightScroll(int delta) {
        LogUtils.DEBUG.i(TAG, "左右滑动开始了：" + delta);
        Fragment fragment = getParentFragment();
        if (fragment instanceof StockQuoteLeftRightScrollHelper.Callback) {
            ((StockQuoteLeftRightScrollHelper.Callback) fragment).startLeftRightScroll(delta);
        } else if (mActivity != null && mActivity instanceof StockQuoteLeftRightScrollHelper.Callback){
            ((StockQuoteLeftRightScrollHelper.Callback) mActivity).startLeftRightScroll(delta);
        }
    }

    @Override
    public void stopLeftRightScroll(int delta) {
        LogUtils.DEBUG.i(TAG, "左右滑动结束了：" + delta);
        Fragment fragment = getParentFragment();
        if (fragment instanceof StockQuoteLeftRightScrollHelper.Callback) {
            ((StockQuoteLeftRightScrollHelper.Callback) fragment).stopLeftRightScroll(delta);
        } else if (mActivity != null && mActivity instanceof StockQuoteLeftRightScrollHelper.Callback){
            ((StockQuoteLeftRightScrollHelper.Callback) mActivity).stopLeftRightScroll(delta);
        }
    }

    /**
     * Refreshes only the rows from the last onScrollStopped. An exception from either adapter is
     * logged and not thrown, and when the right adapter throws, the left one is skipped.
     */
    public void notifyPartialDataChanged() {
        try {
            mRightAdapter.notifyPartialDataChanged(firstVisiblePosition, firstVisiblePosition + visibleCount);
            mLeftAdapter.notifyPartialDataChanged(firstVisiblePosition, firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "局部刷新异常", e);
        }
    }

    public void notifyPartialDataChanged(int firstVisiblePosition, int lastVisiblePosition) {
        try {
            mRightAdapter.notifyPartialDataChanged(firstVisiblePosition, lastVisiblePosition);
            mLeftAdapter.notifyPartialDataChanged(firstVisiblePosition, lastVisiblePosition);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "局部刷新异常", e);
        }
    }


    /**
     * 可在子类重写，局部刷新使用
     */
    public void notifyDataChanged(Object o, int p, String key) {
    }

    public void notifyRightAdapterPartialDataChanged() {
        try {
            mRightAdapter.notifyPartialDataChanged(this.firstVisiblePosition, this.firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "右侧报价表局部刷新异常", e);
        }
    }

    public void notifyLeftAdapterPartialDataChanged() {
        try {
            mLeftAdapter.notifyPartialDataChanged(this.firstVisiblePosition, this.firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            LogUtils.DEBUG.e(TAG, "左侧报价表局部刷新异常", e);
        }
    }

    public final LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * Both horizontal views move to position times the column width. Example: position 3 with 324
     * px columns scrolls to 972. The first call saves the position for the next list update.
     * Before init it retries every 500 ms.
     */
    public void titleScrollTo(int position) {//初始化设置滚动位置
        if (isInitDone()) {
            if (mTitleHorizontalScrollView != null && position >= 0) {
                if (scrollToTitleId == -1) {
                    scrollToTitleId = position;
                }
                mTitleHorizontalScrollView.scrollTo(position * getItemWidth(), mTitleHorizontalScrollView.getScrollY());
            }
            if (mContentHorizontalScrollView != null && position >= 0) {
                if (scrollToTitleId == -1) {
                    scrollToTitleId = position;
                }
                mContentHorizontalScrollView.scrollTo(position * getItemWidth(), mContentHorizontalScrollView.getScrollY());
            }
        } else {
            post(()-> titleScrollTo(position), 500);
        }
    }

    /**
     * Relative move of the content only; the linkage set in initLayout carries the title row
     * along.
     */
    public void contentScrollXBy(int dx) {//滚动
        if (mContentHorizontalScrollView != null) {
            mContentHorizontalScrollView.scrollTo(mContentHorizontalScrollView.getScrollX() + dx, mContentHorizontalScrollView.getScrollY());
        }
    }

    /**
     * Puts the view at index 0 of the top layout, above anything already there. A null view or
     * layout is ignored.
     */
    protected void insertViewInFirstRow(View view) {
        if (view != null && mTopRootLayout != null) {
            mTopRootLayout.addView(view, 0);//插入到第一行
        }
    }

    protected void insertViewInBottomRow(View view) {
        if (view != null && mBottomRootLayout != null) {
            mBottomRootLayout.addView(view);
        }
    }

    public final ICalculateViewHeight getCalculateViewHeight() {
        return mCalculateViewHeight;
    }

    public void setCalculateViewHeight(ICalculateViewHeight calculateViewHeight) {
        this.mCalculateViewHeight = calculateViewHeight;
    }

    public final int getListViewDivideHeight() {
        return mLeftContainerListView.getDividerHeight();
    }

    public final LinearLayout getTopRootLayout() {
        return mTopRootLayout;
    }

    public final int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    public final int getVisibleCount() {
        return visibleCount;
    }

    /**
     * -1 leaves that text unchanged. Before init nothing happens.
     */
    public void setLoadingText(int loadingResId, int emptyResId, int errorResId) {
        if (isInitDone) {
            if (loadingResId != -1) {
                mLoadingHelper.setLoadingViewText(loadingResId);
            }
            if (emptyResId != -1) {
                mLoadingHelper.setEmptyViewText(emptyResId);
            }
            if (errorResId != -1) {
                mLoadingHelper.setErrorViewText(errorResId);
            }
        }
    }

    public final ListView getRightListView() {
        return mRightContainerListView;
    }

    public final ListView getLeftListView() {
        return mLeftContainerListView;
    }

    /**
     * @return 保存自选列表title配置所用的标识
     */
    protected String getHeadTag() {
        return "";
    }

    /**
     * 进行自选列表顶部title设置
     */
    protected void openHeadSetting() {
        // Opens the column editor with the saved layout for this tag. When nothing is saved, a
        // default layout is built from the titles: every column checked, in the current order,
        // with its mIndexMap index.
        String headTag = getHeadTag();
        List<SortHeadItem> sortHeadItemByTag = sortHeadExt.getSortHeadItemByTag(mActivity, headTag);
        if (sortHeadItemByTag.isEmpty()) {
            //初始化数据
            initTitleData();
            for (int i = 0; i < mTitles.size(); i++) {
                sortHeadItemByTag.add(new SortHeadItem(i, mTitles.get(i), true,getIndexByTitle(mTitles.get(i))));
            }
        }
        SortEditActivity.start(mActivity, new SortHeadBean(headTag, sortHeadItemByTag));
    }

    private void headChange(String tag, List<SortHeadItem> list) {
        // Posted so the rebuild runs on the handler. The current adapter data is captured first,
        // because initListView creates new adapters.
        post(()->{
            List<G> leftData = mLeftAdapter.getList();
            List<G> rightData = mRightAdapter.getList();
            // The scrolling header views are removed before initTitleView appends new ones, so
            // columns never double.
            mOtherTitleLayout.removeAllViews();
            mTitles.clear();
            // Only checked items become titles, in the saved order, and the first checked item
            // becomes the fixed first column.
            for (SortHeadItem items : list) {
                if (items.isCheck()) {
                    mTitles.add(items.getName());
                }
            }
            initTitleView();
            initListView();
            handleFirstTitleTextView(mFirstTitleView);
            initChildData();
            // The new adapters are filled with the rows captured before the rebuild, so no new
            // request is needed.
            mLeftAdapter.updateList(leftData, false);
            mRightAdapter.updateList(rightData, false);
        });

    }

    /**
     * 初始化拿取title的本地数据
     */
    private void initLocalTitleDate() {
        // Runs last in initData: a saved layout for this tag replaces the default titles just
        // built.
        if (needFirstTitleSortHead()) {
            String headTag = getHeadTag();
            List<SortHeadItem> sortHeadItemByTag = sortHeadExt.getSortHeadItemByTag(mActivity, headTag);
            if(!sortHeadItemByTag.isEmpty()){
                headChange(headTag,sortHeadItemByTag);
            }
        }
    }
    /**
     * Runs when HEAD_CHANGE arrives. It rebuilds only when this fragment allows header editing and
     * its own tag matches the broadcast. An empty saved layout is ignored.
     */
    private void changeAllHeadByTag(String tag) {
        if (needFirstTitleSortHead()) {
            String headTag = getHeadTag();
            if(headTag.equals(tag)){
                List<SortHeadItem> sortHeadItemByTag = sortHeadExt.getSortHeadItemByTag(mActivity, headTag);
                if (!sortHeadItemByTag.isEmpty()) {
                    headChange(headTag, sortHeadItemByTag);
                }
            }
        }
    }

    @Override
    public Runnable getRunnable() {
        // Returns a no-op Runnable to TimerFragment. A subclass can take this Runnable to run its
        // own timed updates on getHandler().
        return () -> {
            // 单独定时更新某个数据，可以在子类获取 Runnable，然后跑在 getHandler() 中
        };
    }

    /**
     * 去除RefreshView 和 ScrollView 布局层
     */
    public void removeRefreshAndScrollView() {
        // Posted, and all four views must exist. It empties the scroll view, drops the refresh
        // view and puts the former scroll content at index 0 of the root, so the table no longer
        // scrolls on its own.
        post(()->{
            if (mSyncScrollView != null && mRefreshView != null && mRootLayout != null && mScrollViewChildView != null) {
                mSyncScrollView.removeAllViews();
                mRootLayout.removeView(mRefreshView);
                mRootLayout.removeView(mScrollViewChildView);
                mRootLayout.addView(mScrollViewChildView,0);
                LogUtils.DEBUG.d(TAG, "删除RefreshView和ScrollView层布局，子控件保留");
            }
        });

    }

    public ViewGroup getContentRootLayout() {
        return mContentRootLayout;
    }

    public ViewGroup getRootLayout() {
        return mRootLayout;
    }
    public ViewGroup getSyncScrollView() {
        return mSyncScrollView;
    }

    @Override
    public OnScrollChangeListener2 getOnScrollChangeListener2() {
        return null;
    }

}
