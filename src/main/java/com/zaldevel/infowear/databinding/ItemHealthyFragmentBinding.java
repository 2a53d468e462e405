/*
 * Holds typed references to the views of the healthy-item layout: three text views, a top image, a
 * statistics LinearLayout, and the ConstraintLayout root, which also serves as itemLy. The inflate
 * overloads create the tree and hand the root to bind. bind resolves the five children in the
 * order below and returns a binding only if all are present; otherwise it throws naming the first
 * absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_healthy_fragment.
 * itemLy is the root view itself.
 */
public final class ItemHealthyFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView healthyItemBottom;

  @NonNull
  public final TextView healthyItemCenter;

  /**
   * Refers to the same object as rootView, set from the root in bind rather than looked up.
   */
  @NonNull
  public final ConstraintLayout itemLy;

  @NonNull
  public final ImageView ivivHealthyItemTop;

  @NonNull
  public final LinearLayout llStatistics;

  @NonNull
  public final TextView tvHealthyItemTop;

  private ItemHealthyFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView healthyItemBottom, @NonNull TextView healthyItemCenter,
          @NonNull ConstraintLayout itemLy, @NonNull ImageView ivivHealthyItemTop,
              @NonNull LinearLayout llStatistics, @NonNull TextView tvHealthyItemTop) {
    this.rootView = rootView;
    this.healthyItemBottom = healthyItemBottom;
    this.healthyItemCenter = healthyItemCenter;
    this.itemLy = itemLy;
    this.ivivHealthyItemTop = ivivHealthyItemTop;
    this.llStatistics = llStatistics;
    this.tvHealthyItemTop = tvHealthyItemTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout params; adding to it is left to the
    // attachToParent check, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_healthy_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthyFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.healthyItemBottom;
      TextView healthyItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (healthyItemBottom == null) {
        break missingId;
      }

      id = R.id.healthyItemCenter;
      TextView healthyItemCenter = ViewBindings.findChildViewById(rootView, id);
      if (healthyItemCenter == null) {
        break missingId;
      }

      // No lookup is needed, so id is not changed here; the cast still requires the root to be a
      // ConstraintLayout.
      ConstraintLayout itemLy = (ConstraintLayout) rootView;

      id = R.id.ivivHealthyItemTop;
      ImageView ivivHealthyItemTop = ViewBindings.findChildViewById(rootView, id);
      if (ivivHealthyItemTop == null) {
        break missingId;
      }

      id = R.id.llStatistics;
      // The found view is cast to LinearLayout on this assignment, so a view with this id of
      // another type throws ClassCastException instead of breaking out.
      LinearLayout llStatistics = ViewBindings.findChildViewById(rootView, id);
      if (llStatistics == null) {
        break missingId;
      }

      id = R.id.tvHealthyItemTop;
      TextView tvHealthyItemTop = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthyItemTop == null) {
        break missingId;
      }

      return new ItemHealthyFragmentBinding((ConstraintLayout) rootView, healthyItemBottom,
          healthyItemCenter, itemLy, ivivHealthyItemTop, llStatistics, tvHealthyItemTop);
    }
    // For example, if healthyItemBottom and healthyItemCenter exist but ivivHealthyItemTop does
    // not, the lookups stop there and the message names ivivHealthyItemTop even if later views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
