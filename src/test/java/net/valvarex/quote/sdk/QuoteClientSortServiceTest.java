/*
 * Runs the quote SDK against replacement servers started fresh for each test: the @Before step
 * starts them and blocks until the client reports connected, and the @After step disconnects and
 * stops them. Each test sends one or two requests, waits on a Result collector while pumping the
 * main looper, and compares the quotes with the stored daily closes. The cases cover ranking
 * order, two requests in flight at once, a comma-decimal default locale and a stock with no data.
 */
package net.valvarex.quote.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.valvarex.quote.sdk.entity.Quotation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.servers.ReplacementServers;

/**
 * The quote SDK as the app drives it: QuoteClient.Builder(url).connect() to the type-36 gateway over WebSocket, then
 * mf 104 sort-service snapshots of a stock list (the watchlist's request), each reply handed to its listener by req_id.
 * Expected values come from stubs/servers/data/daily.csv (last two trade days of each stock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuoteClientSortServiceTest {

    /**
     * The same five fields are asked for in every request and cover what assertQuote reads.
     */
    private static final List<Field> FIELDS = Arrays.asList(Field.code, Field.name2, Field.price, Field.changePct, Field.prevClose);

    private ReplacementServers servers;
    private QuoteClient client;

    /** Collects the one callback a request ends in. */
    private static final class Result implements Updatable<Quotation> {
        /**
         * A count of one, so whichever of the three callbacks comes first releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Volatile so the test thread reads what the delivering thread wrote, whichever thread
         * that is.
         */
        volatile List<Quotation> list;
        volatile String outcome;

        @Override
        public void onUpdateDataList(List<Quotation> l, int code, String msg) {
            list = l;
            // Kind and status code in one string let a single assertEquals check both, as in "data
            // code=0".
            outcome = "data code=" + code;
            done.countDown();
        }

        @Override
        public void onUpdateEmptyList(String msg) {
            // Leaves list null, which the empty-stock test asserts.
            outcome = "empty";
            done.countDown();
        }

        @Override
        public void onUpdateError(int code, String msg) {
            outcome = "error " + code + " " + msg;
            done.countDown();
        }
    }

    private static SimpleStock stock(int marketId, String code) {
        return new SimpleStock(Utils.Companion.getExchangeIdBy(marketId), marketId, code, "");
    }

    private static void await(Result r) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        // Waits in 50 ms slices and idles the shadow main looper between them, because the test
        // runs on the main thread and work posted to that looper would otherwise not run while it
        // blocks; after 15 seconds it fails.
        while (!r.done.await(50, TimeUnit.MILLISECONDS)) {
            ShadowLooper.shadowMainLooper().idle();
            if (System.currentTimeMillis() > end) fail("no reply within 15 s");
        }
    }

    private static void assertQuote(Quotation q, int marketId, String code, String name, double now, double prevClose, double rate) {
        assertEquals(marketId, q.getMarketId());
        assertEquals(code, q.getCode());
        assertEquals(name, q.getName());
        assertEquals(now, q.getPrice(), 1e-9);
        assertEquals(prevClose, q.getPrevClose(), 1e-9);
        // The test passes percentages and the quote holds a ratio, so 0.63 is expected as 0.0063.
        assertEquals(rate / 100, q.getPriceRiseRate(), 1e-9); // sent as a ratio
    }

    @Before
    public void connect() throws Exception {
        // The waits below idle the main looper from this thread, which only drives delivery if
        // this is the main thread.
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        servers = ReplacementServers.start();
        client = new QuoteClient.Builder(servers.gatewayWsUrl()).connect();
        long end = System.currentTimeMillis() + 15_000;
        // Polls every 50 ms, idling the main looper each time, for up to 15 seconds.
        while (!client.isConnected()) {
            ShadowLooper.shadowMainLooper().idle();
            if (System.currentTimeMillis() > end) fail("not connected to " + servers.gatewayWsUrl());
            Thread.sleep(50);
        }
    }

    @After
    public void disconnect() {
        // Either may still be null if setup failed before it was assigned, and teardown runs
        // anyway.
        if (client != null) client.disconnect();
        if (servers != null) servers.stop();
    }

    @Test
    public void watchlistRankingComesBackSortedByRiseRateWithTheGatewaysQuotes() throws Exception {
        Result r = new Result();
        // The stocks are asked for in an order unlike the expected result, so the assertions prove
        // the reply was sorted by change percent, highest first: +0.63 ahead of -0.59 ahead of
        // -2.44.
        client.requestSymbolRanking(FIELDS,
                Arrays.asList(stock(1, "600000"), stock(1001, "000001"), stock(1, "600519")),
                new SortParams(Field.changePct, true, 0, 3), r);
        await(r);

        assertEquals("data code=0", r.outcome);
        assertEquals(3, r.list.size());
        // 600519: 1734.30 -> 1745.29 (+0.63 %); 600000: 73.49 -> 73.06 (-0.59 %); 000001: 22.57 -> 22.02 (-2.44 %)
        assertQuote(r.list.get(0), 1, "600519", "贵州茅台", 1745.29, 1734.3, 0.63);
        assertQuote(r.list.get(1), 1, "600000", "浦发银行", 73.06, 73.49, -0.59);
        assertQuote(r.list.get(2), 1001, "000001", "平安银行", 22.02, 22.57, -2.44);
    }

    @Test
    public void twoRequestsInFlightEachReachOnlyTheirOwnListener() throws Exception {
        Result a = new Result();
        Result b = new Result();
        // Both requests go out before either is awaited, so the replies overlap and each Result
        // must receive only its own stocks: a gets one quote, b gets two.
        client.requestSymbolQuotation(FIELDS, Arrays.asList(stock(1001, "000001")), a);
        client.requestSymbolQuotation(FIELDS, Arrays.asList(stock(1, "600519"), stock(1, "600000")), b);
        await(a);
        await(b);

        assertEquals("data code=0", a.outcome);
        assertEquals(1, a.list.size());
        assertQuote(a.list.get(0), 1001, "000001", "平安银行", 22.02, 22.57, -2.44);
        // without a sort field the list keeps the order asked for
        assertEquals("data code=0", b.outcome);
        List<String> codes = new ArrayList<>();
        for (Quotation q : b.list) codes.add(q.getCode());
        assertEquals(Arrays.asList("600519", "600000"), codes);
        assertQuote(b.list.get(1), 1, "600000", "浦发银行", 73.06, 73.49, -0.59);
    }

    @Test
    public void aCommaDecimalLocaleStillGetsTheQuotes() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);   // prices format as "22,02000"
        try {
            Result r = new Result();
            client.requestSymbolQuotation(FIELDS, Arrays.asList(stock(1001, "000001")), r);
            await(r);
            assertEquals("data code=0", r.outcome);
            assertQuote(r.list.get(0), 1001, "000001", "平安银行", 22.02, 22.57, -2.44);
        } finally {
            // Restores the default locale even when an assertion fails, so later tests do not run
            // under German formatting.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aStockOutsideTheDataSetEndsInTheEmptyCallback() throws Exception {
        Result r = new Result();
        // 600999 has no row in the daily data, so the request must end in onUpdateEmptyList rather
        // than in an error or in an empty data list.
        client.requestSymbolQuotation(FIELDS, Arrays.asList(stock(1, "600999")), r);
        await(r);

        assertEquals("empty", r.outcome);
        assertNull(r.list);
    }
}
