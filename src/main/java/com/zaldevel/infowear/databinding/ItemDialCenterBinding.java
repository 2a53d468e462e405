/*
 * Gives typed access to the dial-center item layout, a LinearLayout root holding a RecyclerView
 * and a TextView. inflate builds the tree and passes its root to bind. bind finds rvDial and then
 * tvName and wraps both with the root, or throws naming the first missing id. The binding only
 * holds the RecyclerView; nothing here gives it an adapter or layout manager.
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
 * Typed references to the views of R.layout.item_dial_center.
 */
public final class ItemDialCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDial;

  @NonNull
  public final TextView tvName;

  private ItemDialCenterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDial,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rvDial = rvDial;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the root itself comes back from inflate.
    View root = inflater.inflate(R.layout.item_dial_center, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialCenterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.rvDial;
      RecyclerView rvDial = ViewBindings.findChildViewById(rootView, id);
      if (rvDial == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemDialCenterBinding((LinearLayout) rootView, rvDial, tvName);
    }
    // If rvDial is absent, tvName is never searched for and the message names rvDial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
