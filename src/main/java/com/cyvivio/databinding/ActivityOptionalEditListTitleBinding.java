/*
 * Binds the activity_optional_edit_list_title layout, a LinearLayout root holding three text views
 * that bind finds by id. inflate builds the tree and calls bind, which either returns a binding
 * with all three references or throws a NullPointerException naming the first id it could not
 * find.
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

public final class ActivityOptionalEditListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionalListTopTitleId;

  @NonNull
  public final TextView optionalListTopTotopId;

  @NonNull
  public final TextView optionalListTopWarningId;

  /**
   * All three parameters are TextView, so their order alone decides which view goes into which
   * field. bind passes them as title, totop, warning.
   */
  private ActivityOptionalEditListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionalListTopTitleId, @NonNull TextView optionalListTopTotopId,
      @NonNull TextView optionalListTopWarningId) {
    this.rootView = rootView;
    this.optionalListTopTitleId = optionalListTopTitleId;
    this.optionalListTopTotopId = optionalListTopTotopId;
    this.optionalListTopWarningId = optionalListTopWarningId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionalEditListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added afterwards, exactly once, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_optional_edit_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with optional_list_top_title_id present and optional_list_top_totop_id absent, the
   * second lookup returns null and id still holds the totop id. The third lookup is never tried.
   */
  @NonNull
  public static ActivityOptionalEditListTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.optional_list_top_title_id;
      TextView optionalListTopTitleId = rootView.findViewById(id);
      if (optionalListTopTitleId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_totop_id;
      TextView optionalListTopTotopId = rootView.findViewById(id);
      if (optionalListTopTotopId == null) {
        break missingId;
      }

      id = R.id.optional_list_top_warning_id;
      TextView optionalListTopWarningId = rootView.findViewById(id);
      if (optionalListTopWarningId == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityOptionalEditListTitleBinding((LinearLayout) rootView,
          optionalListTopTitleId, optionalListTopTotopId, optionalListTopWarningId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
