/*
 * Holds the item_tab_picker layout's LinearLayout root with its tabPickerName and
 * tabPickerSubtitle TextViews. inflate builds the tree and passes it to bind, which looks up both
 * views in turn and throws on the first one absent. A returned binding therefore has all three
 * references non-null.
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

public final class ItemTabPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabPickerName;

  @NonNull
  public final TextView tabPickerSubtitle;

  private ItemTabPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tabPickerName,
      @NonNull TextView tabPickerSubtitle) {
    this.rootView = rootView;
    this.tabPickerName = tabPickerName;
    this.tabPickerSubtitle = tabPickerSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that addView below is the only attach. attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_tab_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView tabPickerName = ViewBindings.findChildViewById(rootView, R.id.tabPickerName);
      if (tabPickerName == null) {
        id = R.id.tabPickerName;
        break missingId;
      }

      // Reached only once tabPickerName is found. Because lookups run in this order, a layout
      // missing both views reports tabPickerName alone.
      TextView tabPickerSubtitle = ViewBindings.findChildViewById(rootView, R.id.tabPickerSubtitle);
      if (tabPickerSubtitle == null) {
        id = R.id.tabPickerSubtitle;
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException.
      return new ItemTabPickerBinding((LinearLayout) rootView, tabPickerName, tabPickerSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
