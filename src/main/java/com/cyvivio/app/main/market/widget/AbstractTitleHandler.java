/*
 * Keeps a row of underlined titles and a ViewPager on the same index in both directions. The
 * constructor asks the subclass for the title views, wraps them in an UnderlineHelper, lets the
 * subclass configure it, and then selects the initial title. setViewPager links the pager later. A
 * title selection moves the pager through the helper's listener, and a page change moves the title
 * through a page-change listener.
 */
package com.cyvivio.app.main.market.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cyvivio.app.main.market.util.UnderlineHelper;
import com.cyvivio.app.widget.UnderlineTextView;

import java.util.List;

/**
 * 顶部标题栏(一排带下划线的标题)与 ViewPager 联动：点标题切页，翻页选中标题。
 * 子类给出标题视图(initTitles)和配色(initUnderlineHelper)。
 */
public abstract class AbstractTitleHandler {

    protected final Context mContext;
    protected final UnderlineHelper mUnderlineHelper;
    /** 标题视图所在的容器 */
    protected ViewGroup mMenuLayout;
    /** 标题个数 */
    protected int mSize;

    private ViewPager mViewPager;

    /**
     * @param initPosition 初始选中的标题
     */
    public AbstractTitleHandler(View titleArea, int initPosition) {
        mContext = titleArea.getContext();
        // initTitles and initUnderlineHelper run inside this constructor, before a subclass's own
        // field initializers, so they must not rely on subclass fields.
        List<UnderlineTextView> titles = initTitles(titleArea);
        mSize = titles != null ? titles.size() : 0;
        // Only the first title's parent is checked for the container, so with no titles
        // mMenuLayout stays null.
        if (mSize > 0 && titles.get(0) != null && titles.get(0).getParent() instanceof ViewGroup) {
            mMenuLayout = (ViewGroup) titles.get(0).getParent();
        }
        mUnderlineHelper = new UnderlineHelper(titles);
        initUnderlineHelper(mUnderlineHelper);
        mUnderlineHelper.setOnItemSelectedListener((view, item, position) -> {
            // The index check skips setCurrentItem when the pager is already on that page. Until
            // setViewPager is called, selecting a title changes no page.
            if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position);
            }
        });
        // mViewPager is still null at this point, so selecting the initial title cannot move any
        // page.
        mUnderlineHelper.setCurrentItem(initPosition);
    }

    protected abstract List<UnderlineTextView> initTitles(View titlesArea);

    protected void initUnderlineHelper(UnderlineHelper underlineHelper) {
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        if (viewPager != null) {
            // Each non-null call adds one more page-change listener to the given pager.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mUnderlineHelper.setCurrentItem(position);
                }
            });
        }
    }

    public void setCurrentItem(int position) {
        mUnderlineHelper.setCurrentItem(position);
    }
}
