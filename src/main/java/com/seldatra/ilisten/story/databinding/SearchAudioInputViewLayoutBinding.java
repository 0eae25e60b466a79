/*
 * Binds the search_audio_input_view_layout layout's input field and three buttons to final fields
 * of one object. The inflate path is the same in both overloads: they inflate without attaching,
 * optionally add the root to a parent, then call bind. Bind resolves the four children in order
 * and constructs the binding only when all of them are present. Otherwise it throws with the name
 * of the first id not found.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.story.R;

public final class SearchAudioInputViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView searchActv;

  @NonNull
  public final AppCompatTextView searchBtn;

  @NonNull
  public final AppCompatImageView searchClearBtn;

  @NonNull
  public final AppCompatImageView searchVoiceBtn;

  public SearchAudioInputViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatAutoCompleteTextView searchActv, @NonNull AppCompatTextView searchBtn,
      @NonNull AppCompatImageView searchClearBtn, @NonNull AppCompatImageView searchVoiceBtn) {
    this.rootView = rootView;
    this.searchActv = searchActv;
    this.searchBtn = searchBtn;
    this.searchClearBtn = searchClearBtn;
    this.searchVoiceBtn = searchVoiceBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchAudioInputViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAudioInputViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself comes back; when attachToParent is true it is
    // added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.search_audio_input_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchAudioInputViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Setting id right before each lookup lets a break report exactly the view that failed. For
    // example, if search_actv and search_btn resolve but search_clear_btn is missing, the
    // exception names search_clear_btn, and search_voice_btn is never looked up.
    missingId: {
      id = R.id.search_actv;
      AppCompatAutoCompleteTextView searchActv = ViewBindings.findChildViewById(rootView, id);
      if (searchActv == null) {
        break missingId;
      }

      id = R.id.search_btn;
      AppCompatTextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_clear_btn;
      AppCompatImageView searchClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchClearBtn == null) {
        break missingId;
      }

      id = R.id.search_voice_btn;
      AppCompatImageView searchVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchVoiceBtn == null) {
        break missingId;
      }

      // The root cast happens only here, after all four lookups, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new SearchAudioInputViewLayoutBinding((ConstraintLayout) rootView, searchActv,
          searchBtn, searchClearBtn, searchVoiceBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
