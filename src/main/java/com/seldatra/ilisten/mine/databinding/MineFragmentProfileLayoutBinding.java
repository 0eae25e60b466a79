/*
 * Holds typed references to the views of the mine_fragment_profile_layout layout, so callers can
 * reach each one without looking it up by id themselves. Both inflate overloads inflate that
 * layout and pass the result to bind. bind finds each required child by id in a fixed order and
 * either returns a binding with every field set or throws at the first view it cannot find. Once
 * built, the object keeps no state beyond its final fields.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.android.widget.flowlayout.TagFlowLayout;
import com.seldatra.ilisten.base.widget.DrawableCenterTextView;
import com.seldatra.ilisten.mine.R;

public final class MineFragmentProfileLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind fills it by casting the view it was
   * given, so that view has to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView editButton;

  @NonNull
  public final DrawableCenterTextView followButton;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout topBriefLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FlexboxLayout countLayout;

  @NonNull
  public final FragmentContainerView rightFragment;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility is applied to the views it
   * references, so setting the Group's visibility and the visibility of one of those views
   * separately can override each other.
   */
  @NonNull
  public final Group maskGroup;

  @NonNull
  public final Guideline topRightGuideline;

  @NonNull
  public final Group topWrapGroup;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final AppCompatImageView headWearImage;

  @NonNull
  public final AppCompatImageView knowledgeVipImage;

  @NonNull
  public final AppCompatImageView storyVipImage;

  @NonNull
  public final AppCompatImageView userBgImage;

  @NonNull
  public final ConstraintLayout userNameLayout;

  @NonNull
  public final RecyclerView likeBestList;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  /**
   * Like shutUpStub below, this is a ViewStub. Once a ViewStub is inflated it removes itself from
   * the hierarchy and is replaced by its layout, so this reference keeps pointing at the stub and
   * not at the inflated content.
   */
  @NonNull
  public final ViewStub interactStub;

  @NonNull
  public final ViewStub shutUpStub;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeableImageView toolbarCoverImage;

  @NonNull
  public final AppCompatImageView toolbarHeadWearImage;

  @NonNull
  public final AppCompatTextView toolbarSubTitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout topWrapLayout;

  @NonNull
  public final AppCompatTextView introText;

  @NonNull
  public final AppCompatTextView userNameText;

  @NonNull
  public final View gradientView;

  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView1;

  @NonNull
  public final View maskView;

  public MineFragmentProfileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView editButton,
      @NonNull DrawableCenterTextView followButton, @NonNull ConstraintLayout leftLayout,
      @NonNull ConstraintLayout topBriefLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FlexboxLayout countLayout, @NonNull FragmentContainerView rightFragment,
      @NonNull Group maskGroup, @NonNull Guideline topRightGuideline, @NonNull Group topWrapGroup,
      @NonNull ShapeableImageView avatarImage, @NonNull AppCompatImageView headWearImage,
      @NonNull AppCompatImageView knowledgeVipImage, @NonNull AppCompatImageView storyVipImage,
      @NonNull AppCompatImageView userBgImage, @NonNull ConstraintLayout userNameLayout,
      @NonNull RecyclerView likeBestList, @NonNull TagFlowLayout tagFlowLayout,
      @NonNull ViewStub interactStub, @NonNull ViewStub shutUpStub, @NonNull Toolbar toolbar,
      @NonNull ShapeableImageView toolbarCoverImage,
      @NonNull AppCompatImageView toolbarHeadWearImage, @NonNull AppCompatTextView toolbarSubTitle,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout topWrapLayout,
      @NonNull AppCompatTextView introText, @NonNull AppCompatTextView userNameText,
      @NonNull View gradientView, @NonNull View lineView, @NonNull View lineView1,
      @NonNull View maskView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.editButton = editButton;
    this.followButton = followButton;
    this.leftLayout = leftLayout;
    this.topBriefLayout = topBriefLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.countLayout = countLayout;
    this.rightFragment = rightFragment;
    this.maskGroup = maskGroup;
    this.topRightGuideline = topRightGuideline;
    this.topWrapGroup = topWrapGroup;
    this.avatarImage = avatarImage;
    this.headWearImage = headWearImage;
    this.knowledgeVipImage = knowledgeVipImage;
    this.storyVipImage = storyVipImage;
    this.userBgImage = userBgImage;
    this.userNameLayout = userNameLayout;
    this.likeBestList = likeBestList;
    this.tagFlowLayout = tagFlowLayout;
    this.interactStub = interactStub;
    this.shutUpStub = shutUpStub;
    this.toolbar = toolbar;
    this.toolbarCoverImage = toolbarCoverImage;
    this.toolbarHeadWearImage = toolbarHeadWearImage;
    this.toolbarSubTitle = toolbarSubTitle;
    this.toolbarTitle = toolbarTitle;
    this.topWrapLayout = topWrapLayout;
    this.introText = introText;
    this.userNameText = userNameText;
    this.gradientView = gradientView;
    this.lineView = lineView;
    this.lineView1 = lineView1;
    this.maskView = maskView;
  }

  /**
   * Returns the stored rootView unchanged, the top of the tree that every other field points into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to become params
   * for, and nothing is attached; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static MineFragmentProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static MineFragmentProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the root's layout_ attributes become params for that
    // parent type.
    View root = inflater.inflate(R.layout.mine_fragment_profile_layout, parent, false);
    // Attaching by hand after inflating keeps root, not parent, as the view handed to bind,
    // whichever value attachToParent has.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree already inflated from this layout. Each required id is looked up below
   * rootView in turn. The first miss ends the search and the method throws, so it never returns a
   * partly filled binding.
   */
  @NonNull
  public static MineFragmentProfileLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure can report which one is missing.
    int id;
    // The labeled block replaces a chain of nested ifs. Each failed lookup breaks out to the throw
    // after the block, and only the path where all thirty-four lookups succeed reaches the return
    // inside it.
    missingId: {
      // Lookups run in this order, so when several ids are absent only the earliest one here is
      // reported. findChildViewById returns null when no descendant has the id. A view that has
      // the right id but a different class fails with ClassCastException at the assignment, not
      // through the missing-view path.
      id = R.id.ablAppbar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      DrawableCenterTextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.clLeft;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.clTopBrief;
      ConstraintLayout topBriefLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBriefLayout == null) {
        break missingId;
      }

      id = R.id.coord;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ctlToolbar;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fblCount;
      FlexboxLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.frgRight;
      FragmentContainerView rightFragment = ViewBindings.findChildViewById(rootView, id);
      if (rightFragment == null) {
        break missingId;
      }

      id = R.id.gMask;
      Group maskGroup = ViewBindings.findChildViewById(rootView, id);
      if (maskGroup == null) {
        break missingId;
      }

      id = R.id.gl_top_right;
      Guideline topRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topRightGuideline == null) {
        break missingId;
      }

      id = R.id.groupTopWrap;
      Group topWrapGroup = ViewBindings.findChildViewById(rootView, id);
      if (topWrapGroup == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivHeadWear;
      AppCompatImageView headWearImage = ViewBindings.findChildViewById(rootView, id);
      if (headWearImage == null) {
        break missingId;
      }

      id = R.id.ivKnowledgeVip;
      AppCompatImageView knowledgeVipImage = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeVipImage == null) {
        break missingId;
      }

      id = R.id.ivStoryVip;
      AppCompatImageView storyVipImage = ViewBindings.findChildViewById(rootView, id);
      if (storyVipImage == null) {
        break missingId;
      }

      id = R.id.ivUserBg;
      AppCompatImageView userBgImage = ViewBindings.findChildViewById(rootView, id);
      if (userBgImage == null) {
        break missingId;
      }

      id = R.id.llUserName;
      ConstraintLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.rLikeBest;
      RecyclerView likeBestList = ViewBindings.findChildViewById(rootView, id);
      if (likeBestList == null) {
        break missingId;
      }

      id = R.id.selTagFlowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      // Only the stub itself is located here; the content it will inflate later is not part of
      // this binding and is not looked up.
      id = R.id.stubInteract;
      ViewStub interactStub = ViewBindings.findChildViewById(rootView, id);
      if (interactStub == null) {
        break missingId;
      }

      id = R.id.stubShutUp;
      ViewStub shutUpStub = ViewBindings.findChildViewById(rootView, id);
      if (shutUpStub == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCover;
      ShapeableImageView toolbarCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCoverImage == null) {
        break missingId;
      }

      id = R.id.toolbarHeadWear;
      AppCompatImageView toolbarHeadWearImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeadWearImage == null) {
        break missingId;
      }

      id = R.id.toolbarSubTitle;
      AppCompatTextView toolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.topWrap;
      ConstraintLayout topWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (topWrapLayout == null) {
        break missingId;
      }

      id = R.id.txtIntro;
      AppCompatTextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      AppCompatTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.vGradient;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.vLine;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      // Last required id; once it is found every local is non-null and control falls through to
      // building the binding.
      id = R.id.vMask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A tree that has every id but a
      // root of another class therefore fails with ClassCastException, not with the missing-view
      // message.
      return new MineFragmentProfileLayoutBinding((ConstraintLayout) rootView, appBarLayout,
          editButton, followButton, leftLayout, topBriefLayout, coordinatorLayout,
          collapsingToolbarLayout, countLayout, rightFragment, maskGroup, topRightGuideline,
          topWrapGroup, avatarImage, headWearImage, knowledgeVipImage, storyVipImage, userBgImage,
          userNameLayout, likeBestList, tagFlowLayout, interactStub, shutUpStub, toolbar,
          toolbarCoverImage, toolbarHeadWearImage, toolbarSubTitle, toolbarTitle, topWrapLayout,
          introText, userNameText, gradientView, lineView, lineView1, maskView);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // btnFollow is absent, ablAppbar and btnEdit pass, id is R.id.btnFollow, and getResourceName
    // turns it into the readable resource name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
