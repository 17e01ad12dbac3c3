/*
 * Gives typed access to the close button and grid of the dialog_folder_icon_picker layout. The
 * binding is built either by inflating that layout or by binding an existing root view. bind
 * checks that both children exist before constructing the object, so neither field is ever null.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogFolderIconPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iconPickerCloseBtn;

  @NonNull
  public final GridView iconPickerGrid;

  /**
   * Only bind calls this, after both lookups are confirmed.
   */
  private DialogFolderIconPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iconPickerCloseBtn, @NonNull GridView iconPickerGrid) {
    this.rootView = rootView;
    this.iconPickerCloseBtn = iconPickerCloseBtn;
    this.iconPickerGrid = iconPickerGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderIconPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderIconPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters; attaching, if asked, happens once through addView
    // below.
    View root = inflater.inflate(R.layout.dialog_folder_icon_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderIconPickerBinding bind(@NonNull View rootView) {
    int id;
    // The close button is looked up first, so if both views are missing the error names it rather
    // than the grid.
    missingId: {
      id = R.id.iconPickerCloseBtn;
      ImageButton iconPickerCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconPickerCloseBtn == null) {
        break missingId;
      }

      id = R.id.iconPickerGrid;
      GridView iconPickerGrid = ViewBindings.findChildViewById(rootView, id);
      if (iconPickerGrid == null) {
        break missingId;
      }

      return new DialogFolderIconPickerBinding((LinearLayout) rootView, iconPickerCloseBtn,
          iconPickerGrid);
    }
    // id holds whichever of the two lookups broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
