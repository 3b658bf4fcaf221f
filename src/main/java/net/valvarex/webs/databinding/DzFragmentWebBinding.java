/*
 * Binds the fragment web layout's views to typed final fields. inflate loads dz_fragment_web
 * without attaching and hands the root to bind. bind looks up fifteen required views by id in a
 * fixed order and also exposes the root as rootLayout. It either builds the binding from all of
 * them or throws for the first id not found, so a returned binding never holds a null view. The
 * fields are read directly by whatever hosts the BridgeWebView.
 */
package net.valvarex.webs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import net.valvarex.webs.R;
import net.valvarex.webs.jsbridge.BridgeWebView;

/**
 * A view binding class for the layout {@code dz_fragment_web.xml}.
 * 
 * @see ViewBinding
 */
public final class DzFragmentWebBinding implements ViewBinding {
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the view is never attached here.
   */
  @NonNull
  public static DzFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent can still supply layout params while the returned view
    // stays the layout root that bind expects. Attaching is done manually afterwards, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dz_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentWebBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A failed lookup breaks out with id still set to
    // the absent view's resource, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.bt_web_refresh_now;
      Button btWebRefreshNow = rootView.findViewById(id);
      if (btWebRefreshNow == null) {
        break missingId;
      }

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

      id = R.id.gl_base;
      Guideline glBase = rootView.findViewById(id);
      if (glBase == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      // rootLayout is the root cast again, not a separate lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      id = R.id.title_layout_id;
      LinearLayout titleLayoutId = rootView.findViewById(id);
      if (titleLayoutId == null) {
        break missingId;
      }

      id = R.id.title_layout_id2;
      ConstraintLayout titleLayoutId2 = rootView.findViewById(id);
      if (titleLayoutId2 == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = rootView.findViewById(id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_web_load_fail;
      TextView tvWebLoadFail = rootView.findViewById(id);
      if (tvWebLoadFail == null) {
        break missingId;
      }

      id = R.id.web_view_id;
      // findViewById's generic result is cast at this assignment. A view with this id that is not
      // a BridgeWebView therefore throws ClassCastException instead of taking the null branch.
      BridgeWebView webViewId = rootView.findViewById(id);
      if (webViewId == null) {
        break missingId;
      }

      id = R.id.web_view_layout_id;
      FrameLayout webViewLayoutId = rootView.findViewById(id);
      if (webViewLayoutId == null) {
        break missingId;
      }

      id = R.id.web_view_load_fail_layout_id;
      ConstraintLayout webViewLoadFailLayoutId = rootView.findViewById(id);
      if (webViewLoadFailLayoutId == null) {
        break missingId;
      }

      id = R.id.web_view_progress_bar_id;
      ProgressBar webViewProgressBarId = rootView.findViewById(id);
      if (webViewProgressBarId == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, which is what lets the constructor's
      // @NonNull parameters hold.
      return new DzFragmentWebBinding((ConstraintLayout) rootView, btWebRefreshNow, btnBack,
          btnRight, btnRight1, glBase, llRight, rootLayout, spaceId, titleLayoutId, titleLayoutId2,
          tvCenterTitle, tvWebLoadFail, webViewId, webViewLayoutId, webViewLoadFailLayoutId,
          webViewProgressBarId);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btWebRefreshNow;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView btnRight1;

  @NonNull
  public final Guideline glBase;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Same instance as rootView, which is private and otherwise reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View spaceId;

  @NonNull
  public final LinearLayout titleLayoutId;

  @NonNull
  public final ConstraintLayout titleLayoutId2;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvWebLoadFail;

  @NonNull
  public final BridgeWebView webViewId;

  @NonNull
  public final FrameLayout webViewLayoutId;

  @NonNull
  public final ConstraintLayout webViewLoadFailLayoutId;

  @NonNull
  public final ProgressBar webViewProgressBarId;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private DzFragmentWebBinding(@NonNull ConstraintLayout rootView, @NonNull Button btWebRefreshNow,
      @NonNull LinearLayout btnBack, @NonNull TextView btnRight, @NonNull TextView btnRight1,
      @NonNull Guideline glBase, @NonNull LinearLayout llRight, @NonNull ConstraintLayout rootLayout,
      @NonNull View spaceId, @NonNull LinearLayout titleLayoutId,
      @NonNull ConstraintLayout titleLayoutId2, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvWebLoadFail, @NonNull BridgeWebView webViewId,
      @NonNull FrameLayout webViewLayoutId, @NonNull ConstraintLayout webViewLoadFailLayoutId,
      @NonNull ProgressBar webViewProgressBarId) {
    this.rootView = rootView;
    this.btWebRefreshNow = btWebRefreshNow;
    this.btnBack = btnBack;
    this.btnRight = btnRight;
    this.btnRight1 = btnRight1;
    this.glBase = glBase;
    this.llRight = llRight;
    this.rootLayout = rootLayout;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
    this.titleLayoutId2 = titleLayoutId2;
    this.tvCenterTitle = tvCenterTitle;
    this.tvWebLoadFail = tvWebLoadFail;
    this.webViewId = webViewId;
    this.webViewLayoutId = webViewLayoutId;
    this.webViewLoadFailLayoutId = webViewLoadFailLayoutId;
    this.webViewProgressBarId = webViewProgressBarId;
  }
}
