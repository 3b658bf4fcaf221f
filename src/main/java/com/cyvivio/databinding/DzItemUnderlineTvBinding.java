/*
 * Binds the dz_item_underline_tv layout, whose root is itself the only bound view: bind casts the
 * root to UnderlineTextView and stores that same object as both rootView and
 * itemUnderlineTextViewId, with no child lookup.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class DzItemUnderlineTvBinding implements ViewBinding {
  @NonNull
  private final UnderlineTextView rootView;

  @NonNull
  public final UnderlineTextView itemUnderlineTextViewId;

  private DzItemUnderlineTvBinding(@NonNull UnderlineTextView rootView,
      @NonNull UnderlineTextView itemUnderlineTextViewId) {
    this.rootView = rootView;
    this.itemUnderlineTextViewId = itemUnderlineTextViewId;
  }

  @Override
  @NonNull
  public UnderlineTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemUnderlineTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemUnderlineTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_underline_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemUnderlineTvBinding bind(@NonNull View rootView) {
    // Checked by hand because no findViewById call here would fail first; a null root stops at
    // once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, before the binding is built.
    UnderlineTextView itemUnderlineTextViewId = (UnderlineTextView) rootView;

    return new DzItemUnderlineTvBinding((UnderlineTextView) rootView, itemUnderlineTextViewId);
  }
}
