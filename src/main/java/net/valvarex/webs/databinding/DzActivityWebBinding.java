/*
 * Binds the activity web layout to typed fields. inflate loads dz_activity_web and passes its root
 * to bind, which requires the content FrameLayout and treats the root itself as a
 * ConstraintLayout. A missing view throws NullPointerException naming its resource.
 */
package net.valvarex.webs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.valvarex.webs.R;

/**
 * A view binding class for the layout {@code dz_activity_web.xml}.
 * 
 * @see ViewBinding
 */
public final class DzActivityWebBinding implements ViewBinding {
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the layout's own root rather than the parent. The
    // root is then added by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dz_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityWebBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves id holding that view's id, and the code after the block
    // names it.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // Not a lookup: this is the root cast again, so rootLayout and getRoot return the same
      // object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new DzActivityWebBinding((ConstraintLayout) rootView, contentLayout, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  private DzActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
  }
}
