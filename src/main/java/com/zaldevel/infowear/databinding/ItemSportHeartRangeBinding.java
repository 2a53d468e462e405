/*
 * Gives typed access to the item_sport_heart_range layout: a ConstraintLayout root with a
 * GradientProgressBar and three TextViews. Both inflate methods end in bind, so a root inflated
 * here or elsewhere is checked the same way. Construction fails unless all four children are
 * found.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.view.GradientProgressBar;

/**
 * Typed references to the views of R.layout.item_sport_heart_range.
 */
public final class ItemSportHeartRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's GradientProgressBar, so the view with id gpb must be of that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GradientProgressBar gpb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTime;

  private ItemSportHeartRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientProgressBar gpb, @NonNull TextView tvName, @NonNull TextView tvRange,
          @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.gpb = gpb;
    this.tvName = tvName;
    this.tvRange = tvRange;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportHeartRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against any container, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportHeartRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sport_heart_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportHeartRangeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookups run in the order gpb, tvName, tvRange, tvTime and stop at the first null. If gpb is
    // found but tvName is not, id still holds R.id.tvName at the break, so the message names
    // tvName and tvRange and tvTime are never searched.
    missingId: {
      id = R.id.gpb;
      GradientProgressBar gpb = ViewBindings.findChildViewById(rootView, id);
      if (gpb == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemSportHeartRangeBinding((ConstraintLayout) rootView, gpb, tvName, tvRange,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
