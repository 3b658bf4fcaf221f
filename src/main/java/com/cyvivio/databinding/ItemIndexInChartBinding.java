/*
 * Binds item_index_in_chart: a RelativeLayout root and one required ImageView. inflate passes the
 * root to bind. bind returns the binding only if that ImageView is found; otherwise it throws a
 * NullPointerException carrying the view's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemIndexInChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chartLandscapeId;

  private ItemIndexInChartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chartLandscapeId) {
    this.rootView = rootView;
    this.chartLandscapeId = chartLandscapeId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexInChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexInChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent gives only layout params; the flag below attaches,
    // and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_index_in_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexInChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With a single lookup, a failure always reports chart_landscape_id.
    missingId: {
      id = R.id.chart_landscape_id;
      ImageView chartLandscapeId = rootView.findViewById(id);
      if (chartLandscapeId == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemIndexInChartBinding((RelativeLayout) rootView, chartLandscapeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
