/*
 * Binds the daily_data_activity layout into 27 public fields, including three HistogramView and
 * three ArcProgressView instances, a haibin CalendarView, and two nested bindings for included
 * layouts. inflate builds the tree under a ConstraintLayout root and passes it to bind. bind looks
 * up every child in field-declaration order and stops at the first absent one. Only when all 27
 * are found does it call the private constructor. The fields are final and set once, so an
 * instance always reflects the tree it was bound to.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.HistogramView;
import com.zaldevel.infowear.view.ArcProgressView;

/**
 * Typed references to the views of R.layout.daily_data_activity.
 */
public final class DailyDataActivityBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; a root of another type
   * fails with ClassCastException only after all lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarLeft;

  @NonNull
  public final ImageView calendarRight;

  /**
   * This is the CalendarView from the com.haibin.calendarview library, not
   * android.widget.CalendarView. A view under this id must be that class, or the typed assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clCalories;

  @NonNull
  public final ConstraintLayout clDistance;

  @NonNull
  public final ConstraintLayout clSteps;

  /**
   * Holds a LayoutHistoryDailyBinding rather than a view, because bind wraps the included layout
   * with that class's own bind; its views are reached through this object.
   */
  @NonNull
  public final LayoutHistoryDailyBinding dailySelect;

  @NonNull
  public final LinearLayout llCalendarView;

  /**
   * The three HistogramView fields are separate references found under distinct ids; they share no
   * state through this class.
   */
  @NonNull
  public final HistogramView mCaloriesHistogramView;

  @NonNull
  public final HistogramView mDistanceHistogramView;

  @NonNull
  public final HistogramView mStepsHistogramView;

  /**
   * roundView1 to roundView3 are distinct ArcProgressView lookups; the numbers are their ids as
   * written and imply no order beyond lookup order.
   */
  @NonNull
  public final ArcProgressView roundView1;

  @NonNull
  public final ArcProgressView roundView2;

  @NonNull
  public final ArcProgressView roundView3;

  /**
   * Nested binding for the included title layout, built by PublicTitleBinding.bind from the view
   * found under R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final TextView tvCaloriesTotal;

  @NonNull
  public final TextView tvDateYM;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceTotal;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvStepsTotal;

  @NonNull
  public final TextView tvTargetCalories;

  @NonNull
  public final TextView tvTargetDistance;

  @NonNull
  public final TextView tvTargetSteps;

  @NonNull
  public final TextView unitCalories;

  /**
   * Arguments are matched by position only. Twelve of them are TextViews, so swapping two of those
   * here or in bind still compiles but stores each view in the wrong field. Keep this list, the
   * field list and the call in bind in the same order.
   */
  private DailyDataActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarLeft, @NonNull ImageView calendarRight,
          @NonNull CalendarView calendarView, @NonNull ConstraintLayout clCalories,
              @NonNull ConstraintLayout clDistance, @NonNull ConstraintLayout clSteps,
                  @NonNull LayoutHistoryDailyBinding dailySelect,
                      @NonNull LinearLayout llCalendarView,
                          @NonNull HistogramView mCaloriesHistogramView,
                              @NonNull HistogramView mDistanceHistogramView,
                                  @NonNull HistogramView mStepsHistogramView,
                                      @NonNull ArcProgressView roundView1,
                                          @NonNull ArcProgressView roundView2,
                                              @NonNull ArcProgressView roundView3,
                                                  @NonNull PublicTitleBinding title,
                                                      @NonNull TextView tvCalories,
                                                          @NonNull TextView tvCaloriesTotal,
                                                              @NonNull TextView tvDateYM,
                                                                  @NonNull TextView tvDistance,
                                                                      @NonNull TextView tvDistanceTotal, @NonNull TextView tvDistanceUnit, @NonNull TextView tvStepCount, @NonNull TextView tvStepsTotal, @NonNull TextView tvTargetCalories, @NonNull TextView tvTargetDistance, @NonNull TextView tvTargetSteps, @NonNull TextView unitCalories) {
    this.rootView = rootView;
    this.calendarLeft = calendarLeft;
    this.calendarRight = calendarRight;
    this.calendarView = calendarView;
    this.clCalories = clCalories;
    this.clDistance = clDistance;
    this.clSteps = clSteps;
    this.dailySelect = dailySelect;
    this.llCalendarView = llCalendarView;
    this.mCaloriesHistogramView = mCaloriesHistogramView;
    this.mDistanceHistogramView = mDistanceHistogramView;
    this.mStepsHistogramView = mStepsHistogramView;
    this.roundView1 = roundView1;
    this.roundView2 = roundView2;
    this.roundView3 = roundView3;
    this.title = title;
    this.tvCalories = tvCalories;
    this.tvCaloriesTotal = tvCaloriesTotal;
    this.tvDateYM = tvDateYM;
    this.tvDistance = tvDistance;
    this.tvDistanceTotal = tvDistanceTotal;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvStepCount = tvStepCount;
    this.tvStepsTotal = tvStepsTotal;
    this.tvTargetCalories = tvTargetCalories;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetSteps = tvTargetSteps;
    this.unitCalories = unitCalories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyDataActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root's layout_ attributes are not applied
    // until it is placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the parent build layout params from the root's
    // layout_ attributes. The attach step is left to the explicit addView below.
    View root = inflater.inflate(R.layout.daily_data_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any lookup
      // is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyDataActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Each step sets id before searching, so on a break id names exactly the view that was absent.
    // The search runs below the root: a root that is not a ViewGroup makes the first lookup,
    // calendarLeft, return null and be reported.
    missingId: {
      id = R.id.calendarLeft;
      ImageView calendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (calendarLeft == null) {
        break missingId;
      }

      id = R.id.calendarRight;
      ImageView calendarRight = ViewBindings.findChildViewById(rootView, id);
      if (calendarRight == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.clCalories;
      ConstraintLayout clCalories = ViewBindings.findChildViewById(rootView, id);
      if (clCalories == null) {
        break missingId;
      }

      id = R.id.clDistance;
      ConstraintLayout clDistance = ViewBindings.findChildViewById(rootView, id);
      if (clDistance == null) {
        break missingId;
      }

      id = R.id.clSteps;
      ConstraintLayout clSteps = ViewBindings.findChildViewById(rootView, id);
      if (clSteps == null) {
        break missingId;
      }

      id = R.id.dailySelect;
      // An include is located by the id on its include tag and fetched as a plain View, since its
      // class is whatever the included layout's root is.
      View dailySelect = ViewBindings.findChildViewById(rootView, id);
      if (dailySelect == null) {
        break missingId;
      }
      // The nested bind runs immediately, before llCalendarView and the later ids are searched.
      LayoutHistoryDailyBinding binding_dailySelect = LayoutHistoryDailyBinding.bind(dailySelect);

      id = R.id.llCalendarView;
      LinearLayout llCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarView == null) {
        break missingId;
      }

      id = R.id.mCaloriesHistogramView;
      HistogramView mCaloriesHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (mCaloriesHistogramView == null) {
        break missingId;
      }

      id = R.id.mDistanceHistogramView;
      HistogramView mDistanceHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (mDistanceHistogramView == null) {
        break missingId;
      }

      id = R.id.mStepsHistogramView;
      HistogramView mStepsHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (mStepsHistogramView == null) {
        break missingId;
      }

      id = R.id.roundView1;
      ArcProgressView roundView1 = ViewBindings.findChildViewById(rootView, id);
      if (roundView1 == null) {
        break missingId;
      }

      id = R.id.roundView2;
      ArcProgressView roundView2 = ViewBindings.findChildViewById(rootView, id);
      if (roundView2 == null) {
        break missingId;
      }

      id = R.id.roundView3;
      ArcProgressView roundView3 = ViewBindings.findChildViewById(rootView, id);
      if (roundView3 == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Same pattern as dailySelect: the raw view is converted into PublicTitleBinding before the
      // remaining TextView lookups.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvCaloriesTotal;
      TextView tvCaloriesTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesTotal == null) {
        break missingId;
      }

      id = R.id.tvDateYM;
      TextView tvDateYM = ViewBindings.findChildViewById(rootView, id);
      if (tvDateYM == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceTotal;
      TextView tvDistanceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceTotal == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvStepCount;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tvStepsTotal;
      TextView tvStepsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsTotal == null) {
        break missingId;
      }

      id = R.id.tvTargetCalories;
      TextView tvTargetCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetCalories == null) {
        break missingId;
      }

      id = R.id.tvTargetDistance;
      TextView tvTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetDistance == null) {
        break missingId;
      }

      id = R.id.tvTargetSteps;
      TextView tvTargetSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetSteps == null) {
        break missingId;
      }

      id = R.id.unitCalories;
      TextView unitCalories = ViewBindings.findChildViewById(rootView, id);
      if (unitCalories == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The cast of rootView happens here,
      // after the searches.
      return new DailyDataActivityBinding((ConstraintLayout) rootView, calendarLeft, calendarRight,
          calendarView, clCalories, clDistance, clSteps, binding_dailySelect, llCalendarView,
              mCaloriesHistogramView, mDistanceHistogramView, mStepsHistogramView, roundView1,
                  roundView2, roundView3, binding_title, tvCalories, tvCaloriesTotal, tvDateYM,
                      tvDistance, tvDistanceTotal, tvDistanceUnit, tvStepCount, tvStepsTotal,
                          tvTargetCalories, tvTargetDistance, tvTargetSteps, unitCalories);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, if only
    // tvDateYM is absent, every earlier field has been found and the message ends with the
    // resource name of R.id.tvDateYM.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
