/*
 * Binds the activity_warning_setup layout, exposing twenty views below a ScrollView root. The
 * inflate overloads create the tree and delegate to bind, the only code that constructs an
 * instance. bind searches each id in a fixed sequence and throws on the first absent one, so no
 * field is ever null. Most views come in four parallel sets for min and max price and percentage,
 * each an EditText, a Switch and an error-tip TextView, beside display TextViews and two Buttons.
 * Since many views share a type, the constructor's argument order is what ties each field to the
 * right view.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityWarningSetupBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout; getRoot returns this object, and every public field
   * is a descendant of it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by the first lookup in bind, so if it is absent the exception names delete_id before any
   * other id is checked.
   */
  @NonNull
  public final Button deleteId;

  @NonNull
  public final Button saveId;

  @NonNull
  public final TextView stockChangeId;

  @NonNull
  public final TextView stockChangePctId;

  @NonNull
  public final TextView stockCodeId;

  @NonNull
  public final TextView stockMaxPctErrTipId;

  /**
   * One member of the max-percentage set; the same EditText, Switch and error-tip TextView pattern
   * repeats for max price, min percentage and min price.
   */
  @NonNull
  public final EditText stockMaxPctId;

  @NonNull
  public final Switch stockMaxPctSwitchId;

  @NonNull
  public final TextView stockMaxPriceErrTipId;

  @NonNull
  public final EditText stockMaxPriceId;

  @NonNull
  public final Switch stockMaxPriceSwitchId;

  @NonNull
  public final TextView stockMinPctErrTipId;

  @NonNull
  public final EditText stockMinPctId;

  @NonNull
  public final Switch stockMinPctSwitchId;

  @NonNull
  public final TextView stockMinPriceErrTipId;

  @NonNull
  public final EditText stockMinPriceId;

  @NonNull
  public final Switch stockMinPriceSwitchId;

  @NonNull
  public final TextView stockNameId;

  /**
   * Declared as the library's AutofitTextView, so a plain TextView at stock_new_price_id makes the
   * lookup throw ClassCastException.
   */
  @NonNull
  public final AutofitTextView stockNewPriceId;

  @NonNull
  public final TextView warningTipsId;

  /**
   * Private, so only bind creates instances, and only after all twenty lookups succeed. Nine
   * parameters are TextView, four EditText and four Switch; a swapped pair of the same type would
   * still compile but bind fields to the wrong views.
   */
  private ActivityWarningSetupBinding(@NonNull ScrollView rootView, @NonNull Button deleteId,
      @NonNull Button saveId, @NonNull TextView stockChangeId, @NonNull TextView stockChangePctId,
      @NonNull TextView stockCodeId, @NonNull TextView stockMaxPctErrTipId,
      @NonNull EditText stockMaxPctId, @NonNull Switch stockMaxPctSwitchId,
      @NonNull TextView stockMaxPriceErrTipId, @NonNull EditText stockMaxPriceId,
      @NonNull Switch stockMaxPriceSwitchId, @NonNull TextView stockMinPctErrTipId,
      @NonNull EditText stockMinPctId, @NonNull Switch stockMinPctSwitchId,
      @NonNull TextView stockMinPriceErrTipId, @NonNull EditText stockMinPriceId,
      @NonNull Switch stockMinPriceSwitchId, @NonNull TextView stockNameId,
      @NonNull AutofitTextView stockNewPriceId, @NonNull TextView warningTipsId) {
    this.rootView = rootView;
    this.deleteId = deleteId;
    this.saveId = saveId;
    this.stockChangeId = stockChangeId;
    this.stockChangePctId = stockChangePctId;
    this.stockCodeId = stockCodeId;
    this.stockMaxPctErrTipId = stockMaxPctErrTipId;
    this.stockMaxPctId = stockMaxPctId;
    this.stockMaxPctSwitchId = stockMaxPctSwitchId;
    this.stockMaxPriceErrTipId = stockMaxPriceErrTipId;
    this.stockMaxPriceId = stockMaxPriceId;
    this.stockMaxPriceSwitchId = stockMaxPriceSwitchId;
    this.stockMinPctErrTipId = stockMinPctErrTipId;
    this.stockMinPctId = stockMinPctId;
    this.stockMinPctSwitchId = stockMinPctSwitchId;
    this.stockMinPriceErrTipId = stockMinPriceErrTipId;
    this.stockMinPriceId = stockMinPriceId;
    this.stockMinPriceSwitchId = stockMinPriceSwitchId;
    this.stockNameId = stockNameId;
    this.stockNewPriceId = stockNewPriceId;
    this.warningTipsId = warningTipsId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither container nor attachment; the caller must add the root to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root bind needs; parent only provides layout
    // params. Attachment then goes through addView, so attachToParent true with a null parent
    // fails.
    View root = inflater.inflate(R.layout.activity_warning_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningSetupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then named in the exception.
    int id;
    // Twenty lookups run in field order, and each searches the whole tree below rootView. For
    // example, if stock_min_pct_id is absent, twelve lookups succeed, the thirteenth breaks out,
    // and the last seven ids are never checked.
    missingId: {
      id = R.id.delete_id;
      Button deleteId = rootView.findViewById(id);
      if (deleteId == null) {
        break missingId;
      }

      id = R.id.save_id;
      Button saveId = rootView.findViewById(id);
      if (saveId == null) {
        break missingId;
      }

      id = R.id.stock_change_id;
      TextView stockChangeId = rootView.findViewById(id);
      if (stockChangeId == null) {
        break missingId;
      }

      id = R.id.stock_change_pct_id;
      TextView stockChangePctId = rootView.findViewById(id);
      if (stockChangePctId == null) {
        break missingId;
      }

      id = R.id.stock_code_id;
      TextView stockCodeId = rootView.findViewById(id);
      if (stockCodeId == null) {
        break missingId;
      }

      id = R.id.stock_max_pct_err_tip_id;
      TextView stockMaxPctErrTipId = rootView.findViewById(id);
      if (stockMaxPctErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_max_pct_id;
      EditText stockMaxPctId = rootView.findViewById(id);
      if (stockMaxPctId == null) {
        break missingId;
      }

      id = R.id.stock_max_pct_switch_id;
      Switch stockMaxPctSwitchId = rootView.findViewById(id);
      if (stockMaxPctSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_max_price_err_tip_id;
      TextView stockMaxPriceErrTipId = rootView.findViewById(id);
      if (stockMaxPriceErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_max_price_id;
      EditText stockMaxPriceId = rootView.findViewById(id);
      if (stockMaxPriceId == null) {
        break missingId;
      }

      id = R.id.stock_max_price_switch_id;
      Switch stockMaxPriceSwitchId = rootView.findViewById(id);
      if (stockMaxPriceSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_min_pct_err_tip_id;
      TextView stockMinPctErrTipId = rootView.findViewById(id);
      if (stockMinPctErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_min_pct_id;
      EditText stockMinPctId = rootView.findViewById(id);
      if (stockMinPctId == null) {
        break missingId;
      }

      id = R.id.stock_min_pct_switch_id;
      Switch stockMinPctSwitchId = rootView.findViewById(id);
      if (stockMinPctSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_min_price_err_tip_id;
      TextView stockMinPriceErrTipId = rootView.findViewById(id);
      if (stockMinPriceErrTipId == null) {
        break missingId;
      }

      id = R.id.stock_min_price_id;
      EditText stockMinPriceId = rootView.findViewById(id);
      if (stockMinPriceId == null) {
        break missingId;
      }

      id = R.id.stock_min_price_switch_id;
      Switch stockMinPriceSwitchId = rootView.findViewById(id);
      if (stockMinPriceSwitchId == null) {
        break missingId;
      }

      id = R.id.stock_name_id;
      TextView stockNameId = rootView.findViewById(id);
      if (stockNameId == null) {
        break missingId;
      }

      id = R.id.stock_new_price_id;
      AutofitTextView stockNewPriceId = rootView.findViewById(id);
      if (stockNewPriceId == null) {
        break missingId;
      }

      id = R.id.warning_tips_id;
      TextView warningTipsId = rootView.findViewById(id);
      if (warningTipsId == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the ScrollView cast fails if
      // the layout's top view is of another class.
      return new ActivityWarningSetupBinding((ScrollView) rootView, deleteId, saveId, stockChangeId,
          stockChangePctId, stockCodeId, stockMaxPctErrTipId, stockMaxPctId, stockMaxPctSwitchId,
          stockMaxPriceErrTipId, stockMaxPriceId, stockMaxPriceSwitchId, stockMinPctErrTipId,
          stockMinPctId, stockMinPctSwitchId, stockMinPriceErrTipId, stockMinPriceId,
          stockMinPriceSwitchId, stockNameId, stockNewPriceId, warningTipsId);
    }
    // Only the first absent id is reported, in package:id/entry form, even when several views are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
