/*
 * Binds the activity_dh_code_login layout, whose root must be a ConstraintLayout, to twenty-five
 * typed public fields. bind resolves 24 of them by id through findViewById; titleLayoutId is the
 * root itself. Either inflate method creates the tree and delegates to bind, so every binding,
 * however obtained, passes the same checks. The fields are final and set once in the private
 * constructor, which means they keep pointing at the views found at bind time even if the
 * hierarchy is later changed.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityDhCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContractPrivacyServiceId;

  /**
   * The only CheckBox in this binding; bind assigns the lookup to CheckBox, so the element with
   * btn_contract_protocol_cb_id must be a CheckBox or a subclass.
   */
  @NonNull
  public final CheckBox btnContractProtocolCbId;

  @NonNull
  public final TextView btnContractServiceProtocolId;

  @NonNull
  public final TextView btnContractTitleId;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnPwdLogin;

  /**
   * etCode and etPhone are the two EditText fields; each needs its own id, since findViewById
   * returns the first match in the subtree and a shared id would make both fields alias one view.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClearAccount;

  @NonNull
  public final ImageView ivClearCode;

  /**
   * Declared as TextView, unlike the ImageView fields whose names share its prefix; the layout
   * element for iv_logo must be a TextView or subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView ivLogo;

  @NonNull
  public final ConstraintLayout layoutCode;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final LinearLayout llCodeLoginProtocol;

  @NonNull
  public final LinearLayout llRiskBook;

  @NonNull
  public final View loginCodeDividerId;

  @NonNull
  public final TextView loginCodeRemindId;

  @NonNull
  public final View loginPhoneDividerId;

  @NonNull
  public final ImageView loginPhoneMoreIvId;

  @NonNull
  public final TextView loginPhoneRemindId;

  /**
   * Not a child view: bind casts the root into this field, so titleLayoutId and getRoot refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout titleLayoutId;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvLoginTitleRemind;

  /**
   * Called only from bind with values already checked non-null; many parameters share the TextView
   * type, so reordering them here without matching the call in bind would still compile but wire
   * the wrong views.
   */
  private ActivityDhCodeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContractPrivacyServiceId, @NonNull CheckBox btnContractProtocolCbId,
      @NonNull TextView btnContractServiceProtocolId, @NonNull TextView btnContractTitleId,
      @NonNull TextView btnLogin, @NonNull TextView btnPwdLogin, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivClearAccount, @NonNull ImageView ivClearCode,
      @NonNull TextView ivLogo, @NonNull ConstraintLayout layoutCode,
      @NonNull ConstraintLayout layoutPhone, @NonNull LinearLayout llCodeLoginProtocol,
      @NonNull LinearLayout llRiskBook, @NonNull View loginCodeDividerId,
      @NonNull TextView loginCodeRemindId, @NonNull View loginPhoneDividerId,
      @NonNull ImageView loginPhoneMoreIvId, @NonNull TextView loginPhoneRemindId,
      @NonNull ConstraintLayout titleLayoutId, @NonNull TextView tvArea,
      @NonNull TextView tvCodeHint, @NonNull TextView tvCodeTitle,
      @NonNull TextView tvLoginTitleRemind) {
    this.rootView = rootView;
    this.btnContractPrivacyServiceId = btnContractPrivacyServiceId;
    this.btnContractProtocolCbId = btnContractProtocolCbId;
    this.btnContractServiceProtocolId = btnContractServiceProtocolId;
    this.btnContractTitleId = btnContractTitleId;
    this.btnLogin = btnLogin;
    this.btnPwdLogin = btnPwdLogin;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivClearAccount = ivClearAccount;
    this.ivClearCode = ivClearCode;
    this.ivLogo = ivLogo;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.llCodeLoginProtocol = llCodeLoginProtocol;
    this.llRiskBook = llRiskBook;
    this.loginCodeDividerId = loginCodeDividerId;
    this.loginCodeRemindId = loginCodeRemindId;
    this.loginPhoneDividerId = loginPhoneDividerId;
    this.loginPhoneMoreIvId = loginPhoneMoreIvId;
    this.loginPhoneRemindId = loginPhoneRemindId;
    this.titleLayoutId = titleLayoutId;
    this.tvArea = tvArea;
    this.tvCodeHint = tvCodeHint;
    this.tvCodeTitle = tvCodeTitle;
    this.tvLoginTitleRemind = tvLoginTitleRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDhCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDhCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the inflater from attaching; when
    // attachToParent is true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_dh_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDhCodeLoginBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several ids are absent the error names the earliest;
    // with both et_code and et_phone missing, the block breaks at et_code and that name is
    // reported.
    missingId: {
      id = R.id.btn_contract_privacy_service_id;
      TextView btnContractPrivacyServiceId = rootView.findViewById(id);
      if (btnContractPrivacyServiceId == null) {
        break missingId;
      }

      id = R.id.btn_contract_protocol_cb_id;
      CheckBox btnContractProtocolCbId = rootView.findViewById(id);
      if (btnContractProtocolCbId == null) {
        break missingId;
      }

      id = R.id.btn_contract_service_protocol_id;
      TextView btnContractServiceProtocolId = rootView.findViewById(id);
      if (btnContractServiceProtocolId == null) {
        break missingId;
      }

      id = R.id.btn_contract_title_id;
      TextView btnContractTitleId = rootView.findViewById(id);
      if (btnContractTitleId == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_pwd_login;
      TextView btnPwdLogin = rootView.findViewById(id);
      if (btnPwdLogin == null) {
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

      id = R.id.iv_clear_account;
      ImageView ivClearAccount = rootView.findViewById(id);
      if (ivClearAccount == null) {
        break missingId;
      }

      id = R.id.iv_clear_code;
      ImageView ivClearCode = rootView.findViewById(id);
      if (ivClearCode == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      TextView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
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

      id = R.id.ll_code_login_protocol;
      LinearLayout llCodeLoginProtocol = rootView.findViewById(id);
      if (llCodeLoginProtocol == null) {
        break missingId;
      }

      id = R.id.ll_risk_book;
      LinearLayout llRiskBook = rootView.findViewById(id);
      if (llRiskBook == null) {
        break missingId;
      }

      id = R.id.login_code_divider_id;
      View loginCodeDividerId = rootView.findViewById(id);
      if (loginCodeDividerId == null) {
        break missingId;
      }

      id = R.id.login_code_remind_id;
      TextView loginCodeRemindId = rootView.findViewById(id);
      if (loginCodeRemindId == null) {
        break missingId;
      }

      id = R.id.login_phone_divider_id;
      View loginPhoneDividerId = rootView.findViewById(id);
      if (loginPhoneDividerId == null) {
        break missingId;
      }

      id = R.id.login_phone_more_iv_id;
      ImageView loginPhoneMoreIvId = rootView.findViewById(id);
      if (loginPhoneMoreIvId == null) {
        break missingId;
      }

      id = R.id.login_phone_remind_id;
      TextView loginPhoneRemindId = rootView.findViewById(id);
      if (loginPhoneRemindId == null) {
        break missingId;
      }

      // Sits among the lookups but cannot fail the null check: the root is cast instead of
      // searched, id is not reassigned, and a wrong root type throws ClassCastException rather
      // than the missing-view exception.
      ConstraintLayout titleLayoutId = (ConstraintLayout) rootView;

      id = R.id.tv_area;
      TextView tvArea = rootView.findViewById(id);
      if (tvArea == null) {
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

      id = R.id.tv_login_title_remind;
      TextView tvLoginTitleRemind = rootView.findViewById(id);
      if (tvLoginTitleRemind == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; the root is cast again here for the private
      // rootView field.
      return new ActivityDhCodeLoginBinding((ConstraintLayout) rootView,
          btnContractPrivacyServiceId, btnContractProtocolCbId, btnContractServiceProtocolId,
          btnContractTitleId, btnLogin, btnPwdLogin, etCode, etPhone, ivClearAccount, ivClearCode,
          ivLogo, layoutCode, layoutPhone, llCodeLoginProtocol, llRiskBook, loginCodeDividerId,
          loginCodeRemindId, loginPhoneDividerId, loginPhoneMoreIvId, loginPhoneRemindId,
          titleLayoutId, tvArea, tvCodeHint, tvCodeTitle, tvLoginTitleRemind);
    }
    // id still holds the value set just before the null lookup, so the resource name matches the
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
