/*
 * Binds the item_article layout, whose root is a MaterialCardView holding four required text views
 * for an article's title, level, reading time and word count. The inflate overloads hand the
 * inflated root to bind, which checks each text view by id and throws, naming the first one
 * missing.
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

public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final MaterialCardView articleCard;

  @NonNull
  public final TextView articleLevel;

  @NonNull
  public final TextView articleReadingTime;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView articleWordCount;

  private ItemArticleBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView articleCard, @NonNull TextView articleLevel,
      @NonNull TextView articleReadingTime, @NonNull TextView articleTitle,
      @NonNull TextView articleWordCount) {
    this.rootView = rootView;
    this.articleCard = articleCard;
    this.articleLevel = articleLevel;
    this.articleReadingTime = articleReadingTime;
    this.articleTitle = articleTitle;
    this.articleWordCount = articleWordCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the card itself instead of the parent, which bind relies
    // on; the parent still supplies layout params for the card.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The card is the root itself, so it is cast directly; this throws ClassCastException if the
      // layout root is not a MaterialCardView.
      MaterialCardView articleCard = (MaterialCardView) rootView;

      // If the lookup fails, the break jumps to the throw with id still set to this value, and the
      // later text views are not searched.
      id = R.id.articleLevel;
      TextView articleLevel = ViewBindings.findChildViewById(rootView, id);
      if (articleLevel == null) {
        break missingId;
      }

      id = R.id.articleReadingTime;
      TextView articleReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (articleReadingTime == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.articleWordCount;
      TextView articleWordCount = ViewBindings.findChildViewById(rootView, id);
      if (articleWordCount == null) {
        break missingId;
      }

      return new ItemArticleBinding((MaterialCardView) rootView, articleCard, articleLevel,
          articleReadingTime, articleTitle, articleWordCount);
    }
    // For instance, a missing articleWordCount yields a name of the package:id/articleWordCount
    // form in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
