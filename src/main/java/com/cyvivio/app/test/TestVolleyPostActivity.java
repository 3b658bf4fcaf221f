/*
 * A load test for K-line requests. Each button press resets the counter and fires 100 requests for
 * a fixed stock. Every successful response increments a shared counter and posts the new value as
 * the message's what to a main-looper handler, which shows the latest count in resultView2.
 */
package com.cyvivio.app.test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvivio.R;
import com.cyvivio.app.base.AppBaseActivity;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;

import java.util.List;

import net.valvarex.toolkit.listener.UpdatableAdapter;

public class TestVolleyPostActivity extends AppBaseActivity implements Handler.Callback {

    private TextView resultView1;
    private TextView resultView2;
    /**
     * Static, so it is shared by every instance of this screen; it is reset to 0 at each button
     * press.
     */
    private static int count = 0;
    private Handler handler;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_volley_post_activity;
    }

    @Override
    protected void initContentView(View view) {
        Button kRequestButton = view.findViewById(R.id.test_kline_request_id);
        resultView1 = view.findViewById(R.id.test_kline_result1_id);
        resultView2 = view.findViewById(R.id.test_kline_result2_id);
        handler = new Handler(Looper.getMainLooper(), this);

        kRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = 0;
                for (int i = 0; i < 100; i++) {
                    // All 100 setText calls run within one click handler, so the label ends
                    // showing 100.
                    resultView1.setText("请求K线次数：" + (i + 1));
                    requestKline();
                }
            }
        });
    }

    private void requestKline() {
        QuotationPresenter presenter = new QuotationPresenter();
        presenter.requestKlineData(new SimpleStock(2002, "00700"), 150, 1,
                1, "2021-01-05 10:00:00", new UpdatableAdapter<KlineDataSet>() {
                    @Override
                    public void onUpdateDataList(List<KlineDataSet> list, int i, String s) {
                        // The counter value travels in what, so the handler needs no payload
                        // object.
                        handler.sendEmptyMessage(increase());
                    }

                    @Override
                    public void onUpdateEmptyList(String s) {
                        // Empty and error responses do not increment the counter, so the displayed
                        // count reflects successful responses only.
                        onUpdateError(-1, s);
                    }

                    @Override
                    public void onUpdateError(int i, String s) {

                    }
                });
    }

    @Override
    protected void initContentData() {

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        resultView2.setText("K线结果回包：" + msg.what);
        // Returning false lets Handler also call its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }

    /**
     * Synchronized so that callbacks arriving concurrently each receive a distinct count.
     */
    private synchronized int increase() {
        return ++count;
    }
}
