/*
 * Binds the ECG report screen: time, heart, HRV and duration text views, an image view for the
 * wave and a title include, under a LinearLayout root. inflate produces the view tree and hands it
 * to bind. bind resolves six ids in order and constructs the binding only if all are found;
 * otherwise it throws with the name of the first missing one. Callers therefore get either every
 * field set or no binding at all.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_ecg_report.
 */
public final class ActivityEcgReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvHrv;

  @NonNull
  public final TextView tvDuration;

  /**
   * The generic lookup result is cast to ImageView by assignment, so a different widget type under
   * R.id.ivWave would throw ClassCastException there.
   */
  @NonNull
  public final ImageView ivWave;

  /**
   * Nested binding built from the include found under R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  private ActivityEcgReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvHeart, @NonNull TextView tvHrv, @NonNull TextView tvDuration, @NonNull ImageView ivWave, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvHeart = tvHeart;
    this.tvHrv = tvHrv;
    this.tvDuration = tvDuration;
    this.ivWave = ivWave;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the layout root as the value given to bind; addView
    // below attaches it when asked. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ecg_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgReportBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // Lookups run as tvTime, tvHeart, tvHrv, tvDuration, ivWave, then title, and the first null
      // ends the block.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvHeart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tvHrv;
      TextView tvHrv = ViewBindings.findChildViewById(rootView, id);
      if (tvHrv == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.ivWave;
      ImageView ivWave = ViewBindings.findChildViewById(rootView, id);
      if (ivWave == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityEcgReportBinding((LinearLayout) rootView, tvTime, tvHeart, tvHrv, tvDuration, ivWave, binding_title);
    }
    // id names the failed lookup, e.g. R.id.ivWave when only the image is missing, and is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
