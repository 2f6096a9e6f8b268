/*
 * Binds the grammar screen's list view, loading indicator, error text, title, and the lesson
 * detail area with its back control, title, meta and content. inflate builds fragment_grammar_new
 * and passes its root to bind, which requires a ConstraintLayout root and all nine child views. A
 * missing view makes bind throw, naming the first one in lookup order, so a returned instance has
 * every field set.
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

public final class FragmentGrammarNewBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a LinearLayout, not a button class, so the layout must use a LinearLayout under
   * this id or the lookup's cast fails.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar grammarLoadingIndicator;

  @NonNull
  public final RecyclerView grammarRecyclerView;

  @NonNull
  public final TextView grammarTitle;

  @NonNull
  public final TextView lessonDetailContent;

  @NonNull
  public final TextView lessonDetailMeta;

  @NonNull
  public final TextView lessonDetailTitle;

  /**
   * The detail views above are looked up separately from this ScrollView, so each must carry its
   * own id in the layout.
   */
  @NonNull
  public final ScrollView lessonDetailView;

  /**
   * Private, so instances come only from bind after every lookup succeeds.
   */
  private FragmentGrammarNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull TextView errorText,
      @NonNull ProgressBar grammarLoadingIndicator, @NonNull RecyclerView grammarRecyclerView,
      @NonNull TextView grammarTitle, @NonNull TextView lessonDetailContent,
      @NonNull TextView lessonDetailMeta, @NonNull TextView lessonDetailTitle,
      @NonNull ScrollView lessonDetailView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.errorText = errorText;
    this.grammarLoadingIndicator = grammarLoadingIndicator;
    this.grammarRecyclerView = grammarRecyclerView;
    this.grammarTitle = grammarTitle;
    this.lessonDetailContent = lessonDetailContent;
    this.lessonDetailMeta = lessonDetailMeta;
    this.lessonDetailTitle = lessonDetailTitle;
    this.lessonDetailView = lessonDetailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammarNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflated root is returned; when a parent is given it still shapes
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_grammar_new, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammarNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order; if grammarTitle and lessonDetailView were both missing, the
    // message would name grammarTitle.
    missingId: {
      id = R.id.backButton;
      // Returns null when the id is absent; a view of another class under it fails with
      // ClassCastException at this assignment.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.grammarLoadingIndicator;
      ProgressBar grammarLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (grammarLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.grammarRecyclerView;
      RecyclerView grammarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (grammarRecyclerView == null) {
        break missingId;
      }

      id = R.id.grammarTitle;
      TextView grammarTitle = ViewBindings.findChildViewById(rootView, id);
      if (grammarTitle == null) {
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

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentGrammarNewBinding((ConstraintLayout) rootView, backButton, errorText,
          grammarLoadingIndicator, grammarRecyclerView, grammarTitle, lessonDetailContent,
          lessonDetailMeta, lessonDetailTitle, lessonDetailView);
    }
    // Turns the failing id into its resource name, only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
