/*
 * Binds the ECG measurement screen: a LinearLayout root with state, heart, progress and
 * start-button text views and a title include. inflate creates the layout and defers to bind,
 * which checks ids in a fixed order. bind constructs the binding only when every view is present;
 * a missing one ends in an exception naming its id.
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
 * Typed references to the views of R.layout.activity_ecg_measure.
 */
public final class ActivityEcgMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityEcgMeasureBinding(@NonNull LinearLayout rootView, @NonNull TextView tvState, @NonNull TextView tvHeart, @NonNull TextView tvProgress, @NonNull TextView btnStart, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.tvState = tvState;
    this.tvHeart = tvHeart;
    this.tvProgress = tvProgress;
    this.btnStart = btnStart;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the returned view stays the layout root;
    // addView does the attaching instead. attachToParent set to true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_ecg_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgMeasureBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // The first lookup to fail leaves its id in id, so this order decides which view the error
      // names.
      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvHeart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Converted to the nested binding only after the null check on its root.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // Requires the inflated root to be a LinearLayout, or a ClassCastException is thrown.
      return new ActivityEcgMeasureBinding((LinearLayout) rootView, tvState, tvHeart, tvProgress, btnStart, binding_title);
    }
    // For example, a missing tvProgress yields an exception whose text is the prefix followed by
    // tvProgress's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
