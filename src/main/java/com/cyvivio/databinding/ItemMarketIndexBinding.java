/*
 * Binds the item_market_index layout, whose LinearLayout root carries four looked-up children and
 * is also stored as a second field. inflate creates the tree and defers to bind. bind checks the
 * four children in order and, if all exist, builds the instance; otherwise it throws with the name
 * of the first absent id.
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

public final class ItemMarketIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mktChange;

  @NonNull
  public final TextView mktChangePct;

  @NonNull
  public final TextView mktValue;

  @NonNull
  public final AutofitTextView name;

  /**
   * Refers to the same object as getRoot, since bind assigns the root itself rather than searching
   * for it.
   */
  @NonNull
  public final LinearLayout rootLayoutId;

  private ItemMarketIndexBinding(@NonNull LinearLayout rootView, @NonNull TextView mktChange,
      @NonNull TextView mktChangePct, @NonNull TextView mktValue, @NonNull AutofitTextView name,
      @NonNull LinearLayout rootLayoutId) {
    this.rootView = rootView;
    this.mktChange = mktChange;
    this.mktChangePct = mktChangePct;
    this.mktValue = mktValue;
    this.name = name;
    this.rootLayoutId = rootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_market_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketIndexBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.mkt_change;
      TextView mktChange = rootView.findViewById(id);
      if (mktChange == null) {
        break missingId;
      }

      id = R.id.mkt_change_pct;
      TextView mktChangePct = rootView.findViewById(id);
      if (mktChangePct == null) {
        break missingId;
      }

      id = R.id.mkt_value;
      TextView mktValue = rootView.findViewById(id);
      if (mktValue == null) {
        break missingId;
      }

      id = R.id.name;
      AutofitTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // No lookup is needed, so this field cannot trigger the missing-view path. The cast fails
      // with ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayoutId = (LinearLayout) rootView;

      return new ItemMarketIndexBinding((LinearLayout) rootView, mktChange, mktChangePct, mktValue,
          name, rootLayoutId);
    }
    // Turns the numeric id left by the last assignment into its full resource name, with package,
    // type and entry, for example that of mkt_value when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
