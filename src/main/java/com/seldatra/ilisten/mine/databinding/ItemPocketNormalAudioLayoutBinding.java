/*
 * Binds item_pocket_normal_audio_layout: a ConstraintLayout root with cover and tag images, a
 * title text view and a type icon. It has no subtitle view. inflate builds the tree and always
 * delegates to bind, which looks up the four children one after another. The binding is
 * constructed only if every lookup succeeded; otherwise the first id not found is reported in a
 * NullPointerException.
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

public final class ItemPocketNormalAudioLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView styCover;

  @NonNull
  public final ShapeableImageView styTag;

  @NonNull
  public final TextView styTitle;

  @NonNull
  public final AppCompatImageView typeTag;

  public ItemPocketNormalAudioLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView styCover, @NonNull ShapeableImageView styTag,
      @NonNull TextView styTitle, @NonNull AppCompatImageView typeTag) {
    this.rootView = rootView;
    this.styCover = styCover;
    this.styTag = styTag;
    this.styTitle = styTitle;
    this.typeTag = typeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPocketNormalAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPocketNormalAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, shapes only the layout params because attachToRoot is false; the manual
    // addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pocket_normal_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPocketNormalAudioLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is overwritten before each search, so leaving the block keeps the failing one; e.g. with
    // sty_cover and sty_title both absent, the message names sty_cover.
    missingId: {
      id = R.id.sty_cover;
      ShapeableImageView styCover = ViewBindings.findChildViewById(rootView, id);
      if (styCover == null) {
        break missingId;
      }

      id = R.id.sty_tag;
      ShapeableImageView styTag = ViewBindings.findChildViewById(rootView, id);
      if (styTag == null) {
        break missingId;
      }

      id = R.id.sty_title;
      TextView styTitle = ViewBindings.findChildViewById(rootView, id);
      if (styTitle == null) {
        break missingId;
      }

      id = R.id.type_tag;
      AppCompatImageView typeTag = ViewBindings.findChildViewById(rootView, id);
      if (typeTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, else ClassCastException.
      return new ItemPocketNormalAudioLayoutBinding((ConstraintLayout) rootView, styCover, styTag,
          styTitle, typeTag);
    }
    // Only a break reaches this point; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
