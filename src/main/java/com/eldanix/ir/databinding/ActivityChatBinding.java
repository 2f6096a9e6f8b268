/*
 * Holds direct references to the chat screen's views so callers can reach them without repeated
 * lookups. Both inflate methods end in bind, and callers can also call bind on a tree they already
 * inflated. bind looks up all twelve required child views by id and builds the object only after
 * every lookup succeeds. If any view is missing it throws, so every public field is non-null once
 * an instance exists. The root passed to bind must be a ConstraintLayout, because bind casts it.
 */
package com.eldanix.ir.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.eldanix.ir.R;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView chatTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View connectionIndicator;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  /**
   * Looked up under its own id, separate from loadingIndicator, so each progress bar can be shown
   * or hidden independently.
   */
  @NonNull
  public final ProgressBar oldMessagesLoadingIndicator;

  @NonNull
  public final MaterialButton panicButton;

  @NonNull
  public final ImageButton photoButton;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final MaterialButton stickerButton;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView chatTitle, @NonNull View connectionIndicator,
      @NonNull LinearLayout inputContainer, @NonNull ProgressBar loadingIndicator,
      @NonNull TextInputEditText messageInput, @NonNull RecyclerView messagesRecyclerView,
      @NonNull ProgressBar oldMessagesLoadingIndicator, @NonNull MaterialButton panicButton,
      @NonNull ImageButton photoButton, @NonNull ImageButton sendButton,
      @NonNull MaterialButton stickerButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.chatTitle = chatTitle;
    this.connectionIndicator = connectionIndicator;
    this.inputContainer = inputContainer;
    this.loadingIndicator = loadingIndicator;
    this.messageInput = messageInput;
    this.messagesRecyclerView = messagesRecyclerView;
    this.oldMessagesLoadingIndicator = oldMessagesLoadingIndicator;
    this.panicButton = panicButton;
    this.photoButton = photoButton;
    this.sendButton = sendButton;
    this.stickerButton = stickerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated root, and bind needs the root itself. The parent is still
    // passed so the root's layout parameters are built for that container.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView runs on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place; if chatTitle
    // and sendButton were both missing, the message would name chatTitle because it is checked
    // first.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById returns null when the id is absent rather than throwing; a view of
      // another class under this id fails with ClassCastException at the assignment.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.connectionIndicator;
      View connectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectionIndicator == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.messageInput;
      TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messagesRecyclerView;
      RecyclerView messagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.oldMessagesLoadingIndicator;
      ProgressBar oldMessagesLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (oldMessagesLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.panicButton;
      MaterialButton panicButton = ViewBindings.findChildViewById(rootView, id);
      if (panicButton == null) {
        break missingId;
      }

      id = R.id.photoButton;
      ImageButton photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.stickerButton;
      MaterialButton stickerButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed.
      return new ActivityChatBinding((ConstraintLayout) rootView, appBarLayout, chatTitle,
          connectionIndicator, inputContainer, loadingIndicator, messageInput, messagesRecyclerView,
          oldMessagesLoadingIndicator, panicButton, photoButton, sendButton, stickerButton);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name; it runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
