/*
 * Inflates or wraps the item_app_title_blue title bar: a ConstraintLayout root with a LinearLayout
 * back button, two right-hand TextViews, spacer and divider views, an inner RelativeLayout and a
 * center title. inflate creates the tree and delegates to bind. bind checks seven child IDs in
 * order and throws, naming the first one missing. The root is exposed twice, through getRoot and
 * through titleLayoutId, and both return the same object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemAppTitleBlueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView btnRight1;

  @NonNull
  public final View spaceId;

  @NonNull
  public final View titleDivideId;

  /**
   * Same object as rootView. bind takes it from the root by cast, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout titleLayoutId;

  @NonNull
  public final RelativeLayout titleLayoutId2;

  @NonNull
  public final TextView tvCenterTitle;

  private ItemAppTitleBlueBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextView btnRight, @NonNull TextView btnRight1,
      @NonNull View spaceId, @NonNull View titleDivideId,
      @NonNull ConstraintLayout titleLayoutId, @NonNull RelativeLayout titleLayoutId2,
      @NonNull TextView tvCenterTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.btnRight1 = btnRight1;
    this.spaceId = spaceId;
    this.titleDivideId = titleDivideId;
    this.titleLayoutId = titleLayoutId;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvCenterTitle = tvCenterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the title bar's own root for bind while still
    // using parent for layout params. Attaching is done by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_title_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleBlueBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the ID just tried. If title_divide_id is absent, the message names
    // it, and title_layout_id2 and tv_center_title are never looked up.
    missingId: {
      id = R.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_right1;
      TextView btnRight1 = rootView.findViewById(id);
      if (btnRight1 == null) {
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

      // title_layout_id is the root view, so it is cast from rootView with no lookup or null
      // check. A root that is not a ConstraintLayout throws ClassCastException at this line.
      ConstraintLayout titleLayoutId = (ConstraintLayout) rootView;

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

      return new ItemAppTitleBlueBinding((ConstraintLayout) rootView, btnBack, btnRight, btnRight1,
          spaceId, titleDivideId, titleLayoutId, titleLayoutId2, tvCenterTitle);
    }
    // getResourceName converts the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
