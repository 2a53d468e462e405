/*
 * Inflates or binds fragment_sport_chart and returns its NestedScrollView root with nine children.
 * Seven of those children are themselves wrapped by other binding classes. For each included
 * section, bind finds the child view by id and passes it to that section's own bind, so the fields
 * hold nested bindings rather than raw views. Only the LinearLayout data is kept as a plain view.
 * Lookups follow field order, and the first id not found directly here causes a
 * NullPointerException naming it.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.fragment_sport_chart.
 */
public final class FragmentSportChartBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a binding object for the calLayout section, so its inner views are reached through this
   * field's own members.
   */
  @NonNull
  public final LayoutSportChartCalBinding calLayout;

  @NonNull
  public final LinearLayout data;

  @NonNull
  public final LayoutSportChartHeartBinding heartLayout;

  @NonNull
  public final LayoutSportChartMinkmBinding minkmLayout;

  @NonNull
  public final LayoutNoDataBinding noData;

  @NonNull
  public final LayoutSportChartSpeedBinding speedLayout;

  @NonNull
  public final LayoutSportChartStepBinding stepLayout;

  @NonNull
  public final LayoutSportChartSwimsBinding swimsLayout;

  @NonNull
  public final LayoutSportChartSwolfBinding swolfLayout;

  /**
   * Private. Only bind calls it, once every child has been found and each nested binding has been
   * built.
   */
  private FragmentSportChartBinding(@NonNull NestedScrollView rootView,
      @NonNull LayoutSportChartCalBinding calLayout, @NonNull LinearLayout data,
          @NonNull LayoutSportChartHeartBinding heartLayout,
              @NonNull LayoutSportChartMinkmBinding minkmLayout,
                  @NonNull LayoutNoDataBinding noData,
                      @NonNull LayoutSportChartSpeedBinding speedLayout,
                          @NonNull LayoutSportChartStepBinding stepLayout,
                              @NonNull LayoutSportChartSwimsBinding swimsLayout,
                                  @NonNull LayoutSportChartSwolfBinding swolfLayout) {
    this.rootView = rootView;
    this.calLayout = calLayout;
    this.data = data;
    this.heartLayout = heartLayout;
    this.minkmLayout = minkmLayout;
    this.noData = noData;
    this.speedLayout = speedLayout;
    this.stepLayout = stepLayout;
    this.swimsLayout = swimsLayout;
    this.swolfLayout = swolfLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached. A supplied parent gives the root its layout params, and the
    // addView below runs only for attachToParent true, which fails with a null parent.
    View root = inflater.inflate(R.layout.fragment_sport_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportChartBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // Included sections are looked up as plain View because their type comes from the nested
      // binding, not from this lookup.
      id = R.id.calLayout;
      View calLayout = ViewBindings.findChildViewById(rootView, id);
      if (calLayout == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found. Any exception it raises propagates
      // immediately, before data and the later ids are checked.
      LayoutSportChartCalBinding binding_calLayout = LayoutSportChartCalBinding.bind(calLayout);

      // data is the only child kept as a raw view, cast to LinearLayout on assignment.
      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.heartLayout;
      View heartLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }
      LayoutSportChartHeartBinding binding_heartLayout = LayoutSportChartHeartBinding.bind(heartLayout);

      id = R.id.minkmLayout;
      View minkmLayout = ViewBindings.findChildViewById(rootView, id);
      if (minkmLayout == null) {
        break missingId;
      }
      LayoutSportChartMinkmBinding binding_minkmLayout = LayoutSportChartMinkmBinding.bind(minkmLayout);

      // The noData section is bound like the chart sections, in order between minkmLayout and
      // speedLayout.
      id = R.id.noData;
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_noData = LayoutNoDataBinding.bind(noData);

      id = R.id.speedLayout;
      View speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }
      LayoutSportChartSpeedBinding binding_speedLayout = LayoutSportChartSpeedBinding.bind(speedLayout);

      id = R.id.stepLayout;
      View stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }
      LayoutSportChartStepBinding binding_stepLayout = LayoutSportChartStepBinding.bind(stepLayout);

      id = R.id.swimsLayout;
      View swimsLayout = ViewBindings.findChildViewById(rootView, id);
      if (swimsLayout == null) {
        break missingId;
      }
      LayoutSportChartSwimsBinding binding_swimsLayout = LayoutSportChartSwimsBinding.bind(swimsLayout);

      id = R.id.swolfLayout;
      View swolfLayout = ViewBindings.findChildViewById(rootView, id);
      if (swolfLayout == null) {
        break missingId;
      }
      LayoutSportChartSwolfBinding binding_swolfLayout = LayoutSportChartSwolfBinding.bind(swolfLayout);

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all
      // nested binds have succeeded.
      return new FragmentSportChartBinding((NestedScrollView) rootView, binding_calLayout, data,
          binding_heartLayout, binding_minkmLayout, binding_noData, binding_speedLayout,
              binding_stepLayout, binding_swimsLayout, binding_swolfLayout);
    }
    // Only ids looked up directly in this method can reach this message. A failure inside a nested
    // bind surfaces from that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
