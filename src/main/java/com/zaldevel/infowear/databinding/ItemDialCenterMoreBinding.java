/*
 * Holds typed references into the dial-center-more item layout, a ConstraintLayout root holding
 * two ImageViews, with the root also exposed as lyItem. inflate builds the tree and passes its
 * root to bind. bind finds ivItem and ivNext, then reuses the root as lyItem and wraps all of
 * them, or throws naming the first missing image.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_dial_center_more.
 * lyItem is the root view itself.
 */
public final class ItemDialCenterMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final ImageView ivNext;

  /**
   * Same object as getRoot(), so anything set through lyItem applies to the root view.
   */
  @NonNull
  public final ConstraintLayout lyItem;

  private ItemDialCenterMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItem,
      @NonNull ImageView ivNext, @NonNull ConstraintLayout lyItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.ivNext = ivNext;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialCenterMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialCenterMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached separately below when asked.
    View root = inflater.inflate(R.layout.item_dial_center_more, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialCenterMoreBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // lyItem takes no lookup and cannot trigger the missing-id path. It can fail only through
      // this cast, which throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout lyItem = (ConstraintLayout) rootView;

      return new ItemDialCenterMoreBinding((ConstraintLayout) rootView, ivItem, ivNext, lyItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
