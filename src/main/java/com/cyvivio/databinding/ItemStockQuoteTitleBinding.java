/*
 * Binds an inflated item_stock_quote_title tree, giving typed access to its sort icon and title
 * text beneath a LinearLayout root. inflate produces the tree and calls bind. bind looks up
 * sort_id, then title_id, and either returns the binding or throws for the first view it could not
 * find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemStockQuoteTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sortId;

  @NonNull
  public final TextView titleId;

  private ItemStockQuoteTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView sortId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.sortId = sortId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root comes back; a given parent only shapes the
    // layout params until addView runs.
    View root = inflater.inflate(R.layout.item_stock_quote_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteTitleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the exception with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.sort_id;
      ImageView sortId = rootView.findViewById(id);
      if (sortId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      // Reached only with both views found; the root cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemStockQuoteTitleBinding((LinearLayout) rootView, sortId, titleId);
    }
    // If sort_id is missing, title_id is never searched and the message names sort_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
