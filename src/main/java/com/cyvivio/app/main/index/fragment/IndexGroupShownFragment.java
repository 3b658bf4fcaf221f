/*
 * Fragment that shows a vertical list of indexes through an IndexShownAdapter. onAttach takes the
 * index provider and the selection callback from the host context, or leaves them null when the
 * host does not implement them. readBundle builds an IndexCacheManager from the "arg_one" and
 * "arg_two" extras. initData reads "type" and "arg" from the fragment arguments and builds the
 * adapter, passing it the provider, the callback and that manager.
 */
package com.cyvivio.app.main.index.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.BaseFragment;
import com.cyvivio.app.main.index.IndexProvider;
import com.cyvivio.app.main.index.adapter.IndexShownAdapter;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;

import net.valvarex.quote.chart.entity.Index;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexGroupShownFragment extends BaseFragment {

    private RecyclerView mRecyclerView;

    private IndexProvider mIndexProvider;
    private OnItemSelectedListener<Index> mCallback;

    private IndexCacheManager manager;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement IndexProvider, the cast throws and the provider stays
        // null, which makes the adapter show an empty list.
        try {
            mIndexProvider = (IndexProvider) context;
        } catch (Exception e) {
            mIndexProvider = null;
        }

        try {
            // Because of type erasure, this cast checks only the raw OnItemSelectedListener
            // interface; the Index type argument is not verified at runtime.
            mCallback = (OnItemSelectedListener<Index>) context;
        } catch (Exception e) {
            mCallback = null;
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index_group_shown;
    }

    @Override
    protected void initLayout(View rootView) {

        mRecyclerView = rootView.findViewById(R.id.recycle_view_id);
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        // Without arguments, neither a layout manager nor an adapter is set, so the list shows
        // nothing.
        if(bundle != null){
            String type = bundle.getString("type");
            // If "arg" is missing, mode defaults to 1, so the list uses checkbox rows.
            int mode = bundle.getInt("arg", 1);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            // manager is whatever readBundle last built; it stays null if readBundle never
            // received a non-null bundle.
            IndexShownAdapter adapter = new IndexShownAdapter(getContext(), type, mode, mIndexProvider, mCallback, manager);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void readBundle(Bundle extra) {
        if(extra != null){
            IndexCacheType type = (IndexCacheType) extra.getSerializable("arg_one");
            // A missing "arg_one" extra falls back to IndexCacheType.DEFAULT.
            if(type == null){
                type = IndexCacheType.DEFAULT;
            }

            // If "arg_two" is absent, the data type passed to the builder is -1.
            int dataType = extra.getInt("arg_two", -1);
            manager = new IndexCacheManager.Builder(dataType)
                    .setIndexCacheType(type)
                    .create();

        }
    }
}
