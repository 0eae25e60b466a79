/*
 * Gives typed access to the nine required children of story_activity_topic_list_layout under a
 * LinearLayout root. Besides the list, refresh, title and back-button fields, it holds an
 * ADBannerView and topic cover, description and ConstraintLayout fields. It uses the btn_back,
 * mAudioListRv, mSmartRefresh and mTitle ids that the story list binding also uses, so code for
 * those four fields reads alike, but the two classes share no type beyond ViewBinding. inflate
 * feeds the new root to bind, which resolves the ids in order and throws a NullPointerException
 * naming the first absent one.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.story.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StoryActivityTopicListLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final RecyclerView mAudioListRv;

  /**
   * Bound to R.id.mListFrameLatyou; the field and the id are spelled identically, so searching for
   * this spelling finds both the field and the layout entry.
   */
  @NonNull
  public final FrameLayout mListFrameLatyou;

  @NonNull
  public final SmartRefreshLayout mSmartRefresh;

  @NonNull
  public final TextView mTitle;

  /**
   * An ADBannerView bound to R.id.mTopicAD; like every field here, it is non-null once bind has
   * returned.
   */
  @NonNull
  public final ADBannerView mTopicAD;

  @NonNull
  public final AppCompatImageView mTopicCover;

  @NonNull
  public final TextView mTopicDes;

  /**
   * A ConstraintLayout child bound to R.id.mTopicDesCL, separate from the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout mTopicDesCL;

  /**
   * Assigns the ten views as given, without checking them; callers other than bind must pass them
   * in this order.
   */
  public StoryActivityTopicListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull RecyclerView mAudioListRv,
      @NonNull FrameLayout mListFrameLatyou, @NonNull SmartRefreshLayout mSmartRefresh,
      @NonNull TextView mTitle, @NonNull ADBannerView mTopicAD,
      @NonNull AppCompatImageView mTopicCover, @NonNull TextView mTopicDes,
      @NonNull ConstraintLayout mTopicDesCL) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.mAudioListRv = mAudioListRv;
    this.mListFrameLatyou = mListFrameLatyou;
    this.mSmartRefresh = mSmartRefresh;
    this.mTitle = mTitle;
    this.mTopicAD = mTopicAD;
    this.mTopicCover = mTopicCover;
    this.mTopicDes = mTopicDes;
    this.mTopicDesCL = mTopicDesCL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static StoryActivityTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryActivityTopicListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so it only supplies LayoutParams and the root is
    // attached at most once, below.
    View root = inflater.inflate(R.layout.story_activity_topic_list_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryActivityTopicListLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Nine lookups run in field order. A layout lacking only mTopicDes passes the first seven,
    // leaves id at R.id.mTopicDes and never reaches mTopicDesCL, so only the first absent view is
    // ever reported.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.mAudioListRv;
      RecyclerView mAudioListRv = ViewBindings.findChildViewById(rootView, id);
      if (mAudioListRv == null) {
        break missingId;
      }

      id = R.id.mListFrameLatyou;
      FrameLayout mListFrameLatyou = ViewBindings.findChildViewById(rootView, id);
      if (mListFrameLatyou == null) {
        break missingId;
      }

      id = R.id.mSmartRefresh;
      SmartRefreshLayout mSmartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefresh == null) {
        break missingId;
      }

      id = R.id.mTitle;
      TextView mTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTitle == null) {
        break missingId;
      }

      id = R.id.mTopicAD;
      ADBannerView mTopicAD = ViewBindings.findChildViewById(rootView, id);
      if (mTopicAD == null) {
        break missingId;
      }

      id = R.id.mTopicCover;
      AppCompatImageView mTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (mTopicCover == null) {
        break missingId;
      }

      id = R.id.mTopicDes;
      TextView mTopicDes = ViewBindings.findChildViewById(rootView, id);
      if (mTopicDes == null) {
        break missingId;
      }

      id = R.id.mTopicDesCL;
      ConstraintLayout mTopicDesCL = ViewBindings.findChildViewById(rootView, id);
      if (mTopicDesCL == null) {
        break missingId;
      }

      return new StoryActivityTopicListLayoutBinding((LinearLayout) rootView, btnBack,
          mAudioListRv, mListFrameLatyou, mSmartRefresh, mTitle, mTopicAD, mTopicCover, mTopicDes,
          mTopicDesCL);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
