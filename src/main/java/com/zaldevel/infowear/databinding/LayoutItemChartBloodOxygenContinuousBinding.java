/*
 * Gives typed access to the layout_item_chart_blood_oxygen_continuous layout, a FrameLayout root
 * holding two chart views: a ContinuousBloodOxygenView and a BloodOxygenView. Both inflate methods
 * inflate the layout and call bind. bind finds each chart by id and builds the instance only when
 * both exist.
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
import com.zaldevel.infowear.ui.view.ContinuousBloodOxygenView;

/**
 * Typed references to the views of R.layout.layout_item_chart_blood_oxygen_continuous.
 */
public final class LayoutItemChartBloodOxygenContinuousBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContinuousBloodOxygenView continuousBloodOxygenView;

  /**
   * Typed as BloodOxygenView, not ContinuousBloodOxygenView, so the view with this id must be a
   * BloodOxygenView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BloodOxygenView continuousBloodOxygenViewByRange;

  private LayoutItemChartBloodOxygenContinuousBinding(@NonNull FrameLayout rootView,
      @NonNull ContinuousBloodOxygenView continuousBloodOxygenView,
          @NonNull BloodOxygenView continuousBloodOxygenViewByRange) {
    this.rootView = rootView;
    this.continuousBloodOxygenView = continuousBloodOxygenView;
    this.continuousBloodOxygenViewByRange = continuousBloodOxygenViewByRange;
  }

  /**
   * Returns the FrameLayout root given to the constructor, so the call site needs no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChartBloodOxygenContinuousBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no container-specific layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChartBloodOxygenContinuousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_chart_blood_oxygen_continuous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartBloodOxygenContinuousBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // continuousBloodOxygenView is searched first; if it is missing, the second chart is never
    // looked up and the message names continuousBloodOxygenView. If both are present but the root
    // is not a FrameLayout, the cast on return throws ClassCastException.
    missingId: {
      id = R.id.continuousBloodOxygenView;
      ContinuousBloodOxygenView continuousBloodOxygenView = ViewBindings.findChildViewById(rootView, id);
      if (continuousBloodOxygenView == null) {
        break missingId;
      }

      id = R.id.continuousBloodOxygenViewByRange;
      BloodOxygenView continuousBloodOxygenViewByRange = ViewBindings.findChildViewById(rootView,
          id);
      if (continuousBloodOxygenViewByRange == null) {
        break missingId;
      }

      return new LayoutItemChartBloodOxygenContinuousBinding((FrameLayout) rootView,
          continuousBloodOxygenView, continuousBloodOxygenViewByRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
