/*
 * Binds the function-selection screen: a LinearLayout root with a title include and a RecyclerView
 * list. inflate builds the layout and passes its root to bind. bind finds the title include first,
 * then the list, and returns a binding only when both exist.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_function_select.
 */
public final class ActivityFunctionSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the include found under R.id.title.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final RecyclerView rvList;

  private ActivityFunctionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull PublicTitleBinding title,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.title = title;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunctionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunctionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does so on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_function_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunctionSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      // The include's root is kept apart from the nested binding built from it on the next step.
      View titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }
      PublicTitleBinding title = PublicTitleBinding.bind(titleRoot);

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityFunctionSelectBinding((LinearLayout) rootView, title, rvList);
    }
    // id is R.id.title or R.id.rvList, whichever lookup failed first, converted to its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
