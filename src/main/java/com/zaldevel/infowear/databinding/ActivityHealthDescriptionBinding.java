/*
 * Binds the health-description layout, whose root is a ConstraintLayout holding a RecyclerView and
 * an included title bar. inflate creates the view tree and hands it to bind. bind resolves the
 * list first and the title second, wrapping the title in PublicTitleBinding. A missing id stops
 * the lookup and throws with that id's resource name, so a partly filled binding is never
 * returned.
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

/**
 * Typed references to the views of R.layout.activity_health_description.
 */
public final class ActivityHealthDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcyDes;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityHealthDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcyDes, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.rcyDes = rcyDes;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_health_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, because the constructor call casts it. Any other
   * root type fails with ClassCastException even when every id is found.
   */
  @NonNull
  public static ActivityHealthDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.rcyDes;
      RecyclerView rcyDes = ViewBindings.findChildViewById(rootView, id);
      if (rcyDes == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      return new ActivityHealthDescriptionBinding((ConstraintLayout) rootView, rcyDes,
          binding_title);
    }
    // Reached only by a break, with id still set to the lookup that failed. If rcyDes is absent,
    // the title is never checked and the message ends with its name in package:id/rcyDes form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
