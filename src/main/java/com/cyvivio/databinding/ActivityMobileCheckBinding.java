/*
 * Inflates the mobile check screen layout and binds its phone and code inputs, a phone spinner and
 * its container, the confirm button, the title and error texts, and the ConstraintLayout root.
 * bind fills fifteen fields in order. Fourteen come from ID lookups that abort with a
 * NullPointerException at the first absent view, while titleLayoutId is the root itself, cast
 * partway through the sequence. Both inflate overloads reach bind, and the resulting holder
 * exposes final references that never change after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityMobileCheckBinding implements ViewBinding {
  /**
   * Holds the same object as titleLayoutId, since bind assigns both from the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final AppCompatSpinner spinnerPhone;

  @NonNull
  public final FrameLayout spinnerPhoneLayout;

  /**
   * Not looked up by ID: bind fills it with the root view, so it and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout titleLayoutId;

  @NonNull
  public final TextView tvCodeError;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityMobileCheckBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSure,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ConstraintLayout layoutCode,
      @NonNull ConstraintLayout layoutPhone, @NonNull AppCompatSpinner spinnerPhone,
      @NonNull FrameLayout spinnerPhoneLayout, @NonNull ConstraintLayout titleLayoutId,
      @NonNull TextView tvCodeError, @NonNull TextView tvCodeHint, @NonNull TextView tvCodeTitle,
      @NonNull TextView tvPhoneError, @NonNull TextView tvPhoneTitle, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.spinnerPhone = spinnerPhone;
    this.spinnerPhoneLayout = spinnerPhoneLayout;
    this.titleLayoutId = titleLayoutId;
    this.tvCodeError = tvCodeError;
    this.tvCodeHint = tvCodeHint;
    this.tvCodeTitle = tvCodeTitle;
    this.tvPhoneError = tvPhoneError;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached layout with no parent, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as this layout's root rather than the
    // parent, which bind depends on.
    View root = inflater.inflate(R.layout.activity_mobile_check, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails with a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileCheckBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path knows which ID was last tried.
    int id;
    missingId: {
      id = R.id.btn_sure;
      TextView btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layout_code;
      ConstraintLayout layoutCode = rootView.findViewById(id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = rootView.findViewById(id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.spinner_phone;
      // findViewById takes its type from the assignment, so a view with this ID that is not an
      // AppCompatSpinner raises a ClassCastException here instead of the missing-view exception.
      AppCompatSpinner spinnerPhone = rootView.findViewById(id);
      if (spinnerPhone == null) {
        break missingId;
      }

      id = R.id.spinner_phone_layout;
      FrameLayout spinnerPhoneLayout = rootView.findViewById(id);
      if (spinnerPhoneLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws a ClassCastException
      // after the seven earlier IDs are verified but before the error and title texts are checked.
      ConstraintLayout titleLayoutId = (ConstraintLayout) rootView;

      id = R.id.tv_code_error;
      TextView tvCodeError = rootView.findViewById(id);
      if (tvCodeError == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      TextView tvCodeHint = rootView.findViewById(id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_code_title;
      TextView tvCodeTitle = rootView.findViewById(id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = rootView.findViewById(id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = rootView.findViewById(id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded by this point, so every field of the binding is
      // non-null.
      return new ActivityMobileCheckBinding((ConstraintLayout) rootView, btnSure, etCode, etPhone,
          layoutCode, layoutPhone, spinnerPhone, spinnerPhoneLayout, titleLayoutId, tvCodeError,
          tvCodeHint, tvCodeTitle, tvPhoneError, tvPhoneTitle, tvSubTitle, tvTitle);
    }
    // Example: if tv_phone_error is missing, the ten earlier lookups and the root cast succeed,
    // then id holds tv_phone_error and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
