/*
 * Binds the item_foot_list_no_more layout: inflate builds it, and bind requires a footer_id
 * TextView under a RelativeLayout root, throwing if that view is absent.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * 列表底部的"没有更多"
 */
public final class ItemFootListNoMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView footerId;

  /**
   * Not a separate view: bind fills it with the root itself, so layout and getRoot() return the
   * same object.
   */
  @NonNull
  public final RelativeLayout layout;

  private ItemFootListNoMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView footerId,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.footerId = footerId;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_foot_list_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootListNoMoreBinding bind(@NonNull View rootView) {
    // The single required child; when it is absent, the message names footer_id through
    // getResourceName.
    TextView footerId = rootView.findViewById(R.id.footer_id);
    if (footerId == null) {
      String missingId = rootView.getResources().getResourceName(R.id.footer_id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup here, since the root is reused and cannot be missing; a root that is not a
    // RelativeLayout throws ClassCastException.
    RelativeLayout layout = (RelativeLayout) rootView;

    return new ItemFootListNoMoreBinding((RelativeLayout) rootView, footerId, layout);
  }
}
