/*
 * Binds the four children of the mine_user_edit_gender_selector_items layout to typed final
 * fields. inflate creates the layout and passes its root to bind. bind looks up the children in
 * order and builds the instance only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id, and it requires a ConstraintLayout root.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineUserEditGenderSelectorItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the layout id line_1.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View split1;

  @NonNull
  public final TextView txtBoy;

  @NonNull
  public final TextView txtGirl;

  /**
   * Only assigns the views; bind is what ensures they are present and non-null.
   */
  public MineUserEditGenderSelectorItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line1, @NonNull View split1, @NonNull TextView txtBoy,
      @NonNull TextView txtGirl) {
    this.rootView = rootView;
    this.line1 = line1;
    this.split1 = split1;
    this.txtBoy = txtBoy;
    this.txtGirl = txtGirl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUserEditGenderSelectorItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUserEditGenderSelectorItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root itself rather than the parent.
    View root = inflater.inflate(R.layout.mine_user_edit_gender_selector_items, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserEditGenderSelectorItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // If line_1 and txtGirl are both absent, the break at line_1 fires first, so only line_1 is
    // reported.
    missingId: {
      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.split1;
      View split1 = ViewBindings.findChildViewById(rootView, id);
      if (split1 == null) {
        break missingId;
      }

      id = R.id.txtBoy;
      TextView txtBoy = ViewBindings.findChildViewById(rootView, id);
      if (txtBoy == null) {
        break missingId;
      }

      id = R.id.txtGirl;
      TextView txtGirl = ViewBindings.findChildViewById(rootView, id);
      if (txtGirl == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new MineUserEditGenderSelectorItemsBinding((ConstraintLayout) rootView, line1, split1,
          txtBoy, txtGirl);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
