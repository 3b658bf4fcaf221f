/*
 * Holds typed references to a progress bar, an end-of-list text, a list and a no-data text in the
 * fragment_dh_selected layout. inflate builds the tree and hands its root to bind, which looks up
 * each view in a fixed order and throws on the first one absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView loadingEndId;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so every field is set from views that bind has already found.
   */
  private FragmentDhSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingBar, @NonNull TextView loadingEndId,
      @NonNull RecyclerView rvContent, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.loadingEndId = loadingEndId;
    this.rvContent = rvContent;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dh_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_bar;
      // findViewById checks the root itself and all its descendants, so a view anywhere in the
      // tree with this id satisfies the check.
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_end_id;
      TextView loadingEndId = rootView.findViewById(id);
      if (loadingEndId == null) {
        break missingId;
      }

      // This id and tv_no_data come from com.dhuo.zgzbzn.R. loading_bar and loading_end_id come
      // from com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // All four views are non-null here. The root is narrowed to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentDhSelectedBinding((ConstraintLayout) rootView, loadingBar, loadingEndId,
          rvContent, tvNoData);
    }
    // Reached only through a break, so id always names the lookup that returned null. For a
    // missing loading_end_id, loading_bar was already found and the message names loading_end_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
