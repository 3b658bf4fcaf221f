/*
 * Holds typed references to four views of the fragment_dh_profit_effect layout. inflate builds the
 * tree and hands its root to bind, which finds each view in turn and throws on the first one that
 * is absent. Once built, an instance never changes.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhProfitEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameDateSelector;

  @NonNull
  public final FrameLayout frameProfitEffect;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final View viewLine;

  private FragmentDhProfitEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameDateSelector, @NonNull FrameLayout frameProfitEffect,
      @NonNull TextView tvNoData, @NonNull View viewLine) {
    this.rootView = rootView;
    this.frameDateSelector = frameDateSelector;
    this.frameProfitEffect = frameProfitEffect;
    this.tvNoData = tvNoData;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhProfitEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached,
    // so the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhProfitEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dh_profit_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhProfitEffectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_date_selector;
      FrameLayout frameDateSelector = rootView.findViewById(id);
      if (frameDateSelector == null) {
        break missingId;
      }

      id = R.id.frame_profit_effect;
      FrameLayout frameProfitEffect = rootView.findViewById(id);
      if (frameProfitEffect == null) {
        break missingId;
      }

      // This id is read from com.dhuo.zgzbzn.R, not com.cyvivio.R. The view must carry that exact
      // value, or the lookup returns null and bind() throws.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is made only after all four views are found. A root of
      // another type therefore gets past every lookup and then fails here with ClassCastException.
      return new FragmentDhProfitEffectBinding((ConstraintLayout) rootView, frameDateSelector,
          frameProfitEffect, tvNoData, viewLine);
    }
    // getResourceName turns the failing id into its package:type/entry name, so a missing
    // view_line yields a name ending in id/view_line. An id these resources do not know makes it
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
