/*
 * Holds the views of the activity_edit_icon layout for the screen that edits an app's icon. The
 * inflate methods inflate that layout, optionally add it to a parent, and pass the root to bind.
 * bind looks up each required child by id in turn. The first child that is not found ends the
 * lookup with a NullPointerException naming its resource. The root has to be a LinearLayout, since
 * bind casts it.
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

/**
 * All seven child views are required; an instance exists only when every one was found under the
 * root.
 */
public final class ActivityEditIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appNameLabel;

  @NonNull
  public final TextView btnSaveIcon;

  @NonNull
  public final ImageView editIconBack;

  @NonNull
  public final View editIconStatusBarSpacer;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final LinearLayout rowResetIcon;

  @NonNull
  public final LinearLayout rowSelectIcon;

  private ActivityEditIconBinding(@NonNull LinearLayout rootView, @NonNull TextView appNameLabel,
      @NonNull TextView btnSaveIcon, @NonNull ImageView editIconBack,
      @NonNull View editIconStatusBarSpacer, @NonNull ImageView previewIcon,
      @NonNull LinearLayout rowResetIcon, @NonNull LinearLayout rowSelectIcon) {
    this.rootView = rootView;
    this.appNameLabel = appNameLabel;
    this.btnSaveIcon = btnSaveIcon;
    this.editIconBack = editIconBack;
    this.editIconStatusBarSpacer = editIconStatusBarSpacer;
    this.previewIcon = previewIcon;
    this.rowResetIcon = rowResetIcon;
    this.rowSelectIcon = rowSelectIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from parent but returns the
    // layout's own root, which bind needs. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_edit_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditIconBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break leaves this block early, skipping the constructor, while id still holds the id that
    // failed.
    missingId: {
      id = R.id.appNameLabel;
      TextView appNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (appNameLabel == null) {
        break missingId;
      }

      id = R.id.btnSaveIcon;
      TextView btnSaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveIcon == null) {
        break missingId;
      }

      id = R.id.editIconBack;
      ImageView editIconBack = ViewBindings.findChildViewById(rootView, id);
      if (editIconBack == null) {
        break missingId;
      }

      id = R.id.editIconStatusBarSpacer;
      View editIconStatusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (editIconStatusBarSpacer == null) {
        break missingId;
      }

      id = R.id.previewIcon;
      ImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon == null) {
        break missingId;
      }

      id = R.id.rowResetIcon;
      LinearLayout rowResetIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowResetIcon == null) {
        break missingId;
      }

      id = R.id.rowSelectIcon;
      LinearLayout rowSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectIcon == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; the cast fails if the layout root is not a
      // LinearLayout.
      return new ActivityEditIconBinding((LinearLayout) rootView, appNameLabel, btnSaveIcon,
          editIconBack, editIconStatusBarSpacer, previewIcon, rowResetIcon, rowSelectIcon);
    }
    // The resource name has the package:type/entry form, for example
    // com.dalmevik.app:id/previewIcon when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
