/*
 * Binds the device_set_item layout: two ImageViews, a MySwitchCompat and a TextView under a
 * ConstraintLayout root. The inflate methods create the tree and pass its root to bind. bind
 * searches for each child in field order and calls the private constructor only when all four are
 * found; otherwise it throws with the first absent id. Since inflate(inflater, parent, false)
 * returns an unattached root with layout params, an adapter or container can call it once per item
 * and add the root itself.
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
import com.zaldevel.infowear.view.MySwitchCompat;

/**
 * Typed references to the views of R.layout.device_set_item.
 */
public final class DeviceSetItemBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that type after all four lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivNext;

  /**
   * Typed as the custom MySwitchCompat from the view package, so the layout must declare that
   * class or a subclass under this id.
   */
  @NonNull
  public final MySwitchCompat mSwitchCompat;

  @NonNull
  public final TextView tvName;

  private DeviceSetItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivNext, @NonNull MySwitchCompat mSwitchCompat, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivNext = ivNext;
    this.mSwitchCompat = mSwitchCompat;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are ignored at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce matching layout params; attaching is
    // left to attachToParent.
    View root = inflater.inflate(R.layout.device_set_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSetItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.icon;
      // Searched below the root only; a root that is not a ViewGroup returns null here, so icon is
      // the id reported.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.mSwitchCompat;
      MySwitchCompat mSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (mSwitchCompat == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All four views are non-null at this point, and a non-ConstraintLayout root fails the cast
      // here rather than earlier.
      return new DeviceSetItemBinding((ConstraintLayout) rootView, icon, ivNext, mSwitchCompat,
          tvName);
    }
    // If icon is present but ivNext is absent, id is still R.id.ivNext, so the message names
    // ivNext and the switch and name are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
