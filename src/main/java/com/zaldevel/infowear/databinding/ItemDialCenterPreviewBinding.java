/*
 * Gives typed access to the dial-center-preview item layout, a LinearLayout root holding an
 * ImageView and a TextView, with the root also exposed as lyItem. inflate builds the tree and
 * passes its root to bind. bind finds ivItem, reuses the root as lyItem, then finds tvItemName. It
 * wraps all of them, or throws naming the first missing child.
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

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.item_dial_center_preview.
 * lyItem is the root view itself.
 */
public final class ItemDialCenterPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem;

  /**
   * Same object as getRoot(); it has no id lookup of its own.
   */
  @NonNull
  public final LinearLayout lyItem;

  @NonNull
  public final TextView tvItemName;

  private ItemDialCenterPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItem,
      @NonNull LinearLayout lyItem, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.lyItem = lyItem;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialCenterPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialCenterPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment, if requested, happens next, so inflate
    // returns the root.
    View root = inflater.inflate(R.layout.item_dial_center_preview, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialCenterPreviewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // Taken from the root without a search, so id still holds R.id.ivItem. A root that is not a
      // LinearLayout throws ClassCastException here rather than reaching the missing-id path.
      LinearLayout lyItem = (LinearLayout) rootView;

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      return new ItemDialCenterPreviewBinding((LinearLayout) rootView, ivItem, lyItem, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
