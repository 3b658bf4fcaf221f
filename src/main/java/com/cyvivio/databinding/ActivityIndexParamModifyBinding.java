/*
 * Binds the layout activity_index_param_modify, whose root is a ConstraintLayout holding a button
 * row, a divider, a content container and two text views. The inflate overloads create the tree
 * and hand its root to bind. bind looks up all five children and returns a binding that holds
 * direct references to them. If any child is missing, bind throws an exception naming the first
 * one it failed to find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * <p>
 * 参数设置modify
 * </p>
 */
public final class ActivityIndexParamModifyBinding implements ViewBinding {
    public final LinearLayout indexModifyButtonLayoutId;
    public final View indexModifyDivideId;
    public final LinearLayout indexModifyLayoutId;
    public final TextView indexModifySubmitDefaultId;
    public final TextView indexModifySubmitId;
    private final ConstraintLayout rootView;

    private ActivityIndexParamModifyBinding(ConstraintLayout rootView, LinearLayout indexModifyButtonLayoutId, View indexModifyDivideId, LinearLayout indexModifyLayoutId, TextView indexModifySubmitDefaultId, TextView indexModifySubmitId) {
        this.rootView = rootView;
        this.indexModifyButtonLayoutId = indexModifyButtonLayoutId;
        this.indexModifyDivideId = indexModifyDivideId;
        this.indexModifyLayoutId = indexModifyLayoutId;
        this.indexModifySubmitDefaultId = indexModifySubmitDefaultId;
        this.indexModifySubmitId = indexModifySubmitId;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience overload with no parent and no attaching; the returned root has no layout params
     * from any container.
     */
    public static ActivityIndexParamModifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIndexParamModifyBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while keeping attach false lets the inflater build layout params for
        // that parent, yet still return the layout root for bind. viewGroup must be non-null if
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_index_param_modify, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup is nested inside the previous null check, so the search ends at the first absent
     * id and no binding is built from a partial set.
     */
    public static ActivityIndexParamModifyBinding bind(View view) {
        // i tracks the id under search; if the divider is found but the content container is not,
        // i is index_modify_layout_id when the throw is reached.
        int i = R.id.index_modify_button_layout_id;
        LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.index_modify_button_layout_id);
        if (buttonLayout != null) {
            i = R.id.index_modify_divide_id;
            // The divider is kept as a plain View, so any view type with this id is accepted
            // without a cast.
            View divideView = view.findViewById(R.id.index_modify_divide_id);
            if (divideView != null) {
                i = R.id.index_modify_layout_id;
                LinearLayout modifyLayout = (LinearLayout) view.findViewById(R.id.index_modify_layout_id);
                if (modifyLayout != null) {
                    i = R.id.index_modify_submit_default_id;
                    TextView submitDefaultView = (TextView) view.findViewById(R.id.index_modify_submit_default_id);
                    if (submitDefaultView != null) {
                        i = R.id.index_modify_submit_id;
                        TextView submitView = (TextView) view.findViewById(R.id.index_modify_submit_id);
                        if (submitView != null) {
                            // The root cast to ConstraintLayout happens only after every child is
                            // found; any other root type throws ClassCastException here.
                            return new ActivityIndexParamModifyBinding((ConstraintLayout) view, buttonLayout, divideView, modifyLayout, submitDefaultView, submitView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
