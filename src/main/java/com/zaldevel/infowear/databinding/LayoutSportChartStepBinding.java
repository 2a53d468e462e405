/*
 * Gives typed access to a chart layout whose LinearLayout root holds a CurveChartView and three
 * TextViews. Both inflate methods end in bind, which finds the four children by id in declared
 * order and stops at the first one absent. In that case it throws a NullPointerException carrying
 * that id's resource name; otherwise it returns a binding whose fields all point at found views.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.CurveChartView;

/**
 * Typed references to the views of R.layout.layout_sport_chart_step.
 */
public final class LayoutSportChartStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurveChartView mStepSpeedCurveChartView;

  @NonNull
  public final TextView tvAvgStep;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvMaxStep;

  /**
   * Private, so bind is the only caller and no field can be null.
   */
  private LayoutSportChartStepBinding(@NonNull LinearLayout rootView,
      @NonNull CurveChartView mStepSpeedCurveChartView, @NonNull TextView tvAvgStep,
          @NonNull TextView tvCadence, @NonNull TextView tvMaxStep) {
    this.rootView = rootView;
    this.mStepSpeedCurveChartView = mStepSpeedCurveChartView;
    this.tvAvgStep = tvAvgStep;
    this.tvCadence = tvCadence;
    this.tvMaxStep = tvMaxStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportChartStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportChartStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives this layout's root. The parent, when given, only
    // supplies layout params, and an attachToParent of true requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_sport_chart_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportChartStepBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.mStepSpeedCurveChartView;
      CurveChartView mStepSpeedCurveChartView = ViewBindings.findChildViewById(rootView, id);
      if (mStepSpeedCurveChartView == null) {
        break missingId;
      }

      id = R.id.tvAvgStep;
      TextView tvAvgStep = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgStep == null) {
        break missingId;
      }

      id = R.id.tvCadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      // Checked last, so if tvCadence and tvMaxStep are both missing the exception names
      // tvCadence, since the id variable holds the first failing lookup.
      id = R.id.tvMaxStep;
      TextView tvMaxStep = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxStep == null) {
        break missingId;
      }

      // The root cast must match the layout's root type, a LinearLayout, or a ClassCastException
      // is thrown.
      return new LayoutSportChartStepBinding((LinearLayout) rootView, mStepSpeedCurveChartView,
          tvAvgStep, tvCadence, tvMaxStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
