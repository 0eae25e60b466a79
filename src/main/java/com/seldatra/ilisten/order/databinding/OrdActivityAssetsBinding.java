/*
 * Binds the assets screen layout to typed fields: inflate loads the layout, and bind looks up each
 * required child by id and builds the holder. A missing child stops the lookup at the first absent
 * id and throws with that id's resource name.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldatra.ilisten.order.R;

/**
 * Holds the ConstraintLayout root and nine child views, all non-null once bind returns.
 */
public final class OrdActivityAssetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView itemSlip;

  @NonNull
  public final TextView itemTicket;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvGiftBalance;

  @NonNull
  public final TextView tvRechargeBalance;

  /**
   * Private; instances come only from bind, after every view has been found.
   */
  private OrdActivityAssetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout balanceContainer, @NonNull TextView btnRecharge,
      @NonNull ConstraintLayout clContent, @NonNull TextView itemSlip, @NonNull TextView itemTicket,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvBalance,
      @NonNull TextView tvGiftBalance, @NonNull TextView tvRechargeBalance) {
    this.rootView = rootView;
    this.balanceContainer = balanceContainer;
    this.btnRecharge = btnRecharge;
    this.clContent = clContent;
    this.itemSlip = itemSlip;
    this.itemTicket = itemTicket;
    this.toolbar = toolbar;
    this.tvBalance = tvBalance;
    this.tvGiftBalance = tvGiftBalance;
    this.tvRechargeBalance = tvRechargeBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdActivityAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdActivityAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root only when asked; passing attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ord_activity_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdActivityAssetsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.balanceContainer;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.btnRecharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.itemSlip;
      TextView itemSlip = ViewBindings.findChildViewById(rootView, id);
      if (itemSlip == null) {
        break missingId;
      }

      id = R.id.itemTicket;
      TextView itemTicket = ViewBindings.findChildViewById(rootView, id);
      if (itemTicket == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvGiftBalance;
      TextView tvGiftBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftBalance == null) {
        break missingId;
      }

      id = R.id.tvRechargeBalance;
      TextView tvRechargeBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeBalance == null) {
        break missingId;
      }

      // bind requires the root itself to be a ConstraintLayout; any other root fails this cast.
      return new OrdActivityAssetsBinding((ConstraintLayout) rootView, balanceContainer,
          btnRecharge, clContent, itemSlip, itemTicket, toolbar, tvBalance, tvGiftBalance,
          tvRechargeBalance);
    }
    // For example, if tvGiftBalance is absent, the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
