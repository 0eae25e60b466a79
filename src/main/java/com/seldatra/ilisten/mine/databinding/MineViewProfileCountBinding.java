/*
 * Binds a layout whose root is itself a single AppCompatTextView and has no child lookups. inflate
 * creates it and passes it to bind, which only checks for null and casts.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seldatra.ilisten.mine.R;

public final class MineViewProfileCountBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public MineViewProfileCountBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here, so callers must pass a parent and an attach
   * flag; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static MineViewProfileCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_view_profile_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineViewProfileCountBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because no child lookup runs that would fail first; a root that
    // is not an AppCompatTextView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MineViewProfileCountBinding((AppCompatTextView) rootView);
  }
}
