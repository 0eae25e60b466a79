/*
 * Holds typed references to the views of the ord_item_recharge_layout resource: a ConstraintLayout
 * root with one radio button and four text views. Both inflate methods build the view tree from
 * that resource and pass it to bind. bind looks up each child by id and either returns a filled
 * binding or throws, naming the first id it could not find. Every field is final and set once in
 * the constructor, so a binding keeps pointing at the same views for its whole life.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.order.R;

public final class OrdItemRechargeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbItem;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtGiftTag;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtRecommendTag;

  public OrdItemRechargeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton rbItem, @NonNull TextView txtDesc,
      @NonNull TextView txtGiftTag, @NonNull TextView txtPrice,
      @NonNull TextView txtRecommendTag) {
    this.rootView = rootView;
    this.rbItem = rbItem;
    this.txtDesc = txtDesc;
    this.txtGiftTag = txtGiftTag;
    this.txtPrice = txtPrice;
    this.txtRecommendTag = txtRecommendTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdItemRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdItemRechargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. The parent only supplies layout
    // params here, and the root is added just once, by addView below. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.ord_item_recharge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdItemRechargeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was not
    // found. The checks run in a fixed order: if txtDesc and txtPrice are both absent, the message
    // names txtDesc.
    missingId: {
      id = R.id.rbItem;
      AppCompatRadioButton rbItem = ViewBindings.findChildViewById(rootView, id);
      if (rbItem == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtGiftTag;
      TextView txtGiftTag = ViewBindings.findChildViewById(rootView, id);
      if (txtGiftTag == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtRecommendTag;
      TextView txtRecommendTag = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendTag == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new OrdItemRechargeLayoutBinding((ConstraintLayout) rootView, rbItem, txtDesc,
          txtGiftTag, txtPrice, txtRecommendTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
