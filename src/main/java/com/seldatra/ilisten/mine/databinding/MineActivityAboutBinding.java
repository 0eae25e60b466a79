/*
 * Binds the mine_activity_about screen layout: a ConstraintLayout root holding a logo image, a
 * toolbar and several text views. inflate builds the view tree and passes it to bind. bind can
 * also be used on a tree that is already inflated. It resolves all seven children in declaration
 * order and constructs the binding only after that, so every public field of a returned instance
 * is non-null. A child that is not found aborts binding with its resource name.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class MineActivityAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView mPrivacyTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvIcpRecordCode;

  @NonNull
  public final TextView txtAppName;

  @NonNull
  public final TextView txtCall;

  @NonNull
  public final TextView txtVersion;

  /**
   * Stores the views exactly as given; only bind checks that they were all found under the same
   * root.
   */
  public MineActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull TextView mPrivacyTv, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvIcpRecordCode, @NonNull TextView txtAppName,
      @NonNull TextView txtCall, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.mPrivacyTv = mPrivacyTv;
    this.toolbar = toolbar;
    this.tvIcpRecordCode = tvIcpRecordCode;
    this.txtAppName = txtAppName;
    this.txtCall = txtCall;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, when given, only informs the generated layout params;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step records its id before searching, so a break leaves id on the child that was not
    // found; e.g. a layout without txtCall yields a message naming txtCall, even if txtVersion is
    // also absent.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.mPrivacyTv;
      TextView mPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (mPrivacyTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The result is assigned to an AppCompatTextView, so the view with this id must be that
      // class or a subclass, or the assignment throws ClassCastException.
      id = R.id.tvIcpRecordCode;
      AppCompatTextView tvIcpRecordCode = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpRecordCode == null) {
        break missingId;
      }

      id = R.id.txtAppName;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.txtCall;
      TextView txtCall = ViewBindings.findChildViewById(rootView, id);
      if (txtCall == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MineActivityAboutBinding((ConstraintLayout) rootView, imgLogo, mPrivacyTv,
          toolbar, tvIcpRecordCode, txtAppName, txtCall, txtVersion);
    }
    // Reached only via a break; the message carries the full resource name of the first absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
