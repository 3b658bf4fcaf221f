/*
 * Holds typed references to the list and the no-data text of the fragment_dh_promotion_board
 * layout. inflate produces the tree and passes its root to bind. bind looks up rv_promotion_board
 * and then tv_no_data, and builds the object only when both exist.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhPromotionBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPromotionBoard;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentDhPromotionBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPromotionBoard, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.rvPromotionBoard = rvPromotionBoard;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhPromotionBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhPromotionBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dh_promotion_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, not the parent, so the lookups cover only this layout's tree
    // even when it has just been attached.
    return bind(root);
  }

  @NonNull
  public static FragmentDhPromotionBoardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_promotion_board;
      RecyclerView rvPromotionBoard = rootView.findViewById(id);
      if (rvPromotionBoard == null) {
        break missingId;
      }

      // Reached only when the list was found. If both views are absent, the error names
      // rv_promotion_board, since that check fails first.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentDhPromotionBoardBinding((ConstraintLayout) rootView, rvPromotionBoard,
          tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
