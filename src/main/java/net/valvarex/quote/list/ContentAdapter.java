/*
 * BaseAdapter over an internal item list and a list of column titles. getView creates a holder and
 * a view on first use, tags the view with its holder, and rebinds through the row-aware hooks on
 * every call. updateList replaces or appends items and then notifies the adapter.
 * notifyPartialDataChanged rebinds only visible rows of the attached ListView that pass
 * isCopyPush, without a full refresh. setListView must be called before partial refresh or
 * getFirstVisiblePosition do anything beyond their defaults.
 */
package net.valvarex.quote.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.TCallback;

public abstract class ContentAdapter<T> extends BaseAdapter {

    public Context mContext;
    public final List<T> list;
    public int itemWidth, itemHeight;
    public final List<String> titleList;
    public int rightTitleCount;


    /**
     * The default is -1 until setItemBackgroundColor changes it.
     */
    public int itemBackgroundColor = -1;

    public ContentAdapter(Context context) {
        mContext = context;
        list = new ArrayList<T>();
        titleList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int arg) {
        // The item id is the position itself.
        return arg;
    }

    @Override
    public T getItem(int arg) {
        if (list != null) {
            return list.get(arg);
        }
        return null;
    }

    @Override
    public View getView(int arg, View oldView, ViewGroup arg2) {
        T info = list.get(arg);
        ViewHold viewHold;
        View itemView;
        if (oldView == null) {
            viewHold = createViewHold();
            itemView = createConvertView(viewHold, info, arg);
            if (itemView != null) {
                itemView.setTag(viewHold);
            }
        } else {
            itemView = oldView;
            viewHold = (ViewHold) itemView.getTag();
        }
        // Binding runs for both new and recycled views, so all displayed data must be set in the
        // handle hooks.
        handleConvertView(viewHold, info, arg);
        return itemView;
    }

    /**
     * 创建调控类
     */
    public abstract ViewHold createViewHold();

    public abstract View createConvertView(ViewHold viewHold, T info);

    /**
     * The row-aware overloads fall back to the two-argument versions, so a subclass may override
     * either form.
     */
    public View createConvertView(ViewHold viewHold, T info, int row) {
        return createConvertView(viewHold, info);
    }

    public void handleConvertView(ViewHold viewHold, T info, int row) {
        handleConvertView(viewHold, info);
    }


    public abstract void handleConvertView(ViewHold viewHold, T info);

    /**
     * 默认每行的高度
     */
    public int getDefaultItemHeight() {
        // 45 dp, converted to pixels.
        return UIUtils.dp2px(mContext, 45.0F);
    }

    /**
     * 默认的每个单元格的宽度（屏幕宽度的四分之一）
     */
    public int getDefaultItemWidth() {
        // A quarter of the screen width, rounded half up: 1080 px gives 270 and 1082 px gives 271.
        return (int) ((float) UIUtils.getDisplayMetrics(mContext).widthPixels / (float) 4 + 0.5F);
    }

    public int getFirstVisiblePosition() {
        if (listView != null) {
            return listView.getFirstVisiblePosition();
        }
        return 0;
    }

    /**
     * 获取标题项
     */
    public String findTitleBy(int index) {
        // Returns null for an empty list or an out-of-range index.
        if (titleList != null && titleList.size() > 0) {
            if (index >= 0 && titleList.size() > index) {
                return titleList.get(index);
            }
        }
        return null;
    }

    public void updateList(List<T> arg0, boolean append) {
        updateList(arg0, append, null);
    }

    /**
     * @param append   true；在原数据基础上更新
     * @param callBack 更新数据后的回调
     */
    public void updateList(List<T> newList, boolean append, TCallback<List<T>> callBack) {
        // With append false and a null or empty newList, the list ends up empty. The callback
        // receives the live list, 0 and "success" before the adapter is notified.
        if (!append) {
            list.clear();
        }
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }
        if (callBack != null) {
            callBack.nextStep(list, 0, "success");
        }
        notifyDataSetChanged();
    }

    /**
     * 插入修改数据不需要每次都全面刷新
     */
    private void notifyPartialDataChanged(ListView listView, int start, int end) {
        if (listView == null) {
            return;
        }
        // start and end are inclusive adapter positions. Positions not currently on screen give no
        // child and are skipped.
        for (int i = start; i <= end; i++) {
            // 子View下标相对于第一个可见位置
            View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
            if (view != null) {
                ViewHold viewHold = (ViewHold) view.getTag();

                if (viewHold == null) {
                    continue;
                }
                if (i < list.size()) {
                    // Positions at or beyond list.size() (for example footer rows) are skipped.
                    T t = list.get(i);
                    // isCopyPush returns true by default, so every visible row is rebound unless a
                    // subclass filters it.
                    boolean isContinue = isCopyPush(t);
                    if (isContinue) {
                        handleConvertView(viewHold, t, i);
                    }
                }
            }
        }
    }

    /**
     * 回到原始状态，撤销拷贝推的操作状态
     */
    public void clearCopyPushState(T t) {
    }

    /**
     * 业务逻辑验证单元
     */
    public boolean isCopyPush(T t) {
        return true;
    }

    public void notifyPartialDataChanged() {
        if (listView != null) {
            // Covers only the rows currently on screen.
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            notifyPartialDataChanged(listView, start, end);
        }
    }

    public void notifyPartialDataChanged(int start, int end) {
        notifyPartialDataChanged(listView, start, end);
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    public final void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public List<T> getList() {
        return list;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> arg0) {
        // A null or empty list is ignored and the previous titles are kept. rightTitleCount counts
        // every title, including the first column's.
        if (arg0 == null || arg0.size() <= 0) {
            return;
        }
        titleList.clear();
        titleList.addAll(arg0);
        rightTitleCount = arg0.size();
    }

    public void setItemBackgroundColor(int arg) {
        itemBackgroundColor = arg;
    }

    public int getRightTitleCount() {
        return rightTitleCount;
    }

    /**
     * Stays null until setListView is called. Partial refresh and getFirstVisiblePosition check
     * for this.
     */
    public ListView listView;

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public static class ViewHold {
    }
}
