/*
 * Gives typed access to the three views of item_language: an image and two text views. inflate
 * builds the tree and calls bind, which finds each view by id under the root. bind returns a
 * holder whose getRoot is the root LinearLayout. Any missing view ends binding with a
 * NullPointerException naming it.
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

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView languageCheck;

  @NonNull
  public final TextView languageEnglish;

  @NonNull
  public final TextView languageNative;

  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView languageCheck,
      @NonNull TextView languageEnglish, @NonNull TextView languageNative) {
    this.rootView = rootView;
    this.languageCheck = languageCheck;
    this.languageEnglish = languageEnglish;
    this.languageNative = languageNative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the item root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // The two TextViews share a type, so only the ids keep languageEnglish and languageNative from
    // being swapped. Lookups run languageCheck, languageEnglish, languageNative, and the first
    // null one is named.
    missingId: {
      id = R.id.languageCheck;
      ImageView languageCheck = ViewBindings.findChildViewById(rootView, id);
      if (languageCheck == null) {
        break missingId;
      }

      id = R.id.languageEnglish;
      TextView languageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (languageEnglish == null) {
        break missingId;
      }

      id = R.id.languageNative;
      TextView languageNative = ViewBindings.findChildViewById(rootView, id);
      if (languageNative == null) {
        break missingId;
      }

      return new ItemLanguageBinding((LinearLayout) rootView, languageCheck, languageEnglish,
          languageNative);
    }
    // The resource name in the message comes from the id left by the last assignment before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
