/*
 * Binds the single-goods pay screen's layout to typed fields: the toolbar, a scrolling goods
 * summary (icon, title, subtitle, author, price, discount container and total), the QR code image
 * with its status text and group, and a close button. inflate creates the tree from
 * R.layout.ord_activity_single_pay, and bind resolves all sixteen child views by id before
 * building the object. bind succeeds only when every id is found and the root is a
 * ConstraintLayout. Otherwise it throws and no instance is made.
 */
package com.seldatra.ilisten.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seldatra.ilisten.order.R;

/**
 * The fields are assigned once in the constructor and never change, so a binding stays tied to the
 * one view tree it was built from.
 */
public final class OrdActivitySinglePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView orderConfirmGoodIconIv;

  @NonNull
  public final TextView tvGoodsTitle;

  @NonNull
  public final TextView tvGoodsSubtitle;

  @NonNull
  public final TextView tvGoodsAuthor;

  @NonNull
  public final TextView tvGoodsPrice;

  /**
   * Only the container is bound. bind looks up no children inside it, so anything added to it
   * later is reached through this field.
   */
  @NonNull
  public final LinearLayout llDiscounts;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * Typed as a plain View, so callers get only View methods here without a cast.
   */
  @NonNull
  public final View tailDivider;

  @NonNull
  public final Space tailSpace;

  @NonNull
  public final ImageView ivQr;

  /**
   * A ConstraintLayout Group draws nothing itself. Its visibility is applied to the views it
   * references, so one call on it shows or hides all of them together.
   */
  @NonNull
  public final Group qrGroup;

  @NonNull
  public final TextView tvQrStatus;

  @NonNull
  public final ImageView btnClose;

  private OrdActivitySinglePayBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout clContent, @NonNull NestedScrollView scrollView, @NonNull ImageView orderConfirmGoodIconIv, @NonNull TextView tvGoodsTitle, @NonNull TextView tvGoodsSubtitle, @NonNull TextView tvGoodsAuthor, @NonNull TextView tvGoodsPrice, @NonNull LinearLayout llDiscounts, @NonNull TextView tvTotalPrice, @NonNull View tailDivider, @NonNull Space tailSpace, @NonNull ImageView ivQr, @NonNull Group qrGroup, @NonNull TextView tvQrStatus, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.clContent = clContent;
    this.scrollView = scrollView;
    this.orderConfirmGoodIconIv = orderConfirmGoodIconIv;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvGoodsSubtitle = tvGoodsSubtitle;
    this.tvGoodsAuthor = tvGoodsAuthor;
    this.tvGoodsPrice = tvGoodsPrice;
    this.llDiscounts = llDiscounts;
    this.tvTotalPrice = tvTotalPrice;
    this.tailDivider = tailDivider;
    this.tailSpace = tailSpace;
    this.ivQr = ivQr;
    this.qrGroup = qrGroup;
    this.tvQrStatus = tvQrStatus;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind checked and cast.
    return rootView;
  }

  @NonNull
  public static OrdActivitySinglePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdActivitySinglePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below through addView, so
    // bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.ord_activity_single_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdActivitySinglePayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup. A failed lookup breaks out with id still naming that view, so
    // the first missing view in this order is the one reported, even if several are missing.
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.orderConfirmGoodIconIv;
      ImageView orderConfirmGoodIconIv = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmGoodIconIv == null) {
        break missingId;
      }

      id = R.id.tvGoodsTitle;
      TextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tvGoodsSubtitle;
      TextView tvGoodsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvGoodsAuthor;
      TextView tvGoodsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsAuthor == null) {
        break missingId;
      }

      id = R.id.tvGoodsPrice;
      TextView tvGoodsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.llDiscounts;
      LinearLayout llDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (llDiscounts == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tailDivider;
      View tailDivider = ViewBindings.findChildViewById(rootView, id);
      if (tailDivider == null) {
        break missingId;
      }

      id = R.id.tailSpace;
      Space tailSpace = ViewBindings.findChildViewById(rootView, id);
      if (tailSpace == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.qrGroup;
      Group qrGroup = ViewBindings.findChildViewById(rootView, id);
      if (qrGroup == null) {
        break missingId;
      }

      id = R.id.tvQrStatus;
      TextView tvQrStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQrStatus == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new OrdActivitySinglePayBinding((ConstraintLayout) rootView, toolbar, clContent, scrollView, orderConfirmGoodIconIv, tvGoodsTitle, tvGoodsSubtitle, tvGoodsAuthor, tvGoodsPrice, llDiscounts, tvTotalPrice, tailDivider, tailSpace, ivQr, qrGroup, tvQrStatus, btnClose);
    }
    // The full resource name of the missing id goes into the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
