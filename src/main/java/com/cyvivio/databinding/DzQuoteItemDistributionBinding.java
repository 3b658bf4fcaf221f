/*
 * Binds the dz_quote_item_distribution layout, a LinearLayout root holding three TextViews with
 * the ids bottomStringId, centerViewId and topNumberId. inflate builds the tree and calls bind,
 * which finds each text view by id in a fixed order. Only then does bind run the private
 * constructor, so every field of a returned binding refers to a view found in that tree.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DzQuoteItemDistributionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomStringId;

  @NonNull
  public final TextView centerViewId;

  @NonNull
  public final TextView topNumberId;

  private DzQuoteItemDistributionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomStringId, @NonNull TextView centerViewId,
      @NonNull TextView topNumberId) {
    this.rootView = rootView;
    this.bottomStringId = bottomStringId;
    this.centerViewId = centerViewId;
    this.topNumberId = topNumberId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzQuoteItemDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzQuoteItemDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can size the root against it; attachToParent true
    // with a null parent fails on the addView call below.
    View root = inflater.inflate(R.layout.dz_quote_item_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzQuoteItemDistributionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run bottom, center, top; when more than one view is missing, only the first in
      // this order appears in the exception.
      id = R.id.bottomStringId;
      TextView bottomStringId = rootView.findViewById(id);
      if (bottomStringId == null) {
        break missingId;
      }

      id = R.id.centerViewId;
      TextView centerViewId = rootView.findViewById(id);
      if (centerViewId == null) {
        break missingId;
      }

      id = R.id.topNumberId;
      TextView topNumberId = rootView.findViewById(id);
      if (topNumberId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else this cast throws ClassCastException.
      return new DzQuoteItemDistributionBinding((LinearLayout) rootView, bottomStringId,
          centerViewId, topNumberId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
