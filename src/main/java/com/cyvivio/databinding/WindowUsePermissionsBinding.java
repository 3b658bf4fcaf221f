/*
 * Binds the views of the window_use_permissions layout, whose ConstraintLayout root holds two
 * image views, a button and a text view. Either inflate overload builds the tree and hands its
 * root to bind. bind finds the four children by id in a fixed order and stores them in public
 * final fields for callers. A binding exists only once every child is found; otherwise bind
 * throws, naming the first missing id.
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

public final class WindowUsePermissionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeId;

    @NonNull
    public final Button permissionsButton;

    @NonNull
    public final ImageView permissionsIconId;

    @NonNull
    public final TextView permissionsTvId;

    private WindowUsePermissionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeId, @NonNull Button permissionsButton,
            @NonNull ImageView permissionsIconId, @NonNull TextView permissionsTvId) {
        this.rootView = rootView;
        this.closeId = closeId;
        this.permissionsButton = permissionsButton;
        this.permissionsIconId = permissionsIconId;
        this.permissionsTvId = permissionsTvId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WindowUsePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot derive layout parameters for the root, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WindowUsePermissionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here; a view is added to it only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.window_use_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WindowUsePermissionsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error below.
        int id;
        missingId: {
            // The lookups run in declared order, and each sets id only when it fails. So if both
            // close_id and permissions_tv_id are missing, the error names close_id.
            ImageView closeId = rootView.findViewById(R.id.close_id);
            if (closeId == null) {
                id = R.id.close_id;
                break missingId;
            }

            Button permissionsButton = rootView.findViewById(R.id.permissions_button);
            if (permissionsButton == null) {
                id = R.id.permissions_button;
                break missingId;
            }

            ImageView permissionsIconId = rootView.findViewById(R.id.permissions_icon_id);
            if (permissionsIconId == null) {
                id = R.id.permissions_icon_id;
                break missingId;
            }

            TextView permissionsTvId = rootView.findViewById(R.id.permissions_tv_id);
            if (permissionsTvId == null) {
                id = R.id.permissions_tv_id;
                break missingId;
            }

            return new WindowUsePermissionsBinding((ConstraintLayout) rootView, closeId,
                    permissionsButton, permissionsIconId, permissionsTvId);
        }
        // The integer id is turned into its full resource name, so the message says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
