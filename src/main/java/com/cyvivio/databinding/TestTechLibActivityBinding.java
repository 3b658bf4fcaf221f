/*
 * Binds the test_tech_lib_activity layout with a LinearLayout root. bind looks up four Buttons and
 * two TextViews and reuses the root as a seventh field. The inflate overloads build the tree and
 * pass it to bind. bind either returns a binding whose fields are all non-null or throws
 * NullPointerException naming the first id it could not resolve. The fields are final and assigned
 * only in the private constructor.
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

public final class TestTechLibActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button testDestroyTechLibId;

  @NonNull
  public final Button testGetKlineId;

  @NonNull
  public final TextView testGetKlineResultId;

  @NonNull
  public final Button testLoadTechLibId;

  @NonNull
  public final Button testStartThreadId;

  @NonNull
  public final TextView testStartThreadResultId;

  @NonNull
  public final LinearLayout testStockQuoteRootLayoutId;

  private TestTechLibActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button testDestroyTechLibId, @NonNull Button testGetKlineId,
      @NonNull TextView testGetKlineResultId, @NonNull Button testLoadTechLibId,
      @NonNull Button testStartThreadId, @NonNull TextView testStartThreadResultId,
      @NonNull LinearLayout testStockQuoteRootLayoutId) {
    this.rootView = rootView;
    this.testDestroyTechLibId = testDestroyTechLibId;
    this.testGetKlineId = testGetKlineId;
    this.testGetKlineResultId = testGetKlineResultId;
    this.testLoadTechLibId = testLoadTechLibId;
    this.testStartThreadId = testStartThreadId;
    this.testStartThreadResultId = testStartThreadResultId;
    this.testStockQuoteRootLayoutId = testStockQuoteRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestTechLibActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestTechLibActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent contributes only layout parameters.
    // Attachment then happens explicitly, and a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.test_tech_lib_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestTechLibActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break the id names the missing view. Example: if
    // test_start_thread_id is absent, four views are found, the fifth lookup returns null, and
    // test_start_thread_result_id is never searched.
    missingId: {
      id = R.id.test_destroy_tech_lib_id;
      Button testDestroyTechLibId = rootView.findViewById(id);
      if (testDestroyTechLibId == null) {
        break missingId;
      }

      id = R.id.test_get_kline_id;
      Button testGetKlineId = rootView.findViewById(id);
      if (testGetKlineId == null) {
        break missingId;
      }

      id = R.id.test_get_kline_result_id;
      TextView testGetKlineResultId = rootView.findViewById(id);
      if (testGetKlineResultId == null) {
        break missingId;
      }

      id = R.id.test_load_tech_lib_id;
      Button testLoadTechLibId = rootView.findViewById(id);
      if (testLoadTechLibId == null) {
        break missingId;
      }

      id = R.id.test_start_thread_id;
      Button testStartThreadId = rootView.findViewById(id);
      if (testStartThreadId == null) {
        break missingId;
      }

      id = R.id.test_start_thread_result_id;
      TextView testStartThreadResultId = rootView.findViewById(id);
      if (testStartThreadResultId == null) {
        break missingId;
      }

      // This field is not searched for; it is the root view itself, cast to LinearLayout. It
      // therefore always refers to the same object that getRoot returns.
      LinearLayout testStockQuoteRootLayoutId = (LinearLayout) rootView;

      // The same cast is applied for rootView, so a root of any other type throws
      // ClassCastException before the constructor runs.
      return new TestTechLibActivityBinding((LinearLayout) rootView, testDestroyTechLibId,
          testGetKlineId, testGetKlineResultId, testLoadTechLibId, testStartThreadId,
          testStartThreadResultId, testStockQuoteRootLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
