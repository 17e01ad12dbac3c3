/*
 * Wraps the dialog_custom_tab layout so callers reach its nine named child views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds every required child by ID and constructs the binding only when all of
 * them are found. The root must be a LinearLayout. The binding holds no other state, so one
 * instance belongs to one inflated tree.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogCustomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkTypeAllApps;

  @NonNull
  public final ImageView checkTypeByCategory;

  @NonNull
  public final EditText editTabName;

  @NonNull
  public final LinearLayout rowTypeAllApps;

  @NonNull
  public final LinearLayout rowTypeByCategory;

  @NonNull
  public final AppCompatButton tabDialogAddBtn;

  @NonNull
  public final AppCompatButton tabDialogCancelBtn;

  @NonNull
  public final ImageButton tabDialogCloseBtn;

  @NonNull
  public final TextView tvSelectedCategory;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogCustomTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkTypeAllApps,
      @NonNull ImageView checkTypeByCategory, @NonNull EditText editTabName,
      @NonNull LinearLayout rowTypeAllApps, @NonNull LinearLayout rowTypeByCategory,
      @NonNull AppCompatButton tabDialogAddBtn, @NonNull AppCompatButton tabDialogCancelBtn,
      @NonNull ImageButton tabDialogCloseBtn, @NonNull TextView tvSelectedCategory) {
    this.rootView = rootView;
    this.checkTypeAllApps = checkTypeAllApps;
    this.checkTypeByCategory = checkTypeByCategory;
    this.editTabName = editTabName;
    this.rowTypeAllApps = rowTypeAllApps;
    this.rowTypeByCategory = rowTypeByCategory;
    this.tabDialogAddBtn = tabDialogAddBtn;
    this.tabDialogCancelBtn = tabDialogCancelBtn;
    this.tabDialogCloseBtn = tabDialogCloseBtn;
    this.tvSelectedCategory = tvSelectedCategory;
  }

  /**
   * Returns the exact object bind received, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
   * against any container.
   */
  @NonNull
  public static DialogCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies the type of layout parameters built for the root,
    // because attachToRoot is false here.
    View root = inflater.inflate(R.layout.dialog_custom_tab, parent, false);
    // Attaching happens only through this addView call, so passing true with a null parent fails
    // with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child below rootView in a fixed order. The current ID is written to id
   * before each search, so a failed search leaves that ID behind.
   */
  @NonNull
  public static DialogCustomTabBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block, skips the constructor and falls through to
    // the exception below. Finishing all nine lookups returns from inside the block instead.
    missingId: {
      id = R.id.checkTypeAllApps;
      ImageView checkTypeAllApps = ViewBindings.findChildViewById(rootView, id);
      if (checkTypeAllApps == null) {
        break missingId;
      }

      id = R.id.checkTypeByCategory;
      ImageView checkTypeByCategory = ViewBindings.findChildViewById(rootView, id);
      if (checkTypeByCategory == null) {
        break missingId;
      }

      id = R.id.editTabName;
      EditText editTabName = ViewBindings.findChildViewById(rootView, id);
      if (editTabName == null) {
        break missingId;
      }

      id = R.id.rowTypeAllApps;
      LinearLayout rowTypeAllApps = ViewBindings.findChildViewById(rootView, id);
      if (rowTypeAllApps == null) {
        break missingId;
      }

      id = R.id.rowTypeByCategory;
      LinearLayout rowTypeByCategory = ViewBindings.findChildViewById(rootView, id);
      if (rowTypeByCategory == null) {
        break missingId;
      }

      id = R.id.tabDialogAddBtn;
      AppCompatButton tabDialogAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabDialogAddBtn == null) {
        break missingId;
      }

      id = R.id.tabDialogCancelBtn;
      AppCompatButton tabDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.tabDialogCloseBtn;
      ImageButton tabDialogCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabDialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.tvSelectedCategory;
      TextView tvSelectedCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCategory == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when every child was
      // found.
      return new DialogCustomTabBinding((LinearLayout) rootView, checkTypeAllApps,
          checkTypeByCategory, editTabName, rowTypeAllApps, rowTypeByCategory, tabDialogAddBtn,
          tabDialogCancelBtn, tabDialogCloseBtn, tvSelectedCategory);
    }
    // id still holds the ID whose lookup failed. For example, if editTabName is absent the first
    // two lookups pass, id is R.id.editTabName, and the message ends with its resource name in the
    // form package:id/editTabName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
