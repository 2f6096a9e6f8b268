/*
 * Binds the app update dialog's title, message, version info, changelog, mandatory warning and the
 * two action buttons to typed fields. inflate creates the dialog_app_update layout and passes its
 * root to bind, and bind also works on a tree the caller built. bind requires a LinearLayout root
 * and all eight child views, checked in a fixed order, and throws naming the first missing one. A
 * returned instance therefore always has every field set.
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

import com.google.android.material.button.MaterialButton;
import com.eldanix.ir.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changelogLabel;

  @NonNull
  public final TextView changelogText;

  @NonNull
  public final MaterialButton laterButton;

  /**
   * A required lookup like the others, so the layout must contain this view even when the caller
   * never shows it.
   */
  @NonNull
  public final TextView mandatoryWarning;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final TextView updateMessage;

  @NonNull
  public final TextView updateTitle;

  @NonNull
  public final TextView versionInfo;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DialogAppUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView changelogLabel,
      @NonNull TextView changelogText, @NonNull MaterialButton laterButton,
      @NonNull TextView mandatoryWarning, @NonNull MaterialButton updateButton,
      @NonNull TextView updateMessage, @NonNull TextView updateTitle, @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.changelogLabel = changelogLabel;
    this.changelogText = changelogText;
    this.laterButton = laterButton;
    this.mandatoryWarning = mandatoryWarning;
    this.updateButton = updateButton;
    this.updateMessage = updateMessage;
    this.updateTitle = updateTitle;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the inflated root; the parent still supplies the layout
    // parameters when present.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run from changelogLabel to versionInfo; if only updateButton and versionInfo were
    // missing, the message would name updateButton.
    missingId: {
      id = R.id.changelogLabel;
      TextView changelogLabel = ViewBindings.findChildViewById(rootView, id);
      if (changelogLabel == null) {
        break missingId;
      }

      id = R.id.changelogText;
      TextView changelogText = ViewBindings.findChildViewById(rootView, id);
      if (changelogText == null) {
        break missingId;
      }

      id = R.id.laterButton;
      MaterialButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.mandatoryWarning;
      TextView mandatoryWarning = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryWarning == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateMessage;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      id = R.id.updateTitle;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a LinearLayout.
      return new DialogAppUpdateBinding((LinearLayout) rootView, changelogLabel, changelogText,
          laterButton, mandatoryWarning, updateButton, updateMessage, updateTitle, versionInfo);
    }
    // The resource name is built only once a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
