/*
 * Shows an editor for one chart indicator's numeric parameters: each parameter gets a row with a
 * name, a value text, minus and plus buttons and a seek bar, followed by the indicator's help
 * text. Every control writes its value straight into the Param objects of the Index passed in
 * through the intent, and isParamChanged records whether anything was edited. Confirming either
 * broadcasts the edited Index, or, when opened from the kline, saves it into the user group,
 * writes the index file and finishes in the write callback. Resetting swaps in a copy of the same
 * indicator from a group loaded from assets on a background thread.
 */
package com.cyvivio.app.main.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.index.IndexManager;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.ThemeUtil;
import com.cyvivio.common.listener.Callback;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.entity.Group;
import net.valvarex.quote.chart.entity.Index;
import net.valvarex.quote.chart.entity.Param;
import net.valvarex.quote.chart.view.IndexConst;
import net.valvarex.toolkit.NumberUtils;
import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.log.LogUtils;

public class IndexParamModifyActivity extends AppBaseActivity {

    /**
     * Value of the "from" extra, set only by startFromKline; plain start stores null, so mFrom is
     * either null or this string.
     */
    private static final String FROM_KLINE = "from_kline";
    private LinearLayout mContentLayout;
    private Index mIndex;
    private View mBottomLayout;
    /**
     * 标记是否修改过参数（没修改则不用发送修改通知）
     */
    private boolean isParamChanged = false;
    /**
     * Default indicators read from assets by the thread started in initContentData; stays null
     * until that read ends, and resetDefaultParam refuses to reset while it is null.
     */
    private Group mAssetGroup;
    /**
     * True when the indicator's parentName equals the ma_type string; together with the kline
     * origin it turns on the per-row delete button.
     */
    private boolean isMAType = false;
    private String mFrom;
    /**
     * 记录删除参数项的个数，至少保留一个
     */
    private int deleteCount = 0;

    public static void start(Context context, Index cacheIndex) {
        start(context, cacheIndex, null);
    }

    public static void startFromKline(Context context, Index cacheIndex) {
        start(context, cacheIndex, FROM_KLINE);
    }

