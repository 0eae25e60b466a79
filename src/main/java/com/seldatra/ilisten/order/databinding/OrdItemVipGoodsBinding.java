/*
 * Binds the ord_item_vip_goods layout: a ConstraintLayout root holding a radio button, a TextView
 * and four AppCompatTextViews. inflate creates the views from that resource and passes the root to
 * bind. bind finds each child by id in a fixed order and builds the binding only if all six are
 * present; otherwise it throws, reporting the first absent id by its resource name. The fields are
 * final and never reassigned after construction.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.order.R;

public final class OrdItemVipGoodsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton rbItem;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtOrgPrice;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtTag;

  public OrdItemVipGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton rbItem, @NonNull TextView txtDesc,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtOrgPrice,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtTag) {
    this.rootView = rootView;
    this.rbItem = rbItem;
    this.txtDesc = txtDesc;
    this.txtName = txtName;
    this.txtOrgPrice = txtOrgPrice;
    this.txtPrice = txtPrice;
    this.txtTag = txtTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdItemVipGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true, it is added
    // through parent.addView, which needs a non-null parent; a null parent skips only the
    // layout-param lookup.
    View root = inflater.inflate(R.layout.ord_item_vip_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdItemVipGoodsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block stands in for a chain of nested ifs. Any break jumps straight to the error
    // path, with id still holding the child that came back null.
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

      id = R.id.txtName;
      // The lookup's result type is taken from the variable it is assigned to. If a view with this
      // id exists but is not an AppCompatTextView, the assignment throws ClassCastException
      // instead of breaking out.
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtOrgPrice;
      AppCompatTextView txtOrgPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOrgPrice == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtTag;
      AppCompatTextView txtTag = ViewBindings.findChildViewById(rootView, id);
      if (txtTag == null) {
        break missingId;
      }

      return new OrdItemVipGoodsBinding((ConstraintLayout) rootView, rbItem, txtDesc, txtName,
          txtOrgPrice, txtPrice, txtTag);
    }
    // getResourceName turns the numeric id into its full resource name for the message. A layout
    // lacking txtTag, for example, produces a message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
