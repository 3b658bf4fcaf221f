/*
 * Binds the fragment_empty layout. Its root FrameLayout is itself one of the exposed views, and
 * its only looked-up child is a TextView. inflate creates the tree and passes it to bind, which
 * throws if that child is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout newEmptyRootLayoutId;

  @NonNull
  public final TextView tvNoData;

  private FragmentEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout newEmptyRootLayoutId, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.newEmptyRootLayoutId = newEmptyRootLayoutId;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup happens here. The field is the root cast to FrameLayout, the same object getRoot
      // returns, so this step cannot raise the missing-view error.
      FrameLayout newEmptyRootLayoutId = (FrameLayout) rootView;

      // This id comes from com.dhuo.zgzbzn.R, not com.cyvivio.R. A missing view is still reported
      // by name below.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentEmptyBinding((FrameLayout) rootView, newEmptyRootLayoutId, tvNoData);
    }
    // id can only hold tv_no_data's id here, because that is the one lookup able to break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
