/*
 * Binds the ECG detail screen, whose LinearLayout root holds time, heart, HRV and report-button
 * text views plus a title include. Both inflate overloads end in bind, which resolves each id in
 * turn. bind either returns a fully populated instance or throws, naming the first id it could not
 * find.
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
 * Typed references to the views of R.layout.activity_ecg_details.
 */
public final class ActivityEcgDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvHrv;

  @NonNull
  public final TextView btnReport;

  /**
   * Holds the binding for the nested title layout rather than its root view.
   */
  @NonNull
  public final PublicTitleBinding title;

  private ActivityEcgDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvHeart, @NonNull TextView tvHrv, @NonNull TextView btnReport, @NonNull PublicTitleBinding title) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvHeart = tvHeart;
    this.tvHrv = tvHrv;
    this.btnReport = btnReport;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the inflater create layout params for the root
    // from parent; the optional attach follows. If attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_ecg_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      // Example: if tvHrv and btnReport are both absent, id is R.id.tvHrv at the break, so only
      // tvHrv is reported.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvHeart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tvHrv;
      TextView tvHrv = ViewBindings.findChildViewById(rootView, id);
      if (tvHrv == null) {
        break missingId;
      }

      id = R.id.btnReport;
      TextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Built only after the include root passes its null check, so PublicTitleBinding.bind
      // receives a found view.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      // The cast requires a LinearLayout root; otherwise it throws ClassCastException.
      return new ActivityEcgDetailsBinding((LinearLayout) rootView, tvTime, tvHeart, tvHrv, btnReport, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with a NullPointerException whose text is the fixed prefix
    // followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
