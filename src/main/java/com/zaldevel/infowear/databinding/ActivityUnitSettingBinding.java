/*
 * Wraps the activity_unit_setting layout in one object exposing its root LinearLayout, two
 * RadioGroups, a TextView under the btnSave id and the title include's binding. inflate creates
 * the view tree and defers to bind. bind resolves the four ids in a fixed order and builds the
 * immutable instance through the private constructor only when every lookup succeeds.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_unit_setting.
 */
public final class ActivityUnitSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgUnit;

  @NonNull
  public final RadioGroup rgTemperature;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityUnitSettingBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgUnit, @NonNull RadioGroup rgTemperature, @NonNull TextView btnSave, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.rgUnit = rgUnit;
    this.rgTemperature = rgTemperature;
    this.btnSave = btnSave;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the inflated root without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and when attachToParent is true the root is added
    // below instead. parent must then be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_unit_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.rgUnit;
      RadioGroup rgUnit = ViewBindings.findChildViewById(rootView, id);
      if (rgUnit == null) {
        break missingId;
      }

      id = R.id.rgTemperature;
      RadioGroup rgTemperature = ViewBindings.findChildViewById(rootView, id);
      if (rgTemperature == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The root must be a LinearLayout or this cast throws ClassCastException, even though all
      // four children were found.
      return new ActivityUnitSettingBinding((LinearLayout) rootView, rgUnit, rgTemperature, btnSave, binding_title);
    }
    // With rgUnit present but rgTemperature absent, id is R.id.rgTemperature here and the message
    // ends in ":id/rgTemperature".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
