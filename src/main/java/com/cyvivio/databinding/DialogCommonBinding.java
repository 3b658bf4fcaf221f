/*
 * Binds the dialog_common layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind. bind looks up each required child by ID and either returns a binding
 * holding every reference or throws a NullPointerException naming the first ID it could not find.
 * All fields are final and set once by the private constructor, so a binding comes only from
 * inflate or bind. The root must be a RelativeLayout because bind casts it, and rootLayout is the
 * same object that getRoot returns.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogCommonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it with the very view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout cancelLayoutId;

  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final Button confirm;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout contentAddingViewId;

  @NonNull
  public final FrameLayout contentRootLayoutId;

  @NonNull
  public final CardView cvConfirm;

  @NonNull
  public final LinearLayout dialogBottomLayoutId;

  @NonNull
  public final ScrollView dialogContentScrollId;

  @NonNull
  public final RecyclerView dialogRecyclerViewId;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divideId;

  /**
   * Same object as rootView, since bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogCommonBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout closeId, @NonNull Button confirm,
      @NonNull FrameLayout confirmLayoutId, @NonNull TextView content,
      @NonNull FrameLayout contentAddingViewId, @NonNull FrameLayout contentRootLayoutId,
      @NonNull CardView cvConfirm, @NonNull LinearLayout dialogBottomLayoutId,
      @NonNull ScrollView dialogContentScrollId, @NonNull RecyclerView dialogRecyclerViewId,
      @NonNull View divide2Id, @NonNull View divideId, @NonNull RelativeLayout rootLayout,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelLayoutId = cancelLayoutId;
    this.closeId = closeId;
    this.confirm = confirm;
    this.confirmLayoutId = confirmLayoutId;
    this.content = content;
    this.contentAddingViewId = contentAddingViewId;
    this.contentRootLayoutId = contentRootLayoutId;
    this.cvConfirm = cvConfirm;
    this.dialogBottomLayoutId = dialogBottomLayoutId;
    this.dialogContentScrollId = dialogContentScrollId;
    this.dialogRecyclerViewId = dialogRecyclerViewId;
    this.divide2Id = divide2Id;
    this.divideId = divideId;
    this.rootLayout = rootLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the call returns the layout's own root rather than
    // parent, and parent only supplies layout parameters. Attaching afterwards with addView keeps
    // that root for bind, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource ID in id before searching, so breaking out of this block
    // leaves id pointing at the first view that was not found. The order of lookups decides which
    // name is reported when several are missing.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_layout_id;
      FrameLayout cancelLayoutId = rootView.findViewById(id);
      if (cancelLayoutId == null) {
        break missingId;
      }

      id = R.id.close_id;
      FrameLayout closeId = rootView.findViewById(id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_layout_id;
      FrameLayout confirmLayoutId = rootView.findViewById(id);
      if (confirmLayoutId == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_adding_view_id;
      FrameLayout contentAddingViewId = rootView.findViewById(id);
      if (contentAddingViewId == null) {
        break missingId;
      }

      id = R.id.content_root_layout_id;
      FrameLayout contentRootLayoutId = rootView.findViewById(id);
      if (contentRootLayoutId == null) {
        break missingId;
      }

      id = R.id.cv_confirm;
      CardView cvConfirm = rootView.findViewById(id);
      if (cvConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_layout_id;
      LinearLayout dialogBottomLayoutId = rootView.findViewById(id);
      if (dialogBottomLayoutId == null) {
        break missingId;
      }

      id = R.id.dialog_content_scroll_id;
      ScrollView dialogContentScrollId = rootView.findViewById(id);
      if (dialogContentScrollId == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_view_id;
      RecyclerView dialogRecyclerViewId = rootView.findViewById(id);
      if (dialogRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = rootView.findViewById(id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = rootView.findViewById(id);
      if (divideId == null) {
        break missingId;
      }

      // No lookup here: the root itself becomes rootLayout, and a root of another type fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the binding is null.
      return new DialogCommonBinding((RelativeLayout) rootView, cancel, cancelLayoutId, closeId,
          confirm, confirmLayoutId, content, contentAddingViewId, contentRootLayoutId, cvConfirm,
          dialogBottomLayoutId, dialogContentScrollId, dialogRecyclerViewId, divide2Id, divideId,
          rootLayout, subtitle, title);
    }
    // Turns the failing ID into its full resource name. For example, a missing confirm view leaves
    // id = R.id.confirm and gives a message ending in <package>:id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
