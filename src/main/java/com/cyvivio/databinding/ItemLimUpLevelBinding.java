/*
 * Binds a row whose LinearLayoutCompat root holds a WarpLinearLayout, an ImageView, two TextViews
 * and a plain View. inflate creates the tree, and bind resolves the five children by id in
 * declaration order, building the binding only if all are found; otherwise it throws with the name
 * of the first missing id. Callers reach the children through the public fields, all of which are
 * non-null once construction succeeds.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.WarpLinearLayout;

public final class ItemLimUpLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WarpLinearLayout fixLayout;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final TextView tvAddOption;

  @NonNull
  public final TextView tvLevel;

  /**
   * Typed as plain View, so a widget of any type with this id passes the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemLimUpLevelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WarpLinearLayout fixLayout, @NonNull ImageView ivSwitch,
      @NonNull TextView tvAddOption, @NonNull TextView tvLevel, @NonNull View viewLine) {
    this.rootView = rootView;
    this.fixLayout = fixLayout;
    this.ivSwitch = ivSwitch;
    this.tvAddOption = tvAddOption;
    this.tvLevel = tvLevel;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimUpLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimUpLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached, so the returned view is the
    // root that bind expects; attaching then happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_lim_up_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimUpLevelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available to the message after a break.
      id = R.id.fixLayout;
      WarpLinearLayout fixLayout = rootView.findViewById(id);
      if (fixLayout == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.tv_add_option;
      TextView tvAddOption = rootView.findViewById(id);
      if (tvAddOption == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat fails with ClassCastException if the layout's root has
      // another type.
      return new ItemLimUpLevelBinding((LinearLayoutCompat) rootView, fixLayout, ivSwitch,
          tvAddOption, tvLevel, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
