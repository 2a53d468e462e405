/*
 * Gives typed access to an included section: a LinearLayout root with a RecyclerView, an inner
 * LinearLayout and a TextView. Either inflate method builds the tree and passes its root to bind,
 * which finds each child by id in order and throws on the first one absent.
 * LayoutSportChartHeartBinding also calls bind directly on the view it finds for this section.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.layout_sport_chart_heart_rr.
 */
public final class LayoutSportChartHeartRrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Found below the root by findChildViewById, which searches only the root's children, so it is a
   * separate object from the view returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvHrr;

  private LayoutSportChartHeartRrBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull LinearLayout rootLayout, @NonNull TextView tvHrr) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.rootLayout = rootLayout;
    this.tvHrr = tvHrr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportChartHeartRrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportChartHeartRrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind sees this layout's root; the manual addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_sport_chart_heart_rr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportChartHeartRrBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tvHrr;
      TextView tvHrr = ViewBindings.findChildViewById(rootView, id);
      if (tvHrr == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, including when the root comes from an
      // enclosing layout's bind.
      return new LayoutSportChartHeartRrBinding((LinearLayout) rootView, recycler, rootLayout,
          tvHrr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
