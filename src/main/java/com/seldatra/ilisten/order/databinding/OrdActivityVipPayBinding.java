/*
 * Holds typed references to the views that bind requires from the ord_activity_vip_pay layout, so
 * callers reach them as fields instead of searching by id. A caller either inflates the layout
 * through one of the inflate overloads, which pass the new tree straight to bind, or hands an
 * already-inflated tree to bind. bind looks up twenty-one child ids in a fixed order and builds an
 * instance only if every one is found. The first absent id stops the search and is reported in a
 * NullPointerException. Every field is final and set once by the constructor, so the references
 * are never reassigned afterwards.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.order.R;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * the concrete binding class.
 */
public final class OrdActivityVipPayBinding implements ViewBinding {
  /**
   * The same object bind received as its argument, narrowed to ConstraintLayout; getRoot returns
   * it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final RadioGroup clRadioGroup;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final TextView clRightTitle;

  @NonNull
  public final FragmentContainerView frgVipInfo;

  /**
   * Guidelines only position other views and draw nothing themselves, yet bind still requires both
   * of them, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline glPayFor;

  @NonNull
  public final Guideline glTab;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivQR;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final AppCompatRadioButton tabKng;

  @NonNull
  public final AppCompatRadioButton tabStory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtGoodsDesc;

  @NonNull
  public final AppCompatTextView txtPayFor;

  @NonNull
  public final AppCompatTextView txtProtocol;

  @NonNull
  public final TextView txtQRHint;

  @NonNull
  public final AppCompatTextView txtWay1;

  @NonNull
  public final ShapeableImageView viUserArea;

  /**
   * Only stores the references and checks none of them, so calling it directly skips the id
   * lookups that bind performs; bind is the path that takes every argument from one root.
   */
  public OrdActivityVipPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLeft,
      @NonNull RadioGroup clRadioGroup, @NonNull ConstraintLayout clRight,
      @NonNull TextView clRightTitle, @NonNull FragmentContainerView frgVipInfo,
      @NonNull Guideline glPayFor, @NonNull Guideline glTab, @NonNull ShapeableImageView ivLogo,
      @NonNull AppCompatImageView ivQR, @NonNull RecyclerView rcvList, @NonNull NestedScrollView scroll,
      @NonNull AppCompatRadioButton tabKng, @NonNull AppCompatRadioButton tabStory,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView txtGoodsDesc,
      @NonNull AppCompatTextView txtPayFor, @NonNull AppCompatTextView txtProtocol,
      @NonNull TextView txtQRHint, @NonNull AppCompatTextView txtWay1,
      @NonNull ShapeableImageView viUserArea) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clLeft = clLeft;
    this.clRadioGroup = clRadioGroup;
    this.clRight = clRight;
    this.clRightTitle = clRightTitle;
    this.frgVipInfo = frgVipInfo;
    this.glPayFor = glPayFor;
    this.glTab = glTab;
    this.ivLogo = ivLogo;
    this.ivQR = ivQR;
    this.rcvList = rcvList;
    this.scroll = scroll;
    this.tabKng = tabKng;
    this.tabStory = tabStory;
    this.toolbar = toolbar;
    this.txtGoodsDesc = txtGoodsDesc;
    this.txtPayFor = txtPayFor;
    this.txtProtocol = txtProtocol;
    this.txtQRHint = txtQRHint;
    this.txtWay1 = txtWay1;
    this.viUserArea = viUserArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdActivityVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means inflation gets no parent to produce layout params from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdActivityVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true: parent only supplies
    // layout params here, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.ord_activity_vip_pay, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    // bind runs after the view is attached, so if an id is missing the exception is thrown with
    // the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static OrdActivityVipPayBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each successful lookup falls through to the return at the end of this block; any break skips
    // that return and lands on the error path below it.
    missingId: {
      id = R.id.clContent;
      // findChildViewById searches beneath rootView, so a root that is not a ViewGroup yields null
      // here and clContent is the id reported.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clLeft;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.clRadioGroup;
      RadioGroup clRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (clRadioGroup == null) {
        break missingId;
      }

      id = R.id.clRight;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.clRightTitle;
      TextView clRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (clRightTitle == null) {
        break missingId;
      }

      id = R.id.frgVipInfo;
      FragmentContainerView frgVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (frgVipInfo == null) {
        break missingId;
      }

      id = R.id.glPayFor;
      Guideline glPayFor = ViewBindings.findChildViewById(rootView, id);
      if (glPayFor == null) {
        break missingId;
      }

      id = R.id.glTab;
      Guideline glTab = ViewBindings.findChildViewById(rootView, id);
      if (glTab == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivQR;
      AppCompatImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tabKng;
      AppCompatRadioButton tabKng = ViewBindings.findChildViewById(rootView, id);
      if (tabKng == null) {
        break missingId;
      }

      id = R.id.tabStory;
      AppCompatRadioButton tabStory = ViewBindings.findChildViewById(rootView, id);
      if (tabStory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtGoodsDesc;
      AppCompatTextView txtGoodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtGoodsDesc == null) {
        break missingId;
      }

      id = R.id.txtPayFor;
      AppCompatTextView txtPayFor = ViewBindings.findChildViewById(rootView, id);
      if (txtPayFor == null) {
        break missingId;
      }

      id = R.id.txtProtocol;
      AppCompatTextView txtProtocol = ViewBindings.findChildViewById(rootView, id);
      if (txtProtocol == null) {
        break missingId;
      }

      id = R.id.txtQRHint;
      TextView txtQRHint = ViewBindings.findChildViewById(rootView, id);
      if (txtQRHint == null) {
        break missingId;
      }

      id = R.id.txtWay1;
      AppCompatTextView txtWay1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWay1 == null) {
        break missingId;
      }

      id = R.id.viUserArea;
      ShapeableImageView viUserArea = ViewBindings.findChildViewById(rootView, id);
      if (viUserArea == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than with the missing-view message.
      return new OrdActivityVipPayBinding((ConstraintLayout) rootView, clContent, clLeft,
          clRadioGroup, clRight, clRightTitle, frgVipInfo, glPayFor, glTab, ivLogo, ivQR, rcvList,
          scroll, tabKng, tabStory, toolbar, txtGoodsDesc, txtPayFor, txtProtocol, txtQRHint,
          txtWay1, viUserArea);
    }
    // getResourceName gives the full package:type/entry name; for example, if ivQR were absent the
    // message would end in id/ivQR. The label and this String share the name missingId because
    // Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull contract on bind's return
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
