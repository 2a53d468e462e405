/*
 * Gives typed access to the four required child views of the activity_medal layout: a text view, a
 * title container, a no-network view and a RecyclerView. The inflate overloads load that layout
 * and hand its root to bind. bind finds each child by id, stops at the first one that is missing
 * with a NullPointerException naming it, and otherwise builds the binding around the root, which
 * it casts to ConstraintLayout.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;
import com.zaldevel.infowear.ui.view.ViewForLayoutNoInternet;

public final class ActivityMedalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  /**
   * Held as a plain View with no nested binding, so its children must be looked up separately by
   * callers.
   */
  @NonNull
  public final View layoutTitle;

  /**
   * Typed as the app's own no-network view, so the layout must use that class under lyNoNetWork.
   */
  @NonNull
  public final ViewForLayoutNoInternet lyNoNetWork;

  /**
   * Bound from the layout id rcv_medal, not from a camel-case id matching the field.
   */
  @NonNull
  public final RecyclerView rcvMedal;

  private ActivityMedalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull View layoutTitle,
      @NonNull ViewForLayoutNoInternet lyNoNetWork, @NonNull RecyclerView rcvMedal) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.layoutTitle = layoutTitle;
    this.lyNoNetWork = lyNoNetWork;
    this.rcvMedal = rcvMedal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the explicit addView below handles attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.lyNoNetWork;
      ViewForLayoutNoInternet lyNoNetWork = ViewBindings.findChildViewById(rootView, id);
      if (lyNoNetWork == null) {
        break missingId;
      }

      // The snake-case id is the name that will show in the error message if this list view is
      // absent.
      id = R.id.rcv_medal;
      RecyclerView rcvMedal = ViewBindings.findChildViewById(rootView, id);
      if (rcvMedal == null) {
        break missingId;
      }

      // Built only when all four lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityMedalBinding((ConstraintLayout) rootView, appCompatTextView2, layoutTitle,
          lyNoNetWork, rcvMedal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
