/*
 * Wraps item_search_contact, exposing a name text view and three image views. inflate creates the
 * tree and calls bind, which resolves the four views under the root in a fixed order. bind builds
 * the holder only if all four are present; otherwise it throws NullPointerException with the first
 * missing id. The holder's fields are final, so each instance stays tied to the tree it was bound
 * from.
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

public final class ItemSearchContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final ImageView contactMessage;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactPhone;

  private ItemSearchContactBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactAvatar, @NonNull ImageView contactMessage,
      @NonNull TextView contactName, @NonNull ImageView contactPhone) {
    this.rootView = rootView;
    this.contactAvatar = contactAvatar;
    this.contactMessage = contactMessage;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent still lets the inflater give the root layout parameters for
    // that container, and the view is returned detached.
    View root = inflater.inflate(R.layout.item_search_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchContactBinding bind(@NonNull View rootView) {
    int id;
    // Type checks cannot tell the three ImageViews apart; only their ids do. The order avatar,
    // message, name, phone decides which missing id is reported.
    missingId: {
      id = R.id.contactAvatar;
      ImageView contactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.contactMessage;
      ImageView contactMessage = ViewBindings.findChildViewById(rootView, id);
      if (contactMessage == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactPhone;
      ImageView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root must be a LinearLayout for the cast to
      // pass.
      return new ItemSearchContactBinding((LinearLayout) rootView, contactAvatar, contactMessage,
          contactName, contactPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
