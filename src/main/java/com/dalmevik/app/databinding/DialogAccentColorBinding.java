/*
 * Gives typed access to the dialog_accent_color layout. It holds a LinearLayout root, three
 * LinearLayout rows, three RadioButtons, three plain Views whose names begin with dot, a View
 * named dialogBottomPad and a GridLayout named swatchGrid. Inflation routes into bind, which looks
 * up all eleven children in a fixed order and calls the private constructor only when every one is
 * found. The instance holds nothing beyond these final references, so callers do all wiring
 * through the fields.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogAccentColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dialogBottomPad;

  @NonNull
  public final View dotCustom;

  @NonNull
  public final View dotDefault;

  @NonNull
  public final View dotSystem;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioButton radioDefault;

  @NonNull
  public final RadioButton radioSystem;

  @NonNull
  public final LinearLayout rowAccentCustom;

  @NonNull
  public final LinearLayout rowAccentDefault;

  @NonNull
  public final LinearLayout rowAccentSystem;

  @NonNull
  public final GridLayout swatchGrid;

  /**
   * Parameters follow the same order as the argument list in bind. Several share a type (four
   * Views, three RadioButtons, three LinearLayouts), so swapping two of them still compiles but
   * binds the wrong view to a field.
   */
  private DialogAccentColorBinding(@NonNull LinearLayout rootView, @NonNull View dialogBottomPad,
      @NonNull View dotCustom, @NonNull View dotDefault, @NonNull View dotSystem,
      @NonNull RadioButton radioCustom, @NonNull RadioButton radioDefault,
      @NonNull RadioButton radioSystem, @NonNull LinearLayout rowAccentCustom,
      @NonNull LinearLayout rowAccentDefault, @NonNull LinearLayout rowAccentSystem,
      @NonNull GridLayout swatchGrid) {
    this.rootView = rootView;
    this.dialogBottomPad = dialogBottomPad;
    this.dotCustom = dotCustom;
    this.dotDefault = dotDefault;
    this.dotSystem = dotSystem;
    this.radioCustom = radioCustom;
    this.radioDefault = radioDefault;
    this.radioSystem = radioSystem;
    this.rowAccentCustom = rowAccentCustom;
    this.rowAccentDefault = rowAccentDefault;
    this.rowAccentSystem = rowAccentSystem;
    this.swatchGrid = swatchGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccentColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root for bind, while parent
    // still provides layout params. attachToParent true then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_accent_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccentColorBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup is checked before the next starts, so only the first missing id is reported. For
    // example, if dotCustom is found but dotDefault is not, the break leaves id at R.id.dotDefault
    // and the radio, row and grid lookups never run.
    missingId: {
      id = R.id.dialogBottomPad;
      View dialogBottomPad = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomPad == null) {
        break missingId;
      }

      id = R.id.dotCustom;
      View dotCustom = ViewBindings.findChildViewById(rootView, id);
      if (dotCustom == null) {
        break missingId;
      }

      id = R.id.dotDefault;
      View dotDefault = ViewBindings.findChildViewById(rootView, id);
      if (dotDefault == null) {
        break missingId;
      }

      id = R.id.dotSystem;
      View dotSystem = ViewBindings.findChildViewById(rootView, id);
      if (dotSystem == null) {
        break missingId;
      }

      id = R.id.radioCustom;
      // The result is cast to the local's type, so a view with this id that is not a RadioButton
      // throws ClassCastException here rather than counting as missing.
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radioDefault;
      RadioButton radioDefault = ViewBindings.findChildViewById(rootView, id);
      if (radioDefault == null) {
        break missingId;
      }

      id = R.id.radioSystem;
      RadioButton radioSystem = ViewBindings.findChildViewById(rootView, id);
      if (radioSystem == null) {
        break missingId;
      }

      id = R.id.rowAccentCustom;
      LinearLayout rowAccentCustom = ViewBindings.findChildViewById(rootView, id);
      if (rowAccentCustom == null) {
        break missingId;
      }

      id = R.id.rowAccentDefault;
      LinearLayout rowAccentDefault = ViewBindings.findChildViewById(rootView, id);
      if (rowAccentDefault == null) {
        break missingId;
      }

      id = R.id.rowAccentSystem;
      LinearLayout rowAccentSystem = ViewBindings.findChildViewById(rootView, id);
      if (rowAccentSystem == null) {
        break missingId;
      }

      id = R.id.swatchGrid;
      GridLayout swatchGrid = ViewBindings.findChildViewById(rootView, id);
      if (swatchGrid == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. This cast runs last, after all eleven children are
      // found.
      return new DialogAccentColorBinding((LinearLayout) rootView, dialogBottomPad, dotCustom,
          dotDefault, dotSystem, radioCustom, radioDefault, radioSystem, rowAccentCustom,
          rowAccentDefault, rowAccentSystem, swatchGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
