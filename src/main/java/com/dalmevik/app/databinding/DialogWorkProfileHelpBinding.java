/*
 * Binds the dialog_work_profile_help layout, which holds a single required button, to a holder
 * object. inflate builds the view tree and calls bind. bind finds the button by id, casts the root
 * to LinearLayout and returns the holder, or throws NullPointerException naming the id when the
 * button is absent.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

public final class DialogWorkProfileHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton workProfileHelpGotItBtn;

  private DialogWorkProfileHelpBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton workProfileHelpGotItBtn) {
    this.rootView = rootView;
    this.workProfileHelpGotItBtn = workProfileHelpGotItBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWorkProfileHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkProfileHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_work_profile_help, parent, false);
    // Attaching happens only when asked, after inflation, and in that case parent must be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkProfileHelpBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the id reported on failure can only be workProfileHelpGotItBtn. The labeled
    // block still routes that failure to the shared throw below.
    missingId: {
      id = R.id.workProfileHelpGotItBtn;
      AppCompatButton workProfileHelpGotItBtn = ViewBindings.findChildViewById(rootView, id);
      if (workProfileHelpGotItBtn == null) {
        break missingId;
      }

      return new DialogWorkProfileHelpBinding((LinearLayout) rootView, workProfileHelpGotItBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
