/*
 * Builds one table row as a horizontal LinearLayout: a fixed first cell on the left and, to its
 * right, a SyncHorizontalScrollView that holds a QuoteRowOtherCellLayout. addOtherQuoteCell places
 * further cells side by side inside that layout. A QuoteRowFactory supplies the first cell and the
 * sizes; rows inflated from XML have no factory and use a default size of a quarter of the screen
 * width by 55 dp. Horizontal scrolling of the inner view is reported through
 * setOnScrollChangeListener, and addLinkageView hands other rows' scroll views to this row's
 * scroll view.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.valvarex.toolkit.UIUtils;

/**
 *  <pre>
 *  @name: 列表行视图
 *  @function： 封装表格行视图具备与表格行同等功能
 *              可在创建表格左侧列后再创建行
 *              由2部分组成： 左侧列部分，右侧其它部分（自定义多种个样式的表格）
 *  </pre>
 */
public class QuoteRow extends LinearLayout {

    //左第一个单元格
    public View mFirstCell;
    //右侧有其它单元格
    public QuoteRowOtherCellLayout mOtherCell;
    //用于滚动右侧其它单元格列的视图
    public SyncHorizontalScrollView mOtherHorizontalScrollView;
    //行第一列的创建工程
    public final QuoteRowFactory  mFactory;
    //商品其它列宽度
    public  int itemWidth;
    //当前列滚动监听器
    public OnScrollChangeListener mOnScrollChangeListener;

    /**
     * XML constructors leave mFactory null, so addRow falls back to the default first cell and
     * sizes.
     */
    public QuoteRow(Context context, AttributeSet attrs) {
        super(context,attrs);
        mFactory=null;
        init(context);
    }

