/*
 * Binds an item whose ConstraintLayout root holds another ConstraintLayout and five TextViews.
 * inflate builds the tree and bind looks up six ids in turn, throwing with the first missing id's
 * name, while llTick needs no lookup because it is the root itself. The resulting binding
 * therefore exposes rootView and llTick as the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemLimUpReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStock;

  /**
   * Same object as rootView; bind sets it from the root instead of finding it by id.
   */
  @NonNull
  public final ConstraintLayout llTick;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  private ItemLimUpReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStock, @NonNull ConstraintLayout llTick,
      @NonNull TextView tvBlock, @NonNull TextView tvContent, @NonNull TextView tvStock,
      @NonNull TextView tvTag, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clStock = clStock;
    this.llTick = llTick;
    this.tvBlock = tvBlock;
    this.tvContent = tvContent;
    this.tvStock = tvStock;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimUpReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimUpReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is this layout's root; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_lim_up_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimUpReasonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cl_stock;
      ConstraintLayout clStock = rootView.findViewById(id);
      if (clStock == null) {
        break missingId;
      }

      // No null check is needed since the root itself is used; this cast, like the one in the
      // final return, throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout llTick = (ConstraintLayout) rootView;

      id = R.id.tv_block;
      TextView tvBlock = rootView.findViewById(id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = rootView.findViewById(id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // tv_time is checked last, so the exception names it only when every earlier lookup
      // succeeded.
      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemLimUpReasonBinding((ConstraintLayout) rootView, clStock, llTick, tvBlock,
          tvContent, tvStock, tvTag, tvTime);
    }
    // Reached only through a break; id is the last value written, which is the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
