/*
 * Builds a stock-quote style table on top of ListView. A vertical header layout that holds a title
 * frame is added as the list's header, and a footer cell supplies a loading-more area below the
 * rows. init, which every constructor runs, installs a scroll listener that turns vertical
 * scrolling into a pixel offset and into bottom, top and stop events. These events go first to
 * overridable hooks on this class and then to an optional OnNewScrollListener. addTitleRow places
 * a QuoteRow into the title frame and records the width of its fixed first column from the row's
 * factory, and every footer call is ignored when createFooterView returned null.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 *  <pre>
 *  @name: 股票自定义表格视图
 *  @function: 仿照股票报价列表的构建效果，提高列表的参考效益，
 *             可通过TableView构建各种表格列表效果
 *  </pre>
 */
public class QuoteListView extends ListView {

    public static final String TAG = "QuoteListView";

    //列表滚动监听器
    public OnNewScrollListener mOnNewScrollListener;
    //列表视图标题栏
    public QuoteRow mTitleRow;
    //列表标题布局（含标题栏视图）
    public FrameLayout mTitleLayout;
    //列表头布局（含标题布局）
    public LinearLayout mHeaderLayout;
    //列表尾布局
    public QuoteFooter mFooterCell;
    //上一次Y轴滚动的位置
    public int lastScrollY = 0;
    //行第一列（固定列）宽度
    public int  mFirstColumnWidth= 0;
    //输出日志
    public boolean  logDebug=true;
    //是否正在左右滑动
    public boolean  isMoveLR;

    /**
     * Each constructor runs init, which calls the overridable createHeaderLayout, createFooterView
     * and isAlwaysShowingFooter while a subclass is still being constructed, before the subclass's
     * own fields are initialized.
     */
    public QuoteListView(Context context) {
        super(context);
        init(context);
    }

    public QuoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuoteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 创建线性布局
     * @return 返回创建的线性布局
     */
    private LinearLayout createLinearLayout() {
        // AbsListView.LayoutParams is used because this layout becomes a list header view;
        // vertical orientation stacks the views from addView2HeaderLayout above the title frame.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        return layout;
    }

    /**
     * 初始化动作
     * @param context 当前视图上下文
     */
    private void init(Context context) {
        //监听列表竖向滚动
        this.setOnScrollListener(new OnScrollListener() {
            // These are the latest values from onScroll, kept so that onScrollStateChanged, which
            // receives only the state, can test for top and bottom positions.
            public int firstVisibleItem = 0;
            public int visibleItemCount = 0;
            public int totalItemCount = 0;
            // 0 is SCROLL_STATE_IDLE, so offsets are not forwarded until the first state change.
            public int scrollState = 0;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(view.getParent() != null){
                    // Asks the parent not to intercept touches on every scroll callback, so the
                    // list keeps the gesture.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
                int scrollY = 0;
                int headerScrollY=0;
                View topChild=view.getChildAt(0);
                // An empty list has no child, so no offset is computed and no callback fires.
                if (topChild == null) {
                    return;
                }
                // Estimates the offset as if every row had the top child's height. Example: top
                // child at -30 px, padding 0, first visible position 2 and child height 100 give
                // 30 + 200 = 230.
                scrollY=-topChild.getTop() + view.getPaddingTop() + view.getFirstVisiblePosition() * topChild.getHeight();
                // headerScrollY stays 0 unless the header itself is the top child; in that case it
                // carries the previous offset, which is read before lastScrollY is overwritten
                // below.
                if (topChild == mHeaderLayout)
                    headerScrollY=lastScrollY;
                lastScrollY=scrollY;//当前Y轴滚动量
                // Forwards only while a scroll is in progress, so offsets from layout passes at
                // rest are dropped.
                if (scrollState != 0) {
                    if(logDebug)
                        Log.v(TAG,  "-----onScroll()>>onScrollChanged()  scrollState=" + scrollState + "-----");
                    if (mOnNewScrollListener != null)
                        mOnNewScrollListener.onScrollChanged(scrollY,headerScrollY,firstVisibleItem);
                    onScrollChanged(scrollY,headerScrollY);
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(logDebug)
                    Log.v(TAG, "-----onScrollStateChanged()  scrollState=" + scrollState + "-----");
                this.scrollState=scrollState;
                // Position tests run only when scrolling stops. With 20 items: first 12 and last
                // visible 19 fire bottom; first 0 and last 9 fire top; first 0 and last 19, a list
                // that fits on screen, fire neither. onScrollStop runs in every idle case.
                if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
                    if(firstVisibleItem!=0&& view.getLastVisiblePosition()==totalItemCount-1)
                        onScrollBottom(view,firstVisibleItem,visibleItemCount,totalItemCount);
                    if(firstVisibleItem==0&& view.getLastVisiblePosition()!=totalItemCount-1)
                        onScrollTop(view,firstVisibleItem,visibleItemCount,totalItemCount);
                    onScrollStop(view,firstVisibleItem,visibleItemCount,totalItemCount);
                }
            }
        });
        //创建列头布局
        mHeaderLayout = createHeaderLayout();
        //创建列脚视图
        mFooterCell = createFooterView();
        //创建列头
        mTitleLayout = new FrameLayout(getContext());
        // The title frame starts empty; addTitleRow fills it and sets its height.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        mTitleLayout.setLayoutParams(params);
        // A null header from createHeaderLayout keeps the title frame out of the list, although
        // addTitleRow still fills the frame.
        if(mHeaderLayout!=null){
            mHeaderLayout.addView(mTitleLayout);
            // The header is selectable, and dividers are off so no divider line appears between
            // the header and the first row.
            addHeaderView(mHeaderLayout,null,true);
            setHeaderDividersEnabled(false);
        }
        if(mFooterCell!=null){
            mFooterCell.createCellView(context);
            // The base isAlwaysShowingFooter only reads the footer's own flag back, so a subclass
            // overrides it to choose the starting value.
            mFooterCell.setAlwaysShowing(isAlwaysShowingFooter());
            View footerLayout=mFooterCell.getFooterLayout();
            if(footerLayout!=null){
                // The footer view is added once, and its content stays hidden until
                // showLoadingMore.
                addFooterView(footerLayout);
                mFooterCell.hideFooterContentView();
            }
        }
    }

