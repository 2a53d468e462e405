/*
 * Gives typed access to a chart layout: a LinearLayout root with a CurveChartView, three TextViews
 * and an included section bound by LayoutSportChartHeartRrBinding. The inflate methods create the
 * tree and call bind, which checks the children in declared order. bind nests the included
 * section's binding inside this one, so a single bind call covers both layouts or fails with the
 * first missing id.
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
 * Typed references to the views of R.layout.layout_sport_chart_heart.
 */
public final class LayoutSportChartHeartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included section; that section's own views are reached through this field's
   * public fields, not through fields of this class.
   */
  @NonNull
  public final LayoutSportChartHeartRrBinding heartRRLayout;

  @NonNull
  public final CurveChartView mHeartCurveChartView;

  @NonNull
  public final TextView tvAvgHeart;

  @NonNull
  public final TextView tvMaxHeart;

  @NonNull
  public final TextView tvMinHeart;

  private LayoutSportChartHeartBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSportChartHeartRrBinding heartRRLayout,
          @NonNull CurveChartView mHeartCurveChartView, @NonNull TextView tvAvgHeart,
              @NonNull TextView tvMaxHeart, @NonNull TextView tvMinHeart) {
    this.rootView = rootView;
    this.heartRRLayout = heartRRLayout;
    this.mHeartCurveChartView = mHeartCurveChartView;
    this.tvAvgHeart = tvAvgHeart;
    this.tvMaxHeart = tvMaxHeart;
    this.tvMinHeart = tvMinHeart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportChartHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportChartHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root. Attaching is done below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sport_chart_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportChartHeartBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.heartRRLayout;
      View heartRRLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRRLayout == null) {
        break missingId;
      }
      // The included view is bound right after it is found, so a view missing inside it throws
      // from the nested bind, naming that inner id, before tvAvgHeart and the rest are checked.
      // For example, if both the included tvHrr and this layout's tvMinHeart are absent, the
      // message names tvHrr.
      LayoutSportChartHeartRrBinding binding_heartRRLayout = LayoutSportChartHeartRrBinding.bind(heartRRLayout);

      id = R.id.mHeartCurveChartView;
      CurveChartView mHeartCurveChartView = ViewBindings.findChildViewById(rootView, id);
      if (mHeartCurveChartView == null) {
        break missingId;
      }

      id = R.id.tvAvgHeart;
      TextView tvAvgHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgHeart == null) {
        break missingId;
      }

      id = R.id.tvMaxHeart;
      TextView tvMaxHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHeart == null) {
        break missingId;
      }

      id = R.id.tvMinHeart;
      TextView tvMinHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvMinHeart == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new LayoutSportChartHeartBinding((LinearLayout) rootView, binding_heartRRLayout,
          mHeartCurveChartView, tvAvgHeart, tvMaxHeart, tvMinHeart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
