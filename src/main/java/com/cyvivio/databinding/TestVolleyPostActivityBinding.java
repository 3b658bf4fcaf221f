/*
 * Binds the test_volley_post_activity layout, a LinearLayout root with one request Button and two
 * result TextViews. inflate creates the tree and calls bind. bind finds the three views in order
 * and builds the instance, or throws NullPointerException naming the first id that is not present.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class TestVolleyPostActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testKlineRequestId;

  @NonNull
  public final TextView testKlineResult1Id;

  @NonNull
  public final TextView testKlineResult2Id;

  private TestVolleyPostActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button testKlineRequestId, @NonNull TextView testKlineResult1Id,
      @NonNull TextView testKlineResult2Id) {
    this.rootView = rootView;
    this.testKlineRequestId = testKlineRequestId;
    this.testKlineResult1Id = testKlineResult1Id;
    this.testKlineResult2Id = testKlineResult2Id;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestVolleyPostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestVolleyPostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand after inflation, so parent must be non-null when
    // attachToParent is true, otherwise addView throws.
    View root = inflater.inflate(R.layout.test_volley_post_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestVolleyPostActivityBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current target before each search, so a break reports exactly the failing view.
    // Example: without test_kline_result1_id, the request button is found, the second lookup
    // returns null, and test_kline_result2_id is never searched.
    missingId: {
      id = R.id.test_kline_request_id;
      Button testKlineRequestId = rootView.findViewById(id);
      if (testKlineRequestId == null) {
        break missingId;
      }

      id = R.id.test_kline_result1_id;
      TextView testKlineResult1Id = rootView.findViewById(id);
      if (testKlineResult1Id == null) {
        break missingId;
      }

      id = R.id.test_kline_result2_id;
      TextView testKlineResult2Id = rootView.findViewById(id);
      if (testKlineResult2Id == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new TestVolleyPostActivityBinding((LinearLayout) rootView, testKlineRequestId,
          testKlineResult1Id, testKlineResult2Id);
    }
    // getResourceName converts the numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
