/*
 * Wraps the dialog_new_kline_setting layout, whose root is a FrameLayout. It exposes a title text,
 * a weight label, a RadioGroup with two radio buttons and a RecyclerView. Either inflate overload
 * builds the view tree and hands it to bind. bind checks the six ids in alphabetical order of
 * their names and throws naming the first one absent. The fields are final, so a binding keeps the
 * same views for its whole life.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogNewKlineSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton rbForwardWeight;

  @NonNull
  public final RadioButton rbNoneWeight;

  @NonNull
  public final RadioGroup rgSwitch;

  @NonNull
  public final RecyclerView rvDialogSettingContent;

  @NonNull
  public final TextView tvDialogSettingTitle;

  @NonNull
  public final TextView tvWeight;

  private DialogNewKlineSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton rbForwardWeight, @NonNull RadioButton rbNoneWeight,
      @NonNull RadioGroup rgSwitch, @NonNull RecyclerView rvDialogSettingContent,
      @NonNull TextView tvDialogSettingTitle, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.rbForwardWeight = rbForwardWeight;
    this.rbNoneWeight = rbNoneWeight;
    this.rgSwitch = rgSwitch;
    this.rvDialogSettingContent = rvDialogSettingContent;
    this.tvDialogSettingTitle = tvDialogSettingTitle;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewKlineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The result is detached, and its root's layout parameters are not
    // applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewKlineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_kline_setting, parent, false);
    // The root is added to parent only here, because inflate was told not to attach. It joins
    // parent at most once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewKlineSettingBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.rb_forward_weight;
      RadioButton rbForwardWeight = rootView.findViewById(id);
      if (rbForwardWeight == null) {
        break missingId;
      }

      id = R.id.rb_none_weight;
      RadioButton rbNoneWeight = rootView.findViewById(id);
      if (rbNoneWeight == null) {
        break missingId;
      }

      id = R.id.rg_switch;
      // The two radio buttons are checked before their RadioGroup. This order only decides which
      // id the message names when several are absent.
      RadioGroup rgSwitch = rootView.findViewById(id);
      if (rgSwitch == null) {
        break missingId;
      }

      id = R.id.rv_dialog_setting_content;
      RecyclerView rvDialogSettingContent = rootView.findViewById(id);
      if (rvDialogSettingContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_title;
      TextView tvDialogSettingTitle = rootView.findViewById(id);
      if (tvDialogSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout; otherwise it throws
      // ClassCastException.
      return new DialogNewKlineSettingBinding((FrameLayout) rootView, rbForwardWeight, rbNoneWeight,
          rgSwitch, rvDialogSettingContent, tvDialogSettingTitle, tvWeight);
    }
    // getResourceName gives the full package:type/name form of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
