package com.cyvivio.app.main.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.ProgramDriver;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.market.dh.ui.DhNewOptionalListFragment;
import com.cyvivio.app.main.optional.activity.OptionalEditActivity;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.cyvivio.app.main.optional.fragment.EmptyOptionalFragment;
import com.cyvivio.app.main.optional.fragment.HotStockMerchFragment;
import com.cyvivio.app.main.optional.fragment.OptionalFragment;
import com.cyvivio.app.main.optional.fragment.OptionalListEditFragment;
import com.cyvivio.app.main.optional.widget.AllGroupGridLayout;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.search.adapter.SearchAdapter;
import com.cyvivio.common.AccountUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.ReplacementServers;

/** Jobs 23–26: the watchlist page of the 行情 tab; the server's stored watchlist is read back through /self/queryGroup. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobsTest {

    private ReplacementServers servers;
    private final ProgramDriver program = new ProgramDriver();

    @Before
    public void startServers() throws Exception {
        servers = ReplacementServers.start();
        program.useServer(servers.mainUrl());
    }

    @After
    public void stopServers() {
        servers.stop();
        program.run(Duration.ofSeconds(1));   // replies cut off by the stop are delivered while the program is still there
        com.cyvivio.app.main.market.quotation.CleanTimer.staticRelease();   // its session check must not reach the next test's server
        program.close();
    }

    /** Job 23: the groups stored on the server show as tabs, the group's stocks with quotes of the data set. */
    @Test
    public void watchlistGroupsWithQuotes() throws Exception {
        servers.grantRights("test01", "hq");
        servers.addWatchlistStock("test01", 1, "600519");
        servers.addWatchlistStock("test01", 1001, "000001");
        MainActivity main = program.logIn("13800000001", "123456");
        int group = defaultGroup();
        OptionalFragment optional = openWatchlist(main);
        DhNewOptionalListFragment list = find(optional.getChildFragmentManager(), DhNewOptionalListFragment.class);
        assertEquals(Integer.valueOf(2), await(() -> list.mAdapter.getList().size(), 2));
        List<?> rows = list.mAdapter.getList();
        Map<String, Object> byCode = new HashMap<>();
        for (Object r : rows) byCode.put(prop(r, "code"), r);
        assertEquals("贵州茅台", prop(byCode.get("600519"), "name"));
        // the quote columns show the row's quotation
        assertEquals(lastClose("600519"), ((OptionalBean) byCode.get("600519")).getQuotation().getPrice(), 1e-6);
        assertEquals(lastClose("000001"), ((OptionalBean) byCode.get("000001")).getQuotation().getPrice(), 1e-6);
        assertTrue(texts(optional.getView().findViewById(R.id.optional_group_hor_root_layout_id)).contains(groupName(group)));
    }

    /** Job 24: an empty watchlist shows hot stocks of the data set; ticking one and "one key add" stores it. */
    @Test
    public void emptyWatchlistOffersHotStocks() throws Exception {
        servers.grantRights("test01", "hq");
        MainActivity main = program.logIn("13800000001", "123456");
        OptionalFragment optional = openWatchlist(main);
        assertNotNull(find(optional.getChildFragmentManager(), EmptyOptionalFragment.class));
        HotStockMerchFragment hot = find(optional.getChildFragmentManager(), HotStockMerchFragment.class);
        RecyclerView grid = hot.getView().findViewById(R.id.rv_content);
        assertTrue(await(() -> grid.getAdapter().getItemCount() > 0, true));
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder item = row(grid, i);
            String code = ((TextView) item.itemView.findViewById(R.id.tv_code)).getText().toString();
            assertEquals(stockName(code), ((TextView) item.itemView.findViewById(R.id.tv_name)).getText().toString());
            codes.add(code);
        }
        hot.getView().findViewById(R.id.tv_one_key_add).performClick();
        int group = defaultGroup();
        assertEquals(new java.util.HashSet<>(codes), await(() -> new java.util.HashSet<>(stocks(group)), new java.util.HashSet<>(codes)));
    }

    /** Job 25: search's add button puts the stock into the picked group, a second tap removes it. */
    @Test
    public void addAndRemoveStock() throws Exception {
        servers.grantRights("test01", "hq", "gg_qjss");
        MainActivity main = program.logIn("13800000001", "123456");
        int group = defaultGroup();
        ((android.view.ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(1).performClick();
        program.run(Duration.ofSeconds(2));
        main.findViewById(R.id.search_layout_id).performClick();
        program.run(Duration.ofSeconds(1));
        SearchActivity search = (SearchActivity) program.current();
        ((EditText) search.findViewById(R.id.et)).setText("600519");
        RecyclerView rv = search.findViewById(R.id.rv);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && row(rv, 0) != null, true);
        row(rv, 0).itemView.findViewById(R.id.btn_add).performClick();
        program.run(Duration.ofSeconds(1));
        Dialog picker = program.latestDialog();
        AllGroupGridLayout groups = findView(picker.getWindow().getDecorView(), AllGroupGridLayout.class);
        groups.getChildAt(0).performClick();
        picker.findViewById(R.id.confirm).performClick();
        assertEquals(List.of("600519"), await(() -> stocks(group), List.of("600519")));
        SearchAdapter results = (SearchAdapter) rv.getAdapter();
        assertTrue(await(() -> results.getList().get(0).isAddOptional, true));   // the row now offers removal

        row(rv, 0).itemView.findViewById(R.id.btn_add).performClick();
        assertEquals(List.of(), await(() -> stocks(group), List.of()));
    }

    /** Job 26: the editor pins a stock to the top of its group on the server. */
    @Test
    public void editGroupsAndStocks() throws Exception {
        servers.grantRights("test01", "hq");
        servers.addWatchlistStock("test01", 1, "600519");
        servers.addWatchlistStock("test01", 1001, "000001");
        MainActivity main = program.logIn("13800000001", "123456");
        int group = defaultGroup();
        assertEquals(List.of("000001", "600519"), stocksOf(group));
        OptionalFragment optional = openWatchlist(main);
        optional.getView().findViewById(R.id.optional_editor_id).performClick();
        program.run(Duration.ofSeconds(2));
        OptionalEditActivity edit = (OptionalEditActivity) program.current();
        OptionalListEditFragment stocks = find(edit.getSupportFragmentManager(), OptionalListEditFragment.class);
        ListView lv = stocks.getView().findViewById(R.id.liv_optional);
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("600519", ((TextView) second.findViewById(R.id.stock_code)).getText().toString());
        second.findViewById(R.id.img_set_top).performClick();
        assertEquals(List.of("600519", "000001"), await(() -> stocks(group), List.of("600519", "000001")));
    }

    /** Lets the program run until the value equals the expected one (the machine may be slow), at most 20 s; returns the last value. */
    private <T> T await(java.util.function.Supplier<T> value, T expected) {
        T v = value.get();
        for (int i = 0; i < 100 && !expected.equals(v); i++) {
            program.run(Duration.ofMillis(200));
            v = value.get();
        }
        return v;
    }

    // ---------------------------------------------------------------------------------------------

    private OptionalFragment openWatchlist(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(1).performClick();
        program.run(Duration.ofSeconds(2));
        main.findViewById(R.id.market_optional_id).performClick();
        program.run(Duration.ofSeconds(4));
        return find(main.getSupportFragmentManager(), OptionalFragment.class);
    }

    /** Calls the watchlist server as the logged-in user (the program's sessionCode). */
    private JsonElement self(String op, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(servers.mainUrl() + "/investment-adviser/self/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("sessionCode", AccountUtil.getSessionCode(program.app));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply.get("result");
        }
    }

    private JsonObject groupJson(int id) throws Exception {
        for (JsonElement g : self("queryGroup", "{}").getAsJsonArray()) {
            if (id == 0 ? g.getAsJsonObject().get("isDefault").getAsInt() == 1 : g.getAsJsonObject().get("id").getAsInt() == id) {
                return g.getAsJsonObject();
            }
        }
        throw new AssertionError("no group " + id);
    }

    private int defaultGroup() throws Exception {
        return groupJson(0).get("id").getAsInt();
    }

    private String groupName(int id) throws Exception {
        return groupJson(id).get("name").getAsString();
    }

    private List<String> stocks(int group) {
        try {
            return stocksOf(group);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<String> stocksOf(int group) throws Exception {
        List<String> out = new ArrayList<>();
        JsonArray stocks = groupJson(group).getAsJsonArray("stocks");
        for (JsonElement s : stocks) out.add(s.getAsJsonObject().get("stockCode").getAsString());
        return out;
    }

    static double lastClose(String code) throws Exception {
        double close = Double.NaN;
        try (BufferedReader in = new BufferedReader(new FileReader("stubs/servers/data/daily.csv"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split(",");
                if (f[1].equals(code) && !f[0].startsWith("#") && Integer.parseInt(f[0]) < 57000 && !f[0].equals("0")) close = Double.parseDouble(f[6]);
            }
        }
        return close;
    }

    static String stockName(String code) throws Exception {
        try (BufferedReader in = new BufferedReader(new FileReader("stubs/servers/data/symbols.csv"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split(",");
                if (f.length > 4 && f[1].equals(code) && f[4].equals("stock")) return f[2];
            }
        }
        return null;
    }

    /** A value as the row shows it: the getter where there is one, else the field. */
    static String prop(Object o, String name) {
        try {
            return String.valueOf(o.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(o));
        } catch (ReflectiveOperationException e) {
            try {
                return String.valueOf(o.getClass().getField(name).get(o));
            } catch (ReflectiveOperationException e2) {
                throw new AssertionError(e2);
            }
        }
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = findView(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** The view holder of a list row as the laid-out list shows it. */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }
}