    /**
     * 添加列头行
     * @param row 列头行
     */
    public void addTitleRow(QuoteRow row) {
        // Replaces any earlier title row. Without a factory or a first-cell size, the frame keeps
        // its height and mFirstColumnWidth keeps its old value, which is 0 until set.
        if(mTitleLayout!=null&&row!=null){
            mTitleRow=row;
            mTitleLayout.removeAllViews();
            QuoteRow.QuoteRowFactory factory=row.getQuoteRowFactory();
            if(factory!=null){
                Rect rect=factory.getFirstCellSize();
                if(rect!=null){
                    // The title layout's params depend on whether it was added to the header in
                    // init, so only the common height field is adjusted here.
                    ViewGroup.LayoutParams layoutParams = mTitleLayout.getLayoutParams();
                    layoutParams.height = rect.height();
                    mTitleLayout.setLayoutParams(layoutParams);
                    mFirstColumnWidth=rect.width();
                }
            }
            mTitleLayout.addView(row);
            // Clears any scroll offset left on the frame by an earlier row.
            mTitleLayout.scrollTo(0,0);
        }
    }

    /**
     * 往列表头部添加一个视图
     * @param lay 待添加视图
     */
    public void addView2HeaderLayout(View lay) {
        if(lay!=null&&mHeaderLayout!=null){
            // Index 0 puts each new view on top: adding A and then B gives B, A, title frame.
            mHeaderLayout.addView(lay,0 );
        }
    }

    /**
     * 放心表格底部视图布局
     * @param view 待添加视图
     */
    public void addView2FooterLayout(View view){
        if(mFooterCell!=null)
            mFooterCell.addView2FooterLayout(view);
    }

    /**
     * 创建脚部视图
     */
    public QuoteFooter createFooterView() {
        return new QuoteFooter(getContext());
    }

    /**
     * 创建列表头像布局
     * @return 列头布局
     */
    public LinearLayout createHeaderLayout() {
        return createLinearLayout();
    }

    /**
     * 当前列表是否需要一直显示底部（尾部视图）
     * @return true 需要 false 不需要
     */
    public boolean isAlwaysShowingFooter(){
        boolean is=false;
        if(mFooterCell!=null)
            is=mFooterCell.isAlwaysShowing();
        return is;
    }

    /**
     *  结束加载更多动作
     */
    public void finishLoadingMore() {
        if(mFooterCell!=null)
            mFooterCell.hideFooterContentViewForResult();
    }
    /**
     * 返回第一列宽
     * @return 第一列宽
     */
    public int getFirstColumnWidth() {
        return mFirstColumnWidth;
    }
    /**
     * 获取列表头位置距离顶端
     * @return 列表头距离顶端位置
     */
    public int getHeaderTop() {
        int top=0;
        if(mTitleLayout!=null)
            top=mTitleLayout.getTop();
        return top;
    }
    /**
     * 返回列表标题布局视图
     * @return 列表标题布局视图
     */
    public FrameLayout getTitleLayout() {
        return mTitleLayout;
    }
    /**
     * 获取表格的标题行对象
     * @return 表格标题行对象
     */
    public QuoteRow getTitleRow() {
        return mTitleRow;
    }
    /**
     * 是否包含列表头部局
     * @return true 包含 false 不包含
     */
    public boolean hasListHeaderLayout(){
        return (mHeaderLayout!=null);
    }

