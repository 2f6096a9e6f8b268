/*
 * Binds the fragment_speaking_new layout, a ConstraintLayout root with ten required views. They
 * split between a lesson list with its loading indicator and error text, and a scrollable lesson
 * detail with title, meta, content and a back button. Each inflate overload leads to bind, which
 * resolves the ids one by one and throws on the first one not found. The binding's fields are
 * final and non-null once built.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldanix.ir.R;

public final class FragmentSpeakingNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView lessonDetailContent;

  @NonNull
  public final TextView lessonDetailMeta;

  @NonNull
  public final TextView lessonDetailTitle;

  @NonNull
  public final ScrollView lessonDetailView;

  @NonNull
  public final ProgressBar lessonsLoadingIndicator;

  @NonNull
  public final RecyclerView lessonsRecyclerView;

  /**
   * Typed as plain View, so any widget class with the secretTrigger id satisfies the lookup.
   */
  @NonNull
  public final View secretTrigger;

  @NonNull
  public final TextView speakingTitle;

  /**
   * Only bind constructs instances, after confirming every view was found.
   */
  private FragmentSpeakingNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextView errorText,
      @NonNull TextView lessonDetailContent, @NonNull TextView lessonDetailMeta,
      @NonNull TextView lessonDetailTitle, @NonNull ScrollView lessonDetailView,
      @NonNull ProgressBar lessonsLoadingIndicator, @NonNull RecyclerView lessonsRecyclerView,
      @NonNull View secretTrigger, @NonNull TextView speakingTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.errorText = errorText;
    this.lessonDetailContent = lessonDetailContent;
    this.lessonDetailMeta = lessonDetailMeta;
    this.lessonDetailTitle = lessonDetailTitle;
    this.lessonDetailView = lessonDetailView;
    this.lessonsLoadingIndicator = lessonsLoadingIndicator;
    this.lessonsRecyclerView = lessonsRecyclerView;
    this.secretTrigger = secretTrigger;
    this.speakingTitle = speakingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeakingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeakingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the layout root rather than the parent, which bind
    // requires; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_speaking_new, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeakingNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips the return and falls to the throw, where id still holds the
    // lookup that found nothing.
    missingId: {
      // The id is stored before each search so the error can name it; because lookups stop at the
      // first miss, only one missing view is reported per call.
      id = R.id.backButton;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.lessonDetailContent;
      TextView lessonDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailContent == null) {
        break missingId;
      }

      id = R.id.lessonDetailMeta;
      TextView lessonDetailMeta = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailMeta == null) {
        break missingId;
      }

      id = R.id.lessonDetailTitle;
      TextView lessonDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailTitle == null) {
        break missingId;
      }

      id = R.id.lessonDetailView;
      ScrollView lessonDetailView = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailView == null) {
        break missingId;
      }

      id = R.id.lessonsLoadingIndicator;
      ProgressBar lessonsLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lessonsLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.lessonsRecyclerView;
      RecyclerView lessonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lessonsRecyclerView == null) {
        break missingId;
      }

      id = R.id.secretTrigger;
      View secretTrigger = ViewBindings.findChildViewById(rootView, id);
      if (secretTrigger == null) {
        break missingId;
      }

      id = R.id.speakingTitle;
      TextView speakingTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakingTitle == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentSpeakingNewBinding((ConstraintLayout) rootView, backButton, errorText,
          lessonDetailContent, lessonDetailMeta, lessonDetailTitle, lessonDetailView,
          lessonsLoadingIndicator, lessonsRecyclerView, secretTrigger, speakingTitle);
    }
    // If lessonDetailView is absent, the name comes back in package:id/lessonDetailView form and
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
