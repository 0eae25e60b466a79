/*
 * Ties the views of the activity_speech_layout layout to typed final fields, so callers can reach
 * them without doing their own lookups. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the given parent, and hand the root to bind. bind is the one
 * place that resolves each child by id. It looks up every view in a fixed order and builds the
 * binding only when all eighteen children are found. The first missing view aborts the lookups and
 * is reported by its resource name.
 */
package com.seldatra.ilisten.story.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.android.widget.view.CircleWaveView;
import com.seldatra.ilisten.story.R;

/**
 * Each public field can be declared non-null because bind never constructs an instance while any
 * lookup has returned null.
 */
public final class ActivitySpeechLayoutBinding implements ViewBinding {
  /**
   * The layout root itself, which getRoot returns. bind casts the view it receives to
   * ConstraintLayout only after all child lookups succeed, so a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * A Guideline draws nothing; it only serves as an anchor for other views' constraints.
   */
  @NonNull
  public final Guideline gdlTop;

  /**
   * The three Group fields are ConstraintLayout helpers. Setting a group's visibility changes the
   * visibility of every view it references, so a caller can switch a whole set of views at once.
   */
  @NonNull
  public final Group grpDefault;

  @NonNull
  public final Group grpRecoding;

  @NonNull
  public final Group grpResult;

  @NonNull
  public final AppCompatImageView mBackBtn;

  @NonNull
  public final ImageView mSearchDefaultBgIv;

  @NonNull
  public final TextView mSearchDefaultTitleTv;

  @NonNull
  public final TextView mSearchListeningTv;

  @NonNull
  public final TextView mSearchResultTipsTv;

  @NonNull
  public final TextView mSearchResultTitleTv;

  @NonNull
  public final TextView mSearchResultTv;

  @NonNull
  public final TextView mSearchStatusTv;

  @NonNull
  public final TextView mSearchVoiceButton;

  @NonNull
  public final Button mSearchVoicePressBtn;

  @NonNull
  public final TextView mSearchVoiceRecommendTv;

  @NonNull
  public final CircleWaveView mSearchVoiceWave;

  @NonNull
  public final View viewTop;

