/*
 * Gives typed access to the dialog_create_folder layout: a LinearLayout root with two
 * AppCompatButtons, an ImageView and an EditText. Both inflate overloads end in bind, which finds
 * the four children by id in a fixed order and builds the object only when all exist. Callers then
 * wire the fields after inflating.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogCreateFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton folderCancelBtn;

  @NonNull
  public final ImageView folderIconPreview;

  @NonNull
  public final EditText folderNameEdit;

  @NonNull
  public final AppCompatButton folderSaveBtn;

  /**
   * bind passes arguments in this same order. folderCancelBtn and folderSaveBtn share a type, so
   * swapping them still compiles but binds each field to the other button.
   */
  private DialogCreateFolderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton folderCancelBtn, @NonNull ImageView folderIconPreview,
      @NonNull EditText folderNameEdit, @NonNull AppCompatButton folderSaveBtn) {
    this.rootView = rootView;
    this.folderCancelBtn = folderCancelBtn;
    this.folderIconPreview = folderIconPreview;
    this.folderNameEdit = folderNameEdit;
    this.folderSaveBtn = folderSaveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind. Parent gives layout params and
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_create_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateFolderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.folderCancelBtn;
      AppCompatButton folderCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (folderCancelBtn == null) {
        break missingId;
      }

      id = R.id.folderIconPreview;
      ImageView folderIconPreview = ViewBindings.findChildViewById(rootView, id);
      if (folderIconPreview == null) {
        break missingId;
      }

      id = R.id.folderNameEdit;
      // If a view with this id exists but is not an EditText, the assignment's cast throws
      // ClassCastException rather than breaking out as missing.
      EditText folderNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (folderNameEdit == null) {
        break missingId;
      }

      id = R.id.folderSaveBtn;
      AppCompatButton folderSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (folderSaveBtn == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout. It runs after all four lookups
      // succeed.
      return new DialogCreateFolderBinding((LinearLayout) rootView, folderCancelBtn,
          folderIconPreview, folderNameEdit, folderSaveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
