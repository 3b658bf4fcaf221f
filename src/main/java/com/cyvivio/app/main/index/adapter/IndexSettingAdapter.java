/*
 * List adapter for editing a user's set of cached index entries: each row shows an entry's name
 * and a delete control. Tapping a name forwards the entry and its position to an optional
 * listener. Tapping delete asks for confirmation, then removes the entry from the adapter's list,
 * refreshes the rows, hands the shortened list to the IndexCacheManager and sets the shared
 * IndexConst.ALL_SKILL_CHANGED flag. Deletion is refused while only one entry remains.
 */
package com.cyvivio.app.main.index.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvivio.R;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.widget.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexSettingAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Its own list: the constructor copies the caller's elements into a new ArrayList, so later
     * adds or removes on the caller's list do not change what is shown.
     */
    private final List<IndexCacheData> mDataList;

    private OnItemSelectedListener<IndexCacheData> mOnItemSelectedListener;

    private final IndexCacheManager manager;

    public IndexSettingAdapter(Context context, List<IndexCacheData> dataList,
                               IndexCacheManager manager
    ) {
        mContext = context;
        this.manager = manager;

        // A null list gives an empty adapter, so getCount returns 0 rather than failing.
        if (dataList == null) {
            mDataList = new ArrayList<>(0);
        } else {
            mDataList = new ArrayList<>(dataList.size());
            mDataList.addAll(dataList);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<IndexCacheData> listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public IndexCacheData getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row position, so ids shift when an entry above is deleted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the tag, so the findViewById lookups run only
        // once per inflated row.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_index_setting_item, null);
            holder = new ViewHolder();
            holder.mTitleView = (TextView) view.findViewById(R.id.title_id);
            holder.mDeleteView = view.findViewById(R.id.index_setting_delete_id);
            holder.itemView = view;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final IndexCacheData data = mDataList.get(i);
        holder.mTitleView.setText(data.name);
        // Both listeners are rebound on every call because a recycled row would otherwise still
        // act on the entry it showed before.
        holder.mDeleteView.setOnClickListener(view1->delete(data));
        holder.mTitleView.setOnClickListener((view1)->{
            if(mOnItemSelectedListener != null){
                mOnItemSelectedListener.onItemSelected(view1, data, i);
            }
        });
        return view;
    }

    private void delete(final IndexCacheData data){
        // With two entries the dialog is shown; with one, only the toast appears and nothing is
        // removed.
        if(mDataList.size() > 1){
            String message = UIUtils.getString(mContext, R.string.delete_index_tips);
            DialogManager.showConfirmDialog(mContext, message, R.string.btn_cancel, R.string.btn_confirm, true, false, (dialog, which, neutralPressed) -> {
                if(which == Dialog.BUTTON_POSITIVE){
                    // getDataList returns mDataList itself, so this removal changes the adapter's
                    // rows directly, which is why notifyDataSetChanged follows.
                    List<IndexCacheData> list = getDataList();
                    list.remove(data);
                    notifyDataSetChanged();
                    // The manager receives the same list that now backs the adapter, already
                    // without the deleted entry.
                    manager.writeAllSkillList(mContext, list);
                    manager.removeIndexUnchecked(mContext, list);
                    IndexConst.ALL_SKILL_CHANGED.set(true);
                }
            });

        }else{
            CommonUtils.toast(mContext, R.string.one_indicator_must_be_retained);
        }

    }


    static class ViewHolder{
        View itemView;
        TextView mTitleView;
        View mDeleteView;
    }

    /**
     * Returns the live backing list, not a copy; changes made through it show up only after
     * notifyDataSetChanged.
     */
    public final List<IndexCacheData> getDataList(){
        return mDataList;
    }

    public void updateDataList(List<IndexCacheData> dataList) {
        // A null argument is ignored and the current rows stay unchanged.
        if(dataList != null){
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }
}
