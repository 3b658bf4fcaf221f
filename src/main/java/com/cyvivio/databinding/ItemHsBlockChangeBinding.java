/*
 * Gives typed access to the two CardViews and five TextViews of the item_hs_block_change layout.
 * inflate inflates the layout and passes the root to bind. bind looks up the seven children in a
 * fixed order and returns the binding only when all of them are found. Otherwise it throws a
 * NullPointerException whose message gives the resource name of the id whose lookup failed.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemHsBlockChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvChangeStockLeft;

  @NonNull
  public final CardView cvChangeStockRight;

  @NonNull
  public final TextView tvBlockName;

  @NonNull
  public final TextView tvBlockRise;

  @NonNull
  public final TextView tvChangeMsg;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockRise;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private ItemHsBlockChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvChangeStockLeft, @NonNull CardView cvChangeStockRight,
      @NonNull TextView tvBlockName, @NonNull TextView tvBlockRise, @NonNull TextView tvChangeMsg,
      @NonNull TextView tvStockName, @NonNull TextView tvStockRise) {
    this.rootView = rootView;
    this.cvChangeStockLeft = cvChangeStockLeft;
    this.cvChangeStockRight = cvChangeStockRight;
    this.tvBlockName = tvBlockName;
    this.tvBlockRise = tvBlockRise;
    this.tvChangeMsg = tvChangeMsg;
    this.tvStockName = tvStockName;
    this.tvStockRise = tvStockRise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHsBlockChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHsBlockChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the view is added
    // below, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_hs_block_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHsBlockChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: both CardViews and tv_block_name are found but tv_block_rise is missing, so the
    // break leaves id equal to R.id.tv_block_rise and the later checks do not run.
    missingId: {
      id = R.id.cv_change_stock_left;
      CardView cvChangeStockLeft = rootView.findViewById(id);
      if (cvChangeStockLeft == null) {
        break missingId;
      }

      id = R.id.cv_change_stock_right;
      CardView cvChangeStockRight = rootView.findViewById(id);
      if (cvChangeStockRight == null) {
        break missingId;
      }

      id = R.id.tv_block_name;
      TextView tvBlockName = rootView.findViewById(id);
      if (tvBlockName == null) {
        break missingId;
      }

      id = R.id.tv_block_rise;
      TextView tvBlockRise = rootView.findViewById(id);
      if (tvBlockRise == null) {
        break missingId;
      }

      id = R.id.tv_change_msg;
      TextView tvChangeMsg = rootView.findViewById(id);
      if (tvChangeMsg == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      TextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_rise;
      TextView tvStockRise = rootView.findViewById(id);
      if (tvStockRise == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new ItemHsBlockChangeBinding((ConstraintLayout) rootView, cvChangeStockLeft,
          cvChangeStockRight, tvBlockName, tvBlockRise, tvChangeMsg, tvStockName, tvStockRise);
    }
    // getResourceName throws Resources.NotFoundException rather than returning null when the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
