/*
 * Binds the views of the window_day_selection layout: inflate builds the view tree and hands its
 * root to bind, which finds the frame layout and the list by resource id and keeps them in public
 * final fields. Callers reach the root through getRoot and the children through the fields. bind
 * throws if either child is absent, so a binding never holds a null view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class WindowDaySelectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flLayout;

    @NonNull
    public final RecyclerView rvContent;

    private WindowDaySelectionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLayout,
            @NonNull RecyclerView rvContent) {
        this.rootView = rootView;
        this.flLayout = flLayout;
        this.rvContent = rvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowDaySelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowDaySelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, lets the inflater build layout parameters for the root, but
        // nothing is attached here; adding to the parent happens below, and only when asked.
        View root = inflater.inflate(R.layout.window_day_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowDaySelectionBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error below.
        int id;
        // Each lookup sets id before it searches, so a break leaves the id of the first view not
        // found. For example, if fl_layout is absent, id stays R.id.fl_layout and the list is
        // never looked up.
        missingId: {
            id = R.id.fl_layout;
            FrameLayout flLayout = rootView.findViewById(R.id.fl_layout);
            if (flLayout == null) {
                break missingId;
            }

            id = com.dhuo.zgzbzn.R.id.rv_content;
            RecyclerView rvContent = rootView.findViewById(com.dhuo.zgzbzn.R.id.rv_content);
            if (rvContent == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of another type fails with a
            // ClassCastException rather than the missing-view error.
            return new WindowDaySelectionBinding((FrameLayout) rootView, flLayout, rvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
