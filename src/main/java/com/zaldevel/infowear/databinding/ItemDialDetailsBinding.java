/*
 * Holds typed references to the image, selection-marker and name views of the dial-details item
 * layout. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * required child, reuses the root as lyItem, and throws with the name of the first absent id.
 * Fields are final, so a binding stays tied to the one tree it was made from.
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
 * Typed references to the views of R.layout.item_dial_details.
 * lyItem is the root view itself.
 */
public final class ItemDialDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final ImageView ivItemSelectd;

  @NonNull
  public final ConstraintLayout lyItem;

  @NonNull
  public final TextView tvItemName;

  private ItemDialDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItem,
      @NonNull ImageView ivItemSelectd, @NonNull ConstraintLayout lyItem,
          @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.ivItemSelectd = ivItemSelectd;
    this.lyItem = lyItem;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view; attaching happens below if asked.
    View root = inflater.inflate(R.layout.item_dial_details, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivItemSelectd;
      ImageView ivItemSelectd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelectd == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException, not the missing-view error.
      ConstraintLayout lyItem = (ConstraintLayout) rootView;

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      return new ItemDialDetailsBinding((ConstraintLayout) rootView, ivItem, ivItemSelectd, lyItem,
          tvItemName);
    }
    // id holds the last id tried, so if only tvItemName is absent the message names the resource
    // of R.id.tvItemName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
