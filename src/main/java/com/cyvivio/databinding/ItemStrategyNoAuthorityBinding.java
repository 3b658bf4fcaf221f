/*
 * Holds typed references into an inflated item_strategy_no_authority tree under a ConstraintLayout
 * root: two images and an unlock text view. inflate creates the tree and delegates to bind, which
 * resolves imageView6, iv_no_strategy_bg and tv_un_lock in that order. A binding is returned only
 * when all three exist; otherwise bind throws a NullPointerException naming the first absent ID.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemStrategyNoAuthorityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView ivNoStrategyBg;

  @NonNull
  public final TextView tvUnLock;

  private ItemStrategyNoAuthorityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView6, @NonNull ImageView ivNoStrategyBg,
      @NonNull TextView tvUnLock) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.ivNoStrategyBg = ivNoStrategyBg;
    this.tvUnLock = tvUnLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStrategyNoAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStrategyNoAuthorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root; attachment happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.item_strategy_no_authority, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStrategyNoAuthorityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before searching, so leaving the block by break carries the failing
    // ID to the error path.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_no_strategy_bg;
      ImageView ivNoStrategyBg = rootView.findViewById(id);
      if (ivNoStrategyBg == null) {
        break missingId;
      }

      id = R.id.tv_un_lock;
      TextView tvUnLock = rootView.findViewById(id);
      if (tvUnLock == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException at this point.
      return new ItemStrategyNoAuthorityBinding((ConstraintLayout) rootView, imageView6,
          ivNoStrategyBg, tvUnLock);
    }
    // For example, a tree lacking only iv_no_strategy_bg passes the first lookup, breaks on the
    // second and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
