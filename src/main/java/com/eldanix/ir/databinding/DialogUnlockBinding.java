/*
 * Binds the unlock dialog's password field. inflate builds dialog_unlock and calls bind, which
 * requires that one field under a LinearLayout root.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.eldanix.ir.R;

public final class DialogUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * Private, so bind, which checks the field, is the only way to build an instance.
   */
  private DialogUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText passwordInput) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockBinding bind(@NonNull View rootView) {
    // With only one lookup there is a single failure point, so no labeled block is needed to track
    // which id failed.
    int id = R.id.passwordInput;
    TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
    if (passwordInput == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting throws ClassCastException if the root is not a LinearLayout.
    return new DialogUnlockBinding((LinearLayout) rootView, passwordInput);
  }
}
