/*
 * Wraps a ViewCell and makes sure its view exists before use. The constructor, create, getViewCell
 * and createCellView all call createCellView only when getCellView returns null. Data calls are
 * passed on to the wrapped cell. With a null wrapped cell, creation and data calls do nothing, and
 * getCellView returns null.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * TODO: View 代理接口
 *
 */
public class ViewCellProxy implements NewViewCell{
    public final Context mContext;
    public final ViewCell mViewCell;

    private void checkOrCreate(ViewCell viewCell) {
        if(viewCell == null) return;
        // Creation runs only while the view is missing. QuoteTitleCell's view is null until it is
        // inflated, so it is built once; a cell that returns itself, such as
        // QuoteRowOtherCellLayout, is never re-created.
        if(viewCell.getCellView() == null){
            viewCell.createCellView(mContext);
        }
    }

    public ViewCellProxy(Context context, ViewCell viewCell){
        this.mContext = context;
        this.mViewCell = viewCell;
        checkOrCreate(viewCell);
    }

    public Context getContext(){
        return mContext;
    }

    public ViewCell getViewCell() {
        return create();
    }

    @Override
    public ViewCell create() {
        checkOrCreate(mViewCell);
        return mViewCell;
    }

    @Override
    public void createCellView(Context context) {
        // The context argument is ignored; creation always uses the context given to the
        // constructor.
        checkOrCreate(mViewCell);
    }

    @Override
    public View getCellView() {
        ViewCell viewCell = mViewCell;
        return viewCell != null ? viewCell.getCellView() : null;
    }

    @Override
    public void handlerCell(List<? extends DataCell> dataCells) {
        if(mViewCell != null)
            mViewCell.handlerCell(dataCells);
    }
}
