/*
 * Binds the activity_target_setting layout: four EditTexts, a TextView held as btnSave and the
 * included title, kept as a PublicTitleBinding, under a LinearLayout root. bind looks them up in
 * the order the fields are declared, with title last, and throws on the first id it cannot find,
 * so an instance always has all six set. The inflate overloads only create and optionally attach
 * the tree before handing it to bind.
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
 * Typed references to the views of R.layout.activity_target_setting.
 */
public final class ActivityTargetSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etStepTarget;

  @NonNull
  public final EditText etCalorieTarget;

  @NonNull
  public final EditText etDistanceTarget;

  @NonNull
  public final EditText etSleepTarget;

  /**
   * Typed as TextView, so the view with this id may be any TextView subclass, a Button included.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Private: instances come only from bind, and title comes last here to match the order of its
   * lookups.
   */
  private ActivityTargetSettingBinding(@NonNull LinearLayout rootView, @NonNull EditText etStepTarget, @NonNull EditText etCalorieTarget, @NonNull EditText etDistanceTarget, @NonNull EditText etSleepTarget, @NonNull TextView btnSave,
      @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.etStepTarget = etStepTarget;
    this.etCalorieTarget = etCalorieTarget;
    this.etDistanceTarget = etDistanceTarget;
    this.etSleepTarget = etSleepTarget;
    this.btnSave = btnSave;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTargetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTargetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_target_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTargetSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.etStepTarget;
      EditText etStepTarget = ViewBindings.findChildViewById(rootView, id);
      if (etStepTarget == null) {
        break missingId;
      }

      id = R.id.etCalorieTarget;
      EditText etCalorieTarget = ViewBindings.findChildViewById(rootView, id);
      if (etCalorieTarget == null) {
        break missingId;
      }

      id = R.id.etDistanceTarget;
      EditText etDistanceTarget = ViewBindings.findChildViewById(rootView, id);
      if (etDistanceTarget == null) {
        break missingId;
      }

      id = R.id.etSleepTarget;
      EditText etSleepTarget = ViewBindings.findChildViewById(rootView, id);
      if (etSleepTarget == null) {
        break missingId;
      }

      id = R.id.btnSave;
      // A view with this id that is not a TextView throws ClassCastException on assignment, not
      // the missing-view exception.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Title is looked up last here, so if etSleepTarget and the title are both missing the
      // exception names etSleepTarget.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      return new ActivityTargetSettingBinding((LinearLayout) rootView, etStepTarget, etCalorieTarget, etDistanceTarget, etSleepTarget, btnSave,
          binding_title);
    }
    // getResourceName maps the id saved before the break to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
