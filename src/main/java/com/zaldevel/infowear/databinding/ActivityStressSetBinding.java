/*
 * Binds the activity_stress_set layout: the included title as a PublicTitleBinding, a SwitchCompat
 * and a Button under a LinearLayout root. bind checks title, scStress and btSave in that order
 * beneath the given root and stops at the first one it cannot find, throwing with that id's
 * resource name. A returned instance has every field set, and the fields are final.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_stress_set.
 */
public final class ActivityStressSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final SwitchCompat scStress;

  @NonNull
  public final Button btSave;

  private ActivityStressSetBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull SwitchCompat scStress, @NonNull Button btSave) {
    this.rootView = rootView;
    this.title = title;
    this.scStress = scStress;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStressSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from the inflater and its layout_ attributes
    // are ignored until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStressSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stress_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStressSetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title is wrapped before the remaining lookups, so a later miss throws and drops this
      // wrapper.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.scStress;
      // A view with this id that is not a SwitchCompat throws ClassCastException on assignment.
      SwitchCompat scStress = ViewBindings.findChildViewById(rootView, id);
      if (scStress == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new ActivityStressSetBinding((LinearLayout) rootView, binding_title, scStress, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
