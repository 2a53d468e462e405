/*
 * Gives typed access to the layout_item_chart_daily layout: a LinearLayout root with a
 * HistogramView and two TextViews. bind finds the three views by id and builds the instance. Both
 * inflate methods inflate the layout and pass its root to bind, so every instance holds all three.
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
import com.zaldevel.infowear.ui.view.HistogramView;

/**
 * Typed references to the views of R.layout.layout_item_chart_daily.
 */
public final class LayoutItemChartDailyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The app's HistogramView; the view with id mHistogramView must be of that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final HistogramView mHistogramView;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvValueUnit;

  private LayoutItemChartDailyBinding(@NonNull LinearLayout rootView,
      @NonNull HistogramView mHistogramView, @NonNull TextView tvValue,
          @NonNull TextView tvValueUnit) {
    this.rootView = rootView;
    this.mHistogramView = mHistogramView;
    this.tvValue = tvValue;
    this.tvValueUnit = tvValueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChartDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChartDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root rather than parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.layout_item_chart_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartDailyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookups run mHistogramView, tvValue, tvValueUnit. If the histogram and tvValue are found but
    // tvValueUnit is not, id holds R.id.tvValueUnit at the break and the message names it. The
    // root is cast to LinearLayout only after all three succeed.
    missingId: {
      id = R.id.mHistogramView;
      HistogramView mHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (mHistogramView == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvValueUnit;
      TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvValueUnit == null) {
        break missingId;
      }

      return new LayoutItemChartDailyBinding((LinearLayout) rootView, mHistogramView, tvValue,
          tvValueUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
