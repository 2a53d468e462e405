/*
 * Gives typed access to the device settings layout: two images, a button, two lists and the nested
 * title binding. inflate builds the tree and hands it to bind, which checks each id in a fixed
 * order and throws with the name of the first one absent, so every field of a returned instance
 * refers to a found view.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_device_setting.
 */
public final class ActivityDeviceSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * appCompatImageView1 and appCompatImageView2 are typed here only as ImageView, so only
   * ImageView methods are available on them without a cast.
   */
  @NonNull
  public final ImageView appCompatImageView1;

  @NonNull
  public final ImageView appCompatImageView2;

  @NonNull
  public final Button btUnbind;

  @NonNull
  public final RecyclerView rvFunction;

  /**
   * rvFunction and rvSetting are separate lists; bind checks rvFunction first, so when both are
   * missing only rvFunction is named.
   */
  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * The order of the two ImageView and two RecyclerView parameters must match the bind call, since
   * swapping same-typed arguments still compiles.
   */
  private ActivityDeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appCompatImageView1, @NonNull ImageView appCompatImageView2,
          @NonNull Button btUnbind, @NonNull RecyclerView rvFunction,
              @NonNull RecyclerView rvSetting, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.appCompatImageView1 = appCompatImageView1;
    this.appCompatImageView2 = appCompatImageView2;
    this.btUnbind = btUnbind;
    this.rvFunction = rvFunction;
    this.rvSetting = rvSetting;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView does that afterwards when asked, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.appCompatImageView1;
      ImageView appCompatImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView1 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      ImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.btUnbind;
      Button btUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btUnbind == null) {
        break missingId;
      }

      id = R.id.rvFunction;
      RecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvFunction == null) {
        break missingId;
      }

      id = R.id.rvSetting;
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is wrapped as its own binding before the instance is built.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The cast assumes a ConstraintLayout root.
      return new ActivityDeviceSettingBinding((ConstraintLayout) rootView, appCompatImageView1,
          appCompatImageView2, btUnbind, rvFunction, rvSetting, binding_title);
    }
    // Only reached through a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
