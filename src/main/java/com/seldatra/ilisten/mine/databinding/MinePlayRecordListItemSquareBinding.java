/*
 * Binds the square play-record list item: description and name texts, a cover image, a type tag
 * and a type image, all under a ConstraintLayout root. inflate builds
 * R.layout.mine_play_record_list_item_square and hands its root to bind, which resolves the five
 * children by id. Field names differ from the layout ids: mDesc becomes descText and sty_cover
 * becomes coverImage. When editing the layout, search by id rather than by field name.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.mine.R;

public final class MinePlayRecordListItemSquareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ShapeableImageView coverImage;

  /**
   * typeTagImage is an AppCompatImageView while viTypeImage is a ShapeableImageView. Each lookup's
   * declared type must match the view in the layout, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView typeTagImage;

  @NonNull
  public final ShapeableImageView viTypeImage;

  public MinePlayRecordListItemSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descText, @NonNull TextView nameText,
      @NonNull ShapeableImageView coverImage, @NonNull AppCompatImageView typeTagImage,
      @NonNull ShapeableImageView viTypeImage) {
    this.rootView = rootView;
    this.descText = descText;
    this.nameText = nameText;
    this.coverImage = coverImage;
    this.typeTagImage = typeTagImage;
    this.viTypeImage = viTypeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePlayRecordListItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so the binding root is the item itself; attaching is an
    // explicit second step.
    View root = inflater.inflate(R.layout.mine_play_record_list_item_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinePlayRecordListItemSquareBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is mDesc, mName, sty_cover, type_tag, viType, and the first null stops the
    // chain with id still set to that entry.
    missingId: {
      id = R.id.mDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.mName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.sty_cover;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.type_tag;
      AppCompatImageView typeTagImage = ViewBindings.findChildViewById(rootView, id);
      if (typeTagImage == null) {
        break missingId;
      }

      id = R.id.viType;
      ShapeableImageView viTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (viTypeImage == null) {
        break missingId;
      }

      return new MinePlayRecordListItemSquareBinding((ConstraintLayout) rootView, descText, nameText,
          coverImage, typeTagImage, viTypeImage);
    }
    // For example, a layout without viType passes four lookups, and then getResourceName turns
    // R.id.viType into a name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
