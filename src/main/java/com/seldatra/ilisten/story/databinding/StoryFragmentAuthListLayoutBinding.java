/*
 * Binds story_fragment_auth_list_layout, a LinearLayout root containing a RecyclerView rcvList and
 * a SmartRefreshLayout srl. Callers can use either inflate overload; both end in bind. bind checks
 * rcvList before srl and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the missing view.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StoryFragmentAuthListLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SmartRefreshLayout srl;

  public StoryFragmentAuthListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvList, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rcvList = rcvList;
    this.srl = srl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryFragmentAuthListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached root with no parent container supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryFragmentAuthListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_fragment_auth_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragmentAuthListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Breaking out skips the constructor call and falls through to the throw with id still set to
    // the failed lookup. For example, id is R.id.srl when rcvList was found but srl was not.
    missingId: {
      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      return new StoryFragmentAuthListLayoutBinding((LinearLayout) rootView, rcvList, srl);
    }
    // Converts the numeric id into its resource name so the exception message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
