/*
 * Wraps the sport-locus layout: a LinearLayout root with an ImageView, a TextView and a Button
 * beneath it. inflate builds the tree and passes it to bind. bind finds the three children in the
 * order ivLocus, tvStrava, btnPlayback and wraps them with the root, or throws naming the first
 * that is missing.
 */
package com.zaldevel.infowear.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldevel.infowear.R;

/**
 * Typed references to the views of R.layout.fragment_sport_locus.
 */
public final class FragmentSportLocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocus;

  @NonNull
  public final TextView tvStrava;

  @NonNull
  public final Button btnPlayback;

  private FragmentSportLocusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLocus, @NonNull TextView tvStrava, @NonNull Button btnPlayback) {
    this.rootView = rootView;
    this.ivLocus = ivLocus;
    this.tvStrava = tvStrava;
    this.btnPlayback = btnPlayback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportLocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportLocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The root is added separately
    // below, so inflate returns the root itself.
    View root = inflater.inflate(R.layout.fragment_sport_locus, parent, false);
    if (attachToParent) {
      // A null parent with a true flag fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportLocusBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.ivLocus;
      ImageView ivLocus = ViewBindings.findChildViewById(rootView, id);
      if (ivLocus == null) {
        break missingId;
      }

      id = R.id.tvStrava;
      TextView tvStrava = ViewBindings.findChildViewById(rootView, id);
      if (tvStrava == null) {
        break missingId;
      }

      id = R.id.btnPlayback;
      // The generic result is cast to the declared type on assignment. A view under this id that
      // is not a Button therefore fails with ClassCastException rather than returning null.
      Button btnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayback == null) {
        break missingId;
      }

      return new FragmentSportLocusBinding((LinearLayout) rootView, ivLocus, tvStrava, btnPlayback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
