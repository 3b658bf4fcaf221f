/*
 * Declares the data-binding contract for R.layout.fragment_dh_home: public final fields for 35
 * views and a bindable DhHomeViewModel, with a concrete subclass supplying setHomeViewModel and
 * the binding logic. The static inflate and bind methods go through the data binding library,
 * which builds the binding registered for that layout id. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is given,
 * so the subclass's argument order alone decides which view ends up in which field.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivio.R;
import com.cyvivio.app.main.home.viewmodel.DhHomeViewModel;
import com.cyvivio.app.widget.CirclePagerGuideView;
import com.cyvivio.app.widget.NoLongClickTabLayout;
import com.cyvivio.app.widget.StickyScrollView;
import com.cyvivio.app.widget.VpSwipeRefreshLayout;
import com.cyvivio.app.widget.WrapContentHeightViewPager;

/**
 * Callers attach a view model with setHomeViewModel and read it back with getHomeViewModel; the
 * view fields are final and never change after construction.
 */
public abstract class FragmentDhHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final LinearLayout barrichClassLayoutId;

  @NonNull
  public final TextView barrichClassTitleId;

  @NonNull
  public final FrameLayout barrichClassTitleLayoutId;

  @NonNull
  public final TextView barrichClassTitleMoreId;

  @NonNull
  public final TextView bigShotMoreLiveId;

  @NonNull
  public final ConstraintLayout clHomeBannerLayout;

  @NonNull
  public final ConstraintLayout clHomeSearch;

  @NonNull
  public final LinearLayout contentLayoutId;

  @NonNull
  public final CirclePagerGuideView cpgLiveHomeLive;

  @NonNull
  public final ViewPager2 functionPager;

  @NonNull
  public final CirclePagerGuideView functionPagerGuideId;

  @NonNull
  public final WrapContentHeightViewPager homeBannerPager;

  @NonNull
  public final FrameLayout homeCoreHotspotLayoutId;

  @NonNull
  public final LinearLayout hotLiveLayout;

  @NonNull
  public final TextView hotLiveNoDataId;

  @NonNull
  public final CirclePagerGuideView imagePagerGuideId;

  @NonNull
  public final ImageView ivSentimentIndexMore;

  @NonNull
  public final RecyclerView rvLiveHome;

  @NonNull
  public final RecyclerView rvLiving;

  @NonNull
  public final SeekBar sbSentimentIndex;

  @NonNull
  public final StickyScrollView scrollView;

  @NonNull
  public final TextView searchEtInputId;

  @NonNull
  public final ConstraintLayout sentimentIndexLayout;

  @NonNull
  public final View spaceId;

  @NonNull
  public final VpSwipeRefreshLayout srlHome;

  @NonNull
  public final NoLongClickTabLayout tabHomeBottom;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSentimentIndexDate;

  @NonNull
  public final TextView tvSentimentIndexMark;

  @NonNull
  public final TextView tvSentimentIndexSignal;

  @NonNull
  public final TextView tvSentimentIndexTitle;

  @NonNull
  public final View vDivider;

  @NonNull
  public final ViewPager vpHomeBottom;

  @Bindable
  protected DhHomeViewModel mHomeViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 3, one
   * slot for each LiveData it watches. Each remaining argument is stored unchanged in the field of
   * the same name.
   */
  protected FragmentDhHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appBarLayout, FrameLayout bannerLayout, LinearLayout barrichClassLayoutId,
      TextView barrichClassTitleId, FrameLayout barrichClassTitleLayoutId,
      TextView barrichClassTitleMoreId, TextView bigShotMoreLiveId,
      ConstraintLayout clHomeBannerLayout, ConstraintLayout clHomeSearch,
      LinearLayout contentLayoutId, CirclePagerGuideView cpgLiveHomeLive,
      ViewPager2 functionPager, CirclePagerGuideView functionPagerGuideId,
      WrapContentHeightViewPager homeBannerPager, FrameLayout homeCoreHotspotLayoutId,
      LinearLayout hotLiveLayout, TextView hotLiveNoDataId, CirclePagerGuideView imagePagerGuideId,
      ImageView ivSentimentIndexMore, RecyclerView rvLiveHome, RecyclerView rvLiving,
      SeekBar sbSentimentIndex, StickyScrollView scrollView, TextView searchEtInputId,
      ConstraintLayout sentimentIndexLayout, View spaceId, VpSwipeRefreshLayout srlHome,
      NoLongClickTabLayout tabHomeBottom, TextView tvNoData, TextView tvSentimentIndexDate,
      TextView tvSentimentIndexMark, TextView tvSentimentIndexSignal, TextView tvSentimentIndexTitle,
      View vDivider, ViewPager vpHomeBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bannerLayout = bannerLayout;
    this.barrichClassLayoutId = barrichClassLayoutId;
    this.barrichClassTitleId = barrichClassTitleId;
    this.barrichClassTitleLayoutId = barrichClassTitleLayoutId;
    this.barrichClassTitleMoreId = barrichClassTitleMoreId;
    this.bigShotMoreLiveId = bigShotMoreLiveId;
    this.clHomeBannerLayout = clHomeBannerLayout;
    this.clHomeSearch = clHomeSearch;
    this.contentLayoutId = contentLayoutId;
    this.cpgLiveHomeLive = cpgLiveHomeLive;
    this.functionPager = functionPager;
    this.functionPagerGuideId = functionPagerGuideId;
    this.homeBannerPager = homeBannerPager;
    this.homeCoreHotspotLayoutId = homeCoreHotspotLayoutId;
    this.hotLiveLayout = hotLiveLayout;
    this.hotLiveNoDataId = hotLiveNoDataId;
    this.imagePagerGuideId = imagePagerGuideId;
    this.ivSentimentIndexMore = ivSentimentIndexMore;
    this.rvLiveHome = rvLiveHome;
    this.rvLiving = rvLiving;
    this.sbSentimentIndex = sbSentimentIndex;
    this.scrollView = scrollView;
    this.searchEtInputId = searchEtInputId;
    this.sentimentIndexLayout = sentimentIndexLayout;
    this.spaceId = spaceId;
    this.srlHome = srlHome;
    this.tabHomeBottom = tabHomeBottom;
    this.tvNoData = tvNoData;
    this.tvSentimentIndexDate = tvSentimentIndexDate;
    this.tvSentimentIndexMark = tvSentimentIndexMark;
    this.tvSentimentIndexSignal = tvSentimentIndexSignal;
    this.tvSentimentIndexTitle = tvSentimentIndexTitle;
    this.vDivider = vDivider;
    this.vpHomeBottom = vpHomeBottom;
  }

  /**
   * Implementations store the model, mark the binding dirty and schedule a rebind. Null is
   * accepted, and the bound text views then receive null text.
   */
  public abstract void setHomeViewModel(@Nullable DhHomeViewModel homeViewModel);

  @Nullable
  public DhHomeViewModel getHomeViewModel() {
    // Returns the model last set, or null before any call to setHomeViewModel.
    return mHomeViewModel;
  }

  @NonNull
  public static FragmentDhHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: when attachToRoot is false, root only supplies layout params
    // for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads let the caller choose a DataBindingComponent explicitly; the other
   * overloads use the default component.
   */
  @NonNull
  @Deprecated
  public static FragmentDhHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDhHomeBinding>inflateInternal(inflater, R.layout.fragment_dh_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDhHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload below, which inflates with a null parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDhHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDhHomeBinding>inflateInternal(inflater, R.layout.fragment_dh_home, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_dh_home.
   */
  public static FragmentDhHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDhHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the cast relies on that
    // binding being a subclass of this type.
    return (FragmentDhHomeBinding)bind(component, view, R.layout.fragment_dh_home);
  }
}
