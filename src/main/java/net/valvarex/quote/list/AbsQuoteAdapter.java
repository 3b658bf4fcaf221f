/*
 * Builds list rows as QuoteRow views, each with a first cell plus one other cell per title after
 * the first, and fills them from item data. createConvertView builds the row and links it both
 * ways with the title row for shared horizontal scrolling. handleConvertView runs four steps: the
 * row hook, the first-cell fill, each other-cell fill, then the end-of-row hook. At each step the
 * subclass's abstract handler runs first, and the NewConvert is used only when that handler
 * returns false. Each step has its own try/catch, so a failure is logged and the remaining cells
 * are still filled.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> 原始的item
 */
public abstract class AbsQuoteAdapter<T> extends ContentAdapter<T> implements QuoteRow.QuoteRowFactory {

    /**
     * Fields are public and shared with callers. isHorizontalScrolling gates item clicks in
     * performItemClick.
     */
    public AdapterView.OnItemClickListener mOnItemClickListener;
    public final NewConvert<T> mIConvert;
    public boolean isHorizontalScrolling = false;
    public QuoteRow titleQuoteRow = null;

    /**
     * The item size comes from the converter's size for column 0 when one is given. Otherwise
     * itemWidth and itemHeight stay 0, and the fallback rectangles in getCellSize are 0 by 0 until
     * setItemSize is called.
     */
    public AbsQuoteAdapter(Context context, NewConvert<T> iConvert) {
        super(context);
        mIConvert = iConvert;
        if (mIConvert != null) {
            Rect rect = mIConvert.getItemSize(0);
            if (rect != null) {
                setItemSize(rect.width(), rect.height());
            }
        }
    }

    /**
     * 设置被水平滚动起来的开关，如果true，则点击事件将不不回调
     */
    public void bindHorizontalScrollState(boolean isHorizontalScrolling) {
        this.isHorizontalScrolling = isHorizontalScrolling;
    }

    /**
     * 绑定标题行，行之间联动滚动
     */
    public void bindTitleQuoteRow(QuoteRow mQuoteRowView) {
        this.titleQuoteRow = mQuoteRowView;
    }

    @Override
    public View createConvertView(ViewHold viewHold, T info, int position) {
        QuoteViewHolder quoteViewHolder = (QuoteViewHolder) viewHold;
        // The adapter is passed in as the row's factory.
        QuoteRow quoteRowView = new QuoteRow(mContext, this);
        quoteViewHolder.row = quoteRowView;
        // Linking goes in both directions, so scrolling either the title row or this row moves the
        // other.
        if (titleQuoteRow != null) {
            titleQuoteRow.addLinkageView(quoteRowView);
            quoteViewHolder.row.addLinkageView(titleQuoteRow);
        }
        List<String> tempTitleList = getTitleList();
        int titleCount = tempTitleList.size();
        // Title 0 belongs to the first column, so other cell i-1 takes its size from title i. For
        // example, 5 titles give 4 other cells at indexes 0 to 3, sized by getCellSize(1) to
        // getCellSize(4).
        for (int i = 1; i < titleCount; i++) {
            Rect cellRect = getCellSize(i);
            ViewCell quoteCell = createOtherColumnQuoteCell(cellRect, i - 1);
            quoteViewHolder.row.addOtherQuoteCell(quoteCell);
        }
        return quoteRowView;
    }

    @Override
    public View createConvertView(ViewHold viewHold, T info) {
        // ContentAdapter.getView calls the three-argument overload, which this class overrides, so
        // this version is not reached from getView.
        return null;
    }

    /**
     * 创建第一列控件实体类
     */
    @Override
    public ViewCell createFirstColumn(Context context) {
        // Sized by getCellSize(0), not by getFirstCellSize.
        Rect rect = getCellSize(0);
        QuoteRowFirstCell cell = new QuoteRowFirstCell();
        cell.createCellView(context);
        View cellView = cell.getCellView();
        cellView.setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
        return cell;
    }

    public ViewCell createOtherColumnQuoteCell(Rect rect, int index) {
        QuoteRowOtherCell cell = new QuoteRowOtherCell();
        cell.createCellView(mContext);
        View cellView = cell.getCellView();
        cellView.setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
        return cell;
    }

    /**
     * 第一列的显示的DataCell
     */
    public DataCell createFirstDataCell() {
        return new DataCell();
    }

    /**
     * 创建其他列的DataCell
     */
    public DataCell createDataCell() {
        return new DataCell();
    }

    /**
     * 其他列操作方式
     */
    public abstract boolean handleConvertQuoteCell(ViewCell cell, T info, int column, String title, int row, DataCell dataCell, int titleIndex);

    @Override
    public final QuoteViewHolder createViewHold() {
        return new QuoteViewHolder();
    }

    /**
     * 初始标签栏第一项cell大小
     *
     * @return Rect 第一项cell大小
     */
    @Override
    public Rect getFirstCellSize() {
        // Without a converter, the fallback uses the size set by setItemSize.
        if (mIConvert != null) {
            return mIConvert.getFirstItemSize();
        }
        return new Rect(0, 0, getItemWidth(), getItemHeight());
    }

