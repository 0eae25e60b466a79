/*
 * Binds the ctt_report_part_input layout: a title, an editable reason field and a text view named
 * for comment length, all under a ConstraintLayout root. The commentLen field comes from the
 * snake_case id comment_len, so field and id names differ here.
 */
package com.seldatra.ilisten.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.content.R;

public final class CttReportPartInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commentLen;

  @NonNull
  public final AppCompatEditText edReason;

  @NonNull
  public final AppCompatTextView txtTitle;

  public CttReportPartInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentLen, @NonNull AppCompatEditText edReason,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.commentLen = commentLen;
    this.edReason = edReason;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CttReportPartInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. Attaching is a separate
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ctt_report_part_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CttReportPartInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are looked up in the order commentLen, edReason, txtTitle. id is set before each
      // search, so the first absent one is the id reported.
      id = R.id.comment_len;
      TextView commentLen = ViewBindings.findChildViewById(rootView, id);
      if (commentLen == null) {
        break missingId;
      }

      id = R.id.edReason;
      AppCompatEditText edReason = ViewBindings.findChildViewById(rootView, id);
      if (edReason == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CttReportPartInputBinding((ConstraintLayout) rootView, commentLen, edReason,
          txtTitle);
    }
    // The resource name, such as one ending in id/comment_len, makes the failing view identifiable
    // in the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
