/*
 * Binds the help-center screen: a search field and icon, a title area and title text, a
 * RecyclerView and two further TextViews, all under a ConstraintLayout root. bind resolves all
 * seven ids in declaration order and builds the instance only when every one is found. The first
 * absent id ends the search and is reported by resource name. The binding does nothing with
 * visibility, so showing or hiding views such as tvSearchNoData is done through the public fields.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.activity_help_center.
 */
public final class ActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  /**
   * layoutTitle and tvTitleBar are separate lookups from the same root. tvTitleBar is not searched
   * for through layoutTitle, so it need not sit inside it.
   */
  @NonNull
  public final View layoutTitle;

  @NonNull
  public final RecyclerView rvHelpCenter;

  @NonNull
  public final TextView tvGotoFeedback;

  @NonNull
  public final TextView tvSearchNoData;

  @NonNull
  public final TextView tvTitleBar;

  /**
   * Three TextView parameters sit side by side, so a reordered call would still compile but swap
   * the views.
   */
  private ActivityHelpCenterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivSearch, @NonNull View layoutTitle, @NonNull RecyclerView rvHelpCenter,
          @NonNull TextView tvGotoFeedback, @NonNull TextView tvSearchNoData,
              @NonNull TextView tvTitleBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
    this.layoutTitle = layoutTitle;
    this.rvHelpCenter = rvHelpCenter;
    this.tvGotoFeedback = tvGotoFeedback;
    this.tvSearchNoData = tvSearchNoData;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.etSearch;
      // The generic lookup infers EditText from the local's type. A view of another class under
      // this id throws ClassCastException here rather than returning null.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rvHelpCenter;
      RecyclerView rvHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (rvHelpCenter == null) {
        break missingId;
      }

      id = R.id.tvGotoFeedback;
      TextView tvGotoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoFeedback == null) {
        break missingId;
      }

      id = R.id.tvSearchNoData;
      TextView tvSearchNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchNoData == null) {
        break missingId;
      }

      // Checked last, so if several ids are missing the message names the earliest, for example
      // etSearch before tvTitleBar.
      id = R.id.tvTitleBar;
      TextView tvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBar == null) {
        break missingId;
      }

      return new ActivityHelpCenterBinding((ConstraintLayout) rootView, etSearch, ivSearch,
          layoutTitle, rvHelpCenter, tvGotoFeedback, tvSearchNoData, tvTitleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
