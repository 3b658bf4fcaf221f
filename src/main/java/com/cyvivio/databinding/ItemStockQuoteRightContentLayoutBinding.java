/*
 * Holds typed references into an inflated item_stock_quote_right_content_layout tree: a
 * LinearLayout root, an inner content layout, one image and two text lines. inflate inflates the
 * layout and delegates to bind. bind resolves each child by ID in order and returns a binding only
 * if all four are found; otherwise it throws, naming the first missing ID.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class ItemStockQuoteRightContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final TextView tvLine1Content;

  @NonNull
  public final TextView tvLine2Content;

  private ItemStockQuoteRightContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imgMore,
      @NonNull TextView tvLine1Content, @NonNull TextView tvLine2Content) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgMore = imgMore;
    this.tvLine1Content = tvLine1Content;
    this.tvLine2Content = tvLine2Content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockQuoteRightContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockQuoteRightContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself. A given
    // parent only supplies layout params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.item_stock_quote_right_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockQuoteRightContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break out of this block leaves id pointing
    // at the view that was not found.
    missingId: {
      // Found by ID within the tree, so this is whichever view carries content_layout, distinct
      // from the root field unless the root itself has that ID.
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.tv_line1_content;
      TextView tvLine1Content = rootView.findViewById(id);
      if (tvLine1Content == null) {
        break missingId;
      }

      id = R.id.tv_line2_content;
      TextView tvLine2Content = rootView.findViewById(id);
      if (tvLine2Content == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, which throws ClassCastException if the layout's
      // root is of another type.
      return new ItemStockQuoteRightContentLayoutBinding((LinearLayout) rootView, contentLayout,
          imgMore, tvLine1Content, tvLine2Content);
    }
    // Converts the failing ID to its package:id/name form for the message. For example, when only
    // tv_line2_content is absent, the first three lookups pass and the message names
    // tv_line2_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
