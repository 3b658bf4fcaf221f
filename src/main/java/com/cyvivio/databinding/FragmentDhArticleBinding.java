/*
 * Binds the loading bar, list and empty-text view of the fragment_dh_article layout to typed
 * fields, using the same inflate-then-bind path as the other bindings here. bind looks up three
 * ids, two of them from the com.dhuo.zgzbzn R class, and throws a NullPointerException naming the
 * first one it cannot find; the root must be a ConstraintLayout.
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

public final class FragmentDhArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvNoData;

  private FragmentDhArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingBar, @NonNull RecyclerView rvContent,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.rvContent = rvContent;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value even when a parent is
    // given; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dh_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhArticleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // loading_bar is the only id in this method taken from com.cyvivio.R.
      id = R.id.loading_bar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // This id comes from the com.dhuo.zgzbzn R class, not com.cyvivio.R. The layout must use the
      // id from that package or the lookup returns null.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      // Also taken from com.dhuo.zgzbzn.R, so the rule stated for rv_content applies to this id
      // too.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root of another type fails with a
      // ClassCastException only once every view was found.
      return new FragmentDhArticleBinding((ConstraintLayout) rootView, loadingBar, rvContent,
          tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
