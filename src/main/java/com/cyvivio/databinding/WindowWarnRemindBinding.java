/*
 * Binds the views of the window_warn_remind layout: a ConstraintLayout root with a button, a close
 * image and two text views. inflate builds the tree and passes its root to bind, which finds each
 * child by id and keeps it in a public final field beside the root. The root is exposed twice,
 * through getRoot and through rootId, because bind reuses the root view for that field instead of
 * looking it up.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class WindowWarnRemindBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView; bind fills it from the root itself, not from a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayout rootId;

    @NonNull
    public final Button warnButton;

    @NonNull
    public final ImageView warnCloseIv;

    @NonNull
    public final TextView warnContentTv;

    @NonNull
    public final TextView warnTitleTv;

    private WindowWarnRemindBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootId, @NonNull Button warnButton,
            @NonNull ImageView warnCloseIv, @NonNull TextView warnContentTv,
            @NonNull TextView warnTitleTv) {
        this.rootView = rootView;
        this.rootId = rootId;
        this.warnButton = warnButton;
        this.warnCloseIv = warnCloseIv;
        this.warnContentTv = warnContentTv;
        this.warnTitleTv = warnTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowWarnRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowWarnRemindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.window_warn_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowWarnRemindBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error below.
        int id;
        missingId: {
            // The root itself fills rootId, so there is no lookup and no missing-id case for it. A
            // root that is not a ConstraintLayout fails here with a ClassCastException.
            ConstraintLayout rootId = (ConstraintLayout) rootView;

            // The four children are checked in this order, and the first null stops the search
            // with its id recorded.
            Button warnButton = rootView.findViewById(R.id.warn_button);
            if (warnButton == null) {
                id = R.id.warn_button;
                break missingId;
            }

            ImageView warnCloseIv = rootView.findViewById(R.id.warn_close_iv);
            if (warnCloseIv == null) {
                id = R.id.warn_close_iv;
                break missingId;
            }

            TextView warnContentTv = rootView.findViewById(R.id.warn_content_tv);
            if (warnContentTv == null) {
                id = R.id.warn_content_tv;
                break missingId;
            }

            TextView warnTitleTv = rootView.findViewById(R.id.warn_title_tv);
            if (warnTitleTv == null) {
                id = R.id.warn_title_tv;
                break missingId;
            }

            // Reaching here means all four lookups returned views, so every field of the new
            // binding is non-null.
            return new WindowWarnRemindBinding((ConstraintLayout) rootView, rootId, warnButton,
                    warnCloseIv, warnContentTv, warnTitleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
