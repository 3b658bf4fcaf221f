/*
 * Binds the fragment_system_settings layout to 30 typed, non-null view fields under a
 * NestedScrollView root. The inflate overloads inflate R.layout.fragment_system_settings and
 * forward the root to bind. bind looks up every id under the root in declaration order, then casts
 * the root and calls the private constructor. A missing id ends bind with a NullPointerException
 * naming the first absent view, so no partially filled binding is ever returned. Every public
 * field comes from an id lookup; the root is reachable only through getRoot.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Final, with final fields assigned once in the constructor, so a binding keeps pointing at the
 * views of the one tree it was built from.
 */
public final class FragmentSystemSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to NestedScrollView only when the constructor is called; it is
   * not among the views looked up by id.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout accountCancellationLayout;

  /**
   * Holds the CheckBox view, not its state: isChecked read through this field reflects the view at
   * that moment, not anything captured during bind.
   */
  @NonNull
  public final CheckBox cbPush;

  @NonNull
  public final ConstraintLayout checkUpdateLayout;

  @NonNull
  public final ConstraintLayout clearCacheLayout;

  @NonNull
  public final ImageView ivUpdateAvatar;

  @NonNull
  public final ImageView ivVersionRefresh;

  @NonNull
  public final ConstraintLayout logOutLayout;

  @NonNull
  public final ConstraintLayout modeSettingsLayout;

  /**
   * moreLayout, moreSettingsLayout and versionRefreshLayout are LinearLayout while most other
   * containers here are ConstraintLayout. Changing a view's class in the layout requires changing
   * its field type here, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final LinearLayout moreSettingsLayout;

  @NonNull
  public final ConstraintLayout privacyAgreementLayout;

  @NonNull
  public final ConstraintLayout pushLayout;

  @NonNull
  public final ConstraintLayout serviceAgreementLayout;

  @NonNull
  public final ConstraintLayout smartSelectionSettingsLayout;

  @NonNull
  public final ConstraintLayout stageJudgmentSettingsLayout;

  @NonNull
  public final ConstraintLayout testIndexLayout;

  /**
   * Each arrow TextView has its own field and lookup, so a layout lacking any single one fails the
   * whole bind rather than leaving that field null.
   */
  @NonNull
  public final TextView tvAccountCancellationArrow;

  @NonNull
  public final TextView tvCheckUpdateArrow;

  @NonNull
  public final TextView tvClearCacheArrow;

  @NonNull
  public final TextView tvIndexVersion;

  @NonNull
  public final TextView tvLogOutArrow;

  @NonNull
  public final TextView tvModeSettingsArrow;

  @NonNull
  public final TextView tvPrivacyAgreementArrow;

  @NonNull
  public final TextView tvServiceAgreementArrow;

  @NonNull
  public final TextView tvStageJudgmentSettingsArrow;

  /**
   * bind checks these three in the order tv_version, tv_version_name, tv_version_title, so when
   * several are missing only tv_version is reported.
   */
  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionTitle;

  @NonNull
  public final ConstraintLayout versionPermissionsLayout;

  @NonNull
  public final LinearLayout versionRefreshLayout;

  private FragmentSystemSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout accountCancellationLayout, @NonNull CheckBox cbPush,
      @NonNull ConstraintLayout checkUpdateLayout, @NonNull ConstraintLayout clearCacheLayout,
      @NonNull ImageView ivUpdateAvatar, @NonNull ImageView ivVersionRefresh,
      @NonNull ConstraintLayout logOutLayout, @NonNull ConstraintLayout modeSettingsLayout,
      @NonNull LinearLayout moreLayout, @NonNull LinearLayout moreSettingsLayout,
      @NonNull ConstraintLayout privacyAgreementLayout, @NonNull ConstraintLayout pushLayout,
      @NonNull ConstraintLayout serviceAgreementLayout,
      @NonNull ConstraintLayout smartSelectionSettingsLayout,
      @NonNull ConstraintLayout stageJudgmentSettingsLayout,
      @NonNull ConstraintLayout testIndexLayout,
      @NonNull TextView tvAccountCancellationArrow, @NonNull TextView tvCheckUpdateArrow,
      @NonNull TextView tvClearCacheArrow, @NonNull TextView tvIndexVersion,
      @NonNull TextView tvLogOutArrow, @NonNull TextView tvModeSettingsArrow,
      @NonNull TextView tvPrivacyAgreementArrow, @NonNull TextView tvServiceAgreementArrow,
      @NonNull TextView tvStageJudgmentSettingsArrow, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionName, @NonNull TextView tvVersionTitle,
      @NonNull ConstraintLayout versionPermissionsLayout,
      @NonNull LinearLayout versionRefreshLayout) {
    this.rootView = rootView;
    this.accountCancellationLayout = accountCancellationLayout;
    this.cbPush = cbPush;
    this.checkUpdateLayout = checkUpdateLayout;
    this.clearCacheLayout = clearCacheLayout;
    this.ivUpdateAvatar = ivUpdateAvatar;
    this.ivVersionRefresh = ivVersionRefresh;
    this.logOutLayout = logOutLayout;
    this.modeSettingsLayout = modeSettingsLayout;
    this.moreLayout = moreLayout;
    this.moreSettingsLayout = moreSettingsLayout;
    this.privacyAgreementLayout = privacyAgreementLayout;
    this.pushLayout = pushLayout;
    this.serviceAgreementLayout = serviceAgreementLayout;
    this.smartSelectionSettingsLayout = smartSelectionSettingsLayout;
    this.stageJudgmentSettingsLayout = stageJudgmentSettingsLayout;
    this.testIndexLayout = testIndexLayout;
    this.tvAccountCancellationArrow = tvAccountCancellationArrow;
    this.tvCheckUpdateArrow = tvCheckUpdateArrow;
    this.tvClearCacheArrow = tvClearCacheArrow;
    this.tvIndexVersion = tvIndexVersion;
    this.tvLogOutArrow = tvLogOutArrow;
    this.tvModeSettingsArrow = tvModeSettingsArrow;
    this.tvPrivacyAgreementArrow = tvPrivacyAgreementArrow;
    this.tvServiceAgreementArrow = tvServiceAgreementArrow;
    this.tvStageJudgmentSettingsArrow = tvStageJudgmentSettingsArrow;
    this.tvVersion = tvVersion;
    this.tvVersionName = tvVersionName;
    this.tvVersionTitle = tvVersionTitle;
    this.versionPermissionsLayout = versionPermissionsLayout;
    this.versionRefreshLayout = versionRefreshLayout;
  }

  /**
   * Returns the same NestedScrollView given to bind; adding it to a container brings every
   * referenced view along, since all of them were found beneath it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes produce no LayoutParams until the
   * caller adds it to a container.
   */
  @NonNull
  public static FragmentSystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; parent is
    // still passed so LayoutParams are built for its type.
    View root = inflater.inflate(R.layout.fragment_system_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any tree inflated from this layout. Each findViewById searches rootView and its
   * descendants, and if an id repeats in the tree, whichever match the search reaches first is
   * returned.
   */
  @NonNull
  public static FragmentSystemSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks to just after this block, skipping the constructor call and
    // reaching the throw with id holding the failing lookup. Example: with cb_push absent,
    // account_cancellation_layout is found, id becomes R.id.cb_push, and that name goes into the
    // message.
    missingId: {
      id = R.id.account_cancellation_layout;
      ConstraintLayout accountCancellationLayout = rootView.findViewById(id);
      if (accountCancellationLayout == null) {
        break missingId;
      }

      id = R.id.cb_push;
      CheckBox cbPush = rootView.findViewById(id);
      if (cbPush == null) {
        break missingId;
      }

      id = R.id.check_update_layout;
      ConstraintLayout checkUpdateLayout = rootView.findViewById(id);
      if (checkUpdateLayout == null) {
        break missingId;
      }

      id = R.id.clear_cache_layout;
      ConstraintLayout clearCacheLayout = rootView.findViewById(id);
      if (clearCacheLayout == null) {
        break missingId;
      }

      id = R.id.iv_update_avatar;
      ImageView ivUpdateAvatar = rootView.findViewById(id);
      if (ivUpdateAvatar == null) {
        break missingId;
      }

      id = R.id.iv_version_refresh;
      ImageView ivVersionRefresh = rootView.findViewById(id);
      if (ivVersionRefresh == null) {
        break missingId;
      }

      id = R.id.log_out_layout;
      ConstraintLayout logOutLayout = rootView.findViewById(id);
      if (logOutLayout == null) {
        break missingId;
      }

      id = R.id.mode_settings_layout;
      ConstraintLayout modeSettingsLayout = rootView.findViewById(id);
      if (modeSettingsLayout == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_settings_layout;
      LinearLayout moreSettingsLayout = rootView.findViewById(id);
      if (moreSettingsLayout == null) {
        break missingId;
      }

      id = R.id.privacy_agreement_layout;
      ConstraintLayout privacyAgreementLayout = rootView.findViewById(id);
      if (privacyAgreementLayout == null) {
        break missingId;
      }

      id = R.id.push_layout;
      ConstraintLayout pushLayout = rootView.findViewById(id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.service_agreement_layout;
      ConstraintLayout serviceAgreementLayout = rootView.findViewById(id);
      if (serviceAgreementLayout == null) {
        break missingId;
      }

      id = R.id.smart_selection_settings_layout;
      ConstraintLayout smartSelectionSettingsLayout = rootView.findViewById(id);
      if (smartSelectionSettingsLayout == null) {
        break missingId;
      }

      id = R.id.stage_judgment_settings_layout;
      ConstraintLayout stageJudgmentSettingsLayout = rootView.findViewById(id);
      if (stageJudgmentSettingsLayout == null) {
        break missingId;
      }

      id = R.id.test_index_layout;
      ConstraintLayout testIndexLayout = rootView.findViewById(id);
      if (testIndexLayout == null) {
        break missingId;
      }

      id = R.id.tv_account_cancellation_arrow;
      TextView tvAccountCancellationArrow = rootView.findViewById(id);
      if (tvAccountCancellationArrow == null) {
        break missingId;
      }

      id = R.id.tv_check_update_arrow;
      TextView tvCheckUpdateArrow = rootView.findViewById(id);
      if (tvCheckUpdateArrow == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache_arrow;
      TextView tvClearCacheArrow = rootView.findViewById(id);
      if (tvClearCacheArrow == null) {
        break missingId;
      }

      id = R.id.tv_index_version;
      TextView tvIndexVersion = rootView.findViewById(id);
      if (tvIndexVersion == null) {
        break missingId;
      }

      id = R.id.tv_log_out_arrow;
      TextView tvLogOutArrow = rootView.findViewById(id);
      if (tvLogOutArrow == null) {
        break missingId;
      }

      id = R.id.tv_mode_settings_arrow;
      TextView tvModeSettingsArrow = rootView.findViewById(id);
      if (tvModeSettingsArrow == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement_arrow;
      TextView tvPrivacyAgreementArrow = rootView.findViewById(id);
      if (tvPrivacyAgreementArrow == null) {
        break missingId;
      }

      id = R.id.tv_service_agreement_arrow;
      TextView tvServiceAgreementArrow = rootView.findViewById(id);
      if (tvServiceAgreementArrow == null) {
        break missingId;
      }

      id = R.id.tv_stage_judgment_settings_arrow;
      TextView tvStageJudgmentSettingsArrow = rootView.findViewById(id);
      if (tvStageJudgmentSettingsArrow == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = rootView.findViewById(id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      id = R.id.version_permissions_layout;
      ConstraintLayout versionPermissionsLayout = rootView.findViewById(id);
      if (versionPermissionsLayout == null) {
        break missingId;
      }

      // Last lookup; once it passes, id is never read again, because only the break path uses it.
      id = R.id.version_refresh_layout;
      LinearLayout versionRefreshLayout = rootView.findViewById(id);
      if (versionRefreshLayout == null) {
        break missingId;
      }

      // The root cast runs only after all 30 lookups pass, so a root of another class raises
      // ClassCastException instead of a missing-view report.
      return new FragmentSystemSettingsBinding((NestedScrollView) rootView,
          accountCancellationLayout, cbPush, checkUpdateLayout, clearCacheLayout, ivUpdateAvatar,
          ivVersionRefresh, logOutLayout, modeSettingsLayout, moreLayout, moreSettingsLayout,
          privacyAgreementLayout, pushLayout, serviceAgreementLayout, smartSelectionSettingsLayout,
          stageJudgmentSettingsLayout, testIndexLayout, tvAccountCancellationArrow,
          tvCheckUpdateArrow, tvClearCacheArrow, tvIndexVersion, tvLogOutArrow,
          tvModeSettingsArrow, tvPrivacyAgreementArrow, tvServiceAgreementArrow,
          tvStageJudgmentSettingsArrow, tvVersion, tvVersionName, tvVersionTitle,
          versionPermissionsLayout, versionRefreshLayout);
    }
    // getResourceName expands the numeric id into its full package:type/entry name; an id unknown
    // to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means a required view is absent from the tree; only the first
    // absent id in lookup order is ever reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
