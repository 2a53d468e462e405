/*
 * Inflates or binds fragment_new_sport and keeps its ScrollView root with the single LinearLayout
 * llSportType. Both inflate overloads end in bind. With only one view to find, bind checks it
 * directly and throws a NullPointerException naming llSportType if it is absent.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.fragment_new_sport.
 */
public final class FragmentNewSportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llSportType;

  /**
   * Private, so a binding exists only once llSportType has been found.
   */
  private FragmentNewSportBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llSportType) {
    this.rootView = rootView;
    this.llSportType = llSportType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The root is added to parent below only when attachToParent is true, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSportBinding bind(@NonNull View rootView) {
    // A single lookup needs no labeled block, so the failure is handled inline.
    int id = R.id.llSportType;
    LinearLayout llSportType = ViewBindings.findChildViewById(rootView, id);
    if (llSportType == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ScrollView, or this cast throws ClassCastException.
    return new FragmentNewSportBinding((ScrollView) rootView, llSportType);
  }
}
