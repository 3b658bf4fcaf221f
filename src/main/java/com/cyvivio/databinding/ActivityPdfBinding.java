/*
 * Binds the activity_pdf layout, a ConstraintLayout root holding an error text view, a PDFView
 * from the barteksc pdfviewer library and a progress bar. inflate builds the tree from the layout
 * resource and passes it to bind. bind looks up the three children by id and returns them, or
 * throws a NullPointerException naming the first absent id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pdfErrorId;

  @NonNull
  public final PDFView pdfViewId;

  @NonNull
  public final ProgressBar progressBarId;

  /**
   * Stores the root and the three child references unchanged; bind is its only caller.
   */
  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pdfErrorId,
      @NonNull PDFView pdfViewId, @NonNull ProgressBar progressBarId) {
    this.rootView = rootView;
    this.pdfErrorId = pdfErrorId;
    this.pdfViewId = pdfViewId;
    this.progressBarId = progressBarId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true, the root is added to parent by
    // hand before binding.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids here come from com.dhuo.zgzbzn.R, while the layout is inflated from com.cyvivio.R; the
      // two must name the same views or lookups return null.
      id = com.dhuo.zgzbzn.R.id.pdf_error_id;
      TextView pdfErrorId = rootView.findViewById(id);
      if (pdfErrorId == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.pdf_view_id;
      // The local's type is PDFView, so a view under this id that is of another class throws
      // ClassCastException at this assignment rather than returning null.
      PDFView pdfViewId = rootView.findViewById(id);
      if (pdfViewId == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.progress_bar_id;
      ProgressBar progressBarId = rootView.findViewById(id);
      if (progressBarId == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must itself be a ConstraintLayout
      // for the cast to pass.
      return new ActivityPdfBinding((ConstraintLayout) rootView, pdfErrorId, pdfViewId,
          progressBarId);
    }
    // Names the id that caused the break, using the root's Resources, and throws instead of
    // returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
