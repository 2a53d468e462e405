/*
 * Gives typed access to the views of the debug weather layout. inflate builds the tree from
 * R.layout.activity_debug_weather and hands it to bind, which resolves each id in turn and throws
 * with the resource name of the first one that is absent. The title is not kept as a view but as
 * the binding of the included title layout.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_debug_weather. Instances are created only
 * through bind, which checks every reference first, so no field is null afterwards.
 */
public final class ActivityDebugWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final EditText etTemp;

  @NonNull
  public final Spinner spinnerWeather;

  /**
   * Built in bind by PublicTitleBinding.bind from the view found under R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  private ActivityDebugWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull EditText etTemp, @NonNull Spinner spinnerWeather, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etTemp = etTemp;
    this.spinnerWeather = spinnerWeather;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is left to addView below, and a null parent
    // with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_debug_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugWeatherBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.btnSend;
      // Example: if etTemp is absent, the search stops after btnSend and the message names
      // R.id.etTemp; spinnerWeather and title are not searched.
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etTemp;
      EditText etTemp = ViewBindings.findChildViewById(rootView, id);
      if (etTemp == null) {
        break missingId;
      }

      id = R.id.spinnerWeather;
      Spinner spinnerWeather = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWeather == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityDebugWeatherBinding((ConstraintLayout) rootView, btnSend, etTemp,
          spinnerWeather, binding_title);
    }
    // The resource name replaces the bare integer id so the failing view can be recognised in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
