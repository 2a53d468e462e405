/*
 * Gives typed access to the fourteen views of R.layout.activity_bind_spp_device, all found by id
 * beneath a ConstraintLayout root. Either inflate overload creates the tree and passes its root to
 * bind. bind checks the ids one at a time in field order, from btRetry to tvTopTips. It calls the
 * private constructor only when all fourteen are present, so callers can read the public final
 * fields without null checks. getRoot hands back the same root that bind received.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_bind_spp_device.
 */
public final class ActivityBindSppDeviceBinding implements ViewBinding {
  /**
   * Comes from the view passed to bind. That view is cast to ConstraintLayout only in the final
   * constructor call, so a root of another type throws ClassCastException after all fourteen ids
   * have already been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ImageView ivConnecting1;

  @NonNull
  public final ImageView ivConnecting2;

  @NonNull
  public final ImageView ivConnecting3;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final LinearLayout lyBottomView;

  /**
   * Typed as plain View, so any widget class carrying this id is accepted; bind checks only that
   * it is present.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBindResult;

  @NonNull
  public final TextView tvConnectState1;

  @NonNull
  public final TextView tvConnectState2;

  @NonNull
  public final TextView tvConnectState3;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTopTips;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityBindSppDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRetry,
      @NonNull ImageView ivConnecting1, @NonNull ImageView ivConnecting2,
          @NonNull ImageView ivConnecting3, @NonNull ImageView ivDeviceIcon,
              @NonNull LinearLayout lyBottomView, @NonNull View topView,
                  @NonNull TextView tvBindResult, @NonNull TextView tvConnectState1,
                      @NonNull TextView tvConnectState2, @NonNull TextView tvConnectState3,
                          @NonNull TextView tvDeviceName, @NonNull TextView tvHelp,
                              @NonNull TextView tvTopTips) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.ivConnecting1 = ivConnecting1;
    this.ivConnecting2 = ivConnecting2;
    this.ivConnecting3 = ivConnecting3;
    this.ivDeviceIcon = ivDeviceIcon;
    this.lyBottomView = lyBottomView;
    this.topView = topView;
    this.tvBindResult = tvBindResult;
    this.tvConnectState1 = tvConnectState1;
    this.tvConnectState2 = tvConnectState2;
    this.tvConnectState3 = tvConnectState3;
    this.tvDeviceName = tvDeviceName;
    this.tvHelp = tvHelp;
    this.tvTopTips = tvTopTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindSppDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindSppDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so that layout params come from it while
    // attachment stays under this method's control.
    View root = inflater.inflate(R.layout.activity_bind_spp_device, parent, false);
    // Attaching happens only after inflation succeeds; with attachToParent true the parent must be
    // non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindSppDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The fixed order decides which id is reported when several are missing. With both btRetry and
    // tvHelp absent, id still holds R.id.btRetry at the first break, so the message names btRetry
    // and tvHelp is never looked up.
    missingId: {
      id = R.id.btRetry;
      // ViewBindings.findChildViewById searches below the root, not the root itself. Its generic
      // result is cast to Button on assignment, so a view with this id but of another class throws
      // ClassCastException here instead of breaking out.
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.ivConnecting1;
      ImageView ivConnecting1 = ViewBindings.findChildViewById(rootView, id);
      if (ivConnecting1 == null) {
        break missingId;
      }

      id = R.id.ivConnecting2;
      ImageView ivConnecting2 = ViewBindings.findChildViewById(rootView, id);
      if (ivConnecting2 == null) {
        break missingId;
      }

      id = R.id.ivConnecting3;
      ImageView ivConnecting3 = ViewBindings.findChildViewById(rootView, id);
      if (ivConnecting3 == null) {
        break missingId;
      }

      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.lyBottomView;
      LinearLayout lyBottomView = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomView == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvBindResult;
      TextView tvBindResult = ViewBindings.findChildViewById(rootView, id);
      if (tvBindResult == null) {
        break missingId;
      }

      id = R.id.tvConnectState1;
      TextView tvConnectState1 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState1 == null) {
        break missingId;
      }

      id = R.id.tvConnectState2;
      TextView tvConnectState2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState2 == null) {
        break missingId;
      }

      id = R.id.tvConnectState3;
      TextView tvConnectState3 = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState3 == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvTopTips;
      TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The arguments follow the constructor's
      // parameter order, so adding a view means changing the field, the parameter, the lookup and
      // this list together.
      return new ActivityBindSppDeviceBinding((ConstraintLayout) rootView, btRetry, ivConnecting1,
          ivConnecting2, ivConnecting3, ivDeviceIcon, lyBottomView, topView, tvBindResult,
              tvConnectState1, tvConnectState2, tvConnectState3, tvDeviceName, tvHelp, tvTopTips);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
