/*
 * Gives typed access to the bottom_sheet_icon_pack layout, a LinearLayout root holding one
 * RecyclerView. The inflate overloads pass the inflated root to bind, which looks the list up by
 * id and builds the object only when it is found. As a result, iconPackList is non-null on every
 * returned binding.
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

public final class BottomSheetIconPackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView iconPackList;

  private BottomSheetIconPackBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView iconPackList) {
    this.rootView = rootView;
    this.iconPackList = iconPackList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true the root is added next,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_icon_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIconPackBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iconPackList;
      RecyclerView iconPackList = ViewBindings.findChildViewById(rootView, id);
      if (iconPackList == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new BottomSheetIconPackBinding((LinearLayout) rootView, iconPackList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
