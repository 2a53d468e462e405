/*
 * Gives typed access to the dial center layout, which holds two nested bindings, the offline block
 * and the title, beside a refresh container and two lists. inflate builds the tree and passes it
 * to bind, which resolves each id in order, wraps the included layouts in their own bindings, and
 * throws with the resource name of the first id it cannot find.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshLayout;

/**
 * Typed references to the views of R.layout.activity_dial_center.
 */
public final class ActivityDialCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The binding of the included offline layout rather than a view, created in bind by
   * LayoutDialCenterOfflineBinding.bind.
   */
  @NonNull
  public final LayoutDialCenterOfflineBinding llNoNet;

  /**
   * A project widget type, found through the same generic lookup as the platform views.
   */
  @NonNull
  public final CustomizeRefreshLayout lyRefresh;

  @NonNull
  public final RecyclerView rvClass;

  @NonNull
  public final RecyclerView rvDial;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * The two RecyclerView parameters share a type, so their order must match the bind call to keep
   * rvClass and rvDial on the right views.
   */
  private ActivityDialCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDialCenterOfflineBinding llNoNet, @NonNull CustomizeRefreshLayout lyRefresh,
          @NonNull RecyclerView rvClass, @NonNull RecyclerView rvDial,
              @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.llNoNet = llNoNet;
    this.lyRefresh = lyRefresh;
    this.rvClass = rvClass;
    this.rvDial = rvDial;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching, when requested, is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dial_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialCenterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.llNoNet;
      // Found as a plain View because it is the root of an included layout, and null-checked
      // before being wrapped.
      View llNoNet = ViewBindings.findChildViewById(rootView, id);
      if (llNoNet == null) {
        break missingId;
      }
      // Wrapped right away, so the offline binding is complete before the later ids are searched.
      LayoutDialCenterOfflineBinding binding_llNoNet = LayoutDialCenterOfflineBinding.bind(llNoNet);

      id = R.id.lyRefresh;
      CustomizeRefreshLayout lyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.rvClass;
      RecyclerView rvClass = ViewBindings.findChildViewById(rootView, id);
      if (rvClass == null) {
        break missingId;
      }

      id = R.id.rvDial;
      RecyclerView rvDial = ViewBindings.findChildViewById(rootView, id);
      if (rvDial == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // Reached only when every lookup succeeded; the cast expects the root to be a
      // ConstraintLayout.
      return new ActivityDialCenterBinding((ConstraintLayout) rootView, binding_llNoNet, lyRefresh,
          rvClass, rvDial, binding_title);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
