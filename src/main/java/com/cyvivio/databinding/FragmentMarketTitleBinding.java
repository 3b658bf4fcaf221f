/*
 * Holds typed references to the views of the fragment_market_title layout, whose root must be a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or hand
 * an already inflated tree to bind, and both paths end in bind. bind looks up nine child views by
 * id and passes them, with the root, to the private constructor. A binding is built only when
 * every lookup succeeds, so no public field is ever null; a missing view ends the call with a
 * NullPointerException instead.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.UnderlineTextView;

public final class FragmentMarketTitleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UnderlineTextView marketGenId;

  @NonNull
  public final UnderlineTextView marketHsId;

  @NonNull
  public final UnderlineTextView marketKcId;

  @NonNull
  public final UnderlineTextView marketOptionalId;

  @NonNull
  public final HorizontalScrollView marketTitleHorsv;

  @NonNull
  public final LinearLayout menuLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  @NonNull
  public final View spaceId;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private FragmentMarketTitleBinding(@NonNull LinearLayout rootView,
      @NonNull UnderlineTextView marketGenId, @NonNull UnderlineTextView marketHsId,
      @NonNull UnderlineTextView marketKcId, @NonNull UnderlineTextView marketOptionalId,
      @NonNull HorizontalScrollView marketTitleHorsv, @NonNull LinearLayout menuLayoutId,
      @NonNull ImageView searchId, @NonNull FrameLayout searchLayoutId, @NonNull View spaceId) {
    this.rootView = rootView;
    this.marketGenId = marketGenId;
    this.marketHsId = marketHsId;
    this.marketKcId = marketKcId;
    this.marketOptionalId = marketOptionalId;
    this.marketTitleHorsv = marketTitleHorsv;
    this.menuLayoutId = menuLayoutId;
    this.searchId = searchId;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root element gets no LayoutParams from a container and is not
    // attached, so the caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives LayoutParams built for it; attaching is
    // always left to the addView below, so the inflater returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_market_title, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketTitleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.market_gen_id;
      UnderlineTextView marketGenId = rootView.findViewById(id);
      if (marketGenId == null) {
        break missingId;
      }

      id = R.id.market_hs_id;
      UnderlineTextView marketHsId = rootView.findViewById(id);
      if (marketHsId == null) {
        break missingId;
      }

      id = R.id.market_kc_id;
      UnderlineTextView marketKcId = rootView.findViewById(id);
      if (marketKcId == null) {
        break missingId;
      }

      id = R.id.market_optional_id;
      UnderlineTextView marketOptionalId = rootView.findViewById(id);
      if (marketOptionalId == null) {
        break missingId;
      }

      id = R.id.market_title_horsv;
      HorizontalScrollView marketTitleHorsv = rootView.findViewById(id);
      if (marketTitleHorsv == null) {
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
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type throws
      // ClassCastException here, after all nine lookups have passed.
      return new FragmentMarketTitleBinding((LinearLayout) rootView, marketGenId, marketHsId,
          marketKcId, marketOptionalId, marketTitleHorsv, menuLayoutId, searchId, searchLayoutId,
          spaceId);
    }
    // id still holds the last value assigned before the break, so a root lacking both market_hs_id
    // and space_id reports only market_hs_id, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
