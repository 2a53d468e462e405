/*
 * Binds the three index images of layout_statistics_heart to fields, with a LinearLayout as the
 * root. Inflation, optional attachment and binding run in that order: inflate builds the views,
 * optionally adds them to a parent, and passes the root to bind. bind requires all three images to
 * be present before the holder exists, so every field is non-null once construction succeeds.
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

public final class LayoutStatisticsHeartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndex1;

  @NonNull
  public final ImageView ivIndex2;

  @NonNull
  public final ImageView ivIndex3;

  private LayoutStatisticsHeartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIndex1,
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
  public static LayoutStatisticsHeartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatisticsHeartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from that
    // parent type. The addView call that follows attaches it when asked, and it needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.layout_statistics_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatisticsHeartBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labelled block acts as a single exit: any failed lookup breaks to the throw below, and
    // id still holds the id that was being sought.
    missingId: {
      // Lookups run in a fixed order, ivIndex1 then ivIndex2 then ivIndex3. If both ivIndex1 and
      // ivIndex3 are absent, the message names ivIndex1.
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

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new LayoutStatisticsHeartBinding((LinearLayout) rootView, ivIndex1, ivIndex2,
          ivIndex3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
