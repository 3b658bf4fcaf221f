package com.cyvivio.app.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.ProgramDriver;
import com.cyvivio.R;
import com.cyvivio.app.MainActivity;
import com.cyvivio.app.base.BaseFragmentActivity;
import com.cyvivio.app.base.recycler.AbsRecyclerAdapterKt;
import com.cyvivio.app.main.home.ui.CaptureDragonSelectionFragment;
import com.cyvivio.app.main.home.ui.DhHomeFragment;
import com.cyvivio.app.main.home.ui.DhInfo24Fragment;
import com.cyvivio.app.main.home.ui.DhNoticeFragment;
import com.cyvivio.app.main.home.ui.DhSelectedFragment;
import com.cyvivio.app.main.info.activity.DhNoticeDetailActivity;
import com.cyvivio.app.main.user.bean.SubscribeConfigBean;
import com.cyvivio.app.main.user.fragment.UserFragment;
import com.cyvivio.app.main.web.activity.XiaoEWebActivity;
import com.cyvivio.common.AccountUtil;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.webs.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.servers.ReplacementServers;

/** Jobs 10–16, 39 and 42: the home tab, its news, notices, courses, articles, H5 pages and popup ad, and the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private ReplacementServers servers;
    private final ProgramDriver program = new ProgramDriver();

    @Before
    public void startServers() throws Exception {
        servers = ReplacementServers.start();
        program.useServer(servers.mainUrl());
    }

    @After
    public void stopServers() {
        program.close();
        servers.stop();
    }

    /** Job 10: tab 0 shows the dashboard: the emotion gauge from the gateway score, the function grid, the banner, the text-live feed. */
    @Test
    public void homeDashboard() {
        servers.grantRights("test01", "sy_wzbb", "gg_qxzq");
        MainActivity main = program.logIn("13800000001", "123456");
        program.run(Duration.ofSeconds(3));
        View home = find(main, DhHomeFragment.class).getView();
        int score = ((SeekBar) home.findViewById(R.id.sb_sentiment_index)).getProgress();
        assertTrue("score " + score, score >= 0 && score <= 100);
        assertTrue(((ViewPager2) home.findViewById(R.id.function_pager)).getAdapter().getItemCount() > 0);
        // level 20: the banners of position 1 for everyone and for level >= 20, in a looping pager (a page added at each end)
        assertEquals(2 + 2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.home_banner_pager)).getAdapter().getCount());
        RecyclerView live = home.findViewById(R.id.rv_living);
        assertEquals(1, live.getAdapter().getItemCount());
        String text = ((TextView) live.getChildAt(0).findViewById(R.id.living_content_id)).getText().toString();
        assertTrue(text, text.startsWith("【快讯】"));

        // the gauge opens the emotional cycle page (flag 74333)
        home.findViewById(R.id.sentiment_index_layout).performClick();
        assertEquals(74333, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** Job 11: the home bottom tab 7×24 lists the news of news/getNews. */
    @Test
    public void news7x24() {
        MainActivity main = program.logIn("13800000001", "123456");
        program.run(Duration.ofSeconds(2));
        View info = find(main, DhInfo24Fragment.class).getView();
        RecyclerView list = info.findViewById(R.id.rv_info24);
        // the four news of category 50 (要闻), the newest (today 13:40) first
        assertEquals(4, list.getAdapter().getItemCount());
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(first, first.contains("医药板块内部分化明显"));
    }

    /** Job 12: bottom tab 公告 needs sy_gg; with it the notices of category 51 show, a row opens DhNoticeDetailActivity. */
    @Test
    public void stockAnnouncements() {
        MainActivity main = program.logIn("13800000001", "123456");
        DhHomeFragment home = find(main, DhHomeFragment.class);
        TabLayout tabs = home.getView().findViewById(R.id.tab_home_bottom);
        tabs.getTabAt(1).select();
        program.run(Duration.ofSeconds(1));
        assertTrue("no permission popup", closePermissionPopup());
        assertEquals(0, tabs.getSelectedTabPosition());

        grant("sy_gg");
        tabs.getTabAt(1).select();
        program.run(Duration.ofSeconds(2));
        RecyclerView list = find(main, DhNoticeFragment.class).getView().findViewById(R.id.rv_content);
        // the two notices of category 51 (公告)
        assertEquals(2, ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().size());
        list.getChildAt(0).performClick();
        program.run(Duration.ofSeconds(2));
        assertEquals(DhNoticeDetailActivity.class, program.current().getClass());
    }

    /** Job 13: bottom tab 精选 lists the lives; a tap opens the XiaoE player page with the live URL. */
    @Test
    public void liveCourses() {
        servers.grantRights("test01", "sy_jx");
        MainActivity main = program.logIn("13800000001", "123456");
        TabLayout tabs = find(main, DhHomeFragment.class).getView().findViewById(R.id.tab_home_bottom);
        tabs.getTabAt(2).select();
        program.run(Duration.ofSeconds(2));
        RecyclerView list = find(main, DhSelectedFragment.class).getView().findViewById(R.id.rv_content);
        // the two lives marked 精选 (best)
        assertEquals(2, ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().size());
        list.getChildAt(0).performClick();
        program.run(Duration.ofSeconds(2));
        assertEquals(XiaoEWebActivity.class, program.current().getClass());
    }

    /** Job 14: flag 8900 lists the articles; like counts come from the server and a like is stored there. */
    @Test
    public void articlesAndLike() {
        servers.grantRights("test01", "zb1_qljx");
        MainActivity main = program.logIn("13800000001", "123456");
        BaseFragmentActivity.Companion.start(main, 8900, new Bundle());
        program.run(Duration.ofSeconds(3));
        FragmentActivity page = (FragmentActivity) program.current();
        RecyclerView list = firstRecycler(find(page, CaptureDragonSelectionFragment.class).getView());
        // the two articles of the qinlongjingxuan collection; a like is stored by the server and counted on the next visit
        assertEquals(2, ((AbsRecyclerAdapterKt<?>) list.getAdapter()).getList().size());
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_fabulous_number);
        assertEquals("0", likes.getText().toString());
        likes.performClick();
        program.run(Duration.ofSeconds(1));
        page.finish();
        BaseFragmentActivity.Companion.start(main, 8900, new Bundle());
        program.run(Duration.ofSeconds(3));
        list = firstRecycler(find((FragmentActivity) program.current(), CaptureDragonSelectionFragment.class).getView());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_fabulous_number)).getText().toString());
        list.getChildAt(0).performClick();
        program.run(Duration.ofSeconds(2));
        assertEquals(WebActivity.class, program.current().getClass());
    }

    /** Job 15: text live "more" needs sy_wzbb (else the no-permission popup); live course "more" with sy_dkzb opens its H5 page. */
    @Test
    public void textLiveAndCoursePages() {
        MainActivity main = program.logIn("13800000001", "123456");
        View home = find(main, DhHomeFragment.class).getView();
        home.findViewById(R.id.barrich_class_title_more_id).performClick();
        assertTrue("no permission popup", closePermissionPopup());
        program.run(Duration.ofSeconds(1));
        assertEquals(MainActivity.class, program.current().getClass());

        grant("sy_dkzb");
        home.findViewById(R.id.big_shot_more_live_id).performClick();
        program.run(Duration.ofSeconds(2));
        assertEquals(servers.mainUrl() + "/h5/liveCourse.html", program.current().getIntent().getStringExtra("url"));
    }

    /** Job 16: at start MainActivity shows the popup image of popup/list; a tap opens the browser on its link. */
    @Test
    public void popupAdOnStart() {
        program.logIn("13800000001", "123456");
        program.run(Duration.ofSeconds(2));
        Dialog popup = program.latestDialog();
        assertTrue(popup != null && popup.isShowing());
        ((View) popup.findViewById(R.id.dialog_image_id).getParent()).performClick();
        program.run(Duration.ofSeconds(1));
        Intent browser = program.outside.get(program.outside.size() - 1);
        assertEquals(servers.mainUrl() + "/h5/notice.html", browser.getDataString());
    }

    /** Job 39: the message centre row of 我的 opens the messageCenterHome H5 page. */
    @Test
    public void messageCentre() {
        servers.grantRights("test01", "wd");
        MainActivity main = program.logIn("13800000001", "123456");
        tab(main, 4);
        find(main, UserFragment.class).getView().findViewById(R.id.layout_message_center).performClick();
        program.run(Duration.ofSeconds(2));
        assertEquals(servers.mainUrl() + "/h5/messageCenterHome.html", program.current().getIntent().getStringExtra("url"));
    }

    /** Job 42: the 我的 tab needs wd; it shows the profile and the position-2 banner; feedback needs wd_fkjy. */
    @Test
    public void minePage() {
        MainActivity main = program.logIn("13800000001", "123456");
        tab(main, 4);
        assertTrue("no permission popup", closePermissionPopup());

        grant("wd");
        tab(main, 4);
        View mine = find(main, UserFragment.class).getView();
        assertTrue(mine.isShown());
        assertEquals("测试用户一", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.user_banner_pager)).getAdapter().getCount());

        mine.findViewById(R.id.layout_feedback).performClick();
        assertTrue("no permission popup", closePermissionPopup());
        grant("wd", "wd_fkjy");
        mine.findViewById(R.id.layout_feedback).performClick();
        program.run(Duration.ofSeconds(2));
        assertEquals(servers.mainUrl() + "/h5/feedback.html", program.current().getIntent().getStringExtra("url"));
    }

    private void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.nav_menu_id)).getChildAt(index).performClick();
        program.run(Duration.ofSeconds(2));
    }

    /** Grants rights on the server and puts them in the program's rights cache, as a rights refresh does. */
    private void grant(String... codes) {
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
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object wm = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (View root : new ArrayList<>((List<View>) views.get(wm))) {
                View ok = root.findViewById(R.id.permissions_button);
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

    static RecyclerView firstRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) all.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
