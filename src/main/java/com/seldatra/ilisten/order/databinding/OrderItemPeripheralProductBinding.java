/*
 * Gives typed access to the views of the order_item_peripheral_product layout: a ConstraintLayout
 * root holding a cover image and price, sells and title text views. inflate builds the layout and
 * hands the root to bind, which finds the four children by id and stores them through the
 * constructor. bind can also be called directly on a view inflated elsewhere, as long as the root
 * is a ConstraintLayout. A missing child stops binding with a NullPointerException that names the
 * id.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.seldatra.ilisten.order.R;

public final class OrderItemPeripheralProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView sells;

  @NonNull
  public final AppCompatTextView title;

  public OrderItemPeripheralProductBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemPeripheralProductBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the lookup that failed, so one throw at
    // the end reports the first absent view, e.g. R.id.tvSells if only that child is missing.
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

      // The cast needs the root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new OrderItemPeripheralProductBinding((ConstraintLayout) rootView, cover, price,
          sells, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OrderItemPeripheralProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView by hand means root is always the inflated layout
    // itself, never the parent. A non-null parent still supplies the layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.order_item_peripheral_product, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a child is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }
}
