/*
 * Gives typed access to the layout_item_chart_blood_oxygen_offline layout, a FrameLayout root
 * holding one BloodOxygenView. The inflate methods inflate the layout and pass its root to bind,
 * which finds the chart by id or throws.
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
import com.zaldevel.infowear.ui.view.BloodOxygenView;

/**
 * Typed references to the views of R.layout.layout_item_chart_blood_oxygen_offline.
 */
public final class LayoutItemChartBloodOxygenOfflineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child exposed; non-null on any instance, since bind throws instead of building one
   * without it.
   */
  @NonNull
  public final BloodOxygenView mBloodOxygenView;

  private LayoutItemChartBloodOxygenOfflineBinding(@NonNull FrameLayout rootView,
      @NonNull BloodOxygenView mBloodOxygenView) {
    this.rootView = rootView;
    this.mBloodOxygenView = mBloodOxygenView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChartBloodOxygenOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChartBloodOxygenOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; with attachToParent true the root is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_chart_blood_oxygen_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartBloodOxygenOfflineBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // With a single lookup, a failure always leaves id at R.id.mBloodOxygenView, so the message
    // can name no other view.
    missingId: {
      id = R.id.mBloodOxygenView;
      BloodOxygenView mBloodOxygenView = ViewBindings.findChildViewById(rootView, id);
      if (mBloodOxygenView == null) {
        break missingId;
      }

      return new LayoutItemChartBloodOxygenOfflineBinding((FrameLayout) rootView, mBloodOxygenView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
