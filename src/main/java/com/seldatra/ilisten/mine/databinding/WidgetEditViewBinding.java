/*
 * Binds the widget_edit_view layout, a RelativeLayout holding a clear image, an editable text
 * field, an icon and a label. inflate creates the layout detached, adds it to parent only on
 * request, then calls bind. bind finds the four children by id in a fixed order and builds the
 * binding only when all are present.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;

public final class WidgetEditViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  public WidgetEditViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearImage,
      @NonNull AppCompatEditText contentEdit, @NonNull ImageView iconImage,
      @NonNull TextView labelText) {
    this.rootLayout = rootView;
    this.clearImage = clearImage;
    this.contentEdit = contentEdit;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WidgetEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so parent is required whenever
    // attaching.
    View root = inflater.inflate(R.layout.widget_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // On a null lookup, control leaves the block with id naming the child that was not found, and
    // the later lookups are skipped.
    missingId: {
      id = R.id.mEditorViewClearImg;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.mEditorViewContentEdt;
      AppCompatEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.mEditorViewIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.mEditorViewLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view whose root is another layout class
      // throws ClassCastException.
      return new WidgetEditViewBinding((RelativeLayout) rootView, clearImage, contentEdit, iconImage,
          labelText);
    }
    // Example: if mEditorViewIcon is missing, id stays R.id.mEditorViewIcon, mEditorViewLabel is
    // never checked, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
