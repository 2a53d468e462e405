/*
 * Binds the map-sport screen: a LinearLayout root with five TextViews for type, distance, time,
 * pace and calories and two Buttons for pause and stop. bind looks up all seven ids in that order
 * and creates the instance only when every one is found. The first missing id ends the search and
 * is reported by its resource name in a NullPointerException. The binding only holds references;
 * setting text or click listeners is done through the public fields.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_map_sport.
 */
public final class ActivityMapSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Five TextView fields of the same type sit next to each other, so each is identified only by
   * the id bind found it under.
   */
  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvPace;

  @NonNull
  public final TextView tvCalories;

  @NonNull
  public final Button btnPause;

  @NonNull
  public final Button btnStop;

  /**
   * Parameter order matches the field order and the lookup order in bind. Five adjacent TextView
   * parameters would accept a swapped call without a compile error.
   */
  private ActivityMapSportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvType, @NonNull TextView tvDistance, @NonNull TextView tvTime, @NonNull TextView tvPace, @NonNull TextView tvCalories, @NonNull Button btnPause, @NonNull Button btnStop) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
    this.tvPace = tvPace;
    this.tvCalories = tvCalories;
    this.btnPause = btnPause;
    this.btnStop = btnStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSportBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvPace;
      TextView tvPace = ViewBindings.findChildViewById(rootView, id);
      if (tvPace == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      TextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.btnPause;
      Button btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      // Last lookup: for a layout lacking both buttons, the message names btnPause, because it is
      // checked first.
      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      return new ActivityMapSportBinding((LinearLayout) rootView, tvType, tvDistance, tvTime, tvPace, tvCalories, btnPause, btnStop);
    }
    // id still holds the value set just before the failed lookup, so the name matches the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
