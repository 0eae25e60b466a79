/*
 * Binds the time-dynamic settings layout, whose root holds a toolbar, a spacer and a radio group
 * with three buttons. inflate creates the tree and delegates to bind. bind resolves each child by
 * id in turn, then either returns an instance holding all six views or throws a
 * NullPointerException that names the first one absent.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.R;

public final class MineFragmentUserTimeDynamicSetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  /**
   * Found under the id spc_top, just as timeDynamic is found under time_dynamic; these field names
   * are camel-case forms of the underscored ids.
   */
  @NonNull
  public final Space spcTop;

  @NonNull
  public final RadioGroup timeDynamic;

  @NonNull
  public final MaterialToolbar toolbar;

  public MineFragmentUserTimeDynamicSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull Space spcTop, @NonNull RadioGroup timeDynamic, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.spcTop = spcTop;
    this.timeDynamic = timeDynamic;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentUserTimeDynamicSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentUserTimeDynamicSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only informs the layout params.
    View root = inflater.inflate(R.layout.mine_fragment_user_time_dynamic_set, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentUserTimeDynamicSetBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps to the error path with id still naming that view. For instance, a
    // missing radio2 stops binding before radio3 is searched.
    missingId: {
      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.spc_top;
      Space spcTop = ViewBindings.findChildViewById(rootView, id);
      if (spcTop == null) {
        break missingId;
      }

      id = R.id.time_dynamic;
      RadioGroup timeDynamic = ViewBindings.findChildViewById(rootView, id);
      if (timeDynamic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every view is non-null at this point; the root cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new MineFragmentUserTimeDynamicSetBinding((ConstraintLayout) rootView, radio1, radio2,
          radio3, spcTop, timeDynamic, toolbar);
    }
    // Builds the message from the failing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
