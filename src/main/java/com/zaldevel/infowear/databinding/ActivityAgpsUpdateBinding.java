/*
 * Binds the AGPS-update layout, whose root is a ConstraintLayout, to its update button, title
 * include and status label. inflate produces the root unattached and optionally adds it to a
 * parent before delegating to bind. bind checks the three ids in the order btUpdate, title,
 * tvAgpsStatus. This order differs from the field order of the other screens, so it decides which
 * id the exception names.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_agps_update.
 */
public final class ActivityAgpsUpdateBinding implements ViewBinding {
  /**
   * Unlike most screens' roots this is a ConstraintLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btUpdate;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvAgpsStatus;

  /**
   * Reached only after bind has found all three views.
   */
  private ActivityAgpsUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btUpdate,
      @NonNull PublicTitleBinding title, @NonNull TextView tvAgpsStatus) {
    this.rootView = rootView;
    this.btUpdate = btUpdate;
    this.title = title;
    this.tvAgpsStatus = tvAgpsStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgpsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgpsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the ConstraintLayout root.
    // Attaching happens afterwards through addView on a non-null parent.
    View root = inflater.inflate(R.layout.activity_agps_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgpsUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // btUpdate is looked up first, so if it and the title are both absent, the message names
    // btUpdate.
    missingId: {
      id = R.id.btUpdate;
      Button btUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btUpdate == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // An exception from the title's own bind escapes unchanged, before tvAgpsStatus is checked.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvAgpsStatus;
      TextView tvAgpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAgpsStatus == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a ConstraintLayout.
      return new ActivityAgpsUpdateBinding((ConstraintLayout) rootView, btUpdate, binding_title,
          tvAgpsStatus);
    }
    // The id's resource entry name is built here for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
