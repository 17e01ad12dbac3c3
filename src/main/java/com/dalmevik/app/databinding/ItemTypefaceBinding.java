/*
 * Holds the item_typeface layout's LinearLayout root with a typefaceCheck ImageView and the
 * typefaceLabel and typefacePreview TextViews. The inflate overloads delegate to bind, which
 * resolves the three views in that order. It throws a NullPointerException naming the first one
 * not found, so a returned binding never holds a null view.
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

public final class ItemTypefaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView typefaceCheck;

  @NonNull
  public final TextView typefaceLabel;

  @NonNull
  public final TextView typefacePreview;

  private ItemTypefaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView typefaceCheck,
      @NonNull TextView typefaceLabel, @NonNull TextView typefacePreview) {
    this.rootView = rootView;
    this.typefaceCheck = typefaceCheck;
    this.typefaceLabel = typefaceLabel;
    this.typefacePreview = typefacePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the root is added only by addView below. parent still supplies layout
    // params when it is non-null.
    View root = inflater.inflate(R.layout.item_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypefaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // this ID that is not an ImageView throws ClassCastException rather than being reported as
      // missing.
      ImageView typefaceCheck = ViewBindings.findChildViewById(rootView, R.id.typefaceCheck);
      if (typefaceCheck == null) {
        id = R.id.typefaceCheck;
        break missingId;
      }

      TextView typefaceLabel = ViewBindings.findChildViewById(rootView, R.id.typefaceLabel);
      if (typefaceLabel == null) {
        id = R.id.typefaceLabel;
        break missingId;
      }

      // Example: if typefaceLabel and typefacePreview are both absent, the break above fires first
      // and the message names typefaceLabel.
      TextView typefacePreview = ViewBindings.findChildViewById(rootView, R.id.typefacePreview);
      if (typefacePreview == null) {
        id = R.id.typefacePreview;
        break missingId;
      }

      return new ItemTypefaceBinding((LinearLayout) rootView, typefaceCheck, typefaceLabel,
          typefacePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
