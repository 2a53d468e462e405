/*
 * Gives typed access to the layout_item_chart_effective_stand layout, a LinearLayout root holding
 * an EffectiveStandView and a TextView. Both inflate methods inflate the layout and hand its root
 * to bind. bind looks up the two views by id and throws if either is missing.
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
import com.zaldevel.infowear.ui.view.EffectiveStandView;

/**
 * Typed references to the views of R.layout.layout_item_chart_effective_stand.
 */
public final class LayoutItemChartEffectiveStandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The app's EffectiveStandView; bind requires the view with this id to be of that class.
   */
  @NonNull
  public final EffectiveStandView effectiveStandView;

  @NonNull
  public final TextView tvValue;

  /**
   * Only bind calls this, with views already checked non-null.
   */
  private LayoutItemChartEffectiveStandBinding(@NonNull LinearLayout rootView,
      @NonNull EffectiveStandView effectiveStandView, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.effectiveStandView = effectiveStandView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChartEffectiveStandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChartEffectiveStandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true; that case requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_item_chart_effective_stand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartEffectiveStandBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // effectiveStandView is checked first, so when it is missing the message names it and tvValue
    // is never searched. The LinearLayout cast happens only after both lookups succeed.
    missingId: {
      id = R.id.effectiveStandView;
      EffectiveStandView effectiveStandView = ViewBindings.findChildViewById(rootView, id);
      if (effectiveStandView == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new LayoutItemChartEffectiveStandBinding((LinearLayout) rootView, effectiveStandView,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
