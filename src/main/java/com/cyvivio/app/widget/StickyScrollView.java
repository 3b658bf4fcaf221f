/*
 * A ScrollView that pins the nearest sticky-tagged view above the scroll position to the top by
 * translating it, and lets the next sticky view push it up. Each layout rebuilds the list of
 * tagged views, and each layout or scroll change reruns updateSticky. pinnedView holds which view
 * is translated, so the old one can be reset when the pin moves.
 */
package com.cyvivio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll view whose descendants tagged {@value #STICKY_TAG} stay pinned at the top once scrolled
 * past; the next sticky view pushes the pinned one up.
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();
    private View pinnedView;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt on every layout, so views added, removed or retagged are picked up.
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateSticky();
    }

    private void findStickyViews(View view) {
        Object tag = view.getTag();
        // A substring match, so a tag such as "sticky_header" counts too. Only String tags are
        // checked.
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            stickyViews.add(view);
            // A sticky view's own children are not searched, so sticky views nested in another are
            // ignored.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    /** Top of a view in the scrolled content. */
    private int contentTop(View view) {
        // Adds each parent's top until this view is reached, giving the position in the scrolled
        // content. The getParent check stops the walk at the view root if the view is outside this
        // hierarchy.
        int top = view.getTop();
        View parent = (View) view.getParent();
        while (parent != null && parent != this && parent.getParent() instanceof View) {
            top += parent.getTop();
            parent = (View) parent.getParent();
        }
        return top;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
    }

    private void updateSticky() {
        int scrollY = getScrollY();
        View pin = null;
        View next = null;
        for (View view : stickyViews) {
            // Hidden or gone views neither pin nor push.
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            if (contentTop(view) <= scrollY) {
                // Of the views scrolled past, the one lowest in the content wins, so a later
                // section header replaces an earlier one.
                if (pin == null || contentTop(view) > contentTop(pin)) {
                    pin = view;
                }
            } else if (next == null || contentTop(view) < contentTop(next)) {
                next = view;
            }
        }
        // The previous pin gets its translation and elevation back so it returns to its place in
        // the content.
        if (pinnedView != null && pinnedView != pin) {
            pinnedView.setTranslationY(0);
            pinnedView.setTranslationZ(0);
        }
        pinnedView = pin;
        if (pin != null) {
            // Shifts the pin down by the distance scrolled past its top. With scrollY 500 and the
            // pin's top at 300, the offset is 200, holding it at the top edge.
            float offset = scrollY - contentTop(pin);
            if (next != null) {
                // The next sticky view pushes the pinned one out.
                float overlap = scrollY + pin.getHeight() - contentTop(next);
                // Continuing that case with pin height 150 and the next view's top at 600, the
                // overlap is 500 + 150 − 600 = 50. The offset drops to 150, so the pin slides up
                // 50 pixels.
                if (overlap > 0) {
                    offset -= overlap;
                }
            }
            pin.setTranslationY(offset);
            // Raised so it draws over the content scrolling beneath it.
            pin.setTranslationZ(1f);
        }
    }
}
