/*
 * Hosts a two-pane screen where the user either picks which chart indices to keep (addition mode)
 * or opens an index to edit its parameters (parameter-setting mode). The left column lists index
 * groups and the right pane shows one IndexGroupShownFragment per group. readBundle builds the
 * IndexCacheManager from the launch extras, and initContentData loads the Group, either from
 * IndexConst.USER_GROUP or on a worker thread. It then posts message 0 so that handleMessage
 * builds both panes on the main thread. Parameter edits come back through a local broadcast, and
 * onDestroy sends a broadcast to persist them if any were applied.
 */
package com.cyvivio.app.main.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.index.IndexHelper;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.app.main.index.IndexProvider;
import com.cyvivio.app.main.index.fragment.IndexGroupShownFragment;
import com.cyvivio.app.main.index.manager.IndexCacheManager;
import com.cyvivio.app.main.index.manager.IndexCacheType;
import com.cyvivio.common.ThemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.IndexCacheData;
import net.valvarex.quote.chart.entity.IndexGroup;
import net.valvarex.quote.chart.entity.Param;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.BroadcastRegister;
import net.valvarex.toolkit.CommonUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

public class IndexAddOrModifyActivity extends AppBaseActivity implements IndexProvider, OnItemSelectedListener<Index>, Handler.Callback {
    /**
     * Values put under "arg" so the activity and its fragments know which mode they run in; any
     * other value behaves as parameter-setting mode.
     */
    public static final int INDEX_ADDITION_MODE = 1;
    private static final int PARAM_SETTING_MODE = 2;
    private int mMode = INDEX_ADDITION_MODE;
    /**
     * One holder per left-column row, in the same order as mIndexHelper.getIndexGroupList();
     * rebuilt on each createLeftContentUI call.
     */
    List<LeftViewHolder> mLeftViewHolderList;
    /**
     * Maps a group name to its fragment, so the title text of a clicked left row finds the
     * fragment to show; a repeated group name would keep only the last fragment put.
     */
    private HashMap<String, IndexGroupShownFragment> mIndexGroupShownFragmentMap;
    private IndexHelper mIndexHelper;
    private LinearLayout mLeftLayout;
    private TextView mConfirmView;
    private BroadcastRegister mBroadcastRegister;
    /**
     * Set by updateParamFromBroadcast once any parameter value is copied in; read in onDestroy to
     * decide whether the group must be written out.
     */
    private boolean isIndexParamChanged = false;
    public IndexCacheManager manager;

    /**
     * All three launchers share the same extras: a title, the mode under "arg", the cache type
     * under "arg_one" and the market id under "arg_two", which readBundle and createRightContentUI
     * read back.
     */
    public static void startForAddition(Context context, IndexCacheType type, int marketId){
        Bundle args = new Bundle();
        args.putString("title", UIUtils.getString(context,R.string.index_add_skill2));
        args.putInt("arg", INDEX_ADDITION_MODE);
        args.putSerializable("arg_one", type);
        args.putInt("arg_two", marketId);
        start(context, false, args, IndexAddOrModifyActivity.class);
    }

    public static void startForSetting(Context context, IndexCacheType type, int marketId){
        Bundle args = new Bundle();
        args.putString("title",UIUtils.getString(context,R.string.index_param_setting));
        args.putInt("arg", PARAM_SETTING_MODE);
        args.putSerializable("arg_one", type);
        args.putInt("arg_two", marketId);
        start(context, false, args, IndexAddOrModifyActivity.class);
    }

    /**
     * Opens the screen in the same parameter-setting mode as startForSetting; only the fixed title
     * differs.
     */
    public static void startForIntroduction(Context context, IndexCacheType type, int marketId){
        Bundle args = new Bundle();
        args.putString("title","指标说明");
        args.putInt("arg", PARAM_SETTING_MODE);
        args.putSerializable("arg_one", type);
        args.putInt("arg_two", marketId);
        start(context, false, args, IndexAddOrModifyActivity.class);
    }

