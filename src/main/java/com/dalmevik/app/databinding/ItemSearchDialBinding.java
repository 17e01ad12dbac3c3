/*
 * Holds the item_search_dial layout's LinearLayout root and its dialNumber TextView. Both inflate
 * overloads funnel into bind, which searches below the root for dialNumber. Callers get either a
 * fully populated binding or a NullPointerException naming the missing view's resource.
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

public final class ItemSearchDialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialNumber;

  /**
   * Private so that instances come only from bind, which guarantees both fields are non-null.
   */
  private ItemSearchDialBinding(@NonNull LinearLayout rootView, @NonNull TextView dialNumber) {
    this.rootView = rootView;
    this.dialNumber = dialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent without adding it.
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_search_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      TextView dialNumber = ViewBindings.findChildViewById(rootView, R.id.dialNumber);
      if (dialNumber == null) {
        // Records which ID was missing and leaves the labeled block, skipping the return so
        // control reaches the exception.
        id = R.id.dialNumber;
        break missingId;
      }

      return new ItemSearchDialBinding((LinearLayout) rootView, dialNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
