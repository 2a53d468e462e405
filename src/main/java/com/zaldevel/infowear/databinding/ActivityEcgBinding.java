/*
 * Binds the ECG list screen. inflate builds activity_ecg with its own LinearLayout root and passes
 * it to bind, which looks up an empty-state text, the ECG RecyclerView, a measure button and the
 * title include. Lookups run in field order, with the title last. An instance exists only after
 * all four succeed, so callers can use the fields without null checks.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_ecg.
 */
public final class ActivityEcgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView rcvEcg;

  @NonNull
  public final TextView btnMeasure;

  /**
   * Holds the nested binding built from the include root found under R.id.title, not the raw view.
   */
  @NonNull
  public final PublicTitleBinding title;

  private ActivityEcgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty, @NonNull RecyclerView rcvEcg, @NonNull TextView btnMeasure, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
    this.rcvEcg = rcvEcg;
    this.btnMeasure = btnMeasure;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for standalone inflation: a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks, so the layout root, not the parent,
    // reaches bind; attaching happens below through addView. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_ecg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // Ids are tried in this order, which decides which name the error reports when several views
      // are missing.
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.rcvEcg;
      RecyclerView rcvEcg = ViewBindings.findChildViewById(rootView, id);
      if (rcvEcg == null) {
        break missingId;
      }

      id = R.id.btnMeasure;
      TextView btnMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasure == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityEcgBinding((LinearLayout) rootView, tvEmpty, rcvEcg, btnMeasure, binding_title);
    }
    // id holds the lookup that failed, e.g. R.id.rcvEcg when the list is absent, and is converted
    // to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
