/*
 * Gives typed access to seventeen views of a course detail screen. Among them are a cover image,
 * title and subtitle texts, a tag RecyclerView, a toolbar with back and share icons, a TabLayout
 * and a ViewPager2, an empty hint, an ad banner, and price, count and buy-button texts. Each view
 * is a final field set once by the constructor, and getRoot returns the root ConstraintLayout.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.ad.view.ADBannerView;

public final class StyActivityCourseDetailLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBarLayout;

  @NonNull
  public final TextView buyButtonView;

  @NonNull
  public final TextView countView;

  /**
   * Typed as ADBannerView from com.seldatra.android.ad.view, so this binding compiles only with
   * that package present.
   */
  @NonNull
  public final ADBannerView bannerView;

  @NonNull
  public final AppCompatImageView coverImageView;

  @NonNull
  public final TextView courseTitleView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView emptyHintView;

  /**
   * Nothing here links tabLayout to this pager's pages, so keeping tabs and pages in step is left
   * to whoever holds the binding.
   */
  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final ImageView backIconView;

  @NonNull
  public final ImageView shareIconView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView courseSubtitleView;

  public StyActivityCourseDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBarLayout, @NonNull TextView buyButtonView,
      @NonNull TextView countView, @NonNull ADBannerView bannerView,
      @NonNull AppCompatImageView coverImageView, @NonNull TextView courseTitleView,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView emptyHintView,
      @NonNull ViewPager2 contentPager, @NonNull ImageView backIconView,
      @NonNull ImageView shareIconView, @NonNull TextView priceView,
      @NonNull TabLayout tabLayout, @NonNull RecyclerView tagList,
      @NonNull Toolbar toolbar, @NonNull TextView courseSubtitleView) {
    this.rootView = rootView;
    this.bottomBarLayout = bottomBarLayout;
    this.buyButtonView = buyButtonView;
    this.countView = countView;
    this.bannerView = bannerView;
    this.coverImageView = coverImageView;
    this.courseTitleView = courseTitleView;
    this.headerLayout = headerLayout;
    this.emptyHintView = emptyHintView;
    this.contentPager = contentPager;
    this.backIconView = backIconView;
    this.shareIconView = shareIconView;
    this.priceView = priceView;
    this.tabLayout = tabLayout;
    this.tagList = tagList;
    this.toolbar = toolbar;
    this.courseSubtitleView = courseSubtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
