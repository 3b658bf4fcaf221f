/*
 * Binds the dialog_init_config layout under a ConstraintLayout root. inflate creates the views and
 * bind resolves fifteen children by ID: three RadioGroup fields, six RadioButton fields, four
 * title TextViews, a start TextView and a line View. The binding holds references only and sets no
 * selection or listener. A binding exists only when every lookup succeeds; otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogInitConfigBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final View line;

  /**
   * Found by ID anywhere under the root, so it need not be a direct child, and its group
   * membership is not checked here.
   */
  @NonNull
  public final RadioButton rbBlack;

  @NonNull
  public final RadioButton rbRose;

  @NonNull
  public final RadioButton rbSimple;

  @NonNull
  public final RadioButton rbUpGreen;

  @NonNull
  public final RadioButton rbUpRed;

  @NonNull
  public final RadioButton rbWhite;

  /**
   * Held separately from the buttons; bind does not verify that the RadioButton fields sit inside
   * any of these groups.
   */
  @NonNull
  public final RadioGroup rgColor;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final RadioGroup rgTheme;

  @NonNull
  public final TextView tvColorTitle;

  @NonNull
  public final TextView tvLanguageTitle;

  @NonNull
  public final TextView tvThemeTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogInitConfigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStart,
      @NonNull View line, @NonNull RadioButton rbBlack, @NonNull RadioButton rbRose,
      @NonNull RadioButton rbSimple, @NonNull RadioButton rbUpGreen, @NonNull RadioButton rbUpRed,
      @NonNull RadioButton rbWhite, @NonNull RadioGroup rgColor, @NonNull RadioGroup rgLanguage,
      @NonNull RadioGroup rgTheme, @NonNull TextView tvColorTitle,
      @NonNull TextView tvLanguageTitle, @NonNull TextView tvThemeTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.line = line;
    this.rbBlack = rbBlack;
    this.rbRose = rbRose;
    this.rbSimple = rbSimple;
    this.rbUpGreen = rbUpGreen;
    this.rbUpRed = rbUpRed;
    this.rbWhite = rbWhite;
    this.rgColor = rgColor;
    this.rgLanguage = rgLanguage;
    this.rgTheme = rgTheme;
    this.tvColorTitle = tvColorTitle;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvThemeTitle = tvThemeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInitConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; add getRoot to a container before showing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInitConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind requires. parent, if
    // given, only shapes the layout parameters, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_init_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInitConfigBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each findViewById means a break leaves the ID of the first missing view in
    // id. For example, if rb_rose is absent, id ends as R.id.rb_rose and the lookups after it
    // never run.
    missingId: {
      id = R.id.btn_start;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rb_black;
      RadioButton rbBlack = rootView.findViewById(id);
      if (rbBlack == null) {
        break missingId;
      }

      id = R.id.rb_rose;
      RadioButton rbRose = rootView.findViewById(id);
      if (rbRose == null) {
        break missingId;
      }

      id = R.id.rb_simple;
      RadioButton rbSimple = rootView.findViewById(id);
      if (rbSimple == null) {
        break missingId;
      }

      id = R.id.rb_up_green;
      RadioButton rbUpGreen = rootView.findViewById(id);
      if (rbUpGreen == null) {
        break missingId;
      }

      id = R.id.rb_up_red;
      RadioButton rbUpRed = rootView.findViewById(id);
      if (rbUpRed == null) {
        break missingId;
      }

      id = R.id.rb_white;
      RadioButton rbWhite = rootView.findViewById(id);
      if (rbWhite == null) {
        break missingId;
      }

      id = R.id.rg_color;
      RadioGroup rgColor = rootView.findViewById(id);
      if (rgColor == null) {
        break missingId;
      }

      id = R.id.rg_language;
      RadioGroup rgLanguage = rootView.findViewById(id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.rg_theme;
      RadioGroup rgTheme = rootView.findViewById(id);
      if (rgTheme == null) {
        break missingId;
      }

      id = R.id.tv_color_title;
      TextView tvColorTitle = rootView.findViewById(id);
      if (tvColorTitle == null) {
        break missingId;
      }

      id = R.id.tv_language_title;
      TextView tvLanguageTitle = rootView.findViewById(id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tv_theme_title;
      TextView tvThemeTitle = rootView.findViewById(id);
      if (tvThemeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, so every field is non-null. The root cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogInitConfigBinding((ConstraintLayout) rootView, btnStart, line, rbBlack,
          rbRose, rbSimple, rbUpGreen, rbUpRed, rbWhite, rgColor, rgLanguage, rgTheme, tvColorTitle,
          tvLanguageTitle, tvThemeTitle, tvTitle);
    }
    // getResourceName yields the full name, such as <package>:id/rb_rose, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
