/*
 * Binds the item_message_receiver_image layout, a LinearLayout root with an ImageView for the
 * picture and a TextView for the time. inflate creates the tree and passes it to bind. bind checks
 * both children and returns a binding only when both exist, and otherwise throws with the missing
 * id's resource name.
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

public final class ItemMessageReceiverImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageTime;

  private ItemMessageReceiverImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView messageImage, @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.messageImage = messageImage;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceiverImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceiverImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. The explicit addView below does any
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_receiver_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceiverImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // messageImage is checked first, so if both views are missing the error names messageImage.
    missingId: {
      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails after the lookups succeed.
      return new ItemMessageReceiverImageBinding((LinearLayout) rootView, messageImage,
          messageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
