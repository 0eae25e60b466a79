/*
 * Binds the article info layout: a toolbar, a progress bar, a SmartRefreshLayout and the fragment
 * container frgH5, all under a ConstraintLayout root. The one-argument inflate forwards with no
 * parent and no attaching. The three-argument inflate inflates the layout and calls bind, which
 * resolves the four children in a fixed order and throws on the first one that is absent.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StoryActivityArticleInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView frgH5;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  public StoryActivityArticleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView frgH5, @NonNull ProgressBar progressbar,
      @NonNull SmartRefreshLayout srl, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frgH5 = frgH5;
    this.progressbar = progressbar;
    this.srl = srl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryActivityArticleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params. attachToParent must stay
    // false here because there is nothing to add the view to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryActivityArticleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_activity_article_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryActivityArticleInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that child, so the code
    // after the block can report which one was missing. The block returns only when all four are
    // found.
    missingId: {
      id = R.id.frgH5;
      FragmentContainerView frgH5 = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frgH5 == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout; any other root type
      // makes bind throw ClassCastException here.
      return new StoryActivityArticleInfoBinding((ConstraintLayout) rootView, frgH5, progressbar,
          srl, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
