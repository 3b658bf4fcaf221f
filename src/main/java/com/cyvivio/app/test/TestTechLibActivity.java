/*
 * A manual benchmark screen for technical-index computation. The K-line button requests 400 bars
 * and the finance record for a fixed stock, appends the bars to klineList and stores the finance
 * record. The thread button runs testIndex on a new thread, which loops up to 1000 rounds over
 * three main and three sub indicators. Progress text reaches threadResult through a handler on the
 * main looper. A later press of the thread button sets isStop to end the loop. The load and
 * destroy buttons call TechIndexLibHelper directly.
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
import com.cyvivio.app.main.market.chart.handler.IndexCallbackHandlerFactoryCreator;
import com.cyvivio.app.main.market.chart.presenter.FinanceDataProviderImpl;
import com.cyvivio.app.main.market.chart.presenter.IndexContentGeneratorFactoryImpl;
import com.cyvivio.app.main.market.chart.presenter.IndexKlineDataProviderImpl;
import com.cyvivio.app.main.market.chart.utils.IndexMathTool;
import com.cyvivio.app.main.market.quotation.QuotationPresenter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.Finance;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.fx.plusplus.TechIndexLibHelper;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.chart.ComputeIndexRequestWrapper;
import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.ThreadUtils;
import net.valvarex.toolkit.listener.IUpdatable;
import net.valvarex.toolkit.listener.UpdatableAdapter;
import net.valvarex.toolkit.log.LogUtils;

public class TestTechLibActivity extends AppBaseActivity implements Handler.Callback {

    private static final String TAG = "TestTechLibActivity";

    /**
     * Bound to the main looper with this activity as callback, so sendText calls from the worker
     * thread are appended to threadResult on the UI thread.
     */
    private Handler handler;
    TextView threadResult;
    /**
     * Accumulates across presses: each successful fetch appends another batch with addAll instead
     * of replacing the list.
     */
    final List<CandleLine.CandleLineBean> klineList = new ArrayList<>();
    /**
     * Null until the finance callback runs; testIndex wraps whatever value it holds at that
     * moment.
     */
    Finance finance;

    /**
     * isStarting is set on the first start and is never cleared in this class, so every later
     * press of the thread button only sets isStop.
     */
    boolean isStop = false;
    boolean isStarting = false;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.test_tech_lib_activity;
    }

    @Override
    protected void initContentView(View view) {
        Button getKlineButton = view.findViewById(R.id.test_get_kline_id);
        TextView klineResultView = view.findViewById(R.id.test_get_kline_result_id);
        threadResult = view.findViewById(R.id.test_start_thread_result_id);
        Button startThreadButton = view.findViewById(R.id.test_start_thread_id);

        handler = new Handler(Looper.getMainLooper(), this);

        getKlineButton.setOnClickListener(v -> {
            klineResultView.setText("正在获取K线...");
            QuotationPresenter presenter = new QuotationPresenter();
            presenter.requestKlineData(new SimpleStock(getMarketId(), getCode()), 400,
                    1, 1, getTime(), new UpdatableAdapter<KlineDataSet>() {
                        @Override
                        public void onUpdateDataList(List<KlineDataSet> list, int i, String s) {
                            // Only the first data set in the response is used.
                            KlineDataSet data = list.get(0);
                            klineList.addAll(data.klines);
                            runOnUiThread(() -> klineResultView.setText("已获取K线，数量：" + klineList.size()));
                        }

                        @Override
                        public void onUpdateEmptyList(String s) {
                            // An empty result is shown through the same failure text as an error.
                            onUpdateError(-1, s);
                        }

                        @Override
                        public void onUpdateError(int i, String s) {
                            runOnUiThread(() -> klineResultView.setText("获取K线失败：" + s));
                        }
                    });
            presenter.requestFinanceData(new SimpleStock(getMarketId(), getCode()), new IUpdatable<Finance>() {
                @Override
                public void onUpdateDataList(List<Finance> list, int i, String s) {
                    // The empty and error callbacks do nothing, so finance keeps its previous
                    // value on failure.
                    finance = list.get(0);
                }

                @Override
                public void onUpdateEmptyList(String s) {

                }

                @Override
                public void onUpdateError(int i, String s) {

                }
            });
        });
        startThreadButton.setOnClickListener(v -> {
            new Thread() {
                @Override
                public void run() {
                    // The first press starts the computation on this new thread; any later press
                    // only raises isStop, which the running loop checks.
                    if (isStarting) {
                        isStop = true;
                    } else {
                        isStarting = true;
                        isStop = false;
                        testIndex();
                    }
                }
            }.start();
        });

        view.findViewById(R.id.test_load_tech_lib_id).setOnClickListener(v -> {
            TechIndexLibHelper.load();
        });
        view.findViewById(R.id.test_destroy_tech_lib_id).setOnClickListener(v -> {
            TechIndexLibHelper.destroyLibrary();
        });
    }

    @Override
    protected void initContentData() {

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Every message comes from sendText, so obj is always the concatenated name and text.
        String text = (String) msg.obj;
        String oldText = threadResult.getText().toString();
        // Appends each report on a new line, keeping the full history in the view.
        threadResult.setText(oldText + "\n" + text);
        return true;
    }

    final void testIndex() {
        sendText("", "开始计算指标");
        // With no K-lines fetched, the run ends right after the start message.
        if (klineList.isEmpty()) return;
        String[] mainSkills = getMainSkills();
        String[] subSkills = getSubSkills();

        // The same 7 is passed to every index call in this loop, along with the fixed market id
        // and code.
        IndexKlineDataProviderImpl klineProvider = new IndexKlineDataProviderImpl(klineList, 7);
        FinanceDataProviderImpl financeProvider = new FinanceDataProviderImpl(finance);
        IndexCallbackHandlerFactoryCreator creator = IndexCallbackHandlerFactoryCreator.CREATOR;
        IndexContentGeneratorFactoryImpl generatorFactory = new IndexContentGeneratorFactoryImpl();
        for (int i = 0; i < 1000; i++) {
            // isStop is checked once per round, so a stop takes effect only after the current
            // round's six indicators have been computed.
            if (isStop) break;
            for (String name : mainSkills) {
                LogUtils.DEBUG.e(TAG, name + "指标");
                IndexMathTool.getMainIndex(name, 7,
                        getMarketId(), getCode(), klineProvider, financeProvider, creator, generatorFactory);
                sendText(name, "指标计算完成");
            }
            for (String skill : subSkills) {
                ComputeIndexRequestWrapper requestWrapper = new ComputeIndexRequestWrapper(skill, 7, getMarketId(),
                        getCode(), klineProvider, creator);
                // Sub-indicator completion is reported from the compute callback rather than after
                // the call returns.
                requestWrapper.computeTechIndex(financeProvider, generatorFactory,
                        (result, code, msg) -> sendText(skill, "指标计算完成"));
            }
            // Pauses 50 ms between rounds, so a full 1000-round run spends at least 50 seconds
            // sleeping.
            ThreadUtils.sleep(50);
        }
    }

    private void sendText(String name, String text) {
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        Message message = Message.obtain();
        message.obj = name + text;
        handler.sendMessage(message);
        LogUtils.DEBUG.e(TAG, name + text);
    }

    private String[] getMainSkills() {
        return new String[]{"MA", "BOLL", "SAR"};
    }

    private String[] getSubSkills() {
        return new String[]{"MACD", "RSI", "KDJ"};
    }

    private String getCode() {
        return "600000";
    }

    private int getMarketId() {
        return 1;
    }

    private String getTime() {
        return "2024-04-09 00:00:00";
    }
}
