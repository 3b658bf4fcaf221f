/*
 * Binds the fragment_pdf layout to an error TextView, a PDFView and a ProgressBar under a
 * ConstraintLayout root. Each inflate overload ends in bind, which finds the three children by id.
 * bind returns them in a new binding or throws a NullPointerException naming the first id not
 * found. The layout is chosen through com.cyvivio.R while the child ids are not, so bind succeeds
 * only if the inflated tree carries views under the other class's id values.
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

public final class FragmentPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pdfErrorId;

  @NonNull
  public final PDFView pdfViewId;

  @NonNull
  public final ProgressBar progressBarId;

  private FragmentPdfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pdfErrorId,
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
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the root; the root is added to parent by addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three ids come from com.dhuo.zgzbzn.R, not the com.cyvivio.R used for the layout, and
    // the first missing one is reported.
    missingId: {
      id = com.dhuo.zgzbzn.R.id.pdf_error_id;
      TextView pdfErrorId = rootView.findViewById(id);
      if (pdfErrorId == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.pdf_view_id;
      PDFView pdfViewId = rootView.findViewById(id);
      if (pdfViewId == null) {
        break missingId;
      }

      id = com.dhuo.zgzbzn.R.id.progress_bar_id;
      ProgressBar progressBarId = rootView.findViewById(id);
      if (progressBarId == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast requires a ConstraintLayout root.
      return new FragmentPdfBinding((ConstraintLayout) rootView, pdfErrorId, pdfViewId,
          progressBarId);
    }
    // An id unknown to these resources makes getResourceName throw Resources.NotFoundException
    // before this message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
