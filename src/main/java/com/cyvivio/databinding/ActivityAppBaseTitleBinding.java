/*
 * Binds the title bar layout under a LinearLayout root: a back area, title and right texts, search
 * and tips icons with their frames, a divider, a spacer and a relative layout. The inflate
 * overloads load the layout and hand its root to bind. bind checks the children in a fixed order
 * and throws a NullPointerException naming the first id that is absent. Because titleLayoutId is
 * filled with the root itself, it and getRoot refer to the same view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Thirteen final view references, all set once by bind; titleLayoutId and rootView hold one and
 * the same object.
 */
public final class ActivityAppBaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backIconLayoutId;

  @NonNull
  public final TextView backTextId;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast; the same holds
   * for spaceId.
   */
  @NonNull
  public final View baseTitleDivider;

  @NonNull
  public final TextView rightTextId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  @NonNull
  public final View spaceId;

  @NonNull
  public final ImageView tipsId;

  @NonNull
  public final FrameLayout tipsLayoutId;

  @NonNull
  public final TextView titleId;

  @NonNull
  public final LinearLayout titleLayoutId;

  @NonNull
  public final RelativeLayout titleRootLayoutId;

  private ActivityAppBaseTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backIconLayoutId, @NonNull TextView backTextId,
      @NonNull View baseTitleDivider, @NonNull TextView rightTextId, @NonNull ImageView searchId,
      @NonNull FrameLayout searchLayoutId, @NonNull View spaceId, @NonNull ImageView tipsId,
      @NonNull FrameLayout tipsLayoutId, @NonNull TextView titleId,
      @NonNull LinearLayout titleLayoutId, @NonNull RelativeLayout titleRootLayoutId) {
    this.rootView = rootView;
    this.backIconLayoutId = backIconLayoutId;
    this.backTextId = backTextId;
    this.baseTitleDivider = baseTitleDivider;
    this.rightTextId = rightTextId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.tipsId = tipsId;
    this.tipsLayoutId = tipsLayoutId;
    this.titleId = titleId;
    this.titleLayoutId = titleLayoutId;
    this.titleRootLayoutId = titleRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only shapes the root's layout params; attaching is left to the check
    // below, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_app_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBaseTitleBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.back_icon_layout_id;
      LinearLayout backIconLayoutId = rootView.findViewById(id);
      if (backIconLayoutId == null) {
        break missingId;
      }

      id = R.id.back_text_id;
      TextView backTextId = rootView.findViewById(id);
      if (backTextId == null) {
        break missingId;
      }

      id = R.id.base_title_divider;
      View baseTitleDivider = rootView.findViewById(id);
      if (baseTitleDivider == null) {
        break missingId;
      }

      id = R.id.right_text_id;
      TextView rightTextId = rootView.findViewById(id);
      if (rightTextId == null) {
        break missingId;
      }

      id = R.id.search_id;
      ImageView searchId = rootView.findViewById(id);
      if (searchId == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      FrameLayout searchLayoutId = rootView.findViewById(id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.tips_id;
      ImageView tipsId = rootView.findViewById(id);
      if (tipsId == null) {
        break missingId;
      }

      id = R.id.tips_layout_id;
      FrameLayout tipsLayoutId = rootView.findViewById(id);
      if (tipsLayoutId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      // titleLayoutId is taken as the root view itself rather than looked up, so it can never
      // trigger the missing-view error; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      // Because this lookup comes after the cast, a root of another type fails with
      // ClassCastException before a missing title_root_layout_id could be reported.
      id = R.id.title_root_layout_id;
      RelativeLayout titleRootLayoutId = rootView.findViewById(id);
      if (titleRootLayoutId == null) {
        break missingId;
      }

      return new ActivityAppBaseTitleBinding((LinearLayout) rootView, backIconLayoutId, backTextId,
          baseTitleDivider, rightTextId, searchId, searchLayoutId, spaceId, tipsId, tipsLayoutId,
          titleId, titleLayoutId, titleRootLayoutId);
    }
    // Example: if search_id and tips_id are both absent, the checks stop at search_id, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
