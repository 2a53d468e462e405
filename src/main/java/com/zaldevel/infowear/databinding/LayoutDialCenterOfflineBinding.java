/*
 * Gives typed access to the layout_dial_center_offline layout, a ConstraintLayout root holding one
 * Button. bind finds the button and exposes the root both through getRoot and as layoutMain, the
 * root's own id. The inflate methods inflate the layout and pass its root to bind.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.layout_dial_center_offline.
 * layoutMain is the root view itself.
 */
public final class LayoutDialCenterOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRefresh;

  /**
   * Refers to the same object as rootView, so changes made through either reference act on one
   * view.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  private LayoutDialCenterOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRefresh, @NonNull ConstraintLayout layoutMain) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialCenterOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialCenterOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and bind never
    // receives parent.
    View root = inflater.inflate(R.layout.layout_dial_center_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialCenterOfflineBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      // Set by casting the root rather than by lookup, since the id is on the root. This happens
      // only after btnRefresh is found, so a missing button throws before any cast.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      return new LayoutDialCenterOfflineBinding((ConstraintLayout) rootView, btnRefresh,
          layoutMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
