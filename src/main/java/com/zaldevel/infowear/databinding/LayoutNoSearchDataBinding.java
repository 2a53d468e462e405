/*
 * Gives typed access to the views of layout_no_search_data, a tree shaped like a root container
 * holding one tips text. The inflate overloads create the tree and pass its root to bind, which
 * confirms the required child exists before building the holder. Code that already holds an
 * inflated root can call bind alone.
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

public final class LayoutNoSearchDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and rootView both hold the root: bind assigns it from the cast root view, not from
   * a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutNoData;

  @NonNull
  public final TextView tvTips;

  private LayoutNoSearchDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutNoData, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.layoutNoData = layoutNoData;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoSearchDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that creates a detached tree. The caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoSearchDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root only because attach is false. With true it would
    // return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.layout_no_search_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoSearchDataBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    ConstraintLayout layoutNoData = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Only tv_tips is looked up, and only within rootView's descendants, so an id that exists
      // elsewhere in the window does not satisfy it.
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new LayoutNoSearchDataBinding((ConstraintLayout) rootView, layoutNoData, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
