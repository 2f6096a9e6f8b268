/*
 * Binds the sticker picker dialog's pack tabs and sticker grid to typed fields. Both inflate
 * methods build dialog_sticker_picker and call bind, which requires both views under a
 * LinearLayout root and throws naming the first missing one.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.eldanix.ir.R;

public final class DialogStickerPickerBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout stickerPackTabs;

  @NonNull
  public final RecyclerView stickersRecyclerView;

  private DialogStickerPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout stickerPackTabs, @NonNull RecyclerView stickersRecyclerView) {
    this.rootView = rootView;
    this.stickerPackTabs = stickerPackTabs;
    this.stickersRecyclerView = stickersRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStickerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStickerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_sticker_picker, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStickerPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // stickerPackTabs is checked first, so if both views were missing the message would name it.
    missingId: {
      id = R.id.stickerPackTabs;
      TabLayout stickerPackTabs = ViewBindings.findChildViewById(rootView, id);
      if (stickerPackTabs == null) {
        break missingId;
      }

      id = R.id.stickersRecyclerView;
      RecyclerView stickersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stickersRecyclerView == null) {
        break missingId;
      }

      // Reached only when both views are found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new DialogStickerPickerBinding((LinearLayout) rootView, stickerPackTabs,
          stickersRecyclerView);
    }
    // Builds a readable id name only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
