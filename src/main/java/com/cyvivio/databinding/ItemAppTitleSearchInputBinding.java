/*
 * Inflates or wraps the item_app_title_search_input layout, a LinearLayout root with a cancel
 * TextView, an EditText and a spacer view. inflate creates the tree and calls bind. bind resolves
 * btn_cancel, et and space_id in that order and throws, naming the first that is absent.
 * titleLayoutId is the root view itself, so it and getRoot refer to one object.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemAppTitleSearchInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final EditText et;

  @NonNull
  public final View spaceId;

  @NonNull
  public final LinearLayout titleLayoutId;

  private ItemAppTitleSearchInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull EditText et, @NonNull View spaceId,
      @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.et = et;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind needs. parent
    // still provides layout params, and addView attaches the view when attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_title_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      // The root serves as title_layout_id, so it is cast rather than looked up. A root that is
      // not a LinearLayout throws ClassCastException instead of the missing-ID exception.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      return new ItemAppTitleSearchInputBinding((LinearLayout) rootView, btnCancel, et, spaceId,
          titleLayoutId);
    }
    // The message names the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
