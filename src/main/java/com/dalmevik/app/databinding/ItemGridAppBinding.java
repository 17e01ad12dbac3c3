/*
 * Holds the five views of the item_grid_app layout: an icon, a label, a FrameLayout and two
 * further ImageViews. inflate creates the tree and calls bind, which resolves the views in a fixed
 * order. bind returns the holder only when all five are present; otherwise it throws with the
 * first missing id.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class ItemGridAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appLabel;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView iconPinOverlay;

  @NonNull
  public final ImageView notificationBadge;

  private ItemGridAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appLabel, @NonNull FrameLayout iconContainer,
      @NonNull ImageView iconPinOverlay, @NonNull ImageView notificationBadge) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appLabel = appLabel;
    this.iconContainer = iconContainer;
    this.iconPinOverlay = iconPinOverlay;
    this.notificationBadge = notificationBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the result is detached and the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridAppBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for error reporting. If appIcon, appLabel and iconContainer are present
    // but iconPinOverlay and notificationBadge are both missing, the checks stop at iconPinOverlay
    // and that name is thrown.
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appLabel;
      TextView appLabel = ViewBindings.findChildViewById(rootView, id);
      if (appLabel == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.iconPinOverlay;
      ImageView iconPinOverlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPinOverlay == null) {
        break missingId;
      }

      id = R.id.notificationBadge;
      ImageView notificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationBadge == null) {
        break missingId;
      }

      // All five views are non-null at this point, matching the @NonNull fields. The root cast
      // requires a LinearLayout top element.
      return new ItemGridAppBinding((LinearLayout) rootView, appIcon, appLabel, iconContainer,
          iconPinOverlay, notificationBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
