/*
 * Binds the views of the password-update layout to typed final fields, so an activity can reach
 * the two password inputs, their clear and show icons, hint rows, error texts and submit button
 * without repeated lookups. An instance comes either from inflate, which builds the layout and
 * hands its root to bind, or from bind called directly on a tree that is already inflated. bind
 * looks up every view in a fixed order and constructs the object only once all of them are found.
 * The first absent view ends the search and raises a NullPointerException naming that resource.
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

public final class ActivityDhUpdatePwdBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so bind is the only creator, and each argument has already passed a null check there.
   */
  private ActivityDhUpdatePwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull View confirmPwdDivider, @NonNull View divide3Id, @NonNull EditText etPassword1,
      @NonNull EditText etPassword2, @NonNull ImageView ivNewPwd2Clear,
      @NonNull ImageView ivNewPwdClear, @NonNull ImageView ivShowPassword1,
      @NonNull ImageView ivShowPassword2, @NonNull ConstraintLayout layoutPassword1,
      @NonNull ConstraintLayout layoutPassword2, @NonNull LinearLayout layoutToolHint1,
      @NonNull LinearLayout layoutToolHint2, @NonNull TextView newTitleId,
      @NonNull TextView tvFirstError, @NonNull TextView tvPasswordTitle1,
      @NonNull TextView tvPasswordTitle2, @NonNull TextView tvSecondError,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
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
    // Returns the top view of the inflated layout, which is the one a caller installs or attaches.
    return rootView;
  }

  @NonNull
  public static ActivityDhUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDhUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so root is the layout itself
    // rather than the parent, which bind needs. When attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_dh_update_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDhUpdatePwdBinding bind(@NonNull View rootView) {
    // Holds the resource currently being looked up, so after a break it still names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the throw; a full success returns from inside the block.
    missingId: {
      id = R.id.btn_submit;
      // A view with the matching id but a different class fails this cast with ClassCastException
      // rather than the missing-view error.
      Button btnSubmit = (Button) rootView.findViewById(id);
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

      id = R.id.et_password1;
      EditText etPassword1 = (EditText) rootView.findViewById(id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password2;
      EditText etPassword2 = (EditText) rootView.findViewById(id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd2_clear;
      ImageView ivNewPwd2Clear = (ImageView) rootView.findViewById(id);
      if (ivNewPwd2Clear == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_clear;
      ImageView ivNewPwdClear = (ImageView) rootView.findViewById(id);
      if (ivNewPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_show_password1;
      ImageView ivShowPassword1 = (ImageView) rootView.findViewById(id);
      if (ivShowPassword1 == null) {
        break missingId;
      }

      id = R.id.iv_show_password2;
      ImageView ivShowPassword2 = (ImageView) rootView.findViewById(id);
      if (ivShowPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_password1;
      ConstraintLayout layoutPassword1 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutPassword1 == null) {
        break missingId;
      }

      id = R.id.layout_password2;
      ConstraintLayout layoutPassword2 = (ConstraintLayout) rootView.findViewById(id);
      if (layoutPassword2 == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint1;
      LinearLayout layoutToolHint1 = (LinearLayout) rootView.findViewById(id);
      if (layoutToolHint1 == null) {
        break missingId;
      }

      id = R.id.layout_tool_hint2;
      LinearLayout layoutToolHint2 = (LinearLayout) rootView.findViewById(id);
      if (layoutToolHint2 == null) {
        break missingId;
      }

      id = R.id.new_title_id;
      TextView newTitleId = (TextView) rootView.findViewById(id);
      if (newTitleId == null) {
        break missingId;
      }

      id = R.id.tv_first_error;
      TextView tvFirstError = (TextView) rootView.findViewById(id);
      if (tvFirstError == null) {
        break missingId;
      }

      id = R.id.tv_password_title1;
      TextView tvPasswordTitle1 = (TextView) rootView.findViewById(id);
      if (tvPasswordTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_password_title2;
      TextView tvPasswordTitle2 = (TextView) rootView.findViewById(id);
      if (tvPasswordTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_second_error;
      TextView tvSecondError = (TextView) rootView.findViewById(id);
      if (tvSecondError == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with another root type fails here even
      // when all 19 child views exist.
      return new ActivityDhUpdatePwdBinding((ConstraintLayout) rootView, btnSubmit,
          confirmPwdDivider, divide3Id, etPassword1, etPassword2, ivNewPwd2Clear, ivNewPwdClear,
          ivShowPassword1, ivShowPassword2, layoutPassword1, layoutPassword2, layoutToolHint1,
          layoutToolHint2, newTitleId, tvFirstError, tvPasswordTitle1, tvPasswordTitle2,
          tvSecondError, tvSubTitle);
    }
    // Reached only after a break. For example, if tv_second_error is absent, every earlier check
    // passes and id is left at R.id.tv_second_error, so the message names that resource. Only the
    // first missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
