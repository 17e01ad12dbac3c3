/*
 * Holds the popup_app_options layout's LinearLayout root with seven option TextViews and six
 * divider Views. The inflate overloads pass the new tree to bind, which requires all thirteen
 * views. It searches for the six dividers first, then the seven options, and throws a
 * NullPointerException naming the first ID not found. A returned binding therefore carries
 * non-null references to every option and divider, fixed for its lifetime.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class PopupAppOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The divider fields are typed as plain View, so a view of any class with the matching ID binds
   * to them.
   */
  @NonNull
  public final View dividerAddToFolder;

  @NonNull
  public final View dividerAddToTab;

  @NonNull
  public final View dividerCreateFolder;

  @NonNull
  public final View dividerEditIcon;

  @NonNull
  public final View dividerPinDock;

  @NonNull
  public final View dividerRemoveFromTab;

  /**
   * Option fields are TextViews. A view with one of these IDs that is not a TextView throws
   * ClassCastException in bind rather than a missing-view error.
   */
  @NonNull
  public final TextView popupAddToFolder;

  @NonNull
  public final TextView popupAddToTab;

  /**
   * popupAppInfo is the one option with no matching divider field.
   */
  @NonNull
  public final TextView popupAppInfo;

  @NonNull
  public final TextView popupCreateFolder;

  @NonNull
  public final TextView popupEditIcon;

  @NonNull
  public final TextView popupPinDock;

  @NonNull
  public final TextView popupRemoveFromTab;

  /**
   * Private, so instances come only from bind, after all thirteen lookups have succeeded.
   */
  private PopupAppOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerAddToFolder, @NonNull View dividerAddToTab,
      @NonNull View dividerCreateFolder, @NonNull View dividerEditIcon,
      @NonNull View dividerPinDock, @NonNull View dividerRemoveFromTab,
      @NonNull TextView popupAddToFolder, @NonNull TextView popupAddToTab,
      @NonNull TextView popupAppInfo, @NonNull TextView popupCreateFolder,
      @NonNull TextView popupEditIcon, @NonNull TextView popupPinDock,
      @NonNull TextView popupRemoveFromTab) {
    this.rootView = rootView;
    this.dividerAddToFolder = dividerAddToFolder;
    this.dividerAddToTab = dividerAddToTab;
    this.dividerCreateFolder = dividerCreateFolder;
    this.dividerEditIcon = dividerEditIcon;
    this.dividerPinDock = dividerPinDock;
    this.dividerRemoveFromTab = dividerRemoveFromTab;
    this.popupAddToFolder = popupAddToFolder;
    this.popupAddToTab = popupAddToTab;
    this.popupAppInfo = popupAppInfo;
    this.popupCreateFolder = popupCreateFolder;
    this.popupEditIcon = popupEditIcon;
    this.popupPinDock = popupPinDock;
    this.popupRemoveFromTab = popupRemoveFromTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAppOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAppOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false means only addView below attaches the root. With attachToParent true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.popup_app_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAppOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order of the fields: dividers first, then options. Each one is reached
      // only if every earlier one succeeded, so a layout lacking any single view fails the whole
      // bind.
      View dividerAddToFolder = ViewBindings.findChildViewById(rootView, R.id.dividerAddToFolder);
      if (dividerAddToFolder == null) {
        id = R.id.dividerAddToFolder;
        break missingId;
      }

      View dividerAddToTab = ViewBindings.findChildViewById(rootView, R.id.dividerAddToTab);
      if (dividerAddToTab == null) {
        id = R.id.dividerAddToTab;
        break missingId;
      }

      View dividerCreateFolder = ViewBindings.findChildViewById(rootView, R.id.dividerCreateFolder);
      if (dividerCreateFolder == null) {
        id = R.id.dividerCreateFolder;
        break missingId;
      }

      View dividerEditIcon = ViewBindings.findChildViewById(rootView, R.id.dividerEditIcon);
      if (dividerEditIcon == null) {
        id = R.id.dividerEditIcon;
        break missingId;
      }

      View dividerPinDock = ViewBindings.findChildViewById(rootView, R.id.dividerPinDock);
      if (dividerPinDock == null) {
        id = R.id.dividerPinDock;
        break missingId;
      }

      View dividerRemoveFromTab = ViewBindings.findChildViewById(rootView, R.id.dividerRemoveFromTab);
      if (dividerRemoveFromTab == null) {
        id = R.id.dividerRemoveFromTab;
        break missingId;
      }

      // Reached only after all six dividers were found. For example, if dividerEditIcon and
      // popupAppInfo are both absent, the earlier break fires and the message names
      // dividerEditIcon.
      TextView popupAddToFolder = ViewBindings.findChildViewById(rootView, R.id.popupAddToFolder);
      if (popupAddToFolder == null) {
        id = R.id.popupAddToFolder;
        break missingId;
      }

      TextView popupAddToTab = ViewBindings.findChildViewById(rootView, R.id.popupAddToTab);
      if (popupAddToTab == null) {
        id = R.id.popupAddToTab;
        break missingId;
      }

      TextView popupAppInfo = ViewBindings.findChildViewById(rootView, R.id.popupAppInfo);
      if (popupAppInfo == null) {
        id = R.id.popupAppInfo;
        break missingId;
      }

      TextView popupCreateFolder = ViewBindings.findChildViewById(rootView, R.id.popupCreateFolder);
      if (popupCreateFolder == null) {
        id = R.id.popupCreateFolder;
        break missingId;
      }

      TextView popupEditIcon = ViewBindings.findChildViewById(rootView, R.id.popupEditIcon);
      if (popupEditIcon == null) {
        id = R.id.popupEditIcon;
        break missingId;
      }

      TextView popupPinDock = ViewBindings.findChildViewById(rootView, R.id.popupPinDock);
      if (popupPinDock == null) {
        id = R.id.popupPinDock;
        break missingId;
      }

      TextView popupRemoveFromTab = ViewBindings.findChildViewById(rootView, R.id.popupRemoveFromTab);
      if (popupRemoveFromTab == null) {
        id = R.id.popupRemoveFromTab;
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupAppOptionsBinding((LinearLayout) rootView, dividerAddToFolder, dividerAddToTab,
          dividerCreateFolder, dividerEditIcon, dividerPinDock, dividerRemoveFromTab, popupAddToFolder,
          popupAddToTab, popupAppInfo, popupCreateFolder, popupEditIcon, popupPinDock,
          popupRemoveFromTab);
    }
    // getResourceName turns the recorded ID into its package:id/entry name, so the message
    // identifies which of the thirteen views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
