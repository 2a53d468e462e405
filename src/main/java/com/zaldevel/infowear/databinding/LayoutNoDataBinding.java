/*
 * Binds the no-data layout, exposing its ConstraintLayout root itself as layoutNoData alongside a
 * TextView found under R.id.tv_tips. bind checks only that text view, and any failure is a
 * NullPointerException naming its id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, so a change made through one is seen through the
   * other.
   */
  @NonNull
  public final ConstraintLayout layoutNoData;

  @NonNull
  public final TextView tvTips;

  private LayoutNoDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutNoData, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.layoutNoData = layoutNoData;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    int id;
    // No lookup guards layoutNoData: the root is cast directly, so a root of the wrong class
    // throws ClassCastException before tv_tips is searched.
    missingId: {
      ConstraintLayout layoutNoData = (ConstraintLayout) rootView;
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new LayoutNoDataBinding((ConstraintLayout) rootView, layoutNoData, tvTips);
    }
    // Only the tv_tips lookup can break out of the block, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
