/*
 * Binds the no-network layout, exposing its ConstraintLayout root a second time as
 * layoutNoNetWork, next to a retry button and a TextView. bind searches btnRetry, then tvNoNet,
 * and throws a NullPointerException naming the first one missing; the root cast needs no lookup.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class LayoutNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRetry;

  /**
   * Same object as the root; bind assigns it by casting rootView rather than by searching for an
   * id.
   */
  @NonNull
  public final ConstraintLayout layoutNoNetWork;

  @NonNull
  public final TextView tvNoNet;

  private LayoutNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRetry, @NonNull ConstraintLayout layoutNoNetWork,
      @NonNull TextView tvNoNet) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.layoutNoNetWork = layoutNoNetWork;
    this.tvNoNet = tvNoNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Example: if btnRetry is missing, the break comes before the root cast, so a root of the
    // wrong class goes undetected and the message names btnRetry.
    missingId: {
      id = R.id.btnRetry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // Sits between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after btnRetry has been found.
      ConstraintLayout layoutNoNetWork = (ConstraintLayout) rootView;
      id = R.id.tvNoNet;
      TextView tvNoNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNet == null) {
        break missingId;
      }

      return new LayoutNoNetworkBinding((ConstraintLayout) rootView, btnRetry, layoutNoNetWork,
          tvNoNet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
