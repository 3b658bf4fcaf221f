/*
 * Binds a list row with two TextViews, tvStockName and tvStockTag, under a LinearLayoutCompat
 * root. inflate builds the tree, and bind finds both children by id and either wraps them with the
 * root or throws, naming the missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemLimUpLevelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockTag;

  private ItemLimUpLevelListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvStockName, @NonNull TextView tvStockTag) {
    this.rootView = rootView;
    this.tvStockName = tvStockName;
    this.tvStockTag = tvStockTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimUpLevelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimUpLevelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lim_up_level_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimUpLevelListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block serves as a shared failure exit: a null lookup breaks to the code after
    // it, where id still holds the lookup that failed; if both views are missing, tv_stock_name is
    // reported because it is checked first.
    missingId: {
      id = R.id.tv_stock_name;
      TextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_tag;
      TextView tvStockTag = rootView.findViewById(id);
      if (tvStockTag == null) {
        break missingId;
      }

      return new ItemLimUpLevelListBinding((LinearLayoutCompat) rootView, tvStockName, tvStockTag);
    }
    // The resource name, not the bare integer, goes into the message so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
