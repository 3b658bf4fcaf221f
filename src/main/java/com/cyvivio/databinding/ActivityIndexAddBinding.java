/*
 * Binds layout activity_index_add below a ConstraintLayout root: a plain View, a LinearLayout, a
 * FrameLayout and a TextView, each fetched by id. Both inflate overloads end in bind, which sets
 * id before each lookup and leaves its labelled block on the first null result. It then turns that
 * id into a resource name for a NullPointerException. Only when all four lookups succeed does the
 * private constructor run, so every public field is non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ActivityIndexAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so the layout may give this id to any view class without breaking the
   * binding.
   */
  @NonNull
  public final View indexAdditionDivideId;

  /**
   * Typed as concrete layout classes, unlike the divider; the layout must keep a LinearLayout and
   * a FrameLayout at these ids, or the assignments in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout indexAdditionLeftLayoutId;

  @NonNull
  public final FrameLayout indexAdditionRightLayoutId;

  /**
   * A TextView, so a Button or any other TextView subclass at this id also binds.
   */
  @NonNull
  public final TextView indexAdditionSubmitId;

  private ActivityIndexAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indexAdditionDivideId, @NonNull LinearLayout indexAdditionLeftLayoutId,
      @NonNull FrameLayout indexAdditionRightLayoutId, @NonNull TextView indexAdditionSubmitId) {
    this.rootView = rootView;
    this.indexAdditionDivideId = indexAdditionDivideId;
    this.indexAdditionLeftLayoutId = indexAdditionLeftLayoutId;
    this.indexAdditionRightLayoutId = indexAdditionRightLayoutId;
    this.indexAdditionSubmitId = indexAdditionSubmitId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the new view rather than parent; parent only shapes its
    // layout params, and the addView below requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_index_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.index_addition_divide_id;
      View indexAdditionDivideId = rootView.findViewById(id);
      if (indexAdditionDivideId == null) {
        break missingId;
      }

      id = R.id.index_addition_left_layout_id;
      LinearLayout indexAdditionLeftLayoutId = rootView.findViewById(id);
      if (indexAdditionLeftLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_right_layout_id;
      FrameLayout indexAdditionRightLayoutId = rootView.findViewById(id);
      if (indexAdditionRightLayoutId == null) {
        break missingId;
      }

      id = R.id.index_addition_submit_id;
      TextView indexAdditionSubmitId = rootView.findViewById(id);
      if (indexAdditionSubmitId == null) {
        break missingId;
      }

      // The root cast comes last; a root other than a ConstraintLayout throws ClassCastException
      // here, even after all four lookups passed.
      return new ActivityIndexAddBinding((ConstraintLayout) rootView, indexAdditionDivideId,
          indexAdditionLeftLayoutId, indexAdditionRightLayoutId, indexAdditionSubmitId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
