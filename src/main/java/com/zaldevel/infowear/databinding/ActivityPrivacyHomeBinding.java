/*
 * Binds the activity_privacy_home layout, whose LinearLayout root contains twenty-one required
 * children: buttons, LinearLayoutCompat and LinearLayout containers, a RadioGroup, many TextViews,
 * a plain topView, and a sport include. inflate creates the tree and hands it to bind, which finds
 * the children one by one in field order and stops at the first absent one. Only a complete set
 * reaches the private constructor, so every public field of an instance is non-null. The sport
 * child is wrapped by ItemSportRecordCommonBinding.bind, so its inner views are reached through
 * the sport field rather than directly from this class.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_privacy_home.
 */
public final class ActivityPrivacyHomeBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree, returned by getRoot. It is private, so callers reach it
   * only through the ViewBinding interface method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGetPermission;

  @NonNull
  public final LinearLayoutCompat healthyItemList;

  /**
   * ivEditCard is typed Button, so the element under that id must be a Button or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button ivEditCard;

  @NonNull
  public final LinearLayoutCompat llDailyData;

  @NonNull
  public final LinearLayout llNotSport;

  @NonNull
  public final LinearLayout llSportCycling;

  @NonNull
  public final LinearLayout llSportRun;

  @NonNull
  public final LinearLayout llSportWalk;

  @NonNull
  public final LinearLayout lySyncingState;

  @NonNull
  public final RadioGroup radioButtonGroup;

  /**
   * sport holds a nested binding rather than a View; it is built from the view found under
   * R.id.sport.
   */
  @NonNull
  public final ItemSportRecordCommonBinding sport;

  /**
   * topView is held as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final TextView tvSportMore;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTargetCalories;

  @NonNull
  public final TextView tvTargetDistance;

  @NonNull
  public final TextView tvTargetSteps;

  @NonNull
  public final TextView unitCalories;

  @NonNull
  public final TextView unitSteps;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes
   * each argument only after a non-null lookup.
   */
  private ActivityPrivacyHomeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btGetPermission, @NonNull LinearLayoutCompat healthyItemList,
          @NonNull Button ivEditCard, @NonNull LinearLayoutCompat llDailyData,
              @NonNull LinearLayout llNotSport, @NonNull LinearLayout llSportCycling,
                  @NonNull LinearLayout llSportRun, @NonNull LinearLayout llSportWalk,
                      @NonNull LinearLayout lySyncingState, @NonNull RadioGroup radioButtonGroup,
                          @NonNull ItemSportRecordCommonBinding sport, @NonNull View topView,
                              @NonNull TextView tvDate, @NonNull TextView tvDistanceUnit,
                                  @NonNull TextView tvSportMore, @NonNull TextView tvState,
                                      @NonNull TextView tvTargetCalories,
                                          @NonNull TextView tvTargetDistance,
                                              @NonNull TextView tvTargetSteps,
                                                  @NonNull TextView unitCalories,
                                                      @NonNull TextView unitSteps) {
    this.rootView = rootView;
    this.btGetPermission = btGetPermission;
    this.healthyItemList = healthyItemList;
    this.ivEditCard = ivEditCard;
    this.llDailyData = llDailyData;
    this.llNotSport = llNotSport;
    this.llSportCycling = llSportCycling;
    this.llSportRun = llSportRun;
    this.llSportWalk = llSportWalk;
    this.lySyncingState = lySyncingState;
    this.radioButtonGroup = radioButtonGroup;
    this.sport = sport;
    this.topView = topView;
    this.tvDate = tvDate;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvSportMore = tvSportMore;
    this.tvState = tvState;
    this.tvTargetCalories = tvTargetCalories;
    this.tvTargetDistance = tvTargetDistance;
    this.tvTargetSteps = tvTargetSteps;
    this.unitCalories = unitCalories;
    this.unitSteps = unitSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a new tree, so bindings from separate calls share no views.
   */
  @NonNull
  public static ActivityPrivacyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the tree; the parent only supplies layout params.
    // addView below does the attaching, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_privacy_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The lookups run in declaration order. If both llSportRun and tvDate are missing, id holds
    // R.id.llSportRun when the break happens, so only that name is reported.
    missingId: {
      id = R.id.btGetPermission;
      Button btGetPermission = ViewBindings.findChildViewById(rootView, id);
      if (btGetPermission == null) {
        break missingId;
      }

      id = R.id.healthyItemList;
      LinearLayoutCompat healthyItemList = ViewBindings.findChildViewById(rootView, id);
      if (healthyItemList == null) {
        break missingId;
      }

      id = R.id.ivEditCard;
      Button ivEditCard = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCard == null) {
        break missingId;
      }

      id = R.id.llDailyData;
      LinearLayoutCompat llDailyData = ViewBindings.findChildViewById(rootView, id);
      if (llDailyData == null) {
        break missingId;
      }

      id = R.id.llNotSport;
      LinearLayout llNotSport = ViewBindings.findChildViewById(rootView, id);
      if (llNotSport == null) {
        break missingId;
      }

      id = R.id.llSportCycling;
      LinearLayout llSportCycling = ViewBindings.findChildViewById(rootView, id);
      if (llSportCycling == null) {
        break missingId;
      }

      id = R.id.llSportRun;
      LinearLayout llSportRun = ViewBindings.findChildViewById(rootView, id);
      if (llSportRun == null) {
        break missingId;
      }

      id = R.id.llSportWalk;
      LinearLayout llSportWalk = ViewBindings.findChildViewById(rootView, id);
      if (llSportWalk == null) {
        break missingId;
      }

      id = R.id.lySyncingState;
      LinearLayout lySyncingState = ViewBindings.findChildViewById(rootView, id);
      if (lySyncingState == null) {
        break missingId;
      }

      id = R.id.radioButtonGroup;
      RadioGroup radioButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGroup == null) {
        break missingId;
      }

      id = R.id.sport;
      View sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }
      // Wrapping happens right after the lookup. An exception from the nested bind leaves this
      // method before the remaining ten lookups run.
      ItemSportRecordCommonBinding binding_sport = ItemSportRecordCommonBinding.bind(sport);

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvSportMore;
      TextView tvSportMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSportMore == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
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

      id = R.id.unitSteps;
      TextView unitSteps = ViewBindings.findChildViewById(rootView, id);
      if (unitSteps == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown even though every lookup succeeded.
      return new ActivityPrivacyHomeBinding((LinearLayout) rootView, btGetPermission,
          healthyItemList, ivEditCard, llDailyData, llNotSport, llSportCycling, llSportRun,
              llSportWalk, lySyncingState, radioButtonGroup, binding_sport, topView, tvDate,
                  tvDistanceUnit, tvSportMore, tvState, tvTargetCalories, tvTargetDistance,
                      tvTargetSteps, unitCalories, unitSteps);
    }
    // This runs only after a break, with id left at the failed lookup. The resource name, not the
    // raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
