/*
 * Inflates the topic content screen and binds four required children: a ConstraintLayout content
 * area, a RecyclerView list, a SmartRefreshLayout and a Toolbar. They are kept with the root in
 * final fields. Both inflate overloads lead to bind, which looks the children up in order and
 * throws NullPointerException naming the first missing resource. Some field names differ from
 * their ids: contentListRv comes from R.id.mContentListRv and refreshLayout from R.id.srl.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.course.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CosActivityTopicContentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView contentListRv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  public CosActivityTopicContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull RecyclerView contentListRv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.contentListRv = contentListRv;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosActivityTopicContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that produces an unattached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosActivityTopicContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand instead of being attached by the inflater, so root is
    // always the inflated layout and bind receives it directly. If attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.cos_activity_topic_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosActivityTopicContentLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // Lookups run in field order, and the first break ends the search. If both the list and the
    // toolbar are missing, only R.id.mContentListRv is reported.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mContentListRv;
      RecyclerView contentListRv = ViewBindings.findChildViewById(rootView, id);
      if (contentListRv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CosActivityTopicContentLayoutBinding((ConstraintLayout) rootView, content,
          contentListRv, refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
