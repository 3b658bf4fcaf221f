/*
 * Binds the layout activity_index_add_right_item, whose root is a LinearLayout holding a check
 * box, two frame containers, a title and a subtitle, and a title container. The inflate overloads
 * build the tree and pass its root to bind. bind resolves each of the six children by id and
 * builds the binding only if all of them exist. Otherwise it throws an exception that names the
 * first child it could not find. Callers then read the public final fields directly; nothing is
 * looked up after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * <p>
 * 添加指数item
 * </p>
 */
public final class ActivityIndexAddRightItemBinding implements ViewBinding {
    public final CheckBox indexAdditionCbId;
    public final FrameLayout indexAdditionCbLayoutId;
    public final FrameLayout indexAdditionMoreLayoutId;
    public final TextView indexAdditionSubtitleId;
    public final TextView indexAdditionTitleId;
    public final LinearLayout indexAdditionTitleLayoutId;
    private final LinearLayout rootView;

    private ActivityIndexAddRightItemBinding(LinearLayout rootView, CheckBox indexAdditionCbId, FrameLayout indexAdditionCbLayoutId, FrameLayout indexAdditionMoreLayoutId, TextView indexAdditionSubtitleId, TextView indexAdditionTitleId, LinearLayout indexAdditionTitleLayoutId) {
        this.rootView = rootView;
        this.indexAdditionCbId = indexAdditionCbId;
        this.indexAdditionCbLayoutId = indexAdditionCbLayoutId;
        this.indexAdditionMoreLayoutId = indexAdditionMoreLayoutId;
        this.indexAdditionSubtitleId = indexAdditionSubtitleId;
        this.indexAdditionTitleId = indexAdditionTitleId;
        this.indexAdditionTitleLayoutId = indexAdditionTitleLayoutId;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Produces a detached item: there is no parent, so there are no parent layout params and
     * nothing is added anywhere.
     */
    public static ActivityIndexAddRightItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIndexAddRightItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach is always false here, so inflate returns the item root and not the parent, and
        // bind is given the right view. Adding to viewGroup happens separately and needs a
        // non-null viewGroup.
        View view = inflater.inflate(R.layout.activity_index_add_right_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in a fixed order (check box, check box frame, more frame, subtitle, title, title
     * layout) and stop at the first null, so later views are never searched once one is missing.
     */
    public static ActivityIndexAddRightItemBinding bind(View view) {
        // Before each lookup, i is set to the id about to be searched, which keeps the error
        // message aligned with the view that failed.
        int i = R.id.index_addition_cb_id;
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.index_addition_cb_id);
        if (checkBox != null) {
            i = R.id.index_addition_cb_layout_id;
            FrameLayout cbLayout = (FrameLayout) view.findViewById(R.id.index_addition_cb_layout_id);
            if (cbLayout != null) {
                i = R.id.index_addition_more_layout_id;
                FrameLayout moreLayout = (FrameLayout) view.findViewById(R.id.index_addition_more_layout_id);
                if (moreLayout != null) {
                    i = R.id.index_addition_subtitle_id;
                    TextView subtitleView = (TextView) view.findViewById(R.id.index_addition_subtitle_id);
                    if (subtitleView != null) {
                        i = R.id.index_addition_title_id;
                        TextView titleView = (TextView) view.findViewById(R.id.index_addition_title_id);
                        if (titleView != null) {
                            i = R.id.index_addition_title_layout_id;
                            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.index_addition_title_layout_id);
                            if (titleLayout != null) {
                                // The root is cast to LinearLayout only after all six children are
                                // found; a different root type throws ClassCastException here
                                // instead of the NullPointerException below.
                                return new ActivityIndexAddRightItemBinding((LinearLayout) view, checkBox, cbLayout, moreLayout, subtitleView, titleView, titleLayout);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/name form, so the message shows
        // the readable name of the missing view; for example, if the subtitle is missing, the name
        // ends in index_addition_subtitle_id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
