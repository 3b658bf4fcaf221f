/*
 * Wraps the dialog_trade_custom_date_picker layout. It holds three PickerView fields for year,
 * month and day, and a RadioGroup with start and end date buttons. It also holds a close icon,
 * btCancel and tvCancel texts, a confirm text and a TextView with id line. Both inflate overloads
 * end in bind, which checks all eleven children in alphabetical order of id and throws naming the
 * first absent one, so a returned binding never holds a null field. The same bt_cancel, dpv_* and
 * tv_* ids also appear in DialogTradeDatePickerBinding. Ids are app-wide, but each binding
 * searches only within its own root.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.feature.widget.PickerView;

public final class DialogTradeCustomDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final PickerView dpvDay;

  @NonNull
  public final PickerView dpvMonth;

  @NonNull
  public final PickerView dpvYear;

  @NonNull
  public final ImageView ibClose;

  @NonNull
  public final TextView line;

  @NonNull
  public final RadioButton rbEndDate;

  @NonNull
  public final RadioButton rbStartDate;

  @NonNull
  public final RadioGroup rgDate;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogTradeCustomDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCancel, @NonNull PickerView dpvDay, @NonNull PickerView dpvMonth,
      @NonNull PickerView dpvYear, @NonNull ImageView ibClose, @NonNull TextView line,
      @NonNull RadioButton rbEndDate, @NonNull RadioButton rbStartDate, @NonNull RadioGroup rgDate,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.dpvDay = dpvDay;
    this.dpvMonth = dpvMonth;
    this.dpvYear = dpvYear;
    this.ibClose = ibClose;
    this.line = line;
    this.rbEndDate = rbEndDate;
    this.rbStartDate = rbStartDate;
    this.rgDate = rgDate;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTradeCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTradeCustomDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_trade_custom_date_picker, parent, false);
    // The parent receives the root only here, after inflation without attaching. A null parent
    // with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTradeCustomDatePickerBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.dpv_day;
      // The assignment casts to PickerView, so another view type under dpv_day throws
      // ClassCastException.
      PickerView dpvDay = rootView.findViewById(id);
      if (dpvDay == null) {
        break missingId;
      }

      id = R.id.dpv_month;
      PickerView dpvMonth = rootView.findViewById(id);
      if (dpvMonth == null) {
        break missingId;
      }

      id = R.id.dpv_year;
      PickerView dpvYear = rootView.findViewById(id);
      if (dpvYear == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageView ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.line;
      // line is bound as a TextView, so the layout must declare a TextView or a subclass under
      // this id.
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rb_end_date;
      RadioButton rbEndDate = rootView.findViewById(id);
      if (rbEndDate == null) {
        break missingId;
      }

      id = R.id.rb_start_date;
      // Lookups follow alphabetical id order, so the end date button is checked before the start
      // date button. With both missing, the message names rb_end_date.
      RadioButton rbStartDate = rootView.findViewById(id);
      if (rbStartDate == null) {
        break missingId;
      }

      id = R.id.rg_date;
      RadioGroup rgDate = rootView.findViewById(id);
      if (rgDate == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All eleven views were found. The root cast needs a LinearLayout.
      return new DialogTradeCustomDatePickerBinding((LinearLayout) rootView, btCancel, dpvDay,
          dpvMonth, dpvYear, ibClose, line, rbEndDate, rbStartDate, rgDate, tvCancel, tvConfirm);
    }
    // getResourceName yields the package:type/name form, which is appended after "Missing required
    // view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
