/*
 * Binds the help-and-feedback main screen: a ConstraintLayout root with a TextView, a title area
 * and a RecyclerView list. Unlike the bindings here that wrap an included title, layoutTitle stays
 * a plain View, so callers must find its children themselves. bind checks the three ids in field
 * order and returns an instance only when all exist. Otherwise it throws a NullPointerException
 * naming the first missing one.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_help_and_feedback_main.
 */
public final class ActivityHelpAndFeedbackMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appCompatTextView2;

  /**
   * Held as a raw View with no nested binding, so none of its inner views are checked during bind.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RecyclerView rvList;

  private ActivityHelpAndFeedbackMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appCompatTextView2, @NonNull View layoutTitle,
          @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.layoutTitle = layoutTitle;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpAndFeedbackMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpAndFeedbackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, so that the root, not
    // the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_help_and_feedback_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndFeedbackMainBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.appCompatTextView2;
      TextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      // Any View subclass satisfies this lookup, since the target type is View; only absence
      // fails.
      id = R.id.layoutTitle;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ActivityHelpAndFeedbackMainBinding((ConstraintLayout) rootView,
          appCompatTextView2, layoutTitle, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
