/*
 * Wraps the dialog_wallpaper_target layout so callers get its three row views as typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each row by id and returns a holder, or throws an exception naming the first id it
 * could not find.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogWallpaperTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowWallpaperBoth;

  @NonNull
  public final LinearLayout rowWallpaperHome;

  @NonNull
  public final LinearLayout rowWallpaperLock;

  private DialogWallpaperTargetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowWallpaperBoth, @NonNull LinearLayout rowWallpaperHome,
      @NonNull LinearLayout rowWallpaperLock) {
    this.rootView = rootView;
    this.rowWallpaperBoth = rowWallpaperBoth;
    this.rowWallpaperHome = rowWallpaperHome;
    this.rowWallpaperLock = rowWallpaperLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wallpaper_target, parent, false);
    // The inflater was told not to attach, so the parent only supplies layout parameters and
    // attaching happens here. A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperTargetBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break out of this block leaves the id that was
    // absent. For example, if rowWallpaperHome is missing, rowWallpaperLock is never searched and
    // the message names rowWallpaperHome.
    missingId: {
      id = R.id.rowWallpaperBoth;
      LinearLayout rowWallpaperBoth = ViewBindings.findChildViewById(rootView, id);
      if (rowWallpaperBoth == null) {
        break missingId;
      }

      id = R.id.rowWallpaperHome;
      LinearLayout rowWallpaperHome = ViewBindings.findChildViewById(rootView, id);
      if (rowWallpaperHome == null) {
        break missingId;
      }

      id = R.id.rowWallpaperLock;
      LinearLayout rowWallpaperLock = ViewBindings.findChildViewById(rootView, id);
      if (rowWallpaperLock == null) {
        break missingId;
      }

      return new DialogWallpaperTargetBinding((LinearLayout) rootView, rowWallpaperBoth,
          rowWallpaperHome, rowWallpaperLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
