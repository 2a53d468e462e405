/*
 * Binds the health-monitor screen: a LinearLayout root with an included title bar and four
 * included setting rows, each wrapped in DeviceSetItemBinding. bind visits the ids in a fixed
 * order (blood oxygen, heart, sleep, stress, then title) and binds each nested layout right after
 * its view is found. Only after all five succeed does it construct the instance. The first absent
 * id breaks out of the labelled block and is reported by resource name in a NullPointerException.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_health_moniter.
 */
public final class ActivityHealthMoniterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four rows share DeviceSetItemBinding, so each exposes the same set of child fields. Only
   * the id each was found under tells them apart.
   */
  @NonNull
  public final DeviceSetItemBinding setBloodOxygen;

  @NonNull
  public final DeviceSetItemBinding setHeart;

  @NonNull
  public final DeviceSetItemBinding setSleep;

  @NonNull
  public final DeviceSetItemBinding setStress;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityHealthMoniterBinding(@NonNull LinearLayout rootView,
      @NonNull DeviceSetItemBinding setBloodOxygen, @NonNull DeviceSetItemBinding setHeart,
          @NonNull DeviceSetItemBinding setSleep, @NonNull DeviceSetItemBinding setStress,
              @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.setBloodOxygen = setBloodOxygen;
    this.setHeart = setHeart;
    this.setSleep = setSleep;
    this.setStress = setStress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthMoniterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthMoniterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only adds the root after inflation; the returned binding is the same either
    // way.
    View root = inflater.inflate(R.layout.activity_health_moniter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthMoniterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Each row is bound as soon as it is found, so a failure inside DeviceSetItemBinding.bind for
    // setBloodOxygen surfaces before setHeart or any later id is looked up.
    missingId: {
      id = R.id.setBloodOxygen;
      View setBloodOxygen = ViewBindings.findChildViewById(rootView, id);
      if (setBloodOxygen == null) {
        break missingId;
      }
      DeviceSetItemBinding binding_setBloodOxygen = DeviceSetItemBinding.bind(setBloodOxygen);

      id = R.id.setHeart;
      View setHeart = ViewBindings.findChildViewById(rootView, id);
      if (setHeart == null) {
        break missingId;
      }
      DeviceSetItemBinding binding_setHeart = DeviceSetItemBinding.bind(setHeart);

      id = R.id.setSleep;
      View setSleep = ViewBindings.findChildViewById(rootView, id);
      if (setSleep == null) {
        break missingId;
      }
      DeviceSetItemBinding binding_setSleep = DeviceSetItemBinding.bind(setSleep);

      id = R.id.setStress;
      View setStress = ViewBindings.findChildViewById(rootView, id);
      if (setStress == null) {
        break missingId;
      }
      DeviceSetItemBinding binding_setStress = DeviceSetItemBinding.bind(setStress);

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // Argument order must match the constructor's parameter order. The four rows share a type,
      // so a swap here would still compile yet bind the wrong rows.
      return new ActivityHealthMoniterBinding((LinearLayout) rootView, binding_setBloodOxygen,
          binding_setHeart, binding_setSleep, binding_setStress, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
