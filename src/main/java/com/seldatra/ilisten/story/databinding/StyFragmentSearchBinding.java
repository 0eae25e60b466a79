/*
 * Gives typed access to every required view of the sty_fragment_search layout: spaces, constraint
 * areas, barriers, guidelines, groups, text and image views, an ad banner, a search view, a scroll
 * view, a fragment container and a tab strip with a pager. The inflate overloads build the
 * hierarchy and pass its root to bind. bind looks up 29 children by id one after another and stops
 * at the first absent one with a NullPointerException naming it. Otherwise it hands every view to
 * the constructor, and because every field is final, each keeps referring to the same view for the
 * binding's lifetime.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.android.widget.flowlayout.TagFlowLayout;
import com.seldatra.ilisten.story.R;
import com.seldatra.ilisten.story.ui.view.CirclePackingView;
import com.seldatra.ilisten.story.ui.view.SearchView;

public final class StyFragmentSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * adSpace, areaSpace and spcTop are Space views, which take up room in the layout but draw
   * nothing.
   */
  @NonNull
  public final Space adSpace;

  @NonNull
  public final ConstraintLayout areaHistory;

  @NonNull
  public final ConstraintLayout areaHotSearch;

  @NonNull
  public final Space areaSpace;

  @NonNull
  public final ConstraintLayout areaTopList;

  /**
   * barHistory and brrTop are ConstraintLayout barriers, helpers that place themselves at the
   * outer edge of the views they reference so other views can anchor to that moving edge.
   */
  @NonNull
  public final Barrier barHistory;

  @NonNull
  public final Barrier brrTop;

  @NonNull
  public final AppCompatTextView btnHistoryClear;

  @NonNull
  public final AppCompatTextView btnHotSearchRefresh;

  @NonNull
  public final CirclePackingView circlePacking;

  @NonNull
  public final ConstraintLayout clRight;

  /**
   * Same object as rootView: bind casts the root into this slot instead of searching for a child,
   * so clRoot and rootView always refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * gdlMid and vTb are guidelines, invisible ConstraintLayout anchors placed at a fixed offset or
   * fraction rather than drawn.
   */
  @NonNull
  public final Guideline gdlMid;

  /**
   * grpAdSearch and grpAreaHotSearch are ConstraintLayout groups; a group applies its own
   * visibility to every view it references, so setting one of those views' visibility directly can
   * be overridden by the group.
   */
  @NonNull
  public final Group grpAdSearch;

  @NonNull
  public final Group grpAreaHotSearch;

  @NonNull
  public final AppCompatImageView hintHistoryEmpty;

  @NonNull
  public final TagFlowLayout historyFlowLayout;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView hotSearchTitle;

  @NonNull
  public final AppCompatImageView icoHotSearchRefresh;

  @NonNull
  public final ADBannerView mSearchAD;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View rightArea;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FragmentContainerView searchResultContainer;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Space spcTop;

  @NonNull
  public final TabLayout topTabLayout;

  @NonNull
  public final ViewPager2 topViewPager;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final Guideline vTb;

  /**
   * Takes the 31 views in the same order as the fields and as the call at the end of bind; adding
   * or removing a view means changing all three in step, and the constructor itself checks
   * nothing.
   */
  public StyFragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Space adSpace,
      @NonNull ConstraintLayout areaHistory, @NonNull ConstraintLayout areaHotSearch,
      @NonNull Space areaSpace, @NonNull ConstraintLayout areaTopList, @NonNull Barrier barHistory,
      @NonNull Barrier brrTop, @NonNull AppCompatTextView btnHistoryClear,
      @NonNull AppCompatTextView btnHotSearchRefresh, @NonNull CirclePackingView circlePacking,
      @NonNull ConstraintLayout clRight, @NonNull ConstraintLayout clRoot,
      @NonNull Guideline gdlMid, @NonNull Group grpAdSearch, @NonNull Group grpAreaHotSearch,
      @NonNull AppCompatImageView hintHistoryEmpty, @NonNull TagFlowLayout historyFlowLayout,
      @NonNull TextView historyTitle, @NonNull TextView hotSearchTitle,
      @NonNull AppCompatImageView icoHotSearchRefresh, @NonNull ADBannerView mSearchAD,
      @NonNull View rightArea, @NonNull NestedScrollView scrollView,
      @NonNull FragmentContainerView searchResultContainer, @NonNull SearchView searchView,
      @NonNull Space spcTop, @NonNull TabLayout topTabLayout, @NonNull ViewPager2 topViewPager,
      @NonNull AppCompatTextView txtTitle, @NonNull Guideline vTb) {
    this.rootView = rootView;
    this.adSpace = adSpace;
    this.areaHistory = areaHistory;
    this.areaHotSearch = areaHotSearch;
    this.areaSpace = areaSpace;
    this.areaTopList = areaTopList;
    this.barHistory = barHistory;
    this.brrTop = brrTop;
    this.btnHistoryClear = btnHistoryClear;
    this.btnHotSearchRefresh = btnHotSearchRefresh;
    this.circlePacking = circlePacking;
    this.clRight = clRight;
    this.clRoot = clRoot;
    this.gdlMid = gdlMid;
    this.grpAdSearch = grpAdSearch;
    this.grpAreaHotSearch = grpAreaHotSearch;
    this.hintHistoryEmpty = hintHistoryEmpty;
    this.historyFlowLayout = historyFlowLayout;
    this.historyTitle = historyTitle;
    this.hotSearchTitle = hotSearchTitle;
    this.icoHotSearchRefresh = icoHotSearchRefresh;
    this.mSearchAD = mSearchAD;
    this.rightArea = rightArea;
    this.scrollView = scrollView;
    this.searchResultContainer = searchResultContainer;
    this.searchView = searchView;
    this.spcTop = spcTop;
    this.topTabLayout = topTabLayout;
    this.topViewPager = topViewPager;
    this.txtTitle = txtTitle;
    this.vTb = vTb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-generated layout parameters and stays
   * detached.
   */
  @NonNull
  public static StyFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToParent false so the root receives layout parameters made
   * by parent, then attaches it by hand only on request; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static StyFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sty_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyFragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup assigns id before searching, and the first absent view ends the search, so later
    // absent views go unreported; if both areaHistory and scrollView are missing, only areaHistory
    // appears in the message.
    missingId: {
      id = R.id.adSpace;
      // findChildViewById is generic, so a view found under the right id but of another class
      // fails with ClassCastException at this assignment rather than being reported as missing.
      Space adSpace = ViewBindings.findChildViewById(rootView, id);
      if (adSpace == null) {
        break missingId;
      }

      id = R.id.areaHistory;
      ConstraintLayout areaHistory = ViewBindings.findChildViewById(rootView, id);
      if (areaHistory == null) {
        break missingId;
      }

      id = R.id.areaHotSearch;
      ConstraintLayout areaHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (areaHotSearch == null) {
        break missingId;
      }

      id = R.id.areaSpace;
      Space areaSpace = ViewBindings.findChildViewById(rootView, id);
      if (areaSpace == null) {
        break missingId;
      }

      id = R.id.areaTopList;
      ConstraintLayout areaTopList = ViewBindings.findChildViewById(rootView, id);
      if (areaTopList == null) {
        break missingId;
      }

      id = R.id.barHistory;
      Barrier barHistory = ViewBindings.findChildViewById(rootView, id);
      if (barHistory == null) {
        break missingId;
      }

      id = R.id.brrTop;
      Barrier brrTop = ViewBindings.findChildViewById(rootView, id);
      if (brrTop == null) {
        break missingId;
      }

      id = R.id.btnHistoryClear;
      AppCompatTextView btnHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryClear == null) {
        break missingId;
      }

      id = R.id.btnHotSearchRefresh;
      AppCompatTextView btnHotSearchRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnHotSearchRefresh == null) {
        break missingId;
      }

      id = R.id.circlePacking;
      CirclePackingView circlePacking = ViewBindings.findChildViewById(rootView, id);
      if (circlePacking == null) {
        break missingId;
      }

      id = R.id.clRight;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      // Sits between lookups without touching id; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first eleven lookups have passed.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The id is gdl_mid while the field is gdlMid; several ids in this method use underscores
      // that the field names drop, so search the layout by id, not by field name.
      id = R.id.gdl_mid;
      Guideline gdlMid = ViewBindings.findChildViewById(rootView, id);
      if (gdlMid == null) {
        break missingId;
      }

      id = R.id.grpAdSearch;
      Group grpAdSearch = ViewBindings.findChildViewById(rootView, id);
      if (grpAdSearch == null) {
        break missingId;
      }

      id = R.id.grpAreaHotSearch;
      Group grpAreaHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (grpAreaHotSearch == null) {
        break missingId;
      }

      id = R.id.hintHistoryEmpty;
      AppCompatImageView hintHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (hintHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.historyFlowLayout;
      TagFlowLayout historyFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyFlowLayout == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.hotSearchTitle;
      TextView hotSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTitle == null) {
        break missingId;
      }

      id = R.id.icoHotSearchRefresh;
      AppCompatImageView icoHotSearchRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icoHotSearchRefresh == null) {
        break missingId;
      }

      id = R.id.mSearchAD;
      ADBannerView mSearchAD = ViewBindings.findChildViewById(rootView, id);
      if (mSearchAD == null) {
        break missingId;
      }

      // Accepts any View subclass under right_area, so this lookup can fail only on absence, never
      // on type.
      id = R.id.right_area;
      View rightArea = ViewBindings.findChildViewById(rootView, id);
      if (rightArea == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchResultContainer;
      FragmentContainerView searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.spcTop;
      Space spcTop = ViewBindings.findChildViewById(rootView, id);
      if (spcTop == null) {
        break missingId;
      }

      // TabLayout and the ViewPager2 below are separate views; bind does not connect them, so any
      // linking of tabs to pages is left to the caller.
      id = R.id.top_tab_layout;
      TabLayout topTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = R.id.top_viewPager;
      ViewPager2 topViewPager = ViewBindings.findChildViewById(rootView, id);
      if (topViewPager == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.vTb;
      Guideline vTb = ViewBindings.findChildViewById(rootView, id);
      if (vTb == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once through clRoot, in the constructor's
      // parameter order.
      return new StyFragmentSearchBinding((ConstraintLayout) rootView, adSpace, areaHistory,
          areaHotSearch, areaSpace, areaTopList, barHistory, brrTop, btnHistoryClear,
          btnHotSearchRefresh, circlePacking, clRight, clRoot, gdlMid, grpAdSearch,
          grpAreaHotSearch, hintHistoryEmpty, historyFlowLayout, historyTitle, hotSearchTitle,
          icoHotSearchRefresh, mSearchAD, rightArea, scrollView, searchResultContainer, searchView,
          spcTop, topTabLayout, topViewPager, txtTitle, vTb);
    }
    // getResourceName turns the failing id into a package:type/entry string; a missing vTb, for
    // example, gives a message ending in id/vTb after its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
