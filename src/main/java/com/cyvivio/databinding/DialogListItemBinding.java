/*
 * Binds dialog_list_item, whose root is itself the single TextView: inflate creates it and bind
 * wraps that view with no ID lookup.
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

public final class DialogListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleId;

  private DialogListItemBinding(@NonNull TextView rootView, @NonNull TextView titleId) {
    this.rootView = rootView;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the TextView root because attachToRoot is false; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts and yield a binding with null fields;
    // here it throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // titleId and rootView are the same object; a root of another type throws ClassCastException.
    TextView titleId = (TextView) rootView;

    return new DialogListItemBinding((TextView) rootView, titleId);
  }
}
