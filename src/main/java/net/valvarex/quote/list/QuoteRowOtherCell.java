/*
 * Shows one data column of a row as a single centered TextView. createCellView creates the view,
 * and handlerCell styles it from the first DataCell, with optional HTML text, padding overrides
 * and automatic fitting of the text size.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.valvarex.toolkit.UIUtils;

/**
 *  <pre>
 *  @name: 表格的列实体
 *  @function: 负责列中格式化文字类型的视图
 *  </pre>
 */
@SuppressWarnings("All")
public class QuoteRowOtherCell implements ViewCell {

    public OnHandleOtherCellListener mListener;
    public TextView mTitleView;

    /**
     * 文本自动适应操作
     * @param fit 自动适应规则对象
     */
    private  void fitTitleText(AutoFit fit){
        UIUtils.autoFitTextSizeWithoutPost(mTitleView,fit.getMaxTextSize(),fit.getMinTextSize(),fit.getTextLength());
    }

    @Override
    public void createCellView(Context context) {
        mTitleView=new TextView(context);
        mTitleView.setText("");
        mTitleView.setTextSize(14);
        mTitleView.setTextColor(Color.DKGRAY);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setClickable(false);
    }

    @Override
    public View getCellView() {
        return mTitleView;
    }

    @Override
    public void handlerCell(List<? extends DataCell> data) {
        // An empty list throws here, and only element 0 is used.
        DataCell cell=data.get(0);
        // Null or empty text shows "--"; the text is parsed as HTML only when isHtmlText is set.
        mTitleView.setText(!TextUtils.isEmpty(cell.text)?
                (cell.isHtmlText?UIUtils.fromHtml(cell.text):cell.text):"--");
        mTitleView.setTextColor(cell.textColor);
        mTitleView.setTextSize(cell.textSize);
        mTitleView.setGravity(cell.gravity);
        // Set back to multi-line on every call, so a view keeps single-line mode only while its
        // cell asks for auto-fit.
        mTitleView.setSingleLine(false);
        PaddingEx paddingEx=cell.paddingEx;
        if(paddingEx!=null){
            // A value of -1 keeps the view's current padding on that side.
            int start= paddingEx.getStart()==-1? mTitleView.getPaddingStart():paddingEx.getStart();
            int top=paddingEx.getTop()==-1?mTitleView.getPaddingTop():paddingEx.getTop();
            int end=paddingEx.getEnd()==-1?mTitleView.getPaddingEnd():paddingEx.getEnd();
            int bottom=paddingEx.getBottom()==-1?mTitleView.getPaddingBottom():paddingEx.getBottom();
            mTitleView.setPadding(start,top,end,bottom);
        }
        AutoFit autoFit=cell.autoFit;
        if(autoFit!=null&&autoFit.getAuto()){
            AutoFit fit=autoFit;
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            // Before the first measure the width is 0, so fitting is posted to run after layout,
            // when the width is known.
            int width=mTitleView.getMeasuredWidth();
            if(width>0){
                UIUtils.autoFitTextSizeWithoutPost(mTitleView,fit.getMaxTextSize(),fit.getMinTextSize(),fit.getTextLength());
            }else{
                mTitleView.post(() -> {
                    fitTitleText(fit);
                });
            }
        }
        if(mListener!=null){
            // The listener runs last, so it can override the text, colors and sizes set above.
            mListener.handleCell(cell,mTitleView);
        }
    }

    /**
     * 设置指定数据列监听器
     * @param listener 监听器
     */
    public void  setOnHandleOtherCellListener(OnHandleOtherCellListener listener){
        mListener=listener;
    }

    /**
     * 处理数据监听器
     */
    public  interface  OnHandleOtherCellListener{
        void  handleCell(DataCell cell, TextView view);
    }
}
