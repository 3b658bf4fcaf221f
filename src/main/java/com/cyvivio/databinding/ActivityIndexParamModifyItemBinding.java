/*
 * Binds the layout activity_index_param_modify_item: a LinearLayout root holding a delete text,
 * add and reduce images, a container, a name text, a seek bar and a value text. inflate creates
 * the tree and forwards the root to bind. bind checks seven ids in a fixed order and builds the
 * binding only when all of them resolve. Otherwise it throws, naming the first absent view. The
 * fields are final, so a binding always refers to the same views it was built with.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * <p>
 * 参数设置modifyitem
 * </p>
 */
public final class ActivityIndexParamModifyItemBinding implements ViewBinding {
    public final TextView deleteId;
    public final ImageView indexModifyAddId;
    public final LinearLayout indexModifyLayoutId;
    public final TextView indexModifyNameId;
    public final ImageView indexModifyReduceId;
    public final SeekBar indexModifySeekBarId;
    public final TextView indexModifyTextId;
    private final LinearLayout rootView;

    private ActivityIndexParamModifyItemBinding(LinearLayout rootView, TextView deleteId, ImageView indexModifyAddId, LinearLayout indexModifyLayoutId, TextView indexModifyNameId, ImageView indexModifyReduceId, SeekBar indexModifySeekBarId, TextView indexModifyTextId) {
        this.rootView = rootView;
        this.deleteId = deleteId;
        this.indexModifyAddId = indexModifyAddId;
        this.indexModifyLayoutId = indexModifyLayoutId;
        this.indexModifyNameId = indexModifyNameId;
        this.indexModifyReduceId = indexModifyReduceId;
        this.indexModifySeekBarId = indexModifySeekBarId;
        this.indexModifyTextId = indexModifyTextId;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates a standalone row with no parent; it gets no parent layout params and is attached
     * nowhere.
     */
    public static ActivityIndexParamModifyItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIndexParamModifyItemBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Using attach false makes inflate return the row root, which bind needs, while attaching,
        // when requested, is done with addView. That requires a non-null viewGroup.
        View view = inflater.inflate(R.layout.activity_index_param_modify_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Order of lookups: delete, add, container, name, reduce, seek bar, text. A null at any step
     * skips the remaining ones and falls through to the throw.
     */
    public static ActivityIndexParamModifyItemBinding bind(View view) {
        // i is updated before every lookup; for example, if everything up to the reduce image is
        // found but the seek bar is missing, i is index_modify_seek_bar_id.
        int i = R.id.delete_id;
        TextView deleteView = (TextView) view.findViewById(R.id.delete_id);
        if (deleteView != null) {
            i = R.id.index_modify_add_id;
            ImageView addView = (ImageView) view.findViewById(R.id.index_modify_add_id);
            if (addView != null) {
                i = R.id.index_modify_layout_id;
                LinearLayout modifyLayout = (LinearLayout) view.findViewById(R.id.index_modify_layout_id);
                if (modifyLayout != null) {
                    i = R.id.index_modify_name_id;
                    TextView nameView = (TextView) view.findViewById(R.id.index_modify_name_id);
                    if (nameView != null) {
                        i = R.id.index_modify_reduce_id;
                        ImageView reduceView = (ImageView) view.findViewById(R.id.index_modify_reduce_id);
                        if (reduceView != null) {
                            i = R.id.index_modify_seek_bar_id;
                            // A view with this id that is not a SeekBar makes the cast throw
                            // ClassCastException rather than the missing-view exception.
                            SeekBar seekBar = (SeekBar) view.findViewById(R.id.index_modify_seek_bar_id);
                            if (seekBar != null) {
                                i = R.id.index_modify_text_id;
                                TextView textView = (TextView) view.findViewById(R.id.index_modify_text_id);
                                if (textView != null) {
                                    // The root is cast to LinearLayout only here, after all seven
                                    // children have resolved.
                                    return new ActivityIndexParamModifyItemBinding((LinearLayout) view, deleteView, addView, modifyLayout, nameView, reduceView, seekBar, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses getResourceName, so it shows the resource name of i rather than the raw
        // int.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
