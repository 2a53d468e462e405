/*
 * Gives typed access to a chart layout whose LinearLayout root holds a CurveChartView and two
 * TextViews. Inflating and binding follow one path: inflate builds the tree, then bind looks up
 * mSpeedCurveChartView, tvAvgSpeed and tvMaxSpeed in that order and throws on the first one it
 * cannot find.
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
 * Typed references to the views of R.layout.layout_sport_chart_speed.
 */
public final class LayoutSportChartSpeedBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a LinearLayout so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurveChartView mSpeedCurveChartView;

  @NonNull
  public final TextView tvAvgSpeed;

  @NonNull
  public final TextView tvMaxSpeed;

  private LayoutSportChartSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull CurveChartView mSpeedCurveChartView, @NonNull TextView tvAvgSpeed,
          @NonNull TextView tvMaxSpeed) {
    this.rootView = rootView;
    this.mSpeedCurveChartView = mSpeedCurveChartView;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvMaxSpeed = tvMaxSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportChartSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportChartSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_sport_chart_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportChartSpeedBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.mSpeedCurveChartView;
      CurveChartView mSpeedCurveChartView = ViewBindings.findChildViewById(rootView, id);
      if (mSpeedCurveChartView == null) {
        break missingId;
      }

      // Reached only when the chart view was found. If tvAvgSpeed and tvMaxSpeed are both absent,
      // the exception names tvAvgSpeed, because the first failing check sets id and breaks.
      id = R.id.tvAvgSpeed;
      TextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tvMaxSpeed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout; another root type throws ClassCastException.
      return new LayoutSportChartSpeedBinding((LinearLayout) rootView, mSpeedCurveChartView,
          tvAvgSpeed, tvMaxSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
