/*
 * Binds the views of the mine_user_edit_bg_selector_items layout to typed final fields. The
 * inflate overloads create the layout and pass its root to bind. bind finds the seven required
 * children in a fixed order and only then calls the constructor. The root must be a
 * ConstraintLayout, and the first child that can't be found makes bind throw a
 * NullPointerException naming its id.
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

public final class MineUserEditBgSelectorItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the layout id grpTips, a name that differs from the field's.
   */
  @NonNull
  public final Group tipsGroup;

  /**
   * Filled from the layout id line_1.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView txtAlbum;

  @NonNull
  public final TextView txtPhotos;

  @NonNull
  public final AppCompatTextView txtTips;

  @NonNull
  public final AppCompatTextView txtTipsVip;

  @NonNull
  public final View vTipsBg;

  /**
   * Assigns the views exactly as passed; bind is the path that ensures each one was found under
   * this root.
   */
  public MineUserEditBgSelectorItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group tipsGroup, @NonNull View line1, @NonNull TextView txtAlbum,
      @NonNull TextView txtPhotos, @NonNull AppCompatTextView txtTips,
      @NonNull AppCompatTextView txtTipsVip, @NonNull View vTipsBg) {
    this.rootView = rootView;
    this.tipsGroup = tipsGroup;
    this.line1 = line1;
    this.txtAlbum = txtAlbum;
    this.txtPhotos = txtPhotos;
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
  public static MineUserEditBgSelectorItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUserEditBgSelectorItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the inflater returns the new root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.mine_user_edit_bg_selector_items, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserEditBgSelectorItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Each null result breaks to the code after this block, so the throw below sees id set to the
    // first child that failed.
    missingId: {
      id = R.id.grpTips;
      Group tipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (tipsGroup == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.txtAlbum;
      TextView txtAlbum = ViewBindings.findChildViewById(rootView, id);
      if (txtAlbum == null) {
        break missingId;
      }

      id = R.id.txtPhotos;
      TextView txtPhotos = ViewBindings.findChildViewById(rootView, id);
      if (txtPhotos == null) {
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

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new MineUserEditBgSelectorItemsBinding((ConstraintLayout) rootView, tipsGroup, line1,
          txtAlbum, txtPhotos, txtTips, txtTipsVip, vTipsBg);
    }
    // Resolves the failed id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
