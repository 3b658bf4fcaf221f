/*
 * Vertical layout with a header inflated from item_section above a collapsible content area. init
 * adds a top divider, a loading text, the content container and a bottom divider below the header
 * in that order, then wires header clicks to toggling. Expanding and collapsing animate the
 * content height between 0 and a height remembered from the last collapse, and rotate the icon
 * between 0 and 90 degrees. A flag blocks new toggles while a height animation runs. Subclasses
 * can hook afterInitialization and turn off the built-in click handling via
 * shutdownExpandingListener.
 */
package com.cyvivio.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cyvivio.R;
import com.cyvivio.common.AppUtil;
import com.cyvivio.common.BUtils;

import java.io.Serializable;

import net.valvarex.toolkit.UIUtils;
import net.valvarex.toolkit.listener.OnItemSelectedListener;

/**
 * 可扩展的section
 *
 * @param <T> item泛型实体
 */
@SuppressWarnings("uncheck")
public class SectionLayout<T> extends LinearLayout {

    protected TextView mTitleView;
    protected TextView mSubTitleView;
    protected TextView mMarkView;
    protected ImageView mIconView;
    protected ImageView mMoreView;
    protected View mMoreLayout;
    protected View mSectionLayout;
    protected View mSectionView;
    protected LinearLayout mContentView;
    protected OnItemSelectedListener<T> mOnItemSelectedListener;


    /**
     * Consulted before each click toggle; returning true leaves the section unchanged.
     */
    private OnExpandClickListener mOnExpandClickListener;

    protected TextView mLoadingView;
    protected View mDivideView;
    protected View mSectionDivideView;
    /**
     * Starts collapsed, matching the content container, which starts GONE.
     */
    private boolean isExpanded = false;

    /**
     * Called only when the section expands, not when it collapses.
     */
    private View.OnClickListener mListener;

    //内容区域的高度，首次自适应高度，再次使用该存储的高度
    private int contentViewHeight = 0;
    //展开/收起动画是否在执行中
    private boolean isAnimRunning = false;

