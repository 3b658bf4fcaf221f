/*
 * Binds the views of the fragment_smart_investment_selection layout, whose root is a FrameLayout,
 * to typed final fields. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up nine
 * required views in a fixed order and throws on the first one that is absent. Because the private
 * constructor is called only from bind, every instance holds non-null references and no other
 * state.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public final class FragmentSmartInvestmentSelectionBinding implements ViewBinding {
  /**
   * Holds the view that bind received. bind casts it to FrameLayout, so a root of any other type
   * fails there with ClassCastException before an instance exists.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarLayout calenderLayout;

  @NonNull
  public final CalendarView cv;

  @NonNull
  public final View divideId;

  @NonNull
  public final FrameLayout frameQuoteList;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStockRemind;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToSelectedDate;

  private FragmentSmartInvestmentSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarLayout calenderLayout, @NonNull CalendarView cv, @NonNull View divideId,
      @NonNull FrameLayout frameQuoteList, @NonNull ImageView ivImg, @NonNull TextView tvDate,
      @NonNull TextView tvStockRemind, @NonNull TextView tvTitle,
      @NonNull TextView tvToSelectedDate) {
    this.rootView = rootView;
    this.calenderLayout = calenderLayout;
    this.cv = cv;
    this.divideId = divideId;
    this.frameQuoteList = frameQuoteList;
    this.ivImg = ivImg;
    this.tvDate = tvDate;
    this.tvStockRemind = tvStockRemind;
    this.tvTitle = tvTitle;
    this.tvToSelectedDate = tvToSelectedDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartInvestmentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartInvestmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params, and
    // attaching is done below so that bind always gets the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_smart_investment_selection, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails at this call, so a parent is required
      // whenever attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartInvestmentSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and a null result breaks out of this block
    // with id still naming the missing view. For example, if tv_date is absent, the five earlier
    // lookups succeed, id becomes R.id.tv_date, and control jumps to the throw below.
    missingId: {
      id = R.id.calender_layout;
      // findViewById searches rootView and all its descendants. The assigned type is the expected
      // class, so a view with this ID but an incompatible class throws ClassCastException rather
      // than being reported as missing.
      CalendarLayout calenderLayout = rootView.findViewById(id);
      if (calenderLayout == null) {
        break missingId;
      }

      id = R.id.cv;
      CalendarView cv = rootView.findViewById(id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = rootView.findViewById(id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.frame_quote_list;
      FrameLayout frameQuoteList = rootView.findViewById(id);
      if (frameQuoteList == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_stock_remind;
      TextView tvStockRemind = rootView.findViewById(id);
      if (tvStockRemind == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_selected_date;
      TextView tvToSelectedDate = rootView.findViewById(id);
      if (tvToSelectedDate == null) {
        break missingId;
      }

      return new FragmentSmartInvestmentSelectionBinding((FrameLayout) rootView, calenderLayout,
          cv, divideId, frameQuoteList, ivImg, tvDate, tvStockRemind, tvTitle, tvToSelectedDate);
    }
    // Turns the numeric ID into its resource name, of the form package:id/tv_date, so the
    // exception message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
