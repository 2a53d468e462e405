/*
 * Binds activity_reminder: a LinearLayout root with a title include, a SwitchCompat, a period
 * TextView and a save button. inflate builds the tree and passes it to bind. bind finds the title
 * first and wraps it, then finds the other three children, and throws a NullPointerException
 * naming the first absent id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_reminder.
 */
public final class ActivityReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * The switch is a SwitchCompat from AppCompat, so the layout element under R.id.scReminder must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat scReminder;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final Button btSave;

  private ActivityReminderBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull SwitchCompat scReminder, @NonNull TextView tvPeriod, @NonNull Button btSave) {
    this.rootView = rootView;
    this.title = title;
    this.scReminder = scReminder;
    this.tvPeriod = tvPeriod;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree; addView below does, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The lookup order fixes which id is reported. If scReminder and btSave are both missing, the
    // break happens at scReminder.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.scReminder;
      SwitchCompat scReminder = ViewBindings.findChildViewById(rootView, id);
      if (scReminder == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the instance is built only after all four children
      // were found.
      return new ActivityReminderBinding((LinearLayout) rootView, binding_title, scReminder, tvPeriod, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
