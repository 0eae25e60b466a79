/*
 * Binds the service item layout, a ConstraintLayout root holding an icon and a label. inflate
 * always takes a parent and an attach flag; it inflates the tree detached, attaches it only on
 * request, and then calls bind. bind finds ivMineService and then tvMineService by id and throws a
 * NullPointerException naming the first one absent, so a returned binding always holds both views.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;

public final class MineItemModuleServiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMineService;

  @NonNull
  public final AppCompatTextView tvMineService;

  public MineItemModuleServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMineService, @NonNull AppCompatTextView tvMineService) {
    this.rootView = rootView;
    this.ivMineService = ivMineService;
    this.tvMineService = tvMineService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemModuleServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the flag below alone decides whether the root joins parent.
    View root = inflater.inflate(R.layout.mine_item_module_service, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemModuleServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks out with id still naming that view.
    missingId: {
      id = R.id.ivMineService;
      AppCompatImageView ivMineService = ViewBindings.findChildViewById(rootView, id);
      if (ivMineService == null) {
        break missingId;
      }

      id = R.id.tvMineService;
      AppCompatTextView tvMineService = ViewBindings.findChildViewById(rootView, id);
      if (tvMineService == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new MineItemModuleServiceBinding((ConstraintLayout) rootView, ivMineService,
          tvMineService);
    }
    // The resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
