/*
 * Binds the mine_fragment_play_history_by_week layout, which holds a BarChartView, a Group, a hint
 * image, a hint layout and five text views, to final typed fields. inflate builds the tree and
 * delegates to bind, which resolves each child by id in a set order and either constructs the
 * binding or throws naming the first missing id. The root view is stored twice, as rootView and as
 * contentLayout, so the two fields never differ when built through bind.
 */
package com.seldatra.ilisten.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldatra.ilisten.mine.R;
import com.seldatra.ilisten.mine.ui.view.BarChartView;

public final class MineFragmentPlayHistoryByWeekBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BarChartView barChartView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppCompatImageView hintImage;

  @NonNull
  public final ConstraintLayout hintLayout;

  @NonNull
  public final TextView comicText;

  @NonNull
  public final TextView ebookText;

  @NonNull
  public final TextView knowledgeText;

  @NonNull
  public final TextView storyText;

  @NonNull
  public final TextView weekRecordText;

  public MineFragmentPlayHistoryByWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChartView barChartView, @NonNull ConstraintLayout contentLayout,
      @NonNull Group contentGroup, @NonNull AppCompatImageView hintImage,
      @NonNull ConstraintLayout hintLayout, @NonNull TextView comicText,
      @NonNull TextView ebookText, @NonNull TextView knowledgeText, @NonNull TextView storyText,
      @NonNull TextView weekRecordText) {
    this.rootView = rootView;
    this.barChartView = barChartView;
    // When built by bind this is the same object as rootView, so anything set through either field
    // affects both.
    this.contentLayout = contentLayout;
    this.contentGroup = contentGroup;
    this.hintImage = hintImage;
    this.hintLayout = hintLayout;
    this.comicText = comicText;
    this.ebookText = ebookText;
    this.knowledgeText = knowledgeText;
    this.storyText = storyText;
    this.weekRecordText = weekRecordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentPlayHistoryByWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentPlayHistoryByWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind requires;
    // when attachToParent is true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_fragment_play_history_by_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentPlayHistoryByWeekBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order below sets which id is reported when several views are missing;
    // barChartView is checked first.
    missingId: {
      id = R.id.barChartView;
      BarChartView barChartView = ViewBindings.findChildViewById(rootView, id);
      if (barChartView == null) {
        break missingId;
      }

      // The root layout is also exposed as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast just above already requires the root to be a ConstraintLayout; if it is not, a
      // ClassCastException is thrown before grpContent and the later ids are looked up.
      id = R.id.grpContent;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // The field is named hintImage but its id is hintHistoryEmpty, so searching the layout by
      // field name will not find it.
      id = R.id.hintHistoryEmpty;
      AppCompatImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      ConstraintLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.tv_comic;
      TextView comicText = ViewBindings.findChildViewById(rootView, id);
      if (comicText == null) {
        break missingId;
      }

      id = R.id.tv_ebook;
      TextView ebookText = ViewBindings.findChildViewById(rootView, id);
      if (ebookText == null) {
        break missingId;
      }

      id = R.id.tv_knowledge;
      TextView knowledgeText = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeText == null) {
        break missingId;
      }

      id = R.id.tv_story;
      TextView storyText = ViewBindings.findChildViewById(rootView, id);
      if (storyText == null) {
        break missingId;
      }

      id = R.id.tvWeekRecord;
      TextView weekRecordText = ViewBindings.findChildViewById(rootView, id);
      if (weekRecordText == null) {
        break missingId;
      }

      // rootView goes in both as the root and, through contentLayout, as a second field.
      return new MineFragmentPlayHistoryByWeekBinding((ConstraintLayout) rootView, barChartView,
          contentLayout, contentGroup, hintImage, hintLayout, comicText, ebookText, knowledgeText,
          storyText, weekRecordText);
    }
    // Only a break reaches here; id still holds the lookup that failed, and resolving its name
    // gives the exception a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
