/*
 * Binds the views of the item_proportion layout to final fields. Inflating goes through inflate,
 * which passes the new root to bind. bind then finds eight required children by id, one after
 * another. The first absent child stops the search and is reported by resource name in a
 * NullPointerException; otherwise the root, cast to LinearLayout, and the eight views are stored.
 * proportionChartEvenId is looked up as an EvenTextView, so the view with that id must be of that
 * type for the assignment to hold.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.EvenTextView;

public final class ItemProportionBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view given to bind after a cast, so that view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRate;

  @NonNull
  public final View proportionChartDownId;

  @NonNull
  public final EvenTextView proportionChartEvenId;

  @NonNull
  public final View proportionChartUpId;

  @NonNull
  public final TextView proportionTitleDownId;

  @NonNull
  public final TextView proportionTitleEvenId;

  @NonNull
  public final FrameLayout proportionTitleLayoutId;

  @NonNull
  public final TextView proportionTitleUpId;

  private ItemProportionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRate,
      @NonNull View proportionChartDownId, @NonNull EvenTextView proportionChartEvenId,
      @NonNull View proportionChartUpId, @NonNull TextView proportionTitleDownId,
      @NonNull TextView proportionTitleEvenId, @NonNull FrameLayout proportionTitleLayoutId,
      @NonNull TextView proportionTitleUpId) {
    this.rootView = rootView;
    this.llRate = llRate;
    this.proportionChartDownId = proportionChartDownId;
    this.proportionChartEvenId = proportionChartEvenId;
    this.proportionChartUpId = proportionChartUpId;
    this.proportionTitleDownId = proportionTitleDownId;
    this.proportionTitleEvenId = proportionTitleEvenId;
    this.proportionTitleLayoutId = proportionTitleLayoutId;
    this.proportionTitleUpId = proportionTitleUpId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProportionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProportionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding the root to it happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_proportion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProportionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // All eight lookups share this block; a break at any point leaves the remaining ids unchecked
    // and goes straight to the throw.
    missingId: {
      id = R.id.ll_rate;
      LinearLayout llRate = rootView.findViewById(id);
      if (llRate == null) {
        break missingId;
      }

      id = R.id.proportion_chart_down_id;
      View proportionChartDownId = rootView.findViewById(id);
      if (proportionChartDownId == null) {
        break missingId;
      }

      id = R.id.proportion_chart_even_id;
      // findViewById is generic, so the result is cast to EvenTextView on assignment; a view of
      // another type under this id throws ClassCastException, not the missing-view error.
      EvenTextView proportionChartEvenId = rootView.findViewById(id);
      if (proportionChartEvenId == null) {
        break missingId;
      }

      id = R.id.proportion_chart_up_id;
      View proportionChartUpId = rootView.findViewById(id);
      if (proportionChartUpId == null) {
        break missingId;
      }

      id = R.id.proportion_title_down_id;
      TextView proportionTitleDownId = rootView.findViewById(id);
      if (proportionTitleDownId == null) {
        break missingId;
      }

      id = R.id.proportion_title_even_id;
      TextView proportionTitleEvenId = rootView.findViewById(id);
      if (proportionTitleEvenId == null) {
        break missingId;
      }

      id = R.id.proportion_title_layout_id;
      FrameLayout proportionTitleLayoutId = rootView.findViewById(id);
      if (proportionTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.proportion_title_up_id;
      TextView proportionTitleUpId = rootView.findViewById(id);
      if (proportionTitleUpId == null) {
        break missingId;
      }

      // Every local here is non-null at this point because each null case broke out above.
      return new ItemProportionBinding((LinearLayout) rootView, llRate, proportionChartDownId,
          proportionChartEvenId, proportionChartUpId, proportionTitleDownId, proportionTitleEvenId,
          proportionTitleLayoutId, proportionTitleUpId);
    }
    // id still holds the lookup that failed, e.g. proportion_title_layout_id when that is the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