    /**
     * 初始标签栏后面cell大小
     *
     * @return Rect 标签中其他cell大小
     */
    @Override
    public Rect getCellSize(int index) {
        if (mIConvert != null) {
            return mIConvert.getItemSize(index);
        }
        return new Rect(0, 0, getItemWidth(), getItemHeight());
    }

    /**
     * 第一列操作方式
     */
    public abstract boolean handleFirstConvertQuoteCell(ViewCell cell, T info, String title, int row, DataCell dataCellArray, int i);

    /**
     * 操作该行的所有占位
     */
    public abstract boolean handleRowConvertQuoteCell(QuoteRow cell, T info, int row);

    /**
     * 所有列设值后再操作该行
     */
    public abstract boolean handleRowConvertQuoteCellEndless(QuoteRow cell, T t, int row);

    @Override
    public void handleConvertView(ViewHold viewHold, T info) {
    }

    @Override
    public void handleConvertView(ViewHold viewHold, final T info, final int row) {
        super.handleConvertView(viewHold, info, row);
        QuoteViewHolder quoteViewHolder = (QuoteViewHolder) viewHold;
        List<String> tempTitleList = getTitleList();
        int titleCount = tempTitleList.size();
        // The listener is replaced on every bind, so a recycled row reports its current position.
        quoteViewHolder.row.setOnItemClickListener(view -> performItemClick(row, view));
        try {
            boolean isEdit = handleRowConvertQuoteCell(quoteViewHolder.row, info, row);
            if (!isEdit) {
                mIConvert.handleRowConvertQuoteCell(quoteViewHolder.row, info, row);
            }
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "操作行失败！", e);
        }
        try {
            // The first column always uses title 0. Its titleIndex is -1 when no converter is set.
            int j = 0;
            String title = tempTitleList.get(j);
            int titleIndex = mIConvert != null ? mIConvert.getIndexByTitle(title) : -1;
            DataCell dataCell = createFirstDataCell();

            ViewCell firstCell = quoteViewHolder.row.getFirstQuoteCell();
            boolean isFirstEdit = handleFirstConvertQuoteCell(firstCell, info, title, row, dataCell, titleIndex);
            if (!isFirstEdit && mIConvert != null) {
                mIConvert.handleFirstConvertQuoteCell(firstCell, info, row, title, dataCell, titleIndex);
            }
            List<DataCell> dataCellList = new ArrayList<>(1);
            dataCellList.add(dataCell);
            // A default DataCell has size 16, so these fallbacks apply only when a handler sets a
            // size to 0.
            if (dataCell.textSize == 0 && mIConvert != null) {
                dataCell.textSize = mIConvert.getTitleTextSizeSp();
            }
            if (dataCell.codeTextSize == 0 && mIConvert != null) {
                dataCell.codeTextSize = mIConvert.getCodeTextSizeSp();
            }
            firstCell.handlerCell(dataCellList);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "（第一列）设值失败。", e);
        }

        // i is the other-cell index and j = i + 1 the title index. The logged column number is i +
        // 2, counting the first column from 1; for example, i = 0 reads title 1 and logs column 2.
        for (int i = 0; i < titleCount - 1; i++) {
            int j = i + 1;
            try {
                String title = tempTitleList.get(j);
                int titleIndex = mIConvert != null ? mIConvert.getIndexByTitle(title) : -1;
                ViewCell otherCell = quoteViewHolder.row.getOtherQuoteCellByIndex(i);
                DataCell dataCell = createDataCell();
                boolean isEdit = handleConvertQuoteCell(otherCell, info, i, title, row, dataCell, titleIndex);
                if (!isEdit && mIConvert != null) {
                    mIConvert.handleConvertQuoteCell(otherCell, info, row, i, title, dataCell, titleIndex);
                }
                List<DataCell> dataCellList = new ArrayList<DataCell>(1);
                dataCellList.add(dataCell);
                otherCell.handlerCell(dataCellList);
            } catch (Exception e) {
                Log.d(getClass().getSimpleName(), "第" + (i + 2) + "列 设值失败。", e);
            }
        }
        try {
            // Runs after every cell has been filled, so this hook sees the row's final cell
            // contents.
            boolean isEdit = handleRowConvertQuoteCellEndless(quoteViewHolder.row, info, row);
            if (!isEdit) {
                mIConvert.handleRowConvertQuoteCellEndless(quoteViewHolder.row, info, row);
            }
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "操作行失败！", e);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because createConvertView returns a QuoteRow.
        QuoteRow rowView = (QuoteRow) super.getView(position, convertView, parent);
        if (titleQuoteRow != null) {
            // New or recycled rows jump to the title row's last horizontal offset, so columns stay
            // aligned after scrolling.
            int tempScrollX = titleQuoteRow.getOtherHorizontalScrollView().getLastScrollX();
            rowView.getOtherHorizontalScrollView().scrollTo(tempScrollX, 0);
        }
        return rowView;
    }

    private void performItemClick(int arg, View cell) {
        if (mOnItemClickListener != null && (!isHorizontalScrolling)) {
            // The listener receives arg + 1 as both position and id; row 0 is reported as 1.
            mOnItemClickListener.onItemClick(getListView(), cell, arg + 1, getItemId(arg + 1));
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Holds the row so rebinding can reach its cells without a lookup.
     */
    public static class QuoteViewHolder extends ViewHold {
        public QuoteRow row;
    }

}
