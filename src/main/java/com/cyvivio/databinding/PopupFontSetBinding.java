/*
 * Binds the popup_font_set layout, a ConstraintLayout holding a cancel Button, a SeekBar, three
 * text views and a divider view. inflate creates the view tree and delegates to bind, which
 * fetches all six children in declaration order. The binding is constructed only if none of them
 * is missing; otherwise bind throws with the missing id's resource name.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class PopupFontSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelFontSet;

  /**
   * The field only exposes the inflated widget; its range and listeners are not touched in this
   * class.
   */
  @NonNull
  public final SeekBar sbFontSize;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvFontMedium;

  @NonNull
  public final View vDivider;

  private PopupFontSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelFontSet, @NonNull SeekBar sbFontSize, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView tvFontMedium, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnCancelFontSet = btnCancelFontSet;
    this.sbFontSize = sbFontSize;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvFontMedium = tvFontMedium;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFontSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFontSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the inflater returns the layout's own root
    // rather than the parent, and bind receives the ConstraintLayout it casts.
    View root = inflater.inflate(R.layout.popup_font_set, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFontSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first absent view in this sequence stops the search. For example, with
    // btn_cancel_font_set and v_divider both missing, the error names btn_cancel_font_set.
    missingId: {
      id = R.id.btn_cancel_font_set;
      Button btnCancelFontSet = rootView.findViewById(id);
      if (btnCancelFontSet == null) {
        break missingId;
      }

      id = R.id.sb_font_size;
      SeekBar sbFontSize = rootView.findViewById(id);
      if (sbFontSize == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_font_medium;
      TextView tvFontMedium = rootView.findViewById(id);
      if (tvFontMedium == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PopupFontSetBinding((ConstraintLayout) rootView, btnCancelFontSet, sbFontSize,
          textView3, textView4, tvFontMedium, vDivider);
    }
    // id still holds the failed lookup, and getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
