/*
 * Holds the view_empty_state layout's LinearLayout root together with its emptyStateIcon ImageView
 * and its emptyStateTitle and emptyStateSubtitle TextViews. bind, reached from both inflate
 * overloads, takes the container from the root itself and looks up the other three below it. It
 * throws a NullPointerException naming the first one missing.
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

public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the root returned by getRoot, since bind casts rootView instead
   * of searching for it.
   */
  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateSubtitle;

  @NonNull
  public final TextView emptyStateTitle;

  private ViewEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyStateContainer, @NonNull ImageView emptyStateIcon,
      @NonNull TextView emptyStateSubtitle, @NonNull TextView emptyStateTitle) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateSubtitle = emptyStateSubtitle;
    this.emptyStateTitle = emptyStateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the root is added only by addView below. attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There is no lookup and no null check here: the container is the root itself, so it can
      // never be reported missing. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout emptyStateContainer = (LinearLayout) rootView;

      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, R.id.emptyStateIcon);
      if (emptyStateIcon == null) {
        id = R.id.emptyStateIcon;
        break missingId;
      }

      // Searched after the icon and before the title, so with subtitle and title both absent the
      // message names emptyStateSubtitle.
      TextView emptyStateSubtitle = ViewBindings.findChildViewById(rootView, R.id.emptyStateSubtitle);
      if (emptyStateSubtitle == null) {
        id = R.id.emptyStateSubtitle;
        break missingId;
      }

      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, R.id.emptyStateTitle);
      if (emptyStateTitle == null) {
        id = R.id.emptyStateTitle;
        break missingId;
      }

      return new ViewEmptyStateBinding((LinearLayout) rootView, emptyStateContainer, emptyStateIcon,
          emptyStateSubtitle, emptyStateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