  /**
   * Stores the views as given, without checks. The non-null guarantee holds only for instances
   * built through bind, so a direct caller must supply all nineteen references itself.
   */
  public ActivitySpeechLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull Guideline gdlTop, @NonNull Group grpDefault,
      @NonNull Group grpRecoding, @NonNull Group grpResult, @NonNull AppCompatImageView mBackBtn,
      @NonNull ImageView mSearchDefaultBgIv, @NonNull TextView mSearchDefaultTitleTv,
      @NonNull TextView mSearchListeningTv, @NonNull TextView mSearchResultTipsTv,
      @NonNull TextView mSearchResultTitleTv, @NonNull TextView mSearchResultTv,
      @NonNull TextView mSearchStatusTv, @NonNull TextView mSearchVoiceButton,
      @NonNull Button mSearchVoicePressBtn, @NonNull TextView mSearchVoiceRecommendTv,
      @NonNull CircleWaveView mSearchVoiceWave, @NonNull View viewTop) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.gdlTop = gdlTop;
    this.grpDefault = grpDefault;
    this.grpRecoding = grpRecoding;
    this.grpResult = grpResult;
    this.mBackBtn = mBackBtn;
    this.mSearchDefaultBgIv = mSearchDefaultBgIv;
    this.mSearchDefaultTitleTv = mSearchDefaultTitleTv;
    this.mSearchListeningTv = mSearchListeningTv;
    this.mSearchResultTipsTv = mSearchResultTipsTv;
    this.mSearchResultTitleTv = mSearchResultTitleTv;
    this.mSearchResultTv = mSearchResultTv;
    this.mSearchStatusTv = mSearchStatusTv;
    this.mSearchVoiceButton = mSearchVoiceButton;
    this.mSearchVoicePressBtn = mSearchVoicePressBtn;
    this.mSearchVoiceRecommendTv = mSearchVoiceRecommendTv;
    this.mSearchVoiceWave = mSearchVoiceWave;
    this.viewTop = viewTop;
  }

  /**
   * Returns the same object that was passed to bind as the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeechLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout params are not resolved against any
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeechLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout root rather than the
    // parent. The parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_speech_layout, parent, false);
    // Attaching after inflation keeps the returned root as the bound view. parent must be non-null
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeechLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below it, and only complete
    // success returns from inside the block.
    missingId: {
      id = R.id.cl_content;
      // The generic result takes the type of the local variable, so a view of a different class
      // under this id fails with ClassCastException rather than returning null.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.gdl_top;
      Guideline gdlTop = ViewBindings.findChildViewById(rootView, id);
      if (gdlTop == null) {
        break missingId;
      }

      id = R.id.grp_default;
      Group grpDefault = ViewBindings.findChildViewById(rootView, id);
      if (grpDefault == null) {
        break missingId;
      }

      id = R.id.grp_recoding;
      Group grpRecoding = ViewBindings.findChildViewById(rootView, id);
      if (grpRecoding == null) {
        break missingId;
      }

      id = R.id.grp_result;
      Group grpResult = ViewBindings.findChildViewById(rootView, id);
      if (grpResult == null) {
        break missingId;
      }

      id = R.id.mBackBtn;
      AppCompatImageView mBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (mBackBtn == null) {
        break missingId;
      }

      id = R.id.mSearchDefaultBgIv;
      ImageView mSearchDefaultBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchDefaultBgIv == null) {
        break missingId;
      }

      id = R.id.mSearchDefaultTitleTv;
      TextView mSearchDefaultTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchDefaultTitleTv == null) {
        break missingId;
      }

      id = R.id.mSearchListeningTv;
      TextView mSearchListeningTv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchListeningTv == null) {
        break missingId;
      }

      id = R.id.mSearchResultTipsTv;
      TextView mSearchResultTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchResultTipsTv == null) {
        break missingId;
      }

      id = R.id.mSearchResultTitleTv;
      TextView mSearchResultTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchResultTitleTv == null) {
        break missingId;
      }

      id = R.id.mSearchResultTv;
      TextView mSearchResultTv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchResultTv == null) {
        break missingId;
      }

      id = R.id.mSearchStatusTv;
      TextView mSearchStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchStatusTv == null) {
        break missingId;
      }

      id = R.id.mSearchVoiceButton;
      TextView mSearchVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (mSearchVoiceButton == null) {
        break missingId;
      }

      id = R.id.mSearchVoicePressBtn;
      Button mSearchVoicePressBtn = ViewBindings.findChildViewById(rootView, id);
      if (mSearchVoicePressBtn == null) {
        break missingId;
      }

      id = R.id.mSearchVoiceRecommendTv;
      TextView mSearchVoiceRecommendTv = ViewBindings.findChildViewById(rootView, id);
      if (mSearchVoiceRecommendTv == null) {
        break missingId;
      }

      id = R.id.mSearchVoiceWave;
      CircleWaveView mSearchVoiceWave = ViewBindings.findChildViewById(rootView, id);
      if (mSearchVoiceWave == null) {
        break missingId;
      }

      // view_top is looked up last. Because lookups stop at the first miss, only the earliest
      // missing id in this order is reported, even if several views are absent.
      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null views.
      return new ActivitySpeechLayoutBinding((ConstraintLayout) rootView, clContent, gdlTop,
          grpDefault, grpRecoding, grpResult, mBackBtn, mSearchDefaultBgIv, mSearchDefaultTitleTv,
          mSearchListeningTv, mSearchResultTipsTv, mSearchResultTitleTv, mSearchResultTv,
          mSearchStatusTv, mSearchVoiceButton, mSearchVoicePressBtn, mSearchVoiceRecommendTv,
          mSearchVoiceWave, viewTop);
    }
    // id still holds the id whose lookup failed. For example, if cl_content and gdl_top are found
    // but grp_default is not, id is R.id.grp_default, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind time, instead of a null field
    // turning up later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
