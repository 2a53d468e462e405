/*
 * Binds the sports-mode layout: the included title wrapped as a PublicTitleBinding, a RecyclerView
 * and two Buttons under a LinearLayout root. bind searches below the given root for title, rvList,
 * btAdd and btSave in that order; the first id not found is turned into a resource name and thrown
 * in a NullPointerException, so no partly filled instance is ever made. The inflate overloads
 * differ only in whether the new tree is attached before bind runs.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_sports_mode.
 */
public final class ActivitySportsModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Button btAdd;

  @NonNull
  public final Button btSave;

  private ActivitySportsModeBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull RecyclerView rvList, @NonNull Button btAdd, @NonNull Button btSave) {
    this.rootView = rootView;
    this.title = title;
    this.rvList = rvList;
    this.btAdd = btAdd;
    this.btSave = btSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportsModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportsModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sports_mode, parent, false);
    if (attachToParent) {
      // The inflater was told not to attach, so the view is added here only when asked; parent
      // must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportsModeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Wrapped before the Button lookups run, so a later miss throws and this binding is
      // discarded.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.btAdd;
      Button btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      // If btAdd and btSave are both missing, the exception names btAdd, since lookups stop at the
      // first failure.
      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      return new ActivitySportsModeBinding((LinearLayout) rootView, binding_title, rvList, btAdd, btSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
