/*
 * Wraps the layout activity_index_add_left_item so callers reach its root RelativeLayout, a mark
 * view and a title text without repeated lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds the two child views by id and returns the binding, or throws
 * if either one is absent. After that the binding only holds the references and never looks
 * anything up again.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * <p>
 * 左边列表item
 * </p>
 */
public final class ActivityIndexAddLeftItemBinding implements ViewBinding {
    /**
     * Same object as the root, because bind passes the root view for both arguments.
     */
    public final RelativeLayout indexAdditionLayoutId;
    public final View indexAdditionMarkId;
    public final TextView indexAdditionTitleId;
    private final RelativeLayout rootView;

    private ActivityIndexAddLeftItemBinding(RelativeLayout rootView, RelativeLayout indexAdditionLayoutId, View indexAdditionMarkId, TextView indexAdditionTitleId) {
        this.rootView = rootView;
        this.indexAdditionLayoutId = indexAdditionLayoutId;
        this.indexAdditionMarkId = indexAdditionMarkId;
        this.indexAdditionTitleId = indexAdditionTitleId;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the layout root gets no layout params from a parent.
     */
    public static ActivityIndexAddLeftItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIndexAddLeftItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself rather than the parent, so
        // bind always receives the root; the root is added by hand only on request. viewGroup must
        // be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_index_add_left_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityIndexAddLeftItemBinding bind(View view) {
        // The cast runs first, so a root that is not a RelativeLayout fails with
        // ClassCastException before any child lookup.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // i always holds the id currently being looked up, so the exception names the first
        // missing view; for example, if the mark is found but the title is not, i is
        // index_addition_title_id.
        int i = R.id.index_addition_mark_id;
        View markView = view.findViewById(R.id.index_addition_mark_id);
        if (markView != null) {
            i = R.id.index_addition_title_id;
            TextView titleView = (TextView) view.findViewById(R.id.index_addition_title_id);
            if (titleView != null) {
                return new ActivityIndexAddLeftItemBinding(relativeLayout, relativeLayout, markView, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
