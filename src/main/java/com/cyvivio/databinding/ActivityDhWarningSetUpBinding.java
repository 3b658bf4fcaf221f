/*
 * Binds the views of layout activity_dh_warning_set_up to typed, final fields so callers reach
 * each one without their own findViewById calls. Either inflate overload builds the view tree and
 * hands its root to bind, which can also be called directly on a tree that is already inflated.
 * bind looks up each id in turn and calls the private constructor only after every lookup has
 * returned a view, so a built instance never holds a null field. The first missing id stops the
 * whole bind with a NullPointerException that names that resource.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;

/**
 * Holds view references only: it reads no input and sets no listener, and it keeps no state
 * besides the views captured when bind ran, so all behaviour stays with the code that uses the
 * fields.
 */
public final class ActivityDhWarningSetUpBinding implements ViewBinding {
  /**
   * Top of the tree; bind gets it by casting the view it was handed rather than by an id lookup,
   * and getRoot is the only public access to it.
   */
  @NonNull
  private final NewNestedScrollView rootView;

  /**
   * Like every public field, assigned once in the private constructor from the view bind found
   * under the matching id, here big_order_and_tv, and never reassigned.
   */
  @NonNull
  public final TextView bigOrderAndTv;

  /**
   * Held as a widget only; reading, parsing or checking its text is left to the code using this
   * binding, since nothing here touches its contents.
   */
  @NonNull
  public final EditText bigOrderNewPriceEt;

  @NonNull
  public final TextView bigOrderNewPriceTv;

  @NonNull
  public final TextView bigOrderNewPriceUnitTv;

  @NonNull
  public final TextView bigOrderUnitTv;

  @NonNull
  public final EditText bigOrderValueEt;

  @NonNull
  public final TextView bigOrderValueTv;

  /**
   * The order* fields mirror the seven bigOrder* fields one for one in name and type, found under
   * order_* ids in place of big_order_*.
   */
  @NonNull
  public final TextView orderAndTv;

  @NonNull
  public final EditText orderNewPriceEt;

  @NonNull
  public final TextView orderNewPriceTv;

  @NonNull
  public final TextView orderNewPriceUnitTv;

  @NonNull
  public final TextView orderUnitTv;

  @NonNull
  public final EditText orderValueEt;

  @NonNull
  public final TextView orderValueTv;

  /**
   * priceDownOr and priceUpOr keep their ids' names without a Tv suffix but are TextViews like the
   * other price fields.
   */
  @NonNull
  public final TextView priceDownOr;

  @NonNull
  public final TextView priceDownPercentSignTv;

  @NonNull
  public final TextView priceDownToTv;

  @NonNull
  public final TextView priceDownYuanTv;

  /**
   * The four priceUp* fields mirror the four priceDown* ones in type, found under price_up_* ids.
   */
  @NonNull
  public final TextView priceUpOr;

  @NonNull
  public final TextView priceUpPercentSignTv;

  @NonNull
  public final TextView priceUpToTv;

  @NonNull
  public final TextView priceUpYuanTv;

  /**
   * One of four CheckBox fields, with warningDownCb, warningOrderCb and warningUpCb; their checked
   * state lives in the widgets, and this class neither reads nor sets it.
   */
  @NonNull
  public final CheckBox warningBigOrderCb;

  /**
   * Typed as ConstraintLayout because the lookup result is assigned to that type; if the layout
   * gives this id to another view class, bind throws ClassCastException instead of its
   * missing-view NullPointerException.
   */
  @NonNull
  public final ConstraintLayout warningBigOrderLayoutId;

  @NonNull
  public final TextView warningBigOrderTv;

  @NonNull
  public final EditText warningChangeDownEt;

  @NonNull
  public final EditText warningChangeUpEt;

  @NonNull
  public final TextView warningDhOrderTv;

  @NonNull
  public final CheckBox warningDownCb;

  @NonNull
  public final CheckBox warningOrderCb;

  @NonNull
  public final ConstraintLayout warningOrderRootLayoutId;

