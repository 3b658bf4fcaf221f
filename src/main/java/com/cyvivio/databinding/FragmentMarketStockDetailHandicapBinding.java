/*
 * Binds the views of a layout rooted at a RelativeLayout to typed final fields. The inflate
 * overloads build the tree and pass its root to bind, which finds each required view by id. bind
 * breaks out at the first one absent and throws with its resource name, or otherwise hands all of
 * them to the private constructor. One field, handicapRootLayoutId, is never looked up: bind takes
 * it from the root itself, so it and getRoot() return the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class FragmentMarketStockDetailHandicapBinding implements ViewBinding {
  /**
   * Same object as handicapRootLayoutId; both come from casting the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Several fields are typed as AutofitTextView. bind's typed lookup throws ClassCastException if
   * the layout places a different class under any of those ids.
   */
  @NonNull
  public final AutofitTextView amountId;

  @NonNull
  public final TextView amountTitleId;

  @NonNull
  public final ImageView handicapArrowId;

  @NonNull
  public final FrameLayout handicapArrowLayoutId;

  @NonNull
  public final LinearLayout handicapContentLayoutId;

  @NonNull
  public final FrameLayout handicapContentParentLayoutId;

  /**
   * Aliases the root rather than a child, so any change made through this field also changes the
   * view getRoot() returns.
   */
  @NonNull
  public final RelativeLayout handicapRootLayoutId;

  @NonNull
  public final AutofitTextView highId;

  @NonNull
  public final TextView highTitleId;

  /**
   * Required like every other looked-up id; a layout without it makes bind throw.
   */
  @NonNull
  public final ImageView ivOptional;

  @NonNull
  public final LinearLayout line2LayoutId;

  @NonNull
  public final LinearLayout lineLayoutId;

  @NonNull
  public final AutofitTextView lowId;

  @NonNull
  public final TextView lowTitleId;

  @NonNull
  public final AutofitTextView openId;

  @NonNull
  public final TextView openTitleId;

  @NonNull
  public final AutofitTextView priceId;

  @NonNull
  public final TextView stockChangeId;

  @NonNull
  public final TextView stockChangePctId;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View topMarginLayoutId;

  @NonNull
  public final AutofitTextView transferId;

  @NonNull
  public final TextView transferTitleId;

  @NonNull
  public final AutofitTextView volumeId;

  @NonNull
  public final TextView volumeTitleId;

  /**
   * Called only from bind, after every lookup has succeeded; it stores the references without
   * checking them.
   */
  private FragmentMarketStockDetailHandicapBinding(@NonNull RelativeLayout rootView,
      @NonNull AutofitTextView amountId, @NonNull TextView amountTitleId,
      @NonNull ImageView handicapArrowId, @NonNull FrameLayout handicapArrowLayoutId,
      @NonNull LinearLayout handicapContentLayoutId,
      @NonNull FrameLayout handicapContentParentLayoutId,
      @NonNull RelativeLayout handicapRootLayoutId, @NonNull AutofitTextView highId,
      @NonNull TextView highTitleId, @NonNull ImageView ivOptional,
      @NonNull LinearLayout line2LayoutId, @NonNull LinearLayout lineLayoutId,
      @NonNull AutofitTextView lowId, @NonNull TextView lowTitleId,
      @NonNull AutofitTextView openId, @NonNull TextView openTitleId,
      @NonNull AutofitTextView priceId, @NonNull TextView stockChangeId,
      @NonNull TextView stockChangePctId, @NonNull View topMarginLayoutId,
      @NonNull AutofitTextView transferId, @NonNull TextView transferTitleId,
      @NonNull AutofitTextView volumeId, @NonNull TextView volumeTitleId) {
    this.rootView = rootView;
    this.amountId = amountId;
    this.amountTitleId = amountTitleId;
    this.handicapArrowId = handicapArrowId;
    this.handicapArrowLayoutId = handicapArrowLayoutId;
    this.handicapContentLayoutId = handicapContentLayoutId;
    this.handicapContentParentLayoutId = handicapContentParentLayoutId;
    this.handicapRootLayoutId = handicapRootLayoutId;
    this.highId = highId;
    this.highTitleId = highTitleId;
    this.ivOptional = ivOptional;
    this.line2LayoutId = line2LayoutId;
    this.lineLayoutId = lineLayoutId;
    this.lowId = lowId;
    this.lowTitleId = lowTitleId;
    this.openId = openId;
    this.openTitleId = openTitleId;
    this.priceId = priceId;
    this.stockChangeId = stockChangeId;
    this.stockChangePctId = stockChangePctId;
    this.topMarginLayoutId = topMarginLayoutId;
    this.transferId = transferId;
    this.transferTitleId = transferTitleId;
    this.volumeId = volumeId;
    this.volumeTitleId = volumeTitleId;
  }

  /**
   * Returns the RelativeLayout root, which is also handicapRootLayoutId.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout parameters are not
   * generated for any parent.
   */
  @NonNull
  public static FragmentMarketStockDetailHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the view is added afterwards. This keeps the inflated root, not
    // the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_handicap, parent, false);
    // A true attachToParent needs a non-null parent; a null one throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root and contain every required id, or this
   * throws before returning anything.
   */
  @NonNull
  public static FragmentMarketStockDetailHandicapBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is written before each lookup, so after a break it holds the id that returned null. With
    // several views missing, only the first in this order is named.
    missingId: {
      id = R.id.amount_id;
      AutofitTextView amountId = rootView.findViewById(id);
      if (amountId == null) {
        break missingId;
      }

      id = R.id.amount_title_id;
      TextView amountTitleId = rootView.findViewById(id);
      if (amountTitleId == null) {
        break missingId;
      }

      id = R.id.handicap_arrow_id;
      ImageView handicapArrowId = rootView.findViewById(id);
      if (handicapArrowId == null) {
        break missingId;
      }

      id = R.id.handicap_arrow_layout_id;
      FrameLayout handicapArrowLayoutId = rootView.findViewById(id);
      if (handicapArrowLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_content_layout_id;
      LinearLayout handicapContentLayoutId = rootView.findViewById(id);
      if (handicapContentLayoutId == null) {
        break missingId;
      }

      id = R.id.handicap_content_parent_layout_id;
      FrameLayout handicapContentParentLayoutId = rootView.findViewById(id);
      if (handicapContentParentLayoutId == null) {
        break missingId;
      }

      // Taken from rootView by a cast, with no lookup, so it needs no id and cannot trigger the
      // missing-view branch. A root that is not a RelativeLayout throws ClassCastException here,
      // before the lookups after it run.
      RelativeLayout handicapRootLayoutId = (RelativeLayout) rootView;

      id = R.id.high_id;
      AutofitTextView highId = rootView.findViewById(id);
      if (highId == null) {
        break missingId;
      }

      id = R.id.high_title_id;
      TextView highTitleId = rootView.findViewById(id);
      if (highTitleId == null) {
        break missingId;
      }

      id = R.id.iv_optional;
      ImageView ivOptional = rootView.findViewById(id);
      if (ivOptional == null) {
        break missingId;
      }

      id = R.id.line2_layout_id;
      LinearLayout line2LayoutId = rootView.findViewById(id);
      if (line2LayoutId == null) {
        break missingId;
      }

      id = R.id.line_layout_id;
      LinearLayout lineLayoutId = rootView.findViewById(id);
      if (lineLayoutId == null) {
        break missingId;
      }

      id = R.id.low_id;
      AutofitTextView lowId = rootView.findViewById(id);
      if (lowId == null) {
        break missingId;
      }

      id = R.id.low_title_id;
      TextView lowTitleId = rootView.findViewById(id);
      if (lowTitleId == null) {
        break missingId;
      }

      id = R.id.open_id;
      AutofitTextView openId = rootView.findViewById(id);
      if (openId == null) {
        break missingId;
      }

      id = R.id.open_title_id;
      TextView openTitleId = rootView.findViewById(id);
      if (openTitleId == null) {
        break missingId;
      }

      id = R.id.price_id;
      AutofitTextView priceId = rootView.findViewById(id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.stock_change_id;
      TextView stockChangeId = rootView.findViewById(id);
      if (stockChangeId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = rootView.findViewById(id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.top_margin_layout_id;
      View topMarginLayoutId = rootView.findViewById(id);
      if (topMarginLayoutId == null) {
        break missingId;
      }

      id = R.id.transfer_id;
      AutofitTextView transferId = rootView.findViewById(id);
      if (transferId == null) {
        break missingId;
      }

      id = R.id.transfer_title_id;
      TextView transferTitleId = rootView.findViewById(id);
      if (transferTitleId == null) {
        break missingId;
      }

      id = R.id.volume_id;
      AutofitTextView volumeId = rootView.findViewById(id);
      if (volumeId == null) {
        break missingId;
      }

      id = R.id.volume_title_id;
      TextView volumeTitleId = rootView.findViewById(id);
      if (volumeTitleId == null) {
        break missingId;
      }

      // The root is cast again here, and the first two arguments are the same object as
      // handicapRootLayoutId.
      return new FragmentMarketStockDetailHandicapBinding((RelativeLayout) rootView, amountId,
          amountTitleId, handicapArrowId, handicapArrowLayoutId, handicapContentLayoutId,
          handicapContentParentLayoutId, handicapRootLayoutId, highId, highTitleId, ivOptional,
          line2LayoutId, lineLayoutId, lowId, lowTitleId, openId, openTitleId, priceId,
          stockChangeId, stockChangePctId, topMarginLayoutId, transferId, transferTitleId, volumeId,
          volumeTitleId);
    }
    // For example, if every lookup up to volume_id succeeds but volume_title_id is missing, id
    // still holds that value and the name ends in id/volume_title_id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
