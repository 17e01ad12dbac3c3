/*
 * Turns the item_folder_picker layout into a holder exposing its icon and name views. inflate
 * produces the tree and passes it to bind, which searches for folderPickerIcon and then
 * folderPickerName. Only when both exist does it wrap them with the root LinearLayout. The fields
 * are final and public, so callers read the views directly and each holder refers to the tree it
 * was bound from.
 */
package com.dalmevik.app.databinding;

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

import com.dalmevik.app.R;

public final class ItemFolderPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView folderPickerIcon;

  @NonNull
  public final TextView folderPickerName;

  private ItemFolderPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView folderPickerIcon, @NonNull TextView folderPickerName) {
    this.rootView = rootView;
    this.folderPickerIcon = folderPickerIcon;
    this.folderPickerName = folderPickerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so that the inflater returns the layout's own
    // root rather than the parent. That way bind always receives the item's top element.
    View root = inflater.inflate(R.layout.item_folder_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.folderPickerIcon;
      ImageView folderPickerIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderPickerIcon == null) {
        break missingId;
      }

      id = R.id.folderPickerName;
      TextView folderPickerName = ViewBindings.findChildViewById(rootView, id);
      if (folderPickerName == null) {
        break missingId;
      }

      return new ItemFolderPickerBinding((LinearLayout) rootView, folderPickerIcon,
          folderPickerName);
    }
    // Reached only through a break, after id was set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
