/*
 * Binds the order_fragment_peripheral_product layout: a ConstraintLayout root holding one
 * RecyclerView, rcvList. inflate creates the views from the resource and passes the root to bind.
 * bind returns a binding when rcvList is found and otherwise throws with its resource name. The
 * fields are final and set once.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.order.R;

public final class OrderFragmentPeripheralProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvList;

  public OrderFragmentPeripheralProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvList) {
    this.rootView = rootView;
    this.rcvList = rcvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentPeripheralProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentPeripheralProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through addView, never by the inflater, so it is added at most
    // once. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.order_fragment_peripheral_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentPeripheralProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With only one child to check, a break always means rcvList was not found, so the message
    // names rcvList.
    missingId: {
      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      // The cast runs after rcvList is found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new OrderFragmentPeripheralProductBinding((ConstraintLayout) rootView, rcvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
