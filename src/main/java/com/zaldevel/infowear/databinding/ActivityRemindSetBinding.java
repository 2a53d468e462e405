/*
 * Binds activity_remind_set: a LinearLayout root with a title include, start and end time
 * TextViews, a frequency EditText and a confirm button. inflate builds the tree and calls bind,
 * which looks up the title first and wraps it in a PublicTitleBinding. It then finds the other
 * four children in order and constructs the instance only if none is missing.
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
 * Typed references to the views of R.layout.activity_remind_set.
 */
public final class ActivityRemindSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * The start time is held in a TextView, so this binding offers no text entry for it; whatever
   * fills it sets the text.
   */
  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  /**
   * etFrequency is an EditText; this class reads or checks none of its content, so any parsing
   * belongs to the caller.
   */
  @NonNull
  public final EditText etFrequency;

  @NonNull
  public final Button btConfirm;

  private ActivityRemindSetBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull TextView tvStartTime, @NonNull TextView tvEndTime, @NonNull EditText etFrequency, @NonNull Button btConfirm) {
    this.rootView = rootView;
    this.title = title;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
    this.etFrequency = etFrequency;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attachment is left to addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_remind_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindSetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The title is checked first, so a layout lacking both the title and btConfirm fails naming
    // the title. id always tracks the lookup that failed.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is created as soon as the title view exists. An exception from
      // PublicTitleBinding.bind stops this bind before the time views are looked up.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.etFrequency;
      EditText etFrequency = ViewBindings.findChildViewById(rootView, id);
      if (etFrequency == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException after all
      // lookups.
      return new ActivityRemindSetBinding((LinearLayout) rootView, binding_title, tvStartTime, tvEndTime, etFrequency, btConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
