/*
 * Gives typed access to the views of the item_core_hotspot layout. Both inflate overloads inflate
 * the layout and pass the root to bind, which looks up each required child by its id. The first
 * lookup that finds nothing ends the labelled block and throws, naming that id's resource. The
 * root view serves as both rootView and coreLayout, so it is cast rather than searched for.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Binding for item_core_hotspot (root core_layout).
 */
public final class ItemCoreHotspotBinding implements ViewBinding {
  /**
   * This is the same object as coreLayout, and getRoot returns it.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final ConstraintLayout coreLayout;

  @NonNull public final ImageView ivVague;

  @NonNull public final TextView tvConnectPlateHeightValue;

  @NonNull public final TextView tvConnectPlateValue;

  @NonNull public final TextView tvFlagName;

  @NonNull public final TextView tvLimitUpValue;

  @NonNull public final TextView tvName;

  @NonNull public final TextView tvValue;

  private ItemCoreHotspotBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout coreLayout,
      @NonNull ImageView ivVague, @NonNull TextView tvConnectPlateHeightValue,
      @NonNull TextView tvConnectPlateValue, @NonNull TextView tvFlagName,
      @NonNull TextView tvLimitUpValue, @NonNull TextView tvName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coreLayout = coreLayout;
    this.ivVague = ivVague;
    this.tvConnectPlateHeightValue = tvConnectPlateHeightValue;
    this.tvConnectPlateValue = tvConnectPlateValue;
    this.tvFlagName = tvFlagName;
    this.tvLimitUpValue = tvLimitUpValue;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoreHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoreHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout params;
    // the view is then added by hand only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_core_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoreHotspotBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so the exception after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is the core layout itself; if the inflated root is not a ConstraintLayout, this
      // cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout coreLayout = (ConstraintLayout) rootView;

      id = R.id.iv_vague;
      ImageView ivVague = rootView.findViewById(id);
      if (ivVague == null) {
        break missingId;
      }

      id = R.id.tv_connect_plate_height_value;
      TextView tvConnectPlateHeightValue = rootView.findViewById(id);
      if (tvConnectPlateHeightValue == null) {
        break missingId;
      }

      id = R.id.tv_connect_plate_value;
      TextView tvConnectPlateValue = rootView.findViewById(id);
      if (tvConnectPlateValue == null) {
        break missingId;
      }

      id = R.id.tv_flag_name;
      TextView tvFlagName = rootView.findViewById(id);
      if (tvFlagName == null) {
        break missingId;
      }

      id = R.id.tv_limit_up_value;
      TextView tvLimitUpValue = rootView.findViewById(id);
      if (tvLimitUpValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all eight child lookups succeeded.
      return new ItemCoreHotspotBinding((ConstraintLayout) rootView, contentLayout, coreLayout,
          ivVague, tvConnectPlateHeightValue, tvConnectPlateValue, tvFlagName, tvLimitUpValue,
          tvName, tvValue);
    }
    // Turns the numeric id into its resource name for the message; a missing tv_name, for example,
    // yields its full resource name after the prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
