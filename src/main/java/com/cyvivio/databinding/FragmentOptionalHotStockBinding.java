/*
 * Binds the fragment_optional_hot_stock layout to one final field per child view: a RecyclerView
 * and four TextViews under a ConstraintLayout root. inflate creates the view tree from the
 * com.cyvivio layout resource and hands it to bind. bind resolves four of the five child ids
 * through the other R class, and only textView9 through com.cyvivio.R. The first id that matches
 * no view ends binding with a NullPointerException carrying that id's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentOptionalHotStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvOneKeyAdd;

  private FragmentOptionalHotStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull TextView textView9, @NonNull TextView tvChange,
      @NonNull TextView tvNoData, @NonNull TextView tvOneKeyAdd) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.textView9 = textView9;
    this.tvChange = tvChange;
    this.tvNoData = tvNoData;
    this.tvOneKeyAdd = tvOneKeyAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionalHotStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalHotStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout itself is taken from com.cyvivio.R, even though most of the child ids read below
    // come from the other R class.
    View root = inflater.inflate(R.layout.fragment_optional_hot_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionalHotStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id whose view was
    // absent.
    missingId: {
      // Some ids here come from com.dhuo.zgzbzn.R and others from com.cyvivio.R; each lookup needs
      // the id from the class it names, since the two R classes may give different numbers.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_change;
      TextView tvChange = rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_one_key_add;
      TextView tvOneKeyAdd = rootView.findViewById(id);
      if (tvOneKeyAdd == null) {
        break missingId;
      }

      // Reached only once all five views were found; the cast fails if the root is not a
      // ConstraintLayout.
      return new FragmentOptionalHotStockBinding((ConstraintLayout) rootView, rvContent, textView9,
          tvChange, tvNoData, tvOneKeyAdd);
    }
    // If the failing id came from the other R class and these resources do not know it,
    // getResourceName throws Resources.NotFoundException and this message is never built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
