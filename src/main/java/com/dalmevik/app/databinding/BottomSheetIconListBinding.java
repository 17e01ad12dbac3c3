/*
 * Gives typed access to the bottom_sheet_icon_list layout: a LinearLayout root with a RecyclerView
 * and a title TextView. Both inflate overloads end in bind, which finds each child by id before
 * calling the private constructor. Every field of a returned object is therefore non-null, and a
 * layout lacking either id throws instead of returning.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class BottomSheetIconListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView iconListRecycler;

  @NonNull
  public final TextView iconListTitle;

  private BottomSheetIconListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView iconListRecycler, @NonNull TextView iconListTitle) {
    this.rootView = rootView;
    this.iconListRecycler = iconListRecycler;
    this.iconListTitle = iconListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIconListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added to it. The addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottom_sheet_icon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIconListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If the recycler is found but the title is not, the break leaves id at R.id.iconListTitle, so
    // the message names the title.
    missingId: {
      id = R.id.iconListRecycler;
      RecyclerView iconListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (iconListRecycler == null) {
        break missingId;
      }

      id = R.id.iconListTitle;
      TextView iconListTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconListTitle == null) {
        break missingId;
      }

      return new BottomSheetIconListBinding((LinearLayout) rootView, iconListRecycler,
          iconListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
