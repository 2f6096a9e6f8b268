/*
 * Binds the item_message_sender_video layout, a LinearLayout root with status and time TextViews
 * and a video thumbnail ImageView. inflate produces the tree and passes it to bind. bind checks
 * the three children in order and returns a binding only when all are present, otherwise throwing
 * with the first missing id's name. Instances come only from bind, so every field is non-null.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldanix.ir.R;

public final class ItemMessageSenderVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ImageView videoThumbnail;

  private ItemMessageSenderVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageStatus, @NonNull TextView messageTime,
      @NonNull ImageView videoThumbnail) {
    this.rootView = rootView;
    this.messageStatus = messageStatus;
    this.messageTime = messageTime;
    this.videoThumbnail = videoThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSenderVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSenderVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call. The addView below does it, and it fails when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_message_sender_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSenderVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // messageStatus is checked first and videoThumbnail last. If status and thumbnail are both
    // absent, messageStatus is the one reported.
    missingId: {
      id = R.id.messageStatus;
      TextView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.videoThumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // This cast throws if the root is not a LinearLayout.
      return new ItemMessageSenderVideoBinding((LinearLayout) rootView, messageStatus, messageTime,
          videoThumbnail);
    }
    // Reached only after a failed lookup, with id still set to that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
