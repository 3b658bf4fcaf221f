/*
 * Binds item_message_settings, a ConstraintLayout row holding a CheckBox and a name label. Callers
 * either inflate a new row, optionally adding it to a parent, or bind an existing one. Either way,
 * bind verifies both children, and the instance exposes them as final fields.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemMessageSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CheckBox, so the view under cb_message must be a CheckBox or a subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox cbMessage;

  @NonNull
  public final TextView tvName;

  private ItemMessageSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbMessage, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbMessage = cbMessage;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView still works, since the lookups search from root and not from the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemMessageSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cb_message;
      CheckBox cbMessage = rootView.findViewById(id);
      if (cbMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Both lookups succeeded at this point, so neither field is null.
      return new ItemMessageSettingsBinding((ConstraintLayout) rootView, cbMessage, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
