/*
 * Binds the item_stock_quote_right_content layout, whose root is a single TextView, so the
 * binding's root and its titleId field are the same view. inflate inflates the layout and hands
 * the result to bind, which only casts and makes no ID lookups.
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

public final class ItemStockQuoteRightContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleId;

  private ItemStockQuoteRightContentBinding(@NonNull TextView rootView, @NonNull TextView titleId) {
    this.rootView = rootView;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_quote_right_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteRightContentBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView; both fields then refer to
    // this one object.
    TextView titleId = (TextView) rootView;

    return new ItemStockQuoteRightContentBinding((TextView) rootView, titleId);
  }
}
