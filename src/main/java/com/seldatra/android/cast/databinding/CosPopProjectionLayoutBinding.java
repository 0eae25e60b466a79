/*
 * Inflates the projection popup layout and finds four required children by id: a RecyclerView, an
 * image view, a FragmentContainerView and a TextView. It keeps them in final fields next to the
 * ConstraintLayout root. Both inflate overloads end in bind. bind checks each child in a fixed
 * order and throws NullPointerException naming the first one that is absent. The root must be a
 * ConstraintLayout, because bind casts it directly.
 */
package com.seldatra.android.cast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.cast.R;

public final class CosPopProjectionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final FragmentContainerView mContainer;

  @NonNull
  public final TextView title;

  public CosPopProjectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceList, @NonNull AppCompatImageView ivRefresh,
      @NonNull FragmentContainerView mContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.ivRefresh = ivRefresh;
    this.mContainer = mContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosPopProjectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Makes a view with no parent and no attachment, so the layout's root gets no layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosPopProjectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false and adds the view afterwards, so the inflater returns
    // the layout's own root rather than parent, which still supplies layout params. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cos_pop_projection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosPopProjectionLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block. That skips the constructor and falls
    // through to the error path with id still set to the lookup that failed.
    missingId: {
      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      AppCompatImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.mContainer;
      FragmentContainerView mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new CosPopProjectionLayoutBinding((ConstraintLayout) rootView, deviceList, ivRefresh,
          mContainer, title);
    }
    // Turns the numeric id into its resource name for the message, so a missing R.id.iv_refresh
    // yields a name ending in id/iv_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
