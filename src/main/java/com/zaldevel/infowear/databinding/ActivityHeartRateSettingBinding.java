/*
 * Binds the heart-rate settings form: a title bar, two SwitchCompat toggles, an EditText and a
 * save Button under a LinearLayout root. bind resolves them in that order, binding the title's
 * included layout first. It returns an instance only once every lookup succeeds; otherwise the
 * first missing id is named in a NullPointerException. The fields are final, so the binding keeps
 * the views found at bind time.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_heart_rate_setting.
 */
public final class ActivityHeartRateSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Typed as the AppCompat SwitchCompat. If the layout declares a different class under this id,
   * the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat scContinuous;

  @NonNull
  public final SwitchCompat scWarning;

  @NonNull
  public final EditText etWarningValue;

  @NonNull
  public final Button btSave;

  private ActivityHeartRateSettingBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull SwitchCompat scContinuous, @NonNull SwitchCompat scWarning, @NonNull EditText etWarningValue, @NonNull Button btSave) {
    this.rootView = rootView;
    this.title = title;
    this.scContinuous = scContinuous;
    this.scWarning = scWarning;
    this.etWarningValue = etWarningValue;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRateSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRateSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_heart_rate_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRateSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The title is looked up first here, so a layout missing both title and scContinuous reports
    // title.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.scContinuous;
      SwitchCompat scContinuous = ViewBindings.findChildViewById(rootView, id);
      if (scContinuous == null) {
        break missingId;
      }

      id = R.id.scWarning;
      SwitchCompat scWarning = ViewBindings.findChildViewById(rootView, id);
      if (scWarning == null) {
        break missingId;
      }

      id = R.id.etWarningValue;
      EditText etWarningValue = ViewBindings.findChildViewById(rootView, id);
      if (etWarningValue == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // The cast fixes the root type exposed by getRoot. A root of another class fails here, after
      // all lookups have passed.
      return new ActivityHeartRateSettingBinding((LinearLayout) rootView, binding_title, scContinuous, scWarning, etWarningValue, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
