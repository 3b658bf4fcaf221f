/*
 * Gives typed access to the views of item_hs_market_block: a LinearLayout, an AutofitTextView and
 * three TextViews. inflate inflates the layout and passes the root to bind. bind finds each child
 * by id in order and builds the binding only when all five are present. If any is absent, it
 * throws a NullPointerException carrying the resource name of the first missing one.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class ItemHsMarketBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockLayout;

  @NonNull
  public final AutofitTextView tvBlockName;

  @NonNull
  public final TextView tvBlockRise;

  @NonNull
  public final TextView tvLeadStockName;

  @NonNull
  public final TextView tvLeadStockRise;

  /**
   * Private, so bind is the only way to create an instance, and it rejects any missing child
   * first.
   */
  private ItemHsMarketBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockLayout, @NonNull AutofitTextView tvBlockName,
      @NonNull TextView tvBlockRise, @NonNull TextView tvLeadStockName,
      @NonNull TextView tvLeadStockRise) {
    this.rootView = rootView;
    this.blockLayout = blockLayout;
    this.tvBlockName = tvBlockName;
    this.tvBlockRise = tvBlockRise;
    this.tvLeadStockName = tvLeadStockName;
    this.tvLeadStockRise = tvLeadStockRise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHsMarketBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHsMarketBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned binding always wraps the item root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_hs_market_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHsMarketBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: block_layout is found but tv_block_name is not, so id is R.id.tv_block_name at the
    // break and the message names it.
    missingId: {
      id = R.id.block_layout;
      LinearLayout blockLayout = rootView.findViewById(id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.tv_block_name;
      // The assignment casts the found view to the library's AutofitTextView, so a view of another
      // type under this id throws ClassCastException instead of breaking out.
      AutofitTextView tvBlockName = rootView.findViewById(id);
      if (tvBlockName == null) {
        break missingId;
      }

      id = R.id.tv_block_rise;
      TextView tvBlockRise = rootView.findViewById(id);
      if (tvBlockRise == null) {
        break missingId;
      }

      id = R.id.tv_lead_stock_name;
      TextView tvLeadStockName = rootView.findViewById(id);
      if (tvLeadStockName == null) {
        break missingId;
      }

      id = R.id.tv_lead_stock_rise;
      TextView tvLeadStockRise = rootView.findViewById(id);
      if (tvLeadStockRise == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast unchecked to
      // ConstraintLayout.
      return new ItemHsMarketBlockBinding((ConstraintLayout) rootView, blockLayout, tvBlockName,
          tvBlockRise, tvLeadStockName, tvLeadStockRise);
    }
    // Converts the id into its resource name; getResourceName throws Resources.NotFoundException
    // if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
