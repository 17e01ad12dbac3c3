/*
 * Binds item_icon_pack to a holder with two image views and a label. inflate produces the tree and
 * forwards it to bind, which resolves packCheck, packIcon and packLabel in that order and fails on
 * the first absent one. Two of the three fields share the ImageView type, so the ids, not the
 * types, decide which image lands in each field.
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

public final class ItemIconPackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView packCheck;

  @NonNull
  public final ImageView packIcon;

  @NonNull
  public final TextView packLabel;

  private ItemIconPackBinding(@NonNull LinearLayout rootView, @NonNull ImageView packCheck,
      @NonNull ImageView packIcon, @NonNull TextView packLabel) {
    this.rootView = rootView;
    this.packCheck = packCheck;
    this.packIcon = packIcon;
    this.packLabel = packLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null. It is used only for layout parameters here, and for addView when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.item_icon_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconPackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned before each search so that a break sends the right name to the throw
      // below. For example, with packIcon missing, the message ends with packIcon's full resource
      // name in package:type/entry form.
      id = R.id.packCheck;
      ImageView packCheck = ViewBindings.findChildViewById(rootView, id);
      if (packCheck == null) {
        break missingId;
      }

      id = R.id.packIcon;
      ImageView packIcon = ViewBindings.findChildViewById(rootView, id);
      if (packIcon == null) {
        break missingId;
      }

      id = R.id.packLabel;
      TextView packLabel = ViewBindings.findChildViewById(rootView, id);
      if (packLabel == null) {
        break missingId;
      }

      return new ItemIconPackBinding((LinearLayout) rootView, packCheck, packIcon, packLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
