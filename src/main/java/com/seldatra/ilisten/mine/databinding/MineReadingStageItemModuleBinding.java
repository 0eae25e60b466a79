/*
 * Binds the mine_reading_stage_item_module layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up the RecyclerView and the module-name text view by id
 * and fails on the first one absent. The root ConstraintLayout fills both rootView and itemLayout.
 * Callers either inflate a fresh layout or bind an already inflated one, and both paths end in
 * bind.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineReadingStageItemModuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final RecyclerView contentRecycler;

  @NonNull
  public final AppCompatTextView moduleName;

  public MineReadingStageItemModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull RecyclerView contentRecycler,
      @NonNull AppCompatTextView moduleName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.contentRecycler = contentRecycler;
    this.moduleName = moduleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineReadingStageItemModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout parameters; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.mine_reading_stage_item_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineReadingStageItemModuleBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // itemLayout is the root itself, not a child lookup, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.rvContent;
      RecyclerView contentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentRecycler == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      AppCompatTextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      return new MineReadingStageItemModuleBinding((ConstraintLayout) rootView, itemLayout,
          contentRecycler, moduleName);
    }
    // Only reached by break: id names the first missing child, e.g. rvContent if the RecyclerView
    // is absent, and is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
