/*
 * Binds the activity_state_without_res layout, a LinearLayout root with a Button and a TextView,
 * to final fields. bind looks up btn_agreement and then txt_context and throws a
 * NullPointerException naming the first that is missing, so txt_context is reported only when the
 * button is present.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityStateWithoutResBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgreement;

  @NonNull
  public final TextView txtContext;

  private ActivityStateWithoutResBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAgreement, @NonNull TextView txtContext) {
    this.rootView = rootView;
    this.btnAgreement = btnAgreement;
    this.txtContext = txtContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStateWithoutResBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStateWithoutResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the addView below does that, so a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_state_without_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStateWithoutResBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_agreement;
      Button btnAgreement = rootView.findViewById(id);
      if (btnAgreement == null) {
        break missingId;
      }

      id = R.id.txt_context;
      TextView txtContext = rootView.findViewById(id);
      if (txtContext == null) {
        break missingId;
      }

      // Both views are fetched before the cast, so a root of another type fails here with
      // ClassCastException.
      return new ActivityStateWithoutResBinding((LinearLayout) rootView, btnAgreement,
          txtContext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
