/*
 * Binds the dialog_landscape_handicap layout: inflate builds the views under a RelativeLayout
 * root, and bind looks up closeId, dialogMoreLayoutId, divideId and titleId in that order. The
 * first ID not found ends the lookups and is reported by name in a NullPointerException, so a
 * returned binding has no null field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogLandscapeHandicapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final FrameLayout dialogMoreLayoutId;

  @NonNull
  public final View divideId;

  @NonNull
  public final TextView titleId;

  private DialogLandscapeHandicapBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout closeId, @NonNull FrameLayout dialogMoreLayoutId,
      @NonNull View divideId, @NonNull TextView titleId) {
    this.rootView = rootView;
    this.closeId = closeId;
    this.dialogMoreLayoutId = dialogMoreLayoutId;
    this.divideId = divideId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLandscapeHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLandscapeHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent. Attaching is then
    // done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_landscape_handicap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLandscapeHandicapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing view. For instance,
    // without divide_id the message ends in <package>:id/divide_id and title_id is never searched.
    missingId: {
      id = R.id.close_id;
      FrameLayout closeId = rootView.findViewById(id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.dialog_more_layout_id;
      FrameLayout dialogMoreLayoutId = rootView.findViewById(id);
      if (dialogMoreLayoutId == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = rootView.findViewById(id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      // Casting the root requires a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new DialogLandscapeHandicapBinding((RelativeLayout) rootView, closeId,
          dialogMoreLayoutId, divideId, titleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
