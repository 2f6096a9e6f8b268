/*
 * Binds the fragment_speaking layout, a ConstraintLayout root with nine required views: titles and
 * descriptions for two lessons, a practice card with its text, a hint, a coming-soon label and a
 * heading. The inflate overloads hand the inflated root to bind. bind finds each view by id in
 * turn and constructs the binding only when all are present, otherwise throwing with the first
 * missing id.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.eldanix.ir.R;

public final class FragmentSpeakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comingSoonText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView lesson1Desc;

  @NonNull
  public final TextView lesson1Title;

  @NonNull
  public final TextView lesson2Desc;

  @NonNull
  public final TextView lesson2Title;

  @NonNull
  public final MaterialCardView practiceCard;

  @NonNull
  public final TextView practiceText;

  @NonNull
  public final TextView speakingTitle;

  /**
   * Reachable only through bind, so each field is assigned once from a view already checked for
   * null.
   */
  private FragmentSpeakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comingSoonText, @NonNull TextView hintText, @NonNull TextView lesson1Desc,
      @NonNull TextView lesson1Title, @NonNull TextView lesson2Desc,
      @NonNull TextView lesson2Title, @NonNull MaterialCardView practiceCard,
      @NonNull TextView practiceText, @NonNull TextView speakingTitle) {
    this.rootView = rootView;
    this.comingSoonText = comingSoonText;
    this.hintText = hintText;
    this.lesson1Desc = lesson1Desc;
    this.lesson1Title = lesson1Title;
    this.lesson2Desc = lesson2Desc;
    this.lesson2Title = lesson2Title;
    this.practiceCard = practiceCard;
    this.practiceText = practiceText;
    this.speakingTitle = speakingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, not the parent; attaching, when
    // asked, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_speaking, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeakingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block to the throw after it, carrying the failing id
    // in id.
    missingId: {
      // Order matters for reporting: with lesson1Desc and practiceCard both missing, the exception
      // names lesson1Desc because it is searched first.
      id = R.id.comingSoonText;
      TextView comingSoonText = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.lesson1Desc;
      TextView lesson1Desc = ViewBindings.findChildViewById(rootView, id);
      if (lesson1Desc == null) {
        break missingId;
      }

      id = R.id.lesson1Title;
      TextView lesson1Title = ViewBindings.findChildViewById(rootView, id);
      if (lesson1Title == null) {
        break missingId;
      }

      id = R.id.lesson2Desc;
      TextView lesson2Desc = ViewBindings.findChildViewById(rootView, id);
      if (lesson2Desc == null) {
        break missingId;
      }

      id = R.id.lesson2Title;
      TextView lesson2Title = ViewBindings.findChildViewById(rootView, id);
      if (lesson2Title == null) {
        break missingId;
      }

      id = R.id.practiceCard;
      // The card is typed as MaterialCardView, so a view with this id of another type makes the
      // assignment fail with ClassCastException.
      MaterialCardView practiceCard = ViewBindings.findChildViewById(rootView, id);
      if (practiceCard == null) {
        break missingId;
      }

      id = R.id.practiceText;
      TextView practiceText = ViewBindings.findChildViewById(rootView, id);
      if (practiceText == null) {
        break missingId;
      }

      id = R.id.speakingTitle;
      TextView speakingTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakingTitle == null) {
        break missingId;
      }

      return new FragmentSpeakingBinding((ConstraintLayout) rootView, comingSoonText, hintText,
          lesson1Desc, lesson1Title, lesson2Desc, lesson2Title, practiceCard, practiceText,
          speakingTitle);
    }
    // Resources.getResourceName gives the full package:type/entry name, which makes the message
    // point at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
