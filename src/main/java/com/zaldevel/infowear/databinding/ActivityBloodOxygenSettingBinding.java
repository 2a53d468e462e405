/*
 * Wraps the views of R.layout.activity_blood_oxygen_setting under a ConstraintLayout root: btSave,
 * the llStartTime and llEndTime containers, tvStartTime and tvEndTime, the SwitchCompat switchBo,
 * and the view with id title. inflate builds the tree, and bind resolves each id in turn. bind
 * turns the title view into its own PublicTitleBinding before constructing the holder. Any missing
 * id stops bind with a NullPointerException that names it, so a returned binding never has a null
 * field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_blood_oxygen_setting.
 */
public final class ActivityBloodOxygenSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final SwitchCompat switchBo;

  /**
   * Stored as the PublicTitleBinding built from the view with id title, not as that raw View.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  private ActivityBloodOxygenSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSave, @NonNull LinearLayout llEndTime, @NonNull LinearLayout llStartTime,
          @NonNull SwitchCompat switchBo, @NonNull PublicTitleBinding title,
              @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.switchBo = switchBo;
    this.title = title;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_blood_oxygen_setting, parent, false);
    if (attachToParent) {
      // Runs only when the caller asked to attach, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodOxygenSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookups run in field order, and the title check sits between switchBo and tvEndTime. A
    // layout missing both title and tvStartTime therefore reports title.
    missingId: {
      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.llEndTime;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.llStartTime;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.switchBo;
      SwitchCompat switchBo = ViewBindings.findChildViewById(rootView, id);
      if (switchBo == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View and wrapped only after its null check passes, so
      // PublicTitleBinding.bind never receives null.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityBloodOxygenSettingBinding((ConstraintLayout) rootView, btSave, llEndTime,
          llStartTime, switchBo, binding_title, tvEndTime, tvStartTime);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
