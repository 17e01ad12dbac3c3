/*
 * Binds the dialog_sound_profile layout: a close button, a settings button, three check images and
 * three row layouts. inflate creates the view tree and passes it to bind. bind looks up all eight
 * children by ID and either returns a binding holding them or throws a NullPointerException naming
 * the first absent one. Nothing else is stored, so each binding refers to exactly one tree.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogSoundProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final AppCompatButton btnSoundSettings;

  @NonNull
  public final ImageView checkNormal;

  @NonNull
  public final ImageView checkSilent;

  @NonNull
  public final ImageView checkVibrate;

  @NonNull
  public final LinearLayout rowNormal;

  @NonNull
  public final LinearLayout rowSilent;

  @NonNull
  public final LinearLayout rowVibrate;

  /**
   * Takes the already-verified views from bind; private so no caller can supply nulls.
   */
  private DialogSoundProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull AppCompatButton btnSoundSettings, @NonNull ImageView checkNormal,
      @NonNull ImageView checkSilent, @NonNull ImageView checkVibrate,
      @NonNull LinearLayout rowNormal, @NonNull LinearLayout rowSilent,
      @NonNull LinearLayout rowVibrate) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSoundSettings = btnSoundSettings;
    this.checkNormal = checkNormal;
    this.checkSilent = checkSilent;
    this.checkVibrate = checkVibrate;
    this.rowNormal = rowNormal;
    this.rowSilent = rowSilent;
    this.rowVibrate = rowVibrate;
  }

  /**
   * The root returned is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DialogSoundProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sound_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundProfileBinding bind(@NonNull View rootView) {
    // Lookup order is buttons, then check images, then rows. That order decides which ID the error
    // reports when several views are missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSoundSettings;
      AppCompatButton btnSoundSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundSettings == null) {
        break missingId;
      }

      id = R.id.checkNormal;
      ImageView checkNormal = ViewBindings.findChildViewById(rootView, id);
      if (checkNormal == null) {
        break missingId;
      }

      id = R.id.checkSilent;
      ImageView checkSilent = ViewBindings.findChildViewById(rootView, id);
      if (checkSilent == null) {
        break missingId;
      }

      // Each find searches the views under rootView, not rootView itself, so an ID placed on the
      // root would not satisfy it.
      id = R.id.checkVibrate;
      ImageView checkVibrate = ViewBindings.findChildViewById(rootView, id);
      if (checkVibrate == null) {
        break missingId;
      }

      id = R.id.rowNormal;
      LinearLayout rowNormal = ViewBindings.findChildViewById(rootView, id);
      if (rowNormal == null) {
        break missingId;
      }

      id = R.id.rowSilent;
      LinearLayout rowSilent = ViewBindings.findChildViewById(rootView, id);
      if (rowSilent == null) {
        break missingId;
      }

      id = R.id.rowVibrate;
      LinearLayout rowVibrate = ViewBindings.findChildViewById(rootView, id);
      if (rowVibrate == null) {
        break missingId;
      }

      // All eight lookups succeeded, so the root's cast to LinearLayout is the one check left.
      return new DialogSoundProfileBinding((LinearLayout) rootView, btnClose, btnSoundSettings,
          checkNormal, checkSilent, checkVibrate, rowNormal, rowSilent, rowVibrate);
    }
    // For instance, a missing rowSilent means six lookups passed and id is R.id.rowSilent, whose
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
