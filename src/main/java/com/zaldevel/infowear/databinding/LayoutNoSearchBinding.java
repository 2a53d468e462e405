/*
 * Wraps the layout_no_search view tree in a holder with typed references, so callers reach its
 * tips text without looking up ids. Both inflate overloads build the tree and hand its root to
 * bind; bind checks the required child and creates the holder. Calling bind directly wraps a tree
 * that already exists.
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

public final class LayoutNoSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView: bind casts the root view itself and does not search for
   * it among the children.
   */
  @NonNull
  public final ConstraintLayout layoutNoData;

  @NonNull
  public final TextView tvTips;

  private LayoutNoSearchBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutNoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Layout params declared on the root element therefore have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root, not the parent, while a
    // given parent still supplies layout params. Attaching then happens by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    ConstraintLayout layoutNoData = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast a second time only to type the private rootView field. A root that is not
      // a ConstraintLayout would already have failed the earlier cast.
      return new LayoutNoSearchBinding((ConstraintLayout) rootView, layoutNoData, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
