/*
 * A list adapter base for quote tables. It holds the row items, the column titles, the per-cell
 * size and a default text colour attribute. getView follows the view-holder pattern: subclasses
 * supply createViewHold, createConvertView and handleConvertView, and the holder is kept as the
 * row view's tag. updateList replaces or appends data and refreshes the whole list.
 * notifyPartialDataChanged instead rebinds only the rows currently visible in the ListView given
 * to setListView, passing each item through the isCopyPush and clearCopyPushState hooks.
 */
package com.cyvivio.app.widget.quote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public abstract class ContentAdapter<T> extends BaseAdapter {
    private ListView listView;
    /**
     * Both lists are created in the constructor and never reassigned, so the null checks on them
     * below always pass.
     */
    private final List<String> titleList;
    private final List<T> list;
    /**
     * Width and height stay 0 until setItemSize is called.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Kept equal to the title list's size, but only updated when a non-empty title list is set.
     */
    private int rightTitleCount;
    private int defaultItemColorAttr;
    protected Context mContext;

    public ContentAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position is caught and yields null. For example, getItem(5) on 3 items
        // prints the stack trace and returns null.
        T obj = null;
        if (list != null) {
            try {
                obj = list.get(position);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 更新数据列表
     * @param isAppend 是否追加到现有数据之后
     */
    public void updateList(List<T> list, boolean isAppend){
        // When replacing (isAppend false), a null or empty list leaves the adapter empty. A list
        // change is announced on every call.
        if (!isAppend) {
            this.list.clear();
        }
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Unlike getItem, an out-of-range index throws here.
        T item = list.get(i);
        View baseView = convertView;
        ViewHold holder;
        if (convertView == null) {
            holder = createViewHold();
            baseView = createConvertView(holder, item);
            // The holder is tagged on the view so that a recycled convertView can give it back
            // below.
            if (baseView != null) {
                baseView.setTag(holder);
            }
        }else {
            holder = (ViewHold) convertView.getTag();
        }
        LogUtils.DEBUG.e("ContentAdapter", "position>>"+i);
        // Binding runs for both new and recycled views, so handleConvertView must overwrite every
        // field it uses.
        handleConvertView(holder, item);
        return baseView;
    }


    protected abstract View createConvertView(ViewHold holder, T item);

    protected abstract ViewHold createViewHold();

    protected abstract void handleConvertView(ViewHold holder, T item);

    public static class ViewHold {

    }


    public final void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    public void setTitleList(List<String> titleList){
        // A null or empty list is ignored, and the previous titles and count are kept.
        if (titleList != null && titleList.size() > 0) {
            this.titleList.clear();
            this.titleList.addAll(titleList);
            this.rightTitleCount = titleList.size();
        }
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public int getRightTitleCount(){
        return this.rightTitleCount;
    }

    public String findTitleBy(int columnIndex){
        if (titleList != null && titleList.size() > 0) {
            // Any index outside 0 to size-1 gives null. For example, with 4 titles, indexes -1 and
            // 4 both return null.
            if (columnIndex >= 0 && titleList.size() > columnIndex) {
                return titleList.get(columnIndex);
            }
        }
        return null;
    }

    int getDefaultItemWidth() {
        // A quarter of the screen width, rounded to the nearest pixel. For example, 1080 gives
        // 270.0 + 0.5, which truncates to 270, and 1082 gives 270.5 + 0.5 = 271.
        return (int) ((UIUtils.getDisplayMetrics(mContext).widthPixels * 0.25f) + 0.5f);
    }

    int getDefaultItemHeight() {
        // 45dp converted to pixels for the current display.
        return UIUtils.dp2px(mContext, 45f);
    }

    public List<T> getList() {
        // Returns the live backing list, so changes made through it are not announced until a
        // notify call.
        return list;
    }

    /**
     * A hook that decides whether a visible row is rebound during a partial refresh. It returns
     * true by default.
     */
    protected boolean isCopyPush(T t) {
        return true;
    }

    /**
     * A hook run after each visible row is considered in a partial refresh, whether or not that
     * row was rebound. It is empty by default.
     */
    protected void clearCopyPushState(T t){

    }

    /**
     * 获取默认文字颜色
     */
    public int getDefaultItemColorAttr() {
        return defaultItemColorAttr;
    }

    /**
     * 设置默认文字颜色
     */
    public void setDefaultItemColorAttr(int defaultItemColorAttr) {
        this.defaultItemColorAttr = defaultItemColorAttr;
    }

    public void notifyPartialDataChanged(){
        // Does nothing until setListView has been called.
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            notifyPartialDataChanged(listView, firstVisiblePosition, lastVisiblePosition);
        }
    }

    public void notifyPartialDataChanged(int firstVisibleItem, int lastVisiblePosition) {
        // Uses the ListView stored by setListView, and does nothing if none is set.
        notifyPartialDataChanged(listView, firstVisibleItem, lastVisiblePosition);
    }

    private void notifyPartialDataChanged(ListView listView, int firstVisibleItem, int lastVisiblePosition) {
        if (listView != null) {
            // Both bounds are inclusive. For example, first 10 and last 12 visit three rows, which
            // are children 0, 1 and 2 when row 10 is the first visible position.
            for (int i = firstVisibleItem; i <= lastVisiblePosition; i++) {
                // child views are indexed relative to the first visible position
                View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                if (view != null) {
                    ViewHold holder = (ViewHold) view.getTag();
                    // Positions at or beyond list.size() (the list shrank since the bounds were
                    // read) are skipped.
                    if (holder != null && i < list.size()) {
                        T item = list.get(i);
                        try {
                            if (isCopyPush(item)) {
                                handleConvertView(holder, item);
                            }
                        }finally {
                            clearCopyPushState(item);
                        }
                    }
                }
            }
        }

    }

    /**
     * Partial refresh needs this ListView to map positions to on-screen child views.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
