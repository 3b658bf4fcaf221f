/*
 * Binds the item_historical_selection layout to typed fields: a CardView, the ConstraintLayout
 * root and ten TextViews. inflate builds the tree and passes its root to bind. bind looks up each
 * required child by id in a fixed order, throws on the first one absent, and otherwise builds the
 * binding through the private constructor.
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

public final class ItemHistoricalSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so a layout lacking card_mark reports that id even if other views are also
   * absent.
   */
  @NonNull
  public final CardView cardMark;

  /**
   * The root itself, not a lookup result; rootId and getRoot() refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootId;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRateTitle;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvSourceTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemHistoricalSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardMark, @NonNull ConstraintLayout rootId, @NonNull TextView tvDate,
      @NonNull TextView tvDateTitle, @NonNull TextView tvMark, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceTitle, @NonNull TextView tvRate, @NonNull TextView tvRateTitle,
      @NonNull TextView tvSource, @NonNull TextView tvSourceTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardMark = cardMark;
    this.rootId = rootId;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvMark = tvMark;
    this.tvPrice = tvPrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvRate = tvRate;
    this.tvRateTitle = tvRateTitle;
    this.tvSource = tvSource;
    this.tvSourceTitle = tvSourceTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoricalSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws NullPointerException;
   * the inflater itself is always told not to attach, so it returns the layout root.
   */
  @NonNull
  public static ItemHistoricalSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_historical_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoricalSelectionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.card_mark;
      CardView cardMark = rootView.findViewById(id);
      if (cardMark == null) {
        break missingId;
      }

      // Taken from the root by a cast, not searched for, so it needs no null check; the cast runs
      // after card_mark is found and throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rootId = (ConstraintLayout) rootView;

      // Each value view is checked before its title view; a layout lacking both tv_price and
      // tv_price_title reports tv_price.
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = rootView.findViewById(id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = rootView.findViewById(id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      TextView tvPriceTitle = rootView.findViewById(id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = rootView.findViewById(id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_rate_title;
      TextView tvRateTitle = rootView.findViewById(id);
      if (tvRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_source_title;
      TextView tvSourceTitle = rootView.findViewById(id);
      if (tvSourceTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Second cast of the same root; it already succeeded for rootId, so it cannot fail here.
      return new ItemHistoricalSelectionBinding((ConstraintLayout) rootView, cardMark, rootId,
          tvDate, tvDateTitle, tvMark, tvPrice, tvPriceTitle, tvRate, tvRateTitle, tvSource,
          tvSourceTitle, tvTitle);
    }
    // Reached only through a break; the message carries the full resource name of the first
    // missing id, one ending in id/tv_title when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
