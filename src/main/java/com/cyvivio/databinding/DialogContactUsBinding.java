/*
 * Binds the dialog_contact_us layout: inflate creates the tree, and bind collects layoutContactUs
 * and tvOk by ID, throwing with the resource name of the first one that is absent. The root must
 * be a ConstraintLayout, and it doubles as contactUsRootLayoutId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contactUsRootLayoutId;

  @NonNull
  public final LinearLayout layoutContactUs;

  @NonNull
  public final TextView tvOk;

  private DialogContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contactUsRootLayoutId, @NonNull LinearLayout layoutContactUs,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.contactUsRootLayoutId = contactUsRootLayoutId;
    this.layoutContactUs = layoutContactUs;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs.
    // Attaching is done separately and then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root, so it is never looked up and cannot trigger the missing-view
      // error; a root that is not a ConstraintLayout fails here with ClassCastException instead.
      ConstraintLayout contactUsRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.layout_contact_us;
      LinearLayout layoutContactUs = rootView.findViewById(id);
      if (layoutContactUs == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogContactUsBinding((ConstraintLayout) rootView, contactUsRootLayoutId,
          layoutContactUs, tvOk);
    }
    // id still holds the last ID tried, so a missing tv_ok reports <package>:id/tv_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