  @NonNull
  public final EditText warningPriceDownEt;

  /**
   * Typed as LinearLayout, so a change of container class in the layout must be matched here, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout warningPriceRootLayoutId;

  @NonNull
  public final TextView warningPriceTv;

  @NonNull
  public final EditText warningPriceUpEt;

  @NonNull
  public final TextView warningStockChange;

  @NonNull
  public final TextView warningStockCodeTv;

  @NonNull
  public final TextView warningStockNameTv;

  @NonNull
  public final TextView warningStockPriceTv;

  @NonNull
  public final LinearLayout warningStockRootLayoutId;

  /**
   * The only Button field; bind attaches no click handling, so the submit action must be set up by
   * whatever code holds this binding.
   */
  @NonNull
  public final Button warningSubmitButton;

  @NonNull
  public final CheckBox warningUpCb;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * argument passed its null check. Parameters follow the order of the fields and of bind's
   * lookups, and because many share a type, swapping two neighbouring arguments would still
   * compile and silently cross the fields.
   */
  private ActivityDhWarningSetUpBinding(@NonNull NewNestedScrollView rootView,
      @NonNull TextView bigOrderAndTv, @NonNull EditText bigOrderNewPriceEt,
      @NonNull TextView bigOrderNewPriceTv, @NonNull TextView bigOrderNewPriceUnitTv,
      @NonNull TextView bigOrderUnitTv, @NonNull EditText bigOrderValueEt,
      @NonNull TextView bigOrderValueTv, @NonNull TextView orderAndTv,
      @NonNull EditText orderNewPriceEt, @NonNull TextView orderNewPriceTv,
      @NonNull TextView orderNewPriceUnitTv, @NonNull TextView orderUnitTv,
      @NonNull EditText orderValueEt, @NonNull TextView orderValueTv, @NonNull TextView priceDownOr,
      @NonNull TextView priceDownPercentSignTv, @NonNull TextView priceDownToTv,
      @NonNull TextView priceDownYuanTv, @NonNull TextView priceUpOr,
      @NonNull TextView priceUpPercentSignTv, @NonNull TextView priceUpToTv,
      @NonNull TextView priceUpYuanTv, @NonNull CheckBox warningBigOrderCb,
      @NonNull ConstraintLayout warningBigOrderLayoutId, @NonNull TextView warningBigOrderTv,
      @NonNull EditText warningChangeDownEt, @NonNull EditText warningChangeUpEt,
      @NonNull TextView warningDhOrderTv, @NonNull CheckBox warningDownCb,
      @NonNull CheckBox warningOrderCb, @NonNull ConstraintLayout warningOrderRootLayoutId,
      @NonNull EditText warningPriceDownEt, @NonNull LinearLayout warningPriceRootLayoutId,
      @NonNull TextView warningPriceTv, @NonNull EditText warningPriceUpEt,
      @NonNull TextView warningStockChange, @NonNull TextView warningStockCodeTv,
      @NonNull TextView warningStockNameTv, @NonNull TextView warningStockPriceTv,
      @NonNull LinearLayout warningStockRootLayoutId, @NonNull Button warningSubmitButton,
      @NonNull CheckBox warningUpCb) {
    this.rootView = rootView;
    this.bigOrderAndTv = bigOrderAndTv;
    this.bigOrderNewPriceEt = bigOrderNewPriceEt;
    this.bigOrderNewPriceTv = bigOrderNewPriceTv;
    this.bigOrderNewPriceUnitTv = bigOrderNewPriceUnitTv;
    this.bigOrderUnitTv = bigOrderUnitTv;
    this.bigOrderValueEt = bigOrderValueEt;
    this.bigOrderValueTv = bigOrderValueTv;
    this.orderAndTv = orderAndTv;
    this.orderNewPriceEt = orderNewPriceEt;
    this.orderNewPriceTv = orderNewPriceTv;
    this.orderNewPriceUnitTv = orderNewPriceUnitTv;
    this.orderUnitTv = orderUnitTv;
    this.orderValueEt = orderValueEt;
    this.orderValueTv = orderValueTv;
    this.priceDownOr = priceDownOr;
    this.priceDownPercentSignTv = priceDownPercentSignTv;
    this.priceDownToTv = priceDownToTv;
    this.priceDownYuanTv = priceDownYuanTv;
    this.priceUpOr = priceUpOr;
    this.priceUpPercentSignTv = priceUpPercentSignTv;
    this.priceUpToTv = priceUpToTv;
    this.priceUpYuanTv = priceUpYuanTv;
    this.warningBigOrderCb = warningBigOrderCb;
    this.warningBigOrderLayoutId = warningBigOrderLayoutId;
    this.warningBigOrderTv = warningBigOrderTv;
    this.warningChangeDownEt = warningChangeDownEt;
    this.warningChangeUpEt = warningChangeUpEt;
    this.warningDhOrderTv = warningDhOrderTv;
    this.warningDownCb = warningDownCb;
    this.warningOrderCb = warningOrderCb;
    this.warningOrderRootLayoutId = warningOrderRootLayoutId;
    this.warningPriceDownEt = warningPriceDownEt;
    this.warningPriceRootLayoutId = warningPriceRootLayoutId;
    this.warningPriceTv = warningPriceTv;
    this.warningPriceUpEt = warningPriceUpEt;
    this.warningStockChange = warningStockChange;
    this.warningStockCodeTv = warningStockCodeTv;
    this.warningStockNameTv = warningStockNameTv;
    this.warningStockPriceTv = warningStockPriceTv;
    this.warningStockRootLayoutId = warningStockRootLayoutId;
    this.warningSubmitButton = warningSubmitButton;
    this.warningUpCb = warningUpCb;
  }

