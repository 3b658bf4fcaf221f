/*
 * RecyclerView adapter that lists the indexes an IndexProvider returns for a given type, in one of
 * two modes. In mode 1 the list is first filtered through the IndexCacheManager, and each row
 * shows a checkbox whose state comes from the provider. In any other mode the rows show a "more"
 * control instead. In either mode, clicks on a row are passed to the callback along with the index
 * and its position. The subtitle tells main-skill indexes apart from sub-skill ones.
 */
package com.cyvivio.app.main.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.index.IndexProvider;
import com.cyvivio.app.main.index.manager.IndexCacheManager;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Index;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexShownAdapter extends RecyclerView.Adapter<IndexShownAdapter.IndexViewHolder> {
    private final Context mContext;
    /**
     * Read both when building the list and when binding: 1 means checkbox rows, any other value
     * means rows with the "more" control.
     */
    private final int mMode;

    private final List<Index> mDataList;
    private final IndexProvider mIndexProvider;
    private final OnItemSelectedListener<Index> mCallback;

    public IndexShownAdapter(Context context, String type, int mode,
                             IndexProvider indexProvider, OnItemSelectedListener<Index> callback, IndexCacheManager manager
    ) {
        mContext = context;
        mCallback = callback;
        mIndexProvider = indexProvider;

        // If there is no provider, or the provider returns null, the list stays empty and no rows
        // are shown.
        List<Index> indexes = null;
        if(mIndexProvider != null){
            indexes = mIndexProvider.getIndexList(type);
        }

        if(indexes != null){
            mDataList = new ArrayList<>(indexes.size());
            // Mode 1 shows a checkable list filtered through the cache manager
            if(mode == 1){
                // The manager gets a fresh ArrayList, so anything it adds to or removes from that
                // copy leaves the provider's own list untouched.
                mDataList.addAll(manager.filterIndexToList(new ArrayList<>(indexes)));
            }else{
                mDataList.addAll(indexes);
            }
        }else{
            mDataList = new ArrayList<>();
        }

        mMode = mode;

    }

    @NonNull
    @Override
    public IndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_index_add_right_item, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndexViewHolder holder, int position) {
        // The position is re-read from the holder, and that value is the one the click listeners
        // below capture.
        position = holder.getAdapterPosition();
        final Index index = mDataList.get(position);

        if(mMode == 1){
            holder.mMoreView.setVisibility(View.GONE);
            holder.mCheckBox.setVisibility(View.VISIBLE);

            // A final copy is needed so the lambda can capture the position.
            final int finalPosition = position;
            View.OnClickListener listener = view -> {
                // The click toggles the checkbox by hand, and the callback receives the checkbox
                // itself, so it can read the new checked state; the title area and the checkbox
                // area share this listener.
                boolean checked = !holder.mCheckBox.isChecked();
                holder.mCheckBox.setChecked(checked);

                if(mCallback != null){
                    mCallback.onItemSelected(holder.mCheckBox, index, finalPosition);
                }

            };

            holder.mTitleLayout.setOnClickListener(listener);
            holder.mCheckBoxLayout.setOnClickListener(listener);

            // With a provider present, each bind resets the checkbox from the provider, so a
            // recycled row does not keep the previous item's state; setChecked does not fire the
            // click listener.
            if(mIndexProvider != null){
                boolean checked = mIndexProvider.isChecked(index);
                holder.mCheckBox.setChecked(checked);
            }

        }else{
            // In this mode the callback receives the whole row view, whether the title or the
            // "more" control was tapped.
            holder.mMoreView.setVisibility(View.VISIBLE);
            holder.mCheckBox.setVisibility(View.GONE);

            final int finalPosition1 = position;
            holder.mTitleLayout.setOnClickListener(view -> {
                if(mCallback != null){
                    mCallback.onItemSelected(holder.itemView, index, finalPosition1);
                }
            });


            holder.mMoreView.setOnClickListener(view -> {
                if(mCallback != null){
                    mCallback.onItemSelected(holder.itemView, index, finalPosition1);
                }
            });

        }

        // Both branches set the same title; only the subtitle text depends on whether the index is
        // a main skill type.
        if(index.isMainSkillType()){
            holder.mTitleView.setText(index.idTW);
            holder.mSubtitleView.setText(R.string.index_main_skill2);
        }else{
            holder.mTitleView.setText(index.idTW);
            holder.mSubtitleView.setText(R.string.index_sub_skill2);
        }


    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class IndexViewHolder extends RecyclerView.ViewHolder{

        CheckBox mCheckBox;
        View mCheckBoxLayout;
        TextView mTitleView;

        TextView mSubtitleView;
        View mMoreView;
        View mTitleLayout;

        public IndexViewHolder(View view) {
            super(view);
            mTitleView = view.findViewById(R.id.index_addition_title_id);
            mSubtitleView = view.findViewById(R.id.index_addition_subtitle_id);
            mCheckBox = view.findViewById(R.id.index_addition_cb_id);
            mCheckBoxLayout = view.findViewById(R.id.index_addition_cb_layout_id);
            mMoreView = view.findViewById(R.id.index_addition_more_layout_id);
            mTitleLayout = view.findViewById(R.id.index_addition_title_layout_id);

        }
    }
}
