/*
 * Holds typed references to the views of the fragment_dh_market layout: two underlined tab labels
 * in a horizontal scroller, a NoScrollViewPager for the pages, a menu row, a search area and a
 * spacer. The inflate overloads create the view tree and hand its root to bind. bind looks up nine
 * children in order and throws on the first missing one, naming it. The root must be a
 * ConstraintLayout. None of the fields are ever reassigned, so a holder always refers to the views
 * of the single tree it was bound to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.cyvivio.app.widget.UnderlineTextView;

public final class FragmentDhMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final UnderlineTextView marketHsId;

  @NonNull
  public final UnderlineTextView marketOptionalId;

  @NonNull
  public final HorizontalScrollView marketTitleHorsv;

  @NonNull
  public final NoScrollViewPager marketViewPagerId;

  @NonNull
  public final LinearLayout menuLayoutId;

  @NonNull
  public final ImageView searchId;

  @NonNull
  public final FrameLayout searchLayoutId;

  @NonNull
  public final View spaceId;

  private FragmentDhMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout6, @NonNull UnderlineTextView marketHsId,
      @NonNull UnderlineTextView marketOptionalId,
      @NonNull HorizontalScrollView marketTitleHorsv,
      @NonNull NoScrollViewPager marketViewPagerId, @NonNull LinearLayout menuLayoutId,
      @NonNull ImageView searchId, @NonNull FrameLayout searchLayoutId, @NonNull View spaceId) {
    this.rootView = rootView;
    this.linearLayout6 = linearLayout6;
    this.marketHsId = marketHsId;
    this.marketOptionalId = marketOptionalId;
    this.marketTitleHorsv = marketTitleHorsv;
    this.marketViewPagerId = marketViewPagerId;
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
  public static FragmentDhMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* XML attributes get no parent-specific layout params
    // until the view is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build fitting layout params, while false keeps it
    // from attaching. Attaching here would make inflate return the parent, and bind would then
    // search the wrong root.
    View root = inflater.inflate(R.layout.fragment_dh_market, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhMarketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup and read only after a break. In that case it always holds
    // the id whose lookup returned null, which is what makes the error message point at the right
    // view.
    missingId: {
      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.market_hs_id;
      // Both tab labels are read as UnderlineTextView. A different view class under either id
      // throws ClassCastException at the assignment, not the missing-view exception.
      UnderlineTextView marketHsId = rootView.findViewById(id);
      if (marketHsId == null) {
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

      id = R.id.market_view_pager_id;
      // The pager is fetched with its custom NoScrollViewPager type, so the layout must declare
      // that class at market_view_pager_id for the assignment to succeed.
      NoScrollViewPager marketViewPagerId = rootView.findViewById(id);
      if (marketViewPagerId == null) {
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
      // Only presence is checked for space_id, because the declared type is plain View.
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A wrong root type surfaces as
      // ClassCastException at this point, not earlier.
      return new FragmentDhMarketBinding((ConstraintLayout) rootView, linearLayout6, marketHsId,
          marketOptionalId, marketTitleHorsv, marketViewPagerId, menuLayoutId, searchId,
          searchLayoutId, spaceId);
    }
    // The failed id is resolved to its resource name for a readable message. If the resources do
    // not contain the id, this call itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
