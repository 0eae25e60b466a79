/*
 * Binds the module item layout: a FrameLayout root with a title text view and a RecyclerView for
 * its content. Only the three-argument inflate exists. It inflates detached, attaches if asked,
 * then calls bind, which looks up both children and throws a NullPointerException naming the first
 * one missing.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;

public final class MineItemModuleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppCompatTextView tvModuleName;

  public MineItemModuleBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvContent,
      @NonNull AppCompatTextView tvModuleName) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvModuleName = tvModuleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the attach flag is honoured below.
    View root = inflater.inflate(R.layout.mine_item_module, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemModuleBinding bind(@NonNull View rootView) {
    int id;
    // A missing rvContent stops binding before tvModuleName is searched, and id still holds
    // rvContent's id for the message.
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      AppCompatTextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      // Unlike the other bindings in this package, the root is cast to FrameLayout; any other root
      // type throws ClassCastException.
      return new MineItemModuleBinding((FrameLayout) rootView, rvContent, tvModuleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
