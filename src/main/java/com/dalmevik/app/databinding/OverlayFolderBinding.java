/*
 * Holds the overlay_folder layout's FrameLayout root and five children: the folderAppsRv
 * RecyclerView, the folderCard LinearLayout, the folderCloseBtn ImageButton, and the
 * folderEmptyView and folderOverlayName TextViews. The inflate overloads hand the new tree to
 * bind, which resolves the children in that order and throws on the first one missing. Otherwise
 * it returns a binding whose fields are all non-null and fixed for its lifetime.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class OverlayFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView folderAppsRv;

  /**
   * folderCard is a LinearLayout found below the root. It is a separate view from the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout folderCard;

  @NonNull
  public final ImageButton folderCloseBtn;

  @NonNull
  public final TextView folderEmptyView;

  @NonNull
  public final TextView folderOverlayName;

  /**
   * Private so that every instance passes through bind's lookups.
   */
  private OverlayFolderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView folderAppsRv, @NonNull LinearLayout folderCard,
      @NonNull ImageButton folderCloseBtn, @NonNull TextView folderEmptyView,
      @NonNull TextView folderOverlayName) {
    this.rootView = rootView;
    this.folderAppsRv = folderAppsRv;
    this.folderCard = folderCard;
    this.folderCloseBtn = folderCloseBtn;
    this.folderEmptyView = folderEmptyView;
    this.folderOverlayName = folderOverlayName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater uses parent only for layout params. attachToParent true
    // requires a non-null parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.overlay_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup below runs only if all earlier ones succeeded, so a missing folderAppsRv is
      // reported even when later views are absent too. A found view of the wrong class throws
      // ClassCastException at its assignment instead.
      RecyclerView folderAppsRv = ViewBindings.findChildViewById(rootView, R.id.folderAppsRv);
      if (folderAppsRv == null) {
        id = R.id.folderAppsRv;
        break missingId;
      }

      LinearLayout folderCard = ViewBindings.findChildViewById(rootView, R.id.folderCard);
      if (folderCard == null) {
        id = R.id.folderCard;
        break missingId;
      }

      ImageButton folderCloseBtn = ViewBindings.findChildViewById(rootView, R.id.folderCloseBtn);
      if (folderCloseBtn == null) {
        id = R.id.folderCloseBtn;
        break missingId;
      }

      TextView folderEmptyView = ViewBindings.findChildViewById(rootView, R.id.folderEmptyView);
      if (folderEmptyView == null) {
        id = R.id.folderEmptyView;
        break missingId;
      }

      TextView folderOverlayName = ViewBindings.findChildViewById(rootView, R.id.folderOverlayName);
      if (folderOverlayName == null) {
        id = R.id.folderOverlayName;
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new OverlayFolderBinding((FrameLayout) rootView, folderAppsRv, folderCard,
          folderCloseBtn, folderEmptyView, folderOverlayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