  /**
   * Narrows ViewBinding's View return type to NewNestedScrollView, so callers get the concrete
   * root without a cast; it is the same object bind received.
   */
  @Override
  @NonNull
  public NewNestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent LayoutInflater builds no
   * layout params for the root, so the root's layout_* attributes from the XML are not applied
   * until whoever adds the view supplies params.
   */
  @NonNull
  public static ActivityDhWarningSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDhWarningSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: with true, inflate would return parent instead of the new root, and
    // bind would then search and cast the wrong view. parent is still passed so the root gets
    // layout params generated from it.
    View root = inflater.inflate(R.layout.activity_dh_warning_set_up, parent, false);
    // With attachToParent true a null parent reaches addView and throws NullPointerException, so
    // callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root whether or not it was attached, so the returned binding's getRoot is that
    // root, never parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the ids, such as one inflated elsewhere; each lookup
   * searches rootView and its descendants, so views nested deep in the layout are found too.
   */
  @NonNull
  public static ActivityDhWarningSetUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so at any break it holds exactly the id that failed; an
    // added lookup must keep the same assign-then-find order or the error would name the previous
    // view.
    missingId: {
      // Lookups run in alphabetical order of id name, so the report names the alphabetically first
      // missing view, not the first in the layout: if order_value_et and warning_up_cb are both
      // absent, the message names order_value_et and the warning_up_cb check never runs.
      id = R.id.big_order_and_tv;
      TextView bigOrderAndTv = rootView.findViewById(id);
      if (bigOrderAndTv == null) {
        break missingId;
      }

      id = R.id.big_order_new_price_et;
      EditText bigOrderNewPriceEt = rootView.findViewById(id);
      if (bigOrderNewPriceEt == null) {
        break missingId;
      }

      id = R.id.big_order_new_price_tv;
      TextView bigOrderNewPriceTv = rootView.findViewById(id);
      if (bigOrderNewPriceTv == null) {
        break missingId;
      }

      id = R.id.big_order_new_price_unit_tv;
      TextView bigOrderNewPriceUnitTv = rootView.findViewById(id);
      if (bigOrderNewPriceUnitTv == null) {
        break missingId;
      }

      id = R.id.big_order_unit_tv;
      TextView bigOrderUnitTv = rootView.findViewById(id);
      if (bigOrderUnitTv == null) {
        break missingId;
      }

      id = R.id.big_order_value_et;
      EditText bigOrderValueEt = rootView.findViewById(id);
      if (bigOrderValueEt == null) {
        break missingId;
      }

      id = R.id.big_order_value_tv;
      TextView bigOrderValueTv = rootView.findViewById(id);
      if (bigOrderValueTv == null) {
        break missingId;
      }

      id = R.id.order_and_tv;
      TextView orderAndTv = rootView.findViewById(id);
      if (orderAndTv == null) {
        break missingId;
      }

      id = R.id.order_new_price_et;
      EditText orderNewPriceEt = rootView.findViewById(id);
      if (orderNewPriceEt == null) {
        break missingId;
      }

      id = R.id.order_new_price_tv;
      TextView orderNewPriceTv = rootView.findViewById(id);
      if (orderNewPriceTv == null) {
        break missingId;
      }

      id = R.id.order_new_price_unit_tv;
      TextView orderNewPriceUnitTv = rootView.findViewById(id);
      if (orderNewPriceUnitTv == null) {
        break missingId;
      }

      id = R.id.order_unit_tv;
      TextView orderUnitTv = rootView.findViewById(id);
      if (orderUnitTv == null) {
        break missingId;
      }

      id = R.id.order_value_et;
      EditText orderValueEt = rootView.findViewById(id);
      if (orderValueEt == null) {
        break missingId;
      }

      id = R.id.order_value_tv;
      TextView orderValueTv = rootView.findViewById(id);
      if (orderValueTv == null) {
        break missingId;
      }

      id = R.id.price_down_or;
      TextView priceDownOr = rootView.findViewById(id);
      if (priceDownOr == null) {
        break missingId;
      }

      id = R.id.price_down_percent_sign_tv;
      TextView priceDownPercentSignTv = rootView.findViewById(id);
      if (priceDownPercentSignTv == null) {
        break missingId;
      }

      id = R.id.price_down_to_tv;
      TextView priceDownToTv = rootView.findViewById(id);
      if (priceDownToTv == null) {
        break missingId;
      }

      id = R.id.price_down_yuan_tv;
      TextView priceDownYuanTv = rootView.findViewById(id);
      if (priceDownYuanTv == null) {
        break missingId;
      }

      id = R.id.price_up_or;
      TextView priceUpOr = rootView.findViewById(id);
      if (priceUpOr == null) {
        break missingId;
      }

      id = R.id.price_up_percent_sign_tv;
      TextView priceUpPercentSignTv = rootView.findViewById(id);
      if (priceUpPercentSignTv == null) {
        break missingId;
      }

      id = R.id.price_up_to_tv;
      TextView priceUpToTv = rootView.findViewById(id);
      if (priceUpToTv == null) {
        break missingId;
      }

      id = R.id.price_up_yuan_tv;
      TextView priceUpYuanTv = rootView.findViewById(id);
      if (priceUpYuanTv == null) {
        break missingId;
      }

      id = R.id.warning_big_order_cb;
      CheckBox warningBigOrderCb = rootView.findViewById(id);
      if (warningBigOrderCb == null) {
        break missingId;
      }

      id = R.id.warning_big_order_layout_id;
      ConstraintLayout warningBigOrderLayoutId = rootView.findViewById(id);
      if (warningBigOrderLayoutId == null) {
        break missingId;
      }

      id = R.id.warning_big_order_tv;
      TextView warningBigOrderTv = rootView.findViewById(id);
      if (warningBigOrderTv == null) {
        break missingId;
      }

      id = R.id.warning_change_down_et;
      EditText warningChangeDownEt = rootView.findViewById(id);
      if (warningChangeDownEt == null) {
        break missingId;
      }

      id = R.id.warning_change_up_et;
      EditText warningChangeUpEt = rootView.findViewById(id);
      if (warningChangeUpEt == null) {
        break missingId;
      }

      id = R.id.warning_dh_order_tv;
      TextView warningDhOrderTv = rootView.findViewById(id);
      if (warningDhOrderTv == null) {
        break missingId;
      }

      id = R.id.warning_down_cb;
      CheckBox warningDownCb = rootView.findViewById(id);
      if (warningDownCb == null) {
        break missingId;
      }

      id = R.id.warning_order_cb;
      CheckBox warningOrderCb = rootView.findViewById(id);
      if (warningOrderCb == null) {
        break missingId;
      }

      id = R.id.warning_order_root_layout_id;
      ConstraintLayout warningOrderRootLayoutId = rootView.findViewById(id);
      if (warningOrderRootLayoutId == null) {
        break missingId;
      }

      id = R.id.warning_price_down_et;
      EditText warningPriceDownEt = rootView.findViewById(id);
      if (warningPriceDownEt == null) {
        break missingId;
      }

      id = R.id.warning_price_root_layout_id;
      LinearLayout warningPriceRootLayoutId = rootView.findViewById(id);
      if (warningPriceRootLayoutId == null) {
        break missingId;
      }

      id = R.id.warning_price_tv;
      TextView warningPriceTv = rootView.findViewById(id);
      if (warningPriceTv == null) {
        break missingId;
      }

      id = R.id.warning_price_up_et;
      EditText warningPriceUpEt = rootView.findViewById(id);
      if (warningPriceUpEt == null) {
        break missingId;
      }

      id = R.id.warning_stock_change;
      TextView warningStockChange = rootView.findViewById(id);
      if (warningStockChange == null) {
        break missingId;
      }

      id = R.id.warning_stock_code_tv;
      TextView warningStockCodeTv = rootView.findViewById(id);
      if (warningStockCodeTv == null) {
        break missingId;
      }

      id = R.id.warning_stock_name_tv;
      TextView warningStockNameTv = rootView.findViewById(id);
      if (warningStockNameTv == null) {
        break missingId;
      }

      id = R.id.warning_stock_price_tv;
      TextView warningStockPriceTv = rootView.findViewById(id);
      if (warningStockPriceTv == null) {
        break missingId;
      }

      id = R.id.warning_stock_root_layout_id;
      LinearLayout warningStockRootLayoutId = rootView.findViewById(id);
      if (warningStockRootLayoutId == null) {
        break missingId;
      }

      id = R.id.warning_submit_button;
      Button warningSubmitButton = rootView.findViewById(id);
      if (warningSubmitButton == null) {
        break missingId;
      }

      id = R.id.warning_up_cb;
      CheckBox warningUpCb = rootView.findViewById(id);
      if (warningUpCb == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast of rootView is the one check not
      // done by id, and it throws ClassCastException if the root is not a NewNestedScrollView.
      return new ActivityDhWarningSetUpBinding((NewNestedScrollView) rootView, bigOrderAndTv,
          bigOrderNewPriceEt, bigOrderNewPriceTv, bigOrderNewPriceUnitTv, bigOrderUnitTv,
          bigOrderValueEt, bigOrderValueTv, orderAndTv, orderNewPriceEt, orderNewPriceTv,
          orderNewPriceUnitTv, orderUnitTv, orderValueEt, orderValueTv, priceDownOr,
          priceDownPercentSignTv, priceDownToTv, priceDownYuanTv, priceUpOr, priceUpPercentSignTv,
          priceUpToTv, priceUpYuanTv, warningBigOrderCb, warningBigOrderLayoutId, warningBigOrderTv,
          warningChangeDownEt, warningChangeUpEt, warningDhOrderTv, warningDownCb, warningOrderCb,
          warningOrderRootLayoutId, warningPriceDownEt, warningPriceRootLayoutId, warningPriceTv,
          warningPriceUpEt, warningStockChange, warningStockCodeTv, warningStockNameTv,
          warningStockPriceTv, warningStockRootLayoutId, warningSubmitButton, warningUpCb);
    }
    // Runs only after a break, so id is the failing one; a missing warning_submit_button, for
    // example, gives a name of the form package:id/warning_submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames a bound id therefore fails here at bind time, with the
    // resource name in the message, instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
