/*
 * Binds the item_rise_fall_ratio layout to final fields for seven text views and the root
 * container. The text views form three numbered top entries, three center entries and one bottom
 * string. inflate builds the tree and bind looks up each text view by id in order, so a missing
 * one is reported as the first absent id in a NullPointerException. layoutId is the root itself,
 * so it and getRoot always hold the same view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemRiseFallRatioBinding implements ViewBinding {
  /**
   * Shared with layoutId; bind requires the root to be a LinearLayout and casts it once per field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomStringId;

  @NonNull
  public final TextView centerView1Id;

  @NonNull
  public final TextView centerView2Id;

  @NonNull
  public final TextView centerView3Id;

  @NonNull
  public final LinearLayout layoutId;

  @NonNull
  public final TextView topNumber1Id;

  @NonNull
  public final TextView topNumber2Id;

  @NonNull
  public final TextView topNumber3Id;

  private ItemRiseFallRatioBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomStringId, @NonNull TextView centerView1Id,
      @NonNull TextView centerView2Id, @NonNull TextView centerView3Id,
      @NonNull LinearLayout layoutId, @NonNull TextView topNumber1Id,
      @NonNull TextView topNumber2Id, @NonNull TextView topNumber3Id) {
    this.rootView = rootView;
    this.bottomStringId = bottomStringId;
    this.centerView1Id = centerView1Id;
    this.centerView2Id = centerView2Id;
    this.centerView3Id = centerView3Id;
    this.layoutId = layoutId;
    this.topNumber1Id = topNumber1Id;
    this.topNumber2Id = topNumber2Id;
    this.topNumber3Id = topNumber3Id;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRiseFallRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRiseFallRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent goes to the inflater for layout params only; attaching is the explicit addView, which
    // fails on a null parent.
    View root = inflater.inflate(R.layout.item_rise_fall_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRiseFallRatioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves the labeled block early, so later ids are not checked once one lookup
    // returns null.
    missingId: {
      id = R.id.bottomStringId;
      TextView bottomStringId = rootView.findViewById(id);
      if (bottomStringId == null) {
        break missingId;
      }

      id = R.id.centerView1Id;
      TextView centerView1Id = rootView.findViewById(id);
      if (centerView1Id == null) {
        break missingId;
      }

      id = R.id.centerView2Id;
      TextView centerView2Id = rootView.findViewById(id);
      if (centerView2Id == null) {
        break missingId;
      }

      id = R.id.centerView3Id;
      TextView centerView3Id = rootView.findViewById(id);
      if (centerView3Id == null) {
        break missingId;
      }

      // Not looked up, so it can never be the missing view; id keeps the centerView3Id value until
      // the next assignment.
      LinearLayout layoutId = (LinearLayout) rootView;

      id = R.id.topNumber1Id;
      TextView topNumber1Id = rootView.findViewById(id);
      if (topNumber1Id == null) {
        break missingId;
      }

      id = R.id.topNumber2Id;
      TextView topNumber2Id = rootView.findViewById(id);
      if (topNumber2Id == null) {
        break missingId;
      }

      id = R.id.topNumber3Id;
      TextView topNumber3Id = rootView.findViewById(id);
      if (topNumber3Id == null) {
        break missingId;
      }

      // Built only after all seven text lookups found a view; the root fills both rootView and
      // layoutId.
      return new ItemRiseFallRatioBinding((LinearLayout) rootView, bottomStringId, centerView1Id,
          centerView2Id, centerView3Id, layoutId, topNumber1Id, topNumber2Id, topNumber3Id);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
