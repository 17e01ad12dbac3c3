/*
 * Holds the popup_tab_options layout's LinearLayout root with its popupTabDelete and popupTabEdit
 * TextViews. inflate builds the tree and passes it to bind, which finds popupTabDelete and then
 * popupTabEdit below the root. If either is absent, it throws a NullPointerException that names
 * the first missing one.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class PopupTabOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupTabDelete;

  @NonNull
  public final TextView popupTabEdit;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private PopupTabOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popupTabDelete, @NonNull TextView popupTabEdit) {
    this.rootView = rootView;
    this.popupTabDelete = popupTabDelete;
    this.popupTabEdit = popupTabEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTabOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTabOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the root is attached only once, by addView below. parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.popup_tab_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTabOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView popupTabDelete = ViewBindings.findChildViewById(rootView, R.id.popupTabDelete);
      if (popupTabDelete == null) {
        id = R.id.popupTabDelete;
        break missingId;
      }

      // Checked after popupTabDelete, so if both are missing the message names popupTabDelete
      // only.
      TextView popupTabEdit = ViewBindings.findChildViewById(rootView, R.id.popupTabEdit);
      if (popupTabEdit == null) {
        id = R.id.popupTabEdit;
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupTabOptionsBinding((LinearLayout) rootView, popupTabDelete, popupTabEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
