/*
 * Holds the views of the sty_detail_fragment_content layout as final references, each looked up
 * once by id. Both inflate overloads build the tree from that layout and pass its root to bind.
 * bind checks the ids in a fixed order, throws at the first one it cannot find, and calls the
 * constructor with the ConstraintLayout root and every child only when all are present. The object
 * keeps no other state, and its references never change after construction.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.seldatra.android.ad.view.ADBannerView;
import com.seldatra.ilisten.base.widget.DrawableCenterTextView;
import com.seldatra.ilisten.base.widget.VipHintView;
import com.seldatra.ilisten.content.ui.ListenBigDataView;
import com.seldatra.ilisten.story.R;

public final class StyDetailFragmentContentBinding implements ViewBinding {
    /**
     * bind casts the inflated root to ConstraintLayout, so a root element of any other type makes
     * binding fail with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from the id ablAppbar, whose name does not match this field, so rename or search by
     * that id.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout areaTab;

    /**
     * Bound from the snake_case id barrier_top. The fields glTop, spBtn1, spBtn2, spTitle, styTag,
     * styToolbarCover, tabLayout and storyDetailToolbarTitle follow the same camelCase mapping, so
     * look for the snake_case form in the layout.
     */
    @NonNull
    public final Barrier barrierTop;

    @NonNull
    public final ConstraintLayout bottom;

    @NonNull
    public final Barrier brrAction;

    @NonNull
    public final Barrier brrInfo;

    @NonNull
    public final DrawableCenterTextView btnFav;

    @NonNull
    public final AppCompatTextView btnMore;

    @NonNull
    public final DrawableCenterTextView btnPlay;

    @NonNull
    public final ListenBigDataView clBigData;

    @NonNull
    public final CoordinatorLayout coord;

    @NonNull
    public final CollapsingToolbarLayout ctlToolbar;

    /**
     * Only the container view is kept here; this class places no fragment into it.
     */
    @NonNull
    public final FragmentContainerView frgRight;

    @NonNull
    public final Guideline glChpSize;

    @NonNull
    public final Guideline glComment;

    /**
     * Typed as plain View, unlike the Guideline fields glChpSize, glComment and glTop, so the
     * layout may put any view type at this id and code using the field gets only View methods.
     */
    @NonNull
    public final View glCover;

    @NonNull
    public final Guideline glTop;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatImageView ivMask;

    @NonNull
    public final Space spBtn1;

    @NonNull
    public final Space spBtn2;

    @NonNull
    public final ConstraintLayout spRight;

    @NonNull
    public final Space spTitle;

    @NonNull
    public final Space spcToolbar;

    @NonNull
    public final TextView storyDetailToolbarTitle;

    @NonNull
    public final AppCompatImageView styAi;

    @NonNull
    public final ShapeableImageView styTag;

    @NonNull
    public final AppCompatTextView styTags;

    @NonNull
    public final ShapeableImageView styToolbarCover;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView toolbarSubTitle;

    @NonNull
    public final ConstraintLayout topWrap;

    @NonNull
    public final AppCompatCheckedTextView txtChpSize;

    @NonNull
    public final AppCompatCheckedTextView txtCommentSize;

    @NonNull
    public final AppCompatTextView txtSubtitle;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Also plain View, so its lookup in bind accepts whatever view type the layout declares at
     * vStyAi.
     */
    @NonNull
    public final View vStyAi;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ADBannerView vipAD;

    @NonNull
    public final VipHintView vipHintView;

    /**
     * bind passes the views by position. Adding or moving a view means changing the field list,
     * this parameter list and the call in bind in matching order. Several neighbours share a type,
     * such as the Space, Guideline and AppCompatTextView parameters, so a swapped argument still
     * compiles and quietly binds the wrong view.
     */
    public StyDetailFragmentContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull ConstraintLayout areaTab,
            @NonNull Barrier barrierTop, @NonNull ConstraintLayout bottom,
            @NonNull Barrier brrAction, @NonNull Barrier brrInfo,
            @NonNull DrawableCenterTextView btnFav, @NonNull AppCompatTextView btnMore,
            @NonNull DrawableCenterTextView btnPlay, @NonNull ListenBigDataView clBigData,
            @NonNull CoordinatorLayout coord, @NonNull CollapsingToolbarLayout ctlToolbar,
            @NonNull FragmentContainerView frgRight, @NonNull Guideline glChpSize,
            @NonNull Guideline glComment, @NonNull View glCover, @NonNull Guideline glTop,
            @NonNull AppCompatImageView ivBg, @NonNull ShapeableImageView ivCover,
            @NonNull AppCompatImageView ivMask, @NonNull Space spBtn1, @NonNull Space spBtn2,
            @NonNull ConstraintLayout spRight, @NonNull Space spTitle, @NonNull Space spcToolbar,
            @NonNull TextView storyDetailToolbarTitle, @NonNull AppCompatImageView styAi,
            @NonNull ShapeableImageView styTag, @NonNull AppCompatTextView styTags,
            @NonNull ShapeableImageView styToolbarCover, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarSubTitle,
            @NonNull ConstraintLayout topWrap, @NonNull AppCompatCheckedTextView txtChpSize,
            @NonNull AppCompatCheckedTextView txtCommentSize,
            @NonNull AppCompatTextView txtSubtitle, @NonNull AppCompatTextView txtTitle,
            @NonNull View vStyAi, @NonNull ViewPager2 viewPager, @NonNull ADBannerView vipAD,
            @NonNull VipHintView vipHintView) {
        // Assigns the references as given with no null check, because @NonNull here is only an
        // annotation.
        this.rootView = rootView;
        this.appBar = appBar;
        this.areaTab = areaTab;
        this.barrierTop = barrierTop;
        this.bottom = bottom;
        this.brrAction = brrAction;
        this.brrInfo = brrInfo;
        this.btnFav = btnFav;
        this.btnMore = btnMore;
        this.btnPlay = btnPlay;
        this.clBigData = clBigData;
        this.coord = coord;
        this.ctlToolbar = ctlToolbar;
        this.frgRight = frgRight;
        this.glChpSize = glChpSize;
        this.glComment = glComment;
        this.glCover = glCover;
        this.glTop = glTop;
        this.ivBg = ivBg;
        this.ivCover = ivCover;
        this.ivMask = ivMask;
        this.spBtn1 = spBtn1;
        this.spBtn2 = spBtn2;
        this.spRight = spRight;
        this.spTitle = spTitle;
        this.spcToolbar = spcToolbar;
        this.storyDetailToolbarTitle = storyDetailToolbarTitle;
        this.styAi = styAi;
        this.styTag = styTag;
        this.styTags = styTags;
        this.styToolbarCover = styToolbarCover;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarSubTitle = toolbarSubTitle;
        this.topWrap = topWrap;
        this.txtChpSize = txtChpSize;
        this.txtCommentSize = txtCommentSize;
        this.txtSubtitle = txtSubtitle;
        this.txtTitle = txtTitle;
        this.vStyAi = vStyAi;
        this.viewPager = viewPager;
        this.vipAD = vipAD;
        this.vipHintView = vipHintView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StyDetailFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflater creates no layout params for the root; the container
        // that later receives the view has to supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StyDetailFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent gives the root parent-derived layout params, and false keeps it detached
        // so the inflater returns this layout's root instead of the parent, which bind needs.
        View root = inflater.inflate(R.layout.sty_detail_fragment_content, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StyDetailFragmentContentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A break leaves this labeled block with id still set to the lookup that failed. The
        // success path returns from inside the block, so the code after it runs only on failure.
        missingId: {
            id = R.id.ablAppbar;
            // The search covers all descendants of rootView, so views nested inside containers
            // such as coord or appBar are found directly. Because the method is generic, the
            // assignment also casts, and a view of the wrong type at this id throws
            // ClassCastException instead of being reported as missing.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.areaTab;
            ConstraintLayout areaTab = ViewBindings.findChildViewById(rootView, id);
            if (areaTab == null) {
                break missingId;
            }

            id = R.id.barrier_top;
            Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierTop == null) {
                break missingId;
            }

            id = R.id.bottom;
            ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.brrAction;
            Barrier brrAction = ViewBindings.findChildViewById(rootView, id);
            if (brrAction == null) {
                break missingId;
            }

            id = R.id.brrInfo;
            Barrier brrInfo = ViewBindings.findChildViewById(rootView, id);
            if (brrInfo == null) {
                break missingId;
            }

            // The checks run in this fixed order, so when several views are absent only the first
            // is reported; with both btnFav and vipHintView missing, the message names btnFav.
            id = R.id.btnFav;
            DrawableCenterTextView btnFav = ViewBindings.findChildViewById(rootView, id);
            if (btnFav == null) {
                break missingId;
            }

            id = R.id.btnMore;
            AppCompatTextView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.btnPlay;
            DrawableCenterTextView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.clBigData;
            // The cast to the project's ListenBigDataView means the layout must declare that
            // class, or a subclass, at clBigData.
            ListenBigDataView clBigData = ViewBindings.findChildViewById(rootView, id);
            if (clBigData == null) {
                break missingId;
            }

            id = R.id.coord;
            CoordinatorLayout coord = ViewBindings.findChildViewById(rootView, id);
            if (coord == null) {
                break missingId;
            }

            id = R.id.ctlToolbar;
            CollapsingToolbarLayout ctlToolbar = ViewBindings.findChildViewById(rootView, id);
            if (ctlToolbar == null) {
                break missingId;
            }

            id = R.id.frgRight;
            FragmentContainerView frgRight = ViewBindings.findChildViewById(rootView, id);
            if (frgRight == null) {
                break missingId;
            }

            id = R.id.glChpSize;
            Guideline glChpSize = ViewBindings.findChildViewById(rootView, id);
            if (glChpSize == null) {
                break missingId;
            }

            id = R.id.glComment;
            Guideline glComment = ViewBindings.findChildViewById(rootView, id);
            if (glComment == null) {
                break missingId;
            }

            id = R.id.glCover;
            // Needs no narrowing cast beyond View, so this check fails only when the id is absent,
            // never on the view's type.
            View glCover = ViewBindings.findChildViewById(rootView, id);
            if (glCover == null) {
                break missingId;
            }

            id = R.id.gl_top;
            Guideline glTop = ViewBindings.findChildViewById(rootView, id);
            if (glTop == null) {
                break missingId;
            }

            id = R.id.ivBg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivMask;
            AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
            if (ivMask == null) {
                break missingId;
            }

            id = R.id.sp_btn_1;
            Space spBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (spBtn1 == null) {
                break missingId;
            }

            id = R.id.sp_btn_2;
            Space spBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (spBtn2 == null) {
                break missingId;
            }

            id = R.id.spRight;
            ConstraintLayout spRight = ViewBindings.findChildViewById(rootView, id);
            if (spRight == null) {
                break missingId;
            }

            id = R.id.sp_title;
            Space spTitle = ViewBindings.findChildViewById(rootView, id);
            if (spTitle == null) {
                break missingId;
            }

            id = R.id.spcToolbar;
            Space spcToolbar = ViewBindings.findChildViewById(rootView, id);
            if (spcToolbar == null) {
                break missingId;
            }

            id = R.id.story_detail_toolbar_title;
            TextView storyDetailToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (storyDetailToolbarTitle == null) {
                break missingId;
            }

            id = R.id.styAi;
            AppCompatImageView styAi = ViewBindings.findChildViewById(rootView, id);
            if (styAi == null) {
                break missingId;
            }

            id = R.id.sty_tag;
            ShapeableImageView styTag = ViewBindings.findChildViewById(rootView, id);
            if (styTag == null) {
                break missingId;
            }

            id = R.id.styTags;
            AppCompatTextView styTags = ViewBindings.findChildViewById(rootView, id);
            if (styTags == null) {
                break missingId;
            }

            id = R.id.sty_toolbar_cover;
            ShapeableImageView styToolbarCover = ViewBindings.findChildViewById(rootView, id);
            if (styToolbarCover == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarSubTitle;
            AppCompatTextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSubTitle == null) {
                break missingId;
            }

            id = R.id.topWrap;
            ConstraintLayout topWrap = ViewBindings.findChildViewById(rootView, id);
            if (topWrap == null) {
                break missingId;
            }

            id = R.id.txtChpSize;
            AppCompatCheckedTextView txtChpSize = ViewBindings.findChildViewById(rootView, id);
            if (txtChpSize == null) {
                break missingId;
            }

            id = R.id.txtCommentSize;
            AppCompatCheckedTextView txtCommentSize = ViewBindings.findChildViewById(rootView, id);
            if (txtCommentSize == null) {
                break missingId;
            }

            id = R.id.txtSubtitle;
            AppCompatTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitle == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.vStyAi;
            View vStyAi = ViewBindings.findChildViewById(rootView, id);
            if (vStyAi == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.vipAD;
            ADBannerView vipAD = ViewBindings.findChildViewById(rootView, id);
            if (vipAD == null) {
                break missingId;
            }

            id = R.id.vipHintView;
            VipHintView vipHintView = ViewBindings.findChildViewById(rootView, id);
            if (vipHintView == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, so a layout with both a
            // wrong root type and a missing child reports the missing id first.
            return new StyDetailFragmentContentBinding((ConstraintLayout) rootView, appBar, areaTab,
                    barrierTop, bottom, brrAction, brrInfo, btnFav, btnMore, btnPlay, clBigData,
                    coord, ctlToolbar, frgRight, glChpSize, glComment, glCover, glTop, ivBg,
                    ivCover, ivMask, spBtn1, spBtn2, spRight, spTitle, spcToolbar,
                    storyDetailToolbarTitle, styAi, styTag, styTags, styToolbarCover, tabLayout,
                    toolbar, toolbarSubTitle, topWrap, txtChpSize, txtCommentSize, txtSubtitle,
                    txtTitle, vStyAi, viewPager, vipAD, vipHintView);
        }
        // getResourceName returns the package:id/name form, so a missing viewPager produces
        // "Missing required view with ID: " followed by a name ending in ":id/viewPager".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
