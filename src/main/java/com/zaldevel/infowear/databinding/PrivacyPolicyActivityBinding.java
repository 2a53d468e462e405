/*
 * Gives typed access to a ConstraintLayout screen holding another ConstraintLayout, a nested title
 * bar, two TextViews and a WebView. inflate builds the tree and calls bind, which finds each child
 * in declared order. For the title view, bind runs PublicTitleBinding.bind at once, so one call
 * binds both layouts or throws with the first id missing at either level.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.privacy_policy_activity.
 */
public final class PrivacyPolicyActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSolved;

  /**
   * Binding of the nested title bar; its views are reached through this field's own public fields.
   */
  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvNotSolved;

  @NonNull
  public final TextView tvSolved;

  @NonNull
  public final WebView wbView;

  private PrivacyPolicyActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSolved, @NonNull PublicTitleBinding title,
          @NonNull TextView tvNotSolved, @NonNull TextView tvSolved, @NonNull WebView wbView) {
    this.rootView = rootView;
    this.clSolved = clSolved;
    this.title = title;
    this.tvNotSolved = tvNotSolved;
    this.tvSolved = tvSolved;
    this.wbView = wbView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind sees this layout's root; an attachToParent of true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.privacy_policy_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.clSolved;
      ConstraintLayout clSolved = ViewBindings.findChildViewById(rootView, id);
      if (clSolved == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // PublicTitleBinding.bind casts the found view to ConstraintLayout and checks its own
      // children. A wrong root type or a missing inner view therefore throws here, before
      // tvNotSolved is looked up.
      PublicTitleBinding binding_title = PublicTitleBinding.bind(title);

      id = R.id.tvNotSolved;
      TextView tvNotSolved = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSolved == null) {
        break missingId;
      }

      id = R.id.tvSolved;
      TextView tvSolved = ViewBindings.findChildViewById(rootView, id);
      if (tvSolved == null) {
        break missingId;
      }

      id = R.id.wbView;
      WebView wbView = ViewBindings.findChildViewById(rootView, id);
      if (wbView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; the found title view is passed wrapped in its binding,
      // not as a plain View.
      return new PrivacyPolicyActivityBinding((ConstraintLayout) rootView, clSolved, binding_title,
          tvNotSolved, tvSolved, wbView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
