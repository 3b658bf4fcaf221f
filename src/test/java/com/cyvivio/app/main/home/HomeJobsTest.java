package com.cyvivio.app.main.home;

import static com.cyvivio.Views.find;
import static com.cyvivio.Views.findText;
import static com.cyvivio.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.DataSet;
import com.cyvivio.JobTest;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.home.ui.CaptureDragonSelectionFragment;
import com.cyvivio.app.main.home.ui.DhHomeFragment;
import com.cyvivio.app.main.home.ui.DhInfo24Fragment;
import com.cyvivio.app.main.home.ui.DhNoticeFragment;
import com.cyvivio.app.main.home.ui.DhSelectedFragment;
import com.cyvivio.app.main.info.activity.DhNoticeActivity;
import com.cyvivio.app.main.info.activity.DhNoticeDetailActivity;
import com.cyvivio.app.main.info.bean.HyNewsContentBean;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.fragment.UserFragment;
import com.cyvivio.app.main.web.activity.XiaoEWebActivity;
import com.cyvivio.common.AccountUtil;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.webs.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10–16, 39 and 42: the home tab, its news, notices, courses, articles, H5 pages and popup ad, and the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobTest {

    /** Job 10: tab 0 shows the dashboard: the emotion gauge from the gateway score, the function grid, the banner, the text-live feed. */
    @Test
    public void homeDashboard() {
        // Granted before login, so the home tab loads with these rights.
        servers.grantRights("test01", "sy_wzbb", "gg_qxzq");
        MainActivity main = program.logIn("13800000001", "123456");
        View home = shown(main, DhHomeFragment.class).getView();
        ViewPager2 functions = home.findViewById(R.id.function_pager);
        androidx.viewpager.widget.ViewPager banner = home.findViewById(R.id.home_banner_pager);
        RecyclerView live = home.findViewById(R.id.rv_living);
        // Waits for all three parts together; the assertions below read the first row, which needs
        // a laid-out child.
        program.runUntil(() -> functions.getAdapter() != null && functions.getAdapter().getItemCount() > 0
                && banner.getAdapter() != null && banner.getAdapter().getCount() == 2 + 2
                && live.getAdapter() != null && live.getAdapter().getItemCount() == 1 && live.getChildCount() > 0, Duration.ofSeconds(20));
        int score = ((SeekBar) home.findViewById(R.id.sb_sentiment_index)).getProgress();
        // Only the range is checked: the score comes from the gateway.
        assertTrue("score " + score, score >= 0 && score <= 100);
        assertTrue(functions.getAdapter().getItemCount() > 0);
        // level 20: the banners of position 1 for everyone and for level >= 20, in a looping pager (a page added at each end)
        assertEquals(2 + 2, banner.getAdapter().getCount());
        assertEquals(1, live.getAdapter().getItemCount());
        String text = text(live.getChildAt(0), R.id.living_content_id);
        assertTrue(text, text.startsWith("【快讯】"));
        // the newest text live item: the latest trade day at 13:35 (customDate "yyyy-MM-dd HH:mm:ss")
        List<Integer> days = DataSet.read().days;
        // The day is eight digits, year, month, day; characters 5–6 and 7–8 give the MM/dd shown.
        String day = String.valueOf(days.get(days.size() - 1));
        assertEquals(day.substring(4, 6) + "/" + day.substring(6) + " 13:35", text(live.getChildAt(0), R.id.living_time_id));

        // the gauge opens the emotional cycle page (flag 74333)
        home.findViewById(R.id.sentiment_index_layout).performClick();
        // The intent is taken straight from the activity, so the run loop never starts it.
        assertEquals(74333, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** Job 11: the home bottom tab 7×24 lists the news of news/getNews. */
    @Test
    public void news7x24() {
        MainActivity main = program.logIn("13800000001", "123456");
        View info = shown(main, DhInfo24Fragment.class).getView();
        RecyclerView list = info.findViewById(R.id.rv_info24);
        // Waits for all four items and a laid-out first row, which getChildAt(0) needs.
        program.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0, Duration.ofSeconds(20));
        // the four news of category 50 (要闻), the newest (today 13:40) first
        assertEquals(4, list.getAdapter().getItemCount());
        // plain text: the list drops the content's two-character indent
        assertEquals("医药板块内部分化明显。", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("13:40", text(list.getChildAt(0), R.id.tv_time));
    }

    /** Job 12: bottom tab 公告 needs sy_gg; with it the notices of category 51 show, a row opens DhNoticeDetailActivity. */
    @Test
    public void stockAnnouncements() throws Exception {
        MainActivity main = program.logIn("13800000001", "123456");
        DhHomeFragment home = shown(main, DhHomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.tab_home_bottom);
        tabs.getTabAt(1).select();
        program.run(Duration.ofSeconds(1));
        // Without sy_gg the popup shows and the tab falls back to 0.
        assertTrue("no permission popup", closePermissionPopup());
        assertEquals(0, tabs.getSelectedTabPosition());

        // Granted on the server and in the program's cache, so the second tap goes through without
        // a new login.
        grant("sy_gg");
        tabs.getTabAt(1).select();
        program.run(Duration.ofSeconds(1));
        RecyclerView list = shown(main, DhNoticeFragment.class).getView().findViewById(R.id.rv_content);
        // size is -1 until the adapter is set, so the wait cannot pass early on an empty list.
        program.runUntil(() -> size(list) == 2 && list.getChildCount() > 0, Duration.ofSeconds(20));
        // the two notices of category 51 (公告)
        assertEquals(2, ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().size());
        // The newest notice's day, yyyy-MM-dd, used below to step the notice centre's day bar.
        String day = ((HyNewsContentBean) ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().get(0)).getTime().substring(0, 10);
        list.getChildAt(0).performClick();
        // The current activity changes once the detail comes up.
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        assertEquals(DhNoticeDetailActivity.class, program.current().getClass());
        // the detail opens the notice's content as a PDF address: the document of the newest notice (隆基绿能), served
        String pdf = program.current().getIntent().getStringExtra("arg");
        assertEquals(servers.mainUrl() + "/files/notice505.pdf", pdf);
        // The address is fetched from the servers; a served PDF starts with the four bytes %PDF.
        try (InputStream in = new URL(pdf).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
        // the header shows the notice's stock with its last-day change and rate of the data set
        Activity notice = program.current();
        DataSet data = DataSet.read();
        // The header's stock is found by its name in the data set; the first code with that name
        // is taken.
        String code = data.codes(c -> data.name(c).equals(text(notice, R.id.notice_stock_name_tv))).get(0);
        int last = data.days.size() - 1;
        // Change is the close of the last day minus the day before, to two decimals: 10.50 - 10.20
        // gives "0.30".
        String change = String.format("%.2f", data.close(code, last) - data.close(code, last - 1));
        String rate = String.format("%.2f%%", data.rise(code, last));
        // Waits for the quote reply before comparing.
        program.runUntil(() -> change.equals(text(notice, R.id.notice_change_tv)), Duration.ofSeconds(20));
        assertEquals(change, text(notice, R.id.notice_change_tv));
        assertEquals(rate, text(notice, R.id.notice_change_pct_tv));

        // 公告中心, tab 公告: the day bar stepped back to the notices' day lists that day's two notices
        DhNoticeActivity.Companion.start(main, "公告中心", null);
        program.run(Duration.ofSeconds(2));
        Activity center = program.current();
        // Selects the 公告 tab by its label.
        findText(center.getWindow().getDecorView(), "公告").performClick();
        // At most seven steps back; if the day is not reached, the count below fails.
        for (int k = 0; k < 7 && !day.equals(text(center, R.id.calender_tv)); k++) {
            center.findViewById(R.id.calender_last_day_tv).performClick();
            program.run(Duration.ofMillis(500));
        }
        RecyclerView dayList = shown((FragmentActivity) center, DhNoticeFragment.class).getView().findViewById(R.id.rv_content);
        program.runUntil(() -> size(dayList) == 2, Duration.ofSeconds(20));
        assertEquals(2, size(dayList));
    }

    /** Job 13: bottom tab 精选 lists the lives; a tap opens the XiaoE player page with the live URL. */
    @Test
    public void liveCourses() {
        servers.grantRights("test01", "sy_jx");
        MainActivity main = program.logIn("13800000001", "123456");
        TabLayout tabs = shown(main, DhHomeFragment.class).getView().findViewById(R.id.tab_home_bottom);
        tabs.getTabAt(2).select();
        program.run(Duration.ofSeconds(1));
        RecyclerView list = shown(main, DhSelectedFragment.class).getView().findViewById(R.id.rv_content);
        program.runUntil(() -> size(list) == 2 && list.getChildCount() > 0, Duration.ofSeconds(20));
        // the two lives marked 精选 (best): the live 901, then the recorded 903, which opens by its courseId
        assertEquals(2, ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().size());
        // The list starts at the top of its parent, with no blank space above the cards.
        assertEquals("blank above the cards", 0, list.getTop());
        // each card's title line holds the course title, the line by the lecturer's picture the lecturer (content.json's lives)
        assertEquals("盘前直播：今日策略", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("王老师", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("收盘点评", text(list.getChildAt(1), R.id.tv_title));
        list.getChildAt(1).performClick();
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        assertEquals(XiaoEWebActivity.class, program.current().getClass());
        assertEquals(servers.mainUrl() + "/h5/liveRoom.html?courseId=903", program.current().getIntent().getStringExtra("url"));
        // the course page opens under the course's title
        assertEquals("收盘点评", text(program.current(), R.id.tv_center_title));
    }

    /** Job 14: flag 8900 lists the articles; like counts come from the server and a like is stored there. */
    @Test
    public void articlesAndLike() {
        servers.grantRights("test01", "zb1_qljx");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 8900, new Bundle());
        // main is never the articles page, so articles(main) holds null until that page is
        // current.
        program.runUntil(() -> size(articles(main)) == 2 && articles(main).getChildCount() > 0, Duration.ofSeconds(20));
        FragmentActivity page = (FragmentActivity) program.current();
        RecyclerView list = find(shown(page, CaptureDragonSelectionFragment.class).getView(), RecyclerView.class);
        // the two articles of the qinlongjingxuan collection; a like is stored by the server and counted on the next visit
        assertEquals(2, ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().size());
        // the newest article's customDate (yyyy-MM-dd HH:mm:ss): the latest trade day at 09:00
        List<Integer> days = DataSet.read().days;
        String day = String.valueOf(days.get(days.size() - 1));
        assertEquals(day.substring(4, 6) + "/" + day.substring(6) + " 09:00", text(list.getChildAt(0), R.id.tv_time));
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_fabulous_number);
        assertEquals("0", likes.getText().toString());
        // The like is sent to the server; one second for it to arrive.
        likes.performClick();
        program.run(Duration.ofSeconds(1));
        // Closed and opened again, so the count shown comes from the server, not from the old
        // view.
        page.finish();
        BaseFragmentActivity.Companion.start(main, 8900, new Bundle());
        // The finished page stays listed; articles(page) stays null until the new page is current.
        program.runUntil(() -> articles(page) != null && articles(page).getChildCount() > 0
                && "1".equals(text(articles(page).getChildAt(0), R.id.tv_fabulous_number)), Duration.ofSeconds(20));
        list = find(shown((FragmentActivity) program.current(), CaptureDragonSelectionFragment.class).getView(), RecyclerView.class);
        assertEquals("1", text(list.getChildAt(0), R.id.tv_fabulous_number));
        Activity again = program.current();
        list.getChildAt(0).performClick();
        program.runUntil(() -> program.current() != again, Duration.ofSeconds(20));
        assertEquals(WebActivity.class, program.current().getClass());
    }

    /** Job 15: text live "more" needs sy_wzbb (else the no-permission popup); live course "more" with sy_dkzb opens its H5 page. */
    @Test
    public void textLiveAndCoursePages() {
        MainActivity main = program.logIn("13800000001", "123456");
        View home = shown(main, DhHomeFragment.class).getView();
        // No sy_wzbb is granted in this test, so "more" must be refused.
        home.findViewById(R.id.barrich_class_title_more_id).performClick();
        assertTrue("no permission popup", closePermissionPopup());
        program.run(Duration.ofSeconds(1));
        // The refusal opens no page.
        assertEquals(MainActivity.class, program.current().getClass());

        grant("sy_dkzb");
        home.findViewById(R.id.big_shot_more_live_id).performClick();
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        assertEquals(servers.mainUrl() + "/h5/liveCourse.html", program.current().getIntent().getStringExtra("url"));
    }

    /** Job 16: at start MainActivity shows the popup image of popup/list; a tap opens the browser on its link. */
    @Test
    public void popupAdOnStart() {
        program.logIn("13800000001", "123456");
        // The popup ad is told from other dialogs by its image view.
        program.runUntil(() -> program.latestDialog() != null && program.latestDialog().isShowing()
                && program.latestDialog().findViewById(R.id.dialog_image_id) != null, Duration.ofSeconds(20));
        Dialog popup = program.latestDialog();
        assertTrue(popup != null && popup.isShowing());
        ((View) popup.findViewById(R.id.dialog_image_id).getParent()).performClick();
        program.run(Duration.ofSeconds(1));
        // The link opens through an implicit intent, kept in outside and not started.
        Intent browser = program.outside.get(program.outside.size() - 1);
        assertEquals(servers.mainUrl() + "/h5/notice.html", browser.getDataString());
    }

    /** Job 39: the message centre row of 我的 opens the messageCenterHome H5 page. */
    @Test
    public void messageCentre() {
        servers.grantRights("test01", "wd");
        MainActivity main = program.logIn("13800000001", "123456");
        // wd is granted before login, so the tab opens.
        tab(main, 4);
        shown(main, UserFragment.class).getView().findViewById(R.id.layout_message_center).performClick();
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        assertEquals(servers.mainUrl() + "/h5/messageCenterHome.html", program.current().getIntent().getStringExtra("url"));
    }

    /** Job 42: the 我的 tab needs wd; it shows the profile and the position-2 banner; feedback needs wd_fkjy. */
    @Test
    public void minePage() {
        MainActivity main = program.logIn("13800000001", "123456");
        tab(main, 4);
        // Without wd the tab shows the no-permission popup.
        assertTrue("no permission popup", closePermissionPopup());

        grant("wd");
        // The tab is tapped again with the right now in the cache.
        tab(main, 4);
        View mine = shown(main, UserFragment.class).getView();
        androidx.viewpager.widget.ViewPager banner = mine.findViewById(R.id.user_banner_pager);
        program.runUntil(() -> "测试用户一".equals(text(mine, R.id.tv_name)) && banner.getAdapter() != null
                && banner.getAdapter().getCount() == 1, Duration.ofSeconds(20));
        assertTrue(mine.isShown());
        assertEquals("测试用户一", text(mine, R.id.tv_name));
        assertEquals(1, banner.getAdapter().getCount());

        mine.findViewById(R.id.layout_feedback).performClick();
        assertTrue("no permission popup", closePermissionPopup());
        grant("wd", "wd_fkjy");
        mine.findViewById(R.id.layout_feedback).performClick();
        program.runUntil(() -> program.current() != main, Duration.ofSeconds(20));
        assertEquals(servers.mainUrl() + "/h5/feedback.html", program.current().getIntent().getStringExtra("url"));
    }

    private void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(index).performClick();
        // Two seconds for the tab change and the loads it starts.
        program.run(Duration.ofSeconds(2));
    }

    /** Grants rights on the server and puts them in the program's rights cache, as a rights refresh does. */
    private void grant(String... codes) {
        // The cache is emptied before these codes go in, so a later grant repeats the earlier
        // ones, as grant("wd", "wd_fkjy") does.
        servers.grantRights("test01", codes);
        List<SubscribeConfigBean.FunBean> funs = new ArrayList<>();
        for (String code : codes) {
            SubscribeConfigBean.FunBean fun = new SubscribeConfigBean.FunBean();
            fun.setProductCode(code);
            funs.add(fun);
        }
        SubscribeConfigBean rights = new SubscribeConfigBean();
        rights.setFun(funs);
        AccountUtil.getSubscribeCache().clear();
        AccountUtil.putSubscribeConfig(program.app, rights);
    }

    /** True if the "no permission" popup (window_use_permissions) is showing; closes it. */
    @SuppressWarnings("unchecked")
    private boolean closePermissionPopup() {
        try {
            // WindowManagerGlobal is not public, so it is reached by reflection; mViews holds the
            // root of every window, popups included.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object wm = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Copied, since the click may remove a window from the list while it is walked.
            for (View root : new ArrayList<>((List<View>) views.get(wm))) {
                View ok = root.findViewById(R.id.permissions_button);
                // isShown leaves out a popup that is hidden or already closed.
                if (ok != null && ok.isShown()) {
                    ok.performClick();
                    program.run(Duration.ofMillis(300));
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment of a type in the activity; fails the test when it is not there. */
    private static <T> T shown(FragmentActivity activity, Class<T> type) {
        T fragment = find(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " not shown", fragment);
        return fragment;
    }

    /** The article list of the flag-8900 page when that page is the current activity and not the given one, else null. */
    private RecyclerView articles(Activity before) {
        // Null while the activity given as before is still current.
        if (program.current() == before || !(program.current() instanceof FragmentActivity)) return null;
        CaptureDragonSelectionFragment page = find(((FragmentActivity) program.current()).getSupportFragmentManager(),
                CaptureDragonSelectionFragment.class);
        return page == null || page.getView() == null ? null : find(page.getView(), RecyclerView.class);
    }

    /** The number of items of a list of the program's adapters, -1 while it has none. */
    private static int size(RecyclerView list) {
        // -1 tells a list with no adapter yet from an empty one.
        return list == null || list.getAdapter() == null ? -1 : ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().size();
    }
}
