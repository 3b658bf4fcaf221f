/*
 * Binds the activity_dh_set_pwd layout to twenty typed child fields, many in parallel pairs
 * suffixed 1 and 2. Unlike bindings that alias the root into a field, every public field here
 * comes from a findViewById lookup. inflate creates the tree and passes the root to bind. bind
 * checks each id in order and throws NullPointerException with the first missing id's resource
 * name. Only then does it cast the root to ConstraintLayout for getRoot.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityDhSetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnSkip and btnSubmit are typed Button, so the layout must use Button or a subclass for
   * btn_skip and btn_submit or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final View confirmPwdDivider;

  @NonNull
  public final View divide3Id;

  @NonNull
  public final EditText etPassword1;

  @NonNull
  public final EditText etPassword2;

  /**
   * Declared, and looked up in bind, before ivNewPwdClear, so a layout missing both
   * iv_new_pwd2_clear and iv_new_pwd_clear reports iv_new_pwd2_clear.
   */
  @NonNull
  public final ImageView ivNewPwd2Clear;

  @NonNull
  public final ImageView ivNewPwdClear;

  @NonNull
  public final ImageView ivShowPassword1;

  @NonNull
  public final ImageView ivShowPassword2;

  @NonNull
  public final ConstraintLayout layoutPassword1;

  @NonNull
  public final ConstraintLayout layoutPassword2;

  @NonNull
  public final LinearLayout layoutToolHint1;

  @NonNull
  public final LinearLayout layoutToolHint2;

  @NonNull
  public final TextView newTitleId;

  @NonNull
  public final TextView tvFirstError;

  @NonNull
  public final TextView tvPasswordTitle1;

  @NonNull
  public final TextView tvPasswordTitle2;

  @NonNull
  public final TextView tvSecondError;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Invoked only by bind once every lookup is non-null; the parameters pair up by number, such as
   * etPassword1 and etPassword2, so swapping two of the same type here would still compile yet
   * cross the pairs.
   */
  private ActivityDhSetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSkip,
      @NonNull Button btnSubmit, @NonNull View confirmPwdDivider, @NonNull View divide3Id,
      @NonNull EditText etPassword1, @NonNull EditText etPassword2,
      @NonNull ImageView ivNewPwd2Clear, @NonNull ImageView ivNewPwdClear,
      @NonNull ImageView ivShowPassword1, @NonNull ImageView ivShowPassword2,
      @NonNull ConstraintLayout layoutPassword1, @NonNull ConstraintLayout layoutPassword2,
      @NonNull LinearLayout layoutToolHint1, @NonNull LinearLayout layoutToolHint2,
      @NonNull TextView newTitleId, @NonNull TextView tvFirstError,
      @NonNull TextView tvPasswordTitle1, @NonNull TextView tvPasswordTitle2,
      @NonNull TextView tvSecondError, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnSubmit = btnSubmit;
    this.confirmPwdDivider = confirmPwdDivider;
    this.divide3Id = divide3Id;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.ivNewPwd2Clear = ivNewPwd2Clear;
    this.ivNewPwdClear = ivNewPwdClear;
    this.ivShowPassword1 = ivShowPassword1;
    this.ivShowPassword2 = ivShowPassword2;
    this.layoutPassword1 = layoutPassword1;
    this.layoutPassword2 = layoutPassword2;
    this.layoutToolHint1 = layoutToolHint1;
    this.layoutToolHint2 = layoutToolHint2;
    this.newTitleId = newTitleId;
    this.tvFirstError = tvFirstError;
    this.tvPasswordTitle1 = tvPasswordTitle1;
    this.tvPasswordTitle2 = tvPasswordTitle2;
    this.tvSecondError = tvSecondError;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDhSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the caller to attach getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDhSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false defers attaching to the addView call below;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dh_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDhSetPwdBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // findViewById searches the whole subtree, so views nested inside layout_password1 or
    // layout_password2 are found straight from the root without first resolving their containers.
    missingId: {
      id = R.id.btn_skip;
      Button btnSkip = rootView.findViewById(id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.confirm_pwd_divider;
      View confirmPwdDivider = rootView.findViewById(id);
      if (confirmPwdDivider == null) {
        break missingId;
      }

      id = R.id.divide3_id;
      View divide3Id = rootView.findViewById(id);
      if (divide3Id == null) {
        break missingId;
      }

      // etPassword1 and etPassword2 must carry distinct ids, because findViewById returns the
      // first match and a reused id would make both fields alias the same EditText.
      id = R.id.et_password1;
      EditText etPassword1 = rootView.findViewById(id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password2;
      EditText etPassword2 = rootView.findViewById(id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd2_clear;
      ImageView ivNewPwd2Clear = rootView.findViewById(id);
      if (ivNewPwd2Clear == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_clear;
      ImageView ivNewPwdClear = rootView.findViewById(id);
      if (ivNewPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_show_password1;
      ImageView ivShowPassword1 = rootView.findViewById(id);
      if (ivShowPassword1 == null) {
        break missingId;
      }

      id = R.id.iv_show_password2;
      ImageView ivShowPassword2 = rootView.findViewById(id);
      if (ivShowPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_password1;
      ConstraintLayout layoutPassword1 = rootView.findViewById(id);
      if (layoutPassword1 == null) {
        break missingId;
      }

      id = R.id.layout_password2;
      ConstraintLayout layoutPassword2 = rootView.findViewById(id);
      if (layoutPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint1;
      LinearLayout layoutToolHint1 = rootView.findViewById(id);
      if (layoutToolHint1 == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint2;
      LinearLayout layoutToolHint2 = rootView.findViewById(id);
      if (layoutToolHint2 == null) {
        break missingId;
      }

      id = R.id.new_title_id;
      TextView newTitleId = rootView.findViewById(id);
      if (newTitleId == null) {
        break missingId;
      }

      id = R.id.tv_first_error;
      TextView tvFirstError = rootView.findViewById(id);
      if (tvFirstError == null) {
        break missingId;
      }

      id = R.id.tv_password_title1;
      TextView tvPasswordTitle1 = rootView.findViewById(id);
      if (tvPasswordTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_password_title2;
      TextView tvPasswordTitle2 = rootView.findViewById(id);
      if (tvPasswordTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_second_error;
      TextView tvSecondError = rootView.findViewById(id);
      if (tvSecondError == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The only root cast in this class runs after all twenty lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only once every child id has been found.
      return new ActivityDhSetPwdBinding((ConstraintLayout) rootView, btnSkip, btnSubmit,
          confirmPwdDivider, divide3Id, etPassword1, etPassword2, ivNewPwd2Clear, ivNewPwdClear,
          ivShowPassword1, ivShowPassword2, layoutPassword1, layoutPassword2, layoutToolHint1,
          layoutToolHint2, newTitleId, tvFirstError, tvPasswordTitle1, tvPasswordTitle2,
          tvSecondError, tvSubTitle);
    }
    // id holds the last value assigned before the break, which is the id of the first lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
