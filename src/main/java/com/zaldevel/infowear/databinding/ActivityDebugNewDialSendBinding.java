/*
 * Binds R.layout.activity_debug_new_dial_send, holding the RecyclerView rvList and the view with
 * id title under a ConstraintLayout root. inflate produces the tree and passes its root to bind.
 * bind checks rvList before title and wraps title in a PublicTitleBinding. It then calls the
 * private constructor, or throws a NullPointerException naming the first id it could not find.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_debug_new_dial_send.
 */
public final class ActivityDebugNewDialSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind stores this list view as found and configures nothing on it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityDebugNewDialSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugNewDialSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugNewDialSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // attaching it; attachment happens only in the branch below.
    View root = inflater.inflate(R.layout.activity_debug_new_dial_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugNewDialSendBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // If both ids are absent, the message names rvList, since its lookup runs first.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapping happens only once the title view is known to be non-null.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The ConstraintLayout cast happens after both lookups, so a root of another type throws
      // ClassCastException only at this point.
      return new ActivityDebugNewDialSendBinding((ConstraintLayout) rootView, rvList,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
