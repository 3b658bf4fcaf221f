/*
 * Holds typed references to the views of the fragment_dh_index_stocks layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind looks up each required child by id
 * once and throws if one is absent, so after construction every field is non-null and no later
 * lookups are needed.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhIndexStocksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flLayout;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  @NonNull
  public final TextView tvMore;

  private FragmentDhIndexStocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flLayout, @NonNull LinearLayout floatTitleLayoutId,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhIndexStocksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhIndexStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dh_index_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhIndexStocksBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view, and the
    // code after the block reports that view in the exception message.
    missingId: {
      id = R.id.fl_layout;
      FrameLayout flLayout = rootView.findViewById(id);
      if (flLayout == null) {
        break missingId;
      }

      id = R.id.float_title_layout_id;
      LinearLayout floatTitleLayoutId = rootView.findViewById(id);
      if (floatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type gives a
      // ClassCastException.
      return new FragmentDhIndexStocksBinding((ConstraintLayout) rootView, flLayout,
          floatTitleLayoutId, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
