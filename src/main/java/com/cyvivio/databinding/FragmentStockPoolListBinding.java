/*
 * Binds thirteen required views of the fragment_stock_pool_list layout, whose root is a
 * ConstraintLayout, to public final fields, one of them the app's own AspectRatioView type. Both
 * inflate overloads inflate without attaching, optionally add the root to a parent, and then
 * delegate to bind. bind searches the root's tree for each ID in a fixed order and stops at the
 * first absent view with a NullPointerException that carries its resource name. Since the
 * constructor is private and called only after every lookup has passed, each instance has all
 * fields set and non-null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.AspectRatioView;

public final class FragmentStockPoolListBinding implements ViewBinding {
  /**
   * The root view passed to bind, exposed through getRoot with the narrower ConstraintLayout
   * return type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the app's own AspectRatioView class. The element carrying R.id.aspectRatioView
   * must be that class or a subclass, or the assignment in bind throws.
   */
  @NonNull
  public final AspectRatioView aspectRatioView;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  @NonNull
  public final FrameLayout frameMore;

  @NonNull
  public final FrameLayout frameStockList;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final ImageView ivTotalDragonVague;

  @NonNull
  public final ImageView ivVague;

  @NonNull
  public final FrameLayout layoutStageJudgment;

  @NonNull
  public final FrameLayout layoutStockList;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSelectedTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentStockPoolListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioView aspectRatioView, @NonNull CardView cvRoot,
      @NonNull LinearLayout floatTitleLayoutId, @NonNull FrameLayout frameMore,
      @NonNull FrameLayout frameStockList, @NonNull LinearLayout itemLayout,
      @NonNull ImageView ivTotalDragonVague, @NonNull ImageView ivVague,
      @NonNull FrameLayout layoutStageJudgment, @NonNull FrameLayout layoutStockList,
      @NonNull TextView tvMore, @NonNull TextView tvSelectedTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aspectRatioView = aspectRatioView;
    this.cvRoot = cvRoot;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.frameMore = frameMore;
    this.frameStockList = frameStockList;
    this.itemLayout = itemLayout;
    this.ivTotalDragonVague = ivTotalDragonVague;
    this.ivVague = ivVague;
    this.layoutStageJudgment = layoutStageJudgment;
    this.layoutStockList = layoutStockList;
    this.tvMore = tvMore;
    this.tvSelectedTitle = tvSelectedTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockPoolListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockPoolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so the inflater returns the layout root that bind expects.
    // The optional attach is done by hand in the next step and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stock_pool_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockPoolListBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID about to be searched. A null result breaks to the
    // throw with id still naming that view. For example, if iv_vague is absent, the seven lookups
    // before it succeed, id is R.id.iv_vague, and the message names iv_vague. Views further down
    // the list are then not checked.
    missingId: {
      id = R.id.aspectRatioView;
      // findViewById covers rootView and its descendants, so a match may sit at any depth. The
      // assigned type makes a view of an incompatible class fail with ClassCastException rather
      // than be reported as missing.
      AspectRatioView aspectRatioView = rootView.findViewById(id);
      if (aspectRatioView == null) {
        break missingId;
      }

      id = R.id.cvRoot;
      CardView cvRoot = rootView.findViewById(id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.float_title_layout_id;
      LinearLayout floatTitleLayoutId = rootView.findViewById(id);
      if (floatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.frame_more;
      FrameLayout frameMore = rootView.findViewById(id);
      if (frameMore == null) {
        break missingId;
      }

      id = R.id.frame_stock_list;
      FrameLayout frameStockList = rootView.findViewById(id);
      if (frameStockList == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.iv_total_dragon_vague;
      ImageView ivTotalDragonVague = rootView.findViewById(id);
      if (ivTotalDragonVague == null) {
        break missingId;
      }

      id = R.id.iv_vague;
      ImageView ivVague = rootView.findViewById(id);
      if (ivVague == null) {
        break missingId;
      }

      id = R.id.layout_stage_judgment;
      FrameLayout layoutStageJudgment = rootView.findViewById(id);
      if (layoutStageJudgment == null) {
        break missingId;
      }

      id = R.id.layout_stock_list;
      FrameLayout layoutStockList = rootView.findViewById(id);
      if (layoutStockList == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_selected_title;
      TextView tvSelectedTitle = rootView.findViewById(id);
      if (tvSelectedTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All thirteen lookups have passed at this point. The cast still requires the root itself to
      // be a ConstraintLayout.
      return new FragmentStockPoolListBinding((ConstraintLayout) rootView, aspectRatioView, cvRoot,
          floatTitleLayoutId, frameMore, frameStockList, itemLayout, ivTotalDragonVague, ivVague,
          layoutStageJudgment, layoutStockList, tvMore, tvSelectedTitle, tvTitle);
    }
    // getResourceName gives a name of the form package:id/iv_vague, which is appended to the
    // message instead of the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
