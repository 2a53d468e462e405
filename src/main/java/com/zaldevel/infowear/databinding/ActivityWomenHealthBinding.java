/*
 * Wraps the activity_women_health layout in one object exposing its root LinearLayout, five
 * TextViews and the title include's binding. inflate builds the tree and defers to bind. bind
 * looks up the six ids in order and calls the private constructor only once every lookup succeeds.
 * Callers reach the views through the public final fields and the root through getRoot.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_women_health.
 */
public final class ActivityWomenHealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhase;

  @NonNull
  public final TextView tvNextPhase;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvNextPeriod;

  /**
   * btnPeriodSetting is typed as a TextView, so the layout must declare a TextView or subclass
   * under this id.
   */
  @NonNull
  public final TextView btnPeriodSetting;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Private, so only bind calls this, with all six references non-null.
   */
  private ActivityWomenHealthBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhase, @NonNull TextView tvNextPhase, @NonNull TextView tvCycle, @NonNull TextView tvNextPeriod, @NonNull TextView btnPeriodSetting, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.tvPhase = tvPhase;
    this.tvNextPhase = tvNextPhase;
    this.tvCycle = tvCycle;
    this.tvNextPeriod = tvNextPeriod;
    this.btnPeriodSetting = btnPeriodSetting;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWomenHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWomenHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_women_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWomenHealthBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.tvPhase;
      TextView tvPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase == null) {
        break missingId;
      }

      id = R.id.tvNextPhase;
      TextView tvNextPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPhase == null) {
        break missingId;
      }

      id = R.id.tvCycle;
      TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.tvNextPeriod;
      TextView tvNextPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPeriod == null) {
        break missingId;
      }

      id = R.id.btnPeriodSetting;
      TextView btnPeriodSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodSetting == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title is found and bound last, after the five TextViews.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The cast needs the root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityWomenHealthBinding((LinearLayout) rootView, tvPhase, tvNextPhase, tvCycle, tvNextPeriod, btnPeriodSetting, binding_title);
    }
    // With tvCycle absent, id equals R.id.tvCycle and the message ends in ":id/tvCycle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