    public SectionLayout(Context context) {
        super(context);
        init(context);
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the header as the first child and returns this
        // layout, so mSectionView is the SectionLayout itself.
        View sectionView = inflater.inflate(R.layout.item_section, this);
        mTitleView = sectionView.findViewById(R.id.title_id);
        mSubTitleView = sectionView.findViewById(R.id.sub_title_id);
        mMarkView = sectionView.findViewById(R.id.mark_id);
        mIconView = sectionView.findViewById(R.id.icon_id);
        mMoreView = sectionView.findViewById(R.id.more_id);
        mMoreLayout = sectionView.findViewById(R.id.more_layout_id);
        mSectionView = sectionView;
        mSectionLayout = sectionView.findViewById(R.id.section_layout_id);

        mContentView = new LinearLayout(context);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(layoutParams);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setVisibility(GONE);

        // 初始化数据加载提示
        mLoadingView = createTextView(context);
        mLoadingView.setVisibility(GONE);

        // 初始化 divide view
        mDivideView = new View(context);
        // The bottom divider is 1dp tall, while the section divider below is 1px.
        mDivideView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 1)));
        mDivideView.setBackgroundColor(BUtils.getColorByAttr(context, R.attr.market_ranking_divide));
        mDivideView.setVisibility(GONE);

        mSectionDivideView = new View(context);
        mSectionDivideView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mSectionDivideView.setBackgroundColor(BUtils.getColorByAttr(context, R.attr.market_ranking_divide));

        // Insertion order fixes the vertical stacking below the header.
        addView(mSectionDivideView);
        addView(mLoadingView);
        addView(mContentView);
        addView(mDivideView);
        // Called from the constructor, so a subclass override runs before the subclass's own
        // fields are initialised.
        if(!shutdownExpandingListener()){
            setExpandingListener();
        }

        // 扩大图标的点击区域
		final int touchMargin = UIUtils.dp2px(context, 20);
        UIUtils.expandViewTouchDelegate(mIconView, touchMargin, touchMargin, touchMargin, touchMargin);
        // Also runs during construction, after every child view exists.
        afterInitialization();
    }

    private void setExpandingListener(){
        // One listener serves the title, the icon and the whole layout. Clicks are ignored while a
        // height animation runs.
        View.OnClickListener listener = view -> {
            if (isAnimRunning()) return;
            if (mOnExpandClickListener == null || !mOnExpandClickListener.isLastExpandedView((ViewGroup) SectionLayout.this.getParent(), SectionLayout.this))
                SectionLayout.this.performClickEvent(view);
        };
        mTitleView.setOnClickListener(listener);
        mIconView.setOnClickListener(listener);
        setOnClickListener(listener);
    }

    private TextView createTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setText(R.string.loading_data_in_child);
        tv.setTextSize(12);
        tv.setTextColor(BUtils.getColorByAttr(context, R.attr.market_ranking_loading));
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 35)));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Collapsing records the current measured height before animating it to 0. A height of 0 skips
     * the animation. Expanding animates only when a non-zero height was recorded and there are
     * children. For example: the first expand shows the content at its natural height; collapsing
     * at 240px animates 240 to 0; the next expand animates 0 to 240. The stored height is not
     * refreshed if children change in between.
     */
    private void performClickEvent(View view) {
        if (isExpanded) {
            isExpanded = false;
            contentViewHeight = mContentView.getMeasuredHeight();
            if(contentViewHeight != 0) {
                setAnimRunning(true);
                AppUtil.startAnimationByHeight(mContentView, contentViewHeight, 0, 300)
                        .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setAnimRunning(false);
                    }
                });
            }
            hideFirstContentChild();
            hideBottomDivideView();
            AppUtil.startAnimationByRotating(mIconView, 90, 0, 200);
        } else {
            isExpanded = true;
            mContentView.setVisibility(View.VISIBLE);
            showBottomDivideView();
            AppUtil.startAnimationByRotating(mIconView, 0, 90, 200);
            if(contentViewHeight != 0 && mContentView.getChildCount() > 0) {
                setAnimRunning(true);
                AppUtil.startAnimationByHeight(mContentView, 0, contentViewHeight, 300)
                        .addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setAnimRunning(false);
                    }
                });
            }
            // An empty content area shows the loading text instead.
            if (mContentView.getChildCount() == 0) {
                showFirstContentChild();
            }
            if (mListener != null) {
                // Runs after the view state changes, for example so that a caller can fill in
                // children.
                mListener.onClick(SectionLayout.this);
            }
        }
    }

    /**
     * A null section leaves the texts and icons as they are but still sets the tags to null. An
     * empty title shows "--", and icon ids of 0 keep the current images.
     */
    public void setSection(Section section) {
        if (section != null) {
            setTitle(TextUtils.isEmpty(section.title) ? "--" : section.title);
            setSubTitle(TextUtils.isEmpty(section.subTitle) ? "" : section.subTitle);
            if (section.markIconId != 0) {
                setImageResource(section.markIconId);
            }
            if (section.moreIconId != 0) {
                mMoreView.setImageResource(section.moreIconId);
            }
        }
        // These tags let click listeners read the Section back from the clicked view.
        mSectionView.setTag(section);
        mSubTitleView.setTag(section);
        mMoreLayout.setTag(section);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitleView.setText(subTitle);
        // Any non-null text, including the "" passed by setSection, makes the subtitle visible.
        if (subTitle != null) {
            mSubTitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * The more area and the subtitle share one listener, and both carry the Section as their tag.
     */
    public void setOnMoreClickListener(View.OnClickListener listener) {
        mMoreLayout.setOnClickListener(listener);
        mSubTitleView.setOnClickListener(listener);
    }

    public void setOnExpandClickListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Programmatic toggle that honours the animation lock but skips the OnExpandClickListener
     * check.
     */
    public void performExpandClick() {
        if (isAnimRunning()) return;
        performClickEvent(mIconView);
    }

    public void setImageResource(int resId) {
        mIconView.setImageResource(resId);
    }

    public void addContentChildView(View view) {
        mContentView.addView(view);
    }

    public void addContentChildView(View view, int index) {
        mContentView.addView(view, index);
    }

    public void addContentChildView(View view, ViewGroup.LayoutParams params) {
        mContentView.addView(view, params);
    }

    public void addContentChildView(View view, int index, ViewGroup.LayoutParams params) {
        mContentView.addView(view, index, params);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public int getContentChildCount() {
        return mContentView.getChildCount();
    }

    /**
     * An index out of range returns null.
     */
    public View getContentChild(int index) {
        int count = mContentView.getChildCount();
        if (index >= 0 && index < count) {
            return mContentView.getChildAt(index);
        }
        return null;
    }

    public void removeContentChild(int index) {
        int count = mContentView.getChildCount();
        // An index out of range is ignored.
        if (index >= 0 && index < count) {
            mContentView.removeViewAt(index);
        }
    }


    /**
     * Hides only the loading text view, which sits outside the content container.
     */
    public void hideFirstContentChild() {
        mLoadingView.setVisibility(GONE);
    }

    public void showFirstContentChild() {
        mLoadingView.setVisibility(VISIBLE);
    }

    public void showBottomDivideView() {
        mDivideView.setVisibility(VISIBLE);
    }

    public void hideBottomDivideView() {
        mDivideView.setVisibility(GONE);
    }

    /**
     * True shows the 1px divider above the section; false removes it.
     */
    public void showSectionDivideView(boolean isTop) {
        mSectionDivideView.setVisibility(isTop ? VISIBLE : GONE);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        mOnExpandClickListener = listener;
    }

    /**
     * The type is fixed at construction, while the display fields are public and mutable.
     */
    public static class Section implements Serializable {
        private final int type;

        public int moreIconId;
        public int markIconId;
        public String title;
        public String subTitle;

        public Section(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    protected void afterInitialization() {
    }

    /**
     * 区域展开收起不通过本框架内置点击监听实现，启用则返回true，否则默认false
     *
     * @return false
     */
    protected boolean shutdownExpandingListener() {
        return false;
    }

    public interface OnExpandClickListener {
        /**
         * viewGroup 下的view的点击时间需要与其他view的点击事件互斥时，需要处理此回调
         *
         * @param viewGroup     被点击的view的上层ViewGroup
         * @param sectionLayout 当前处理的cell
         * @return true 代表外部拦截此次点击事件，false 由SectionLayout类自身处理
         */
        boolean isLastExpandedView(ViewGroup viewGroup, View sectionLayout);
    }

    /**
     * Both accessors lock on this view instance.
     */
    private synchronized boolean isAnimRunning() {
        return this.isAnimRunning;
    }

    private synchronized void setAnimRunning(boolean isAnimationRunning) {
        this.isAnimRunning = isAnimationRunning;
    }


}
