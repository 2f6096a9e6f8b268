/*
 * Binds the item_sticker layout, a FrameLayout root holding one TextView for the sticker emoji.
 * inflate builds the tree and passes it to bind. bind returns a binding only when that TextView is
 * found and otherwise throws with its resource name.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldanix.ir.R;

public final class ItemStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView stickerEmoji;

  private ItemStickerBinding(@NonNull FrameLayout rootView, @NonNull TextView stickerEmoji) {
    this.rootView = rootView;
    this.stickerEmoji = stickerEmoji;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerBinding bind(@NonNull View rootView) {
    // With a single child there is nothing to break out of, so the missing-view check sits inline.
    int id = R.id.stickerEmoji;
    TextView stickerEmoji = ViewBindings.findChildViewById(rootView, id);
    if (stickerEmoji == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ItemStickerBinding((FrameLayout) rootView, stickerEmoji);
  }
}
