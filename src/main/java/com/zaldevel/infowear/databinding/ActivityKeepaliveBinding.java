/*
 * Binds the keep-alive screen: a ConstraintLayout root with a custom MySwitchCompat and an
 * included title bar wrapped in PublicTitleBinding. bind finds the switch, then the title, and
 * binds the title's layout as soon as it is found. It builds the instance only when both succeed;
 * a missing id is reported by resource name in a NullPointerException.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.MySwitchCompat;

/**
 * Typed references to the views of R.layout.activity_keepalive.
 */
public final class ActivityKeepaliveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the app's own MySwitchCompat type, so the layout must use that class under this
   * id or the lookup's implicit cast fails.
   */
  @NonNull
  public final MySwitchCompat mSwitch;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityKeepaliveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MySwitchCompat mSwitch, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.mSwitch = mSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeepaliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeepaliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_keepalive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeepaliveBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.mSwitch;
      MySwitchCompat mSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Delegates to the nested binding, so any check it makes on the title's children runs before
      // this constructor.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      return new ActivityKeepaliveBinding((ConstraintLayout) rootView, mSwitch, binding_title);
    }
    // Built from the id left by the failing step. If mSwitch is missing, the title is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
