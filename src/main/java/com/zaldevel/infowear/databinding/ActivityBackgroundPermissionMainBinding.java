/*
 * Holds typed references to the views of R.layout.activity_background_permission_main under a
 * LinearLayout root. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up the view with id title, the layoutBrands container and tvKeepalive, and only then calls
 * the private constructor. Because bind is the only path to that constructor, a returned instance
 * has every field set. A layout lacking any of the three ids fails with a NullPointerException
 * naming that id.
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
 * Typed references to the views of R.layout.activity_background_permission_main.
 */
public final class ActivityBackgroundPermissionMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to LinearLayout, so a layout whose top element is
   * another type fails with ClassCastException at the constructor call, even after every lookup
   * has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final LinearLayout layoutBrands;

  @NonNull
  public final TextView tvKeepalive;

  private ActivityBackgroundPermissionMainBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull LinearLayout layoutBrands, @NonNull TextView tvKeepalive) {
    this.rootView = rootView;
    this.title = title;
    this.layoutBrands = layoutBrands;
    this.tvKeepalive = tvKeepalive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundPermissionMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundPermissionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent to build the root's layout params
    // without attaching it. The addView below does the attaching, so attachToParent true with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_background_permission_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundPermissionMainBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.layoutBrands;
      LinearLayout layoutBrands = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrands == null) {
        break missingId;
      }

      id = R.id.tvKeepalive;
      TextView tvKeepalive = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepalive == null) {
        break missingId;
      }

      return new ActivityBackgroundPermissionMainBinding((LinearLayout) rootView, binding_title, layoutBrands, tvKeepalive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
