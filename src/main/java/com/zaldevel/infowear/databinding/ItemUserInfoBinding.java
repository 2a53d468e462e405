/*
 * Gives typed access to the item_user_info layout: a ConstraintLayout root with an ImageView and
 * two TextViews, where the root itself carries a layout id and is exposed twice. bind checks the
 * three children in turn and builds the instance. Both inflate methods inflate the layout and hand
 * its root to bind.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_user_info.
 * cslItemUserInfoParent is the root view itself.
 */
public final class ItemUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, published as a public field under its layout id so callers can
   * reach it without getRoot.
   */
  @NonNull
  public final ConstraintLayout cslItemUserInfoParent;

  @NonNull
  public final ImageView ivItemLeft;

  @NonNull
  public final TextView tvItemLeft;

  @NonNull
  public final TextView tvItemRight;

  private ItemUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslItemUserInfoParent, @NonNull ImageView ivItemLeft,
          @NonNull TextView tvItemLeft, @NonNull TextView tvItemRight) {
    this.rootView = rootView;
    this.cslItemUserInfoParent = cslItemUserInfoParent;
    this.ivItemLeft = ivItemLeft;
    this.tvItemLeft = tvItemLeft;
    this.tvItemRight = tvItemRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // Taken by casting the root instead of by lookup, because this id sits on the root itself
      // rather than on a child. The cast runs first, so a root that is not a ConstraintLayout
      // fails with ClassCastException before any child is searched.
      ConstraintLayout cslItemUserInfoParent = (ConstraintLayout) rootView;

      id = R.id.ivItemLeft;
      ImageView ivItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivItemLeft == null) {
        break missingId;
      }

      id = R.id.tvItemLeft;
      TextView tvItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLeft == null) {
        break missingId;
      }

      // Last of the three lookups; if it is null, id is R.id.tvItemRight and the message names
      // that view.
      id = R.id.tvItemRight;
      TextView tvItemRight = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRight == null) {
        break missingId;
      }

      return new ItemUserInfoBinding((ConstraintLayout) rootView, cslItemUserInfoParent,
          ivItemLeft, tvItemLeft, tvItemRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
