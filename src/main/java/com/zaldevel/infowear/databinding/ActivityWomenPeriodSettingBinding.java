/*
 * Wraps the activity_women_period_setting layout in one object exposing its root LinearLayout,
 * three EditTexts, a TextView and the title include's binding. inflate builds the view tree and
 * defers to bind. bind resolves the five ids in order and calls the private constructor only when
 * all five are present.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_women_period_setting.
 */
public final class ActivityWomenPeriodSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three EditText fields expose the views only; reading or parsing their text is left to
   * callers.
   */
  @NonNull
  public final EditText etStartDate;

  @NonNull
  public final EditText etCycleDays;

  @NonNull
  public final EditText etPeriodDays;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityWomenPeriodSettingBinding(@NonNull LinearLayout rootView, @NonNull EditText etStartDate, @NonNull EditText etCycleDays, @NonNull EditText etPeriodDays, @NonNull TextView btnSave, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.etStartDate = etStartDate;
    this.etCycleDays = etCycleDays;
    this.etPeriodDays = etPeriodDays;
    this.btnSave = btnSave;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWomenPeriodSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWomenPeriodSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and when attachToParent is true the root is added by hand
    // below. parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_women_period_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWomenPeriodSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.etStartDate;
      EditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.etCycleDays;
      EditText etCycleDays = ViewBindings.findChildViewById(rootView, id);
      if (etCycleDays == null) {
        break missingId;
      }

      id = R.id.etPeriodDays;
      EditText etPeriodDays = ViewBindings.findChildViewById(rootView, id);
      if (etPeriodDays == null) {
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
      // The title is bound only after the four other views have been found.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityWomenPeriodSettingBinding((LinearLayout) rootView, etStartDate, etCycleDays, etPeriodDays, btnSave, binding_title);
    }
    // If etCycleDays and etPeriodDays are both missing, only ":id/etCycleDays" is reported, since
    // that check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
