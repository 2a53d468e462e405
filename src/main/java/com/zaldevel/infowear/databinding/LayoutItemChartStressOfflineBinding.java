/*
 * Binds the offline stress chart item layout to a typed field for its single required
 * OfflineStressView child. Both inflate methods finish in bind. bind either returns a binding
 * holding the FrameLayout root and that view, or throws a NullPointerException naming the missing
 * id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.OfflineStressView;

public final class LayoutItemChartStressOfflineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OfflineStressView mStressView;

  /**
   * Private, so every instance comes from bind with a non-null mStressView.
   */
  private LayoutItemChartStressOfflineBinding(@NonNull FrameLayout rootView,
      @NonNull OfflineStressView mStressView) {
    this.rootView = rootView;
    this.mStressView = mStressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChartStressOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller is responsible for
    // placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChartStressOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_chart_stress_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartStressOfflineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.mStressView;
      OfflineStressView mStressView = ViewBindings.findChildViewById(rootView, id);
      if (mStressView == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds, so a missing child is reported before a
      // wrong root class would be.
      return new LayoutItemChartStressOfflineBinding((FrameLayout) rootView, mStressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
