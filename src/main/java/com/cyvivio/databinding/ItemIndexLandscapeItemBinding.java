/*
 * Wraps a layout whose root is a single TextView and gives typed access to it; inflate builds the
 * view tree and passes it to bind, which only casts the root and does no search for children.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemIndexLandscapeItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemIndexLandscapeTvId;

  private ItemIndexLandscapeItemBinding(@NonNull TextView rootView,
      @NonNull TextView itemIndexLandscapeTvId) {
    this.rootView = rootView;
    this.itemIndexLandscapeTvId = itemIndexLandscapeTvId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexLandscapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexLandscapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent but still return
    // the root itself, so bind receives the TextView; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_index_landscape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexLandscapeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up holding the same object, the root cast to TextView.
    TextView itemIndexLandscapeTvId = (TextView) rootView;

    return new ItemIndexLandscapeItemBinding((TextView) rootView, itemIndexLandscapeTvId);
  }
}
