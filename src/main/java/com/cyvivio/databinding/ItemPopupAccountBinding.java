/*
 * Gives typed access to the views of the item_popup_account layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up six required children by id, in a fixed order, and builds the holder only when every
 * lookup finds a view. The first child that is absent ends the search and becomes a
 * NullPointerException that carries that id's resource name. Every field is final and set once in
 * the constructor, pointing at a view inside the tree that getRoot returns.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import net.valvarex.widget.TypefaceTextView;

public final class ItemPopupAccountBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts it to ConstraintLayout, so a layout whose root is another
   * type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TypefaceTextView ipaAccountTvId;

  @NonNull
  public final ImageView ipaClearIvId;

  @NonNull
  public final View ipaDividerId;

  @NonNull
  public final Guideline ipaGuideId;

  @NonNull
  public final TypefaceTextView ipaHeadId;

  @NonNull
  public final ImageView ipaMoreIvId;

  private ItemPopupAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypefaceTextView ipaAccountTvId, @NonNull ImageView ipaClearIvId,
      @NonNull View ipaDividerId, @NonNull Guideline ipaGuideId,
      @NonNull TypefaceTextView ipaHeadId, @NonNull ImageView ipaMoreIvId) {
    this.rootView = rootView;
    this.ipaAccountTvId = ipaAccountTvId;
    this.ipaClearIvId = ipaClearIvId;
    this.ipaDividerId = ipaDividerId;
    this.ipaGuideId = ipaGuideId;
    this.ipaHeadId = ipaHeadId;
    this.ipaMoreIvId = ipaMoreIvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is built without layout params taken from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attach set to false, so it can still shape the
    // root's layout params while attaching is done by the addView below; passing attachToParent
    // true with a null parent makes that addView throw.
    View root = inflater.inflate(R.layout.item_popup_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this labeled block, skipping the constructor and falling through to the
    // throw, with id still set to the failed lookup; e.g. if ipa_guide_id is absent, the first
    // three lookups succeed and the error names ipa_guide_id.
    missingId: {
      id = R.id.ipa_account_tv_id;
      TypefaceTextView ipaAccountTvId = rootView.findViewById(id);
      if (ipaAccountTvId == null) {
        break missingId;
      }

      id = R.id.ipa_clear_iv_id;
      ImageView ipaClearIvId = rootView.findViewById(id);
      if (ipaClearIvId == null) {
        break missingId;
      }

      id = R.id.ipa_divider_id;
      View ipaDividerId = rootView.findViewById(id);
      if (ipaDividerId == null) {
        break missingId;
      }

      id = R.id.ipa_guide_id;
      Guideline ipaGuideId = rootView.findViewById(id);
      if (ipaGuideId == null) {
        break missingId;
      }

      id = R.id.ipa_head_id;
      TypefaceTextView ipaHeadId = rootView.findViewById(id);
      if (ipaHeadId == null) {
        break missingId;
      }

      id = R.id.ipa_more_iv_id;
      ImageView ipaMoreIvId = rootView.findViewById(id);
      if (ipaMoreIvId == null) {
        break missingId;
      }

      // Reached only after all six lookups have returned a view.
      return new ItemPopupAccountBinding((ConstraintLayout) rootView, ipaAccountTvId, ipaClearIvId,
          ipaDividerId, ipaGuideId, ipaHeadId, ipaMoreIvId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
