/*
 * Holds the seven views of the dialog_whats_new layout: five rows, a button and a text view.
 * inflate creates the tree and passes it to bind, which looks up each view in a fixed order and
 * builds the holder only when all seven are found. The root must be a LinearLayout, since bind
 * casts it. The fields are final and set once, so a re-inflated layout needs a new holder from
 * bind.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowWhatsNewDock;

  @NonNull
  public final LinearLayout rowWhatsNewEvents;

  @NonNull
  public final LinearLayout rowWhatsNewLanguage;

  @NonNull
  public final LinearLayout rowWhatsNewTypeSearch;

  @NonNull
  public final LinearLayout rowWhatsNewWorkProfile;

  @NonNull
  public final AppCompatButton whatsNewGotItBtn;

  @NonNull
  public final TextView whatsNewVersion;

  private DialogWhatsNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowWhatsNewDock, @NonNull LinearLayout rowWhatsNewEvents,
      @NonNull LinearLayout rowWhatsNewLanguage, @NonNull LinearLayout rowWhatsNewTypeSearch,
      @NonNull LinearLayout rowWhatsNewWorkProfile, @NonNull AppCompatButton whatsNewGotItBtn,
      @NonNull TextView whatsNewVersion) {
    this.rootView = rootView;
    this.rowWhatsNewDock = rowWhatsNewDock;
    this.rowWhatsNewEvents = rowWhatsNewEvents;
    this.rowWhatsNewLanguage = rowWhatsNewLanguage;
    this.rowWhatsNewTypeSearch = rowWhatsNewTypeSearch;
    this.rowWhatsNewWorkProfile = rowWhatsNewWorkProfile;
    this.whatsNewGotItBtn = whatsNewGotItBtn;
    this.whatsNewVersion = whatsNewVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout parameters suited to
    // that parent without adding the view. The branch below adds it only on request, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup so the failure path can report it. The checks stop
    // at the first null, so with both the button and the version text missing, only
    // whatsNewGotItBtn is named.
    missingId: {
      id = R.id.rowWhatsNewDock;
      LinearLayout rowWhatsNewDock = ViewBindings.findChildViewById(rootView, id);
      if (rowWhatsNewDock == null) {
        break missingId;
      }

      id = R.id.rowWhatsNewEvents;
      LinearLayout rowWhatsNewEvents = ViewBindings.findChildViewById(rootView, id);
      if (rowWhatsNewEvents == null) {
        break missingId;
      }

      id = R.id.rowWhatsNewLanguage;
      LinearLayout rowWhatsNewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowWhatsNewLanguage == null) {
        break missingId;
      }

      id = R.id.rowWhatsNewTypeSearch;
      LinearLayout rowWhatsNewTypeSearch = ViewBindings.findChildViewById(rootView, id);
      if (rowWhatsNewTypeSearch == null) {
        break missingId;
      }

      id = R.id.rowWhatsNewWorkProfile;
      LinearLayout rowWhatsNewWorkProfile = ViewBindings.findChildViewById(rootView, id);
      if (rowWhatsNewWorkProfile == null) {
        break missingId;
      }

      id = R.id.whatsNewGotItBtn;
      AppCompatButton whatsNewGotItBtn = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewGotItBtn == null) {
        break missingId;
      }

      id = R.id.whatsNewVersion;
      TextView whatsNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewVersion == null) {
        break missingId;
      }

      return new DialogWhatsNewBinding((LinearLayout) rootView, rowWhatsNewDock, rowWhatsNewEvents,
          rowWhatsNewLanguage, rowWhatsNewTypeSearch, rowWhatsNewWorkProfile, whatsNewGotItBtn,
          whatsNewVersion);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. This
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
