/*
 * Lists the indicators for one cache type and market in a drag-sortable list that the user can
 * reorder, open for parameter editing, or leave to add or manage indicators. readBundle builds the
 * IndexCacheManager that every read and write of the list goes through. A reorder is only marked
 * in the drop listener and written on pause, which also raises the shared ALL_SKILL_CHANGED flag
 * that makes a later resume reload the list. A local broadcast receiver, alive from
 * initContentData to onDestroy, writes index files on request and raises INDEX_PARAM_CHANGED when
 * parameters change.
 */
package com.cyvivio.app.main.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.index.IndexCacheUtils;
import com.cyvivio.app.main.index.adapter.IndexSettingAdapter;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.app.widget.drag.DragSortListView;
import com.cyvivio.common.AppUtil;

import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexSettingActivity extends AppBaseActivity implements OnItemSelectedListener<IndexCacheData>{

    private IndexSettingAdapter mAllSkillAdapter;
    private BroadcastRegister mBroadcastRegister;
    public IndexCacheManager manager;
    /**
     * isSkillRankingChanged is never cleared, so after the first reorder every later pause writes
     * the list again; isPause lets onResume skip the resume that follows creation.
     */
    private boolean isSkillRankingChanged = false,isPause = false;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_index_setting;
    }

    public static void start(Context context) {
        start(context, false, new Bundle(), IndexSettingActivity.class);
    }

    public static void start(Context context, IndexCacheType type, int currencyType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg", type);
        bundle.putInt("arg_one", currencyType);
        start(context, false, bundle, IndexSettingActivity.class);
    }

    @Override
    protected void initContentView(View mRootView) {
        if (mRootView == null) {
            return;
        }

        DragSortListView listView = mRootView.findViewById(R.id.index_main_list_view_id);

        // Reads through manager, so readBundle must have created it before this runs.
        List<IndexCacheData> list = getCacheAllSkillList();
        IndexSettingAdapter adapter = new IndexSettingAdapter(IndexSettingActivity.this, list, manager);
        if (listView != null) {
            listView.setAdapter(adapter);
            adapter.setOnItemSelectedListener(this);
            mAllSkillAdapter = adapter;

            // Only marks the reorder; the list is saved in onPause.
            listView.setDropListener((from,to)->{
                dropList(from, to, mAllSkillAdapter);
                isSkillRankingChanged = true;
            });
        }

        View addBtn = mRootView.findViewById(R.id.index_setting_add_id);
        addBtn.setOnClickListener((v -> IndexAddOrModifyActivity.startForAddition(mActivity, manager.getIndexCacheType(), manager.getMarketId())));

        View modifyBtn = mRootView.findViewById(R.id.index_setting_modify_id);
        modifyBtn.setOnClickListener((v -> IndexAddOrModifyActivity.startForSetting(mActivity, manager.getIndexCacheType(), manager.getMarketId())));
    }

    private void dropList(int from, int to, IndexSettingAdapter adapter) {
        List<IndexCacheData> dataList = adapter.getDataList();
        // Moves one item: [A,B,C] with from 0 and to 2 becomes [B,C] after the remove and [B,C,A]
        // after the insert.
        IndexCacheData data = dataList.remove(from);
        dataList.add(to, data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initContentData() {
        setTitle(R.string.setting);

        // WRITE_INDEX_FILE carries the Group to save, while CHANGE_INDEX_PARAM, sent by the
        // parameter editor's confirm, only raises a shared flag for other screens to read.
        mBroadcastRegister = BroadcastRegister.registerLocal(this, (context, intent) -> {
            if ("broadcast.action.WRITE_INDEX_FILE".equals(intent.getAction())) {
                Group group = (Group) intent.getSerializableExtra("object");
                writeIndexFile(group);
            } else if ("broadcast.action.CHANGE_INDEX_PARAM".equals(intent.getAction())) {
                IndexConst.INDEX_PARAM_CHANGED.set(true);
            }
        }, new String[]{"broadcast.action.WRITE_INDEX_FILE", "broadcast.action.CHANGE_INDEX_PARAM"});
    }

    private void writeIndexFile(Group group) {
        AppUtil.writeIndexFile(this, group, null);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Skips the first resume after creation, where the list was just loaded, and reloads only
        // if some pause set ALL_SKILL_CHANGED.
        if (isPause) {
            isPause = false;
            Boolean isChanged = IndexConst.ALL_SKILL_CHANGED.get();
            if (isChanged != null && isChanged) {
                mAllSkillAdapter.updateDataList(getCacheAllSkillList());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;

        if(isSkillRankingChanged){
            List<IndexCacheData> list = mAllSkillAdapter.getDataList();

            // An empty list is filled with the manager's defaults before writing, so the stored
            // list is never saved empty.
            if (list.size() == 0) {
                list.addAll(getDefaultAllSkillList());
            }

            writeAllSkillList(list);
            IndexConst.ALL_SKILL_CHANGED.set(isSkillRankingChanged);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }
    }


    @Override
    public void onItemSelected(View v, IndexCacheData item, int index) {
        // With no manager, the lookup uses the non-trend cache.
        boolean isTrend = manager != null && manager.isTrend();
        Index cacheIndex = IndexCacheUtils.getCacheIndexBy(item.id, isTrend);
        if (cacheIndex != null) {
            // Opens the editor in kline mode, so confirming there saves to the user group and
            // finishes after the file write.
            IndexParamModifyActivity.startFromKline(mActivity, cacheIndex);
        }
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);

        if (bundle != null) {
            IndexCacheType type = (IndexCacheType) bundle.getSerializable("arg");
            // The no-argument start passes an empty bundle, which lands here as type DEFAULT and
            // currency type -1.
            if (type == null) {
                type = IndexCacheType.DEFAULT;
            }


            int currencyType = bundle.getInt("arg_one", -1);

            manager = new IndexCacheManager.Builder(currencyType).setIndexCacheType(type).create();
        }
    }

    private List<IndexCacheData> getCacheAllSkillList() {
        return manager.readAllSkillList(this);
    }

    private List<IndexCacheData> getDefaultAllSkillList() {
        return manager.getAllDefaultSkillList(this);
    }

    private void writeAllSkillList(List<IndexCacheData> list) {
        manager.writeAllSkillList(this, list);
    }
}
