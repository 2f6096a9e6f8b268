/*
 * Binds the fragment_vocabulary layout: a ConstraintLayout root holding a search field, its
 * surrounding input layout and a word list. The inflate overloads pass the root to bind, which
 * requires all three views and throws, naming the first one it cannot find.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldanix.ir.R;

public final class FragmentVocabularyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final RecyclerView vocabularyRecyclerView;

  private FragmentVocabularyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchLayout,
      @NonNull RecyclerView vocabularyRecyclerView) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.vocabularyRecyclerView = vocabularyRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root itself; the parent, if given, still provides
    // layout params, and attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabularyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return, so the throw after it runs with id set to the
    // last lookup attempted.
    missingId: {
      // Searched in order: with both searchInput and vocabularyRecyclerView missing, only
      // searchInput is reported.
      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.vocabularyRecyclerView;
      RecyclerView vocabularyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vocabularyRecyclerView == null) {
        break missingId;
      }

      return new FragmentVocabularyBinding((ConstraintLayout) rootView, searchInput, searchLayout,
          vocabularyRecyclerView);
    }
    // getResourceName returns the package:type/entry form, making the message identify the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
