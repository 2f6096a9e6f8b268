/*
 * Binds the fragment_reading_detail layout by looking up nine required child views under a
 * ConstraintLayout root and holding them in final public fields. The inflate overloads inflate the
 * layout, optionally attach it, and pass the root to bind. bind resolves each id in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. Callers read the
 * fields after bind returns, and none of them can be null.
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

public final class FragmentReadingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleContentText;

  @NonNull
  public final ScrollView articleDetailView;

  @NonNull
  public final TextView articleMetaText;

  @NonNull
  public final TextView articleTitleText;

  @NonNull
  public final ProgressBar articlesLoadingIndicator;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView readingTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentReadingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleContentText, @NonNull ScrollView articleDetailView,
      @NonNull TextView articleMetaText, @NonNull TextView articleTitleText,
      @NonNull ProgressBar articlesLoadingIndicator, @NonNull RecyclerView articlesRecyclerView,
      @NonNull LinearLayout backButton, @NonNull TextView errorText, @NonNull TextView readingTitle) {
    this.rootView = rootView;
    this.articleContentText = articleContentText;
    this.articleDetailView = articleDetailView;
    this.articleMetaText = articleMetaText;
    this.articleTitleText = articleTitleText;
    this.articlesLoadingIndicator = articlesLoadingIndicator;
    this.articlesRecyclerView = articlesRecyclerView;
    this.backButton = backButton;
    this.errorText = errorText;
    this.readingTitle = readingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false because with true the inflater would return the parent, not the new
    // root; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_reading_detail, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the id that failed, and control falls through to the throw below.
    missingId: {
      // Lookups run in field order and stop at the first miss: if both articleMetaText and
      // errorText are absent, only articleMetaText is reported.
      id = R.id.articleContentText;
      TextView articleContentText = ViewBindings.findChildViewById(rootView, id);
      if (articleContentText == null) {
        break missingId;
      }

      id = R.id.articleDetailView;
      ScrollView articleDetailView = ViewBindings.findChildViewById(rootView, id);
      if (articleDetailView == null) {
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

      id = R.id.readingTitle;
      TextView readingTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentReadingDetailBinding((ConstraintLayout) rootView, articleContentText,
          articleDetailView, articleMetaText, articleTitleText, articlesLoadingIndicator,
          articlesRecyclerView, backButton, errorText, readingTitle);
    }
    // getResourceName yields the package:type/entry form, so a missing backButton produces a
    // message ending in :id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
