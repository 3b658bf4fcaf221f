/*
 * Wraps the dialog_privacy layout: a title, two content text views, a confirm and a cancel button
 * each inside its own FrameLayout, and a divider view. The inflate overloads produce the view tree
 * and pass it to bind. bind resolves all eight children under the LinearLayout root in a fixed
 * order and throws a NullPointerException naming the first absent id. Callers read the public
 * final fields and use getRoot() as the dialog content. The buttons and their FrameLayout holders
 * are separate fields.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cancelLayoutId;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final Button privacyCancel;

  @NonNull
  public final Button privacyConfirm;

  @NonNull
  public final TextView privacyContentFunctionId;

  @NonNull
  public final TextView privacyContentId;

  @NonNull
  public final TextView privacyTitleId;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout confirmLayoutId,
      @NonNull View divide2Id, @NonNull Button privacyCancel, @NonNull Button privacyConfirm,
      @NonNull TextView privacyContentFunctionId, @NonNull TextView privacyContentId,
      @NonNull TextView privacyTitleId) {
    this.rootView = rootView;
    this.cancelLayoutId = cancelLayoutId;
    this.confirmLayoutId = confirmLayoutId;
    this.divide2Id = divide2Id;
    this.privacyCancel = privacyCancel;
    this.privacyConfirm = privacyConfirm;
    this.privacyContentFunctionId = privacyContentFunctionId;
    this.privacyContentId = privacyContentId;
    this.privacyTitleId = privacyTitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    // attachToParent true with a null parent throws here, since nothing earlier checks parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.cancel_layout_id;
      FrameLayout cancelLayoutId = rootView.findViewById(id);
      if (cancelLayoutId == null) {
        break missingId;
      }

      id = R.id.confirm_layout_id;
      FrameLayout confirmLayoutId = rootView.findViewById(id);
      if (confirmLayoutId == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      // Typed as a plain View, so any widget carrying divide2_id passes; only its absence fails.
      View divide2Id = rootView.findViewById(id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.privacy_cancel;
      // findViewById is generic, so a view with this id that is not a Button fails with
      // ClassCastException at this assignment.
      Button privacyCancel = rootView.findViewById(id);
      if (privacyCancel == null) {
        break missingId;
      }

      id = R.id.privacy_confirm;
      Button privacyConfirm = rootView.findViewById(id);
      if (privacyConfirm == null) {
        break missingId;
      }

      id = R.id.privacy_content_function_id;
      TextView privacyContentFunctionId = rootView.findViewById(id);
      if (privacyContentFunctionId == null) {
        break missingId;
      }

      id = R.id.privacy_content_id;
      TextView privacyContentId = rootView.findViewById(id);
      if (privacyContentId == null) {
        break missingId;
      }

      id = R.id.privacy_title_id;
      TextView privacyTitleId = rootView.findViewById(id);
      if (privacyTitleId == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast needs a LinearLayout.
      return new DialogPrivacyBinding((LinearLayout) rootView, cancelLayoutId, confirmLayoutId,
          divide2Id, privacyCancel, privacyConfirm, privacyContentFunctionId, privacyContentId,
          privacyTitleId);
    }
    // The local String shares the block label's name, which Java allows because labels live in
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
