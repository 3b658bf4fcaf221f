/*
 * Binds the layout activity_launcher: a RelativeLayout root with a background image and a jump
 * text. inflate builds the tree and passes the root to bind. bind finds both children, or throws
 * an exception naming the first one missing.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * <p>
 * 启动页面
 * </p>
 */
public final class ActivityLauncherBinding implements ViewBinding {
    public final ImageView appBgId;
    public final TextView jumpId;
    private final RelativeLayout rootView;

    private ActivityLauncherBinding(RelativeLayout rootView, ImageView appBgId, TextView jumpId) {
        this.rootView = rootView;
        this.appBgId = appBgId;
        this.jumpId = jumpId;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the root is detached and has no parent layout params.
     */
    public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the root itself for bind; adding it to viewGroup
        // afterwards needs a non-null viewGroup.
        View view = inflater.inflate(R.layout.activity_launcher, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityLauncherBinding bind(View view) {
        // i follows the id being searched; if the image exists but the jump text does not, the
        // message names jump_id.
        int i = R.id.app_bg_id;
        ImageView bgView = (ImageView) view.findViewById(R.id.app_bg_id);
        if (bgView != null) {
            i = R.id.jump_id;
            TextView jumpView = (TextView) view.findViewById(R.id.jump_id);
            if (jumpView != null) {
                // The root is cast to RelativeLayout only after both children are found.
                return new ActivityLauncherBinding((RelativeLayout) view, bgView, jumpView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
