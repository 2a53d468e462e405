/*
 * Binds the continuous stress chart item layout, whose single required child is a PressureView, to
 * a typed field. inflate builds the tree and hands it to bind, which throws a NullPointerException
 * naming mPressure's id if that child is absent.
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
import com.zaldevel.infowear.ui.view.PressureView;

public final class LayoutItemChartStressContinuousBinding implements ViewBinding {
  /**
   * Expected to be a FrameLayout; bind casts the given view, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PressureView mPressure;

  private LayoutItemChartStressContinuousBinding(@NonNull FrameLayout rootView,
      @NonNull PressureView mPressure) {
    this.rootView = rootView;
    this.mPressure = mPressure;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChartStressContinuousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater, and attaching happens here; a null
   * parent with attachToParent true fails at addView.
   */
  @NonNull
  public static LayoutItemChartStressContinuousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_chart_stress_continuous, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartStressContinuousBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.mPressure;
      PressureView mPressure = ViewBindings.findChildViewById(rootView, id);
      if (mPressure == null) {
        break missingId;
      }

      return new LayoutItemChartStressContinuousBinding((FrameLayout) rootView, mPressure);
    }
    // Only a failed lookup reaches here, with id still set to R.id.mPressure, the one id this
    // method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
