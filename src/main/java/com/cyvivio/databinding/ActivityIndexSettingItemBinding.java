/*
 * Binds the layout activity_index_setting_item, whose LinearLayout root holds two frame containers
 * and a title text. The inflate overloads build the row and forward its root to bind. bind
 * resolves the three children in order and returns the binding, or throws an exception naming the
 * first one missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * <p>
 * 指数管理item
 * </p>
 */
public final class ActivityIndexSettingItemBinding implements ViewBinding {
    public final FrameLayout indexSettingDeleteId;
    public final FrameLayout indexSettingDragId;
    private final LinearLayout rootView;
    public final TextView titleId;

    private ActivityIndexSettingItemBinding(LinearLayout rootView, FrameLayout indexSettingDeleteId, FrameLayout indexSettingDragId, TextView titleId) {
        this.rootView = rootView;
        this.indexSettingDeleteId = indexSettingDeleteId;
        this.indexSettingDragId = indexSettingDragId;
        this.titleId = titleId;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Builds a detached row with no parent and no parent layout params.
     */
    public static ActivityIndexSettingItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIndexSettingItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach false makes inflate return the row root for bind; attaching is then done with
        // addView, which needs a non-null viewGroup.
        View view = inflater.inflate(R.layout.activity_index_setting_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Each step runs only if the previous view was found, so no binding is ever built with a null
     * field.
     */
    public static ActivityIndexSettingItemBinding bind(View view) {
        // i is set before each lookup; if both frames exist but the title is missing, i is
        // title_id when the exception is thrown.
        int i = R.id.index_setting_delete_id;
        FrameLayout deleteLayout = (FrameLayout) view.findViewById(R.id.index_setting_delete_id);
        if (deleteLayout != null) {
            i = R.id.index_setting_drag_id;
            FrameLayout dragLayout = (FrameLayout) view.findViewById(R.id.index_setting_drag_id);
            if (dragLayout != null) {
                i = R.id.title_id;
                TextView titleView = (TextView) view.findViewById(R.id.title_id);
                if (titleView != null) {
                    // The LinearLayout cast on the root comes last; a different root type throws
                    // ClassCastException here.
                    return new ActivityIndexSettingItemBinding((LinearLayout) view, deleteLayout, dragLayout, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
