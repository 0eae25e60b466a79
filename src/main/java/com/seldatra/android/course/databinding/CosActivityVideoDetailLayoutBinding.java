/*
 * Holds typed references to the views of the video detail layout, built either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and passes the results to the constructor, which only
 * stores them. The search stops at the first required view that is absent and throws a
 * NullPointerException naming its resource id, so a partly filled binding is never returned. Only
 * the views with ids mLine and space may be missing, which leaves their fields null, and the root
 * must be a ConstraintLayout.
 */
package com.seldatra.android.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.android.course.R;
import com.seldatra.android.vplayer.exo.TRVideoView;
import com.seldatra.ilisten.base.widget.VipHintView;

/** A view binding class for the layout file R.layout.cos_activity_video_detail_layout. */
public final class CosActivityVideoDetailLayoutBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView aiButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatImageButton moreButton;

  @NonNull
  public final FrameLayout buyFrame;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView castScreenButton;

  @NonNull
  public final AppCompatCheckedTextView chapterSizeText;

  @NonNull
  public final Guideline chapterSizeGuideline;

  @NonNull
  public final AppCompatCheckedTextView commentSizeText;

  @NonNull
  public final Guideline commentGuideline;

  @NonNull
  public final AppCompatTextView completedText;

  @NonNull
  public final AppCompatImageView comicDetailsButton;

  @NonNull
  public final TextView courseDescription;

  @NonNull
  public final ConstraintLayout courseRootLayout;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final NestedScrollView leftScrollView;

  @NonNull
  public final LinearLayout lookInfoLayout;

  /**
   * Null when the layout has no view with id mLine, because bind looks it up without a required
   * check; test it before use.
   */
  @Nullable
  public final View line;

  @NonNull
  public final AppCompatTextView numberText;

  /**
   * Null when the layout has no view with id space; like line, bind looks it up without a required
   * check.
   */
  @Nullable
  public final Space space;

  @NonNull
  public final AppCompatCheckedTextView subscribeText;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A ConstraintLayout helper that references other views, so changing its visibility applies to
   * every view it references.
   */
  @NonNull
  public final Group tabLayoutGroup;

  @NonNull
  public final AppCompatTextView tagsText;

  /**
   * Binding for the included layout found under id areaTopTips; the children of that layout are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final CosIncludePlayerTopTipsBinding topTipsBinding;

  /**
   * The same object as the view passed to bind, and the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TRVideoView videoView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ADBannerView vipAdBanner;

  @NonNull
  public final VipHintView vipHintView;

  @NonNull
  public final ConstraintLayout rightLayout;

  /**
   * Stores each argument in the field of the same name without any checks, because bind has
   * already enforced nullness. Many parameters share a type, for example castScreenButton and
   * comicDetailsButton are both AppCompatImageView. A call that swaps two of them still compiles
   * but binds the wrong views, so the call in bind must follow this parameter order.
   */
  public CosActivityVideoDetailLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CosIncludePlayerTopTipsBinding topTipsBinding, @NonNull ConstraintLayout bottomLayout,
      @NonNull AppCompatImageView castScreenButton, @NonNull AppCompatImageView comicDetailsButton,
      @NonNull AppCompatImageButton moreButton, @NonNull FrameLayout buyFrame,
      @NonNull Guideline chapterSizeGuideline, @NonNull Guideline commentGuideline,
      @NonNull Group tabLayoutGroup, @NonNull NestedScrollView leftScrollView,
      @NonNull LinearLayout lookInfoLayout, @NonNull AppCompatImageView backButton,
      @NonNull TextView courseDescription, @NonNull ConstraintLayout courseRootLayout,
      @NonNull TextView courseTitle, @Nullable View line,
      @NonNull ConstraintLayout rightLayout, @NonNull AppCompatCheckedTextView subscribeText,
      @NonNull TabLayout tabLayout, @NonNull TRVideoView videoView,
      @NonNull ADBannerView vipAdBanner, @Nullable Space space,
      @NonNull AppCompatImageView aiButton, @NonNull AppCompatTextView completedText,
      @NonNull AppCompatTextView numberText, @NonNull AppCompatTextView tagsText,
      @NonNull AppCompatCheckedTextView chapterSizeText,
      @NonNull AppCompatCheckedTextView commentSizeText, @NonNull ViewPager2 viewPager,
      @NonNull VipHintView vipHintView) {
    this.rootLayout = rootLayout;
    this.aiButton = aiButton;
    this.bottomLayout = bottomLayout;
    this.moreButton = moreButton;
    this.buyFrame = buyFrame;
    this.backButton = backButton;
    this.castScreenButton = castScreenButton;
    this.chapterSizeText = chapterSizeText;
    this.chapterSizeGuideline = chapterSizeGuideline;
    this.commentSizeText = commentSizeText;
    this.commentGuideline = commentGuideline;
    this.completedText = completedText;
    this.comicDetailsButton = comicDetailsButton;
    this.courseDescription = courseDescription;
    this.courseRootLayout = courseRootLayout;
    this.courseTitle = courseTitle;
    this.leftScrollView = leftScrollView;
    this.lookInfoLayout = lookInfoLayout;
    this.line = line;
    this.numberText = numberText;
    this.space = space;
    this.subscribeText = subscribeText;
    this.tabLayout = tabLayout;
    this.tabLayoutGroup = tabLayoutGroup;
    this.tagsText = tagsText;
    this.topTipsBinding = topTipsBinding;
    this.videoView = videoView;
    this.viewPager = viewPager;
    this.vipAdBanner = vipAdBanner;
    this.vipHintView = vipHintView;
    this.rightLayout = rightLayout;
  }

  /**
   * Returns the root ConstraintLayout, the same view given to bind or produced by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with a null parent and no attaching, so the inflater cannot build layout params for
   * the root and the layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static CosActivityVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CosActivityVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is used only to build the
    // root's layout params, and attaching, if asked for, happens in the next step before bind
    // runs.
    View root = inflater.inflate(R.layout.cos_activity_video_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view under rootView in a fixed order. The first required view that is absent
   * ends the search, and the exception names only that id even if later views are also absent. For
   * example, if btnMore is absent, the lookups for areaTopTips, bottomCl, btnCastScreen and
   * btnComicDetails succeed. id is then left at R.id.btnMore, and the message ends with that id's
   * full resource name.
   */
  @NonNull
  public static CosActivityVideoDetailLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each break leaves this block and falls through to the error path below it; the only normal
    // exit is the return at the end of the block.
    missingId: {
      id = R.id.areaTopTips;
      View topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }
      // The view found under areaTopTips is the root of an included layout, so it is handed to
      // that layout's own binding class instead of being stored directly.
      CosIncludePlayerTopTipsBinding topTipsBinding = CosIncludePlayerTopTipsBinding.bind(topTips);

      id = R.id.bottomCl;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnCastScreen;
      AppCompatImageView castScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (castScreenButton == null) {
        break missingId;
      }

      id = R.id.btnComicDetails;
      AppCompatImageView comicDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (comicDetailsButton == null) {
        break missingId;
      }

      id = R.id.btnMore;
      AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.frgBuy;
      FrameLayout buyFrame = ViewBindings.findChildViewById(rootView, id);
      if (buyFrame == null) {
        break missingId;
      }

      id = R.id.glChpSize;
      Guideline chapterSizeGuideline = ViewBindings.findChildViewById(rootView, id);
      if (chapterSizeGuideline == null) {
        break missingId;
      }

      id = R.id.glComment;
      Guideline commentGuideline = ViewBindings.findChildViewById(rootView, id);
      if (commentGuideline == null) {
        break missingId;
      }

      id = R.id.grpTabLayout;
      Group tabLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutGroup == null) {
        break missingId;
      }

      id = R.id.left;
      NestedScrollView leftScrollView = ViewBindings.findChildViewById(rootView, id);
      if (leftScrollView == null) {
        break missingId;
      }

      id = R.id.lookInfo;
      LinearLayout lookInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lookInfoLayout == null) {
        break missingId;
      }

      id = R.id.mBackBtn;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mCourseDes;
      TextView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      id = R.id.mCourseRoot;
      ConstraintLayout courseRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (courseRootLayout == null) {
        break missingId;
      }

      id = R.id.mCourseTitle;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      // Optional: there is no break on null, so a layout without mLine still binds and the line
      // field stays null.
      View line = ViewBindings.findChildViewById(rootView, R.id.mLine);

      id = R.id.mRightLL;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.mSubscribeTv;
      AppCompatCheckedTextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.mVideoView;
      TRVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.mVipAD;
      ADBannerView vipAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipAdBanner == null) {
        break missingId;
      }

      // Optional in the same way as line, so a layout without a space view still binds.
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.styAi;
      AppCompatImageView aiButton = ViewBindings.findChildViewById(rootView, id);
      if (aiButton == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      AppCompatTextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      AppCompatTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tvTags;
      AppCompatTextView tagsText = ViewBindings.findChildViewById(rootView, id);
      if (tagsText == null) {
        break missingId;
      }

      id = R.id.txtChpSize;
      AppCompatCheckedTextView chapterSizeText = ViewBindings.findChildViewById(rootView, id);
      if (chapterSizeText == null) {
        break missingId;
      }

      id = R.id.txtCommentSize;
      AppCompatCheckedTextView commentSizeText = ViewBindings.findChildViewById(rootView, id);
      if (commentSizeText == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vipHintView;
      VipHintView vipHintView = ViewBindings.findChildViewById(rootView, id);
      if (vipHintView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here. The arguments follow the constructor's parameter order, not the
      // order of the lookups above.
      return new CosActivityVideoDetailLayoutBinding((ConstraintLayout) rootView, topTipsBinding,
          bottomLayout, castScreenButton, comicDetailsButton, moreButton, buyFrame,
          chapterSizeGuideline, commentGuideline, tabLayoutGroup, leftScrollView, lookInfoLayout,
          backButton, courseDescription, courseRootLayout, courseTitle, line, rightLayout,
          subscribeText, tabLayout, videoView, vipAdBanner, space, aiButton, completedText,
          numberText, tagsText, chapterSizeText, commentSizeText, viewPager, vipHintView);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
