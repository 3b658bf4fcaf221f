/*
 * Binds the activity_warning_query layout, whose top view is a RefreshAndLoadView. Only one child,
 * a ListView, is looked up; the root is also exposed under its own id field. inflate builds the
 * tree and bind checks the child and returns the binding or throws naming the absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.RefreshAndLoadView;

public final class ActivityWarningQueryBinding implements ViewBinding {
  /**
   * Typed as the project's RefreshAndLoadView, so getRoot returns that type directly.
   */
  @NonNull
  private final RefreshAndLoadView rootView;

  @NonNull
  public final ListView warningListViewId;

  /**
   * Holds the same object as rootView; bind assigns it from the root itself instead of searching
   * for it.
   */
  @NonNull
  public final RefreshAndLoadView warningQueryRootLayoutId;

  private ActivityWarningQueryBinding(@NonNull RefreshAndLoadView rootView,
      @NonNull ListView warningListViewId,
      @NonNull RefreshAndLoadView warningQueryRootLayoutId) {
    this.rootView = rootView;
    this.warningListViewId = warningListViewId;
    this.warningQueryRootLayoutId = warningQueryRootLayoutId;
  }

  @Override
  @NonNull
  public RefreshAndLoadView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root; addView then attaches it,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_warning_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningQueryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Only warning_list_view_id can trigger the exception; the root field needs no lookup.
    missingId: {
      id = R.id.warning_list_view_id;
      ListView warningListViewId = rootView.findViewById(id);
      if (warningListViewId == null) {
        break missingId;
      }

      // Casts the root instead of searching for it, so a root of another class throws
      // ClassCastException here rather than the missing-view exception.
      RefreshAndLoadView warningQueryRootLayoutId = (RefreshAndLoadView) rootView;

      return new ActivityWarningQueryBinding((RefreshAndLoadView) rootView, warningListViewId,
          warningQueryRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
