/*
 * Wraps the dialog_update layout, whose root and inner clContent are both ConstraintLayouts. It
 * exposes a header image, a version text, a content text, a ScrollView, a confirm button and an
 * ignore image. bind resolves the seven children under the root in a fixed order and throws naming
 * the first absent id, so a returned binding has no null field. Both inflate overloads build the
 * view tree and pass it to bind.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final ScrollView dialogContentScrollId;

  @NonNull
  public final ImageView dialogHeadIvId;

  @NonNull
  public final TextView dialogNewVersionId;

  @NonNull
  public final ImageView ivIgnore;

  private DialogUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull Button confirm, @NonNull TextView content,
      @NonNull ScrollView dialogContentScrollId, @NonNull ImageView dialogHeadIvId,
      @NonNull TextView dialogNewVersionId, @NonNull ImageView ivIgnore) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.confirm = confirm;
    this.content = content;
    this.dialogContentScrollId = dialogContentScrollId;
    this.dialogHeadIvId = dialogHeadIvId;
    this.dialogNewVersionId = dialogNewVersionId;
    this.ivIgnore = ivIgnore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented inflation. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given. Attachment, if asked for, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.cl_content;
      // findViewById checks the root itself first. clContent is therefore the root object only if
      // the root carries cl_content; otherwise it is a descendant.
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.confirm;
      // Bound as Button, so the confirm id must be on a Button or a subclass, or the assignment
      // throws ClassCastException.
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_content_scroll_id;
      ScrollView dialogContentScrollId = rootView.findViewById(id);
      if (dialogContentScrollId == null) {
        break missingId;
      }

      id = R.id.dialog_head_iv_id;
      ImageView dialogHeadIvId = rootView.findViewById(id);
      if (dialogHeadIvId == null) {
        break missingId;
      }

      id = R.id.dialog_new_version_id;
      TextView dialogNewVersionId = rootView.findViewById(id);
      if (dialogNewVersionId == null) {
        break missingId;
      }

      id = R.id.iv_ignore;
      ImageView ivIgnore = rootView.findViewById(id);
      if (ivIgnore == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout matches getRoot's return type and fails if the layout
      // root is another class.
      return new DialogUpdateBinding((ConstraintLayout) rootView, clContent, confirm, content,
          dialogContentScrollId, dialogHeadIvId, dialogNewVersionId, ivIgnore);
    }
    // For example, a layout lacking iv_ignore passes six lookups and the message names iv_ignore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