    @Override
    protected void initContentView(View rootLayout) {
        mLeftLayout = rootLayout.findViewById(R.id.index_addition_left_layout_id);
        mConfirmView = rootLayout.findViewById(R.id.index_addition_submit_id);
        // Confirm persists the selection (addition mode only, see writeSkillIfNeed) and then
        // closes the screen whether or not anything changed.
        mConfirmView.setOnClickListener(v -> {
            writeSkillIfNeed();
            finish();
        });

        // Listens for parameter edits sent back by IndexParamModifyActivity; unregistered in
        // onDestroy.
        mBroadcastRegister = BroadcastRegister.registerLocal(this,
                (context, intent) -> updateParamFromBroadcast(intent),
                "broadcast.action.CHANGE_INDEX_PARAM");
    }

    @Override
    protected void initContentData() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMode = bundle.getInt("arg",INDEX_ADDITION_MODE);
        }

        // The confirm button and its count only apply to addition mode, so it is hidden otherwise.
        if(mMode != INDEX_ADDITION_MODE) {
            mConfirmView.setVisibility(View.GONE);
        }

        // Bound to the main looper so that a Group loaded on the worker thread below still results
        // in UI creation on the UI thread, via handleMessage.
        final Handler handler = new Handler(Looper.getMainLooper(),this);
        final Group group = IndexConst.USER_GROUP.get();
        // A Group cached in IndexConst.USER_GROUP avoids the blocking load; otherwise
        // IndexManager.getGroup runs off the main thread and mIndexHelper is assigned there before
        // the message is sent.
        if (group != null) {
            mIndexHelper = new IndexHelper(mActivity, group,manager);
            handler.sendEmptyMessage(0);
        } else {
            // Read on the main thread before the worker starts, so the thread only needs the
            // captured flag and activity.
            final boolean isTW = ThemeUtil.isTW(this);
            final Activity context = this;
            new Thread(){
                @Override
                public void run() {
                    final Group group = IndexManager.getManager().getGroup(context,isTW);
                    mIndexHelper = new IndexHelper(mActivity,group,manager);
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Writes only in addition mode and only after the helper exists; if the screen is confirmed
     * before loading finishes, nothing is saved.
     */
    private void writeSkillIfNeed() {
        if(mMode != INDEX_ADDITION_MODE || mIndexHelper == null)
            return;

        // The flag in IndexConst lets other screens know the skill list was rewritten; it is set
        // only when the helper reports a change.
        if(mIndexHelper.isAllSkillListChanged()) {
            writeAllSkillListAndRemoveIndexUnchecked(mIndexHelper.getAllIndexCacheDataList());
            IndexConst.ALL_SKILL_CHANGED.set(true);
        }
    }

    /**
     * Saves the full list first and then drops cached indices that are unchecked in that same
     * list, both through the market and type specific manager.
     */
    private void writeAllSkillListAndRemoveIndexUnchecked(List<IndexCacheData> skillList) {
        manager.writeAllSkillList(IndexAddOrModifyActivity.this,skillList);
        manager.removeIndexUnchecked(IndexAddOrModifyActivity.this,skillList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }

        // Parameter edits are kept in memory by updateParamFromBroadcast and are written out only
        // here, by handing the whole group to whoever handles WRITE_INDEX_FILE.
        if(isIndexParamChanged && mMode == PARAM_SETTING_MODE) {
            final Intent intent = new Intent("broadcast.action.WRITE_INDEX_FILE");
            intent.putExtra("object",mIndexHelper.getGroup());
            sendLocalBroadcast(intent);
        }
    }

    /**
     * Called by the group fragments, so it assumes mIndexHelper is already set, which holds once
     * handleMessage has created them.
     */
    @Override
    public List<Index> getIndexList(String type) {
        return mIndexHelper.getIndexListBy(type);
    }

    @Override
    public boolean isChecked(Index index) {
        return mIndexHelper.isChecked(index);
    }

    @Override
    public void onItemSelected(View view, Index data, int position) {
        if(mMode == INDEX_ADDITION_MODE) {
            // Caps selection at 22 indices; unchecking is always allowed. For example, with 22
            // checked, tapping an unchecked box flips it back and shows a toast, while tapping a
            // checked one removes it and the count drops to 21.
            if(!mIndexHelper.isChecked(data) && mIndexHelper.getIndexCount() >= 22) {
                if(view instanceof CheckBox) {
                    ((CheckBox)view).setChecked(false);
                }
                CommonUtils.toast(this, R.string.index_max_count_addition);
            } else {
                mIndexHelper.onIndexSelected(data);
                setConfirmViewText();
            }
        } else {
            // In parameter-setting mode a tap opens the editor for that index instead of toggling
            // it.
            IndexParamModifyActivity.start(this,data);
        }
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_index_add;
    }

    @Override
    protected void readBundle(Bundle args) {
        if(args != null) {
            // A missing type falls back to DEFAULT and a missing market id to -1; if args itself
            // is null, manager is not built here.
            IndexCacheType type = (IndexCacheType) args.getSerializable("arg_one");
            if(type == null) {
                type = IndexCacheType.DEFAULT;
            }
            int marketId = args.getInt("arg_two", -1);
            manager = new IndexCacheManager.Builder(marketId).setIndexCacheType(type).create();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 is the only one sent, by initContentData, after mIndexHelper has been
        // assigned.
        if(msg.what == 0) {
            createUI();
            // Runs after createUI so the button shows the count the helper loaded with.
            setConfirmViewText();
            return true;
        }
        return false;
    }

    private void setConfirmViewText() {
        if(mMode == IndexAddOrModifyActivity.INDEX_ADDITION_MODE) {
            String originStr = UIUtils.getString(this, R.string.index_add_confirm);
            // Appends the current count in parentheses, e.g. with 5 indices checked the label
            // becomes the confirm string followed by "(5)".
            String changedStr = originStr + "(" + mIndexHelper.getIndexCount() + ")";
            mConfirmView.setText(changedStr);
        }
    }

    private void createUI() {
        /* create left ui */
        createLeftContentUI();
        /* create right ui */
        createRightContentUI();
    }

    /**
     * Builds one row per index group, with the first row starting selected so that it matches the
     * first fragment shown by createRightContentUI.
     */
    private void createLeftContentUI() {
        List<IndexGroup> leftList = mIndexHelper.getIndexGroupList();
        int listSize = leftList.size();
        mLeftLayout.removeAllViews();
        mLeftViewHolderList = new ArrayList<>(listSize);
        // Colors are resolved once from theme attributes and captured by every row's click
        // listener.
        final int titleSelectedColor = UIUtils.getColorByAttr(this,R.attr.index_modify_left_title_checked);
        final int titleUnSelectedColor = UIUtils.getColorByAttr(this,R.attr.index_modify_left_title);
        final int bgSelectedColor = UIUtils.getColorByAttr(this,R.attr.index_modify_left_selected_bg);
        final int bgUnSelectedColor = UIUtils.getColorByAttr(this,R.attr.index_modify_left_right_bg);
        for(int i = 0; i < listSize; ++i) {
            IndexGroup indexGroup = leftList.get(i);
            // Inflated with no parent; the layout params are supplied on addView instead.
            final View childView = LayoutInflater.from(this).inflate(R.layout.activity_index_add_left_item,null);
            final LeftViewHolder holder = new LeftViewHolder(childView);
            holder.mTitleView.setText(indexGroup.name);
            mLeftViewHolderList.add(holder);
            mLeftLayout.addView(childView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            if(i == 0) {
                holder.isChecked = true;
                holder.mMarkView.setVisibility(View.VISIBLE);
                holder.mTitleView.setTextColor(titleSelectedColor);
                holder.mLayout.setBackgroundColor(bgSelectedColor);
            } else {
                holder.isChecked = false;
                holder.mMarkView.setVisibility(View.INVISIBLE);
                holder.mTitleView.setTextColor(titleUnSelectedColor);
                holder.mLayout.setBackgroundColor(bgUnSelectedColor);
            }
            // A click walks every holder, so exactly one row ends up selected and the matching
            // fragment is shown.
            holder.mTitleView.setOnClickListener(v -> {
                for(LeftViewHolder lvh : mLeftViewHolderList) {
                    handleLeftViewHolder(lvh,holder,titleSelectedColor,titleUnSelectedColor,bgSelectedColor,bgUnSelectedColor);
                }
            });
        }
    }

    /**
     * Styles lvh as selected when it is the clicked holder and as unselected otherwise; only the
     * selected branch swaps the right-hand fragment.
     */
    void handleLeftViewHolder(LeftViewHolder lvh,LeftViewHolder holder,
                                      int titleSelectedColor, int titleUnSelectedColor,
                                      int bgSelectedColor, int bgUnSelectedColor) {
        if(lvh == holder) {
            lvh.isChecked = true;
            lvh.mMarkView.setVisibility(View.VISIBLE);
            lvh.mTitleView.setTextColor(titleSelectedColor);
            lvh.mLayout.setBackgroundColor(bgSelectedColor);
            // The row title is the group name, which is the key used in
            // mIndexGroupShownFragmentMap.
            String title = holder.mTitleView.getText().toString();
            showIndexGroupShownFragment(title);
        } else {
            lvh.isChecked = false;
            lvh.mMarkView.setVisibility(View.INVISIBLE);
            lvh.mTitleView.setTextColor(titleUnSelectedColor);
            lvh.mLayout.setBackgroundColor(bgUnSelectedColor);
        }
    }

    private void showIndexGroupShownFragment(String title) {
        // Reuses the fragment created in createRightContentUI; an unknown title leaves the right
        // pane unchanged.
        final IndexGroupShownFragment fragment = mIndexGroupShownFragmentMap.get(title);
        if(fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.index_addition_right_layout_id,fragment,title)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Creates every group's fragment up front but only attaches the first one; the others are
     * attached on demand through showIndexGroupShownFragment.
     */
    private void createRightContentUI() {
        List<IndexGroup> list = mIndexHelper.getIndexGroupList();
        int listSize = list.size();
        mIndexGroupShownFragmentMap = new HashMap<>(listSize);
        for(int i = 0; i < listSize; ++i) {
            IndexGroup indexGroup = list.get(i);
            final Bundle bundle = new Bundle();
            // Passes on the mode, the group name and the manager's type and market id, using the
            // same extra keys as the launchers.
            bundle.putInt("arg", mMode);
            bundle.putString("type",indexGroup.name);
            bundle.putSerializable("arg_one",  manager.getIndexCacheType());
            bundle.putInt("arg_two",  manager.getMarketId());
            final IndexGroupShownFragment fragment = new IndexGroupShownFragment();
            fragment.setArguments(bundle);
            mIndexGroupShownFragmentMap.put(indexGroup.name,fragment);
            if(i == 0) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.index_addition_right_layout_id,fragment,indexGroup.name)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void updateParamFromBroadcast(Intent intent) {
        // The broadcast carries the edited Index; each of its params is matched by index id and
        // param name, and only defaultStr is copied into the helper's copy.
        final Index index = (Index) intent.getSerializableExtra("object");
        if(index != null && index.paramList != null) {
            for(Param param : index.paramList) {
                Param localParam = mIndexHelper.findParamBy(index.id,param.name);
                localParam.defaultStr = param.defaultStr;
                isIndexParamChanged = true;
            }
        }
    }

    /**
     * Holds the views of one inflated left-column row; it is used only as a view holder inside the
     * LinearLayout, not in a RecyclerView.
     */
    static class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        View mMarkView;
        View mLayout;
        /**
         * Tracks which row is selected; createLeftContentUI and handleLeftViewHolder keep it in
         * step with the row's visible styling.
         */
        boolean isChecked = false;
        LeftViewHolder(View childView){
            super(childView);
            mTitleView = childView.findViewById(R.id.index_addition_title_id);
            mMarkView = childView.findViewById(R.id.index_addition_mark_id);
            mLayout = childView.findViewById(R.id.index_addition_layout_id);
        }
    }
}
