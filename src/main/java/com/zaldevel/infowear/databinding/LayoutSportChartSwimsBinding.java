/*
 * Gives typed access to a chart layout: a LinearLayout root holding a CurveChartView and the
 * TextViews tvAvg and tvBest. The inflate methods build the tree and call bind, which looks up the
 * three children in order and throws naming the first one absent.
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
 * Typed references to the views of R.layout.layout_sport_chart_swims.
 */
public final class LayoutSportChartSwimsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurveChartView mSwimsChartView;

  /**
   * The id tvAvg is also looked up by LayoutSportChartSwolfBinding. Each binding searches only
   * below its own root, so the shared id does not mix up the two layouts.
   */
  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvBest;

  /**
   * Private; only bind builds instances, and only after all three lookups succeed.
   */
  private LayoutSportChartSwimsBinding(@NonNull LinearLayout rootView,
      @NonNull CurveChartView mSwimsChartView, @NonNull TextView tvAvg, @NonNull TextView tvBest) {
    this.rootView = rootView;
    this.mSwimsChartView = mSwimsChartView;
    this.tvAvg = tvAvg;
    this.tvBest = tvBest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportChartSwimsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportChartSwimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's root; an attachToParent of true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_sport_chart_swims, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportChartSwimsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.mSwimsChartView;
      CurveChartView mSwimsChartView = ViewBindings.findChildViewById(rootView, id);
      if (mSwimsChartView == null) {
        break missingId;
      }

      id = R.id.tvAvg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      id = R.id.tvBest;
      TextView tvBest = ViewBindings.findChildViewById(rootView, id);
      if (tvBest == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout; any other type throws ClassCastException.
      return new LayoutSportChartSwimsBinding((LinearLayout) rootView, mSwimsChartView, tvAvg,
          tvBest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
