/*
 * Binds the dialog_launcher_theme layout, exposing seven children: plain views, linear layouts, a
 * radio button and a MaterialSwitch. Either inflate overload produces the tree and passes it to
 * bind. bind resolves each child by ID in a fixed order and throws a NullPointerException naming
 * the first one that is absent. A successful bind yields a fixed set of references into that one
 * tree.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.dalmevik.app.R;

public final class DialogLauncherThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View dotThemeDefault;

  @NonNull
  public final RadioButton radioThemeDefault;

  @NonNull
  public final LinearLayout rowCustomColorToggle;

  @NonNull
  public final LinearLayout rowThemeDefault;

  @NonNull
  public final MaterialSwitch switchCustomColor;

  /**
   * Also held as a plain View. Its ID is still required, so removing it from the layout makes bind
   * fail.
   */
  @NonNull
  public final View themeDialogBottomPad;

  @NonNull
  public final LinearLayout themeOptionsContainer;

  /**
   * Private; every argument has passed a null check in bind.
   */
  private DialogLauncherThemeBinding(@NonNull LinearLayout rootView, @NonNull View dotThemeDefault,
      @NonNull RadioButton radioThemeDefault, @NonNull LinearLayout rowCustomColorToggle,
      @NonNull LinearLayout rowThemeDefault, @NonNull MaterialSwitch switchCustomColor,
      @NonNull View themeDialogBottomPad, @NonNull LinearLayout themeOptionsContainer) {
    this.rootView = rootView;
    this.dotThemeDefault = dotThemeDefault;
    this.radioThemeDefault = radioThemeDefault;
    this.rowCustomColorToggle = rowCustomColorToggle;
    this.rowThemeDefault = rowThemeDefault;
    this.switchCustomColor = switchCustomColor;
    this.themeDialogBottomPad = themeDialogBottomPad;
    this.themeOptionsContainer = themeOptionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static DialogLauncherThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLauncherThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. attachToParent decides separately whether addView runs,
    // and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_launcher_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLauncherThemeBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so the exception below can report exactly which one
    // failed.
    int id;
    missingId: {
      id = R.id.dotThemeDefault;
      View dotThemeDefault = ViewBindings.findChildViewById(rootView, id);
      if (dotThemeDefault == null) {
        break missingId;
      }

      id = R.id.radioThemeDefault;
      RadioButton radioThemeDefault = ViewBindings.findChildViewById(rootView, id);
      if (radioThemeDefault == null) {
        break missingId;
      }

      id = R.id.rowCustomColorToggle;
      LinearLayout rowCustomColorToggle = ViewBindings.findChildViewById(rootView, id);
      if (rowCustomColorToggle == null) {
        break missingId;
      }

      id = R.id.rowThemeDefault;
      LinearLayout rowThemeDefault = ViewBindings.findChildViewById(rootView, id);
      if (rowThemeDefault == null) {
        break missingId;
      }

      id = R.id.switchCustomColor;
      // findChildViewById is generic, so its result is assigned straight to MaterialSwitch. A view
      // with this ID of an incompatible type throws ClassCastException here rather than returning
      // null.
      MaterialSwitch switchCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (switchCustomColor == null) {
        break missingId;
      }

      id = R.id.themeDialogBottomPad;
      View themeDialogBottomPad = ViewBindings.findChildViewById(rootView, id);
      if (themeDialogBottomPad == null) {
        break missingId;
      }

      id = R.id.themeOptionsContainer;
      LinearLayout themeOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeOptionsContainer == null) {
        break missingId;
      }

      // All seven children were found. The root is cast to LinearLayout, which throws if the
      // layout's top view is another type.
      return new DialogLauncherThemeBinding((LinearLayout) rootView, dotThemeDefault,
          radioThemeDefault, rowCustomColorToggle, rowThemeDefault, switchCustomColor,
          themeDialogBottomPad, themeOptionsContainer);
    }
    // Example: if themeDialogBottomPad is absent, the five earlier lookups succeed, id equals
    // R.id.themeDialogBottomPad, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
