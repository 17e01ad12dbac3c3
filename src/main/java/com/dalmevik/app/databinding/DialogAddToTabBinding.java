/*
 * Gives typed access to the dialog_add_to_tab layout: a LinearLayout root holding an ImageButton
 * (tabPickerCloseBtn) and a ListView (tabPickerList). bind finds both by id and only then builds
 * the object. Callers get either a binding with both fields set or a NullPointerException naming
 * the missing id.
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

public final class DialogAddToTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton tabPickerCloseBtn;

  @NonNull
  public final ListView tabPickerList;

  private DialogAddToTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton tabPickerCloseBtn, @NonNull ListView tabPickerList) {
    this.rootView = rootView;
    this.tabPickerCloseBtn = tabPickerCloseBtn;
    this.tabPickerList = tabPickerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddToTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. The optional addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_to_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToTabBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tabPickerCloseBtn;
      ImageButton tabPickerCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabPickerCloseBtn == null) {
        break missingId;
      }

      id = R.id.tabPickerList;
      // A view with this id that is not a ListView fails the assignment's cast with
      // ClassCastException instead of counting as missing.
      ListView tabPickerList = ViewBindings.findChildViewById(rootView, id);
      if (tabPickerList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogAddToTabBinding((LinearLayout) rootView, tabPickerCloseBtn, tabPickerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
