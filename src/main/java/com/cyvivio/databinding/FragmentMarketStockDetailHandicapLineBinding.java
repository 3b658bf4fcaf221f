/*
 * Binds a LinearLayout-rooted layout to typed fields: six text views, item1 to item3, each with a
 * title and a value field, plus line2LayoutId. The inflate overloads create the tree and pass its
 * root to bind. bind looks up the six views by id, throws with the first missing id's resource
 * name, and otherwise builds the binding. line2LayoutId is the root itself, not a looked-up child.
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

import me.grantland.widget.AutofitTextView;

public final class FragmentMarketStockDetailHandicapLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView item1TitleId;

  @NonNull
  public final AutofitTextView item1ValueId;

  @NonNull
  public final TextView item2TitleId;

  @NonNull
  public final AutofitTextView item2ValueId;

  @NonNull
  public final TextView item3TitleId;

  @NonNull
  public final AutofitTextView item3ValueId;

  /**
   * Same object as getRoot(); no id lookup backs it.
   */
  @NonNull
  public final LinearLayout line2LayoutId;

  private FragmentMarketStockDetailHandicapLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView item1TitleId, @NonNull AutofitTextView item1ValueId,
      @NonNull TextView item2TitleId, @NonNull AutofitTextView item2ValueId,
      @NonNull TextView item3TitleId, @NonNull AutofitTextView item3ValueId,
      @NonNull LinearLayout line2LayoutId) {
    this.rootView = rootView;
    this.item1TitleId = item1TitleId;
    this.item1ValueId = item1ValueId;
    this.item2TitleId = item2TitleId;
    this.item2ValueId = item2ValueId;
    this.item3TitleId = item3TitleId;
    this.item3ValueId = item3ValueId;
    this.line2LayoutId = line2LayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false and the view is added afterwards, so bind receives the inflated root
    // rather than the parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_market_stock_detail_handicap_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketStockDetailHandicapLineBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so after a break it names the view that returned null.
    missingId: {
      id = R.id.item1_title_id;
      TextView item1TitleId = rootView.findViewById(id);
      if (item1TitleId == null) {
        break missingId;
      }

      id = R.id.item1_value_id;
      AutofitTextView item1ValueId = rootView.findViewById(id);
      if (item1ValueId == null) {
        break missingId;
      }

      id = R.id.item2_title_id;
      TextView item2TitleId = rootView.findViewById(id);
      if (item2TitleId == null) {
        break missingId;
      }

      id = R.id.item2_value_id;
      AutofitTextView item2ValueId = rootView.findViewById(id);
      if (item2ValueId == null) {
        break missingId;
      }

      id = R.id.item3_title_id;
      TextView item3TitleId = rootView.findViewById(id);
      if (item3TitleId == null) {
        break missingId;
      }

      id = R.id.item3_value_id;
      AutofitTextView item3ValueId = rootView.findViewById(id);
      if (item3ValueId == null) {
        break missingId;
      }

      // Cast without a lookup, after all six text views are found. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout line2LayoutId = (LinearLayout) rootView;

      return new FragmentMarketStockDetailHandicapLineBinding((LinearLayout) rootView, item1TitleId,
          item1ValueId, item2TitleId, item2ValueId, item3TitleId, item3ValueId, line2LayoutId);
    }
    // Name of the first missing id. For example, it ends in id/item2_title_id when both item1
    // views exist but that view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
