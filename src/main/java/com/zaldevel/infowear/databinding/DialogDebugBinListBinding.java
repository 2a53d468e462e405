/*
 * Binds dialog_debug_bin_list by finding an EditText and a LinearLayout under the root and keeping
 * them with the root in one object. Callers either inflate the layout through one of the two
 * inflate overloads or hand an existing view to bind. Every route ends in bind, which throws
 * NullPointerException naming the first absent id.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.dialog_debug_bin_list.
 */
public final class DialogDebugBinListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * Private, so instances come only from bind after both views have been found.
   */
  private DialogDebugBinListBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugBinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugBinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The explicit addView below does the attaching, and it requires
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_debug_bin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugBinListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // etSearch is checked first, so if both views are absent the message names etSearch and
      // listLayout is never looked up.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new DialogDebugBinListBinding((LinearLayout) rootView, etSearch, listLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the resource name of the failed id, not its numeric value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
