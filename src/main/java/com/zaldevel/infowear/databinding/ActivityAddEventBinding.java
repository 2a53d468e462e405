/*
 * Exposes the add-event layout's title include, description field, date label, time label and save
 * button. The two inflate methods inflate the layout unattached and optionally add it to a parent
 * before delegating to bind. bind resolves the five ids one after another, and only if none is
 * missing does it call the private constructor. The result holds fixed references into that one
 * view tree.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_add_event.
 */
public final class ActivityAddEventBinding implements ViewBinding {
  /**
   * The layout's root, returned from getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final EditText etDescription;

  /**
   * Date and time are separate TextViews, each with its own id check in bind.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final Button btSave;

  /**
   * Reached only from bind after all five lookups passed, so every field is non-null.
   */
  private ActivityAddEventBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull EditText etDescription, @NonNull TextView tvDate, @NonNull TextView tvTime, @NonNull Button btSave) {
    this.rootView = rootView;
    this.title = title;
    this.etDescription = etDescription;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false, leaving placement to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. Adding it by hand afterwards gives the
    // same attachment while still letting bind see the root.
    View root = inflater.inflate(R.layout.activity_add_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEventBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The order is title, etDescription, tvDate, tvTime, btSave. If only tvDate and tvTime are
    // absent, the message names tvDate.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Anything thrown while binding the title's children passes straight through this method.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // ClassCastException results if the supplied root is not a LinearLayout.
      return new ActivityAddEventBinding((LinearLayout) rootView, binding_title, etDescription, tvDate, tvTime, btSave);
    }
    // The numeric id becomes its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
