/*
 * Holds typed references to the views of the fragment_dh_market2 layout: a frame container, a menu
 * row, a search area with its icon, a spacer and a custom underlined tab label. Both inflate
 * overloads inflate the layout and then pass its root to bind. bind resolves all seven children in
 * a fixed order and stops at the first one missing, so a holder is never built with only some of
 * its views. The root must be a ConstraintLayout, which getRoot returns with that type.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class FragmentDhMarket2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameMarketView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final UnderlineTextView marketHsId;

  @NonNull
  public final LinearLayout menuLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  @NonNull
  public final View spaceId;

  private FragmentDhMarket2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameMarketView, @NonNull LinearLayout linearLayout6,
      @NonNull UnderlineTextView marketHsId, @NonNull LinearLayout menuLayoutId,
      @NonNull ImageView searchId, @NonNull FrameLayout searchLayoutId, @NonNull View spaceId) {
    this.rootView = rootView;
    this.frameMarketView = frameMarketView;
    this.linearLayout6 = linearLayout6;
    this.marketHsId = marketHsId;
    this.menuLayoutId = menuLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhMarket2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhMarket2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for the root's layout params. The real attach is a
    // separate addView, so that bind sees the layout root.
    View root = inflater.inflate(R.layout.fragment_dh_market2, parent, false);
    // A true flag with a null parent fails at the next line, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhMarket2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check below jumps out of this labelled block on a null result. id keeps the value of
    // the failed lookup, so the error names exactly the view that is absent.
    missingId: {
      id = R.id.frame_market_view;
      FrameLayout frameMarketView = rootView.findViewById(id);
      if (frameMarketView == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.market_hs_id;
      // findViewById is generic, so if a view of another class carries this id, assigning it to
      // UnderlineTextView throws ClassCastException rather than taking the null path.
      UnderlineTextView marketHsId = rootView.findViewById(id);
      if (marketHsId == null) {
        break missingId;
      }

      id = R.id.menu_layout_id;
      LinearLayout menuLayoutId = rootView.findViewById(id);
      if (menuLayoutId == null) {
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
      // space_id is typed as plain View, so any view type at that id is accepted and only its
      // absence makes bind fail.
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      // The cast is checked only here, after all seven children were found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException even when every child exists.
      return new FragmentDhMarket2Binding((ConstraintLayout) rootView, frameMarketView,
          linearLayout6, marketHsId, menuLayoutId, searchId, searchLayoutId, spaceId);
    }
    // The message uses the resource name, for example the package:id/search_id form, rather than
    // the bare integer, by resolving id through the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
