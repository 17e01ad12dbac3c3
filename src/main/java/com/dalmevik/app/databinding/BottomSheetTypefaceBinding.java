/*
 * Gives typed access to the bottom_sheet_typeface layout: a LinearLayout root and the RecyclerView
 * named typefaceList. Inflating routes through bind, which resolves that one child by id. A
 * binding is built only when the list is present and the root is a LinearLayout.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class BottomSheetTypefaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView typefaceList;

  private BottomSheetTypefaceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView typefaceList) {
    this.rootView = rootView;
    this.typefaceList = typefaceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the inflater returns the layout's own root
    // rather than parent, and bind needs that root. The optional addView follows.
    View root = inflater.inflate(R.layout.bottom_sheet_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTypefaceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.typefaceList;
      RecyclerView typefaceList = ViewBindings.findChildViewById(rootView, id);
      if (typefaceList == null) {
        break missingId;
      }

      return new BottomSheetTypefaceBinding((LinearLayout) rootView, typefaceList);
    }
    // With a single lookup, reaching here means id is R.id.typefaceList. getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
