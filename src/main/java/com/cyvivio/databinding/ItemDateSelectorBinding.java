/*
 * Binds the item_date_selector layout to three TextViews: tvResume and the from and to day labels.
 * inflate loads the layout and hands its root to bind, which finds each TextView under the root in
 * that order and keeps them with the root in final fields. The first one not found stops binding
 * with a NullPointerException that names its resource.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemDateSelectorBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView tvResume;

  @NonNull public final TextView tvSelectDayFrom;

  @NonNull public final TextView tvSelectDayTo;

  private ItemDateSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvResume,
      @NonNull TextView tvSelectDayFrom, @NonNull TextView tvSelectDayTo) {
    this.rootView = rootView;
    this.tvResume = tvResume;
    this.tvSelectDayFrom = tvSelectDayFrom;
    this.tvSelectDayTo = tvSelectDayTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false and addView does the
    // attach, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_date_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateSelectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Child ids come from a different package's R class than the layout id used in inflate, so
      // findViewById succeeds only if the inflated views carry those same ids.
      id = com.dhuo.zgzbzn.R.id.tv_resume;
      TextView tvResume = rootView.findViewById(id);
      if (tvResume == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_select_day_from;
      TextView tvSelectDayFrom = rootView.findViewById(id);
      if (tvSelectDayFrom == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_select_day_to;
      TextView tvSelectDayTo = rootView.findViewById(id);
      if (tvSelectDayTo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the three TextViews were already checked
      // non-null above.
      return new ItemDateSelectorBinding((ConstraintLayout) rootView, tvResume, tvSelectDayFrom,
          tvSelectDayTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
