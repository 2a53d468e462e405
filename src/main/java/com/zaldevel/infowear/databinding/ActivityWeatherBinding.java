/*
 * Wraps the activity_weather layout in one object exposing its root ConstraintLayout, two nested
 * ConstraintLayouts, a SwitchCompat, three TextViews and the title include's binding. inflate
 * builds the view tree first and then defers to bind. bind resolves the seven ids in sequence,
 * binding the title as soon as it is found, and calls the private constructor only once all of
 * them succeed. The fields are final and public, so the object fixes the views found at binding
 * time.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_weather.
 */
public final class ActivityWeatherBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCityName;

  @NonNull
  public final ConstraintLayout layoutUnit;

  /**
   * Typed as the androidx SwitchCompat, so the layout must declare that class or a subclass under
   * this id for the assignment in bind to succeed.
   */
  @NonNull
  public final SwitchCompat switchWeather;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvUnit;

  private ActivityWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCityName, @NonNull ConstraintLayout layoutUnit,
          @NonNull SwitchCompat switchWeather, @NonNull PublicTitleBinding title,
              @NonNull TextView tvCityName, @NonNull TextView tvHelp, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.layoutCityName = layoutCityName;
    this.layoutUnit = layoutUnit;
    this.switchWeather = switchWeather;
    this.title = title;
    this.tvCityName = tvCityName;
    this.tvHelp = tvHelp;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the new root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below, and when attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.layoutCityName;
      ConstraintLayout layoutCityName = ViewBindings.findChildViewById(rootView, id);
      if (layoutCityName == null) {
        break missingId;
      }

      id = R.id.layoutUnit;
      ConstraintLayout layoutUnit = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnit == null) {
        break missingId;
      }

      id = R.id.switchWeather;
      SwitchCompat switchWeather = ViewBindings.findChildViewById(rootView, id);
      if (switchWeather == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title include is bound before tvCityName is looked up, so PublicTitleBinding.bind runs
      // even if a later id turns out to be missing.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvCityName;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, so a different root type throws
      // ClassCastException after every child was found.
      return new ActivityWeatherBinding((ConstraintLayout) rootView, layoutCityName, layoutUnit,
          switchWeather, binding_title, tvCityName, tvHelp, tvUnit);
    }
    // If only tvHelp is missing, id equals R.id.tvHelp here and the message ends in ":id/tvHelp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
