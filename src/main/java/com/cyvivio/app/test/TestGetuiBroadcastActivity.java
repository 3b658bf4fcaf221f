/*
 * A screen for testing pushes by hand. The payload typed into an EditText is parsed into a
 * GetuiPushInfo and passed to a new NotificationHandler, the same entry a real push goes through.
 * Its views are built in code inside the base class's content layout.
 */
package com.cyvivio.app.test;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.service.NotificationHandler;
import com.cyvivio.app.main.service.entity.GetuiPushInfo;

/**
 * Developer screen: hands a push payload (JSON, as the push service receives it) to the
 * notification handler, as if it had arrived from the push service.
 */
public class TestGetuiBroadcastActivity extends AppBaseActivity {

    private EditText mPayloadEt;

    /**
     * The title goes to the base activity through the bundle, under the key "title".
     */
    public static void start(Context context) {
        Bundle data = new Bundle();
        data.putString("title", "推送广播测试");
        start(context, false, data, TestGetuiBroadcastActivity.class);
    }

    @Override
    protected int getContentLayoutResource() {
        // The views are built in code.
        return 0;
    }

    @Override
    protected void initContentView(View contentView) {
        // The hint shows the payload shape with example keys infoType, infoTitle and infoContent.
        mPayloadEt = new EditText(this);
        mPayloadEt.setHint("{\"infoType\":1001,\"infoTitle\":\"…\",\"infoContent\":\"…\"}");
        mPayloadEt.setMinLines(6);
        Button sendBtn = new Button(this);
        sendBtn.setText("发送");
        // Each tap reads the current text again. Nothing is checked here, so malformed JSON goes
        // to GetuiPushInfo.createBy as typed.
        sendBtn.setOnClickListener(v -> {
            String payload = mPayloadEt.getText().toString();
            GetuiPushInfo info = GetuiPushInfo.createBy(payload);
            // A fresh handler per tap gets the parsed info, its extra data and the activity as the
            // context.
            new NotificationHandler().handleMessage(info, info.getInfoExdata(), mActivity);
        });
        // Vertical, so the input box sits above the full-width send button.
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout.addView(mPayloadEt, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mContentLayout.addView(sendBtn, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initContentData() {
    }
}
