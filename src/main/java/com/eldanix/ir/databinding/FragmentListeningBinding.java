/*
 * Wraps the fragment_listening layout, whose root is a NestedScrollView, exposing only that root.
 * Both inflate methods build the layout and pass it to bind, which checks for null and casts.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.eldanix.ir.R;

public final class FragmentListeningBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentListeningBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListeningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_listening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListeningBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard on rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NestedScrollView.
    return new FragmentListeningBinding((NestedScrollView) rootView);
  }
}
