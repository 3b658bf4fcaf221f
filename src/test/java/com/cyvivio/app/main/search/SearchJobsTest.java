/*
 * Checks stock search: logs in, opens the market tab and the search screen, then types a code, a
 * name fragment and a pinyin abbreviation. results waits until the adapter's list, turned into a
 * set of "name code" strings by names, equals the expected set, and returns what is shown, so a
 * timeout shows up as an assertion mismatch. Finally the first result opens the stock's detail.
 */
package com.cyvivio.app.main.search;

import static com.cyvivio.Views.row;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.main.market.activity.StockDetailActivity;
import com.cyvivio.app.main.search.activity.SearchActivity;
import com.cyvivio.app.main.search.adapter.SearchAdapter;
import com.cyvivio.app.main.search.bean.SearchBean;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: search from the 行情 tab by code, name and pinyin; a result opens the stock's detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends JobTest {

    @Test
    public void searchByCodeNameAndPinyin() {
        servers.grantRights("test01", "hq", "gg_qjss");
        MainActivity main = program.logIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(1).performClick();
        program.run(Duration.ofSeconds(2));
        main.findViewById(R.id.search_layout_id).performClick();
        program.runUntil(() -> program.current() instanceof SearchActivity, Duration.ofSeconds(20));
        SearchActivity search = (SearchActivity) program.current();

        DataSet data = DataSet.read();
        Set<String> banks = new HashSet<>();
        // Expected name results: every code in the data set whose name contains 银行, written "name
        // code" as names builds them.
        for (String code : data.codes(c -> data.name(c).contains("银行"))) banks.add(data.name(code) + " " + code);
        Set<String> maotai = Set.of("贵州茅台 600519");
        assertEquals(maotai, results(search, "600519", maotai));    // by code
        assertEquals(banks, results(search, "银行", banks));         // by name
        assertEquals(maotai, results(search, "GZMT", maotai));      // by pinyin

        RecyclerView rv = search.findViewById(R.id.rv);
        // After the pinyin search the only row is 600519, whose tap opens the detail.
        row(rv, 0).itemView.performClick();
        // Waits until any other activity replaces the search screen; the cast and class check
        // confirm which one.
        program.runUntil(() -> program.current() != search, Duration.ofSeconds(20));
        StockDetailActivity detail = (StockDetailActivity) program.current();
        assertEquals(StockDetailActivity.class, detail.getClass());
    }

    /** Types the key and lets the program answer it (the page searches once typing pauses for 500 ms). */
    private Set<String> results(SearchActivity search, String key, Set<String> expected) {
        RecyclerView rv = search.findViewById(R.id.rv);
        ((EditText) search.findViewById(R.id.et)).setText(key);
        // runUntil's result is ignored here; the caller's assertEquals reports any mismatch.
        program.runUntil(() -> rv.getAdapter() != null && expected.equals(names(((SearchAdapter) rv.getAdapter()).getList())), Duration.ofSeconds(30));
        return names(((SearchAdapter) rv.getAdapter()).getList());
    }

    private static Set<String> names(List<SearchBean> list) {
        Set<String> out = new HashSet<>();
        // A set ignores the order and any duplicate results.
        for (SearchBean b : list) out.add(b.name + " " + b.code);
        return out;
    }
}
