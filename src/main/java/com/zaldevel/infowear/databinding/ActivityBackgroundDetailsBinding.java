/*
 * Binds the background-details layout to its title include and an inner LinearLayout. inflate
 * creates the root and bind resolves both ids in order, calling the private constructor only when
 * both exist. An absent view stops the binding with an exception naming the first missing id.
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
 * Typed references to the views of R.layout.activity_background_details.
 */
public final class ActivityBackgroundDetailsBinding implements ViewBinding {
  /**
   * The outer root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  /**
   * A nested LinearLayout container found by id, separate from rootView although both have the
   * same type.
   */
  @NonNull
  public final LinearLayout layoutImages;

  /**
   * Only bind calls this, after both lookups succeeded.
   */
  private ActivityBackgroundDetailsBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull LinearLayout layoutImages) {
    this.rootView = rootView;
    this.title = title;
    this.layoutImages = layoutImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its root. Adding it to a
    // parent needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_background_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    // The title is checked first, so a layout missing both views reports title.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.layoutImages;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      // The outer cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityBackgroundDetailsBinding((LinearLayout) rootView, binding_title, layoutImages);
    }
    // Converts the failing id into its entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
