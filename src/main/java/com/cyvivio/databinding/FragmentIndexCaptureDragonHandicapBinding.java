/*
 * Binds the fragment_index_capture_dragon_handicap layout, exposing a WrapContentHeightViewPager
 * and eight TextViews beneath a ConstraintLayout root. inflate inflates the layout unattached,
 * optionally adds it to the parent, and passes the root to bind. bind resolves the nine ids in a
 * fixed order. If one is absent, it throws a NullPointerException with that id's resource name.
 * Otherwise it passes all views to the private constructor, so a returned binding never holds a
 * null field. getRoot returns the root bind received.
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
import com.cyvivio.app.widget.WrapContentHeightViewPager;

public final class FragmentIndexCaptureDragonHandicapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrapContentHeightViewPager indexViewPagerId;

  @NonNull
  public final TextView tvDownNumber;

  @NonNull
  public final TextView tvEvenNumber;

  @NonNull
  public final TextView tvMaximumIncrease;

  @NonNull
  public final TextView tvMinimumIncrease;

  @NonNull
  public final TextView tvOpeningGain;

  @NonNull
  public final TextView tvTotalVolume;

  @NonNull
  public final TextView tvTurnover;

  @NonNull
  public final TextView tvUpNumber;

  /**
   * Private so that instances come only from bind, which guarantees every argument was found in
   * the inflated tree.
   */
  private FragmentIndexCaptureDragonHandicapBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentHeightViewPager indexViewPagerId, @NonNull TextView tvDownNumber,
      @NonNull TextView tvEvenNumber, @NonNull TextView tvMaximumIncrease,
      @NonNull TextView tvMinimumIncrease, @NonNull TextView tvOpeningGain,
      @NonNull TextView tvTotalVolume, @NonNull TextView tvTurnover, @NonNull TextView tvUpNumber) {
    this.rootView = rootView;
    this.indexViewPagerId = indexViewPagerId;
    this.tvDownNumber = tvDownNumber;
    this.tvEvenNumber = tvEvenNumber;
    this.tvMaximumIncrease = tvMaximumIncrease;
    this.tvMinimumIncrease = tvMinimumIncrease;
    this.tvOpeningGain = tvOpeningGain;
    this.tvTotalVolume = tvTotalVolume;
    this.tvTurnover = tvTurnover;
    this.tvUpNumber = tvUpNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexCaptureDragonHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so root layout_ attributes in the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexCaptureDragonHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. The root is added afterwards instead, so the view
    // handed to bind is always the layout root, never the parent. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_capture_dragon_handicap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexCaptureDragonHandicapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A break leaves it at the first failing id, which the code
    // after the block reports.
    missingId: {
      // Checks run in this order. If, say, tv_even_number and tv_turnover were both absent, only
      // tv_even_number would appear in the exception.
      id = R.id.index_view_pager_id;
      WrapContentHeightViewPager indexViewPagerId = rootView.findViewById(id);
      if (indexViewPagerId == null) {
        break missingId;
      }

      id = R.id.tv_down_number;
      TextView tvDownNumber = rootView.findViewById(id);
      if (tvDownNumber == null) {
        break missingId;
      }

      id = R.id.tv_even_number;
      TextView tvEvenNumber = rootView.findViewById(id);
      if (tvEvenNumber == null) {
        break missingId;
      }

      id = R.id.tv_maximum_increase;
      TextView tvMaximumIncrease = rootView.findViewById(id);
      if (tvMaximumIncrease == null) {
        break missingId;
      }

      id = R.id.tv_minimum_increase;
      TextView tvMinimumIncrease = rootView.findViewById(id);
      if (tvMinimumIncrease == null) {
        break missingId;
      }

      id = R.id.tv_opening_gain;
      TextView tvOpeningGain = rootView.findViewById(id);
      if (tvOpeningGain == null) {
        break missingId;
      }

      id = R.id.tv_total_volume;
      TextView tvTotalVolume = rootView.findViewById(id);
      if (tvTotalVolume == null) {
        break missingId;
      }

      id = R.id.tv_turnover;
      TextView tvTurnover = rootView.findViewById(id);
      if (tvTurnover == null) {
        break missingId;
      }

      id = R.id.tv_up_number;
      TextView tvUpNumber = rootView.findViewById(id);
      if (tvUpNumber == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root is cast to ConstraintLayout, which
      // throws a ClassCastException for any other root type.
      return new FragmentIndexCaptureDragonHandicapBinding((ConstraintLayout) rootView,
          indexViewPagerId, tvDownNumber, tvEvenNumber, tvMaximumIncrease, tvMinimumIncrease,
          tvOpeningGain, tvTotalVolume, tvTurnover, tvUpNumber);
    }
    // Maps the numeric id to its "package:type/entry" name so the exception message identifies the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
