/*
 * Holds typed references to the tvTime and tvTimeRegion text views of the nap item layout, whose
 * root is a LinearLayout. inflate creates the tree and calls bind, which checks tvTime then
 * tvTimeRegion and throws naming the first absent one.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_nap.
 */
public final class ItemNapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeRegion;

  private ItemNapBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime,
      @NonNull TextView tvTimeRegion) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvTimeRegion = tvTimeRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is attached only by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_nap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNapBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeRegion;
      TextView tvTimeRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRegion == null) {
        break missingId;
      }

      // Both views were found; the cast needs a LinearLayout root.
      return new ItemNapBinding((LinearLayout) rootView, tvTime, tvTimeRegion);
    }
    // If tvTime exists but tvTimeRegion does not, id is R.id.tvTimeRegion and that resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
