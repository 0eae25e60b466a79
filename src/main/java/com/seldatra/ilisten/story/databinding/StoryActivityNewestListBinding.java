/*
 * Binds the newest list layout: a toolbar, hsvNewest, llColumns and six fragment containers
 * (frgArticle, frgComic, frgEBook, frgKnowledge, frgMusic and frgStory) under a ConstraintLayout
 * root. The one-argument inflate forwards to the three-argument form with no parent, and that form
 * inflates the layout and hands the root to bind. bind looks up all nine children in the order of
 * the constructor's parameters. It either returns a binding whose fields are all non-null or
 * throws, so the fields need no null checks afterwards.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StoryActivityNewestListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView frgArticle;

  @NonNull
  public final FragmentContainerView frgComic;

  @NonNull
  public final FragmentContainerView frgEBook;

  @NonNull
  public final FragmentContainerView frgKnowledge;

  @NonNull
  public final FragmentContainerView frgMusic;

  @NonNull
  public final FragmentContainerView frgStory;

  @NonNull
  public final HorizontalScrollView hsvNewest;

  @NonNull
  public final LinearLayout llColumns;

  @NonNull
  public final Toolbar toolbar;

  public StoryActivityNewestListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView frgArticle, @NonNull FragmentContainerView frgComic,
      @NonNull FragmentContainerView frgEBook, @NonNull FragmentContainerView frgKnowledge,
      @NonNull FragmentContainerView frgMusic, @NonNull FragmentContainerView frgStory,
      @NonNull HorizontalScrollView hsvNewest, @NonNull LinearLayout llColumns,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.frgArticle = frgArticle;
    this.frgComic = frgComic;
    this.frgEBook = frgEBook;
    this.frgKnowledge = frgKnowledge;
    this.frgMusic = frgMusic;
    this.frgStory = frgStory;
    this.hsvNewest = hsvNewest;
    this.llColumns = llColumns;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryActivityNewestListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and attachToParent false, so the root gets no parent layout
    // params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryActivityNewestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root rather than the
    // parent. bind needs this because it casts that view to ConstraintLayout. When attaching is
    // asked for, addView below does it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.story_activity_newest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryActivityNewestListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the nine lookups, so a break leaves it holding the first
    // missing child. With the order here, a layout lacking both frgMusic and toolbar reports
    // frgMusic, because the toolbar lookup is never reached.
    missingId: {
      id = R.id.frgArticle;
      FragmentContainerView frgArticle = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frgArticle == null) {
        break missingId;
      }

      id = R.id.frgComic;
      FragmentContainerView frgComic = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frgComic == null) {
        break missingId;
      }

      id = R.id.frgEBook;
      FragmentContainerView frgEBook = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frgEBook == null) {
        break missingId;
      }

      id = R.id.frgKnowledge;
      FragmentContainerView frgKnowledge = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frgKnowledge == null) {
        break missingId;
      }

      id = R.id.frgMusic;
      FragmentContainerView frgMusic = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frgMusic == null) {
        break missingId;
      }

      id = R.id.frgStory;
      FragmentContainerView frgStory = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (frgStory == null) {
        break missingId;
      }

      id = R.id.hsvNewest;
      HorizontalScrollView hsvNewest = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvNewest == null) {
        break missingId;
      }

      id = R.id.llColumns;
      LinearLayout llColumns = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llColumns == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new StoryActivityNewestListBinding((ConstraintLayout) rootView, frgArticle, frgComic,
          frgEBook, frgKnowledge, frgMusic, frgStory, hsvNewest, llColumns, toolbar);
    }
    // getResourceName turns the int id into its full resource name (package, type and entry), so
    // the exception message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
