/*
 * Holds the views of the activity_feedback layout: the three type chips, the message and email
 * fields, the device line, the limit note, the submit button, the back button and the status-bar
 * spacer. The inflate methods inflate the layout, optionally add it to a parent, and pass the root
 * to bind. bind resolves the ten children in field order. It throws a NullPointerException naming
 * the first id it cannot find, so a binding is never built half-filled.
 */
package com.dalmevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmevik.app.R;

/**
 * Every field is final and set once in the private constructor; instances come only from bind.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chipBug;

  @NonNull
  public final TextView chipFeature;

  @NonNull
  public final TextView chipOther;

  @NonNull
  public final ImageView feedbackBack;

  @NonNull
  public final TextView feedbackDeviceInfo;

  /**
   * The two input fields are EditText, while the chips and the submit button are plain TextViews;
   * bind takes each lookup's type from the assignment.
   */
  @NonNull
  public final EditText feedbackEmail;

  @NonNull
  public final TextView feedbackLimitNote;

  @NonNull
  public final EditText feedbackMessage;

  @NonNull
  public final View feedbackStatusBarSpacer;

  @NonNull
  public final TextView feedbackSubmit;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView chipBug,
      @NonNull TextView chipFeature, @NonNull TextView chipOther, @NonNull ImageView feedbackBack,
      @NonNull TextView feedbackDeviceInfo, @NonNull EditText feedbackEmail,
      @NonNull TextView feedbackLimitNote, @NonNull EditText feedbackMessage,
      @NonNull View feedbackStatusBarSpacer, @NonNull TextView feedbackSubmit) {
    this.rootView = rootView;
    this.chipBug = chipBug;
    this.chipFeature = chipFeature;
    this.chipOther = chipOther;
    this.feedbackBack = feedbackBack;
    this.feedbackDeviceInfo = feedbackDeviceInfo;
    this.feedbackEmail = feedbackEmail;
    this.feedbackLimitNote = feedbackLimitNote;
    this.feedbackMessage = feedbackMessage;
    this.feedbackStatusBarSpacer = feedbackStatusBarSpacer;
    this.feedbackSubmit = feedbackSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below, on request, so that
    // bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so when the block is left by break, id names the
    // failed view. Example: a layout without feedbackEmail stops at the sixth lookup, with id set
    // to R.id.feedbackEmail.
    missingId: {
      id = R.id.chipBug;
      TextView chipBug = ViewBindings.findChildViewById(rootView, id);
      if (chipBug == null) {
        break missingId;
      }

      id = R.id.chipFeature;
      TextView chipFeature = ViewBindings.findChildViewById(rootView, id);
      if (chipFeature == null) {
        break missingId;
      }

      id = R.id.chipOther;
      TextView chipOther = ViewBindings.findChildViewById(rootView, id);
      if (chipOther == null) {
        break missingId;
      }

      id = R.id.feedbackBack;
      ImageView feedbackBack = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBack == null) {
        break missingId;
      }

      id = R.id.feedbackDeviceInfo;
      TextView feedbackDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDeviceInfo == null) {
        break missingId;
      }

      id = R.id.feedbackEmail;
      EditText feedbackEmail = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEmail == null) {
        break missingId;
      }

      // Lookup order follows the field order, not the order of the views on screen; when several
      // views are missing, only the first in this order is reported.
      id = R.id.feedbackLimitNote;
      TextView feedbackLimitNote = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLimitNote == null) {
        break missingId;
      }

      id = R.id.feedbackMessage;
      EditText feedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }

      id = R.id.feedbackStatusBarSpacer;
      View feedbackStatusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackStatusBarSpacer == null) {
        break missingId;
      }

      id = R.id.feedbackSubmit;
      TextView feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root must be a LinearLayout for this cast.
      return new ActivityFeedbackBinding((LinearLayout) rootView, chipBug, chipFeature, chipOther,
          feedbackBack, feedbackDeviceInfo, feedbackEmail, feedbackLimitNote, feedbackMessage,
          feedbackStatusBarSpacer, feedbackSubmit);
    }
    // Gives a readable name such as com.dalmevik.app:id/feedbackSubmit instead of the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
