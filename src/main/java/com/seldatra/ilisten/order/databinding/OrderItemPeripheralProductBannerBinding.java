/*
 * Wraps an already inflated row whose root is a LinearLayout, giving typed fields for its cover
 * image and its price, sells and title text views. bind looks up the four children by id in a
 * fixed order and passes them to the constructor, which only stores them. The caller supplies the
 * view, so its layout must contain every id that bind looks up.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.order.R;

public final class OrderItemPeripheralProductBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView sells;

  @NonNull
  public final AppCompatTextView title;

  public OrderItemPeripheralProductBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView cover, @NonNull AppCompatTextView price,
      @NonNull AppCompatTextView sells, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.price = price;
    this.sells = sells;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemPeripheralProductBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends each failed lookup to one shared error path while id still holds the
    // lookup that failed. For example, if ivCover is found but tvPrice is not, id equals
    // R.id.tvPrice when the break runs, and the exception names that resource.
    missingId: {
      id = R.id.ivCover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvSells;
      AppCompatTextView sells = ViewBindings.findChildViewById(rootView, id);
      if (sells == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here, even though all four children were found.
      return new OrderItemPeripheralProductBannerBinding((LinearLayout) rootView, cover, price,
          sells, title);
    }
    // This line runs only after a break, so id is the first missing child in lookup order;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
