/*
 * Binds the layout activity_limit_up_quantity: a LinearLayout root holding a frame for a stock
 * list, a close image and a title text. The inflate overloads create the tree and pass its root to
 * bind. bind resolves the three children and returns the binding. If a child is missing, it throws
 * an exception naming the first absent id. The root is also exposed as rootLayout.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * <p>
 * 涨停数量
 * </p>
 */
public final class ActivityLimitUpQuantityBinding implements ViewBinding {
    public final FrameLayout frameStockList;
    public final ImageView ivClose;
    private final LinearLayout rootView;
    /**
     * Refers to the same object as rootView, because bind passes the root for both arguments.
     */
    public final LinearLayout rootLayout;
    public final TextView tvTitle;

    private ActivityLimitUpQuantityBinding(LinearLayout rootView, FrameLayout frameStockList, ImageView ivClose, LinearLayout rootLayout, TextView tvTitle) {
        this.rootView = rootView;
        this.frameStockList = frameStockList;
        this.ivClose = ivClose;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Detached inflation: no parent, no parent layout params and no attaching.
     */
    public static ActivityLimitUpQuantityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLimitUpQuantityBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // attach false makes inflate return the layout root for bind; attaching when requested
        // uses addView and needs a non-null viewGroup.
        View view = inflater.inflate(R.layout.activity_limit_up_quantity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityLimitUpQuantityBinding bind(View view) {
        // i holds the id under search; if the frame and the close image exist but the title is
        // missing, i is tv_title when the throw is reached.
        int i = R.id.frame_stock_list;
        FrameLayout stockListLayout = (FrameLayout) view.findViewById(R.id.frame_stock_list);
        if (stockListLayout != null) {
            i = R.id.iv_close;
            ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
            if (closeView != null) {
                // The root is cast after the frame and the close image are found but before the
                // title lookup, so a non-LinearLayout root fails with ClassCastException at this
                // point.
                LinearLayout linearLayout = (LinearLayout) view;
                i = R.id.tv_title;
                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                if (titleView != null) {
                    return new ActivityLimitUpQuantityBinding(linearLayout, stockListLayout, closeView, linearLayout, titleView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
