/*
 * Wraps the view tree of the activity_modify_nickname layout in an object that exposes thirteen
 * descendant views as final fields, so callers can reach them without doing their own lookups. The
 * path runs through inflate, which builds the tree from the layout resource and optionally adds it
 * to a parent, and then through bind. bind looks up every view by id and either passes them all to
 * the private constructor or throws an exception naming the first id it could not find. Instances
 * are created only through bind, and the fields are never reassigned after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityModifyNicknameBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which returns
   * it typed as ConstraintLayout rather than as plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final FrameLayout llNickName;

  @NonNull
  public final View spaceId;

  @NonNull
  public final View titleDivideId;

  @NonNull
  public final ConstraintLayout titleLayoutId;

  @NonNull
  public final RelativeLayout titleLayoutId2;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView userNickNameAgreeTip1Id;

  @NonNull
  public final TextView userNickNameAgreeTip2Id;

  @NonNull
  public final CheckBox userNickNameCbId;

  @NonNull
  public final ImageView userNickNameCleanId;

  /**
   * Private, so that bind is the only way to create an instance. It stores the references without
   * checking them and relies on bind having already rejected any null lookup.
   */
  private ActivityModifyNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRight, @NonNull EditText etInput, @NonNull ImageView imgBack,
      @NonNull FrameLayout llNickName, @NonNull View spaceId, @NonNull View titleDivideId,
      @NonNull ConstraintLayout titleLayoutId, @NonNull RelativeLayout titleLayoutId2,
      @NonNull TextView tvCenterTitle, @NonNull TextView userNickNameAgreeTip1Id,
      @NonNull TextView userNickNameAgreeTip2Id, @NonNull CheckBox userNickNameCbId,
      @NonNull ImageView userNickNameCleanId) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.etInput = etInput;
    this.imgBack = imgBack;
    this.llNickName = llNickName;
    this.spaceId = spaceId;
    this.titleDivideId = titleDivideId;
    this.titleLayoutId = titleLayoutId;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvCenterTitle = tvCenterTitle;
    this.userNickNameAgreeTip1Id = userNickNameAgreeTip1Id;
    this.userNickNameAgreeTip2Id = userNickNameAgreeTip2Id;
    this.userNickNameCbId = userNickNameCbId;
    this.userNickNameCleanId = userNickNameCleanId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. The tree is inflated without a parent, so root layout
   * attributes that depend on a parent's LayoutParams are not applied, and nothing is attached.
   */
  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Inflation can still use parent to build the
    // root's layout params, while the decision to add the root stays with attachToParent below.
    View root = inflater.inflate(R.layout.activity_modify_nickname, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so the root is already inside the parent even if bind then
      // throws for a missing view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in a fixed order, from btn_right to user_nick_name_clean_id, searching the root
   * and its descendants. id always holds the id being tried, so the first null lookup breaks out
   * with that id still set. For example, if btn_right and et_input are found but img_back is not,
   * control leaves the block with id equal to the img_back id, and the remaining ten lookups are
   * skipped.
   */
  @NonNull
  public static ActivityModifyNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      FrameLayout llNickName = rootView.findViewById(id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.title_divide_id;
      View titleDivideId = rootView.findViewById(id);
      if (titleDivideId == null) {
        break missingId;
      }

      id = R.id.title_layout_id;
      ConstraintLayout titleLayoutId = rootView.findViewById(id);
      if (titleLayoutId == null) {
        break missingId;
      }

      id = R.id.title_layout_id2;
      RelativeLayout titleLayoutId2 = rootView.findViewById(id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = rootView.findViewById(id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.user_nick_name_agree_tip1_id;
      TextView userNickNameAgreeTip1Id = rootView.findViewById(id);
      if (userNickNameAgreeTip1Id == null) {
        break missingId;
      }

      id = R.id.user_nick_name_agree_tip2_id;
      TextView userNickNameAgreeTip2Id = rootView.findViewById(id);
      if (userNickNameAgreeTip2Id == null) {
        break missingId;
      }

      id = R.id.user_nick_name_cb_id;
      CheckBox userNickNameCbId = rootView.findViewById(id);
      if (userNickNameCbId == null) {
        break missingId;
      }

      id = R.id.user_nick_name_clean_id;
      ImageView userNickNameCleanId = rootView.findViewById(id);
      if (userNickNameCleanId == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast requires the root itself to be
      // a ConstraintLayout and otherwise throws ClassCastException.
      return new ActivityModifyNicknameBinding((ConstraintLayout) rootView, btnRight, etInput,
          imgBack, llNickName, spaceId, titleDivideId, titleLayoutId, titleLayoutId2, tvCenterTitle,
          userNickNameAgreeTip1Id, userNickNameAgreeTip2Id, userNickNameCbId, userNickNameCleanId);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the exception
    // message names the missing view. getResourceName throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