    /**
     * 是否正在左右滑动
     * @return true 正在左右滑动 false 没有
     */
    public boolean isMovingLeftRight() {
        return isMoveLR;
    }

    /**
     * 显示加载更多
     */
    public  void showLoadingMore() {
        if(mFooterCell!=null){
            mFooterCell.showFooterContentView();
            // The list's count includes header and footer views, so the list is moved to its end,
            // where the footer is.
            setSelection(getCount());
        }
    }

    /**
     * 列表滚动到底部时的回调
     * @param view AbsListView类
     * @param firstVisibleItem List第一个位置
     * @param visibleItemCount 可视Item数量
     * @param totalItemCount Item总数量
     */
    public  void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is shown before the listener runs; finishLoadingMore is the matching call
        // that hides it again.
        showLoadingMore();///显示：等待加载动画
        if (mOnNewScrollListener != null)
            mOnNewScrollListener.onScrollBottom(view,firstVisibleItem,visibleItemCount,totalItemCount);
    }

    /**
     *  列表滚动位置变动时的回调
     * @param  scrollY  列表滚动位置（Y轴)
     * @param  headerScrollY  顶部子视图为列表头时上一次的Y轴滚动位置，否则为0
     */
    public  void onScrollChanged(int scrollY,int headerScrollY) {
    }

    /**
     * 列表滚动停止时的回调
     * @param view AbsListView类
     * @param firstVisibleItem List第一个位置
     * @param visibleItemCount 可视Item数量
     * @param totalItemCount Item总数量
     */
    public void onScrollStop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any transition to idle clears the left-right flag.
        isMoveLR=false;
        if(logDebug)
            Log.d(TAG,"------------------------onScrollStop()---------------------");
        if (mOnNewScrollListener != null)
            mOnNewScrollListener.onScrollStop(view,firstVisibleItem,visibleItemCount,totalItemCount);
    }

    /**
     * 列表滚动到顶部时的回调
     * @param view AbsListView类
     * @param firstVisibleItem List第一个位置
     * @param visibleItemCount 可视Item数量
     * @param totalItemCount Item总数量
     */
    public void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnNewScrollListener != null)
            mOnNewScrollListener.onScrollTop(view,firstVisibleItem,visibleItemCount,totalItemCount);
    }

    /**
     * 设置列表布局时刻显示加载进度视图
     * @param b true 时刻显示 false 操作列表显示
     */
    public void setAlwaysShowingFooter(boolean b){
        if(mFooterCell!=null)
            mFooterCell.setAlwaysShowing(b);
    }

    /**
     * 设置脚部样式
     * @param  bgColor --脚布局背景色
     * @param  cell 脚部视图数据对象
     */
    public  void  setFooterStyle(int bgColor,DataCell cell){
        // Integer.MAX_VALUE for bgColor leaves the footer background unchanged; a null cell makes
        // the call do nothing.
        if(mFooterCell!=null&&cell!=null){
            List<DataCell> cells=new ArrayList<>(1);
            cells.add(cell);
            mFooterCell.handlerCell(cells);
            if(bgColor!=Integer.MAX_VALUE) mFooterCell.setBackground(bgColor);
        }
    }

    /**
     * 设置底部文本
     * @param text 显示到底布局的文本信息
     */
    public void setFooterText(String text){
        if(mFooterCell!=null){
            DataCell cell=new DataCell();
            cell.text=text;
            // The MAX_VALUE color and size 0 go to the footer's handlerCell as they are, and
            // passing MAX_VALUE as the color makes setFooterStyle skip the background.
            cell.textColor=Integer.MAX_VALUE;
            cell.textSize=0;
            setFooterStyle(Integer.MAX_VALUE,cell);
        }
    }

    /**
     * 设置列头布局背景色
     * @param bgColor 背景色
     */
    public  void setHeaderLayoutBackground(int bgColor){
        if(mHeaderLayout!=null)
            mHeaderLayout.setBackgroundColor(bgColor);
    }

    /**
     * 是否输出日志
     * @param boo  true 输出  false 不输出
     */
    public void  setLogDebug(boolean boo){
        logDebug=boo;
    }

    /**
     * 设置监听器
     * @param mOnNewScrollListener 监听器
     */
    public void setOnNewScrollListener (OnNewScrollListener mOnNewScrollListener) {
        this.mOnNewScrollListener = mOnNewScrollListener;
    }

    /**
     * 前台列表滚动监听器
     */
    public interface OnNewScrollListener {

        /**
         * Called after showLoadingMore has already shown the footer.
         */
        void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        /**
         * Called only while the scroll state is not idle, with the same offsets that the
         * onScrollChanged hook receives.
         */
        void onScrollChanged(int scrollY,int headerScrollY,int firstVisibleItem);

        /**
         * Called on every transition to idle, after isMoveLR has been cleared.
         */
        void onScrollStop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
