/*
 * Inflates the lock-screen tips layout and keeps typed references to its seven identified child
 * views, so callers do not have to look them up again. Both inflate overloads end in bind. bind
 * resolves each view ID in a fixed order and stops at the first ID missing from the tree, throwing
 * with that ID's resource name. The root is cast to FrameLayout, so the layout's top element must
 * be a FrameLayout or a ClassCastException follows. All references are final and never change
 * after construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityLockScreenTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView lockScreenCloseId;

  @NonNull
  public final LinearLayout lockScreenContentLayoutId;

  @NonNull
  public final ScrollView lockScreenContentLayoutSvId;

  @NonNull
  public final TextView lockScreenEnterId;

  @NonNull
  public final ImageView lockScreenIconId;

  @NonNull
  public final LinearLayout lockScreenRootLayoutId;

  @NonNull
  public final TextView lockScreenTitleId;

  private ActivityLockScreenTipsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView lockScreenCloseId, @NonNull LinearLayout lockScreenContentLayoutId,
      @NonNull ScrollView lockScreenContentLayoutSvId, @NonNull TextView lockScreenEnterId,
      @NonNull ImageView lockScreenIconId, @NonNull LinearLayout lockScreenRootLayoutId,
      @NonNull TextView lockScreenTitleId) {
    this.rootView = rootView;
    this.lockScreenCloseId = lockScreenCloseId;
    this.lockScreenContentLayoutId = lockScreenContentLayoutId;
    this.lockScreenContentLayoutSvId = lockScreenContentLayoutSvId;
    this.lockScreenEnterId = lockScreenEnterId;
    this.lockScreenIconId = lockScreenIconId;
    this.lockScreenRootLayoutId = lockScreenRootLayoutId;
    this.lockScreenTitleId = lockScreenTitleId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockScreenTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the inflated root detached, with no layout parameters
    // taken from a parent, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockScreenTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true, so the
    // explicit addView below is the only place the root joins the parent. The parent is still
    // given so it can supply the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_lock_screen_tips, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a null parent here throws a
      // NullPointerException, so callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockScreenTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID here first, so when a lookup returns null and breaks out of the
    // labelled block, id still names the missing view and the message below can report it.
    int id;
    missingId: {
      id = R.id.lock_screen_close_id;
      ImageView lockScreenCloseId = rootView.findViewById(id);
      if (lockScreenCloseId == null) {
        break missingId;
      }

      id = R.id.lock_screen_content_layout_id;
      LinearLayout lockScreenContentLayoutId = rootView.findViewById(id);
      if (lockScreenContentLayoutId == null) {
        break missingId;
      }

      id = R.id.lock_screen_content_layout_sv_id;
      ScrollView lockScreenContentLayoutSvId = rootView.findViewById(id);
      if (lockScreenContentLayoutSvId == null) {
        break missingId;
      }

      id = R.id.lock_screen_enter_id;
      TextView lockScreenEnterId = rootView.findViewById(id);
      if (lockScreenEnterId == null) {
        break missingId;
      }

      id = R.id.lock_screen_icon_id;
      ImageView lockScreenIconId = rootView.findViewById(id);
      if (lockScreenIconId == null) {
        break missingId;
      }

      id = R.id.lock_screen_root_layout_id;
      LinearLayout lockScreenRootLayoutId = rootView.findViewById(id);
      if (lockScreenRootLayoutId == null) {
        break missingId;
      }

      id = R.id.lock_screen_title_id;
      TextView lockScreenTitleId = rootView.findViewById(id);
      if (lockScreenTitleId == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so every reference passed is non-null, as
      // the NonNull annotations on the fields require.
      return new ActivityLockScreenTipsBinding((FrameLayout) rootView, lockScreenCloseId,
          lockScreenContentLayoutId, lockScreenContentLayoutSvId, lockScreenEnterId,
          lockScreenIconId, lockScreenRootLayoutId, lockScreenTitleId);
    }
    // getResourceName turns the numeric ID into its qualified resource name, so a missing
    // lock_screen_title_id is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
