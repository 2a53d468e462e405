/*
 * Gives typed access to the activity_debug_circle layout, which needs two AppCompatButton children
 * and an included title. The inflate overloads create the views and route the root through bind.
 * bind resolves btnCreateCircle, then btnJoinCircle, then title, and only then calls the private
 * constructor, so an instance never holds a null field.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

public final class ActivityDebugCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreateCircle;

  @NonNull
  public final AppCompatButton btnJoinCircle;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * Takes the already bound title wrapper, not the raw view; only bind calls it.
   */
  private ActivityDebugCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreateCircle, @NonNull AppCompatButton btnJoinCircle,
      @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.btnCreateCircle = btnCreateCircle;
    this.btnJoinCircle = btnJoinCircle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by inflate, so the returned view stays the layout root,
    // which bind casts.
    View root = inflater.inflate(R.layout.activity_debug_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugCircleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // After any break, id still holds the lookup that failed. For example, a missing btnJoinCircle
    // leaves id at R.id.btnJoinCircle, so the message names it and not title.
    missingId: {
      id = R.id.btnCreateCircle;
      AppCompatButton btnCreateCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCircle == null) {
        break missingId;
      }

      id = R.id.btnJoinCircle;
      AppCompatButton btnJoinCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinCircle == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Binds the included title as soon as it is found, before this binding is constructed.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      return new ActivityDebugCircleBinding((ConstraintLayout) rootView, btnCreateCircle,
          btnJoinCircle, binding_title);
    }
    // Resolves the failed id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
