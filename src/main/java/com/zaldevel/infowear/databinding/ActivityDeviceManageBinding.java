/*
 * Gives typed access to the device management layout, whose root is a LinearLayout holding a list
 * view and the shared title. inflate builds the tree and hands it to bind, which looks up the ids
 * in order and throws naming the first one missing.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_device_manage.
 */
public final class ActivityDeviceManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private ActivityDeviceManageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDevices, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.rvDevices = rvDevices;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_device_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManageBinding bind(@NonNull View rootView) {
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
      // The title view is wrapped as its own binding, so callers reach its children through the
      // title field.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new ActivityDeviceManageBinding((LinearLayout) rootView, rvDevices, binding_title);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
