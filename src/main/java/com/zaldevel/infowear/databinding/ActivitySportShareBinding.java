/*
 * Binds the sport-share layout: the included title as a PublicTitleBinding, an ImageView and a
 * Button, under a LinearLayout root. Either inflate overload builds the tree and passes it to
 * bind, which resolves title, ivShare and btnShare in that order and throws at the first one
 * missing; a returned instance therefore has all three set and never changes.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_sport_share.
 */
public final class ActivitySportShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicTitleBinding title;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final Button btnShare;

  private ActivitySportShareBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleBinding title, @NonNull ImageView ivShare, @NonNull Button btnShare) {
    this.rootView = rootView;
    this.title = title;
    this.ivShare = ivShare;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater creates no layout params for the root, so its layout_ attributes
    // are ignored until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportShareBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.title;
      View title_view = ViewBindings.findChildViewById(rootView, id);
      if (title_view == null) {
        break missingId;
      }
      PublicTitleBinding title = PublicTitleBinding.bind(title_view);

      id = R.id.ivShare;
      // The generic lookup casts on assignment: a view with this id that is not an ImageView
      // throws ClassCastException, not the missing-view exception.
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout for this cast to succeed.
      return new ActivitySportShareBinding((LinearLayout) rootView, title, ivShare, btnShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
