/*
 * Binds the block search-and-filter layout under a ConstraintLayout root. It covers a search box
 * with clear, delete and search icons, and/or radio buttons in a group, a list with a no-data
 * text, a horizontal scroll area, selection texts, a close area and a confirm button. The inflate
 * overloads load the layout and pass its root to bind. bind checks nineteen children in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. Two of those ids
 * come from a different R class than the rest, so the layout must declare them under that class's
 * ids.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

/**
 * Nineteen final child references plus the root, each set once by bind and non-null afterwards.
 */
public final class ActivityBlockSearchFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout closeLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RadioButton rbAnd;

  @NonNull
  public final RadioButton rbOr;

  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ConstraintLayout searchLayoutId;

  @NonNull
  public final View spaceId;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSelected;

  @NonNull
  public final TextView tvSelectedName;

  private ActivityBlockSearchFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull FrameLayout closeLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText etSearch,
      @NonNull ConstraintLayout filterLayout, @NonNull ImageView ivClear,
      @NonNull ImageView ivClose, @NonNull ImageView ivDelete, @NonNull ImageView ivSearch,
      @NonNull RadioButton rbAnd, @NonNull RadioButton rbOr, @NonNull RadioGroup rgLayout,
      @NonNull RecyclerView rvContent, @NonNull HorizontalScrollView scrollView,
      @NonNull ConstraintLayout searchLayoutId, @NonNull View spaceId, @NonNull TextView tvNoData,
      @NonNull TextView tvSelected, @NonNull TextView tvSelectedName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.closeLayout = closeLayout;
    this.contentLayout = contentLayout;
    this.etSearch = etSearch;
    this.filterLayout = filterLayout;
    this.ivClear = ivClear;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivSearch = ivSearch;
    this.rbAnd = rbAnd;
    this.rbOr = rbOr;
    this.rgLayout = rgLayout;
    this.rvContent = rvContent;
    this.scrollView = scrollView;
    this.searchLayoutId = searchLayoutId;
    this.spaceId = spaceId;
    this.tvNoData = tvNoData;
    this.tvSelected = tvSelected;
    this.tvSelectedName = tvSelectedName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the explicit addView below runs
    // only when attachToParent is true, and it throws if parent is null then.
    View root = inflater.inflate(R.layout.activity_block_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockSearchFilterBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close_layout;
      FrameLayout closeLayout = rootView.findViewById(id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      ConstraintLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      // rbAnd, rbOr and rgLayout are each looked up from the root on their own, so the binding
      // does not require the buttons to be children of the group.
      id = R.id.rb_and;
      RadioButton rbAnd = rootView.findViewById(id);
      if (rbAnd == null) {
        break missingId;
      }

      id = R.id.rb_or;
      RadioButton rbOr = rootView.findViewById(id);
      if (rbOr == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = rootView.findViewById(id);
      if (rgLayout == null) {
        break missingId;
      }

      // This id and tv_no_data below come from com.dhuo.zgzbzn.R, not com.cyvivio.R; the layout
      // must use ids from that class for these two views or the lookup returns null.
      id = com.dhuo.zgzbzn.R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_layout_id;
      ConstraintLayout searchLayoutId = rootView.findViewById(id);
      if (searchLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = rootView.findViewById(id);
      if (spaceId == null) {
        break missingId;
      }

      // A missing tv_no_data is only detected once every earlier lookup, through space_id, has
      // succeeded.
      id = com.dhuo.zgzbzn.R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = rootView.findViewById(id);
      if (tvSelected == null) {
        break missingId;
      }

      id = R.id.tv_selected_name;
      TextView tvSelectedName = rootView.findViewById(id);
      if (tvSelectedName == null) {
        break missingId;
      }

      // ivClear, ivClose, ivDelete and ivSearch share a type, so swapping them here would still
      // compile but would bind the wrong views; the argument order must match the constructor's
      // parameter order.
      return new ActivityBlockSearchFilterBinding((ConstraintLayout) rootView, btnConfirm,
          closeLayout, contentLayout, etSearch, filterLayout, ivClear, ivClose, ivDelete, ivSearch,
          rbAnd, rbOr, rgLayout, rvContent, scrollView, searchLayoutId, spaceId, tvNoData,
          tvSelected, tvSelectedName);
    }
    // Reached only by a break, so id is the first failed lookup; for example, if both rv_content
    // and tv_no_data are absent, only rv_content is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
