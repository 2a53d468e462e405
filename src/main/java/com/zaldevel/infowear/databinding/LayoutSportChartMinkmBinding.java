/*
 * Gives typed access to a chart layout: a LinearLayout root holding a CurveChartView and the
 * TextViews tvAvgMinKm, tvMaxMinKm and tvMinMinKm. The inflate methods create the tree and pass
 * its root to bind. bind checks the four children in declared order and returns a binding only
 * when all of them exist; otherwise it throws with the resource name of the first one missing.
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
 * Typed references to the views of R.layout.layout_sport_chart_minkm.
 */
public final class LayoutSportChartMinkmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurveChartView mPaceCurveChartView;

  @NonNull
  public final TextView tvAvgMinKm;

  @NonNull
  public final TextView tvMaxMinKm;

  @NonNull
  public final TextView tvMinMinKm;

  /**
   * Private; instances come only from bind, so every field refers to a view that was found.
   */
  private LayoutSportChartMinkmBinding(@NonNull LinearLayout rootView,
      @NonNull CurveChartView mPaceCurveChartView, @NonNull TextView tvAvgMinKm,
          @NonNull TextView tvMaxMinKm, @NonNull TextView tvMinMinKm) {
    this.rootView = rootView;
    this.mPaceCurveChartView = mPaceCurveChartView;
    this.tvAvgMinKm = tvAvgMinKm;
    this.tvMaxMinKm = tvMaxMinKm;
    this.tvMinMinKm = tvMinMinKm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportChartMinkmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-based layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportChartMinkmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the value returned is this layout's root. The parent only supplies
    // layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.layout_sport_chart_minkm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportChartMinkmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.mPaceCurveChartView;
      CurveChartView mPaceCurveChartView = ViewBindings.findChildViewById(rootView, id);
      if (mPaceCurveChartView == null) {
        break missingId;
      }

      id = R.id.tvAvgMinKm;
      TextView tvAvgMinKm = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgMinKm == null) {
        break missingId;
      }

      id = R.id.tvMaxMinKm;
      TextView tvMaxMinKm = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxMinKm == null) {
        break missingId;
      }

      id = R.id.tvMinMinKm;
      TextView tvMinMinKm = ViewBindings.findChildViewById(rootView, id);
      if (tvMinMinKm == null) {
        break missingId;
      }

      return new LayoutSportChartMinkmBinding((LinearLayout) rootView, mPaceCurveChartView,
          tvAvgMinKm, tvMaxMinKm, tvMinMinKm);
    }
    // getResourceName turns the numeric id into its full package, type and entry name; for
    // example, it names tvMaxMinKm when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
