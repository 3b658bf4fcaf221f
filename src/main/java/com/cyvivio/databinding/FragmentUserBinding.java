/*
 * Wraps the inflated fragment_user layout and keeps direct references to its views, so callers
 * read fields instead of calling findViewById again. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up each required id in a fixed
 * order and hands the views it finds to the private constructor. If a lookup returns null, bind
 * throws a NullPointerException naming that id, so a binding that is built has every field set.
 * The root must be a FrameLayout, because bind casts it and stores it both as rootView and as
 * userRootLayoutId.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.app.widget.WrapContentHeightViewPager;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implements ViewBinding, so generic code can get the root through getRoot without knowing this
 * type. Every field is final and is set once by the constructor, so a binding keeps pointing at
 * the one view tree it was built from.
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. It is the same object as userRootLayoutId,
   * because bind passes the cast root in both places.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.iv_bg. Like every public field here, it cannot be null once construction
   * succeeds, because bind refuses to build the binding when any lookup fails.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCancellationArrow;

  @NonNull
  public final ImageView ivCancellationIcon;

  @NonNull
  public final ImageView ivCustomerServiceArrow;

  @NonNull
  public final ImageView ivCustomerServiceIcon;

  @NonNull
  public final ImageView ivFeedbackArrow;

  @NonNull
  public final ImageView ivFeedbackIcon;

  @NonNull
  public final ImageView ivHelpArrow;

  @NonNull
  public final ImageView ivHelpIcon;

  /**
   * Typed as ShapeableImageView rather than ImageView, so the element under R.id.iv_icon must be
   * that class or a subclass of it.
   */
  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ImageView ivMessageCenterArrow;

  @NonNull
  public final ImageView ivMessageCenterIcon;

  @NonNull
  public final ImageView ivMore;

  /**
   * One of four ConstraintLayout fields found by id; each must be a ConstraintLayout in the
   * layout, or the implicit cast in bind fails.
   */
  @NonNull
  public final ConstraintLayout layoutCustomerService;

  @NonNull
  public final ConstraintLayout layoutFeedback;

  @NonNull
  public final ConstraintLayout layoutHelp;

  @NonNull
  public final ConstraintLayout layoutMessageCenter;

  /**
   * Held as a plain View, so any view class may sit under R.id.line1 without a cast failure;
   * spaceId and the two version line fields work the same way.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final View spaceId;

  @NonNull
  public final FrameLayout spaceLayoutId;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCustomerServiceInfo;

  @NonNull
  public final TextView tvMessageCenterInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivilegeInfo;

  @NonNull
  public final TextView tvPrivilegeTitle;

  @NonNull
  public final TextView tvUserMyContentId;

  @NonNull
  public final TextView tvUserMyContentLeftId;

  @NonNull
  public final TextView tvUserMyContentRightId;

  /**
   * Typed as RelativeLayout despite its tv prefix, so the element under
   * R.id.tv_user_protocol_layout_id must be a RelativeLayout, not a TextView.
   */
  @NonNull
  public final RelativeLayout tvUserProtocolLayoutId;

  @NonNull
  public final TextView tvUserProtocolViewId;

  @NonNull
  public final TextView tvUserTitle;

  @NonNull
  public final TextView tvUserVersionId;

  /**
   * Typed as ConstraintLayout, so the element under R.id.tv_user_version_layout_id must be one,
   * whatever its id suggests.
   */
  @NonNull
  public final ConstraintLayout tvUserVersionLayoutId;

  @NonNull
  public final View tvUserVersionLineLeftId;

  @NonNull
  public final View tvUserVersionLineRightId;

  @NonNull
  public final FrameLayout userBannerLayoutId;

  /**
   * Must be a WrapContentHeightViewPager instance in the layout; the implicit cast in bind throws
   * ClassCastException for any other class.
   */
  @NonNull
  public final WrapContentHeightViewPager userBannerPager;

  @NonNull
  public final ImageView userDefaultBannerId;

  /**
   * Must be a CirclePagerGuideView instance in the layout; the implicit cast in bind throws
   * ClassCastException for any other class.
   */
  @NonNull
  public final CirclePagerGuideView userImagePagerGuideId;

  @NonNull
  public final RelativeLayout userLayoutId;

  /**
   * Not looked up by id. bind assigns the root view itself, so this field and rootView always
   * refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout userRootLayoutId;

  @NonNull
  public final ConstraintLayout userTopLayoutId;

  /**
   * Private, so bind is the only way to build a binding. It copies each argument into the field of
   * the same name without checks, relying on bind to have rejected nulls first. The arguments are
   * positional and many share a type, so swapping two ImageView or TextView arguments would still
   * compile but would bind the wrong views.
   */
  private FragmentUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivCancellationArrow, @NonNull ImageView ivCancellationIcon,
      @NonNull ImageView ivCustomerServiceArrow, @NonNull ImageView ivCustomerServiceIcon,
      @NonNull ImageView ivFeedbackArrow, @NonNull ImageView ivFeedbackIcon,
      @NonNull ImageView ivHelpArrow, @NonNull ImageView ivHelpIcon,
      @NonNull ShapeableImageView ivIcon, @NonNull ImageView ivMessageCenterArrow,
      @NonNull ImageView ivMessageCenterIcon, @NonNull ImageView ivMore,
      @NonNull ConstraintLayout layoutCustomerService, @NonNull ConstraintLayout layoutFeedback,
      @NonNull ConstraintLayout layoutHelp, @NonNull ConstraintLayout layoutMessageCenter,
      @NonNull View line1, @NonNull ConstraintLayout settingsLayout, @NonNull View spaceId,
      @NonNull FrameLayout spaceLayoutId, @NonNull TextView tvAccount,
      @NonNull TextView tvCustomerServiceInfo, @NonNull TextView tvMessageCenterInfo,
      @NonNull TextView tvName, @NonNull TextView tvPrivilegeInfo,
      @NonNull TextView tvPrivilegeTitle, @NonNull TextView tvUserMyContentId,
      @NonNull TextView tvUserMyContentLeftId, @NonNull TextView tvUserMyContentRightId,
      @NonNull RelativeLayout tvUserProtocolLayoutId, @NonNull TextView tvUserProtocolViewId,
      @NonNull TextView tvUserTitle, @NonNull TextView tvUserVersionId,
      @NonNull ConstraintLayout tvUserVersionLayoutId, @NonNull View tvUserVersionLineLeftId,
      @NonNull View tvUserVersionLineRightId, @NonNull FrameLayout userBannerLayoutId,
      @NonNull WrapContentHeightViewPager userBannerPager,
      @NonNull ImageView userDefaultBannerId, @NonNull CirclePagerGuideView userImagePagerGuideId,
      @NonNull RelativeLayout userLayoutId, @NonNull FrameLayout userRootLayoutId,
      @NonNull ConstraintLayout userTopLayoutId) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCancellationArrow = ivCancellationArrow;
    this.ivCancellationIcon = ivCancellationIcon;
    this.ivCustomerServiceArrow = ivCustomerServiceArrow;
    this.ivCustomerServiceIcon = ivCustomerServiceIcon;
    this.ivFeedbackArrow = ivFeedbackArrow;
    this.ivFeedbackIcon = ivFeedbackIcon;
    this.ivHelpArrow = ivHelpArrow;
    this.ivHelpIcon = ivHelpIcon;
    this.ivIcon = ivIcon;
    this.ivMessageCenterArrow = ivMessageCenterArrow;
    this.ivMessageCenterIcon = ivMessageCenterIcon;
    this.ivMore = ivMore;
    this.layoutCustomerService = layoutCustomerService;
    this.layoutFeedback = layoutFeedback;
    this.layoutHelp = layoutHelp;
    this.layoutMessageCenter = layoutMessageCenter;
    this.line1 = line1;
    this.settingsLayout = settingsLayout;
    this.spaceId = spaceId;
    this.spaceLayoutId = spaceLayoutId;
    this.tvAccount = tvAccount;
    this.tvCustomerServiceInfo = tvCustomerServiceInfo;
    this.tvMessageCenterInfo = tvMessageCenterInfo;
    this.tvName = tvName;
    this.tvPrivilegeInfo = tvPrivilegeInfo;
    this.tvPrivilegeTitle = tvPrivilegeTitle;
    this.tvUserMyContentId = tvUserMyContentId;
    this.tvUserMyContentLeftId = tvUserMyContentLeftId;
    this.tvUserMyContentRightId = tvUserMyContentRightId;
    this.tvUserProtocolLayoutId = tvUserProtocolLayoutId;
    this.tvUserProtocolViewId = tvUserProtocolViewId;
    this.tvUserTitle = tvUserTitle;
    this.tvUserVersionId = tvUserVersionId;
    this.tvUserVersionLayoutId = tvUserVersionLayoutId;
    this.tvUserVersionLineLeftId = tvUserVersionLineLeftId;
    this.tvUserVersionLineRightId = tvUserVersionLineRightId;
    this.userBannerLayoutId = userBannerLayoutId;
    this.userBannerPager = userBannerPager;
    this.userDefaultBannerId = userDefaultBannerId;
    this.userImagePagerGuideId = userImagePagerGuideId;
    this.userLayoutId = userLayoutId;
    this.userRootLayoutId = userRootLayoutId;
    this.userTopLayoutId = userTopLayoutId;
  }

  /**
   * The covariant return type gives callers the FrameLayout type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater does not turn the root element's layout attributes into
    // layout params, and the root is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the parent only
    // supplies layout params. This way the result is the layout's own root, which bind needs,
    // rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root rather than the parent, so its lookups search only this
    // layout's subtree.
    return bind(root);
  }

  /**
   * Also works on a tree that was already inflated from the same layout. findViewById searches
   * rootView itself and all its descendants.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the current lookup, so after a break it names the view
    // that was not found.
    int id;
    // Each break jumps past the return to the error path after the block. Reaching the return
    // means every lookup succeeded.
    missingId: {
      // Lookups run in a fixed order and the first null ends the search. If both iv_bg and iv_more
      // were missing, only iv_bg would be reported.
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cancellation_arrow;
      ImageView ivCancellationArrow = rootView.findViewById(id);
      if (ivCancellationArrow == null) {
        break missingId;
      }

      id = R.id.iv_cancellation_icon;
      ImageView ivCancellationIcon = rootView.findViewById(id);
      if (ivCancellationIcon == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_arrow;
      ImageView ivCustomerServiceArrow = rootView.findViewById(id);
      if (ivCustomerServiceArrow == null) {
        break missingId;
      }

      id = R.id.iv_customer_service_icon;
      ImageView ivCustomerServiceIcon = rootView.findViewById(id);
      if (ivCustomerServiceIcon == null) {
        break missingId;
      }

      id = R.id.iv_feedback_arrow;
      ImageView ivFeedbackArrow = rootView.findViewById(id);
      if (ivFeedbackArrow == null) {
        break missingId;
      }

      id = R.id.iv_feedback_icon;
      ImageView ivFeedbackIcon = rootView.findViewById(id);
      if (ivFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.iv_help_arrow;
      ImageView ivHelpArrow = rootView.findViewById(id);
      if (ivHelpArrow == null) {
        break missingId;
      }

      id = R.id.iv_help_icon;
      ImageView ivHelpIcon = rootView.findViewById(id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // If iv_icon exists but is a plain ImageView, this assignment throws ClassCastException, not
      // the missing-id NullPointerException below.
      ShapeableImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_center_arrow;
      ImageView ivMessageCenterArrow = rootView.findViewById(id);
      if (ivMessageCenterArrow == null) {
        break missingId;
      }

      id = R.id.iv_message_center_icon;
      ImageView ivMessageCenterIcon = rootView.findViewById(id);
      if (ivMessageCenterIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layout_customer_service;
      ConstraintLayout layoutCustomerService = rootView.findViewById(id);
      if (layoutCustomerService == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = rootView.findViewById(id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_help;
      ConstraintLayout layoutHelp = rootView.findViewById(id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = R.id.layout_message_center;
      ConstraintLayout layoutMessageCenter = rootView.findViewById(id);
      if (layoutMessageCenter == null) {
        break missingId;
      }

      id = R.id.line1;
      // The result is not cast to a narrower type, so only an absent line1 can stop binding at
      // this step.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      ConstraintLayout settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.space_layout_id;
      FrameLayout spaceLayoutId = rootView.findViewById(id);
      if (spaceLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_customer_service_info;
      TextView tvCustomerServiceInfo = rootView.findViewById(id);
      if (tvCustomerServiceInfo == null) {
        break missingId;
      }

      id = R.id.tv_message_center_info;
      TextView tvMessageCenterInfo = rootView.findViewById(id);
      if (tvMessageCenterInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_privilege_info;
      TextView tvPrivilegeInfo = rootView.findViewById(id);
      if (tvPrivilegeInfo == null) {
        break missingId;
      }

      id = R.id.tv_privilege_title;
      TextView tvPrivilegeTitle = rootView.findViewById(id);
      if (tvPrivilegeTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_my_content_id;
      TextView tvUserMyContentId = rootView.findViewById(id);
      if (tvUserMyContentId == null) {
        break missingId;
      }

      id = R.id.tv_user_my_content_left_id;
      TextView tvUserMyContentLeftId = rootView.findViewById(id);
      if (tvUserMyContentLeftId == null) {
        break missingId;
      }

      id = R.id.tv_user_my_content_right_id;
      TextView tvUserMyContentRightId = rootView.findViewById(id);
      if (tvUserMyContentRightId == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol_layout_id;
      RelativeLayout tvUserProtocolLayoutId = rootView.findViewById(id);
      if (tvUserProtocolLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol_view_id;
      TextView tvUserProtocolViewId = rootView.findViewById(id);
      if (tvUserProtocolViewId == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = rootView.findViewById(id);
      if (tvUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_version_id;
      TextView tvUserVersionId = rootView.findViewById(id);
      if (tvUserVersionId == null) {
        break missingId;
      }

      id = R.id.tv_user_version_layout_id;
      ConstraintLayout tvUserVersionLayoutId = rootView.findViewById(id);
      if (tvUserVersionLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_user_version_line_left_id;
      View tvUserVersionLineLeftId = rootView.findViewById(id);
      if (tvUserVersionLineLeftId == null) {
        break missingId;
      }

      id = R.id.tv_user_version_line_right_id;
      View tvUserVersionLineRightId = rootView.findViewById(id);
      if (tvUserVersionLineRightId == null) {
        break missingId;
      }

      id = R.id.user_banner_layout_id;
      FrameLayout userBannerLayoutId = rootView.findViewById(id);
      if (userBannerLayoutId == null) {
        break missingId;
      }

      id = R.id.user_banner_pager;
      // A view with this id but of another class throws ClassCastException here, before the null
      // check runs.
      WrapContentHeightViewPager userBannerPager = rootView.findViewById(id);
      if (userBannerPager == null) {
        break missingId;
      }

      id = R.id.user_default_banner_id;
      ImageView userDefaultBannerId = rootView.findViewById(id);
      if (userDefaultBannerId == null) {
        break missingId;
      }

      id = R.id.user_image_pager_guide_id;
      CirclePagerGuideView userImagePagerGuideId = rootView.findViewById(id);
      if (userImagePagerGuideId == null) {
        break missingId;
      }

      id = R.id.user_layout_id;
      RelativeLayout userLayoutId = rootView.findViewById(id);
      if (userLayoutId == null) {
        break missingId;
      }

      // Takes the root itself instead of looking up an id. A root that is not a FrameLayout throws
      // ClassCastException here, even though every earlier lookup succeeded.
      FrameLayout userRootLayoutId = (FrameLayout) rootView;

      // id is set again before this lookup, so a failure here still reports user_top_layout_id and
      // not the previous id.
      id = R.id.user_top_layout_id;
      ConstraintLayout userTopLayoutId = rootView.findViewById(id);
      if (userTopLayoutId == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as userRootLayoutId, both cast to
      // FrameLayout, so the two fields match.
      return new FragmentUserBinding((FrameLayout) rootView, ivBg, ivCancellationArrow,
          ivCancellationIcon, ivCustomerServiceArrow, ivCustomerServiceIcon, ivFeedbackArrow,
          ivFeedbackIcon, ivHelpArrow, ivHelpIcon, ivIcon, ivMessageCenterArrow,
          ivMessageCenterIcon, ivMore, layoutCustomerService, layoutFeedback, layoutHelp,
          layoutMessageCenter, line1, settingsLayout, spaceId, spaceLayoutId, tvAccount,
          tvCustomerServiceInfo, tvMessageCenterInfo, tvName, tvPrivilegeInfo, tvPrivilegeTitle,
          tvUserMyContentId, tvUserMyContentLeftId, tvUserMyContentRightId, tvUserProtocolLayoutId,
          tvUserProtocolViewId, tvUserTitle, tvUserVersionId, tvUserVersionLayoutId,
          tvUserVersionLineLeftId, tvUserVersionLineRightId, userBannerLayoutId, userBannerPager,
          userDefaultBannerId, userImagePagerGuideId, userLayoutId, userRootLayoutId,
          userTopLayoutId);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in the
    // form package:id/entry for the message. The local variable reuses the label's name, which
    // Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; no binding object exists when it is
    // thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
