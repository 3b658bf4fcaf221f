/*
 * Fills a row's fixed first column from an inflated layout that holds a title, a code and an
 * optional mark badge inside a CardView. createCellView must run first, because the other methods
 * work on the views it looks up. handlerCell styles these views from the first DataCell and then
 * lets an optional listener adjust them.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.List;

/**
 *  <pre>
 *  @name: 表格行（表格的列）第一列视图
 *         该列不会随着表格水平滚动而滚动：有概念上的提现
 *  </pre>
 */
@SuppressWarnings("All")
public class QuoteRowFirstCell implements ViewCell {

    //名称
    public  TextView mTitleView;
    //标记
    public  TextView mMarkView;
    //代码
    public TextView mCodeView;
    //指定第一列处理监听器
    public OnHandleFirstCellListener  mListener;
    //根布局
    public  View mLeftRootView;
    //项视图
    public  View mView;
    //标左标记布局
    public  CardView mMarkLayout;

    @Override
    public void createCellView(Context context) {
        // Inflated without a parent; the owning row sets the layout params.
        mView= LayoutInflater.from(context).inflate(R.layout.dz_item_stock_quote_left_content,null);
        mLeftRootView=mView.findViewById(R.id.left_root_layout_id);
        mMarkLayout=mView.findViewById(R.id.mark_layout_id);
        mMarkView=mView.findViewById(R.id.mark_view_id);
        mTitleView=mView.findViewById(R.id.title_id);
        mCodeView=mView.findViewById(R.id.code_id);
    }

    @Override
    public View getCellView() {
        return mView;
    }

    /**
     * 返回代码文本
     * @return 代码文本
     */
    public TextView getCodeView() {
        return mCodeView;
    }

    /**
     * 标记标签布局
     * @return 标记标签布局
     */
    public CardView  getItemCardView(){
        return  mMarkLayout;
    }

    /**
     * 返回根布局视图
     * @return 根布局视图
     */
    public  View  getRootView(){
        return  mLeftRootView;
    }

    /**
     * 返回标题文本
     * @return 标题文本
     */
    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void handlerCell(List<? extends DataCell> data) {
        DataCell cell=null;
        final TextView titleView=mTitleView;
        TextView codeView=mCodeView;
        TextView markView=mMarkView;
        CardView cardView=mMarkLayout;
        // data must not be null, and only element 0 is used.
        if(data.size()>0){
            cell=data.get(0);
            float textSize=cell.textSize;
            String value=cell.text;
            String code=cell.code;
            titleView.setTextSize(textSize);
            titleView.setText(value);
            titleView.setTextColor(cell.textColor);
            codeView.setText(code);
            codeView.setTextColor(cell.codeColor);
            codeView.setTextSize(cell.codeTextSize);
            DataCell finalCell = cell;
            if(!TextUtils.isEmpty(cell.mark)){
                cardView.setVisibility(View.VISIBLE);
                markView.setText(cell.mark);
                markView.setTextColor(cell.markColor);
                // The mark uses the title's text size rather than a size of its own.
                markView.setTextSize(cell.textSize);
                cardView.setCardBackgroundColor(cell.markBackground);
                // A drawableId of -1 or 0 means no background resource is applied.
                if(cell.drawableId!=-1&&cell.drawableId!=0)
                    markView.setBackgroundResource(cell.drawableId);
            }else{
                // Hide the mark; a later call that has a mark shows it again.
                cardView.setVisibility(View.GONE);
            }
            PaddingEx paddingEx=cell.paddingEx;
            if(paddingEx!=null){
                // A value of -1 keeps the current padding on that side. Example: start -1, top 8,
                // end -1, bottom 8 keeps start and end and sets top and bottom to 8.
                int start= paddingEx.getStart()==-1? mLeftRootView.getPaddingStart():paddingEx.getStart();
                int top=paddingEx.getTop()==-1?mLeftRootView.getPaddingTop():paddingEx.getTop();
                int end=paddingEx.getEnd()==-1?mLeftRootView.getPaddingEnd():paddingEx.getEnd();
                int bottom=paddingEx.getBottom()==-1?mLeftRootView.getPaddingBottom():paddingEx.getBottom();
                mLeftRootView.setPadding(start,top,end,bottom);
            }
            if(mListener==null)
                return;
            // The listener runs last, so its changes win over the styling above.
            mListener.handleCell(finalCell,mTitleView,mCodeView,mMarkLayout,mMarkView);
        }else{//没有数据
            // Empty data resets only the title size and the two texts; colors, code size and mark
            // visibility keep their earlier values.
            titleView.setTextSize(16);
            titleView.setText("--");
            codeView.setText("--");
            if(mListener==null)
                return;
            // In the empty case the listener receives a null cell.
            mListener.handleCell(null,mTitleView,mCodeView,mMarkLayout,mMarkView);
        }
    }

    /**
     * 设置表格数据实体单元格
     * @param listener 监听器
     */
    public void  setOnHandleFirstCellListener(OnHandleFirstCellListener listener){
        mListener=listener;
    }

    public interface OnHandleFirstCellListener {
        //处理表格自定义标题 cell  --数据实体
        //@param   title  --标题
        //         code  --代码
        //         markLayout  标记标签布局视图
        //         markView   标记值视图
        void  handleCell(DataCell cell, TextView title, TextView code, CardView markLayout, TextView markView);
    }

}
