/*
 * Binds the layout activity_index_setting: a LinearLayout root holding a DragSortListView and four
 * text views. The inflate overloads create that tree and pass its root to bind. bind resolves the
 * list and each text by id and returns a binding with direct references to them. If a view is
 * missing, bind throws an exception that names the first absent id. The binding keeps no other
 * state.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.drag.DragSortListView;

/**
 * <p>
 * 指数管理
 * </p>
 */
public final class ActivityIndexSettingBinding implements ViewBinding {
    public final DragSortListView indexMainListViewId;
    public final TextView indexSettingAddId;
    public final TextView indexSettingModifyId;
    public final TextView tvDelete;
    public final TextView tvDrag;
    private final LinearLayout rootView;

    private ActivityIndexSettingBinding(LinearLayout rootView, DragSortListView indexMainListViewId, TextView indexSettingAddId, TextView indexSettingModifyId, TextView tvDelete, TextView tvDrag) {
        this.rootView = rootView;
        this.indexMainListViewId = indexMainListViewId;
        this.indexSettingAddId = indexSettingAddId;
        this.indexSettingModifyId = indexSettingModifyId;
        this.tvDelete = tvDelete;
        this.tvDrag = tvDrag;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the root is created detached and without parent layout params.
     */
    public static ActivityIndexSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIndexSettingBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach stays false so that inflate returns this layout's root; when attachToParent is
        // true the root is added afterwards, which needs a non-null viewGroup.
        View view = inflater.inflate(R.layout.activity_index_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookup order is list, add text, modify text, delete text, drag text, and it stops at the
     * first id that returns null.
     */
    public static ActivityIndexSettingBinding bind(View view) {
        // i always names the id being searched; if the list and the add text exist but the modify
        // text does not, i is index_setting_modify_id at the throw.
        int i = R.id.index_main_list_view_id;
        // If the view with this id is not a DragSortListView, the cast throws ClassCastException.
        DragSortListView dragSortListView = (DragSortListView) view.findViewById(R.id.index_main_list_view_id);
        if (dragSortListView != null) {
            i = R.id.index_setting_add_id;
            TextView addView = (TextView) view.findViewById(R.id.index_setting_add_id);
            if (addView != null) {
                i = R.id.index_setting_modify_id;
                TextView modifyView = (TextView) view.findViewById(R.id.index_setting_modify_id);
                if (modifyView != null) {
                    i = R.id.tv_delete;
                    TextView deleteView = (TextView) view.findViewById(R.id.tv_delete);
                    if (deleteView != null) {
                        i = R.id.tv_drag;
                        TextView dragView = (TextView) view.findViewById(R.id.tv_drag);
                        if (dragView != null) {
                            // The root must be a LinearLayout; this cast is reached only after all
                            // five children have resolved.
                            return new ActivityIndexSettingBinding((LinearLayout) view, dragSortListView, addView, modifyView, deleteView, dragView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
