/*
 * Binds the recharge screen's layout to typed view fields. inflate builds the view tree, and bind
 * looks up each required child by id and passes the views to the private constructor. The root
 * must be a ConstraintLayout and every listed id must be present, or bind throws, so a binding is
 * never partly filled. Callers reach the views through the public final fields and the root
 * through getRoot.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldatra.ilisten.order.R;

/**
 * Every public field is non-null once an instance exists, because bind calls the constructor only
 * after every lookup has returned a view.
 */
public final class OrdActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView balanceRechargeText;

  @NonNull
  public final TextView balanceGiftText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView buyButton;

  private OrdActivityRechargeBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout clContent, @NonNull LinearLayout balanceLayout, @NonNull TextView balanceText, @NonNull TextView balanceRechargeText, @NonNull TextView balanceGiftText, @NonNull RecyclerView recyclerView, @NonNull TextView buyButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clContent = clContent;
    this.balanceLayout = balanceLayout;
    this.balanceText = balanceText;
    this.balanceRechargeText = balanceRechargeText;
    this.balanceGiftText = balanceGiftText;
    this.recyclerView = recyclerView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static OrdActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params for the root. Passing false here
    // and calling addView below means inflate returns the layout's own root, never the parent, so
    // bind always searches the right tree.
    View root = inflater.inflate(R.layout.ord_activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdActivityRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching. When a view is absent, the break leaves id naming
    // the first missing view in this order. For example, if balanceText is missing, id holds
    // R.id.balanceText even when later views are missing too.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.balanceRechargeText;
      TextView balanceRechargeText = ViewBindings.findChildViewById(rootView, id);
      if (balanceRechargeText == null) {
        break missingId;
      }

      id = R.id.balanceGiftText;
      TextView balanceGiftText = ViewBindings.findChildViewById(rootView, id);
      if (balanceGiftText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.buyButton;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new OrdActivityRechargeBinding((ConstraintLayout) rootView, toolbar, clContent, balanceLayout, balanceText, balanceRechargeText, balanceGiftText, recyclerView, buyButton);
    }
    // getResourceName turns the missing numeric id into its full resource name, so the exception
    // text names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
