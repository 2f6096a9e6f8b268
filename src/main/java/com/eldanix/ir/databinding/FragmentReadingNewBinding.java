/*
 * Binds the fragment_reading_new layout, a LinearLayout root holding ten required views, including
 * a split container, a placeholder text, a scrollable article body and an article list. Inflation
 * goes through the two inflate overloads into bind. bind resolves the ids one after another and
 * either builds the binding or throws on the first absent one. The resulting fields are final and
 * non-null, set once in the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldanix.ir.R;

public final class FragmentReadingNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView articleContentScrollView;

  @NonNull
  public final TextView articleContentText;

  @NonNull
  public final TextView articleMetaText;

  @NonNull
  public final TextView articleTitleText;

  @NonNull
  public final ProgressBar articlesLoadingIndicator;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView readingTitle;

  @NonNull
  public final LinearLayout splitViewContainer;

  /**
   * Only bind calls this, after each argument has passed its null check, so every field is set
   * exactly once and is never null.
   */
  private FragmentReadingNewBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView articleContentScrollView, @NonNull TextView articleContentText,
      @NonNull TextView articleMetaText, @NonNull TextView articleTitleText,
      @NonNull ProgressBar articlesLoadingIndicator, @NonNull RecyclerView articlesRecyclerView,
      @NonNull TextView errorText, @NonNull TextView placeholderText,
      @NonNull TextView readingTitle, @NonNull LinearLayout splitViewContainer) {
    this.rootView = rootView;
    this.articleContentScrollView = articleContentScrollView;
    this.articleContentText = articleContentText;
    this.articleMetaText = articleMetaText;
    this.articleTitleText = articleTitleText;
    this.articlesLoadingIndicator = articlesLoadingIndicator;
    this.articlesRecyclerView = articlesRecyclerView;
    this.errorText = errorText;
    this.placeholderText = placeholderText;
    this.readingTitle = readingTitle;
    this.splitViewContainer = splitViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the new root itself, which bind needs; passing the parent
    // still lets it create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_reading_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent reaches this call on null and fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still set
    // to the lookup that returned null.
    missingId: {
      // The id is assigned before each search so that the error path can name it; lookups go in
      // field order, so only the first missing view is reported.
      id = R.id.articleContentScrollView;
      ScrollView articleContentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (articleContentScrollView == null) {
        break missingId;
      }

      id = R.id.articleContentText;
      TextView articleContentText = ViewBindings.findChildViewById(rootView, id);
      if (articleContentText == null) {
        break missingId;
      }

      id = R.id.articleMetaText;
      TextView articleMetaText = ViewBindings.findChildViewById(rootView, id);
      if (articleMetaText == null) {
        break missingId;
      }

      id = R.id.articleTitleText;
      TextView articleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleText == null) {
        break missingId;
      }

      id = R.id.articlesLoadingIndicator;
      ProgressBar articlesLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (articlesLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.articlesRecyclerView;
      RecyclerView articlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.placeholderText;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.readingTitle;
      TextView readingTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingTitle == null) {
        break missingId;
      }

      id = R.id.splitViewContainer;
      LinearLayout splitViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (splitViewContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new FragmentReadingNewBinding((LinearLayout) rootView, articleContentScrollView,
          articleContentText, articleMetaText, articleTitleText, articlesLoadingIndicator,
          articlesRecyclerView, errorText, placeholderText, readingTitle, splitViewContainer);
    }
    // For example, with splitViewContainer absent, the name resolves to the
    // package:id/splitViewContainer form and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
