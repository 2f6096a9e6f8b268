/*
 * Binds the item_message_sender layout: a ConstraintLayout root, a LinearLayout bubble, and
 * TextViews for status, text and time. inflate creates the tree and passes it to bind. bind checks
 * the four children in order and returns a binding only when every one is found. Otherwise bind
 * throws with the resource name of the first one missing. Fields are final and public and set once
 * in the private constructor.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldanix.ir.R;

public final class ItemMessageSenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout messageBubble;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  private ItemMessageSenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout messageBubble, @NonNull TextView messageStatus,
      @NonNull TextView messageText, @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.messageBubble = messageBubble;
    this.messageStatus = messageStatus;
    this.messageText = messageText;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The addView below performs the attach
    // instead, and calling with true and a null parent fails there.
    View root = inflater.inflate(R.layout.item_message_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSenderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is bubble, status, text, time. If messageStatus and messageTime are both missing, the
    // break happens at messageStatus, so that is the name reported.
    missingId: {
      id = R.id.messageBubble;
      LinearLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.messageStatus;
      TextView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // Every child was found by this point, but the cast still throws if the root is not a
      // ConstraintLayout.
      return new ItemMessageSenderBinding((ConstraintLayout) rootView, messageBubble, messageStatus,
          messageText, messageTime);
    }
    // Reached only through a break. The failing id is turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
