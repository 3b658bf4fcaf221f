/*
 * Wraps one inflated item_stock_quote_left_content view tree and holds typed references to its
 * root and child views, so callers can set text and images without repeated lookups. Callers get
 * an instance from inflate, which inflates the layout and then calls bind, or from bind on a tree
 * they already have. bind looks up each child by ID in a fixed order and throws on the first one
 * that is absent. A binding therefore only exists when every reference is present. The fields are
 * final and are set once, in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemStockQuoteLeftContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aiStrategyNewMarkId;

  @NonNull
  public final TextView codeId;

  @NonNull
  public final ConstraintLayout codeStateLayout;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so contentLayout and getRoot()
   * return the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imgCm;

  @NonNull
  public final ImageView imgFb;

  @NonNull
  public final ImageView imgHf;

  @NonNull
  public final ImageView imgKm;

  @NonNull
  public final ImageView imgPb;

  @NonNull
  public final ImageView imgRightCm;

  @NonNull
  public final ImageView imgRightHf;

  @NonNull
  public final ImageView imgRightPb;

  @NonNull
  public final ImageView ivAddOptional;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final ImageView markId;

  @NonNull
  public final TextView titleId;

  @NonNull
  public final TextView tvCoreHotspotMark;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPool;

  /**
   * Private, so instances come only from bind, which passes the root plus each view it has already
   * found; the constructor stores them without further checks.
   */
  private ItemStockQuoteLeftContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView aiStrategyNewMarkId, @NonNull TextView codeId,
      @NonNull ConstraintLayout codeStateLayout, @NonNull LinearLayout contentLayout,
      @NonNull ImageView imgCm, @NonNull ImageView imgFb, @NonNull ImageView imgHf,
      @NonNull ImageView imgKm, @NonNull ImageView imgPb, @NonNull ImageView imgRightCm,
      @NonNull ImageView imgRightHf, @NonNull ImageView imgRightPb, @NonNull ImageView ivAddOptional,
      @NonNull ImageView ivRank, @NonNull ImageView ivSign, @NonNull ImageView markId,
      @NonNull TextView titleId, @NonNull TextView tvCoreHotspotMark, @NonNull TextView tvNumber,
      @NonNull TextView tvPool) {
    this.rootView = rootView;
    this.aiStrategyNewMarkId = aiStrategyNewMarkId;
    this.codeId = codeId;
    this.codeStateLayout = codeStateLayout;
    this.contentLayout = contentLayout;
    this.imgCm = imgCm;
    this.imgFb = imgFb;
    this.imgHf = imgHf;
    this.imgKm = imgKm;
    this.imgPb = imgPb;
    this.imgRightCm = imgRightCm;
    this.imgRightHf = imgRightHf;
    this.imgRightPb = imgRightPb;
    this.ivAddOptional = ivAddOptional;
    this.ivRank = ivRank;
    this.ivSign = ivSign;
    this.markId = markId;
    this.titleId = titleId;
    this.tvCoreHotspotMark = tvCoreHotspotMark;
    this.tvNumber = tvNumber;
    this.tvPool = tvPool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's outermost LinearLayout, which is the view a caller adds to a container
    // or hands back as an item view.
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no container layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params that match that container.
    // attachToRoot is always false, so the returned View is the layout root rather than the
    // parent; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.item_stock_quote_left_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteLeftContentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so when a lookup
    // fails the block exits with the failing ID still here for the error message.
    int id;
    // Labeled block used as a forward jump: any break leaves it and falls through to the
    // exception, while the normal path returns from inside it.
    missingId: {
      id = R.id.ai_strategy_new_mark_id;
      // findViewById searches rootView and its descendants and returns null when no view carries
      // the ID.
      ImageView aiStrategyNewMarkId = rootView.findViewById(id);
      if (aiStrategyNewMarkId == null) {
        break missingId;
      }

      id = R.id.code_id;
      TextView codeId = rootView.findViewById(id);
      if (codeId == null) {
        break missingId;
      }

      id = R.id.code_state_layout;
      ConstraintLayout codeStateLayout = rootView.findViewById(id);
      if (codeStateLayout == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so this cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.img_cm;
      ImageView imgCm = rootView.findViewById(id);
      if (imgCm == null) {
        break missingId;
      }

      id = R.id.img_fb;
      ImageView imgFb = rootView.findViewById(id);
      if (imgFb == null) {
        break missingId;
      }

      id = R.id.img_hf;
      ImageView imgHf = rootView.findViewById(id);
      if (imgHf == null) {
        break missingId;
      }

      id = R.id.img_km;
      ImageView imgKm = rootView.findViewById(id);
      if (imgKm == null) {
        break missingId;
      }

      id = R.id.img_pb;
      ImageView imgPb = rootView.findViewById(id);
      if (imgPb == null) {
        break missingId;
      }

      id = R.id.img_right_cm;
      ImageView imgRightCm = rootView.findViewById(id);
      if (imgRightCm == null) {
        break missingId;
      }

      id = R.id.img_right_hf;
      ImageView imgRightHf = rootView.findViewById(id);
      if (imgRightHf == null) {
        break missingId;
      }

      id = R.id.img_right_pb;
      ImageView imgRightPb = rootView.findViewById(id);
      if (imgRightPb == null) {
        break missingId;
      }

      id = R.id.iv_add_optional;
      ImageView ivAddOptional = rootView.findViewById(id);
      if (ivAddOptional == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = rootView.findViewById(id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = rootView.findViewById(id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.mark_id;
      ImageView markId = rootView.findViewById(id);
      if (markId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      id = R.id.tv_core_hotspot_mark;
      TextView tvCoreHotspotMark = rootView.findViewById(id);
      if (tvCoreHotspotMark == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_pool;
      TextView tvPool = rootView.findViewById(id);
      if (tvPool == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again to become
      // the binding's own root.
      return new ItemStockQuoteLeftContentBinding((LinearLayout) rootView, aiStrategyNewMarkId,
          codeId, codeStateLayout, contentLayout, imgCm, imgFb, imgHf, imgKm, imgPb, imgRightCm,
          imgRightHf, imgRightPb, ivAddOptional, ivRank, ivSign, markId, titleId, tvCoreHotspotMark,
          tvNumber, tvPool);
    }
    // Turns the failing numeric ID into its package:id/name resource name. For example, if only
    // tv_pool is absent, every earlier lookup succeeds, id still holds R.id.tv_pool, and the
    // message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
