/*
 * Binds the item_sdk_custom_keyboard layout to typed, non-null fields: three DzKeyboardView
 * instances, two LinearLayouts, a RelativeLayout and two TextViews. Both inflate overloads end in
 * bind, which walks the view tree once, checks every required child and builds the immutable
 * holder through the private constructor. The constructor is private, so a binding can only be
 * obtained through inflate or bind, and every field it exposes has been found by then. The view
 * passed to bind must be a LinearLayout, because bind casts it.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.DzKeyboardView;

public final class ItemSdkCustomKeyboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as llKeyboardRootLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DzKeyboardView keyboardLetter;

  @NonNull
  public final DzKeyboardView keyboardNumber;

  @NonNull
  public final DzKeyboardView keyboardNumber2;

  @NonNull
  public final LinearLayout llKeyboard;

  @NonNull
  public final LinearLayout llKeyboardRootLayoutId;

  @NonNull
  public final RelativeLayout llKeyboardSwitchLayoutId;

  @NonNull
  public final TextView tvCloseKeyboard;

  @NonNull
  public final TextView tvSysKeyboard;

  private ItemSdkCustomKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull DzKeyboardView keyboardLetter, @NonNull DzKeyboardView keyboardNumber,
      @NonNull DzKeyboardView keyboardNumber2, @NonNull LinearLayout llKeyboard,
      @NonNull LinearLayout llKeyboardRootLayoutId,
      @NonNull RelativeLayout llKeyboardSwitchLayoutId, @NonNull TextView tvCloseKeyboard,
      @NonNull TextView tvSysKeyboard) {
    this.rootView = rootView;
    this.keyboardLetter = keyboardLetter;
    this.keyboardNumber = keyboardNumber;
    this.keyboardNumber2 = keyboardNumber2;
    this.llKeyboard = llKeyboard;
    this.llKeyboardRootLayoutId = llKeyboardRootLayoutId;
    this.llKeyboardSwitchLayoutId = llKeyboardSwitchLayoutId;
    this.tvCloseKeyboard = tvCloseKeyboard;
    this.tvSysKeyboard = tvSysKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is
    // always false here and is done by hand below, so a true attachToParent with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.item_sdk_custom_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSdkCustomKeyboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first missing view in
    // this order, and the lookups after it are skipped.
    missingId: {
      id = R.id.keyboard_letter;
      DzKeyboardView keyboardLetter = rootView.findViewById(id);
      if (keyboardLetter == null) {
        break missingId;
      }

      id = R.id.keyboard_number;
      DzKeyboardView keyboardNumber = rootView.findViewById(id);
      if (keyboardNumber == null) {
        break missingId;
      }

      id = R.id.keyboard_number2;
      DzKeyboardView keyboardNumber2 = rootView.findViewById(id);
      if (keyboardNumber2 == null) {
        break missingId;
      }

      id = R.id.ll_keyboard;
      LinearLayout llKeyboard = rootView.findViewById(id);
      if (llKeyboard == null) {
        break missingId;
      }

      // The root itself fills this field rather than a child lookup, so no ID check is needed. A
      // root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout llKeyboardRootLayoutId = (LinearLayout) rootView;

      id = R.id.ll_keyboard_switch_layout_id;
      RelativeLayout llKeyboardSwitchLayoutId = rootView.findViewById(id);
      if (llKeyboardSwitchLayoutId == null) {
        break missingId;
      }

      id = R.id.tv_close_keyboard;
      TextView tvCloseKeyboard = rootView.findViewById(id);
      if (tvCloseKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_sys_keyboard;
      TextView tvSysKeyboard = rootView.findViewById(id);
      if (tvSysKeyboard == null) {
        break missingId;
      }

      return new ItemSdkCustomKeyboardBinding((LinearLayout) rootView, keyboardLetter,
          keyboardNumber, keyboardNumber2, llKeyboard, llKeyboardRootLayoutId,
          llKeyboardSwitchLayoutId, tvCloseKeyboard, tvSysKeyboard);
    }
    // Turns the numeric ID into its resource name for the message. A layout edit that drops or
    // renames a view then fails here with a readable NullPointerException rather than later at
    // first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
