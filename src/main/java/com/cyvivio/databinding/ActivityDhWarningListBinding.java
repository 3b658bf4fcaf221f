/*
 * Binds the warning-list layout, whose root is a NestedScrollView, to three typed fields: an
 * add-warning container, its text view and a RecyclerView for the content. inflate builds the
 * layout and passes its root to bind, which checks each view in turn. bind either wraps all three
 * views in a new instance or throws a NullPointerException naming the first one it did not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityDhWarningListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout addWarningLayoutId;

  @NonNull
  public final TextView addWarningTv;

  @NonNull
  public final RecyclerView rvContent;

  private ActivityDhWarningListBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout addWarningLayoutId, @NonNull TextView addWarningTv,
      @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.addWarningLayoutId = addWarningLayoutId;
    this.addWarningTv = addWarningTv;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDhWarningListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDhWarningListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so root is the layout's own top view. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_dh_warning_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDhWarningListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below, with id still holding the resource that
    // was being looked up.
    missingId: {
      id = R.id.add_warning_layout_id;
      ConstraintLayout addWarningLayoutId = (ConstraintLayout) rootView.findViewById(id);
      if (addWarningLayoutId == null) {
        break missingId;
      }

      id = R.id.add_warning_tv;
      TextView addWarningTv = (TextView) rootView.findViewById(id);
      if (addWarningTv == null) {
        break missingId;
      }

      // This ID is taken from com.dhuo.zgzbzn.R rather than com.cyvivio.R, unlike the other two,
      // so the lookup depends on that package's resource table.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so binding a tree with another root type throws
      // ClassCastException here.
      return new ActivityDhWarningListBinding((NestedScrollView) rootView, addWarningLayoutId,
          addWarningTv, rvContent);
    }
    // Reached only after a break; for example, a missing add_warning_tv leaves id at that
    // resource, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
