/*
 * Binds the popup_big_market layout to typed fields: chart frames, board and market labels with
 * their counts, a tab layout with a scroll indicator, a nested scroll view, close and back
 * controls, and a child wrapped in its own ItemUpDownLayoutBinding. inflate produces the tree and
 * passes it to bind, which resolves each child by id in a fixed sequence. The binding is built
 * only once every lookup has succeeded. The nested child is wrapped by
 * ItemUpDownLayoutBinding.bind during the same pass, and the first missing id aborts binding with
 * a NullPointerException that names that id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.cyvivio.app.main.market.widget.NewNestedScrollView;
import com.cyvivio.app.widget.NoLongClickTabLayout;
import com.cyvivio.app.widget.ScrollTabView;

public final class PopupBigMarketBinding implements ViewBinding {
  /**
   * Holds the same object as rootLayout, and this field is the one that getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMarketLiveTitle;

  @NonNull
  public final FrameLayout frameChart;

  @NonNull
  public final FrameLayout frameChart2;

  @NonNull
  public final FrameLayout frameChart3;

  @NonNull
  public final FrameLayout frameChart4;

  @NonNull
  public final FrameLayout frameChartLayoutId;

  /**
   * Holds a binding for a child view rather than the view itself, so the inner views of that child
   * are reached through this object.
   */
  @NonNull
  public final ItemUpDownLayoutBinding itemUpDownLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llBoard;

  @NonNull
  public final LinearLayoutCompat llBoard2;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Not looked up by id: bind assigns the cast root itself, so this field is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NewNestedScrollView scContent;

  @NonNull
  public final NoLongClickTabLayout tabBigMarket;

  @NonNull
  public final ScrollTabView tabLine;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBoard1;

  @NonNull
  public final TextView tvBoard1Count;

  @NonNull
  public final TextView tvBoard2;

  @NonNull
  public final TextView tvBoard2Count;

  @NonNull
  public final TextView tvBoard3;

  @NonNull
  public final TextView tvBoard3Count;

  @NonNull
  public final TextView tvBoard4;

  @NonNull
  public final TextView tvBoard4Count;

  @NonNull
  public final TextView tvBoardExplode;

  @NonNull
  public final TextView tvBoardExplodeCount;

  @NonNull
  public final TextView tvBoardHigh;

  @NonNull
  public final TextView tvBoardHighCount;

  @NonNull
  public final TextView tvMarketCapacity;

  @NonNull
  public final TextView tvMarketCapacityCount;

  @NonNull
  public final TextView tvMarketIncrement;

  @NonNull
  public final TextView tvMarketIncrementValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Every argument is stored as given with no checks, because bind calls this only after each
   * lookup has returned non-null.
   */
  private PopupBigMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clMarketLiveTitle,
      @NonNull FrameLayout frameChart, @NonNull FrameLayout frameChart2,
      @NonNull FrameLayout frameChart3, @NonNull FrameLayout frameChart4,
      @NonNull FrameLayout frameChartLayoutId, @NonNull ItemUpDownLayoutBinding itemUpDownLayout,
      @NonNull ImageView ivClose, @NonNull LinearLayoutCompat llBoard,
      @NonNull LinearLayoutCompat llBoard2, @NonNull LinearLayout llTab,
      @NonNull ConstraintLayout rootLayout, @NonNull NewNestedScrollView scContent,
      @NonNull NoLongClickTabLayout tabBigMarket, @NonNull ScrollTabView tabLine,
      @NonNull TextView tvBack, @NonNull TextView tvBoard1, @NonNull TextView tvBoard1Count,
      @NonNull TextView tvBoard2, @NonNull TextView tvBoard2Count, @NonNull TextView tvBoard3,
      @NonNull TextView tvBoard3Count, @NonNull TextView tvBoard4, @NonNull TextView tvBoard4Count,
      @NonNull TextView tvBoardExplode, @NonNull TextView tvBoardExplodeCount,
      @NonNull TextView tvBoardHigh, @NonNull TextView tvBoardHighCount,
      @NonNull TextView tvMarketCapacity, @NonNull TextView tvMarketCapacityCount,
      @NonNull TextView tvMarketIncrement, @NonNull TextView tvMarketIncrementValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clMarketLiveTitle = clMarketLiveTitle;
    this.frameChart = frameChart;
    this.frameChart2 = frameChart2;
    this.frameChart3 = frameChart3;
    this.frameChart4 = frameChart4;
    this.frameChartLayoutId = frameChartLayoutId;
    this.itemUpDownLayout = itemUpDownLayout;
    this.ivClose = ivClose;
    this.llBoard = llBoard;
    this.llBoard2 = llBoard2;
    this.llTab = llTab;
    this.rootLayout = rootLayout;
    this.scContent = scContent;
    this.tabBigMarket = tabBigMarket;
    this.tabLine = tabLine;
    this.tvBack = tvBack;
    this.tvBoard1 = tvBoard1;
    this.tvBoard1Count = tvBoard1Count;
    this.tvBoard2 = tvBoard2;
    this.tvBoard2Count = tvBoard2Count;
    this.tvBoard3 = tvBoard3;
    this.tvBoard3Count = tvBoard3Count;
    this.tvBoard4 = tvBoard4;
    this.tvBoard4Count = tvBoard4Count;
    this.tvBoardExplode = tvBoardExplode;
    this.tvBoardExplodeCount = tvBoardExplodeCount;
    this.tvBoardHigh = tvBoardHigh;
    this.tvBoardHighCount = tvBoardHighCount;
    this.tvMarketCapacity = tvMarketCapacity;
    this.tvMarketCapacityCount = tvMarketCapacityCount;
    this.tvMarketIncrement = tvMarketIncrement;
    this.tvMarketIncrementValue = tvMarketIncrementValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBigMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBigMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is passed, so the inflater returns the layout's own
    // root rather than the parent, which bind depends on.
    View root = inflater.inflate(R.layout.popup_big_market, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBigMarketBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the shared error path below. id is the only state
    // carried out of the block, so it must be set before each lookup.
    missingId: {
      id = R.id.cl_content;
      // findViewById searches the root and its descendants and returns the first match, so if an
      // id appears twice, whichever instance is found first is bound.
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_market_live_title;
      ConstraintLayout clMarketLiveTitle = rootView.findViewById(id);
      if (clMarketLiveTitle == null) {
        break missingId;
      }

      id = R.id.frame_chart;
      FrameLayout frameChart = rootView.findViewById(id);
      if (frameChart == null) {
        break missingId;
      }

      id = R.id.frame_chart2;
      FrameLayout frameChart2 = rootView.findViewById(id);
      if (frameChart2 == null) {
        break missingId;
      }

      id = R.id.frame_chart3;
      FrameLayout frameChart3 = rootView.findViewById(id);
      if (frameChart3 == null) {
        break missingId;
      }

      id = R.id.frame_chart4;
      FrameLayout frameChart4 = rootView.findViewById(id);
      if (frameChart4 == null) {
        break missingId;
      }

      id = R.id.frame_chart_layout_id;
      FrameLayout frameChartLayoutId = rootView.findViewById(id);
      if (frameChartLayoutId == null) {
        break missingId;
      }

      id = R.id.item_up_down_layout;
      // Looked up as a plain View and checked for null here, before its binding is built.
      View itemUpDownLayout = rootView.findViewById(id);
      if (itemUpDownLayout == null) {
        break missingId;
      }
      // Any failure inside this nested bind propagates directly from that call rather than through
      // the missingId path, so it is not reported by this method's message.
      ItemUpDownLayoutBinding binditemUpDownLayout = ItemUpDownLayoutBinding.bind(itemUpDownLayout);

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_board;
      LinearLayoutCompat llBoard = rootView.findViewById(id);
      if (llBoard == null) {
        break missingId;
      }

      id = R.id.ll_board2;
      LinearLayoutCompat llBoard2 = rootView.findViewById(id);
      if (llBoard2 == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused, and the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sc_content;
      // The target type is inferred from the assignment, so a different widget at sc_content fails
      // with ClassCastException rather than the missing-id error.
      NewNestedScrollView scContent = rootView.findViewById(id);
      if (scContent == null) {
        break missingId;
      }

      id = R.id.tab_big_market;
      NoLongClickTabLayout tabBigMarket = rootView.findViewById(id);
      if (tabBigMarket == null) {
        break missingId;
      }

      id = R.id.tab_line;
      ScrollTabView tabLine = rootView.findViewById(id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_board1;
      TextView tvBoard1 = rootView.findViewById(id);
      if (tvBoard1 == null) {
        break missingId;
      }

      // The count ids come from com.dhuo.zgzbzn.R rather than com.cyvivio.R; renaming or moving
      // them in that package breaks this lookup.
      id = com.dhuo.zgzbzn.R.id.tv_board1_count;
      TextView tvBoard1Count = rootView.findViewById(id);
      if (tvBoard1Count == null) {
        break missingId;
      }

      id = R.id.tv_board2;
      TextView tvBoard2 = rootView.findViewById(id);
      if (tvBoard2 == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board2_count;
      TextView tvBoard2Count = rootView.findViewById(id);
      if (tvBoard2Count == null) {
        break missingId;
      }

      id = R.id.tv_board3;
      TextView tvBoard3 = rootView.findViewById(id);
      if (tvBoard3 == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board3_count;
      TextView tvBoard3Count = rootView.findViewById(id);
      if (tvBoard3Count == null) {
        break missingId;
      }

      id = R.id.tv_board4;
      TextView tvBoard4 = rootView.findViewById(id);
      if (tvBoard4 == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board4_count;
      TextView tvBoard4Count = rootView.findViewById(id);
      if (tvBoard4Count == null) {
        break missingId;
      }

      id = R.id.tv_board_explode;
      TextView tvBoardExplode = rootView.findViewById(id);
      if (tvBoardExplode == null) {
        break missingId;
      }

      // The explode and high count ids also use com.dhuo.zgzbzn.R, while their label ids use
      // com.cyvivio.R.
      id = com.dhuo.zgzbzn.R.id.tv_board_explode_count;
      TextView tvBoardExplodeCount = rootView.findViewById(id);
      if (tvBoardExplodeCount == null) {
        break missingId;
      }

      id = R.id.tv_board_high;
      TextView tvBoardHigh = rootView.findViewById(id);
      if (tvBoardHigh == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.tv_board_high_count;
      TextView tvBoardHighCount = rootView.findViewById(id);
      if (tvBoardHighCount == null) {
        break missingId;
      }

      id = R.id.tv_market_capacity;
      TextView tvMarketCapacity = rootView.findViewById(id);
      if (tvMarketCapacity == null) {
        break missingId;
      }

      // Unlike the board counts, this count id comes from com.cyvivio.R, so the count fields draw
      // on two different R classes.
      id = R.id.tv_market_capacity_count;
      TextView tvMarketCapacityCount = rootView.findViewById(id);
      if (tvMarketCapacityCount == null) {
        break missingId;
      }

      id = R.id.tv_market_increment;
      TextView tvMarketIncrement = rootView.findViewById(id);
      if (tvMarketIncrement == null) {
        break missingId;
      }

      id = R.id.tv_market_increment_value;
      TextView tvMarketIncrementValue = rootView.findViewById(id);
      if (tvMarketIncrementValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many of them are
      // TextView, so swapping two would still compile but would bind the wrong views to the
      // fields.
      return new PopupBigMarketBinding((ConstraintLayout) rootView, clContent, clMarketLiveTitle,
          frameChart, frameChart2, frameChart3, frameChart4, frameChartLayoutId,
          binditemUpDownLayout, ivClose, llBoard, llBoard2, llTab, rootLayout, scContent, tabBigMarket,
          tabLine, tvBack, tvBoard1, tvBoard1Count, tvBoard2, tvBoard2Count, tvBoard3, tvBoard3Count,
          tvBoard4, tvBoard4Count, tvBoardExplode, tvBoardExplodeCount, tvBoardHigh,
          tvBoardHighCount, tvMarketCapacity, tvMarketCapacityCount, tvMarketIncrement,
          tvMarketIncrementValue, tvTitle);
    }
    // Reached only by a break, so id names the first absent view in the sequence. For example, if
    // frame_chart2 and tv_title are both missing, the message names frame_chart2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
