/*
 * Gives typed, final references to the four child views of the fragment_all_hs_block layout, plus
 * its ConstraintLayout root. Either inflate overload inflates the layout and passes the root to
 * bind, and bind can also be called on an existing tree. bind resolves the views in field order
 * and stops at the first missing one. It then throws with that view's resource name instead of
 * returning a partial binding.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.NoLongClickTabLayout;

public final class FragmentAllHsBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under all_block_tab_divider.
   */
  @NonNull
  public final View allBlockTabDivider;

  @NonNull
  public final LinearLayout floatTitleLayoutId;

  @NonNull
  public final FrameLayout fragmentAllBlock;

  @NonNull
  public final NoLongClickTabLayout tabAllHsBlock;

  private FragmentAllHsBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allBlockTabDivider, @NonNull LinearLayout floatTitleLayoutId,
      @NonNull FrameLayout fragmentAllBlock, @NonNull NoLongClickTabLayout tabAllHsBlock) {
    this.rootView = rootView;
    this.allBlockTabDivider = allBlockTabDivider;
    this.floatTitleLayoutId = floatTitleLayoutId;
    this.fragmentAllBlock = fragmentAllBlock;
    this.tabAllHsBlock = tabAllHsBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllHsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets its layout params apply to the root while
   * attaching is left to the explicit addView, so bind always gets the inflated root. With
   * attachToParent true, the parent must not be null.
   */
  @NonNull
  public static FragmentAllHsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_hs_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four lookups run in order. A null from any of them jumps past the constructor to the
   * throw, with id holding the value that failed, and views found before it are discarded.
   */
  @NonNull
  public static FragmentAllHsBlockBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.all_block_tab_divider;
      View allBlockTabDivider = rootView.findViewById(id);
      if (allBlockTabDivider == null) {
        break missingId;
      }

      id = R.id.float_title_layout_id;
      LinearLayout floatTitleLayoutId = rootView.findViewById(id);
      if (floatTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.fragment_all_block;
      FrameLayout fragmentAllBlock = rootView.findViewById(id);
      if (fragmentAllBlock == null) {
        break missingId;
      }

      // This id is read from a differently qualified R class than the other three. The lookup
      // succeeds only if that constant equals the id the inflated layout gives the tab view.
      id = com.dhuo.zgzbzn.R.id.tab_all_hs_block;
      NoLongClickTabLayout tabAllHsBlock = rootView.findViewById(id);
      if (tabAllHsBlock == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; the child lookups never check the
      // root's own type.
      return new FragmentAllHsBlockBinding((ConstraintLayout) rootView, allBlockTabDivider,
          floatTitleLayoutId, fragmentAllBlock, tabAllHsBlock);
    }
    // Converts the numeric id back to its package:type/entry name, so the error names the view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
