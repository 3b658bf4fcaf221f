/*
 * Binds the popup_minutes layout, whose root is a LinearLayout, and exposes a bottom view, an
 * image view and a CustomBgLinearLayout found by id. inflate builds the tree, then bind resolves
 * the three children in order. If any child is missing, bind throws with the first missing id's
 * resource name, and no binding is created.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.CustomBgLinearLayout;

public final class PopupMinutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomViewId;

  @NonNull
  public final ImageView imageView2;

  /**
   * Comes from the root_layout_id lookup, so it is a separate field from rootView, which getRoot
   * returns typed as LinearLayout.
   */
  @NonNull
  public final CustomBgLinearLayout rootLayoutId;

  private PopupMinutesBinding(@NonNull LinearLayout rootView, @NonNull View bottomViewId,
      @NonNull ImageView imageView2, @NonNull CustomBgLinearLayout rootLayoutId) {
    this.rootView = rootView;
    this.bottomViewId = bottomViewId;
    this.imageView2 = imageView2;
    this.rootLayoutId = rootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMinutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only supplies layout params until attachToParent adds
    // the view.
    View root = inflater.inflate(R.layout.popup_minutes, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMinutesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_view_id;
      View bottomViewId = rootView.findViewById(id);
      if (bottomViewId == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.root_layout_id;
      CustomBgLinearLayout rootLayoutId = rootView.findViewById(id);
      if (rootLayoutId == null) {
        break missingId;
      }

      // Casting to LinearLayout matches getRoot's return type; a different root type fails here
      // with ClassCastException.
      return new PopupMinutesBinding((LinearLayout) rootView, bottomViewId, imageView2,
          rootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
