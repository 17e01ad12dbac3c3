/*
 * Holds the item_search_section_header layout's LinearLayout root and its sectionTitle TextView,
 * built through inflate, which delegates to bind. bind must find sectionTitle below the root or it
 * throws, so a returned binding always has both fields set.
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

public final class ItemSearchSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;

  private ItemSearchSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the view is added exactly once, by
    // addView below. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_search_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSectionHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, R.id.sectionTitle);
      if (sectionTitle == null) {
        id = R.id.sectionTitle;
        break missingId;
      }

      return new ItemSearchSectionHeaderBinding((LinearLayout) rootView, sectionTitle);
    }
    // getResourceName turns the numeric ID into its full name, in package:id/sectionTitle form, so
    // the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
