/*
 * Binds the home screen: a LinearLayout root holding a FrameLayout content area and a RadioGroup
 * of four RadioButton tabs. bind locates the content frame, each tab button and then the group, in
 * that order. It constructs the instance only when all six are found; the first missing id is
 * reported in a NullPointerException. The buttons and the group are separate lookups under the
 * root, so the binding does not check that the buttons sit inside the group.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a bare FrameLayout; none of its contents are looked up by this binding.
   */
  @NonNull
  public final FrameLayout flHomeContent;

  @NonNull
  public final RadioButton rbDevice;

  @NonNull
  public final RadioButton rbHealthy;

  @NonNull
  public final RadioButton rbMine;

  @NonNull
  public final RadioButton rbSport;

  /**
   * The group is looked up after its buttons, so a missing group is reported only once all four
   * buttons were found.
   */
  @NonNull
  public final RadioGroup rgHomeTab;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flHomeContent,
      @NonNull RadioButton rbDevice, @NonNull RadioButton rbHealthy, @NonNull RadioButton rbMine,
      @NonNull RadioButton rbSport, @NonNull RadioGroup rgHomeTab) {
    this.rootView = rootView;
    this.flHomeContent = flHomeContent;
    this.rbDevice = rbDevice;
    this.rbHealthy = rbHealthy;
    this.rbMine = rbMine;
    this.rbSport = rbSport;
    this.rgHomeTab = rgHomeTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is built without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Labelled block: each failed lookup breaks out with id set, skipping every later lookup and
    // the constructor.
    missingId: {
      id = R.id.flHomeContent;
      FrameLayout flHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (flHomeContent == null) {
        break missingId;
      }

      id = R.id.rbDevice;
      RadioButton rbDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbDevice == null) {
        break missingId;
      }

      id = R.id.rbHealthy;
      RadioButton rbHealthy = ViewBindings.findChildViewById(rootView, id);
      if (rbHealthy == null) {
        break missingId;
      }

      id = R.id.rbMine;
      RadioButton rbMine = ViewBindings.findChildViewById(rootView, id);
      if (rbMine == null) {
        break missingId;
      }

      id = R.id.rbSport;
      RadioButton rbSport = ViewBindings.findChildViewById(rootView, id);
      if (rbSport == null) {
        break missingId;
      }

      id = R.id.rgHomeTab;
      RadioGroup rgHomeTab = ViewBindings.findChildViewById(rootView, id);
      if (rgHomeTab == null) {
        break missingId;
      }

      // Buttons are passed in the order device, healthy, mine, sport. With four adjacent
      // RadioButton parameters, a reordering would still compile.
      return new ActivityHomeBinding((LinearLayout) rootView, flHomeContent, rbDevice,
          rbHealthy, rbMine, rbSport, rgHomeTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
