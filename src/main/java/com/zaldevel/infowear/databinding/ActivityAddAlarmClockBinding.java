/*
 * Holds the add-alarm-clock layout's title include, name field, time label and save button as
 * final fields. inflate always detaches the inflated root from the inflater call and then feeds it
 * to bind. bind checks the four ids in order and stops at the first absent one. An instance
 * therefore exists only when every view is present.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_add_alarm_clock.
 */
public final class ActivityAddAlarmClockBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayout; the cast in bind guarantees that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound in turn through PublicTitleBinding.bind on the found include view.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final Button btSave;

  /**
   * Private, so bind is the sole way in and its null checks cover every argument.
   */
  private ActivityAddAlarmClockBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull EditText etName, @NonNull TextView tvTime, @NonNull Button btSave) {
    this.rootView = rootView;
    this.title = title;
    this.etName = etName;
    this.tvTime = tvTime;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the result is its own root. Attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAlarmClockBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // If etName and btSave are both absent, the exception names etName, the earlier lookup.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Converts the raw include view into its own binding before the remaining ids are checked.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      return new ActivityAddAlarmClockBinding((LinearLayout) rootView, binding_title, etName, tvTime, btSave);
    }
    // getResourceName yields the readable id, for example one ending in id/tvTime, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
