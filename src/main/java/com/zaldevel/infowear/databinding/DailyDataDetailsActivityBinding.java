/*
 * Binds the daily_data_details_activity layout into 29 public fields: a haibin CalendarView, a
 * HistogramView, a ProgressGoalView, seventeen TextViews, several containers and three nested
 * bindings for included layouts. inflate creates the tree under a ConstraintLayout root and hands
 * it to bind. bind searches each id in field-declaration order, wraps included layouts with their
 * own binding classes, and either builds the object through the private constructor or throws for
 * the first id not found. All fields are final and assigned once.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.HistogramView;
import com.zaldevel.infowear.ui.view.ProgressGoalView;

/**
 * Typed references to the views of R.layout.daily_data_details_activity.
 */
public final class DailyDataDetailsActivityBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to ConstraintLayout after every child
   * lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarLeft;

  @NonNull
  public final ImageView calendarRight;

  /**
   * The com.haibin.calendarview class; a view of another class under this id makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clGoal;

  /**
   * A LayoutHistoryDailyBinding built from the included layout, so its inner views are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final LayoutHistoryDailyBinding dailySelect;

  /**
   * Nested LayoutHealthDescriptionBinding for the view found under R.id.include; the field keeps
   * that id's name as it stands.
   */
  @NonNull
  public final LayoutHealthDescriptionBinding include;

  @NonNull
  public final LinearLayout llCalendarView;

  @NonNull
  public final LinearLayout llDes;

  /**
   * Declared as LinearLayoutCompat, so the layout must use that class or a subclass under this id.
   */
  @NonNull
  public final LinearLayoutCompat lyDailyRightTips;

  @NonNull
  public final HistogramView mHistogramView;

  /**
   * Custom ProgressGoalView found under its own id; this class only holds the reference.
   */
  @NonNull
  public final ProgressGoalView progressGoalView;

  /**
   * Nested binding built by PublicTitleBinding.bind from the view under R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvBottomLeftLastTime;

  @NonNull
  public final TextView tvBottomLeftThisTime;

  @NonNull
  public final TextView tvBottomRightLastTimeData;

  @NonNull
  public final TextView tvBottomRightLastTimeUnit;

  @NonNull
  public final TextView tvBottomRightThisTimeData;

  @NonNull
  public final TextView tvBottomRightThisTimeUnit;

  @NonNull
  public final TextView tvDateYM;

  @NonNull
  public final TextView tvDifferenceBetweenData;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvItemLeft;

  @NonNull
  public final TextView tvLefTitle;

  @NonNull
  public final TextView tvSlideValueUnit;

  @NonNull
  public final TextView tvTodayValue;

  @NonNull
  public final TextView tvTopLeftTitle;

  @NonNull
  public final TextView tvTotalDate;

  @NonNull
  public final TextView tvTotalSum;

  @NonNull
  public final TextView tvTotalSumTime;

  /**
   * Parameters are positional, and seventeen are TextViews, so two of them transposed here or in
   * bind would still compile but would bind the wrong views. This parameter order, the field list
   * and the constructor call in bind must stay aligned.
   */
  private DailyDataDetailsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarLeft, @NonNull ImageView calendarRight,
          @NonNull CalendarView calendarView, @NonNull ConstraintLayout clGoal,
              @NonNull LayoutHistoryDailyBinding dailySelect,
                  @NonNull LayoutHealthDescriptionBinding include,
                      @NonNull LinearLayout llCalendarView, @NonNull LinearLayout llDes,
                          @NonNull LinearLayoutCompat lyDailyRightTips,
                              @NonNull HistogramView mHistogramView,
                                  @NonNull ProgressGoalView progressGoalView,
                                      @NonNull PublicTitleBinding title,
                                          @NonNull TextView tvBottomLeftLastTime,
                                              @NonNull TextView tvBottomLeftThisTime,
                                                  @NonNull TextView tvBottomRightLastTimeData,
                                                      @NonNull TextView tvBottomRightLastTimeUnit,
                                                          @NonNull TextView tvBottomRightThisTimeData, @NonNull TextView tvBottomRightThisTimeUnit, @NonNull TextView tvDateYM, @NonNull TextView tvDifferenceBetweenData, @NonNull TextView tvDistance, @NonNull TextView tvItemLeft, @NonNull TextView tvLefTitle, @NonNull TextView tvSlideValueUnit, @NonNull TextView tvTodayValue, @NonNull TextView tvTopLeftTitle, @NonNull TextView tvTotalDate, @NonNull TextView tvTotalSum, @NonNull TextView tvTotalSumTime) {
    this.rootView = rootView;
    this.calendarLeft = calendarLeft;
    this.calendarRight = calendarRight;
    this.calendarView = calendarView;
    this.clGoal = clGoal;
    this.dailySelect = dailySelect;
    this.include = include;
    this.llCalendarView = llCalendarView;
    this.llDes = llDes;
    this.lyDailyRightTips = lyDailyRightTips;
    this.mHistogramView = mHistogramView;
    this.progressGoalView = progressGoalView;
    this.title = title;
    this.tvBottomLeftLastTime = tvBottomLeftLastTime;
    this.tvBottomLeftThisTime = tvBottomLeftThisTime;
    this.tvBottomRightLastTimeData = tvBottomRightLastTimeData;
    this.tvBottomRightLastTimeUnit = tvBottomRightLastTimeUnit;
    this.tvBottomRightThisTimeData = tvBottomRightThisTimeData;
    this.tvBottomRightThisTimeUnit = tvBottomRightThisTimeUnit;
    this.tvDateYM = tvDateYM;
    this.tvDifferenceBetweenData = tvDifferenceBetweenData;
    this.tvDistance = tvDistance;
    this.tvItemLeft = tvItemLeft;
    this.tvLefTitle = tvLefTitle;
    this.tvSlideValueUnit = tvSlideValueUnit;
    this.tvTodayValue = tvTodayValue;
    this.tvTopLeftTitle = tvTopLeftTitle;
    this.tvTotalDate = tvTotalDate;
    this.tvTotalSum = tvTotalSum;
    this.tvTotalSumTime = tvTotalSumTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyDataDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyDataDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attaching is done by the addView below
    // when requested.
    View root = inflater.inflate(R.layout.daily_data_details_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyDataDetailsActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // id is reassigned before every search, so a break leaves it equal to the first absent view's
    // id. findChildViewById returns null when the root is not a ViewGroup, in which case
    // calendarLeft is reported.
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

      id = R.id.clGoal;
      ConstraintLayout clGoal = ViewBindings.findChildViewById(rootView, id);
      if (clGoal == null) {
        break missingId;
      }

      id = R.id.dailySelect;
      // An include is found by the id on its include tag and fetched as a plain View, because its
      // class is that of the included layout's root.
      View dailySelect = ViewBindings.findChildViewById(rootView, id);
      if (dailySelect == null) {
        break missingId;
      }
      // Wrapped immediately, before the include and later ids are searched.
      LayoutHistoryDailyBinding binding_dailySelect = LayoutHistoryDailyBinding.bind(dailySelect);

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Same conversion as dailySelect. The resulting LayoutHealthDescriptionBinding is what the
      // include field stores, not the raw view.
      LayoutHealthDescriptionBinding binding_include = LayoutHealthDescriptionBinding.bind(include);

      id = R.id.llCalendarView;
      LinearLayout llCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarView == null) {
        break missingId;
      }

      id = R.id.llDes;
      LinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.lyDailyRightTips;
      LinearLayoutCompat lyDailyRightTips = ViewBindings.findChildViewById(rootView, id);
      if (lyDailyRightTips == null) {
        break missingId;
      }

      id = R.id.mHistogramView;
      HistogramView mHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (mHistogramView == null) {
        break missingId;
      }

      id = R.id.progressGoalView;
      ProgressGoalView progressGoalView = ViewBindings.findChildViewById(rootView, id);
      if (progressGoalView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Third nested binding, created before the run of TextView lookups that follows.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The seventeen TextView lookups from here on follow field-declaration order. That order
      // decides which id is reported when several are absent; for example, if tvTodayValue and
      // tvTotalSum are both absent, only tvTodayValue is named.
      id = R.id.tvBottomLeftLastTime;
      TextView tvBottomLeftLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLeftLastTime == null) {
        break missingId;
      }

      id = R.id.tvBottomLeftThisTime;
      TextView tvBottomLeftThisTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLeftThisTime == null) {
        break missingId;
      }

      id = R.id.tvBottomRightLastTimeData;
      TextView tvBottomRightLastTimeData = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRightLastTimeData == null) {
        break missingId;
      }

      id = R.id.tvBottomRightLastTimeUnit;
      TextView tvBottomRightLastTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRightLastTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvBottomRightThisTimeData;
      TextView tvBottomRightThisTimeData = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRightThisTimeData == null) {
        break missingId;
      }

      id = R.id.tvBottomRightThisTimeUnit;
      TextView tvBottomRightThisTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRightThisTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvDateYM;
      TextView tvDateYM = ViewBindings.findChildViewById(rootView, id);
      if (tvDateYM == null) {
        break missingId;
      }

      id = R.id.tvDifferenceBetweenData;
      TextView tvDifferenceBetweenData = ViewBindings.findChildViewById(rootView, id);
      if (tvDifferenceBetweenData == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvItemLeft;
      TextView tvItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLeft == null) {
        break missingId;
      }

      id = R.id.tvLefTitle;
      TextView tvLefTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLefTitle == null) {
        break missingId;
      }

      id = R.id.tvSlideValueUnit;
      TextView tvSlideValueUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideValueUnit == null) {
        break missingId;
      }

      id = R.id.tvTodayValue;
      TextView tvTodayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayValue == null) {
        break missingId;
      }

      id = R.id.tvTopLeftTitle;
      TextView tvTopLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLeftTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalDate;
      TextView tvTotalDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDate == null) {
        break missingId;
      }

      id = R.id.tvTotalSum;
      TextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSum == null) {
        break missingId;
      }

      id = R.id.tvTotalSumTime;
      TextView tvTotalSumTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSumTime == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed; the ConstraintLayout cast of rootView happens
      // here.
      return new DailyDataDetailsActivityBinding((ConstraintLayout) rootView, calendarLeft,
          calendarRight, calendarView, clGoal, binding_dailySelect, binding_include,
              llCalendarView, llDes, lyDailyRightTips, mHistogramView, progressGoalView,
                  binding_title, tvBottomLeftLastTime, tvBottomLeftThisTime,
                      tvBottomRightLastTimeData, tvBottomRightLastTimeUnit,
                          tvBottomRightThisTimeData, tvBottomRightThisTimeUnit, tvDateYM,
                              tvDifferenceBetweenData, tvDistance, tvItemLeft, tvLefTitle,
                                  tvSlideValueUnit, tvTodayValue, tvTopLeftTitle, tvTotalDate,
                                      tvTotalSum, tvTotalSumTime);
    }
    // getResourceName converts the int id into its package:type/entry name for the message. This
    // works because id always comes from the R.id constants assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
