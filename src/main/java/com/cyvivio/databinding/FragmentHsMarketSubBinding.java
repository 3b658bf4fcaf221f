/*
 * Binds the fragment_hs_market_sub layout, holding thirteen descendant views of six widget types
 * next to the ConstraintLayout root. inflate creates the root and hands it to bind. bind resolves
 * every id in declaration order and either returns a fully populated binding or throws, so a
 * returned instance has no null field. getRoot returns the same root that bind received. Callers
 * reach the children only through these public final fields, which never change after
 * construction.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoScrollViewPager;
import com.cyvivio.app.widget.ScrollTabView;

public final class FragmentHsMarketSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollTabView analysisScrollTabId;

  @NonNull
  public final ScrollTabView blockScrollTabId;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout llAnalysisScrollTab;

  @NonNull
  public final LinearLayout llBlockScrollTab;

  @NonNull
  public final RecyclerView rvBlock;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView tvBlockAll;

  @NonNull
  public final TextView tvEmotionMore;

  @NonNull
  public final AdapterViewFlipper vfChangeView;

  @NonNull
  public final NoScrollViewPager vpAnalysis;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the arguments arrive in
   * field order and are all non-null.
   */
  private FragmentHsMarketSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollTabView analysisScrollTabId, @NonNull ScrollTabView blockScrollTabId,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout llAnalysisScrollTab,
      @NonNull LinearLayout llBlockScrollTab, @NonNull RecyclerView rvBlock,
      @NonNull TextView textView11, @NonNull TextView textView20, @NonNull TextView textView22,
      @NonNull TextView tvBlockAll, @NonNull TextView tvEmotionMore,
      @NonNull AdapterViewFlipper vfChangeView, @NonNull NoScrollViewPager vpAnalysis) {
    this.rootView = rootView;
    this.analysisScrollTabId = analysisScrollTabId;
    this.blockScrollTabId = blockScrollTabId;
    this.linearLayout7 = linearLayout7;
    this.llAnalysisScrollTab = llAnalysisScrollTab;
    this.llBlockScrollTab = llBlockScrollTab;
    this.rvBlock = rvBlock;
    this.textView11 = textView11;
    this.textView20 = textView20;
    this.textView22 = textView22;
    this.tvBlockAll = tvBlockAll;
    this.tvEmotionMore = tvEmotionMore;
    this.vfChangeView = vfChangeView;
    this.vpAnalysis = vpAnalysis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHsMarketSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. Root layout_ attributes in the XML are then not applied, because
    // there is no container to generate params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHsMarketSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind always receives the layout
    // root itself rather than the parent it was added to.
    View root = inflater.inflate(R.layout.fragment_hs_market_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHsMarketSubBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // lookup that just failed, which the message below reports.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one checked is
      // named in the exception.
      id = R.id.analysisScrollTabId;
      ScrollTabView analysisScrollTabId = rootView.findViewById(id);
      if (analysisScrollTabId == null) {
        break missingId;
      }

      id = R.id.blockScrollTabId;
      ScrollTabView blockScrollTabId = rootView.findViewById(id);
      if (blockScrollTabId == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = rootView.findViewById(id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.llAnalysisScrollTab;
      LinearLayout llAnalysisScrollTab = rootView.findViewById(id);
      if (llAnalysisScrollTab == null) {
        break missingId;
      }

      id = R.id.llBlockScrollTab;
      LinearLayout llBlockScrollTab = rootView.findViewById(id);
      if (llBlockScrollTab == null) {
        break missingId;
      }

      // Unlike the neighbouring lookups, this id is read from com.dhuo.zgzbzn.R. That class's
      // rv_block value must equal the id carried by the inflated layout, or findViewById returns
      // null and bind throws.
      id = com.dhuo.zgzbzn.R.id.rv_block;
      RecyclerView rvBlock = rootView.findViewById(id);
      if (rvBlock == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.tv_block_all;
      TextView tvBlockAll = rootView.findViewById(id);
      if (tvBlockAll == null) {
        break missingId;
      }

      id = R.id.tv_emotion_more;
      TextView tvEmotionMore = rootView.findViewById(id);
      if (tvEmotionMore == null) {
        break missingId;
      }

      id = R.id.vf_change_view;
      AdapterViewFlipper vfChangeView = rootView.findViewById(id);
      if (vfChangeView == null) {
        break missingId;
      }

      id = R.id.vp_analysis;
      NoScrollViewPager vpAnalysis = rootView.findViewById(id);
      if (vpAnalysis == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A different root type fails
      // here with a ClassCastException rather than with the missing-id message.
      return new FragmentHsMarketSubBinding((ConstraintLayout) rootView, analysisScrollTabId,
          blockScrollTabId, linearLayout7, llAnalysisScrollTab, llBlockScrollTab, rvBlock,
          textView11, textView20, textView22, tvBlockAll, tvEmotionMore, vfChangeView, vpAnalysis);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the
    // exception text points to the exact layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
