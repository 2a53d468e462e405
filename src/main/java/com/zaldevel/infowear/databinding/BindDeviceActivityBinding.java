/*
 * Binds the bind_device_activity layout, whose ConstraintLayout root holds a Button and a
 * TextView. Either inflate method creates the tree and passes it to bind. bind looks up both
 * children by id and throws on the first one absent, so callers receive either a fully populated
 * object or an exception.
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
 * Typed references to the views of R.layout.bind_device_activity.
 */
public final class BindDeviceActivityBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that class; getRoot returns this same
   * instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final TextView tvDeviceName;

  private BindDeviceActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRetry,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindDeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindDeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_device_activity, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindDeviceActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.btRetry;
      // The returned view is cast to Button at this assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new BindDeviceActivityBinding((ConstraintLayout) rootView, btRetry, tvDeviceName);
    }
    // id is the one whose lookup returned null; if btRetry is absent, tvDeviceName is never
    // searched and only btRetry is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
