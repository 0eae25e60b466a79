/*
 * Inflates the permission-request layout and binds its single required ListView, keeping it with
 * the LinearLayout root in final fields. Both inflate overloads end in bind, which throws
 * NullPointerException naming the resource when the list is absent.
 */
package com.seldatra.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.common.R;

public final class CmmLayoutRequestPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView listPermission;

  public CmmLayoutRequestPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listPermission) {
    this.rootView = rootView;
    this.listPermission = listPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmmLayoutRequestPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmmLayoutRequestPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the view returned here is always the
    // layout root. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.cmm_layout_request_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmmLayoutRequestPermissionBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // With only one lookup, the error path below is reached only when listPermission is missing,
    // so id there always names R.id.listPermission.
    missingId: {
      id = R.id.listPermission;
      ListView listPermission = ViewBindings.findChildViewById(rootView, id);
      if (listPermission == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type raises ClassCastException.
      return new CmmLayoutRequestPermissionBinding((LinearLayout) rootView, listPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
