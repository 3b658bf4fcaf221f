/*
 * Wraps the fragment_dh_block_leading_rise layout, whose root LinearLayout is exposed twice:
 * through getRoot and as dhBlockLeadingRiseRootLayoutId. bind needs just one lookup, rv_content
 * from the com.dhuo.zgzbzn R class, and throws a NullPointerException naming it if it is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhBlockLeadingRiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dhBlockLeadingRiseRootLayoutId;

  @NonNull
  public final RecyclerView rvContent;

  private FragmentDhBlockLeadingRiseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dhBlockLeadingRiseRootLayoutId, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.dhBlockLeadingRiseRootLayoutId = dhBlockLeadingRiseRootLayoutId;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhBlockLeadingRiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhBlockLeadingRiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dh_block_leading_rise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhBlockLeadingRiseBinding bind(@NonNull View rootView) {
    // The root view itself is the root layout binding.
    LinearLayout dhBlockLeadingRiseRootLayoutId = (LinearLayout) rootView;

    int id;
    missingId: {
      // findViewById checks the root itself as well as its descendants, so the first view carrying
      // this id anywhere in the tree is the one bound.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      return new FragmentDhBlockLeadingRiseBinding((LinearLayout) rootView,
          dhBlockLeadingRiseRootLayoutId, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
