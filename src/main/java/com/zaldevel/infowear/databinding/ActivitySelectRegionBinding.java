/*
 * Wraps the select-region layout, whose root is a LinearLayoutCompat, exposing the included title
 * as layoutTitle and a ListView. bind checks layoutTitle first and lvRegion second, so if both are
 * missing the error names layoutTitle; a complete set yields an instance whose fields never
 * change. The inflate overloads only build the view tree and defer to bind.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_select_region.
 */
public final class ActivitySelectRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final PublicTitleBinding layoutTitle;

  @NonNull
  public final ListView lvRegion;

  private ActivitySelectRegionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PublicTitleBinding layoutTitle, @NonNull ListView lvRegion) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.lvRegion = lvRegion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectRegionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.layoutTitle;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      PublicTitleBinding binding_layoutTitle = PublicTitleBinding.bind(layoutTitle);

      id = R.id.lvRegion;
      // The generic lookup casts to ListView on assignment; a view with this id of another type
      // throws ClassCastException here instead of reaching the missing-view path.
      ListView lvRegion = ViewBindings.findChildViewById(rootView, id);
      if (lvRegion == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayoutCompat, or this cast fails with ClassCastException.
      return new ActivitySelectRegionBinding((LinearLayoutCompat) rootView, binding_layoutTitle,
          lvRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
