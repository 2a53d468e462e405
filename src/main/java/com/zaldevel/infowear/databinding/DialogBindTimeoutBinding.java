/*
 * Inflates the dialog_bind_timeout layout, or takes a view that already holds it, and returns one
 * object with the root and its two text views. Both inflate overloads end in bind. Its lookups
 * decide whether a binding comes back or a NullPointerException naming the absent id is thrown.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.dialog_bind_timeout.
 */
public final class DialogBindTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTvLeft;

  @NonNull
  public final TextView btnTvRight;

  /**
   * The constructor is private, so bind is the only way to get an instance, and each reference is
   * set once here.
   */
  private DialogBindTimeoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTvLeft,
      @NonNull TextView btnTvRight) {
    this.rootView = rootView;
    this.btnTvLeft = btnTvLeft;
    this.btnTvRight = btnTvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not built for any container, and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. Passing parent still lets the inflater build the root's layout
    // params for that parent. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.dialog_bind_timeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindTimeoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.btnTvLeft;
      TextView btnTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTvLeft == null) {
        break missingId;
      }

      id = R.id.btnTvRight;
      TextView btnTvRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTvRight == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // ClassCastException, and only after both lookups have passed.
      return new DialogBindTimeoutBinding((LinearLayout) rootView, btnTvLeft, btnTvRight);
    }
    // id still holds the lookup that failed, so the message names that view in the resources'
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
