/*
 * Holds typed references to the views of the fragment_dh_momey_losing_effect layout: three
 * clickable-looking panels, each with a label and a count text, two linear containers, a list with
 * its empty-state text, and one more label. Both inflate overloads end in bind. bind looks up all
 * fourteen children in a fixed order and throws, naming the first missing one. The id constants
 * come from two R classes, com.cyvivio.R and com.dhuo.zgzbzn.R, and every one of them has to match
 * an id in the inflated tree. The root must be a ConstraintLayout.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class FragmentDhMomeyLosingEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFallOver;

  @NonNull
  public final ConstraintLayout clLimDownBroken;

  @NonNull
  public final ConstraintLayout clLimDownFixed;

  @NonNull
  public final LinearLayoutCompat llFallOver;

  @NonNull
  public final LinearLayoutCompat llLosing;

  @NonNull
  public final RecyclerView rvLosing;

  @NonNull
  public final TextView tvFallOver;

  @NonNull
  public final TextView tvFallOverCount;

  @NonNull
  public final TextView tvLimDownBroken;

  @NonNull
  public final TextView tvLimDownBrokenCount;

  @NonNull
  public final TextView tvLimDownFixed;

  @NonNull
  public final TextView tvLimDownFixedCount;

  @NonNull
  public final TextView tvLosingNoData;

  @NonNull
  public final TextView tvUpDownStop;

  private FragmentDhMomeyLosingEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFallOver, @NonNull ConstraintLayout clLimDownBroken,
      @NonNull ConstraintLayout clLimDownFixed, @NonNull LinearLayoutCompat llFallOver,
      @NonNull LinearLayoutCompat llLosing, @NonNull RecyclerView rvLosing,
      @NonNull TextView tvFallOver, @NonNull TextView tvFallOverCount,
      @NonNull TextView tvLimDownBroken, @NonNull TextView tvLimDownBrokenCount,
      @NonNull TextView tvLimDownFixed, @NonNull TextView tvLimDownFixedCount,
      @NonNull TextView tvLosingNoData, @NonNull TextView tvUpDownStop) {
    this.rootView = rootView;
    this.clFallOver = clFallOver;
    this.clLimDownBroken = clLimDownBroken;
    this.clLimDownFixed = clLimDownFixed;
    this.llFallOver = llFallOver;
    this.llLosing = llLosing;
    this.rvLosing = rvLosing;
    this.tvFallOver = tvFallOver;
    this.tvFallOverCount = tvFallOverCount;
    this.tvLimDownBroken = tvLimDownBroken;
    this.tvLimDownBrokenCount = tvLimDownBrokenCount;
    this.tvLimDownFixed = tvLimDownFixed;
    this.tvLimDownFixedCount = tvLimDownFixedCount;
    this.tvLosingNoData = tvLosingNoData;
    this.tvUpDownStop = tvUpDownStop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhMomeyLosingEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload always leaves the view unattached, so the caller must add getRoot to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhMomeyLosingEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps build the root's layout params. The attach is a separate addView, so
    // bind receives the layout root instead of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_dh_momey_losing_effect, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhMomeyLosingEffectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and stop at the first null. If both cl_fall_over and
    // tv_up_down_stop were missing, only cl_fall_over would be reported, because id still holds it
    // when the block is left.
    missingId: {
      id = R.id.cl_fall_over;
      ConstraintLayout clFallOver = rootView.findViewById(id);
      if (clFallOver == null) {
        break missingId;
      }

      id = R.id.cl_lim_down_broken;
      ConstraintLayout clLimDownBroken = rootView.findViewById(id);
      if (clLimDownBroken == null) {
        break missingId;
      }

      id = R.id.cl_lim_down_fixed;
      ConstraintLayout clLimDownFixed = rootView.findViewById(id);
      if (clLimDownFixed == null) {
        break missingId;
      }

      id = R.id.ll_fall_over;
      // Both containers are read as LinearLayoutCompat. A plain LinearLayout under these ids would
      // fail with ClassCastException at the assignment rather than take the missing-view path.
      LinearLayoutCompat llFallOver = rootView.findViewById(id);
      if (llFallOver == null) {
        break missingId;
      }

      id = R.id.ll_losing;
      LinearLayoutCompat llLosing = rootView.findViewById(id);
      if (llLosing == null) {
        break missingId;
      }

      // This constant comes from com.dhuo.zgzbzn.R, while the layout itself was inflated from
      // com.cyvivio.R. The lookup finds the list only if this integer equals the id actually
      // present in the tree.
      id = com.dhuo.zgzbzn.R.id.rv_losing;
      RecyclerView rvLosing = rootView.findViewById(id);
      if (rvLosing == null) {
        break missingId;
      }

      id = R.id.tv_fall_over;
      TextView tvFallOver = rootView.findViewById(id);
      if (tvFallOver == null) {
        break missingId;
      }

      // Each count text below is looked up with a com.dhuo.zgzbzn.R constant, while its matching
      // label text uses com.cyvivio.R. For all three pairs, both classes must hold the id values
      // found in the inflated tree.
      id = com.dhuo.zgzbzn.R.id.tv_fall_over_count;
      TextView tvFallOverCount = rootView.findViewById(id);
      if (tvFallOverCount == null) {
        break missingId;
      }

      id = R.id.tv_lim_down_broken;
      TextView tvLimDownBroken = rootView.findViewById(id);
      if (tvLimDownBroken == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_lim_down_broken_count;
      TextView tvLimDownBrokenCount = rootView.findViewById(id);
      if (tvLimDownBrokenCount == null) {
        break missingId;
      }

      id = R.id.tv_lim_down_fixed;
      TextView tvLimDownFixed = rootView.findViewById(id);
      if (tvLimDownFixed == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_lim_down_fixed_count;
      TextView tvLimDownFixedCount = rootView.findViewById(id);
      if (tvLimDownFixedCount == null) {
        break missingId;
      }

      // The empty-state text is checked like any other child, so bind fails if the layout does not
      // define it, even though it may sit hidden at runtime.
      id = com.dhuo.zgzbzn.R.id.tv_losing_no_data;
      TextView tvLosingNoData = rootView.findViewById(id);
      if (tvLosingNoData == null) {
        break missingId;
      }

      id = R.id.tv_up_down_stop;
      TextView tvUpDownStop = rootView.findViewById(id);
      if (tvUpDownStop == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups pass. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the NullPointerException
      // below.
      return new FragmentDhMomeyLosingEffectBinding((ConstraintLayout) rootView, clFallOver,
          clLimDownBroken, clLimDownFixed, llFallOver, llLosing, rvLosing, tvFallOver, tvFallOverCount,
          tvLimDownBroken, tvLimDownBrokenCount, tvLimDownFixed, tvLimDownFixedCount, tvLosingNoData,
          tvUpDownStop);
    }
    // The failed integer id is turned into its package:type/name string through the root's
    // resources, so the message names the view and not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
