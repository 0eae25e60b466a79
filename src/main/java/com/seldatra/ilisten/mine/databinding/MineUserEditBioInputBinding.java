/*
 * Binds the views of the mine_user_edit_bio_input layout, which hold a button, an edit field, a
 * text view and an inner ConstraintLayout. inflate creates the layout, and bind looks up all four
 * children by id before building the instance. If any child can't be found, bind throws a
 * NullPointerException naming the first one missing, and it requires a ConstraintLayout root.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineUserEditBioInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * A nested ConstraintLayout found by its own id, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView mIntroduceCount;

  @NonNull
  public final EditText mIntroduceEd;

  /**
   * Keeps the views exactly as passed; it runs only after bind has found each of them.
   */
  public MineUserEditBioInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clContent,
      @NonNull TextView mIntroduceCount, @NonNull EditText mIntroduceEd) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clContent = clContent;
    this.mIntroduceCount = mIntroduceCount;
    this.mIntroduceEd = mIntroduceEd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUserEditBioInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUserEditBioInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the inflated root itself; attaching happens
    // afterwards only on request.
    View root = inflater.inflate(R.layout.mine_user_edit_bio_input, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserEditBioInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Lookups run in the order btnConfirm, clContent, mIntroduceCount, mIntroduceEd, so when
    // several are absent only the first of these is reported.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.mIntroduceCount;
      TextView mIntroduceCount = ViewBindings.findChildViewById(rootView, id);
      if (mIntroduceCount == null) {
        break missingId;
      }

      id = R.id.mIntroduceEd;
      EditText mIntroduceEd = ViewBindings.findChildViewById(rootView, id);
      if (mIntroduceEd == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new MineUserEditBioInputBinding((ConstraintLayout) rootView, btnConfirm, clContent,
          mIntroduceCount, mIntroduceEd);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
