/*
 * A form for simulating a push message. initContentData refills the five text fields from the
 * "PUSH_CACHE" preferences, so initContentView must already have looked the fields up. On submit,
 * the fields and the spinner's type are sent through MessagePresenter, and the same field values
 * are then written back to the cache for the next visit. The result toast is posted to the UI
 * thread from the presenter's callback.
 */
package com.cyvivio.app.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.service.model.MessagePresenter;

import net.valvarex.toolkit.NumberUtils;

public class TestPushManagerActivity extends AppBaseActivity {
    
    private Spinner mSpinner;
    private EditText mUserIdEt, mTitleEt, mUrlEt, mContentEt, mExdataEt;
    
    
    public static void start(Context context) {
        Bundle data = new Bundle();
        data.putString("title", "推送模拟");
        start(context, false, data, TestPushManagerActivity.class);
    }
    
    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_push_manager_activity;
    }
    
    @Override
    protected void initContentView(View view) {
        mUserIdEt = view.findViewById(R.id.et_user_id);
        mTitleEt = view.findViewById(R.id.et_title_id);
        mUrlEt = view.findViewById(R.id.et_url_id);
        mContentEt = view.findViewById(R.id.et_content_id);
        mExdataEt = view.findViewById(R.id.et_exdata_id);
    
        mSpinner = view.findViewById(R.id.spinner_type_id);
    
        Button submitBtn = view.findViewById(R.id.btn_submit_id);
        submitBtn.setOnClickListener(v -> submitPush());
    }
    
    @Override
    protected void initContentData() {
        // The keys read here must match those written in savePushCache; a missing key yields an
        // empty field.
        SharedPreferences sharedPreferences = getSharedPreferences("PUSH_CACHE", Context.MODE_PRIVATE);
        mUserIdEt.setText(sharedPreferences.getString("ids", ""));
        mTitleEt.setText(sharedPreferences.getString("title", ""));
        mUrlEt.setText(sharedPreferences.getString("url", ""));
        mContentEt.setText(sharedPreferences.getString("content", ""));
        mExdataEt.setText(sharedPreferences.getString("exdata", ""));
    }
    
    private void submitPush() {
        String ids = mUserIdEt.getText().toString();
        String title = mTitleEt.getText().toString();
        String url = mUrlEt.getText().toString();
        String content = mContentEt.getText().toString();
        String exData = mExdataEt.getText().toString();
        String typeStr = (String) mSpinner.getSelectedItem();
        // The user-id text is wrapped in brackets, so "101,102" is sent as "[101,102]".
        ids = "[" + ids + "]";
        // Each spinner item must contain a space; the text before the first space is the type, for
        // example "3 foo" becomes "3" and then 3 through NumberUtils.toInt.
        int index = typeStr.indexOf(" ");
        typeStr = typeStr.substring(0, index);
    
        new MessagePresenter().requestPushingMessage(NumberUtils.toInt(typeStr), ids, url, title, content, exData, (insertCount, code) -> {
            // Success is judged only by insertCount > 0, and code is ignored; runOnUiThread lets
            // the toast be shown from the presenter's callback.
            runOnUiThread(() -> Toast.makeText(mActivity, insertCount > 0 ? "已成功模拟推送" : "请求失败", Toast.LENGTH_SHORT).show());
        });
        // The cache is saved as soon as the request is issued, whatever its outcome.
        savePushCache();
    }
    
    private void savePushCache() {
        String ids = mUserIdEt.getText().toString();
        String title = mTitleEt.getText().toString();
        String url = mUrlEt.getText().toString();
        String content = mContentEt.getText().toString();
        String exData = mExdataEt.getText().toString();
        SharedPreferences sharedPreferences = getSharedPreferences("PUSH_CACHE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ids", ids);
        editor.putString("title", title);
        editor.putString("url", url);
        editor.putString("content", content);
        editor.putString("exdata", exData);
        // apply() commits the edits to memory at once and writes them to disk in the background.
        editor.apply();
    }
}
