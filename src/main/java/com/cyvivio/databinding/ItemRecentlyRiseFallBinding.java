/*
 * Binds the item_recently_rise_fall layout to final fields for five text views and a layout
 * container. inflate builds the tree and passes its root to bind, which looks up five children by
 * id in a fixed order. The layoutId field is not looked up: it is the root itself, so it and
 * getRoot return the same object. A missing child ends binding with a NullPointerException naming
 * the first absent id.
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

public final class ItemRecentlyRiseFallBinding implements ViewBinding {
  /**
   * Shared with layoutId; both are set from the same cast of the root view.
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
  public final LinearLayout layoutId;

  @NonNull
  public final TextView topNumber1Id;

  @NonNull
  public final TextView topNumber2Id;

  private ItemRecentlyRiseFallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomStringId, @NonNull TextView centerView1Id,
      @NonNull TextView centerView2Id, @NonNull LinearLayout layoutId,
      @NonNull TextView topNumber1Id, @NonNull TextView topNumber2Id) {
    this.rootView = rootView;
    this.bottomStringId = bottomStringId;
    this.centerView1Id = centerView1Id;
    this.centerView2Id = centerView2Id;
    this.layoutId = layoutId;
    this.topNumber1Id = topNumber1Id;
    this.topNumber2Id = topNumber2Id;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentlyRiseFallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentlyRiseFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is the separate addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recently_rise_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentlyRiseFallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and reaches the throw with id set to that lookup.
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

      // No lookup and no id change: the container is the root, so it can never be the reported
      // missing view, and a root that is not a LinearLayout fails with ClassCastException here.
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

      // The root is passed twice, once as rootView and once as layoutId.
      return new ItemRecentlyRiseFallBinding((LinearLayout) rootView, bottomStringId, centerView1Id,
          centerView2Id, layoutId, topNumber1Id, topNumber2Id);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
