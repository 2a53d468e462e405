/*
 * Gives code typed access to the about-device layout: the title include, four text labels and the
 * update button. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * up each child by id in a fixed order. Only when all six are found does bind build an instance
 * through the private constructor, so a broken layout fails at once instead of yielding a partly
 * filled binding.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_about_device.
 */
public final class ActivityAboutDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose narrowed LinearLayout return type spares
   * callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included title layout; the lookups inside it run in PublicTitleBinding.bind while
   * this class's bind is in progress.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final Button btUpdate;

  /**
   * Only bind reaches this, and only after every lookup succeeded, so no field of a constructed
   * instance is null.
   */
  private ActivityAboutDeviceBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull TextView tvName, @NonNull TextView tvMac, @NonNull TextView tvVersion, @NonNull TextView tvNewVersion, @NonNull Button btUpdate) {
    this.rootView = rootView;
    this.title = title;
    this.tvName = tvName;
    this.tvMac = tvMac;
    this.tvVersion = tvVersion;
    this.tvNewVersion = tvNewVersion;
    this.btUpdate = btUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no LayoutParams from a container, so layout_
    // attributes on the layout's root element take effect only once it is added to a parent that
    // supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent; passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_about_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookups run in field order, so the first absent id decides the message: if tvMac and
    // btUpdate are both missing, only tvMac is reported.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // An exception thrown by the title's own bind leaves this method unchanged, before tvName is
      // even looked up.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvMac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvNewVersion;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.btUpdate;
      Button btUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btUpdate == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new ActivityAboutDeviceBinding((LinearLayout) rootView, binding_title, tvName, tvMac, tvVersion, tvNewVersion, btUpdate);
    }
    // Turns the numeric id into its package:type/entry name, which ends in id/tvMac when tvMac is
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
