/*
 * Holds typed references to seven views of the fragment_dh_optional layout, all taken from one
 * inflated tree so callers need no lookups of their own. inflate builds the tree from the layout
 * resource and passes its root to bind, and bind can also be called on a tree that already exists.
 * bind checks the views in a fixed order and either builds the object from all of them or throws,
 * naming the first id it could not find. Fields are final, and getRoot returns the view the
 * lookups were made against.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class FragmentDhOptionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameOptionView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final UnderlineTextView marketOptionalId;

  @NonNull
  public final LinearLayout menuLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  @NonNull
  public final View spaceId;

  private FragmentDhOptionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameOptionView, @NonNull LinearLayout linearLayout6,
      @NonNull UnderlineTextView marketOptionalId, @NonNull LinearLayout menuLayoutId,
      @NonNull ImageView searchId, @NonNull FrameLayout searchLayoutId, @NonNull View spaceId) {
    this.rootView = rootView;
    this.frameOptionView = frameOptionView;
    this.linearLayout6 = linearLayout6;
    this.marketOptionalId = marketOptionalId;
    this.menuLayoutId = menuLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root rather than the parent,
    // so bind searches the right tree. A non-null parent still lends its layout parameters to the
    // root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_dh_optional, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhOptionalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and reaches the throw with id still
    // set to the failed lookup. If search_id is absent, the first four views are found, id stays
    // R.id.search_id, and the error names that id.
    missingId: {
      id = R.id.frame_option_view;
      FrameLayout frameOptionView = rootView.findViewById(id);
      if (frameOptionView == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.market_optional_id;
      UnderlineTextView marketOptionalId = rootView.findViewById(id);
      if (marketOptionalId == null) {
        break missingId;
      }

      id = R.id.menu_layout_id;
      LinearLayout menuLayoutId = rootView.findViewById(id);
      if (menuLayoutId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = rootView.findViewById(id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = rootView.findViewById(id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      return new FragmentDhOptionalBinding((ConstraintLayout) rootView, frameOptionView,
          linearLayout6, marketOptionalId, menuLayoutId, searchId, searchLayoutId, spaceId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
