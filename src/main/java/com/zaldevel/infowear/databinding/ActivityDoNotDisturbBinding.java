/*
 * Binds the do-not-disturb screen's view tree to final fields. Either inflate builds the layout
 * and hands its root to bind, or bind is called on a root that is already inflated. bind looks up
 * the title include, a switch and two time text views by id in a fixed order. It builds the
 * instance only when all of them are found, so every public field is non-null once an instance
 * exists.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_do_not_disturb.
 */
public final class ActivityDoNotDisturbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding for the included title layout; the include root that was found is passed to
   * PublicTitleBinding.bind rather than stored directly.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final SwitchCompat mSwitch;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  private ActivityDoNotDisturbBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull SwitchCompat mSwitch, @NonNull TextView tvStartTime, @NonNull TextView tvEndTime) {
    this.rootView = rootView;
    this.title = title;
    this.mSwitch = mSwitch;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because inflating with attach set to true returns the
    // parent instead of the layout root. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_do_not_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoNotDisturbBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only once the include root is found, so the nested binding is built before the
      // remaining lookups run.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.mSwitch;
      SwitchCompat mSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mSwitch == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDoNotDisturbBinding((LinearLayout) rootView, binding_title, mSwitch, tvStartTime, tvEndTime);
    }
    // Reached only through break, with id still holding the last id tried. For example, a missing
    // tvStartTime is reported even if tvEndTime is also missing, and getResourceName turns the id
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
