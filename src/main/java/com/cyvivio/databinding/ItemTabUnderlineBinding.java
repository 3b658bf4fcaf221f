/*
 * Binds an inflated item_tab_underline tree, whose ConstraintLayout root holds one text view for a
 * custom tab label. inflate inflates and then calls bind. bind returns a binding only if
 * tv_custom_tab is found, and otherwise throws with its resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemTabUnderlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCustomTab;

  private ItemTabUnderlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCustomTab) {
    this.rootView = rootView;
    this.tvCustomTab = tvCustomTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the root is returned; a given parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_tab_underline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabUnderlineBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean tv_custom_tab is absent.
    missingId: {
      id = R.id.tv_custom_tab;
      TextView tvCustomTab = rootView.findViewById(id);
      if (tvCustomTab == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new ItemTabUnderlineBinding((ConstraintLayout) rootView, tvCustomTab);
    }
    // Resolves id to its package:id/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
