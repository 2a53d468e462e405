/*
 * Binds the activity_strava layout: the included title, kept as a PublicTitleBinding, one TextView
 * and two Buttons under a LinearLayout root. bind resolves title, tvState, btnLink and btnUnlink
 * in that order and builds an instance only when all four exist, otherwise throwing with the first
 * missing id's resource name. Both inflate methods create the tree and then call bind, so the same
 * checks cover every entry point.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_strava.
 */
public final class ActivityStravaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final Button btnLink;

  @NonNull
  public final Button btnUnlink;

  /**
   * Private: only bind creates instances, and it passes nothing but views it has found.
   */
  private ActivityStravaBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull TextView tvState, @NonNull Button btnLink, @NonNull Button btnUnlink) {
    this.rootView = rootView;
    this.title = title;
    this.tvState = tvState;
    this.btnLink = btnLink;
    this.btnUnlink = btnUnlink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_strava, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater, so the returned root is the new view,
      // not parent; parent must be non-null in this case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      // Named title_view so that title can hold the wrapped PublicTitleBinding handed to the
      // constructor.
      View title_view = ViewBindings.findChildViewById(rootView, id);
      if (title_view == null) {
        break missingId;
      }
      PublicTitleBinding title = PublicTitleBinding.bind(title_view);

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.btnLink;
      Button btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.btnUnlink;
      Button btnUnlink = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlink == null) {
        break missingId;
      }

      return new ActivityStravaBinding((LinearLayout) rootView, title, tvState, btnLink, btnUnlink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