    /**
     * Packs the indicator's desc as the title, the indicator itself as a serializable extra and
     * the origin marker, which initContentData reads back under the same keys.
     */
    private static void start(Context context, Index cacheIndex, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("title", cacheIndex.desc);
        bundle.putSerializable("object", cacheIndex);
        bundle.putString("from", from);
        start(context, false, bundle, IndexParamModifyActivity.class);
    }

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_index_param_modify;
    }

    @Override
    protected void initContentView(View rootView) {
        mContentLayout = (LinearLayout) rootView.findViewById(R.id.index_modify_layout_id);
        mBottomLayout = rootView.findViewById(R.id.index_modify_button_layout_id);
        TextView submit = (TextView) rootView.findViewById(R.id.index_modify_submit_id);
        TextView submitDefault = (TextView) rootView.findViewById(R.id.index_modify_submit_default_id);
        submit.setOnClickListener((v) -> confirm());
        submitDefault.setOnClickListener((v) -> resetDefaultParam());
    }

    @Override
    protected void initContentData() {
        // A missing extras bundle, or the IllegalArgumentException createUIByIndex throws for an
        // indicator without data, lands in the catch and is only logged, leaving whatever views
        // were built so far.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null)
                throw new NullPointerException("缺少参数");

            Index cacheIndex = (Index) extras.getSerializable("object");
            mFrom = extras.getString("from", null);

            this.mIndex = cacheIndex;
            createUIByIndex(cacheIndex);
        } catch (Exception e) {
            LogUtils.ERROR.loge("修改指标参数异常：" + e.getMessage(), e);
        } finally {
            // Runs whether or not building the UI failed, so the defaults for a reset are loaded
            // in every case; the theme flag is read here on the UI thread and captured by the
            // worker.
            boolean isTW = ThemeUtil.isTW(this);
            new Thread(){
                @Override
                public void run() {
                    mAssetGroup = IndexManager.getManager().getGroupFromAssets(IndexParamModifyActivity.this, isTW);
                }
            }.start();
        }
    }

    private void createUIByIndex(Index index) {
        // Without parameters there is nothing to edit or submit, so the button bar is hidden and
        // only help text is shown; a null index or empty help shows the fallback text and then
        // throws to signal the bad data.
        if (index == null || !index.hasParams()) {
            if (mBottomLayout != null)
                mBottomLayout.setVisibility(View.GONE);

            if (index == null || TextUtils.isEmpty(index.help)) {
                String s = getString(R.string.index_modify_no_description);
                createHelpUI(s);
                throw new IllegalArgumentException("参数错误，没有相关指标数据");
            } else {
                createHelpUI(index.help);
            }

            return;
        }

        String s = UIUtils.getString(this, R.string.ma_type);
        // Decided before the rows are built, because createContentUI reads isMAType to show the
        // delete buttons.
        isMAType = s.equals(index.parentName);
        createContentUI(index.paramList);
        createHelpUI(index.help);
    }

    private void confirm() {
        // Unchanged parameters need no notice, so the screen just closes.
        if (isParamChanged) {
            // Only startFromKline sets mFrom, so this branch covers the kline screen, which
            // persists the edit to the user group instead of broadcasting it.
            if (!TextUtils.isEmpty(mFrom)) {
                // finishes in the write callback
                handleParamFromKlineAction(true);
                return;
            } else {
                sendBroadcast();
            }
        }
        finish();
    }

    private void resetDefaultParam() {
        // Resetting clears the change flag and the delete count; the rebuilt rows get fresh
        // listeners that set the flag again on any later edit.
        isParamChanged = false;
        deleteCount = 0;
        if (mAssetGroup != null) {
            try {
                // A copy is taken so later edits change only this screen's Index and not the asset
                // group; if the id is not found, mIndex becomes null, createUIByIndex shows the
                // fallback help and throws, and the catch swallows it.
                Index groupIndex = mAssetGroup.findIndexBy(mIndex.id);
                mIndex = groupIndex != null ? groupIndex.copy() : null;
                mContentLayout.removeAllViews();
                createUIByIndex(mIndex);
                // Writes the default parameters to the user group and index file right away, but
                // passes false so no broadcast is sent and the screen stays open.
                handleParamFromKlineAction(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toast(R.string.index_is_reading);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void createContentUI(List<Param> params) {
        mContentLayout.removeAllViews();

        for (final Param param : params) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.activity_index_param_modify_item, null);
            mContentLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final ContentViewHolder holder = new ContentViewHolder(itemView);

            // Values are parsed as doubles and truncated to ints, so a default of "12.7" shows and
            // sets 12.
            int defaultInt = (int) NumberUtils.toDouble(param.defaultStr);

            int max = (int) NumberUtils.toDouble(param.max);
            int min = (int) NumberUtils.toDouble(param.min);

            itemView.setTag(holder);
            holder.mParam = param;
            holder.mNameView.setText(param.name);
            holder.mTextView.setText("" + defaultInt);
            // Max is set before progress because a SeekBar clamps progress to its current range,
            // which would cut a default above the old max.
            holder.mSeekBar.setMax(max);

            holder.mSeekBar.setProgress(defaultInt);
            if (UIUtils.isAPILevelUp26()) {
                // setMin exists only from API 26; on older devices the bar starts at 0 and
                // onSeekBarChanged ignores positions below min.
                holder.mSeekBar.setMin(min);
            }

            holder.mAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    add(holder, param);
                }
            });

            holder.mReduceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reduce(holder, param);
                }
            });

            holder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onSeekBarChanged(holder, param, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // 来自k线并且是均线主图指标单独处理
            if (FROM_KLINE.equals(mFrom) && isMAType) {
                // Only kline-opened MA indicators allow removing a line; the row is hidden and its
                // Param flagged, and the real removal happens in handleParamFromKlineAction.
                holder.mDeleteView.setVisibility(View.VISIBLE);
                holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteParams(itemView, param);
                    }
                });
            } else {
                holder.mDeleteView.setVisibility(View.GONE);
            }
        }
    }

    private void deleteParams(View itemView, Param param) {
        // 至少保留一个均线
        if (mIndex.hasParams()) {
            int size = mIndex.paramList.size();
            // At least one line must remain: with 3 params, deleteCount 0 and 1 pass (0<2, 1<2),
            // so two rows can go, while a third attempt fails 2<2 and shows the tip.
            if (deleteCount < size - 1) {
                isParamChanged = true;
                deleteCount++;
                param.isDeleted = true;
                itemView.setVisibility(View.GONE);
            } else {
                toast(R.string.index_delete_tip);
            }
        }
    }

    private void createHelpUI(String help) {
        TextView textView = new TextView(this);
        if (!TextUtils.isEmpty(help)) {
            // Escapes every angle bracket so the text renders literally under fromHtml, then
            // restores just <br>, <b> and </b>; for "a<br>x<y" the result keeps the line break and
            // shows "x<y" as text.
            help = help.replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("&lt;br&gt;", "<br>")
                    .replace("&lt;b&gt;", "<b>")
                    .replace("&lt;/b&gt;", "</b>");
        }

        textView.setText(UIUtils.fromHtml(help));
        textView.setTextSize(14);
        textView.setTextColor(UIUtils.getColorByAttr(this, R.attr.index_modify_right_subtitle));
        textView.setLineSpacing(UIUtils.dp2px(this, 5), 1.2f);
        int padding = UIUtils.dp2px(this, 10);
        textView.setPadding(padding, padding, padding, padding * 3);
        // Appended after any parameter rows, so help always sits below the editors.
        mContentLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void add(ContentViewHolder holder, Param param) {
        int max = (int) NumberUtils.toDouble(param.max);
        // The next value comes from the displayed text, not the param, so the text field carries
        // the value between clicks; the step is dropped once it would pass max.
        int i = NumberUtils.toInt(holder.mTextView.getText().toString()) + 1;

        if (i <= max) {
            isParamChanged = true;
            holder.mTextView.setText(String.valueOf(i));
            // setProgress also fires onProgressChanged, which stores a formatted value; the next
            // line then overwrites it with the plain integer string.
            holder.mSeekBar.setProgress(i);
            param.defaultStr = String.valueOf(i);
        }
    }

    private void reduce(ContentViewHolder holder, Param param) {
        int min = (int) NumberUtils.toDouble(param.min);
        int i = NumberUtils.toInt(holder.mTextView.getText().toString()) - 1;

        if (i >= min) {
            isParamChanged = true;
            holder.mTextView.setText(String.valueOf(i));
            holder.mSeekBar.setProgress(i);
            // Stored through NumberUtils.format with the same arguments onSeekBarChanged uses.
            param.defaultStr = NumberUtils.format(i, 3, true);
            LogUtils.DEBUG.d("2更改参数：" + param.defaultStr);
        }
    }

    private void onSeekBarChanged(ContentViewHolder holder, Param param, int progress) {
        int max = (int) NumberUtils.toDouble(param.max);
        int min = (int) NumberUtils.toDouble(param.min);

        // Positions outside the param's range, possible below min on devices without setMin, leave
        // the text and param untouched.
        if (progress > max || progress < min) {
            return;
        }

        holder.mTextView.setText(String.valueOf(progress));
        param.defaultStr = NumberUtils.format(progress, 3, true);
        isParamChanged = true;
        LogUtils.DEBUG.d("1更改参数：" + param.defaultStr);
    }

    private void sendBroadcast() {
        Intent intent = new Intent("broadcast.action.CHANGE_INDEX_PARAM");
        // The whole Index, with the edited Param values, travels in the broadcast;
        // IndexSettingActivity reacts to this action by raising INDEX_PARAM_CHANGED.
        intent.putExtra("object", mIndex);
        sendLocalBroadcast(intent);
    }

    private void handleParamFromKlineAction(boolean sendBroadcastAndFinish) {
        try {
            final Index index = mIndex;
            if (index == null || !index.hasParams()) return;

            List<Param> paramList = index.paramList;
            List<Param> deleteList = new ArrayList<>(paramList.size());
            // content holds one ';'-separated entry per line; each deleted param removes the first
            // entry containing its name, so "x;y;z" with a deleted param named y becomes "x;z".
            String[] split = index.content.split(";");
            List<String> contentList = UIUtils.asList(split);

            for (Param p : paramList) {
                if (p.isDeleted) {
                    deleteList.add(p);

                    // The break leaves the loop right after remove, so the list is not iterated
                    // again once it has changed.
                    for (String content : contentList) {
                        if (content.contains(p.name)) {
                            contentList.remove(content);
                            break;
                        }
                    }
                }
            }

            if (deleteList.size() > 0) {
                paramList.removeAll(deleteList);
            }

            // The edited params replace those of the same indicator inside the shared user group;
            // that group, not the asset defaults, is what gets written to the index file.
            Group group = IndexConst.USER_GROUP.get();
            if (group != null) {
                Index findIndex = group.findIndexBy(index.id);
                if (findIndex.hasParams()) {
                    findIndex.paramList.clear();
                    findIndex.paramList.addAll(index.paramList);
                    findIndex.content = UIUtils.toString(contentList, ";");
                }
            }

            AppUtil.writeIndexFile(this, group, new Callback() {
                @Override
                public void nextStep(int currentStep, String message) {
                    // Broadcasting and finishing wait for the write callback, so the kline screen
                    // is told only after the write reports back; the reset path passes false and
                    // stays open.
                    if (sendBroadcastAndFinish) {
                        Intent intent = new Intent("broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE");
                        intent.putExtra("currentBtnIndex", index.id);
                        intent.putExtra("arg", index.isMainSkillType());
                        sendLocalBroadcast(intent);

                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the views of one parameter row; rows are added straight to a LinearLayout, not a
     * RecyclerView, and the holder lives on as the row's tag.
     */
    private static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView mNameView;
        ImageView mReduceView, mAddView;
        TextView mTextView;
        SeekBar mSeekBar;
        Param mParam;
        TextView mDeleteView;

        ContentViewHolder(View itemView) {
            super(itemView);
            mNameView = (TextView) itemView.findViewById(R.id.index_modify_name_id);
            mReduceView = (ImageView) itemView.findViewById(R.id.index_modify_reduce_id);
            mTextView = (TextView) itemView.findViewById(R.id.index_modify_text_id);
            mAddView = (ImageView) itemView.findViewById(R.id.index_modify_add_id);
            mSeekBar = (SeekBar) itemView.findViewById(R.id.index_modify_seek_bar_id);
            mDeleteView = (TextView) itemView.findViewById(R.id.delete_id);
        }
    }
}
