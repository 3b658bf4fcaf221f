/*
 * Logs in through the program driver with a seeded account, then checks that the quote model
 * fetches, from the legacy quote server, a snapshot and a 30-bar day K-line of stock 600519 on
 * market 1 whose prices match the stored closes. Each request hands its reply to a Result, whose
 * await drives the program until the callback arrives and then asserts success and a non-empty
 * list.
 */
package com.cyvivio.app.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.ProgramDriver;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.market.quotation.Parameter;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.entity.KlineDataSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.impl.QuotationModel;
import com.cyvivio.common.AccountUtil;

import java.time.Duration;
import java.util.List;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.toolkit.CallbackAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2, log in with phone and password, then the quotes of the server list it stores: a snapshot and a day K-line. */
@RunWith(RobolectricTestRunner.class)
public class LoginQuoteTest extends JobTest {

    @Test
    public void loginOpensMainThenQuotesComeFromTheDataSet() throws Exception {
        MainActivity main = program.logIn("13800000001", "123456");
        assertNotNull(main);
        assertEquals(10001, AccountUtil.getCustomerId(program.app));

        List<Double> closes = DataSet.read().closes("1", "600519");
        SimpleStock stock = new SimpleStock(1, "600519");
        QuotationModel model = new QuotationModel();
        assertEquals(servers.legacyQuoteUrl(), model.getUrl());

        Parameter parameter = new Parameter();
        parameter.stocks.add(stock);
        Result<Symbol> snapshot = new Result<>();
        model.requestSymbolDetail(parameter, snapshot);
        Symbol symbol = snapshot.await(program).get(0);
        assertEquals("贵州茅台", symbol.name);
        // Price is the last close and lastClose the one before it; closes ending 1734.30, 1745.29
        // would give price 1745.29 and lastClose 1734.30.
        assertEquals(closes.get(closes.size() - 1), symbol.price, 1e-6);
        assertEquals(closes.get(closes.size() - 2), symbol.lastClose, 1e-6);

        Result<KlineDataSet> kline = new Result<>();
        model.requestKlineData(stock, 30, 0, 10, 0, "", "", kline);
        List<CandleLine.CandleLineBean> bars = kline.await(program).get(0).klines;
        assertEquals(30, bars.size());
        for (int i = 0; i < 30; i++) {
            // Bar i matches close size-30+i, so bar 0 is the 30th close from the end and bar 29 is
            // the latest close.
            assertEquals(closes.get(closes.size() - 30 + i), bars.get(i).getClosePrice(), 1e-3);
        }
    }

    private static final class Result<T> extends CallbackAdapter<T> {
        List<T> datas;
        int status = -1;

        @Override
        public void callback(List<T> datas, int statusCode, String msg) {
            this.datas = datas;
            this.status = statusCode;
        }

        List<T> await(ProgramDriver program) {
            // Waits on datas rather than status, so a callback that carries a null list counts as
            // no reply.
            program.runUntil(() -> datas != null, Duration.ofSeconds(30));
            assertEquals(SUCCESS, status);
            // Every caller takes element 0, so an empty reply fails here instead.
            assertTrue(!datas.isEmpty());
            return datas;
        }
    }
}
