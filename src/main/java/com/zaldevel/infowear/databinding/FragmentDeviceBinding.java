/*
 * Inflates or binds fragment_device and gathers its ConstraintLayout root with twelve child views
 * into one object: text views, buttons and a nested ConstraintLayout. Either inflate overload ends
 * in bind. bind looks up the twelve ids in the order the fields are declared and throws a
 * NullPointerException for the first one absent, so no binding exists with any field unset.
 * Because lookups stop at the first failure, a layout missing several of these views reports only
 * the earliest in that order.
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
 * Typed references to the views of R.layout.fragment_device.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout, so getRoot hands callers the concrete root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvBattery;

  /**
   * A nested ConstraintLayout under the root, held separately from rootView. It is looked up by
   * its own id and is not the root.
   */
  @NonNull
  public final ConstraintLayout layoutState;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvConnected;

  @NonNull
  public final Button btCamera;

  @NonNull
  public final Button btFindWatch;

  @NonNull
  public final Button btAddDevice;

  @NonNull
  public final Button btHealthMonitor;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final Button btDialCenter;

  @NonNull
  public final Button btSettingsSearch;

  /**
   * Private. bind is the only caller, and it passes the views in the same order as the fields.
   */
  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeviceName,
      @NonNull TextView tvBattery,
      @NonNull ConstraintLayout layoutState,
      @NonNull TextView tvConnectState,
      @NonNull TextView tvConnected,
      @NonNull Button btCamera,
      @NonNull Button btFindWatch,
      @NonNull Button btAddDevice,
      @NonNull Button btHealthMonitor,
      @NonNull TextView tvAbout,
      @NonNull Button btDialCenter,
      @NonNull Button btSettingsSearch) {
    this.rootView = rootView;
    this.tvDeviceName = tvDeviceName;
    this.tvBattery = tvBattery;
    this.layoutState = layoutState;
    this.tvConnectState = tvConnectState;
    this.tvConnected = tvConnected;
    this.btCamera = btCamera;
    this.btFindWatch = btFindWatch;
    this.btAddDevice = btAddDevice;
    this.btHealthMonitor = btHealthMonitor;
    this.tvAbout = tvAbout;
    this.btDialCenter = btDialCenter;
    this.btSettingsSearch = btSettingsSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching. A given parent still shapes the root's layout params, and
    // the addView below runs only when attachToParent is true, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // The search order runs tvDeviceName, tvBattery, layoutState, tvConnectState, tvConnected,
      // btCamera, btFindWatch, btAddDevice, btHealthMonitor, tvAbout, btDialCenter,
      // btSettingsSearch. For example, with btCamera and tvAbout both absent, the first five are
      // found, the break happens at btCamera, and the message names btCamera alone.
      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.layoutState;
      // The generic lookup result is cast to ConstraintLayout on assignment. A view with this id
      // of another type throws ClassCastException instead of breaking out.
      ConstraintLayout layoutState = ViewBindings.findChildViewById(rootView, id);
      if (layoutState == null) {
        break missingId;
      }

      id = R.id.tvConnectState;
      TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tvConnected;
      TextView tvConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvConnected == null) {
        break missingId;
      }

      id = R.id.btCamera;
      Button btCamera = ViewBindings.findChildViewById(rootView, id);
      if (btCamera == null) {
        break missingId;
      }

      id = R.id.btFindWatch;
      Button btFindWatch = ViewBindings.findChildViewById(rootView, id);
      if (btFindWatch == null) {
        break missingId;
      }

      id = R.id.btAddDevice;
      Button btAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btAddDevice == null) {
        break missingId;
      }

      id = R.id.btHealthMonitor;
      Button btHealthMonitor = ViewBindings.findChildViewById(rootView, id);
      if (btHealthMonitor == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.btDialCenter;
      Button btDialCenter = ViewBindings.findChildViewById(rootView, id);
      if (btDialCenter == null) {
        break missingId;
      }

      id = R.id.btSettingsSearch;
      Button btSettingsSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSettingsSearch == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several
      // neighbouring parameters share a type and a swap would still compile. The root must be a
      // ConstraintLayout, or the cast throws.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, tvDeviceName, tvBattery, layoutState, tvConnectState, tvConnected, btCamera, btFindWatch, btAddDevice, btHealthMonitor, tvAbout, btDialCenter, btSettingsSearch);
    }
    // id still holds the first failed lookup, which is the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
