/*
 * Gives typed access to the views of the scan-device screen: an icon, a help text and an included
 * title bar wrapped in its own binding. Both inflate overloads funnel into bind. bind checks each
 * required id in turn under the given root and builds the immutable instance only when all are
 * present. Otherwise it throws a NullPointerException that names the first missing id. Callers use
 * getRoot as the content view and reach children through the public final fields.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_h_client_scan_device.
 */
public final class ActivityHClientScanDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScanningRightIcon;

  /**
   * Nested binding for the included title layout, so its children are reached through this object
   * rather than through a raw View.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvHelp;

  private ActivityHClientScanDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScanningRightIcon, @NonNull PublicTitleBinding title,
          @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.ivScanningRightIcon = ivScanningRightIcon;
    this.title = title;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHClientScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHClientScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout's own root is returned rather than the
    // parent, while a non-null parent still supplies layout params. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_h_client_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHClientScanDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.ivScanningRightIcon;
      ImageView ivScanningRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScanningRightIcon == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      return new ActivityHClientScanDeviceBinding((ConstraintLayout) rootView, ivScanningRightIcon,
          binding_title, tvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
