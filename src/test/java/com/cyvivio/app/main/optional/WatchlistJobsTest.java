/*
 * Checks the watchlist page of the market tab against the watchlist stored on the server. Tests
 * seed the server with servers.addWatchlistStock, drive the screens, then read the outcome
 * straight from the server: self posts to /investment-adviser/self/<op> with the user's
 * sessionCode, groupJson picks one group out of the queryGroup reply, and stocks or stocksOf list
 * that group's stock codes in the server's order. Since self sends the session code, every server
 * read comes after program.logIn. DataSet supplies the expected names and closing prices.
 */
package com.cyvivio.app.main.optional;

import static com.cyvivio.Views.find;
import static com.cyvivio.Views.row;
import static com.cyvivio.Views.text;
import static com.cyvivio.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.market.dh.ui.DhNewOptionalListFragment;
import com.cyvivio.app.main.market.warning.activity.DhWarningActivity;
import com.cyvivio.app.main.optional.activity.OptionalEditActivity;
import com.cyvivio.app.main.optional.entity.HotStockExt;
import com.cyvivio.app.main.optional.entity.OptionalBean;
import com.cyvivio.app.main.optional.fragment.EmptyOptionalFragment;
import com.cyvivio.app.main.optional.fragment.HotStockMerchFragment;
import com.cyvivio.app.main.optional.fragment.OptionalFragment;
import com.cyvivio.app.main.optional.fragment.OptionalGroupEditFragment;
import com.cyvivio.app.main.optional.fragment.OptionalListEditFragment;
import com.cyvivio.app.main.optional.widget.AllGroupGridLayout;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.search.adapter.SearchAdapter;
import com.cyvivio.common.AccountUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 23–26: the watchlist page of the 行情 tab; the server's stored watchlist is read back through /self/queryGroup. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobsTest extends JobTest {

    /**
     * Read when the test instance is built; JUnit builds a new instance for each test method.
     */
    private final DataSet data = DataSet.read();

    /** Job 23: the groups stored on the server show as tabs, the group's stocks with quotes of the data set. */
    @Test
    public void watchlistGroupsWithQuotes() throws Exception {
        servers.grantRights("test01", "hq");
        // Market ids 1 and 1001 are used for the two codes; emptyWatchlistOffersHotStocks ties ids
        // below 1000 to the "HS" remark.
        servers.addWatchlistStock("test01", 1, "600519");
        servers.addWatchlistStock("test01", 1001, "000001");
        MainActivity main = program.logIn("13800000001", "123456");
        // defaultGroup sends the session code, so it is read only after logging in.
        int group = defaultGroup();
        OptionalFragment optional = openWatchlist(main);
        DhNewOptionalListFragment list = find(optional.getChildFragmentManager(), DhNewOptionalListFragment.class);
        // Both seeded stocks must reach the list adapter before the rows are read.
        program.runUntil(() -> list.mAdapter.getList().size() == 2, Duration.ofSeconds(20));
        assertEquals(2, list.mAdapter.getList().size());
        List<?> rows = list.mAdapter.getList();
        Map<String, Object> byCode = new HashMap<>();
        // Rows are keyed by code because their order is not asserted; prop reads the code through
        // a getter or a public field.
        for (Object r : rows) byCode.put(prop(r, "code"), r);
        assertEquals("贵州茅台", prop(byCode.get("600519"), "name"));
        // the quote columns show the row's quotation
        int last = data.days.size() - 1;
        assertEquals(data.close("600519", last), ((OptionalBean) byCode.get("600519")).getQuotation().getPrice(), 1e-6);
        assertEquals(data.close("000001", last), ((OptionalBean) byCode.get("000001")).getQuotation().getPrice(), 1e-6);
        // The default group's name as stored on the server must be among the texts of the group
        // tab strip.
        assertTrue(texts(optional.getView().findViewById(R.id.optional_group_hor_root_layout_id)).contains(groupName(group)));
    }

    /** Job 24: an empty watchlist shows hot stocks of the data set; ticking one and "one key add" stores it. */
    @Test
    public void emptyWatchlistOffersHotStocks() throws Exception {
        servers.grantRights("test01", "hq");
        MainActivity main = program.logIn("13800000001", "123456");
        OptionalFragment optional = openWatchlist(main);
        // With no stocks seeded the watchlist shows the empty fragment.
        assertNotNull(find(optional.getChildFragmentManager(), EmptyOptionalFragment.class));
        HotStockMerchFragment hot = find(optional.getChildFragmentManager(), HotStockMerchFragment.class);
        RecyclerView grid = hot.getView().findViewById(R.id.rv_content);
        // runUntil returns whether the condition held, so a timeout fails here rather than later.
        assertTrue(program.runUntil(() -> grid.getAdapter().getItemCount() > 0, Duration.ofSeconds(20)));
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder item = row(grid, i);
            String code = text(item.itemView, R.id.tv_code);
            // Each shown name must match the data set's name for its code; the codes are kept for
            // the comparison after "one key add".
            assertEquals(data.name(code), text(item.itemView, R.id.tv_name));
            codes.add(code);
        }
        // the badge goes by the market: remark "HS" (Shanghai) picks hot_stock_ha_icon, a Shenzhen stock's hot_stock_sa_icon
        List<HotStockExt> items = ((AbsRecyclerAdapterKt<HotStockExt>) grid.getAdapter()).getList();
        // For each item, a market id below 1000 must coincide with the remark "HS"; the code is
        // the failure message.
        for (HotStockExt s : items) assertEquals(s.getCode(), s.getMarketId() < 1000, "HS".equals(s.getRemark()));
        // Two distinct results mean the list holds both an "HS" stock and one without that remark.
        assertEquals(2, items.stream().map(s -> "HS".equals(s.getRemark())).distinct().count());
        hot.getView().findViewById(R.id.tv_one_key_add).performClick();
        int group = defaultGroup();
        // Compared as sets, since the order the server stores added stocks in is not checked;
        // stocks wraps checked exceptions so it can run in the lambda.
        program.runUntil(() -> new HashSet<>(stocks(group)).equals(new HashSet<>(codes)), Duration.ofSeconds(20));
        assertEquals(new HashSet<>(codes), new HashSet<>(stocks(group)));
    }

    /** Job 25: search's add button puts the stock into the picked group, a second tap removes it. */
    @Test
    public void addAndRemoveStock() throws Exception {
        // gg_qjss is granted next to hq, as in the search test, because this one reaches the stock
        // through search too.
        servers.grantRights("test01", "hq", "gg_qjss");
        MainActivity main = program.logIn("13800000001", "123456");
        int group = defaultGroup();
        ((android.view.ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(1).performClick();
        program.run(Duration.ofSeconds(2));
        main.findViewById(R.id.search_layout_id).performClick();
        program.runUntil(() -> program.current() instanceof SearchActivity, Duration.ofSeconds(20));
        SearchActivity search = (SearchActivity) program.current();
        ((EditText) search.findViewById(R.id.et)).setText("600519");
        RecyclerView rv = search.findViewById(R.id.rv);
        // row(rv, 0) must be non-null too, so the first result is bound before its button is
        // tapped.
        program.runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && row(rv, 0) != null, Duration.ofSeconds(20));
        row(rv, 0).itemView.findViewById(R.id.btn_add).performClick();
        program.run(Duration.ofSeconds(1));
        // The add button opens a group picker dialog instead of adding at once.
        Dialog picker = program.latestDialog();
        AllGroupGridLayout groups = find(picker.getWindow().getDecorView(), AllGroupGridLayout.class);
        // The assertion below expects the stock in the default group, so the first tile of the
        // picker must stand for it.
        groups.getChildAt(0).performClick();
        picker.findViewById(R.id.confirm).performClick();
        program.runUntil(() -> stocks(group).equals(List.of("600519")), Duration.ofSeconds(20));
        assertEquals(List.of("600519"), stocks(group));
        SearchAdapter results = (SearchAdapter) rv.getAdapter();
        // isAddOptional turns true once the row knows the stock is stored, which makes the next
        // tap on the same button remove it.
        assertTrue(program.runUntil(() -> results.getList().get(0).isAddOptional, Duration.ofSeconds(20)));   // the row now offers removal

        // No picker is handled here: the second tap alone must empty the group.
        row(rv, 0).itemView.findViewById(R.id.btn_add).performClick();
        program.runUntil(() -> stocks(group).isEmpty(), Duration.ofSeconds(20));
        assertEquals(List.of(), stocks(group));
    }

    /** Job 26: the editor's 预警 opens the row's warning set-up and pins a stock to the top of its group on the server; deleting a group asks about it by name. */
    @Test
    public void editGroupsAndStocks() throws Exception {
        servers.grantRights("test01", "hq", "hq_ggyj");
        servers.addWatchlistStock("test01", 1, "600519");
        servers.addWatchlistStock("test01", 1001, "000001");
        MainActivity main = program.logIn("13800000001", "123456");
        int group = defaultGroup();
        // The server lists 000001 first even though 600519 was added first; pinning later reverses
        // this order.
        assertEquals(List.of("000001", "600519"), stocksOf(group));
        // self only asserts code 0; the reply's result is not used.
        self("addGroup", "{\"name\":\"成长\"}");                           // a second group, read by the editor's group query
        OptionalFragment optional = openWatchlist(main);
        optional.getView().findViewById(R.id.optional_editor_id).performClick();
        program.run(Duration.ofSeconds(2));
        OptionalEditActivity edit = (OptionalEditActivity) program.current();
        OptionalListEditFragment stocks = find(edit.getSupportFragmentManager(), OptionalListEditFragment.class);
        ListView lv = stocks.getView().findViewById(R.id.liv_optional);
        // The adapter builds the second row's view directly, without layout; position 1 is 600519
        // by the server order above.
        View second = lv.getAdapter().getView(1, null, lv);
        assertEquals("600519", text(second, R.id.stock_code));
        second.findViewById(R.id.img_warning).performClick();                   // the row's 预警 opens the warning set-up of its stock
        program.run(Duration.ofSeconds(2));
        Activity setUp = program.current();
        assertEquals(DhWarningActivity.class, setUp.getClass());
        assertEquals("贵州茅台", text(setUp, R.id.warning_stock_name_tv));
        // The price shows with two decimals, so a close of 1800 reads "1800.00"; String.format
        // uses the default locale.
        assertEquals(String.format("%.2f", data.close("600519", data.days.size() - 1)), text(setUp, R.id.warning_stock_price_tv));
        // Finishing the set-up screen leaves the editor in front; the row view held in second is
        // reused for the pin tap.
        setUp.finish();
        second.findViewById(R.id.img_set_top).performClick();
        // After pinning, 600519 must come first in the group on the server.
        program.runUntil(() -> stocks(group).equals(List.of("600519", "000001")), Duration.ofSeconds(20));
        assertEquals(List.of("600519", "000001"), stocks(group));

        edit.finish();                                                             // the group page lists the groups known on opening
        program.run(Duration.ofSeconds(1));
        // The editor is reopened so its group page is built after the second group exists.
        optional.getView().findViewById(R.id.optional_editor_id).performClick();
        program.run(Duration.ofSeconds(2));
        OptionalEditActivity again = (OptionalEditActivity) program.current();
        ((RadioButton) again.findViewById(R.id.optional_edit_group_id)).setChecked(true);
        ListView groups = find(find(again.getSupportFragmentManager(), OptionalGroupEditFragment.class).getView(), ListView.class);
        View item = null;
        // Builds every group row from the adapter and keeps the one named 成长; if none matches,
        // item stays null and the click throws.
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            View v = groups.getAdapter().getView(i, null, groups);
            if ("成长".equals(text(v, R.id.oge_item_group_name_id))) item = v;
        }
        item.findViewById(R.id.oge_item_delete_id).performClick();
        program.run(Duration.ofSeconds(1));
        // The confirmation must name the group in quotes.
        assertTrue(texts(program.latestDialog().getWindow().getDecorView()).contains("删除分组后，组内股票将一并移除，确定删除分组\"成长\"吗？"));
    }

    // ---------------------------------------------------------------------------------------------

    private OptionalFragment openWatchlist(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(1).performClick();
        program.run(Duration.ofSeconds(2));
        // Switches the market tab to its watchlist; the longer run leaves time for the first group
        // query to answer.
        main.findViewById(R.id.market_optional_id).performClick();
        program.run(Duration.ofSeconds(4));
        return find(main.getSupportFragmentManager(), OptionalFragment.class);
    }

    /** Calls the watchlist server as the logged-in user (the program's sessionCode). */
    private JsonElement self(String op, String body) throws Exception {
        // Every operation is a POST to the main server's /investment-adviser/self/ path with op
        // appended.
        HttpURLConnection c = (HttpURLConnection) new URL(servers.mainUrl() + "/investment-adviser/self/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The session header identifies the user, so calls only make sense after program.logIn.
        c.setRequestProperty("sessionCode", AccountUtil.getSessionCode(program.app));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so such a reply fails as an exception.
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // A non-zero code fails with the whole reply as the message.
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply.get("result");
        }
    }

    private JsonObject groupJson(int id) throws Exception {
        for (JsonElement g : self("queryGroup", "{}").getAsJsonArray()) {
            // An id of 0 means the default group, the one with isDefault 1; any other id is
            // matched against the group's id field.
            if (id == 0 ? g.getAsJsonObject().get("isDefault").getAsInt() == 1 : g.getAsJsonObject().get("id").getAsInt() == id) {
                return g.getAsJsonObject();
            }
        }
        // Reached when no group matches, for example an id that queryGroup does not return.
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
            // Wraps checked exceptions in AssertionError so this can be called inside runUntil
            // lambdas.
            return stocksOf(group);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<String> stocksOf(int group) throws Exception {
        List<String> out = new ArrayList<>();
        JsonArray stocks = groupJson(group).getAsJsonArray("stocks");
        // Codes are kept in the order the server returns them, which addAndRemoveStock and
        // editGroupsAndStocks assert on.
        for (JsonElement s : stocks) out.add(s.getAsJsonObject().get("stockCode").getAsString());
        return out;
    }

    /** A value as the row shows it: the getter where there is one, else the field. */
    static String prop(Object o, String name) {
        try {
            // Builds the getter name from the property, so "code" becomes "getCode"; getMethod
            // finds only public methods, and a null value becomes the string "null".
            return String.valueOf(o.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(o));
        } catch (ReflectiveOperationException e) {
            try {
                // Falls back to a public field of that name; if both lookups fail, the test fails
                // with AssertionError.
                return String.valueOf(o.getClass().getField(name).get(o));
            } catch (ReflectiveOperationException e2) {
                throw new AssertionError(e2);
            }
        }
    }
}
