/*
 * Binds the item_tick row layout, a LinearLayout holding the price, time and volume TextViews, to
 * typed fields. Both inflate overloads end in bind. bind treats the root itself as llTick, then
 * looks up the three TextViews in order and throws with the name of the first one missing.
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

/** Generated transaction detail row layout binding. */
public final class ItemTickBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView; bind assigns it by cast, not by lookup.
   */
  @NonNull public final LinearLayout llTick;

  @NonNull public final TextView priceId;

  @NonNull public final TextView timeId;

  @NonNull public final TextView volumeId;

  private ItemTickBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTick,
      @NonNull TextView priceId, @NonNull TextView timeId, @NonNull TextView volumeId) {
    this.rootView = rootView;
    this.llTick = llTick;
    this.priceId = priceId;
    this.timeId = timeId;
    this.volumeId = volumeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-derived layout params.
    // addView runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llTick is the root view itself, not a child, so it needs no lookup or null check. A root
      // that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout llTick = (LinearLayout) rootView;

      id = R.id.price_id;
      TextView priceId = rootView.findViewById(R.id.price_id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.time_id;
      TextView timeId = rootView.findViewById(R.id.time_id);
      if (timeId == null) {
        break missingId;
      }

      id = R.id.volume_id;
      TextView volumeId = rootView.findViewById(R.id.volume_id);
      if (volumeId == null) {
        break missingId;
      }

      return new ItemTickBinding((LinearLayout) rootView, llTick, priceId, timeId, volumeId);
    }
    // If time_id is absent, id was last set to R.id.time_id, so the message names time_id and
    // volume_id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
