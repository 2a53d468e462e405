/*
 * Holds typed, final references to the views of the scan-device layout: one RecyclerView, two
 * TextViews and the included title, kept as a PublicTitleBinding. Both inflate methods end in
 * bind, and bind can also be called on a view tree that already exists. bind looks up each
 * required id in a fixed order and builds an instance only when every one is found; otherwise it
 * throws. The instance never changes afterwards, and getRoot returns the LinearLayout the lookups
 * started from.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_scan_device.
 */
public final class ActivityScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevices;

  /**
   * Stores the binding made from the included title view rather than the raw View, so callers
   * reach its contents through PublicTitleBinding.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvScanCode;

  @NonNull
  public final TextView tvScanState;

  private ActivityScanDeviceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDevices, @NonNull PublicTitleBinding title, @NonNull TextView tvScanCode, @NonNull TextView tvScanState) {
    this.rootView = rootView;
    this.rvDevices = rvDevices;
    this.title = title;
    this.tvScanCode = tvScanCode;
    this.tvScanState = tvScanState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; with
    // attachToRoot false the inflater returns the new view itself, and attaching is done by hand
    // below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.rvDevices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvScanCode;
      TextView tvScanCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanCode == null) {
        break missingId;
      }

      id = R.id.tvScanState;
      TextView tvScanState = ViewBindings.findChildViewById(rootView, id);
      if (tvScanState == null) {
        break missingId;
      }

      return new ActivityScanDeviceBinding((LinearLayout) rootView, rvDevices, binding_title, tvScanCode, tvScanState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
