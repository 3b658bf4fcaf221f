/*
 * Declares the data-binding contract for the fragment_dh_info_24 layout: seven view fields plus a
 * DhInfo24ViewModel variable whose setter is left to a subclass. The static inflate and bind
 * overloads all resolve to ViewDataBinding.inflateInternal or bind with the same layout id. They
 * use the default binding component unless a caller passes one. The library creates the concrete
 * binding, and the cast to this type relies on that.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivio.R;
import com.cyvivio.app.main.home.viewmodel.DhInfo24ViewModel;

public abstract class FragmentDhInfo24Binding extends ViewDataBinding {
  @NonNull
  public final Toolbar calenderRootId;

  @NonNull
  public final CheckBox cbImportantInfo24;

  @NonNull
  public final ImageView ivCalendarInfo24;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView rvInfo24;

  @NonNull
  public final TextView tvCalendarInfo24;

  @NonNull
  public final TextView tvNoData;

  @Bindable
  protected DhInfo24ViewModel mInfo24viewModel;

  /**
   * _localFieldCount tells the base class how many observable fields may be registered for change
   * listening. The view arguments are stored once and never replaced.
   */
  protected FragmentDhInfo24Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar calenderRootId, CheckBox cbImportantInfo24, ImageView ivCalendarInfo24,
      ProgressBar loadingBar, RecyclerView rvInfo24, TextView tvCalendarInfo24,
      TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calenderRootId = calenderRootId;
    this.cbImportantInfo24 = cbImportantInfo24;
    this.ivCalendarInfo24 = ivCalendarInfo24;
    this.loadingBar = loadingBar;
    this.rvInfo24 = rvInfo24;
    this.tvCalendarInfo24 = tvCalendarInfo24;
    this.tvNoData = tvNoData;
  }

  /**
   * Implementations store the model and schedule a rebind; the annotation allows null.
   */
  public abstract void setInfo24viewModel(@Nullable DhInfo24ViewModel info24viewModel);

  @Nullable
  public DhInfo24ViewModel getInfo24viewModel() {
    return mInfo24viewModel;
  }

  @NonNull
  public static FragmentDhInfo24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that callers who configure none get the global setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDhInfo24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDhInfo24Binding>inflateInternal(inflater, R.layout.fragment_dh_info_24, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDhInfo24Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDhInfo24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDhInfo24Binding>inflateInternal(inflater, R.layout.fragment_dh_info_24, null, false, component);
  }

  @NonNull
  public static FragmentDhInfo24Binding bind(@NonNull View view) {
    // Binds an already inflated view instead of creating one; the view must come from
    // fragment_dh_info_24.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDhInfo24Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDhInfo24Binding)bind(component, view, R.layout.fragment_dh_info_24);
  }
}
