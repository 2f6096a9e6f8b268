/*
 * Gives typed access to the views of the item_lesson layout: a MaterialCardView root and four
 * TextViews for a lesson's title, description, duration and level. Both inflate overloads end in
 * bind. bind looks up each child by id and either returns a binding with every field set or
 * throws, naming the first id it could not find. The constructor is private, so a binding only
 * exists once all four views were found.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.eldanix.ir.R;

public final class ItemLessonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the same object as rootView, because bind passes the root view for both arguments.
   */
  @NonNull
  public final MaterialCardView lessonCard;

  @NonNull
  public final TextView lessonDescription;

  @NonNull
  public final TextView lessonDuration;

  @NonNull
  public final TextView lessonLevel;

  @NonNull
  public final TextView lessonTitle;

  private ItemLessonBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView lessonCard,
      @NonNull TextView lessonDescription, @NonNull TextView lessonDuration,
      @NonNull TextView lessonLevel, @NonNull TextView lessonTitle) {
    this.rootView = rootView;
    this.lessonCard = lessonCard;
    this.lessonDescription = lessonDescription;
    this.lessonDuration = lessonDuration;
    this.lessonLevel = lessonLevel;
    this.lessonTitle = lessonTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the returned
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so a true attachToParent needs a non-null parent for addView to
    // work.
    View root = inflater.inflate(R.layout.item_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    MaterialCardView lessonCard = (MaterialCardView) rootView;

    // id is set before each lookup, so after a break it still names the view that failed. For
    // example, if lessonDuration and lessonLevel are both absent, the break comes at
    // lessonDuration and only that name is reported.
    int id;
    missingId: {
      id = R.id.lessonDescription;
      TextView lessonDescription = ViewBindings.findChildViewById(rootView, id);
      if (lessonDescription == null) {
        break missingId;
      }

      id = R.id.lessonDuration;
      TextView lessonDuration = ViewBindings.findChildViewById(rootView, id);
      if (lessonDuration == null) {
        break missingId;
      }

      id = R.id.lessonLevel;
      TextView lessonLevel = ViewBindings.findChildViewById(rootView, id);
      if (lessonLevel == null) {
        break missingId;
      }

      id = R.id.lessonTitle;
      TextView lessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonTitle == null) {
        break missingId;
      }

      return new ItemLessonBinding((MaterialCardView) rootView, lessonCard, lessonDescription,
          lessonDuration, lessonLevel, lessonTitle);
    }
    // Only reached through a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
