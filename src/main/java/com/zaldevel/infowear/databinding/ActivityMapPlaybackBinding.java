/*
 * Gives typed access to the 23 required child views of the activity_map_playback layout, including
 * a map container, a chart view and several labelled value and unit text views. The inflate
 * overloads load the layout and pass its root to bind. bind looks up each child by id in
 * declaration order. It breaks out at the first one that is missing and throws a
 * NullPointerException with that id's resource name; otherwise it casts the root to
 * ConstraintLayout and passes all children to the private constructor. A returned binding
 * therefore never holds a null view, and its fields never change afterwards.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.GradientLineChartView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Each public field is final and is filled once from bind, so a view reference stays fixed for the
 * binding's life even if the view's content changes.
 */
public final class ActivityMapPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final ConstraintLayout clStart;

  /**
   * The field name differs from the layout id google_map_2 that bind looks it up by; searching the
   * layout for googleMap2 finds nothing.
   */
  @NonNull
  public final FrameLayout googleMap2;

  /**
   * Typed as the app's own chart view, so the view under gradientView must be that class or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final GradientLineChartView gradientView;

  /**
   * Typed as CircleImageView from the hdodenhof library, so the layout must declare that exact
   * class under ivAvatar.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * A plain ImageView rather than the AppCompat variant used for ivVideo; the declared type only
   * has to be a supertype of what the layout inflates.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final AppCompatTextView tvAvgPace;

  @NonNull
  public final AppCompatTextView tvCal;

  @NonNull
  public final AppCompatTextView tvCalName;

  @NonNull
  public final AppCompatTextView tvCalUnit;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvDistanceUnit;

  @NonNull
  public final AppCompatTextView tvGradient;

  @NonNull
  public final AppCompatTextView tvHM;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPaceName;

  @NonNull
  public final AppCompatTextView tvPaceUnit;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvSportName;

  /**
   * The id tvTime is also used by other layouts; lookups are scoped to this binding's root, so
   * they do not collide.
   */
  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeName;

  /**
   * The parameter order must match the argument order in bind, because most parameters share the
   * type AppCompatTextView and a swap would still compile.
   */
  private ActivityMapPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnShare, @NonNull ConstraintLayout clStart,
      @NonNull FrameLayout googleMap2, @NonNull GradientLineChartView gradientView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivVideo, @NonNull AppCompatTextView tvAvgPace,
      @NonNull AppCompatTextView tvCal, @NonNull AppCompatTextView tvCalName,
      @NonNull AppCompatTextView tvCalUnit, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvDistanceUnit,
      @NonNull AppCompatTextView tvGradient, @NonNull AppCompatTextView tvHM,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPaceName,
      @NonNull AppCompatTextView tvPaceUnit, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvSportName, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTimeName) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.clStart = clStart;
    this.googleMap2 = googleMap2;
    this.gradientView = gradientView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivVideo = ivVideo;
    this.tvAvgPace = tvAvgPace;
    this.tvCal = tvCal;
    this.tvCalName = tvCalName;
    this.tvCalUnit = tvCalUnit;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvGradient = tvGradient;
    this.tvHM = tvHM;
    this.tvName = tvName;
    this.tvPaceName = tvPaceName;
    this.tvPaceUnit = tvPaceUnit;
    this.tvShare = tvShare;
    this.tvSportName = tvSportName;
    this.tvTime = tvTime;
    this.tvTimeName = tvTimeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, after the cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMapPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without parent layout params; the caller attaches it, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params; attaching happens below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any of the 23 ids makes inflate throw the NullPointerException from bind
    // instead of returning.
    return bind(root);
  }

  @NonNull
  public static ActivityMapPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    // The id variable always holds the id of the most recent lookup, so on a break it names the
    // view that was not found.
    missingId: {
      id = R.id.btnShare;
      AppCompatButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.clStart;
      ConstraintLayout clStart = ViewBindings.findChildViewById(rootView, id);
      if (clStart == null) {
        break missingId;
      }

      // The layout id uses underscores, unlike the camel-case field it fills.
      id = R.id.google_map_2;
      FrameLayout googleMap2 = ViewBindings.findChildViewById(rootView, id);
      if (googleMap2 == null) {
        break missingId;
      }

      id = R.id.gradientView;
      // Assignment casts to the custom chart class; a different view class under this id raises a
      // ClassCastException, not the missing-view error.
      GradientLineChartView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The same cast rule applies to the third-party image view type.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      AppCompatImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tvAvgPace;
      AppCompatTextView tvAvgPace = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPace == null) {
        break missingId;
      }

      id = R.id.tvCal;
      AppCompatTextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tvCalName;
      AppCompatTextView tvCalName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalName == null) {
        break missingId;
      }

      id = R.id.tvCalUnit;
      AppCompatTextView tvCalUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCalUnit == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceUnit;
      AppCompatTextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tvGradient;
      AppCompatTextView tvGradient = ViewBindings.findChildViewById(rootView, id);
      if (tvGradient == null) {
        break missingId;
      }

      id = R.id.tvHM;
      // Lookups continue one by one; a missing tvHM means the remaining seven views are never
      // searched.
      AppCompatTextView tvHM = ViewBindings.findChildViewById(rootView, id);
      if (tvHM == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPaceName;
      AppCompatTextView tvPaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceName == null) {
        break missingId;
      }

      id = R.id.tvPaceUnit;
      AppCompatTextView tvPaceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPaceUnit == null) {
        break missingId;
      }

      id = R.id.tvShare;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvSportName;
      AppCompatTextView tvSportName = ViewBindings.findChildViewById(rootView, id);
      if (tvSportName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      AppCompatTextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      // Reached only after all 23 lookups found a view; the root cast can still fail if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityMapPlaybackBinding((ConstraintLayout) rootView, btnShare, clStart,
          googleMap2, gradientView, ivAvatar, ivBack, ivVideo, tvAvgPace, tvCal, tvCalName,
          tvCalUnit, tvDate, tvDistance, tvDistanceUnit, tvGradient, tvHM, tvName, tvPaceName,
          tvPaceUnit, tvShare, tvSportName, tvTime, tvTimeName);
    }
    // For instance, if only tvShare is missing, the message ends with the resource name for
    // id/tvShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
