/*
 * Wraps the dialog_trade_date_picker layout, under a LinearLayout root. It exposes PickerView
 * fields for year, month and day, plus btCancel, tvCancel and tvConfirm text views. inflate builds
 * the tree, and bind resolves the six children in a fixed order. bind throws a
 * NullPointerException naming the first one absent, so every public field is non-null on a
 * returned binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.feature.widget.PickerView;

public final class DialogTradeDatePickerBinding implements ViewBinding {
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
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogTradeDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull PickerView dpvDay, @NonNull PickerView dpvMonth, @NonNull PickerView dpvYear,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.dpvDay = dpvDay;
    this.dpvMonth = dpvMonth;
    this.dpvYear = dpvYear;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTradeDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and its layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTradeDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_trade_date_picker, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The inflater was told not to attach, so the
      // root is added only once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTradeDatePickerBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.dpv_day;
      // The declared type is PickerView. A differently typed view with dpv_day fails with
      // ClassCastException instead of reaching the missing-view path.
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

      // Constructed only after all six lookups pass. The root cast throws if the layout root is
      // not a LinearLayout.
      return new DialogTradeDatePickerBinding((LinearLayout) rootView, btCancel, dpvDay, dpvMonth,
          dpvYear, tvCancel, tvConfirm);
    }
    // id is the last one searched, for example tv_confirm when every other view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
