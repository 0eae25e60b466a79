/*
 * Gives typed access to one row of story_newest_list_item: two images, a CardView and a text label
 * under a ConstraintLayout root. Only the three-argument inflate exists, so callers always state a
 * parent (which may be null) and whether to attach. inflate passes the new root to bind, which
 * checks four ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class StoryNewestListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names here differ from their ids: icon is item_icon_iv, name is item_name_tv,
   * bottomLeftIcon is ivBottomLeft and iconCard is listen_icon_card.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView bottomLeftIcon;

  @NonNull
  public final CardView iconCard;

  public StoryNewestListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull TextView name,
      @NonNull AppCompatImageView bottomLeftIcon, @NonNull CardView iconCard) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.bottomLeftIcon = bottomLeftIcon;
    this.iconCard = iconCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryNewestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the row is attached separately so that bind
    // receives the row's own root.
    View root = inflater.inflate(R.layout.story_newest_list_item, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryNewestListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported: if the icon and the card are both missing, only
      // item_icon_iv is named.
      id = R.id.item_icon_iv;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ivBottomLeft;
      AppCompatImageView bottomLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftIcon == null) {
        break missingId;
      }

      id = R.id.listen_icon_card;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's top view is not a ConstraintLayout.
      return new StoryNewestListItemBinding((ConstraintLayout) rootView, icon, name, bottomLeftIcon,
          iconCard);
    }
    // id still holds the failed lookup's id, which getResourceName turns into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
