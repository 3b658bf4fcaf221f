/*
 * Wraps the item_reason_block_list layout with typed fields for its content container, two
 * RecyclerViews and three text views. inflate creates the tree and hands it to bind. bind looks up
 * six children by id in order and builds the holder only if all are found. Otherwise the first
 * missing one is named in a NullPointerException.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemReasonBlockListBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the incoming view to LinearLayoutCompat, so a layout with
   * another root type fails there.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final RecyclerView rvBlockStock;

  @NonNull
  public final RecyclerView rvReason;

  @NonNull
  public final TextView tvBlockName;

  @NonNull
  public final TextView tvBlockReason;

  @NonNull
  public final TextView tvSwitch;

  private ItemReasonBlockListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llContent, @NonNull RecyclerView rvBlockStock,
      @NonNull RecyclerView rvReason, @NonNull TextView tvBlockName,
      @NonNull TextView tvBlockReason, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rvBlockStock = rvBlockStock;
    this.rvReason = rvReason;
    this.tvBlockName = tvBlockName;
    this.tvBlockReason = tvBlockReason;
    this.tvSwitch = tvSwitch;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReasonBlockListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a binding whose root has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReasonBlockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps one path for both cases; with
    // attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_reason_block_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReasonBlockListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check below exits this block and reaches the throw with id naming the view
    // not found.
    missingId: {
      id = R.id.ll_content;
      LinearLayoutCompat llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // Both RecyclerViews are required; neither adapter nor layout manager is set here, so
      // callers must configure them after binding.
      id = R.id.rv_block_stock;
      RecyclerView rvBlockStock = rootView.findViewById(id);
      if (rvBlockStock == null) {
        break missingId;
      }

      id = R.id.rv_reason;
      RecyclerView rvReason = rootView.findViewById(id);
      if (rvReason == null) {
        break missingId;
      }

      id = R.id.tv_block_name;
      TextView tvBlockName = rootView.findViewById(id);
      if (tvBlockName == null) {
        break missingId;
      }

      id = R.id.tv_block_reason;
      TextView tvBlockReason = rootView.findViewById(id);
      if (tvBlockReason == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded.
      return new ItemReasonBlockListBinding((LinearLayoutCompat) rootView, llContent, rvBlockStock,
          rvReason, tvBlockName, tvBlockReason, tvSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
