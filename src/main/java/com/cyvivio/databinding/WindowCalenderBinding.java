/*
 * Binds the window_calender layout, whose root is itself a DatePicker. bind performs no id
 * lookups; it casts the root once and stores that same object as both rootView and
 * windowDatePicker.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class WindowCalenderBinding implements ViewBinding {
  @NonNull
  private final DatePicker rootView;

  @NonNull
  public final DatePicker windowDatePicker;

  private WindowCalenderBinding(@NonNull DatePicker rootView,
      @NonNull DatePicker windowDatePicker) {
    this.rootView = rootView;
    this.windowDatePicker = windowDatePicker;
  }

  @Override
  @NonNull
  public DatePicker getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the explicit addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.window_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowCalenderBinding bind(@NonNull View rootView) {
    // With nothing to search for, this null check is the only validation before the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than DatePicker throws ClassCastException here.
    DatePicker windowDatePicker = (DatePicker) rootView;

    return new WindowCalenderBinding((DatePicker) rootView, windowDatePicker);
  }
}
