/*
 * Inflates or wraps the dialog_new_content layout and exposes its close icon, content text and
 * title text as typed fields. Both inflate overloads end in bind. bind looks up every required
 * child under the root and throws on the first one that is absent, so a returned binding always
 * has all fields set.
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
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogNewContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dialogCloseId;

  @NonNull
  public final TextView dialogContentId;

  @NonNull
  public final TextView dialogTitleId;

  private DialogNewContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogCloseId, @NonNull TextView dialogContentId,
      @NonNull TextView dialogTitleId) {
    this.rootView = rootView;
    this.dialogCloseId = dialogCloseId;
    this.dialogContentId = dialogContentId;
    this.dialogTitleId = dialogTitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and the
    // caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built from it. Attaching happens
    // below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewContentBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // The first null lookup breaks out with id still naming it. For example, if dialog_content_id
    // is absent, dialog_title_id is never searched and the message names dialog_content_id.
    missingId: {
      id = R.id.dialog_close_id;
      ImageView dialogCloseId = rootView.findViewById(id);
      if (dialogCloseId == null) {
        break missingId;
      }

      id = R.id.dialog_content_id;
      TextView dialogContentId = rootView.findViewById(id);
      if (dialogContentId == null) {
        break missingId;
      }

      id = R.id.dialog_title_id;
      TextView dialogTitleId = rootView.findViewById(id);
      if (dialogTitleId == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogNewContentBinding((LinearLayout) rootView, dialogCloseId, dialogContentId,
          dialogTitleId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
