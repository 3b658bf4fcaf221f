/*
 * Binds the item_dh_info24 layout to a RecyclerView, two TextViews for content and time, and a
 * plain View with id view. inflate loads the layout and passes its root to bind, which looks the
 * four children up under the root in that order and keeps them with the root in final fields. The
 * first absent child raises a NullPointerException naming its resource.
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

public final class ItemDhInfo24Binding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView rvStock;

  @NonNull public final TextView tvContent;

  @NonNull public final TextView tvTime;

  @NonNull public final View view;

  private ItemDhInfo24Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvStock,
      @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull View view) {
    this.rootView = rootView;
    this.rvStock = rvStock;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhInfo24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhInfo24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to addView, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_dh_info24, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhInfo24Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.rv_stock;
      RecyclerView rvStock = rootView.findViewById(id);
      if (rvStock == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The lookup is typed only as View, so any widget carrying this id satisfies it.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast needs a ConstraintLayout
      // root.
      return new ItemDhInfo24Binding((ConstraintLayout) rootView, rvStock, tvContent, tvTime, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
