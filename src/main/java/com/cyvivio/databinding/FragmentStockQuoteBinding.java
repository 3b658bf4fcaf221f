/*
 * Binds the views of the fragment_stock_quote layout, whose root is a LinearLayout, to public
 * final fields. Two of these fields use the app's own SyncHorizontalScrollView class, and one each
 * uses SyncScrollView and RefreshAndLoadView. Both inflate overloads inflate without attaching,
 * optionally add the root to a parent, and call bind. bind finds twenty-one views by ID in a fixed
 * order and throws NullPointerException naming the first one absent. stockQuoteTopLayoutId is not
 * searched: bind takes it from the root itself, so that field and getRoot() return the same
 * object. Because the private constructor runs only after every lookup succeeds, no field of an
 * instance is null.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.widget.RefreshAndLoadView;
import com.cyvivio.app.widget.quote.SyncHorizontalScrollView;
import com.cyvivio.app.widget.quote.SyncScrollView;

public final class FragmentStockQuoteBinding implements ViewBinding {
  /**
   * Holds the view given to bind. bind casts it to LinearLayout twice, once for this field and
   * once for stockQuoteTopLayoutId.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SyncHorizontalScrollView contentHorsv;

  @NonNull
  public final TextView firstTitleId;

  @NonNull
  public final ListView leftContainerListview;

  @NonNull
  public final LinearLayout leftContainerListviewParentId;

  @NonNull
  public final LinearLayout leftRightBottomContainerId;

  @NonNull
  public final LinearLayout leftTitleContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout otherTitleContainer;

  @NonNull
  public final RefreshAndLoadView refresh;

  @NonNull
  public final ListView rightContainerListview;

  @NonNull
  public final ConstraintLayout scrollViewChildLayoutId;

  @NonNull
  public final SyncScrollView scrollviewId;

  @NonNull
  public final ImageView sortHead;

  @NonNull
  public final ImageView sortId;

  @NonNull
  public final LinearLayout stockQuoteFloatContentLayoutId;

  @NonNull
  public final FrameLayout stockQuoteRootLayoutId;

  /**
   * Always the same object as rootView, because bind assigns the root here rather than searching
   * for an ID. It therefore can never be reported as missing.
   */
  @NonNull
  public final LinearLayout stockQuoteTopLayoutId;

  @NonNull
  public final FrameLayout stockQuoteTotalRootLayoutId;

  @NonNull
  public final LinearLayout tableHeaderLayoutId;

  @NonNull
  public final SyncHorizontalScrollView titleHorsv;

  @NonNull
  public final TextView tvLoadingId;

  @NonNull
  public final TextView tvResultId;

  /**
   * Called only from bind after every lookup has returned non-null. Its parameter order must match
   * the argument order in bind, since several neighbouring parameters share a type and a swap
   * would still compile.
   */
  private FragmentStockQuoteBinding(@NonNull LinearLayout rootView,
      @NonNull SyncHorizontalScrollView contentHorsv, @NonNull TextView firstTitleId,
      @NonNull ListView leftContainerListview,
      @NonNull LinearLayout leftContainerListviewParentId,
      @NonNull LinearLayout leftRightBottomContainerId, @NonNull LinearLayout leftTitleContainer,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout otherTitleContainer,
      @NonNull RefreshAndLoadView refresh, @NonNull ListView rightContainerListview,
      @NonNull ConstraintLayout scrollViewChildLayoutId, @NonNull SyncScrollView scrollviewId,
      @NonNull ImageView sortHead, @NonNull ImageView sortId,
      @NonNull LinearLayout stockQuoteFloatContentLayoutId,
      @NonNull FrameLayout stockQuoteRootLayoutId, @NonNull LinearLayout stockQuoteTopLayoutId,
      @NonNull FrameLayout stockQuoteTotalRootLayoutId, @NonNull LinearLayout tableHeaderLayoutId,
      @NonNull SyncHorizontalScrollView titleHorsv, @NonNull TextView tvLoadingId,
      @NonNull TextView tvResultId) {
    this.rootView = rootView;
    this.contentHorsv = contentHorsv;
    this.firstTitleId = firstTitleId;
    this.leftContainerListview = leftContainerListview;
    this.leftContainerListviewParentId = leftContainerListviewParentId;
    this.leftRightBottomContainerId = leftRightBottomContainerId;
    this.leftTitleContainer = leftTitleContainer;
    this.llContainer = llContainer;
    this.otherTitleContainer = otherTitleContainer;
    this.refresh = refresh;
    this.rightContainerListview = rightContainerListview;
    this.scrollViewChildLayoutId = scrollViewChildLayoutId;
    this.scrollviewId = scrollviewId;
    this.sortHead = sortHead;
    this.sortId = sortId;
    this.stockQuoteFloatContentLayoutId = stockQuoteFloatContentLayoutId;
    this.stockQuoteRootLayoutId = stockQuoteRootLayoutId;
    this.stockQuoteTopLayoutId = stockQuoteTopLayoutId;
    this.stockQuoteTotalRootLayoutId = stockQuoteTotalRootLayoutId;
    this.tableHeaderLayoutId = tableHeaderLayoutId;
    this.titleHorsv = titleHorsv;
    this.tvLoadingId = tvLoadingId;
    this.tvResultId = tvResultId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given layout params by a container nor attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout root and bind is not handed the
    // parent. When attachToParent is true, the root is added by hand next, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_stock_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockQuoteBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID about to be searched, so a null result breaks out of this block with id
    // naming the missing view. For example, if sort_id is absent, the thirteen lookups before it
    // succeed, id is R.id.sort_id, and control jumps to the throw. Any later views are not
    // checked.
    missingId: {
      id = R.id.content_horsv;
      // findViewById searches rootView and its descendants. The assigned type means a view with
      // this ID but an incompatible class throws ClassCastException rather than being reported as
      // missing.
      SyncHorizontalScrollView contentHorsv = rootView.findViewById(id);
      if (contentHorsv == null) {
        break missingId;
      }

      id = R.id.first_title_id;
      TextView firstTitleId = rootView.findViewById(id);
      if (firstTitleId == null) {
        break missingId;
      }

      id = R.id.left_container_listview;
      ListView leftContainerListview = rootView.findViewById(id);
      if (leftContainerListview == null) {
        break missingId;
      }

      id = R.id.left_container_listview_parent_id;
      LinearLayout leftContainerListviewParentId = rootView.findViewById(id);
      if (leftContainerListviewParentId == null) {
        break missingId;
      }

      id = R.id.left_right_bottom_container_id;
      LinearLayout leftRightBottomContainerId = rootView.findViewById(id);
      if (leftRightBottomContainerId == null) {
        break missingId;
      }

      id = R.id.left_title_container;
      LinearLayout leftTitleContainer = rootView.findViewById(id);
      if (leftTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.other_title_container;
      LinearLayout otherTitleContainer = rootView.findViewById(id);
      if (otherTitleContainer == null) {
        break missingId;
      }

      // The element with R.id.refresh must be a RefreshAndLoadView or a subclass, because the
      // result is assigned to that type.
      id = R.id.refresh;
      RefreshAndLoadView refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.right_container_listview;
      ListView rightContainerListview = rootView.findViewById(id);
      if (rightContainerListview == null) {
        break missingId;
      }

      id = R.id.scroll_view_child_layout_id;
      ConstraintLayout scrollViewChildLayoutId = rootView.findViewById(id);
      if (scrollViewChildLayoutId == null) {
        break missingId;
      }

      id = R.id.scrollview_id;
      SyncScrollView scrollviewId = rootView.findViewById(id);
      if (scrollviewId == null) {
        break missingId;
      }

      id = R.id.sort_head;
      ImageView sortHead = rootView.findViewById(id);
      if (sortHead == null) {
        break missingId;
      }

      id = R.id.sort_id;
      ImageView sortId = rootView.findViewById(id);
      if (sortId == null) {
        break missingId;
      }

      id = R.id.stock_quote_float_content_layout_id;
      LinearLayout stockQuoteFloatContentLayoutId = rootView.findViewById(id);
      if (stockQuoteFloatContentLayoutId == null) {
        break missingId;
      }

      id = R.id.stock_quote_root_layout_id;
      FrameLayout stockQuoteRootLayoutId = rootView.findViewById(id);
      if (stockQuoteRootLayoutId == null) {
        break missingId;
      }

      // No lookup and no update of id is done here, so this step cannot break to the throw. A root
      // that is not a LinearLayout fails on this cast with ClassCastException before the remaining
      // lookups run.
      LinearLayout stockQuoteTopLayoutId = (LinearLayout) rootView;

      // id is overwritten before this search, so a failure here reports
      // stock_quote_total_root_layout_id and not the previous ID.
      id = R.id.stock_quote_total_root_layout_id;
      FrameLayout stockQuoteTotalRootLayoutId = rootView.findViewById(id);
      if (stockQuoteTotalRootLayoutId == null) {
        break missingId;
      }

      id = R.id.table_header_layout_id;
      LinearLayout tableHeaderLayoutId = rootView.findViewById(id);
      if (tableHeaderLayoutId == null) {
        break missingId;
      }

      id = R.id.title_horsv;
      SyncHorizontalScrollView titleHorsv = rootView.findViewById(id);
      if (titleHorsv == null) {
        break missingId;
      }

      id = R.id.tv_loading_id;
      TextView tvLoadingId = rootView.findViewById(id);
      if (tvLoadingId == null) {
        break missingId;
      }

      id = R.id.tv_result_id;
      TextView tvResultId = rootView.findViewById(id);
      if (tvResultId == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. rootView is passed both as the root
      // and, through stockQuoteTopLayoutId, as a named field.
      return new FragmentStockQuoteBinding((LinearLayout) rootView, contentHorsv, firstTitleId,
          leftContainerListview, leftContainerListviewParentId, leftRightBottomContainerId,
          leftTitleContainer, llContainer, otherTitleContainer, refresh, rightContainerListview,
          scrollViewChildLayoutId, scrollviewId, sortHead, sortId, stockQuoteFloatContentLayoutId,
          stockQuoteRootLayoutId, stockQuoteTopLayoutId, stockQuoteTotalRootLayoutId,
          tableHeaderLayoutId, titleHorsv, tvLoadingId, tvResultId);
    }
    // Converts the numeric ID left in id into a name of the form package:id/sort_id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
