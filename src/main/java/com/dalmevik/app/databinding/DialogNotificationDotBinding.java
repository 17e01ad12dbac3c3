/*
 * Binds the dialog_notification_dot layout, whose three radio buttons and three row layouts become
 * public final fields. inflate creates the tree and calls bind. bind verifies that all six
 * children exist, radio buttons first and then rows, before building the object.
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

import com.dalmevik.app.R;

public final class DialogNotificationDotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioNotifBlue;

  @NonNull
  public final RadioButton radioNotifRed;

  @NonNull
  public final RadioButton radioNotifYellow;

  @NonNull
  public final LinearLayout rowNotifBlue;

  @NonNull
  public final LinearLayout rowNotifRed;

  @NonNull
  public final LinearLayout rowNotifYellow;

  /**
   * Private; bind is the only path, so no field can hold null.
   */
  private DialogNotificationDotBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioNotifBlue, @NonNull RadioButton radioNotifRed,
      @NonNull RadioButton radioNotifYellow, @NonNull LinearLayout rowNotifBlue,
      @NonNull LinearLayout rowNotifRed, @NonNull LinearLayout rowNotifYellow) {
    this.rootView = rootView;
    this.radioNotifBlue = radioNotifBlue;
    this.radioNotifRed = radioNotifRed;
    this.radioNotifYellow = radioNotifYellow;
    this.rowNotifBlue = rowNotifBlue;
    this.rowNotifRed = rowNotifRed;
    this.rowNotifYellow = rowNotifYellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static DialogNotificationDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater builds layout parameters from it. The view is attached only by
    // the addView call below.
    View root = inflater.inflate(R.layout.dialog_notification_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationDotBinding bind(@NonNull View rootView) {
    // Starts unassigned. Each step writes the ID it is about to search for, so the throw after the
    // block sees the last attempted ID.
    int id;
    missingId: {
      id = R.id.radioNotifBlue;
      RadioButton radioNotifBlue = ViewBindings.findChildViewById(rootView, id);
      if (radioNotifBlue == null) {
        break missingId;
      }

      id = R.id.radioNotifRed;
      RadioButton radioNotifRed = ViewBindings.findChildViewById(rootView, id);
      if (radioNotifRed == null) {
        break missingId;
      }

      id = R.id.radioNotifYellow;
      RadioButton radioNotifYellow = ViewBindings.findChildViewById(rootView, id);
      if (radioNotifYellow == null) {
        break missingId;
      }

      // Rows are checked only after all three radio buttons, so a layout missing a button reports
      // the button even if rows are missing too.
      id = R.id.rowNotifBlue;
      LinearLayout rowNotifBlue = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifBlue == null) {
        break missingId;
      }

      id = R.id.rowNotifRed;
      LinearLayout rowNotifRed = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifRed == null) {
        break missingId;
      }

      id = R.id.rowNotifYellow;
      LinearLayout rowNotifYellow = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifYellow == null) {
        break missingId;
      }

      // Reached only when none of the six lookups broke out. A root that is not a LinearLayout
      // throws ClassCastException.
      return new DialogNotificationDotBinding((LinearLayout) rootView, radioNotifBlue,
          radioNotifRed, radioNotifYellow, rowNotifBlue, rowNotifRed, rowNotifYellow);
    }
    // getResourceName converts the int ID into package:type/name text. The result is a message
    // reading Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
