/*
 * Binds the eight child views of the item_dh_warning layout, whose root is a CardView rather than
 * a ConstraintLayout, so getRoot and the constructor use that type. Inflation and binding follow
 * one path: inflate creates the root without letting the inflater attach it, adds it to the parent
 * if asked, and bind then finds every child by id in a fixed order. After a successful bind no
 * field is null. A failed lookup stops at the first absent id and throws instead.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NoTouchRecyclerView;

public final class ItemDhWarningBinding implements ViewBinding {
  /**
   * Typed as CardView, so callers get the card root from getRoot without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView warningCodeTv;

  @NonNull
  public final FrameLayout warningDeleteRootId;

  @NonNull
  public final ConstraintLayout warningItemLayoutId;

  /**
   * Declared as plain View. bind reads it without a cast, so whatever view the layout puts under
   * that id is accepted.
   */
  @NonNull
  public final View warningLine;

  @NonNull
  public final TextView warningNameTv;

  /**
   * Typed as the project's NoTouchRecyclerView. The lookup casts to that class, so a view of
   * another class under this id fails with ClassCastException.
   */
  @NonNull
  public final NoTouchRecyclerView warningRv;

  @NonNull
  public final TextView warningTimeTv;

  @NonNull
  public final TextView warningTriggerTv;

  private ItemDhWarningBinding(@NonNull CardView rootView, @NonNull TextView warningCodeTv,
      @NonNull FrameLayout warningDeleteRootId, @NonNull ConstraintLayout warningItemLayoutId,
      @NonNull View warningLine, @NonNull TextView warningNameTv,
      @NonNull NoTouchRecyclerView warningRv, @NonNull TextView warningTimeTv,
      @NonNull TextView warningTriggerTv) {
    this.rootView = rootView;
    this.warningCodeTv = warningCodeTv;
    this.warningDeleteRootId = warningDeleteRootId;
    this.warningItemLayoutId = warningItemLayoutId;
    this.warningLine = warningLine;
    this.warningNameTv = warningNameTv;
    this.warningRv = warningRv;
    this.warningTimeTv = warningTimeTv;
    this.warningTriggerTv = warningTriggerTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDhWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDhWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards. The return value is the CardView root
    // whether or not it gets attached, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dh_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDhWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The eight lookups run in order, so a missing warning_rv means the first five succeeded and
    // id holds R.id.warning_rv at the break.
    missingId: {
      id = R.id.warning_code_tv;
      TextView warningCodeTv = (TextView) rootView.findViewById(id);
      if (warningCodeTv == null) {
        break missingId;
      }

      id = R.id.warning_delete_root_id;
      FrameLayout warningDeleteRootId = (FrameLayout) rootView.findViewById(id);
      if (warningDeleteRootId == null) {
        break missingId;
      }

      id = R.id.warning_item_layout_id;
      ConstraintLayout warningItemLayoutId = (ConstraintLayout) rootView.findViewById(id);
      if (warningItemLayoutId == null) {
        break missingId;
      }

      id = R.id.warning_line;
      View warningLine = rootView.findViewById(id);
      if (warningLine == null) {
        break missingId;
      }

      id = R.id.warning_name_tv;
      TextView warningNameTv = (TextView) rootView.findViewById(id);
      if (warningNameTv == null) {
        break missingId;
      }

      id = R.id.warning_rv;
      NoTouchRecyclerView warningRv = (NoTouchRecyclerView) rootView.findViewById(id);
      if (warningRv == null) {
        break missingId;
      }

      id = R.id.warning_time_tv;
      TextView warningTimeTv = (TextView) rootView.findViewById(id);
      if (warningTimeTv == null) {
        break missingId;
      }

      id = R.id.warning_trigger_tv;
      TextView warningTriggerTv = (TextView) rootView.findViewById(id);
      if (warningTriggerTv == null) {
        break missingId;
      }

      // The root is cast to CardView only after all eight children are found, so a wrong root type
      // surfaces as ClassCastException here.
      return new ItemDhWarningBinding((CardView) rootView, warningCodeTv, warningDeleteRootId,
          warningItemLayoutId, warningLine, warningNameTv, warningRv, warningTimeTv,
          warningTriggerTv);
    }
    // Builds the message from the resource name of the id that was set just before the break, so
    // it names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
