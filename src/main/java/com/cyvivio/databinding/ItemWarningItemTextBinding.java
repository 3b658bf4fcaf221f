/*
 * Binds the item_warning_item_text layout, a ConstraintLayout with a title TextView and a content
 * TextView, to typed fields. Both inflate overloads end in bind. bind looks up the content view
 * first and the title second, and throws naming the first one missing.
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

/** Generated warning item text layout binding. */
public final class ItemWarningItemTextBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so callers get the typed root without casting.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView warningContentTv;

  @NonNull public final TextView warningTitleTv;

  private ItemWarningItemTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView warningContentTv, @NonNull TextView warningTitleTv) {
    this.rootView = rootView;
    this.warningContentTv = warningContentTv;
    this.warningTitleTv = warningTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent only supplies layout params. addView
    // runs only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_warning_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningItemTextBinding bind(@NonNull View rootView) {
    // Content is looked up before title, so a layout missing both reports warning_content_tv.
    int id;
    missingId: {
      id = R.id.warning_content_tv;
      TextView warningContentTv = rootView.findViewById(R.id.warning_content_tv);
      if (warningContentTv == null) {
        break missingId;
      }

      id = R.id.warning_title_tv;
      TextView warningTitleTv = rootView.findViewById(R.id.warning_title_tv);
      if (warningTitleTv == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new ItemWarningItemTextBinding((ConstraintLayout) rootView, warningContentTv,
          warningTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
