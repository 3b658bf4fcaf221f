/*
 * Wraps the item_section layout, whose RelativeLayout root holds an icon, a mark text, a more
 * image, a FrameLayout, and title and subtitle texts. bind resolves each child once in a fixed
 * order and packs them with the root into final fields. The root is stored twice: once as the
 * private rootView returned by getRoot and once as the public sectionLayoutId.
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
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconId;

  @NonNull
  public final TextView markId;

  @NonNull
  public final ImageView moreId;

  @NonNull
  public final FrameLayout moreLayoutId;

  /**
   * Same instance as rootView, so changes made through either field affect the one root view.
   */
  @NonNull
  public final RelativeLayout sectionLayoutId;

  @NonNull
  public final TextView subTitleId;

  @NonNull
  public final TextView titleId;

  private ItemSectionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconId,
      @NonNull TextView markId, @NonNull ImageView moreId, @NonNull FrameLayout moreLayoutId,
      @NonNull RelativeLayout sectionLayoutId, @NonNull TextView subTitleId,
      @NonNull TextView titleId) {
    this.rootView = rootView;
    this.iconId = iconId;
    this.markId = markId;
    this.moreId = moreId;
    this.moreLayoutId = moreLayoutId;
    this.sectionLayoutId = sectionLayoutId;
    this.subTitleId = subTitleId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root that bind
    // expects; when attaching is requested, it is done by addView below.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.icon_id;
      ImageView iconId = rootView.findViewById(id);
      if (iconId == null) {
        break missingId;
      }

      id = R.id.mark_id;
      TextView markId = rootView.findViewById(id);
      if (markId == null) {
        break missingId;
      }

      id = R.id.more_id;
      ImageView moreId = rootView.findViewById(id);
      if (moreId == null) {
        break missingId;
      }

      id = R.id.more_layout_id;
      FrameLayout moreLayoutId = rootView.findViewById(id);
      if (moreLayoutId == null) {
        break missingId;
      }

      // Filled from the root with no lookup, so no ID is set for it. A failure after this point
      // still reports the ID of the view that was actually missing.
      RelativeLayout sectionLayoutId = (RelativeLayout) rootView;

      id = R.id.sub_title_id;
      TextView subTitleId = rootView.findViewById(id);
      if (subTitleId == null) {
        break missingId;
      }

      id = R.id.title_id;
      TextView titleId = rootView.findViewById(id);
      if (titleId == null) {
        break missingId;
      }

      return new ItemSectionBinding((RelativeLayout) rootView, iconId, markId, moreId,
          moreLayoutId, sectionLayoutId, subTitleId, titleId);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null. For example,
    // if more_layout_id is absent, icon_id, mark_id and more_id were found and the message names
    // more_layout_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
