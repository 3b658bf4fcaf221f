/*
 * Wraps the dialog_update_progress layout. inflate builds the view tree and hands its root to
 * bind, which finds the cancel button, the close_id frame, the progress bar and the title by id.
 * Only when all four are found does the private constructor store them in final fields beside the
 * root; otherwise bind throws a NullPointerException naming the first id it could not find.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class DialogUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView title;

  private DialogUpdateProgressBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout closeId, @NonNull ProgressBar pb, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.closeId = closeId;
    this.pb = pb;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params for that parent
    // type, while attaching waits for the next step; when attachToParent is true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.dialog_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close_id;
      FrameLayout closeId = rootView.findViewById(id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogUpdateProgressBinding((RelativeLayout) rootView, cancel, closeId, pb, title);
    }
    // getResourceName turns the int kept in id into its resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
