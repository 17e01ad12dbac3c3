/*
 * Gives typed access to the dialog_confirm_delete layout: a LinearLayout root with two
 * AppCompatButtons, an ImageButton and two TextViews. Inflation routes into bind, which resolves
 * the five children by id in a fixed order. It calls the private constructor only after all are
 * found, so each public field of a returned binding is non-null.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogConfirmDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirmCancelBtn;

  @NonNull
  public final AppCompatButton confirmDeleteBtn;

  @NonNull
  public final ImageButton confirmDeleteCloseBtn;

  @NonNull
  public final TextView confirmDeleteMessage;

  @NonNull
  public final TextView confirmDeleteTitle;

  /**
   * Argument order here must match the call in bind. The two AppCompatButtons and the two
   * TextViews share types, so swapping either pair compiles yet puts, say, the message view in
   * confirmDeleteTitle.
   */
  private DialogConfirmDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmCancelBtn, @NonNull AppCompatButton confirmDeleteBtn,
      @NonNull ImageButton confirmDeleteCloseBtn, @NonNull TextView confirmDeleteMessage,
      @NonNull TextView confirmDeleteTitle) {
    this.rootView = rootView;
    this.confirmCancelBtn = confirmCancelBtn;
    this.confirmDeleteBtn = confirmDeleteBtn;
    this.confirmDeleteCloseBtn = confirmDeleteCloseBtn;
    this.confirmDeleteMessage = confirmDeleteMessage;
    this.confirmDeleteTitle = confirmDeleteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs. Parent
    // only lends layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeleteBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Only the first missing id is reported. If both buttons are found but confirmDeleteCloseBtn
    // is not, id is left at R.id.confirmDeleteCloseBtn and the two TextView lookups are skipped.
    missingId: {
      id = R.id.confirmCancelBtn;
      AppCompatButton confirmCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmDeleteBtn;
      AppCompatButton confirmDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteBtn == null) {
        break missingId;
      }

      id = R.id.confirmDeleteCloseBtn;
      ImageButton confirmDeleteCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteCloseBtn == null) {
        break missingId;
      }

      id = R.id.confirmDeleteMessage;
      TextView confirmDeleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteMessage == null) {
        break missingId;
      }

      id = R.id.confirmDeleteTitle;
      TextView confirmDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteTitle == null) {
        break missingId;
      }

      return new DialogConfirmDeleteBinding((LinearLayout) rootView, confirmCancelBtn,
          confirmDeleteBtn, confirmDeleteCloseBtn, confirmDeleteMessage, confirmDeleteTitle);
    }
    // getResourceName converts the numeric id into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
