/*
 * Wraps the dialog_tab_category_picker layout, exposing its close button and list view as fields.
 * bind is the only path to the constructor and confirms that both children exist. inflate only
 * builds, and optionally attaches, the tree before calling bind.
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

public final class DialogTabCategoryPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton categoryPickerCloseBtn;

  @NonNull
  public final ListView categoryPickerList;

  /**
   * Called only from bind, once both lookups have returned non-null.
   */
  private DialogTabCategoryPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton categoryPickerCloseBtn, @NonNull ListView categoryPickerList) {
    this.rootView = rootView;
    this.categoryPickerCloseBtn = categoryPickerCloseBtn;
    this.categoryPickerList = categoryPickerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false.
   */
  @NonNull
  public static DialogTabCategoryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTabCategoryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the layout parameters; attaching is left to the following
    // addView.
    View root = inflater.inflate(R.layout.dialog_tab_category_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTabCategoryPickerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the throw, with id naming the view not found.
    missingId: {
      id = R.id.categoryPickerCloseBtn;
      ImageButton categoryPickerCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (categoryPickerCloseBtn == null) {
        break missingId;
      }

      id = R.id.categoryPickerList;
      ListView categoryPickerList = ViewBindings.findChildViewById(rootView, id);
      if (categoryPickerList == null) {
        break missingId;
      }

      // Returns only when both children exist and the root is a LinearLayout; otherwise the cast
      // throws ClassCastException.
      return new DialogTabCategoryPickerBinding((LinearLayout) rootView, categoryPickerCloseBtn,
          categoryPickerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
