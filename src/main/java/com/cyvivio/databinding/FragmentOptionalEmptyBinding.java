/*
 * Binds the fragment_optional_empty layout to typed references for five child views, and its root
 * must be a ScrollView. inflate turns the layout resource into a view tree and passes its root to
 * bind. bind looks up each child by id, then either returns a binding holding all of them or
 * throws with the name of the first id it could not find. Instances come only from bind through
 * the private constructor, so every public field holds a view once one exists.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentOptionalEmptyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout changeLayout;

  @NonNull
  public final TextView optionalAdditionDescId;

  @NonNull
  public final TextView optionalAdditionId;

  @NonNull
  public final RelativeLayout optionalEmptyContentLayoutId;

  @NonNull
  public final TextView tvEmpty;

  private FragmentOptionalEmptyBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout changeLayout, @NonNull TextView optionalAdditionDescId,
      @NonNull TextView optionalAdditionId,
      @NonNull RelativeLayout optionalEmptyContentLayoutId, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.changeLayout = changeLayout;
    this.optionalAdditionDescId = optionalAdditionDescId;
    this.optionalAdditionId = optionalAdditionId;
    this.optionalEmptyContentLayoutId = optionalEmptyContentLayoutId;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout parameters from, so the
    // layout_ attributes on the root in the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching. Attaching happens only through addView below, and with attachToParent true a null
    // parent makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_optional_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalEmptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so breaking out of this block leaves the failing id in place
    // and the code after it reports the first missing view in lookup order.
    missingId: {
      id = R.id.change_layout;
      FrameLayout changeLayout = rootView.findViewById(id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.optional_addition_desc_id;
      TextView optionalAdditionDescId = rootView.findViewById(id);
      if (optionalAdditionDescId == null) {
        break missingId;
      }

      id = R.id.optional_addition_id;
      TextView optionalAdditionId = rootView.findViewById(id);
      if (optionalAdditionId == null) {
        break missingId;
      }

      id = R.id.optional_empty_content_layout_id;
      RelativeLayout optionalEmptyContentLayoutId = rootView.findViewById(id);
      if (optionalEmptyContentLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a ScrollView
      // throws ClassCastException here.
      return new FragmentOptionalEmptyBinding((ScrollView) rootView, changeLayout,
          optionalAdditionDescId, optionalAdditionId, optionalEmptyContentLayoutId, tvEmpty);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
