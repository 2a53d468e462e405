/*
 * Gives typed access to the views of one inflated chart layout: a LinearLayout root holding a
 * CurveChartView and two TextViews. Both inflate methods build the view tree and hand its root to
 * bind. bind finds each required child by id and either returns a binding with every field set or
 * throws, naming the first id it could not find.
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
 * Typed references to the views of R.layout.layout_sport_chart_cal.
 */
public final class LayoutSportChartCalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurveChartView mCalCurveChartView;

  @NonNull
  public final TextView tvAvgCalories;

  @NonNull
  public final TextView tvCalories;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found.
   */
  private LayoutSportChartCalBinding(@NonNull LinearLayout rootView,
      @NonNull CurveChartView mCalCurveChartView, @NonNull TextView tvAvgCalories,
          @NonNull TextView tvCalories) {
    this.rootView = rootView;
    this.mCalCurveChartView = mCalCurveChartView;
    this.tvAvgCalories = tvAvgCalories;
    this.tvCalories = tvCalories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportChartCalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportChartCalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's own root, not the
    // parent, while the parent still supplies layout params. The addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sport_chart_cal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportChartCalBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.mCalCurveChartView;
      CurveChartView mCalCurveChartView = ViewBindings.findChildViewById(rootView, id);
      if (mCalCurveChartView == null) {
        break missingId;
      }

      id = R.id.tvAvgCalories;
      TextView tvAvgCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgCalories == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutSportChartCalBinding((LinearLayout) rootView, mCalCurveChartView,
          tvAvgCalories, tvCalories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
