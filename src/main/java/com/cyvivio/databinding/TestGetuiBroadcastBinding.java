/*
 * Binds the test_getui_broadcast layout, whose LinearLayout root holds two Buttons. Construction
 * goes through inflate or bind. bind finds both buttons or throws with the name of the first
 * missing id.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class TestGetuiBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1Id;

  @NonNull
  public final Button button2Id;

  @NonNull
  public final LinearLayout testRootContentLayoutId;

  private TestGetuiBroadcastBinding(@NonNull LinearLayout rootView, @NonNull Button button1Id,
      @NonNull Button button2Id, @NonNull LinearLayout testRootContentLayoutId) {
    this.rootView = rootView;
    this.button1Id = button1Id;
    this.button2Id = button2Id;
    this.testRootContentLayoutId = testRootContentLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestGetuiBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestGetuiBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the explicit addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.test_getui_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestGetuiBroadcastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search so a break leaves it naming the button that was not found. If
      // button1_id is absent, button2_id is never looked up.
      id = R.id.button1_id;
      Button button1Id = rootView.findViewById(id);
      if (button1Id == null) {
        break missingId;
      }

      id = R.id.button2_id;
      Button button2Id = rootView.findViewById(id);
      if (button2Id == null) {
        break missingId;
      }

      // No lookup is made for this field because the content layout is the root itself.
      // testRootContentLayoutId and getRoot therefore return the same object, and a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout testRootContentLayoutId = (LinearLayout) rootView;

      return new TestGetuiBroadcastBinding((LinearLayout) rootView, button1Id, button2Id,
          testRootContentLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
