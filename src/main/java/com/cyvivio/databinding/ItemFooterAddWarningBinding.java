/*
 * Wraps the item_footer_add_warning layout, whose RelativeLayout root is the only view kept; bind
 * looks up no children.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemFooterAddWarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemFooterAddWarningBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterAddWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterAddWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_footer_add_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterAddWarningBinding bind(@NonNull View rootView) {
    // Checked explicitly because no findViewById call runs first; without it a null root would
    // pass the cast and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View is accepted up to this cast; a root that is not a RelativeLayout throws
    // ClassCastException.
    return new ItemFooterAddWarningBinding((RelativeLayout) rootView);
  }
}
