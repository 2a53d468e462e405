/*
 * Binds the activity_debug_check_circle layout. An inflate call builds the tree and passes its
 * root to bind, which needs a button under R.id.btnRequestCircle and the included title before it
 * builds an instance. Both children are final and non-null after construction, and getRoot returns
 * the ConstraintLayout passed to bind.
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

public final class ActivityDebugCheckCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRequestCircle;

  @NonNull
  public final PublicTitleBinding title;

  private ActivityDebugCheckCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRequestCircle, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.btnRequestCircle = btnRequestCircle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugCheckCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugCheckCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug_check_circle, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent is allowed as long as attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugCheckCircleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // The button is checked before the title, so when both are missing the exception names
      // btnRequestCircle.
      id = R.id.btnRequestCircle;
      AppCompatButton btnRequestCircle = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestCircle == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // Casting rootView throws ClassCastException if the root element is not a ConstraintLayout.
      return new ActivityDebugCheckCircleBinding((ConstraintLayout) rootView, btnRequestCircle,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
