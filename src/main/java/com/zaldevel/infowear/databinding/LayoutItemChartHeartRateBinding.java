/*
 * Gives typed access to the layout_item_chart_heart_rate layout, a FrameLayout root holding one
 * HeartRateView. Both inflate methods inflate the layout and pass its root to bind, which finds
 * the chart by id or throws.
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
import com.zaldevel.infowear.ui.view.HeartRateView;

/**
 * Typed references to the views of R.layout.layout_item_chart_heart_rate.
 */
public final class LayoutItemChartHeartRateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The app's HeartRateView; set once by the constructor and never null on an instance.
   */
  @NonNull
  public final HeartRateView mHeartRate;

  private LayoutItemChartHeartRateBinding(@NonNull FrameLayout rootView,
      @NonNull HeartRateView mHeartRate) {
    this.rootView = rootView;
    this.mHeartRate = mHeartRate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChartHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChartHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_chart_heart_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartHeartRateBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // With only one lookup, a failure always names mHeartRate; a root that holds it but is not a
    // FrameLayout fails at the cast instead.
    missingId: {
      id = R.id.mHeartRate;
      HeartRateView mHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (mHeartRate == null) {
        break missingId;
      }

      return new LayoutItemChartHeartRateBinding((FrameLayout) rootView, mHeartRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
