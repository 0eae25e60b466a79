/*
 * Wraps the mine_fragment_userinfo_edit_layout layout in one object whose final fields point at
 * its required views. The two inflate overloads create the root and hand it to bind. bind resolves
 * 29 descendant views in declaration order, throws at the first one absent, and otherwise builds
 * the instance through the constructor, which only copies references. The result always has all 30
 * fields set, root included, and never changes which views it points at.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.mine.R;

public final class MineFragmentUserinfoEditLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The three Group fields are ConstraintLayout helpers: setting a Group's visibility applies to
   * all the views it references at once.
   */
  @NonNull
  public final Group groupCompleteProfile;

  @NonNull
  public final Group groupProfileSupplement;

  @NonNull
  public final Group grpAvatar;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivCompleteProfile;

  @NonNull
  public final ImageView ivHeadWear;

  /**
   * line1 through line4 are plain View references with no subtype. bind fills them from IDs
   * line_1, line_2, line_21, line_22, line_3 and line_4.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line21;

  @NonNull
  public final View line22;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView mBirth;

  @NonNull
  public final TextView mGender;

  @NonNull
  public final TextView mId;

  @NonNull
  public final TextView mIntroduceTv;

  @NonNull
  public final TextView mNickName;

  @NonNull
  public final TextView mUserInfoLocation;

  /**
   * The only scrolling container bound here. Views placed inside it are still found by bind,
   * because each lookup searches the whole subtree below the root, not only its direct children.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView txtAvatar;

  @NonNull
  public final TextView txtBirth;

  @NonNull
  public final TextView txtEditBg;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtIntro;

  @NonNull
  public final TextView txtLoc;

  @NonNull
  public final TextView txtNick;

  @NonNull
  public final View vCompleteProfile;

  @NonNull
  public final View vTop;

  /**
   * Parameters arrive in the same order bind passes them. Swapping two of the same type, such as
   * mBirth and mGender, would still compile but would point the fields at the wrong views.
   */
  public MineFragmentUserinfoEditLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull Group groupCompleteProfile, @NonNull Group groupProfileSupplement,
      @NonNull Group grpAvatar, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivCompleteProfile, @NonNull ImageView ivHeadWear, @NonNull View line1,
      @NonNull View line2, @NonNull View line21, @NonNull View line22, @NonNull View line3,
      @NonNull View line4, @NonNull TextView mBirth, @NonNull TextView mGender, @NonNull TextView mId,
      @NonNull TextView mIntroduceTv, @NonNull TextView mNickName,
      @NonNull TextView mUserInfoLocation, @NonNull NestedScrollView scroll,
      @NonNull TextView txtAvatar, @NonNull TextView txtBirth, @NonNull TextView txtEditBg,
      @NonNull TextView txtGender, @NonNull TextView txtId, @NonNull TextView txtIntro,
      @NonNull TextView txtLoc, @NonNull TextView txtNick, @NonNull View vCompleteProfile,
      @NonNull View vTop) {
    this.root = root;
    this.groupCompleteProfile = groupCompleteProfile;
    this.groupProfileSupplement = groupProfileSupplement;
    this.grpAvatar = grpAvatar;
    this.ivAvatar = ivAvatar;
    this.ivCompleteProfile = ivCompleteProfile;
    this.ivHeadWear = ivHeadWear;
    this.line1 = line1;
    this.line2 = line2;
    this.line21 = line21;
    this.line22 = line22;
    this.line3 = line3;
    this.line4 = line4;
    this.mBirth = mBirth;
    this.mGender = mGender;
    this.mId = mId;
    this.mIntroduceTv = mIntroduceTv;
    this.mNickName = mNickName;
    this.mUserInfoLocation = mUserInfoLocation;
    this.scroll = scroll;
    this.txtAvatar = txtAvatar;
    this.txtBirth = txtBirth;
    this.txtEditBg = txtEditBg;
    this.txtGender = txtGender;
    this.txtId = txtId;
    this.txtIntro = txtIntro;
    this.txtLoc = txtLoc;
    this.txtNick = txtNick;
    this.vCompleteProfile = vCompleteProfile;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MineFragmentUserinfoEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the returned root is detached, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentUserinfoEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated view itself; the parent only
    // supplies layout params. Attaching is done separately below so that bind still receives this
    // root.
    View root = inflater.inflate(R.layout.mine_fragment_userinfo_edit_layout, parent, false);
    // Precondition: a true flag requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentUserinfoEditLayoutBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so it always holds the most recently attempted ID.
    int id;
    // The block always ends in either the return or a break, so the lines after it run only when a
    // lookup has failed.
    missingId: {
      id = R.id.groupCompleteProfile;
      // A null result means no view under the root carries this ID. Because of the unchecked
      // generic return, a view of another type would instead throw a ClassCastException at this
      // assignment.
      Group groupCompleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (groupCompleteProfile == null) {
        break missingId;
      }

      id = R.id.groupProfileSupplement;
      Group groupProfileSupplement = ViewBindings.findChildViewById(rootView, id);
      if (groupProfileSupplement == null) {
        break missingId;
      }

      id = R.id.grpAvatar;
      Group grpAvatar = ViewBindings.findChildViewById(rootView, id);
      if (grpAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCompleteProfile;
      ImageView ivCompleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteProfile == null) {
        break missingId;
      }

      id = R.id.ivHeadWear;
      ImageView ivHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadWear == null) {
        break missingId;
      }

      // Lookup IDs here use underscores (line_1) while the fields do not (line1); renaming either
      // side must keep the pairing in this method.
      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_21;
      View line21 = ViewBindings.findChildViewById(rootView, id);
      if (line21 == null) {
        break missingId;
      }

      id = R.id.line_22;
      View line22 = ViewBindings.findChildViewById(rootView, id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line_3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.mBirth;
      TextView mBirth = ViewBindings.findChildViewById(rootView, id);
      if (mBirth == null) {
        break missingId;
      }

      id = R.id.mGender;
      TextView mGender = ViewBindings.findChildViewById(rootView, id);
      if (mGender == null) {
        break missingId;
      }

      id = R.id.mId;
      TextView mId = ViewBindings.findChildViewById(rootView, id);
      if (mId == null) {
        break missingId;
      }

      id = R.id.mIntroduceTv;
      TextView mIntroduceTv = ViewBindings.findChildViewById(rootView, id);
      if (mIntroduceTv == null) {
        break missingId;
      }

      id = R.id.mNickName;
      TextView mNickName = ViewBindings.findChildViewById(rootView, id);
      if (mNickName == null) {
        break missingId;
      }

      id = R.id.mUserInfoLocation;
      TextView mUserInfoLocation = ViewBindings.findChildViewById(rootView, id);
      if (mUserInfoLocation == null) {
        break missingId;
      }

      // The NestedScrollView is checked like every other view; its type is verified only by the
      // assignment, not by findChildViewById.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.txtAvatar;
      TextView txtAvatar = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatar == null) {
        break missingId;
      }

      id = R.id.txtBirth;
      TextView txtBirth = ViewBindings.findChildViewById(rootView, id);
      if (txtBirth == null) {
        break missingId;
      }

      id = R.id.txtEditBg;
      TextView txtEditBg = ViewBindings.findChildViewById(rootView, id);
      if (txtEditBg == null) {
        break missingId;
      }

      id = R.id.txtGender;
      TextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtIntro;
      TextView txtIntro = ViewBindings.findChildViewById(rootView, id);
      if (txtIntro == null) {
        break missingId;
      }

      id = R.id.txtLoc;
      TextView txtLoc = ViewBindings.findChildViewById(rootView, id);
      if (txtLoc == null) {
        break missingId;
      }

      id = R.id.txtNick;
      TextView txtNick = ViewBindings.findChildViewById(rootView, id);
      if (txtNick == null) {
        break missingId;
      }

      id = R.id.vCompleteProfile;
      View vCompleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (vCompleteProfile == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeeded. The cast requires the layout's top-level
      // element to be a ConstraintLayout, or a ClassCastException is thrown here.
      return new MineFragmentUserinfoEditLayoutBinding((ConstraintLayout) rootView,
          groupCompleteProfile, groupProfileSupplement, grpAvatar, ivAvatar, ivCompleteProfile,
          ivHeadWear, line1, line2, line21, line22, line3, line4, mBirth, mGender, mId,
          mIntroduceTv, mNickName, mUserInfoLocation, scroll, txtAvatar, txtBirth, txtEditBg,
          txtGender, txtId, txtIntro, txtLoc, txtNick, vCompleteProfile, vTop);
    }
    // Example: if txtLoc is absent, the lookups up to txtIntro have succeeded and id is
    // R.id.txtLoc. The message then names package:id/txtLoc, and vCompleteProfile and vTop are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means a layout lacking a required view is caught at once instead
    // of leaving a null field behind a @NonNull declaration.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
