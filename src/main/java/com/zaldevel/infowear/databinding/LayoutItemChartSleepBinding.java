/*
 * Binds the sleep chart item layout to typed fields, so callers can use its views without doing
 * their own lookups. Both inflate methods end in bind. bind looks up nine child views in a fixed
 * order and builds the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding always refers to the views of the single tree it was bound to.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.SleepView;

public final class LayoutItemChartSleepBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to ConstraintLayout; a root of any other class makes bind
   * throw ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutNapTips;

  @NonNull
  public final LinearLayout layoutRemRatioTips;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout lyAwakeTips;

  @NonNull
  public final LinearLayout lyDeepTips;

  @NonNull
  public final LinearLayout lyShallowTips;

  @NonNull
  public final SleepView mSleepView;

  @NonNull
  public final AppCompatTextView tvSleepNapSum;

  @NonNull
  public final TextView tvSleepTotalSum;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private LayoutItemChartSleepBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutNapTips, @NonNull LinearLayout layoutRemRatioTips,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout lyAwakeTips,
      @NonNull LinearLayout lyDeepTips, @NonNull LinearLayout lyShallowTips,
      @NonNull SleepView mSleepView, @NonNull AppCompatTextView tvSleepNapSum,
      @NonNull TextView tvSleepTotalSum) {
    this.rootView = rootView;
    this.layoutNapTips = layoutNapTips;
    this.layoutRemRatioTips = layoutRemRatioTips;
    this.linearLayout4 = linearLayout4;
    this.lyAwakeTips = lyAwakeTips;
    this.lyDeepTips = lyDeepTips;
    this.lyShallowTips = lyShallowTips;
    this.mSleepView = mSleepView;
    this.tvSleepNapSum = tvSleepNapSum;
    this.tvSleepTotalSum = tvSleepTotalSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller places the returned root.
   */
  @NonNull
  public static LayoutItemChartSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, then adds the root itself;
   * the parent is still passed so the inflater can build layout params for the root. With
   * attachToParent true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static LayoutItemChartSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_chart_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChartSleepBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.layoutNapTips;
      LinearLayout layoutNapTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutNapTips == null) {
        break missingId;
      }

      id = R.id.layoutRemRatioTips;
      LinearLayout layoutRemRatioTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemRatioTips == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.lyAwakeTips;
      LinearLayout lyAwakeTips = ViewBindings.findChildViewById(rootView, id);
      if (lyAwakeTips == null) {
        break missingId;
      }

      id = R.id.lyDeepTips;
      LinearLayout lyDeepTips = ViewBindings.findChildViewById(rootView, id);
      if (lyDeepTips == null) {
        break missingId;
      }

      id = R.id.lyShallowTips;
      LinearLayout lyShallowTips = ViewBindings.findChildViewById(rootView, id);
      if (lyShallowTips == null) {
        break missingId;
      }

      id = R.id.mSleepView;
      SleepView mSleepView = ViewBindings.findChildViewById(rootView, id);
      if (mSleepView == null) {
        break missingId;
      }

      id = R.id.tvSleepNapSum;
      // findChildViewById returns whatever type the assignment asks for, so if this id names a
      // view that is not an AppCompatTextView, the assignment throws ClassCastException before the
      // null check is reached.
      AppCompatTextView tvSleepNapSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepNapSum == null) {
        break missingId;
      }

      id = R.id.tvSleepTotalSum;
      TextView tvSleepTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTotalSum == null) {
        break missingId;
      }

      return new LayoutItemChartSleepBinding((ConstraintLayout) rootView, layoutNapTips,
          layoutRemRatioTips, linearLayout4, lyAwakeTips, lyDeepTips, lyShallowTips, mSleepView,
          tvSleepNapSum, tvSleepTotalSum);
    }
    // Reached only through a break, with id still holding the last id tried. For example, if
    // lyDeepTips is the first view found missing, id is R.id.lyDeepTips, and getResourceName turns
    // it into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
