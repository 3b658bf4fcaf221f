/*
 * Binds the fragment_verfication_code layout: inflate builds the tree, bind finds eleven views
 * under a ConstraintLayout root, and the private constructor stores them in final fields. Six
 * EditText views, a Button, a LinearLayout and three TextView views are looked up in order, and
 * the first one missing stops binding with a NullPointerException naming its id. The ids come from
 * two generated R classes, and both must match the inflated layout for every lookup to succeed.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Follows the same contract as the other binding: every field is non-null once the binding is
 * built, and getRoot returns the typed root.
 */
public final class FragmentVerficationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six auth code fields are separate EditText views under auth_code_num1_id through
   * auth_code_num6_id, filled by bind in that order.
   */
  @NonNull
  public final EditText authCodeNum1Id;

  @NonNull
  public final EditText authCodeNum2Id;

  @NonNull
  public final EditText authCodeNum3Id;

  @NonNull
  public final EditText authCodeNum4Id;

  @NonNull
  public final EditText authCodeNum5Id;

  @NonNull
  public final EditText authCodeNum6Id;

  @NonNull
  public final Button btnVcSubmit;

  @NonNull
  public final LinearLayout llVcInput;

  @NonNull
  public final TextView tvVcGetCode;

  @NonNull
  public final TextView tvVcMsg;

  @NonNull
  public final TextView tvVcTitle;

  /**
   * Private and called only from bind. The six EditText arguments share a type, so their order
   * must match the fields, or the values would swap silently.
   */
  private FragmentVerficationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText authCodeNum1Id, @NonNull EditText authCodeNum2Id,
      @NonNull EditText authCodeNum3Id, @NonNull EditText authCodeNum4Id,
      @NonNull EditText authCodeNum5Id, @NonNull EditText authCodeNum6Id,
      @NonNull Button btnVcSubmit, @NonNull LinearLayout llVcInput, @NonNull TextView tvVcGetCode,
      @NonNull TextView tvVcMsg, @NonNull TextView tvVcTitle) {
    this.rootView = rootView;
    this.authCodeNum1Id = authCodeNum1Id;
    this.authCodeNum2Id = authCodeNum2Id;
    this.authCodeNum3Id = authCodeNum3Id;
    this.authCodeNum4Id = authCodeNum4Id;
    this.authCodeNum5Id = authCodeNum5Id;
    this.authCodeNum6Id = authCodeNum6Id;
    this.btnVcSubmit = btnVcSubmit;
    this.llVcInput = llVcInput;
    this.tvVcGetCode = tvVcGetCode;
    this.tvVcMsg = tvVcMsg;
    this.tvVcTitle = tvVcTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerficationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerficationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent.
    // Attaching, when requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_verfication_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerficationCodeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the error path can name the view that was missing.
    int id;
    missingId: {
      // This lookup and several later ones use the other generated R class; an id that does not
      // match the layout yields null and stops binding at that step.
      id = com.dhuo.zgzbzn.R.id.auth_code_num1_id;
      EditText authCodeNum1Id = rootView.findViewById(id);
      if (authCodeNum1Id == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.auth_code_num2_id;
      EditText authCodeNum2Id = rootView.findViewById(id);
      if (authCodeNum2Id == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.auth_code_num3_id;
      EditText authCodeNum3Id = rootView.findViewById(id);
      if (authCodeNum3Id == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.auth_code_num4_id;
      EditText authCodeNum4Id = rootView.findViewById(id);
      if (authCodeNum4Id == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.auth_code_num5_id;
      EditText authCodeNum5Id = rootView.findViewById(id);
      if (authCodeNum5Id == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.auth_code_num6_id;
      EditText authCodeNum6Id = rootView.findViewById(id);
      if (authCodeNum6Id == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.btn_vc_submit;
      Button btnVcSubmit = rootView.findViewById(id);
      if (btnVcSubmit == null) {
        break missingId;
      }

      id = R.id.ll_vc_input;
      LinearLayout llVcInput = rootView.findViewById(id);
      if (llVcInput == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_vc_get_code;
      TextView tvVcGetCode = rootView.findViewById(id);
      if (tvVcGetCode == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_vc_msg;
      TextView tvVcMsg = rootView.findViewById(id);
      if (tvVcMsg == null) {
        break missingId;
      }

      id = R.id.tv_vc_title;
      TextView tvVcTitle = rootView.findViewById(id);
      if (tvVcTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another class throws ClassCastException even
      // though every child view was found.
      return new FragmentVerficationCodeBinding((ConstraintLayout) rootView, authCodeNum1Id,
          authCodeNum2Id, authCodeNum3Id, authCodeNum4Id, authCodeNum5Id, authCodeNum6Id,
          btnVcSubmit, llVcInput, tvVcGetCode, tvVcMsg, tvVcTitle);
    }
    // Resolves the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