    public QuoteRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFactory=null;
        init(context);
    }

    public QuoteRow(Context context, QuoteRowFactory factory) {
        super(context);
        mFactory=factory;
        init(context);
    }

    /**
     * 行列表视图滚动监听
     * @param scrollX X轴滚动量
     * @param scrollY Y轴滚动量
     * @param oldScrollX X轴旧滚动量
     * @param oldScrollY Y轴旧滚动量
     */
    private void onRowScrollChange(View view,int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Forwards the inner scroll view's change, with that scroll view, not this row, as the
        // source view.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(view,scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    /**
     * 添加第一列（固定列）列对象
     *  即 所有行中固定不滚动的那一列
     *  分为2个部分：1,一列实体项的填充实现 （可自定义填充一项实体视图）
     *             2， 该类内部实现，用于承载以上实体项视图（这个列位置固定不滚动），即表格的列
     *               个人称之为表格的列为容器
     * @param context 上下文
     */
    private void  addRow(Context context){
        ViewCell cell=null;
        Rect size=null;
        Rect firstCellSize=null;
        // A factory that returns no first cell gets a default QuoteRowFirstCell.
        if(mFactory!=null){
            cell=mFactory.createFirstColumn(context);
            size=mFactory.getCellSize(0);
            firstCellSize=mFactory.getFirstCellSize();
            if(cell==null)
                cell=new QuoteRowFirstCell();
        }else{//采用默认
            cell=new QuoteRowFirstCell();
            size=getDefaultSize();
            firstCellSize=getDefaultSize();
        }
        // When the cell holds no view yet, the row gets only the scrolling part and mFirstCell
        // stays null.
        View view=cell.getCellView();
        QuoteRowOtherCellLayout otherCell=new QuoteRowOtherCellLayout(context,size);//其它列对象
        otherCell.createCellView(context);//初始化其它列
        Rect rect=size;
        // Without a column size from the factory, the other-cell layout's own rect sets itemWidth.
        if(rect==null) rect=otherCell.getRect();
        // A null first-cell size from the factory throws here. Its height sets the height of the
        // whole row, both the fixed part and the scrolling part.
        int width=firstCellSize.width();
        int height=firstCellSize.height();
        // Every cell added later by addOtherQuoteCell gets this width.
        itemWidth=rect.width();
        if(view!=null){//设置固定行左侧视图位置
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            view.setLayoutParams(params);
            mFirstCell=view;//第一个单元格
            // The tag holds the ViewCell, so getFirstQuoteCell can recover it from the view.
            mFirstCell.setTag(cell);
            addView(mFirstCell,0);
        }
        mOtherCell=otherCell;//其它列对象
        mOtherCell.setTag(otherCell);
        // setOnItemClickListener makes this clickable again, because setOnClickListener does that.
        mOtherCell.setClickable(false);
        mOtherHorizontalScrollView.addView(mOtherCell, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Added after the first cell, so the scroll area sits to its right and takes the remaining
        // width.
        addView(mOtherHorizontalScrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 返回默认尺寸
     * @return 默认尺寸
     */
    private Rect getDefaultSize(){
        Rect screenRect= UIUtils.getScreenRect(getContext());
        // Example: a 1080 px wide screen gives 270 px, and the height is 55 dp converted to
        // pixels.
        int width=screenRect.width()/4;
        int height=UIUtils.dp2px(getContext(),55);
        return new Rect(0,0,width,height);
    }

    /**
     * 初始化操作
     * @param context 上下文
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);
        // Must run before addRow, which adds the other-cell layout into this scroll view.
        initOtherHorizontalScrollView(context);
        removeAllViews();
        addRow(context);
    }

    /**
     * 设置其它列水平动滑滚动视图
     */
    private void initOtherHorizontalScrollView(Context context) {
        mOtherHorizontalScrollView=new SyncHorizontalScrollView(context);
        mOtherHorizontalScrollView.setScrollBarSize(0);
        mOtherHorizontalScrollView.setOnScrollChangeListener((view,scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onRowScrollChange(view,scrollX, scrollY, oldScrollX, oldScrollY);
        });
        mOtherHorizontalScrollView.setFocusable(false);
        mOtherHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mOtherHorizontalScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     *  添加表格行联动操作
     * @param row 其它表格子
     */
    public void addLinkageView(QuoteRow row){
        if(row!=null){
            SyncHorizontalScrollView otherHorizontal=row.mOtherHorizontalScrollView;
            // Passes the other row's scroll view to this row's scroll view;
            // SyncHorizontalScrollView decides what linking does.
            mOtherHorizontalScrollView.addPositiveLinkageView(otherHorizontal);
        }
    }

    /**
     * 添加其他表格项 <--一项- 表格单元格 -->>>填充右侧其tiem
     * 个人定义为-1项区域就是-1行 -因为这个类表示一列项，固所有项加起来就是该行的表
     * @param cell 其它列项对象
     */
    public void addOtherQuoteCell(ViewCell cell) {
       // Cells without a view are skipped, so the indexes in getOtherQuoteCellByIndex count only
       // the cells actually added.
       if(cell==null|| cell.getCellView()==null)
           return;
        if (mOtherCell != null) {
            /*
             * 添加表格-一项Item 其他项
             */
            View itemView=cell.getCellView();
            itemView.setTag(cell);
            // Call order sets column order, and the tag lets getOtherQuoteCellByIndex return the
            // cell.
            mOtherCell.addView(itemView, new ViewGroup.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 返回行第一个单元格布局的宽度
     * @return 第一个单元格布局的宽度
     */
    public  int getFirstLayoutWidth(){
        int width=0;
        if(mFirstCell!=null){
            // Measured width is 0 until the row has been measured, and getRowWidth inherits this.
            width=mFirstCell.getMeasuredWidth();
        }
        return width;
    }

    /**
     * 返回第一列（固定行第一列）表项实体
     * @return 第一列表格项实体
     */
    public  ViewCell  getFirstQuoteCell(){
        ViewCell cell=null;
        try {
            View view=mFirstCell;
            // A null mFirstCell or a tag of another type is caught, and the method returns null.
            cell= (ViewCell) view.getTag();
        }catch (Exception e){
            e.printStackTrace();
        }
        return cell;
    }

    /**
     * 返回水平滚动的横向视图
     * @return 水平滚动的横向视图
     */
    public SyncHorizontalScrollView getHorizontalScrollView() {
        return mOtherHorizontalScrollView;
    }

    /**
     *  获取其它列水平滚动视图
     * @return 其它列水平滚动视图
     */
    public  SyncHorizontalScrollView  getOtherHorizontalScrollView(){
        return  mOtherHorizontalScrollView;
    }

    /**
     * 返表格其它项的宽度
     * @return 其它项的宽度
     */
    public  int getOtherLayoutWidth(){
        int width=0;
        if(mOtherCell!=null){
            width=mOtherCell.getMeasuredWidth();
        }
        return width;
    }

    /**
     * 返回指定索引项的表格实现
     * @param index 索引
     * @return ViewCell
     */
    public  ViewCell  getOtherQuoteCellByIndex(int index){
        ViewCell cell=null;
        try {
            final ViewGroup parent=mOtherCell;
            int count=parent.getChildCount();
            // An out-of-range index returns null instead of throwing.
            if(index>=0&& index<count){
                View view=parent.getChildAt(index);
                cell= (ViewCell) view.getTag();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cell;
    }

    /**
     * 返回其它列容器项层对象
     * @return 其它列容器观察对象
     */
    public  QuoteRowOtherCellLayout getOtherViewCell(){
        return mOtherCell;
    }

    /**
     * 返回第一列观察容器
     * @return 第一列容器
     */
    public  QuoteRowFactory  getQuoteRowFactory(){
        return  mFactory;
    }

    /**
     * 行固毒第一列与其它列的和
     * @return 行总宽度
     */
    public int getRowWidth() {
         return getFirstLayoutWidth()+getOtherLayoutWidth();
    }

    /**
     * 设置点击事件
     * @param listener 监听器
     */
    public void   setOnItemClickListener(OnClickListener listener){
        if(mOtherCell!=null)
            mOtherCell.setOnClickListener(listener);
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        // Does not call the View version. The row stores the listener and feeds it from the inner
        // scroll view, so the listener sees horizontal scrolling of the cells, not scrolling of
        // the row.
        mOnScrollChangeListener = listener;
    }

    /**
     *  Quote-KLine-Row  表格行列表工厂
     */
    public interface  QuoteRowFactory {
        //创建表格行左侧首列
        ViewCell  createFirstColumn(Context context);
        //返回第一列的项的尺寸
        Rect getFirstCellSize();
        //返回其它列项的尺寸
        //@param columnIndex  第一列<--->右侧列的索引位置
        Rect getCellSize(int columnIndex);
    }

}
