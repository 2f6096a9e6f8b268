/*
 * Binds the vocabulary item layout, whose root is a MaterialCardView, to typed references for its
 * content container and two text views. Both inflate methods inflate the layout, optionally add it
 * to the parent, and pass the root to bind. bind looks up each child by id and throws if any is
 * absent.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.eldanix.ir.R;

public final class ItemVocabularyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView englishWord;

  @NonNull
  public final TextView persianTranslation;

  private ItemVocabularyBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout contentContainer, @NonNull TextView englishWord,
      @NonNull TextView persianTranslation) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.englishWord = englishWord;
    this.persianTranslation = persianTranslation;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the layout root the returned view, so bind gets the card
    // itself; attaching happens separately below. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.item_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabularyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.englishWord;
      TextView englishWord = ViewBindings.findChildViewById(rootView, id);
      if (englishWord == null) {
        break missingId;
      }

      id = R.id.persianTranslation;
      TextView persianTranslation = ViewBindings.findChildViewById(rootView, id);
      if (persianTranslation == null) {
        break missingId;
      }

      // The cast expects the root view to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new ItemVocabularyBinding((MaterialCardView) rootView, contentContainer, englishWord,
          persianTranslation);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
