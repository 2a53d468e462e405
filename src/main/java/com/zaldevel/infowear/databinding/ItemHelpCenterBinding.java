/*
 * Holds typed references to the right icon, left text and nested RecyclerView of the help-center
 * item layout, whose root is a ConstraintLayout. inflate builds the tree and calls bind, which
 * looks the three children up in order and throws naming the first one absent. The binding only
 * exposes rvHelpCenterItem; it sets no adapter or layout manager on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_help_center.
 */
public final class ItemHelpCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final RecyclerView rvHelpCenterItem;

  @NonNull
  public final TextView tvItemLeft;

  private ItemHelpCenterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRightIcon,
      @NonNull RecyclerView rvHelpCenterItem, @NonNull TextView tvItemLeft) {
    this.rootView = rootView;
    this.ivRightIcon = ivRightIcon;
    this.rvHelpCenterItem = rvHelpCenterItem;
    this.tvItemLeft = tvItemLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater use parent's layout params while
    // leaving the view detached until the addView below.
    View root = inflater.inflate(R.layout.item_help_center, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where a null parent would throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpCenterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.ivRightIcon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.rvHelpCenterItem;
      // A view with this id that is not a RecyclerView throws ClassCastException on this
      // assignment rather than being treated as missing.
      RecyclerView rvHelpCenterItem = ViewBindings.findChildViewById(rootView, id);
      if (rvHelpCenterItem == null) {
        break missingId;
      }

      id = R.id.tvItemLeft;
      TextView tvItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLeft == null) {
        break missingId;
      }

      return new ItemHelpCenterBinding((ConstraintLayout) rootView, ivRightIcon, rvHelpCenterItem,
          tvItemLeft);
    }
    // If ivRightIcon exists but rvHelpCenterItem does not, id is R.id.rvHelpCenterItem and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
