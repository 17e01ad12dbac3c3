/*
 * Gives typed access to the dialog_add_to_folder layout: a LinearLayout root with an ImageButton
 * (folderPickerCloseBtn) and a ListView (folderPickerList). The inflate overloads pass the
 * inflated root to bind, which finds both children by id before building the object. Neither field
 * is null on a returned binding.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogAddToFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton folderPickerCloseBtn;

  @NonNull
  public final ListView folderPickerList;

  private DialogAddToFolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton folderPickerCloseBtn, @NonNull ListView folderPickerList) {
    this.rootView = rootView;
    this.folderPickerCloseBtn = folderPickerCloseBtn;
    this.folderPickerList = folderPickerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddToFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent, and
    // bind needs that root. Parent still supplies layout params and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_to_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToFolderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The button is checked before the list. With the button present and the list absent, id is
    // left at R.id.folderPickerList and the exception names that id.
    missingId: {
      id = R.id.folderPickerCloseBtn;
      ImageButton folderPickerCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (folderPickerCloseBtn == null) {
        break missingId;
      }

      id = R.id.folderPickerList;
      ListView folderPickerList = ViewBindings.findChildViewById(rootView, id);
      if (folderPickerList == null) {
        break missingId;
      }

      return new DialogAddToFolderBinding((LinearLayout) rootView, folderPickerCloseBtn,
          folderPickerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
