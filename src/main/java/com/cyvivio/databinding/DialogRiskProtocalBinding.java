/*
 * Wraps the dialog_risk_protocal layout, giving typed access to a subtitle text, a content text
 * and a ScrollView. Both inflate forms reach bind. bind requires all three children beneath the
 * LinearLayout root and otherwise throws naming the first missing one in lookup order.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogRiskProtocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogRpContentId;

  @NonNull
  public final ScrollView dialogRpScrollView;

  @NonNull
  public final TextView dialogRpSubtitleId;

  private DialogRiskProtocalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogRpContentId, @NonNull ScrollView dialogRpScrollView,
      @NonNull TextView dialogRpSubtitleId) {
    this.rootView = rootView;
    this.dialogRpContentId = dialogRpContentId;
    this.dialogRpScrollView = dialogRpScrollView;
    this.dialogRpSubtitleId = dialogRpSubtitleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRiskProtocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. The caller must add getRoot() to a container for it to show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRiskProtocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout parameters here. Attaching happens in the next step
    // when requested.
    View root = inflater.inflate(R.layout.dialog_risk_protocal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRiskProtocalBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.dialog_rp_content_id;
      TextView dialogRpContentId = rootView.findViewById(id);
      if (dialogRpContentId == null) {
        break missingId;
      }

      // Content is looked up before the scroll view and the subtitle. If both content and subtitle
      // are absent, the message names dialog_rp_content_id.
      id = R.id.dialog_rp_scroll_view;
      ScrollView dialogRpScrollView = rootView.findViewById(id);
      if (dialogRpScrollView == null) {
        break missingId;
      }

      id = R.id.dialog_rp_subtitle_id;
      TextView dialogRpSubtitleId = rootView.findViewById(id);
      if (dialogRpSubtitleId == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new DialogRiskProtocalBinding((LinearLayout) rootView, dialogRpContentId,
          dialogRpScrollView, dialogRpSubtitleId);
    }
    // Only the break paths reach here, so id always holds an id that was just searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
