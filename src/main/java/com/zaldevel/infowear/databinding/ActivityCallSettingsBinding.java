/*
 * Holds the SwitchCompat chbCall and the view with id title from R.layout.activity_call_settings,
 * under a ConstraintLayout root. inflate produces the view tree and passes its root to bind. bind
 * finds chbCall first and title second, and throws a NullPointerException naming the first absent
 * id. The private constructor is reached only when both are present.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_call_settings.
 */
public final class ActivityCallSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat chbCall;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityCallSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat chbCall, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.chbCall = chbCall;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attachment, if requested, follows through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_call_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // If both views are missing, the message names chbCall, because its check comes first.
    missingId: {
      id = R.id.chbCall;
      SwitchCompat chbCall = ViewBindings.findChildViewById(rootView, id);
      if (chbCall == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is wrapped in its own binding only after its null check succeeds.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      return new ActivityCallSettingsBinding((ConstraintLayout) rootView, chbCall, binding_title);
    }
    // Converts the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
