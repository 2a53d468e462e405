/*
 * Maps the four index images of layout_statistics_stress onto fields of a holder rooted at a
 * LinearLayout. inflate creates the views, optionally attaches them, then delegates to bind; bind
 * searches the root's descendants for each image in turn and constructs the holder only if none is
 * absent. The fields never change after construction.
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

public final class LayoutStatisticsStressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndex1;

  @NonNull
  public final ImageView ivIndex2;

  @NonNull
  public final ImageView ivIndex3;

  @NonNull
  public final ImageView ivIndex4;

  private LayoutStatisticsStressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIndex1, @NonNull ImageView ivIndex2, @NonNull ImageView ivIndex3,
      @NonNull ImageView ivIndex4) {
    this.rootView = rootView;
    this.ivIndex1 = ivIndex1;
    this.ivIndex2 = ivIndex2;
    this.ivIndex3 = ivIndex3;
    this.ivIndex4 = ivIndex4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatisticsStressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatisticsStressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. The tree is attached by the addView
    // below, and attachToParent true with a null parent reaches that call with nothing to add to.
    View root = inflater.inflate(R.layout.layout_statistics_stress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatisticsStressBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The block holds the happy path; falling out of it by break is the only way to reach the
    // throw.
    missingId: {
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

      // This fourth lookup is the one absent from the three-image statistics layouts. A layout
      // missing only ivIndex4 fails here, after the first three have matched.
      id = R.id.ivIndex4;
      ImageView ivIndex4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex4 == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. Assigning each result to an ImageView
      // variable also checks its class, so a matching id on another widget type throws
      // ClassCastException.
      return new LayoutStatisticsStressBinding((LinearLayout) rootView, ivIndex1, ivIndex2,
          ivIndex3, ivIndex4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
