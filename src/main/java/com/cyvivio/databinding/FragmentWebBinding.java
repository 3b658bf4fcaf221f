/*
 * Inflates or wraps the fragment_web layout and keeps typed references to its BridgeWebView,
 * center title TextView, progress bar and three container layouts. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required child by ID in a fixed order and
 * returns a binding only when all six are found. Callers reach the views through the public final
 * fields and the root through getRoot. Because the fields are final, a binding stays tied to the
 * one tree it was created from.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

import net.valvarex.webs.jsbridge.BridgeWebView;

public final class FragmentWebBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final BridgeWebView hasScrollViewId;

   @NonNull
   public final TextView tvCenterTitle;

   @NonNull
   public final FrameLayout webViewLayoutId;

   @NonNull
   public final ProgressBar webViewProgressBarId;

   @NonNull
   public final LinearLayout webViewRootLayoutId;

   @NonNull
   public final LinearLayout webViewTitleLayoutId;

   private FragmentWebBinding(@NonNull FrameLayout rootView,
       @NonNull BridgeWebView hasScrollViewId, @NonNull TextView tvCenterTitle,
       @NonNull FrameLayout webViewLayoutId, @NonNull ProgressBar webViewProgressBarId,
       @NonNull LinearLayout webViewRootLayoutId, @NonNull LinearLayout webViewTitleLayoutId) {
     this.rootView = rootView;
     this.hasScrollViewId = hasScrollViewId;
     this.tvCenterTitle = tvCenterTitle;
     this.webViewLayoutId = webViewLayoutId;
     this.webViewProgressBarId = webViewProgressBarId;
     this.webViewRootLayoutId = webViewRootLayoutId;
     this.webViewTitleLayoutId = webViewTitleLayoutId;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing parent lets the inflater build layout params for it. attachToRoot stays false so
     // that inflate returns the layout's own root rather than the parent. Attaching is done
     // separately below, so with attachToParent true the parent must not be null or addView
     // throws.
     View root = inflater.inflate(R.layout.fragment_web, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentWebBinding bind(@NonNull View rootView) {
     int id;
     // Labeled block: the first lookup that returns null breaks out to the throw after the block,
     // and id still holds that failed ID. For example, a tree lacking only tv_center_title passes
     // the web view check, breaks at the title, and the message names tv_center_title. Views after
     // the first missing one are never checked.
     missingId: {
       id = R.id.has_scroll_view_id;
       BridgeWebView hasScrollViewId = rootView.findViewById(id);
       if (hasScrollViewId == null) {
         break missingId;
       }

       id = R.id.tv_center_title;
       TextView tvCenterTitle = rootView.findViewById(id);
       if (tvCenterTitle == null) {
         break missingId;
       }

       id = R.id.web_view_layout_id;
       FrameLayout webViewLayoutId = rootView.findViewById(id);
       if (webViewLayoutId == null) {
         break missingId;
       }

       id = R.id.web_view_progress_bar_id;
       ProgressBar webViewProgressBarId = rootView.findViewById(id);
       if (webViewProgressBarId == null) {
         break missingId;
       }

       id = R.id.web_view_root_layout_id;
       LinearLayout webViewRootLayoutId = rootView.findViewById(id);
       if (webViewRootLayoutId == null) {
         break missingId;
       }

       id = R.id.web_view_title_layout_id;
       LinearLayout webViewTitleLayoutId = rootView.findViewById(id);
       if (webViewTitleLayoutId == null) {
         break missingId;
       }

       // The cast means the view passed to bind must itself be a FrameLayout. Any other root type
       // throws ClassCastException here instead of the missing-ID exception.
       return new FragmentWebBinding((FrameLayout) rootView, hasScrollViewId, tvCenterTitle,
           webViewLayoutId, webViewProgressBarId, webViewRootLayoutId, webViewTitleLayoutId);
     }
     // Reached only through a break. getResourceName turns the integer ID into its
     // package:type/entry name, so the message identifies the absent view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
