/*
 * Exposes the three index images of layout_statistics_oxy through final fields on a holder whose
 * root is a LinearLayout. Callers either inflate, which creates the views and hands the root to
 * bind, or call bind on a root they already have. bind builds the holder only after every image
 * has been found.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class LayoutStatisticsOxyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndex1;

  @NonNull
  public final ImageView ivIndex2;

  @NonNull
  public final ImageView ivIndex3;

  private LayoutStatisticsOxyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIndex1,
      @NonNull ImageView ivIndex2, @NonNull ImageView ivIndex3) {
    this.rootView = rootView;
    this.ivIndex1 = ivIndex1;
    this.ivIndex2 = ivIndex2;
    this.ivIndex3 = ivIndex3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatisticsOxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatisticsOxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the value returned is always this layout's root.
    // Attachment, if asked for, is the explicit addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.layout_statistics_oxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatisticsOxyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break leaves id holding the id that failed, which the code after the block turns into a
    // resource name for the exception message.
    missingId: {
      // ivIndex1 is checked first, so when several images are absent the error reports ivIndex1
      // before ivIndex2 or ivIndex3.
      id = R.id.ivIndex1;
      ImageView ivIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex1 == null) {
        break missingId;
      }

      id = R.id.ivIndex2;
      ImageView ivIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex2 == null) {
        break missingId;
      }

      id = R.id.ivIndex3;
      ImageView ivIndex3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex3 == null) {
        break missingId;
      }

      // The root is cast here, after all children are found. A root of the wrong type therefore
      // surfaces only once every lookup has passed.
      return new LayoutStatisticsOxyBinding((LinearLayout) rootView, ivIndex1, ivIndex2, ivIndex3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
