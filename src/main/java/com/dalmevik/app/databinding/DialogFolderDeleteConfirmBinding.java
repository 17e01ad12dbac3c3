/*
 * Binds the dialog_folder_delete_confirm layout, exposing its two buttons and two text views as
 * typed fields. inflate builds the tree and defers to bind. bind throws a NullPointerException
 * naming the first missing view, and otherwise returns a binding whose fields are all non-null.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogFolderDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton deleteFolderCancelBtn;

  @NonNull
  public final AppCompatButton deleteFolderConfirmBtn;

  @NonNull
  public final TextView deleteFolderMessage;

  @NonNull
  public final TextView deleteFolderTitle;

  /**
   * Reachable only from bind, after every view has been checked for null.
   */
  private DialogFolderDeleteConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton deleteFolderCancelBtn,
      @NonNull AppCompatButton deleteFolderConfirmBtn, @NonNull TextView deleteFolderMessage,
      @NonNull TextView deleteFolderTitle) {
    this.rootView = rootView;
    this.deleteFolderCancelBtn = deleteFolderCancelBtn;
    this.deleteFolderConfirmBtn = deleteFolderConfirmBtn;
    this.deleteFolderMessage = deleteFolderMessage;
    this.deleteFolderTitle = deleteFolderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static DialogFolderDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout parameters. Attaching waits
    // for the check below.
    View root = inflater.inflate(R.layout.dialog_folder_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderDeleteConfirmBinding bind(@NonNull View rootView) {
    // Lookups run cancel button, confirm button, message, title. If several views are absent, the
    // error names the earliest in this order, for example the cancel button even when the title is
    // also missing.
    int id;
    missingId: {
      id = R.id.deleteFolderCancelBtn;
      AppCompatButton deleteFolderCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteFolderCancelBtn == null) {
        break missingId;
      }

      id = R.id.deleteFolderConfirmBtn;
      AppCompatButton deleteFolderConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteFolderConfirmBtn == null) {
        break missingId;
      }

      id = R.id.deleteFolderMessage;
      TextView deleteFolderMessage = ViewBindings.findChildViewById(rootView, id);
      if (deleteFolderMessage == null) {
        break missingId;
      }

      id = R.id.deleteFolderTitle;
      TextView deleteFolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteFolderTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root itself must be a LinearLayout or the
      // cast throws.
      return new DialogFolderDeleteConfirmBinding((LinearLayout) rootView, deleteFolderCancelBtn,
          deleteFolderConfirmBtn, deleteFolderMessage, deleteFolderTitle);
    }
    // Turns the failing integer ID back into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
