/*
 * Binds the views of the mine_user_edit_avatar_selector_items layout to typed final fields, so
 * callers reach them without looking them up. Either inflate overload creates the layout and hands
 * its root to bind. bind looks up each required child by id in a fixed order and builds the
 * instance only when all fourteen are found. The root must be a ConstraintLayout, and the first
 * missing child makes bind throw a NullPointerException that names its id. The constructor sets
 * the fields once and they never change after that.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineUserEditAvatarSelectorItemsBinding implements ViewBinding {
  /**
   * The inflated layout root, and the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the layout id grpCount, not from an id matching the field name, so renaming either
   * the id or the field means updating the lookup in bind as well.
   */
  @NonNull
  public final Group countGroup;

  /**
   * Filled from the layout id grpTips.
   */
  @NonNull
  public final Group tipsGroup;

  @NonNull
  public final AppCompatTextView ivCount1;

  @NonNull
  public final AppCompatTextView ivCount2;

  /**
   * Filled from the layout id line_1; line2 likewise comes from line_2.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View split1;

  @NonNull
  public final TextView txtAvatarAlbum;

  @NonNull
  public final TextView txtAvatarIdd;

  @NonNull
  public final TextView txtAvatarPhotos;

  @NonNull
  public final TextView txtHeadWear;

  @NonNull
  public final AppCompatTextView txtTips;

  @NonNull
  public final AppCompatTextView txtTipsVip;

  @NonNull
  public final View vTipsBg;

  /**
   * Stores each view as given and checks nothing itself; going through bind is what makes every
   * argument a non-null child of the same root.
   */
  public MineUserEditAvatarSelectorItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group countGroup, @NonNull Group tipsGroup, @NonNull AppCompatTextView ivCount1,
      @NonNull AppCompatTextView ivCount2, @NonNull View line1, @NonNull View line2,
      @NonNull View split1, @NonNull TextView txtAvatarAlbum, @NonNull TextView txtAvatarIdd,
      @NonNull TextView txtAvatarPhotos, @NonNull TextView txtHeadWear,
      @NonNull AppCompatTextView txtTips, @NonNull AppCompatTextView txtTipsVip,
      @NonNull View vTipsBg) {
    this.rootView = rootView;
    this.countGroup = countGroup;
    this.tipsGroup = tipsGroup;
    this.ivCount1 = ivCount1;
    this.ivCount2 = ivCount2;
    this.line1 = line1;
    this.line2 = line2;
    this.split1 = split1;
    this.txtAvatarAlbum = txtAvatarAlbum;
    this.txtAvatarIdd = txtAvatarIdd;
    this.txtAvatarPhotos = txtAvatarPhotos;
    this.txtHeadWear = txtHeadWear;
    this.txtTips = txtTips;
    this.txtTipsVip = txtTipsVip;
    this.vTipsBg = vTipsBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUserEditAvatarSelectorItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUserEditAvatarSelectorItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent supply layout params while the
    // call still returns the new root itself, which bind needs; any attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.mine_user_edit_avatar_selector_items, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserEditAvatarSelectorItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return below and falling through to
    // the throw while id still holds the id that failed.
    missingId: {
      id = R.id.grpCount;
      Group countGroup = ViewBindings.findChildViewById(rootView, id);
      if (countGroup == null) {
        break missingId;
      }

      id = R.id.grpTips;
      Group tipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }

      id = R.id.ivCount1;
      AppCompatTextView ivCount1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCount1 == null) {
        break missingId;
      }

      id = R.id.ivCount2;
      AppCompatTextView ivCount2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCount2 == null) {
        break missingId;
      }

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

      id = R.id.split1;
      View split1 = ViewBindings.findChildViewById(rootView, id);
      if (split1 == null) {
        break missingId;
      }

      id = R.id.txtAvatarAlbum;
      TextView txtAvatarAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatarAlbum == null) {
        break missingId;
      }

      id = R.id.txtAvatarIdd;
      TextView txtAvatarIdd = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatarIdd == null) {
        break missingId;
      }

      id = R.id.txtAvatarPhotos;
      TextView txtAvatarPhotos = ViewBindings.findChildViewById(rootView, id);
      if (txtAvatarPhotos == null) {
        break missingId;
      }

      id = R.id.txtHeadWear;
      TextView txtHeadWear = ViewBindings.findChildViewById(rootView, id);
      if (txtHeadWear == null) {
        break missingId;
      }

      id = R.id.txtTips;
      AppCompatTextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txtTipsVip;
      AppCompatTextView txtTipsVip = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsVip == null) {
        break missingId;
      }

      id = R.id.vTipsBg;
      View vTipsBg = ViewBindings.findChildViewById(rootView, id);
      if (vTipsBg == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new MineUserEditAvatarSelectorItemsBinding((ConstraintLayout) rootView, countGroup,
          tipsGroup, ivCount1, ivCount2, line1, line2, split1, txtAvatarAlbum, txtAvatarIdd,
          txtAvatarPhotos, txtHeadWear, txtTips, txtTipsVip, vTipsBg);
    }
    // Turns the numeric id into its resource name, so that if grpTips is absent the message names
    // grpTips and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
