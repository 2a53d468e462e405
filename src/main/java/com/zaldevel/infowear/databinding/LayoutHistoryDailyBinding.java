/*
 * Gives typed access to the layout_history_daily layout: a LinearLayout root holding an ImageView,
 * a nested LinearLayout, a Material TabLayout and two TextViews. bind looks up all five by id and
 * fails on the first one missing. The two inflate methods inflate the layout and route its root
 * through bind, so every instance has all five views.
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

import com.google.android.material.tabs.TabLayout;
import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.layout_history_daily.
 */
public final class LayoutHistoryDailyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDateArrow;

  /**
   * A LinearLayout child with id lyDate, distinct from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout lyDate;

  /**
   * Material Components TabLayout; the view with id tabLayout must be of this type or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDatePreview;

  private LayoutHistoryDailyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDateArrow,
      @NonNull LinearLayout lyDate, @NonNull TabLayout tabLayout, @NonNull TextView tvDate,
          @NonNull TextView tvDatePreview) {
    this.rootView = rootView;
    this.ivDateArrow = ivDateArrow;
    this.lyDate = lyDate;
    this.tabLayout = tabLayout;
    this.tvDate = tvDate;
    this.tvDatePreview = tvDatePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind needs; adding to
    // parent is done separately below.
    View root = inflater.inflate(R.layout.layout_history_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryDailyBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // Lookup order is ivDateArrow, lyDate, tabLayout, tvDate, tvDatePreview. For example, with the
    // first three present and tvDate missing, id equals R.id.tvDate at the break, the message
    // names tvDate, and tvDatePreview is never searched.
    missingId: {
      id = R.id.ivDateArrow;
      ImageView ivDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDateArrow == null) {
        break missingId;
      }

      id = R.id.lyDate;
      LinearLayout lyDate = ViewBindings.findChildViewById(rootView, id);
      if (lyDate == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDatePreview;
      TextView tvDatePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvDatePreview == null) {
        break missingId;
      }

      return new LayoutHistoryDailyBinding((LinearLayout) rootView, ivDateArrow, lyDate, tabLayout,
          tvDate, tvDatePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
