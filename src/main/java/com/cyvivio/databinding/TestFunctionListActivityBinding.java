/*
 * Binds the test_function_list_activity layout, a ScrollView root holding eight Buttons. Callers
 * either inflate the layout through one of the inflate overloads or pass an existing tree to bind.
 * Both paths meet in bind, which checks each button in a fixed order. It returns an instance only
 * when all eight are present; otherwise it throws NullPointerException carrying the resource name
 * of the first missing id. Every public field is final and non-null once construction succeeds.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class TestFunctionListActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button testOpenLockScreenId;

  @NonNull
  public final Button testOpenNewQuoteListId;

  @NonNull
  public final Button testOpenNotificationSettingId;

  @NonNull
  public final Button testOpenPushMonitorId;

  @NonNull
  public final Button testOpenQuoteUrlListId;

  @NonNull
  public final Button testOpenTestTechLibId;

  @NonNull
  public final Button testOpenTestVolleyId;

  @NonNull
  public final Button testOpenTipsId;

  private TestFunctionListActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button testOpenLockScreenId, @NonNull Button testOpenNewQuoteListId,
      @NonNull Button testOpenNotificationSettingId, @NonNull Button testOpenPushMonitorId,
      @NonNull Button testOpenQuoteUrlListId, @NonNull Button testOpenTestTechLibId,
      @NonNull Button testOpenTestVolleyId, @NonNull Button testOpenTipsId) {
    this.rootView = rootView;
    this.testOpenLockScreenId = testOpenLockScreenId;
    this.testOpenNewQuoteListId = testOpenNewQuoteListId;
    this.testOpenNotificationSettingId = testOpenNotificationSettingId;
    this.testOpenPushMonitorId = testOpenPushMonitorId;
    this.testOpenQuoteUrlListId = testOpenQuoteUrlListId;
    this.testOpenTestTechLibId = testOpenTestTechLibId;
    this.testOpenTestVolleyId = testOpenTestVolleyId;
    this.testOpenTipsId = testOpenTipsId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestFunctionListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestFunctionListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachment is done explicitly afterwards so the
    // returned root is the inflated view, not the parent. If attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.test_function_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestFunctionListActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the constructor and falls through to the throw. id
    // has been reassigned before every lookup, so it names exactly the view that failed. Example:
    // if test_open_push_monitor_id is missing, three buttons are found, the fourth lookup returns
    // null, and the remaining four ids are never searched.
    missingId: {
      id = R.id.test_open_lock_screen_id;
      // findViewById searches rootView and all its descendants at any depth. The buttons may
      // therefore sit inside the ScrollView's single child layout.
      Button testOpenLockScreenId = rootView.findViewById(id);
      if (testOpenLockScreenId == null) {
        break missingId;
      }

      id = R.id.test_open_new_quote_list_id;
      Button testOpenNewQuoteListId = rootView.findViewById(id);
      if (testOpenNewQuoteListId == null) {
        break missingId;
      }

      id = R.id.test_open_notification_setting_id;
      Button testOpenNotificationSettingId = rootView.findViewById(id);
      if (testOpenNotificationSettingId == null) {
        break missingId;
      }

      id = R.id.test_open_push_monitor_id;
      Button testOpenPushMonitorId = rootView.findViewById(id);
      if (testOpenPushMonitorId == null) {
        break missingId;
      }

      id = R.id.test_open_quote_url_list_id;
      Button testOpenQuoteUrlListId = rootView.findViewById(id);
      if (testOpenQuoteUrlListId == null) {
        break missingId;
      }

      id = R.id.test_open_test_tech_lib_id;
      Button testOpenTestTechLibId = rootView.findViewById(id);
      if (testOpenTestTechLibId == null) {
        break missingId;
      }

      id = R.id.test_open_test_volley_id;
      Button testOpenTestVolleyId = rootView.findViewById(id);
      if (testOpenTestVolleyId == null) {
        break missingId;
      }

      id = R.id.test_open_tips_id;
      Button testOpenTipsId = rootView.findViewById(id);
      if (testOpenTipsId == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root element is not a ScrollView.
      return new TestFunctionListActivityBinding((ScrollView) rootView, testOpenLockScreenId,
          testOpenNewQuoteListId, testOpenNotificationSettingId, testOpenPushMonitorId,
          testOpenQuoteUrlListId, testOpenTestTechLibId, testOpenTestVolleyId, testOpenTipsId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
