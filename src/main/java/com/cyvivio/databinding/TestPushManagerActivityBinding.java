/*
 * Gives typed access to the test_push_manager_activity tree. The tree has a ScrollView root with a
 * submit Button, five EditTexts and a Spinner. Both inflate overloads create the views and
 * delegate to bind. bind resolves all seven ids in a fixed order, and the private constructor
 * stores them in final fields. If any id is absent, bind throws NullPointerException with that
 * id's resource name, so a returned binding always has every field set.
 */
package com.cyvivio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivio.R;

public final class TestPushManagerActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmitId;

  @NonNull
  public final EditText etContentId;

  @NonNull
  public final EditText etExdataId;

  @NonNull
  public final EditText etTitleId;

  @NonNull
  public final EditText etUrlId;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final Spinner spinnerTypeId;

  private TestPushManagerActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSubmitId, @NonNull EditText etContentId, @NonNull EditText etExdataId,
      @NonNull EditText etTitleId, @NonNull EditText etUrlId, @NonNull EditText etUserId,
      @NonNull Spinner spinnerTypeId) {
    this.rootView = rootView;
    this.btnSubmitId = btnSubmitId;
    this.etContentId = etContentId;
    this.etExdataId = etExdataId;
    this.etTitleId = etTitleId;
    this.etUrlId = etUrlId;
    this.etUserId = etUserId;
    this.spinnerTypeId = spinnerTypeId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestPushManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestPushManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root returned is the inflated view itself; when
    // attachToParent is true it is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.test_push_manager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestPushManagerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned immediately before each lookup, the value left after a break
    // identifies the failing view. Example: a tree missing et_url_id finds four views, breaks on
    // the fifth, and neither et_user_id nor spinner_type_id is searched.
    missingId: {
      id = R.id.btn_submit_id;
      Button btnSubmitId = rootView.findViewById(id);
      if (btnSubmitId == null) {
        break missingId;
      }

      id = R.id.et_content_id;
      EditText etContentId = rootView.findViewById(id);
      if (etContentId == null) {
        break missingId;
      }

      id = R.id.et_exdata_id;
      EditText etExdataId = rootView.findViewById(id);
      if (etExdataId == null) {
        break missingId;
      }

      id = R.id.et_title_id;
      EditText etTitleId = rootView.findViewById(id);
      if (etTitleId == null) {
        break missingId;
      }

      id = R.id.et_url_id;
      EditText etUrlId = rootView.findViewById(id);
      if (etUrlId == null) {
        break missingId;
      }

      id = R.id.et_user_id;
      EditText etUserId = rootView.findViewById(id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.spinner_type_id;
      // The result is assigned to Spinner, so a view with this id of another type throws
      // ClassCastException instead of breaking out of the block.
      Spinner spinnerTypeId = rootView.findViewById(id);
      if (spinnerTypeId == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new TestPushManagerActivityBinding((ScrollView) rootView, btnSubmitId, etContentId,
          etExdataId, etTitleId, etUrlId, etUserId, spinnerTypeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
