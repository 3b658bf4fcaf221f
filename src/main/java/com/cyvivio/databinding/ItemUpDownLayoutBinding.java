/*
 * Binds the item_up_down_layout layout, rooted at a LinearLayoutCompat, to fifteen typed views:
 * four ConstraintLayout sections, ten TextViews, and the root itself exposed again as llUpDown.
 * Both inflate overloads end in bind. bind looks up fourteen children by id in field order, some
 * with ids taken from another package's resource class, and builds the binding only when all are
 * found. The first child that comes back null stops binding with a NullPointerException naming
 * that id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/** Generated up/down count layout binding. */
public final class ItemUpDownLayoutBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as LinearLayoutCompat, so callers can add it to a
   * parent without casting.
   */
  @NonNull private final LinearLayoutCompat rootView;

  @NonNull public final ConstraintLayout clRiseInRankLastNight;

  @NonNull public final ConstraintLayout clUpDownContrast;

  @NonNull public final ConstraintLayout clUpDownStop;

  @NonNull public final ConstraintLayout clUpLimitLastNight;

  /**
   * Refers to the same view as rootView; bind assigns it by cast, not by lookup.
   */
  @NonNull public final LinearLayoutCompat llUpDown;

  @NonNull public final TextView tvDown;

  @NonNull public final TextView tvDownCount;

  @NonNull public final TextView tvRiseInRankLastNight;

  @NonNull public final TextView tvRiseInRankLastNightCount;

  @NonNull public final TextView tvUp;

  @NonNull public final TextView tvUpCount;

  @NonNull public final TextView tvUpDownStop;

  @NonNull public final TextView tvUpLimitLastNight;

  @NonNull public final TextView tvUpLimitLastNightCount;

  @NonNull public final TextView upDownContrast;

  /**
   * Argument order matches field order, and bind passes every view in the same order, so a change
   * to one must be mirrored in the other.
   */
  private ItemUpDownLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clRiseInRankLastNight,
      @NonNull ConstraintLayout clUpDownContrast, @NonNull ConstraintLayout clUpDownStop,
      @NonNull ConstraintLayout clUpLimitLastNight, @NonNull LinearLayoutCompat llUpDown,
      @NonNull TextView tvDown, @NonNull TextView tvDownCount,
      @NonNull TextView tvRiseInRankLastNight, @NonNull TextView tvRiseInRankLastNightCount,
      @NonNull TextView tvUp, @NonNull TextView tvUpCount, @NonNull TextView tvUpDownStop,
      @NonNull TextView tvUpLimitLastNight, @NonNull TextView tvUpLimitLastNightCount,
      @NonNull TextView upDownContrast) {
    this.rootView = rootView;
    this.clRiseInRankLastNight = clRiseInRankLastNight;
    this.clUpDownContrast = clUpDownContrast;
    this.clUpDownStop = clUpDownStop;
    this.clUpLimitLastNight = clUpLimitLastNight;
    this.llUpDown = llUpDown;
    this.tvDown = tvDown;
    this.tvDownCount = tvDownCount;
    this.tvRiseInRankLastNight = tvRiseInRankLastNight;
    this.tvRiseInRankLastNightCount = tvRiseInRankLastNightCount;
    this.tvUp = tvUp;
    this.tvUpCount = tvUpCount;
    this.tvUpDownStop = tvUpDownStop;
    this.tvUpLimitLastNight = tvUpLimitLastNight;
    this.tvUpLimitLastNightCount = tvUpLimitLastNightCount;
    this.upDownContrast = upDownContrast;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-derived layout params.
    // addView runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_up_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpDownLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Ids from both resource classes feed this one
    // variable, so the exception names whichever id failed.
    int id;
    missingId: {
      // Ids in this method come from both com.dhuo.zgzbzn.R and com.cyvivio.R. Each constant must
      // name an id present in the inflated layout, or bind throws for that id.
      id = com.dhuo.zgzbzn.R.id.cl_rise_in_rank_last_night;
      ConstraintLayout clRiseInRankLastNight = rootView.findViewById(com.dhuo.zgzbzn.R.id.cl_rise_in_rank_last_night);
      if (clRiseInRankLastNight == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.cl_up_down_contrast;
      ConstraintLayout clUpDownContrast = rootView.findViewById(com.dhuo.zgzbzn.R.id.cl_up_down_contrast);
      if (clUpDownContrast == null) {
        break missingId;
      }

      id = R.id.cl_up_down_stop;
      ConstraintLayout clUpDownStop = rootView.findViewById(R.id.cl_up_down_stop);
      if (clUpDownStop == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.cl_up_limit_last_night;
      ConstraintLayout clUpLimitLastNight = rootView.findViewById(com.dhuo.zgzbzn.R.id.cl_up_limit_last_night);
      if (clUpLimitLastNight == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so there is no null check. A root of another type
      // throws ClassCastException here, after the four ConstraintLayout lookups have already run.
      LinearLayoutCompat llUpDown = (LinearLayoutCompat) rootView;

      id = com.dhuo.zgzbzn.R.id.tv_down;
      TextView tvDown = rootView.findViewById(com.dhuo.zgzbzn.R.id.tv_down);
      if (tvDown == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_down_count;
      TextView tvDownCount = rootView.findViewById(com.dhuo.zgzbzn.R.id.tv_down_count);
      if (tvDownCount == null) {
        break missingId;
      }

      id = R.id.tv_rise_in_rank_last_night;
      TextView tvRiseInRankLastNight = rootView.findViewById(R.id.tv_rise_in_rank_last_night);
      if (tvRiseInRankLastNight == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_rise_in_rank_last_night_count;
      TextView tvRiseInRankLastNightCount = rootView.findViewById(com.dhuo.zgzbzn.R.id.tv_rise_in_rank_last_night_count);
      if (tvRiseInRankLastNightCount == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_up;
      TextView tvUp = rootView.findViewById(com.dhuo.zgzbzn.R.id.tv_up);
      if (tvUp == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_up_count;
      TextView tvUpCount = rootView.findViewById(com.dhuo.zgzbzn.R.id.tv_up_count);
      if (tvUpCount == null) {
        break missingId;
      }

      id = R.id.tv_up_down_stop;
      TextView tvUpDownStop = rootView.findViewById(R.id.tv_up_down_stop);
      if (tvUpDownStop == null) {
        break missingId;
      }

      id = R.id.tv_up_limit_last_night;
      TextView tvUpLimitLastNight = rootView.findViewById(R.id.tv_up_limit_last_night);
      if (tvUpLimitLastNight == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_up_limit_last_night_count;
      TextView tvUpLimitLastNightCount = rootView.findViewById(com.dhuo.zgzbzn.R.id.tv_up_limit_last_night_count);
      if (tvUpLimitLastNightCount == null) {
        break missingId;
      }

      id = R.id.up_down_contrast;
      TextView upDownContrast = rootView.findViewById(R.id.up_down_contrast);
      if (upDownContrast == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every field of the result is
      // non-null.
      return new ItemUpDownLayoutBinding((LinearLayoutCompat) rootView, clRiseInRankLastNight,
          clUpDownContrast, clUpDownStop, clUpLimitLastNight, llUpDown, tvDown, tvDownCount,
          tvRiseInRankLastNight, tvRiseInRankLastNightCount, tvUp, tvUpCount, tvUpDownStop,
          tvUpLimitLastNight, tvUpLimitLastNightCount, upDownContrast);
    }
    // Example: if cl_rise_in_rank_last_night and cl_up_down_contrast are found but cl_up_down_stop
    // is not, id is R.id.cl_up_down_stop here and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
