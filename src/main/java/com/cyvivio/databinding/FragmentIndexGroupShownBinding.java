/*
 * Wraps the fragment_index_group_shown layout, whose root view is itself a RecyclerView, in a
 * binding. inflate builds and can attach the tree, and bind only casts the root, because there are
 * no child lookups.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

@SuppressWarnings("all")
public final class FragmentIndexGroupShownBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycleViewId;

  private FragmentIndexGroupShownBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycleViewId) {
    this.rootView = rootView;
    this.recycleViewId = recycleViewId;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexGroupShownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexGroupShownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params, but attaching happens only through addView, and
    // that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_index_group_shown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexGroupShownBinding bind(@NonNull View rootView) {
    // bind checks only the root. A null view throws NullPointerException here, and a root of
    // another class throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recycleViewId and rootView end up as the same object, so getRoot() and the field are
    // interchangeable.
    RecyclerView recycleViewId = (RecyclerView) rootView;

    return new FragmentIndexGroupShownBinding((RecyclerView) rootView, recycleViewId);
  }
}
